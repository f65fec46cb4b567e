/*
 * Stores one payment-experience choice in a private SharedPreferences file and maps the stored
 * text back to a PaymentExperience constant. save hex-encodes the given bytes, writes them under a
 * single hex-encoded key, logs them and then reads them back through getExperience. Both
 * getExperience overloads read that key, hex-decode it and pick a constant by comparing the text
 * with strings built by decodeString, and clear empties the whole file. decodeString depends on
 * initStatics, which the static block runs first. The static counters sequence and lastSequence
 * are shared by every method, and in getExperience(Context) they also affect the result.
 */
package util.payment.experience;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.payment.experience.PaymentExperience;

import util.crypto4.DecodeTables;
import util.stringdecode.HexCodec;
import util.log.NativeLogger;

/**
 * Class for storing the payment experience. It is saved in an Android
 * SharedPreference.
 */
public class PaymentExperienceStore {

  // Counters of the obfuscated control flow.
  private static int sequence = 1;
  private static int lastSequence;
  /**
   * Hex-encoded to form the one preference key that save and both getExperience overloads use.
   */
  private static final byte[] prefKeyBytes;
  /**
   * Public and not final, so other code can redirect later calls to another file; the static block
   * sets it once.
   */
  public static String preferencesName;
  private static final String className;

  static {
    // Must run before the decodeString call below, because decodeString reads xorTable and xorKey.
    initStatics();
    className = PaymentExperienceStore.class.getName();
    float complexToFloat = TypedValue.complexToFloat(0);
    // complexToFloat(0) is 0, so the sign expression gives 0 and the offset is 93, and
    // makeMeasureSpec(0, 0) is 0, so the length is 24.
    preferencesName = decodeString((byte) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 93), "",
        24 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern();
    prefKeyBytes = new byte[]{};
    int i = sequence + 55;
    lastSequence = i % 128;
    int i1 = i % 2;
  }

