/*
 * Builds length-prefixed byte sequences. encodeLength turns a byte count into either a one-byte
 * length or a tag byte followed by length bytes from ByteUtils.padLength. encryptWithKey appends a
 * key's prefix and the key after the data, and encryptAll does this for each data/key pair and
 * joins the results. releaseAll calls wipe on SealedData items. The static counters fieldSeed and
 * fieldCursor advance modulo 128 on each call, and some branches and throws depend on their
 * parity.
 */
package util.stringdecode;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import util.bytes.ByteUtils;
import util.bytes.SealedData;

@SuppressWarnings("all")
public final class LengthPrefixCodec {

    // Encodes the length of data as a prefix: one byte up to 127, else a tag byte followed by the length bytes.
    public static byte[] encodeLength(byte[] data) {
        int length = data.length;
        int prefixSize = 2;
        byte[] prefix;
        int prefixTag;
        if (length > 127) {
            prefix = null;
            if (length <= 255) {
                int next = fieldSeed + 25;
                fieldCursor = next % 128;
                // For 128..255, the parity of fieldSeed + 25 picks the tag: even gives 0x81 with
                // one length byte, and odd gives 114 with two. For example, 200 on the even path
                // becomes 0x81 followed by padLength(200, 1).
                if (next % 2 == 0) {
                    prefixTag = -127;
                } else {
                    prefixTag = 114;
                    prefixSize = 3;
                }
            } else if (length <= 65535) {
                // Tags 0x82, 0x83 and 0x84 announce two, three and four length bytes. For example,
                // 300 gives a 3-byte prefix: 0x82 followed by padLength(300, 2).
                prefixTag = -126;
                prefixSize = 3;
            } else if (length <= 16777215) {
                int next = fieldSeed + 119;
                fieldCursor = next % 128;
                prefixTag = -125;
                prefixSize = 4;
            } else {
                prefixTag = -124;
                prefixSize = 5;
            }
        } else {
            int next = fieldCursor + 11;
            fieldSeed = next % 128;
            if (next % 2 != 0) {
                prefix = new byte[]{(byte) length};
            } else {
                prefix = new byte[0];
                prefix[1] = (byte) length;
            }
            prefixTag = 0;
            prefixSize = 0;
        }
        // A null prefix marks the long form: the tag goes first, followed by prefixSize - 1 bytes
        // from padLength.
        if (prefix == null) {
            int lengthSize = prefixSize - 1;
            byte[] lengthBytes = ByteUtils.padLength(length, lengthSize);
            prefix = new byte[prefixSize];
            prefix[0] = (byte) prefixTag;
            System.arraycopy(lengthBytes, 0, prefix, 1, lengthSize);
        }
        return prefix;
    }

    public static byte[] encryptWithKey(byte[] data, byte[] key) {
        byte[] result = new byte[0];
        // A null or empty key leaves the zero-length result, so callers get an empty array rather
        // than the bare data.
        if (key != null) {
            int next = fieldSeed + 17;
            int wrapped = next % 128;
            fieldCursor = wrapped;
            if (key.length > 0) {
                wrapped += 113;
                fieldSeed = wrapped % 128;
                byte[] lengthPrefix = encodeLength(key);
                // ByteUtils.concat receives the data, the key's length prefix and the key, in that
                // order.
                result = ByteUtils.concat(data, lengthPrefix, key);
            }
        }
        return result;
    }

