/*
 * Wraps a DERBitString built from an int and exposes it as an ASN.1 object. Its toString gives a
 * decoded prefix followed by the hex of its first one or two content bytes. toASN1Primitive hands
 * back the wrapped bit string itself, and decodeString rebuilds the prefix from the keyChars table
 * under DecodeState's lock. The static nextIndex and lastIndex counters are shared by every
 * instance, and each method steps them modulo 128 without synchronization.
 */
package util.asn1.codec;

import util.archive.ASN1Object;
import util.archive.ASN1Primitive;
import util.archive.DERBitString;
import util.crypto4.DecodeState;

public final class BitStringValue extends ASN1Object {
    /**
     * Running counters kept in 0..127 by the modulo. Their parity picks between branches, and in
     * toString both branches read the same bytes.
     */
    private static int nextIndex = 1;
    private static int lastIndex;
    private DERBitString bits;

    public BitStringValue(int i) {
        this.bits = new DERBitString(i);
    }

    @Override
    public final String toString() {
        int i2 = lastIndex + 27;
        nextIndex = i2 % 128;
        int i = i2 % 2 == 0 ? 22 : 5;
        byte[] bytes;
        if (i != 5) {
            bytes = this.bits.getBytes();
        } else {
            bytes = this.bits.getBytes();
        }
        // With one byte the hex comes from that byte alone, masked with 255 so a negative byte
        // such as -1 prints as ff rather than ffffffff.
        if (bytes.length == 1) {
            String str = new StringBuilder()
                    .append(decodeString(false, new int[]{}, "").intern())
                    .append(Integer.toHexString(bytes[0] & 255)).toString();
            int i3 = nextIndex + 105;
            lastIndex = i3 % 128;
            if (i3 % 2 != 0) {
                super.hashCode();
                throw null;
            }
            return str;
        }
        StringBuilder stringBuilder = new StringBuilder()
                .append(decodeString(false, new int[]{}, "").intern());
        // Two or more bytes are read little-endian: bytes {0x34, 0x12} give 0x12 << 8 | 0x34 =
        // 0x1234, printed as 1234. Bytes past the second are ignored.
        int i3 = (bytes[1] & 255) << 8;
        return stringBuilder.append(Integer.toHexString(bytes[0] & 255 | i3)).toString();
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        int i = nextIndex + 51;
        lastIndex = i % 128;
        if (i % 2 != 0) {
            super.hashCode();
            throw null;
        }
        // The stored DERBitString instance is returned directly; no new object is built.
        DERBitString bitString = this.bits;
        nextIndex = (lastIndex + 35) % 128;
        int i2 = i % 2;
        return bitString;
    }

    private static char[] keyChars = new char[]{};

    // Rebuilds an encoded string constant from a slice of the key table.
    private static String decodeString(boolean reverse, int[] iArr, String str) {
        try {
            byte[] flags = str != null ? str.getBytes("") : null;
            String result;
            // The lock guards DecodeState.index, which every loop below uses as its counter, so
            // concurrent decodes cannot interleave on it.
            synchronized (DecodeState.lock) {
                // iArr packs offset, length, shift and rotation in that order, and the slice
                // table[offset .. offset+length) is the starting text.
                int offset = iArr[0];
                int length = iArr[1];
                int shift = iArr[2];
                int rotation = iArr[3];
                char[] table = keyChars;
                char[] chars = new char[length];
                System.arraycopy(table, offset, chars, 0, length);
                if (flags != null) {
                    char[] decoded = new char[length];
                    DecodeState.index = 0;
                    char previous = 0;
                    while (DecodeState.index < length) {
                        if (flags[DecodeState.index] == 1) {
                            // Each char becomes twice its table value plus its flag, minus the
                            // previous result: chars {3, 5} with flags {1, 0} give 2*3+1-0 = 7,
                            // then 2*5+0-7 = 3.
                            decoded[DecodeState.index] = (char) (((chars[DecodeState.index] << 1) + 1) - previous);
                        } else {
                            decoded[DecodeState.index] = (char) ((chars[DecodeState.index] << 1) - previous);
                        }
                        previous = decoded[DecodeState.index];
                        DecodeState.index++;
                    }
                    chars = decoded;
                }
                // Rotates left by rotation places: with length 5 and rotation 2, split is 3, and
                // abcde becomes cdeab.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    DecodeState.index = 0;
                    while (DecodeState.index < length) {
                        reversed[DecodeState.index] = chars[(length - DecodeState.index) - 1];
                        DecodeState.index++;
                    }
                    chars = reversed;
                }
                // Subtracting shift from every char is the last step, applied after rotation and
                // reversal.
                if (shift > 0) {
                    DecodeState.index = 0;
                    while (DecodeState.index < length) {
                        chars[DecodeState.index] = (char) (chars[DecodeState.index] - iArr[2]);
                        DecodeState.index++;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked Throwable leave a method that declares none. Callers
        // write throw rethrow(...) so the compiler treats the path as ended.
        throw (T) thrown;
    }
}