  /**
   * Writes with commit, which blocks until the data is stored, so the getExperience call at the
   * end sees the new value.
   */
  public static void save(Context context, byte[] resultData) {
    int i = lastSequence + 97;
    sequence = i % 128;
    int i1 = i % 2;
    HexCodec.hexEncode(resultData);
    SharedPreferences preferences = context.getSharedPreferences(
        preferencesName,
        Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(
        HexCodec.hexEncode(prefKeyBytes),
        HexCodec.hexEncode(resultData));
    editor.commit();
    NativeLogger.info(
            decodeString((byte) (69 - (ViewConfiguration.getLongPressTimeout() >> 16)), "", 3 - TextUtils.getOffsetBefore("", 0)).intern()
        , HexCodec.hexEncode(resultData));
    getExperience(context);
    int i2 = sequence + 3;
    lastSequence = i2 % 128;
    int i3 = i2 % 2;
  }

  /**
   * Returns null when hexDecode yields null; otherwise kind 0 maps to ONE_TAP_ENABLED, kind 1 to
   * TWO_TAP_ALWAYS and -1 to ONE_TAP_REQUIRES_SDK_INITIALIZED.
   */
  public static PaymentExperience getExperience(Context context) {
    int kind = 0;
    SharedPreferences preferences = context.getSharedPreferences(
        preferencesName,
        Context.MODE_PRIVATE);
    byte[] decodeHex = HexCodec.hexDecode(preferences.getString(
        HexCodec.hexEncode(prefKeyBytes),
        ""));
    PaymentExperience experience = null;
    if (decodeHex != null) {
      String string = new String(decodeHex);
      // The hash only narrows the choice; each case still calls equals, because different strings
      // can share a hash code.
      switch (string.hashCode()) {
        case 612864574:
          if (string.equals(decodeString((byte) (TextUtils.indexOf("", "", 0) + 93), "",
              14 - Drawable.resolveOpacity(0, 0)).intern())) {
            int i = sequence + 101;
            lastSequence = i % 128;
            // The match yields kind 1 only when the counter sum is even: with sequence 1 the sum
            // is 102 and the result is TWO_TAP_ALWAYS; with sequence 2 it is 103, kind stays 0 and
            // the result is ONE_TAP_ENABLED.
            if (i % 2 == 0) {
              kind = 1;
            }
          } else {
            kind = -1;
          }
          break;
        case 1057236460:
          // A match leaves kind at 0, which gives ONE_TAP_ENABLED.
          if (!string.equals(
              decodeString((byte) (50 - View.MeasureSpec.getSize(0)), "", View.MeasureSpec.getMode(0) + 15).intern())) {
            kind = -1;
          }
          break;
        default:
          // Stored text matching neither case falls through to ONE_TAP_REQUIRES_SDK_INITIALIZED
          // below.
          kind = -1;
      }

      switch (kind) {
        case 0:
          experience = PaymentExperience.ONE_TAP_ENABLED;
          break;
        case 1:
          experience = PaymentExperience.TWO_TAP_ALWAYS;
          break;
        default:
          experience = PaymentExperience.ONE_TAP_REQUIRES_SDK_INITIALIZED;
          int i = sequence + 99;
          lastSequence = i % 128;
          int i1 = i % 2;
      }
    }
    return experience;
  }

    /**
     * Like getExperience(Context), but it recognises a third stored value and lets twoTapByDefault
     * choose the result for unrecognised text. A missing value still returns null whatever the
     * flag is.
     */
    public static PaymentExperience getExperience(Context context, boolean twoTapByDefault) {
        int i = 0;
        PaymentExperience experience;
        SharedPreferences preferences =
            context.getSharedPreferences(
                preferencesName,
                Context.MODE_PRIVATE);
        byte[] decodeHex = HexCodec.hexDecode(preferences
            .getString(HexCodec.hexEncode(prefKeyBytes), ""));
        if (decodeHex != null) {
            String string = new String(decodeHex);

            switch (string.hashCode()) {
                case -8923117:
                    float a = TypedValue.complexToFraction(0, 0.0f, 0.0f);
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    // complexToFraction(0, 0, 0) is 0, so the offset is 79, and
                    // elapsedRealtimeNanos is positive on a running device, so the length is 33 -
                    // 1 = 32.
                    if (string.equals(decodeString((byte) ((a > 0.0f ? 1 : (a == 0.0f ? 0 : -1)) + 79), "",
                            33 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)).intern())) {
                        i = 2;
                    } else {
                        i = -1;
                    }
                    break;
                case 612864574:
                    if (string.equals(decodeString((byte) (92 - TextUtils.indexOf("", '0', 0, 0)), "",
                            Gravity.getAbsoluteGravity(0, 0) + 14).intern())) {
                        int i1 = sequence + 61;
                        lastSequence = i1 % 128;
                        int i2 = i1 % 2;
                        i = 1;
                    } else {
                        i = -1;
                    }
                    break;
                case 1057236460:
                    if (string.equals(decodeString((byte) (49 - ExpandableListView.getPackedPositionChild(0L)), "",
                            ExpandableListView.getPackedPositionType(0L) + 15).intern())) {
                        int i1 = lastSequence + 125;
                        sequence = i1 % 128;
                        int i2 = i1 % 2;
                    } else {
                        i = -1;
                    }
                    break;
                default:
                    i = -1;
                    break;
            }
            switch (i) {
                case 0:
                    experience = PaymentExperience.ONE_TAP_ENABLED;
                    break;
                case 1:
                    experience = PaymentExperience.TWO_TAP_ALWAYS;
                    break;
                case 2:
                    experience = PaymentExperience.ONE_TAP_REQUIRES_SDK_INITIALIZED;
                    break;
                default:
                    // Reached for any unrecognised stored text.
                    if (twoTapByDefault) {
                        experience = PaymentExperience.TWO_TAP_ALWAYS;
                    } else {
                        experience = PaymentExperience.ONE_TAP_REQUIRES_SDK_INITIALIZED;
                    }
            }
        } else {
            experience = null;
        }
        int i1 = sequence + 67;
        lastSequence = i1 % 128;
        int i2 = i1 % 2;
        return experience;
    }

    /**
     * editor.clear removes every entry in this file, not just the experience key. apply updates
     * the in-memory copy at once and writes to disk in the background.
     */
    public static void clear(Context context) {
        int i = sequence + 1;
        lastSequence = i % 128;
        int i1 = i % 2;
        SharedPreferences preferences =
            context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();
        int i2 = sequence + 51;
        lastSequence = i2 % 128;
        int i3 = i2 % 2;
    }