    public static byte[] encryptAll(byte[][] data, byte[][] keys) {
        int next = fieldSeed + 35;
        int wrapped = next % 128;
        fieldCursor = wrapped;
        byte[] allEncrypted = null;
        if (next % 2 != 0) {
            ((LengthPrefixCodec) (Object) null).hashCode();
            throw new java.lang.NullPointerException();
        }
        // If either array is null, control falls through to the IllegalArgumentException at the
        // end.
        if (data != null) {
            wrapped += 25;
            fieldSeed = wrapped % 128;
            if (wrapped % 2 == 0) {
                ((LengthPrefixCodec) (Object) null).hashCode();
                throw new java.lang.NullPointerException();
            }
            if (keys != null) {
                // data and keys are paired by index, so their lengths must match.
                if (data.length != keys.length) {
                    throw new IllegalArgumentException(decodeText(TextUtils.getCapsMode("", 0, 0) + 49,
                            6 - View.resolveSize(0, 0), true,
                            "",
                            194 - (android.os.Process.getThreadPriority(0) + 20 >> 6)).intern());
                }
                int dataLen = data.length;
                for (int iIndex = 0; iIndex < dataLen; iIndex++) {
                    final byte[] currentKey = keys[iIndex];
                    // Pairs whose key is null or empty are skipped. allEncrypted therefore stays
                    // null, and null is returned, when no key qualifies or the arrays are empty.
                    if (currentKey != null && currentKey.length > 0) {
                        allEncrypted = ByteUtils.concat(allEncrypted, encryptWithKey(data[iIndex], currentKey));
                    }
                }
                int after = fieldCursor + 99;
                fieldSeed = after % 128;
                return allEncrypted;
            }
        }
        throw new IllegalArgumentException(decodeText((android.os.Process.myTid() >> 22) + 29, 15 - Color.blue(0), true,
                "",
                ExpandableListView.getPackedPositionType(0L) + 194).intern());
    }

    public static void releaseAll(SealedData[] items) {
        int next = fieldSeed + 53;
        fieldCursor = next % 128;
        // A null or empty array is a no-op; a null element inside throws NullPointerException at
        // wipe.
        if (items != null && items.length > 0) {
            int len = items.length;
            int i = 0;
            while (i < len) {
                int step = fieldSeed + 117;
                fieldCursor = step % 128;
                // fieldSeed is not changed inside the loop, so this parity is fixed for the whole
                // call. Even wipes every item in order; odd advances i by 64 after each wipe.
                if (step % 2 == 0) {
                    items[i].wipe();
                    i++;
                    continue;
                }
                items[i].wipe();
                i += 64;
            }
        }
    }

    private static int fieldSeed = 1;

    private static int fieldCursor;

    /**
     * Subtracted from each shifted char in decodeText.
     */
    private static int fieldLimit = 100;

    // Shifts each char by offset, rotates the result left by shift and optionally reverses it.
    private static String decodeText(int length, int shift, boolean reverse, String encoded, int offset) {
        char[] data3 = null;
        if (encoded != null) {
            data3 = encoded.toCharArray();
        } else {
            data3 = null;
        }
        // Loop state lives in shared fields of util.crypto4.SharedState, so this block is
        // serialized with other code that synchronizes on the same lock.
        synchronized (util.crypto4.SharedState.lock) {
            char[] data = new char[length];
            util.crypto4.SharedState.valueB = 0;
            while (util.crypto4.SharedState.valueB < length) {
                util.crypto4.SharedState.valueA = data3[util.crypto4.SharedState.valueB];
                data[util.crypto4.SharedState.valueB] = (char) (util.crypto4.SharedState.valueA + offset);
                // Each output char is encoded char + offset - 100, narrowed to a char, so encoded
                // must hold at least length chars.
                data[util.crypto4.SharedState.valueB] -= fieldLimit;
                util.crypto4.SharedState.valueB += 1;
            }
            if (shift > 0) {
                util.crypto4.SharedState.valueC = shift;
                char[] dest = new char[length];
                System.arraycopy(data, 0, dest, 0, length);
                // Rotates left by shift: for length 4 and shift 1, "wxyz" becomes "xyzw". shift
                // must not exceed length.
                System.arraycopy(dest, 0, data, length - util.crypto4.SharedState.valueC, util.crypto4.SharedState.valueC);
                System.arraycopy(dest, util.crypto4.SharedState.valueC, data, 0, length - util.crypto4.SharedState.valueC);
            }
            if (reverse) {
                char[] dest = new char[length];
                util.crypto4.SharedState.valueB = 0;
                while (util.crypto4.SharedState.valueB < length) {
                    dest[util.crypto4.SharedState.valueB] = data[length - util.crypto4.SharedState.valueB - 1];
                    util.crypto4.SharedState.valueB += 1;
                }
                data = dest;
            }
            return new String(data);
        }
    }

}
