/*
 * Delivers one error to a listener. It logs a debug line whose tag and text come from
 * decodeString, then passes ErrorFactory.create(code, message) to listener.onError. decodeString
 * builds each character from the previous one plus a table entry, reading byteTable when it is not
 * null and shorts otherwise.
 */
package util.payment.service;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;

import util.crypto4.DecodeState5;
import util.payment.ErrorFactory;
import util.log.NativeLogger;

final class ContextRegistry$4 implements Runnable {
  private static short[] shorts;
  /**
   * Added to lengthOffset; a sum of -1 makes the length come from the table.
   */
  private static int base = 34;
  private static int charBase = 15877217;
  // Counters of the obfuscated control flow.
  private static int sequence = 1;
  private static int lastSequence;
  /**
   * Added to position to give the real table index.
   */
  private static int longOffset = -1278927811;
  private static byte[] byteTable = {};
  final ContextRegistry this$0;
  final PaymentServiceErrorCode code;
  final String message;
  final PaymentServiceListener listener;

  ContextRegistry$4(ContextRegistry registry, PaymentServiceErrorCode code, String message, PaymentServiceListener listener) {
    this$0 = registry;
    this.code = code;
    this.message = message;
    this.listener = listener;
  }

  @Override
  public final void run() {
    int i = lastSequence + 75;
    sequence = i % 128;
    int i1 = i % 2;
    // getBitsPerPixel(0) is -1 and rgb(0, 0, 0) plus 16777216 is 0, so the shift and the mask are
    // both 0. lengthOffset -35 plus base 34 is -1, so the length is read from the table at index
    // 1278927811 + longOffset = 0.
    String tag = decodeString((short) (-1 - ImageFormat.getBitsPerPixel(0)), (byte) (Color.rgb(0, 0, 0) + 16777216),
        -15877141 - (ViewConfiguration.getLongPressTimeout() >> 16),
        1278927811 - ExpandableListView.getPackedPositionType(0L), Gravity.getAbsoluteGravity(0, 0) - 35).intern();
    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
    NativeLogger.debug(
        tag
        , decodeString((short) (1 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)),
            (byte) (KeyEvent.getMaxKeyCode() >> 16), -15877137 - TextUtils.indexOf("", "", 0),
            (ViewConfiguration.getPressedStateDuration() >> 16) + 1278927815, -35 - View.MeasureSpec.getMode(0)).intern());
    listener
        .onError(
            ErrorFactory.create(code, message));
    int i2 = sequence + 105;
    lastSequence = i2 % 128;
    if (i2 % 2 != 0) {
      super.hashCode();
      throw null;
    }
  }
  /**
   * The first character is start plus charBase. Each later one adds ((entry + shift) ^ mask) to
   * the character before it, with entries read at falling indices.
   */
  private static String decodeString(short shift, byte mask, int start, int position, int lengthOffset) {
    String result;
    synchronized (DecodeState5.lock) {
      StringBuilder sb = new StringBuilder();
      int length = lengthOffset + base;
      boolean offsetCheck = length == -1;
      if (offsetCheck) {
        if (byteTable != null) {
          length = (byte) (byteTable[longOffset + position] + base);
        } else {
          length = (short) (shorts[longOffset + position] + base);
        }
      }
      if (length > 0) {
        // When the length came from the table, the extra 1 makes the backward walk stop just above
        // that length entry.
        DecodeState5.index = position + length - 2 + longOffset + (offsetCheck ? 1 : 0);
        DecodeState5.current = (char) (start + charBase);
        sb.append(DecodeState5.current);
        DecodeState5.previous = DecodeState5.current;
        for (DecodeState5.counter = 1; DecodeState5.counter < length; DecodeState5.counter++) {
          if (byteTable != null) {
            byte value = byteTable[DecodeState5.index--];
            DecodeState5.current = (char) (DecodeState5.previous + ((byte) (value + shift) ^ mask));
          } else {
            short value = shorts[DecodeState5.index--];
            DecodeState5.current = (char) (DecodeState5.previous + ((short) (value + shift) ^ mask));
          }
          sb.append(DecodeState5.current);
          DecodeState5.previous = DecodeState5.current;
        }
      }
      result = sb.toString();
    }
    return result;
  }

}