    /**
     * Run from the static block; it sets the grid table and its width, which decodeString reads
     * under DecodeTables.lock.
     */
    static void initStatics() {
        xorTable = new char[0];
        xorKey = (char) 6;
    }

  private static char[] xorTable;
  private static char xorKey;

  // Decodes an obfuscated string literal.
  private static String decodeString(
      final byte offset,
      final String catalog,
      final int len)
  {
    // Decodes catalog two characters at a time. Equal pairs lose offset; any other pair is read as
    // row and column positions in a grid xorKey wide and replaced by entries of xorTable. A
    // trailing odd character loses offset, and every result character is then XORed with a fixed
    // mask.
    char[] charArray =
          null
            != catalog ? catalog.toCharArray() : null;
    // The loop state lives in shared static fields of DecodeTables, so concurrent callers must
    // hold this lock or they would overwrite each other's position and row values.
    synchronized (DecodeTables.lock) {
      String result;
      char[] table = xorTable;
      char modulo = xorKey;
      char[] decoded = new char[len];
      int evenLength = len;
      // With an odd length, the last character has no partner, so it is handled here and the pair
      // loop stops one short.
      if (len % 2 != 0) {
        evenLength = len - 1;
        decoded[evenLength] =
            (char) (charArray[evenLength] - offset);
      }
      int index;
      if (evenLength > 1) {
        for (DecodeTables.position = 0; DecodeTables.position < evenLength; DecodeTables.position += 2) {
          DecodeTables.first =
              charArray[DecodeTables.position];
          DecodeTables.second =
              charArray[DecodeTables.position + 1];
          if (DecodeTables.first == DecodeTables.second) {
            decoded[DecodeTables.position] = (char) (DecodeTables.first - offset);
            decoded[DecodeTables.position + 1] = (char) (DecodeTables.second - offset);
          }
          else {
            DecodeTables.row1 = DecodeTables.first / modulo;
            DecodeTables.col1 = DecodeTables.first % modulo;
            DecodeTables.row2 = DecodeTables.second / modulo;
            DecodeTables.col2 = DecodeTables.second % modulo;
            // Same column: each row moves back one, wrapping around. With width 6, characters 7
            // and 13 sit at rows 1 and 2 in column 1, so they become grid indices 1 and 7.
            if (DecodeTables.col1 == DecodeTables.col2) {
              DecodeTables.row1 = (DecodeTables.row1 + modulo - 1) % modulo;
              DecodeTables.row2 = (DecodeTables.row2 + modulo - 1) % modulo;
              int temp1 = (DecodeTables.row1 * modulo) + DecodeTables.col1;
              int temp2 = (DecodeTables.row2 * modulo) + DecodeTables.col2;

              decoded[DecodeTables.position] =
                  table[temp1];
              decoded[DecodeTables.position + 1] =
                  table[temp2];
            }
            else if (DecodeTables.row1 == DecodeTables.row2) {
              // Same row: each column moves back one, wrapping, so with width 6 column 0 becomes
              // column 5.
              DecodeTables.col1 = (DecodeTables.col1 + modulo - 1) % modulo;
              DecodeTables.col2 = (DecodeTables.col2 + modulo - 1) % modulo;
              int temp1 = (DecodeTables.row1 * modulo) + DecodeTables.col1;
              int temp2 = (DecodeTables.row2 * modulo) + DecodeTables.col2;
              decoded[DecodeTables.position] =
                  table[temp1];
              decoded[DecodeTables.position + 1] =
                  table[temp2];
            }
            else {
              // Otherwise the two characters swap columns and keep their rows.
              int temp1 = (DecodeTables.row1 * modulo) + DecodeTables.col2;
              int temp2 = (DecodeTables.row2 * modulo) + DecodeTables.col1;
              decoded[DecodeTables.position] =
                  table[temp1];
              decoded[DecodeTables.position + 1] =
                  table[temp2];
            }
          }
        }
      }
      for (index = 0; index < len; index++) {
        // Applied to every position, including those from equal pairs and the odd tail.
        decoded[index] ^= 0x359a;
      }
      result = new String(decoded);
      return result;
    }
  }
}
