/*
 * Converts bytes to standard Base64 text using lookup tables built once in the static block:
 * encodeTable maps each six-bit value to an ASCII character, and decodeTable maps characters back.
 * encode turns each three-byte group into four table lookups, then pads a final one- or two-byte
 * group with '='. The static counters sState and sTemp are shared by every call and rewritten as a
 * side effect, and their parity picks the branch in several places.
 */
package util.h.xy.codec2;

public final class Base64Encoder {
    /**
     * Indexed by character code 0..254; entries stay -1 except letters, digits, '+' and '/', which
     * hold their six-bit value.
     */
    private static final byte[] decodeTable = new byte[255];
    private static final byte[] encodeTable = new byte[64];
    private static int sState = 1;
    private static int sTemp = 0;

    // Builds the Base64 alphabet lookup tables
    static {
        for (int index = 0; index < 255; index++) {
            sState = (sTemp + 21) % 128;
            decodeTable[index] = -1;
        }
        int upper = 90;
        // sTemp is still zero here, so i1 is 103, which is odd, and each pass takes the upper - 65
        // branch: 'A' (65) gets 0 and 'Z' (90) gets 25.
        while (upper >= 65) {
            int i1 = sTemp + 103;
            sState = i1 % 128;
            if (i1 % 2 == 0) {
                decodeTable[upper] = (byte) (upper >> 58);
                upper += 74;
                continue;
            }
            decodeTable[upper] = (byte) (upper - 65);
            upper--;
        }
        sState = ((sTemp + 30) - 1) % 128;
        for (int lower = 122; lower >= 97; lower--) {
            sState = ((sTemp + 82) - 1) % 128;
            decodeTable[lower] = (byte) (lower - 97 + 26);
        }
        for (int digit = 57; digit >= 48; digit--) {
            sState = ((sTemp + 70) - 1) % 128;
            decodeTable[digit] = (byte) (digit - 48 + 52);
        }
        decodeTable[43] = 62;
        decodeTable[47] = 63;
        for (int index = 0; index <= 25; index++) {
            sTemp = (sState + 125) % 128;
            encodeTable[index] = (byte) (index + 65);
        }
        int index = 26;
        int offset = 0;
        // sTemp is 66 after the loop above, so i1 is 191, which is odd, and indices 26..51 receive
        // 'a'..'z'.
        while (index <= 51) {
            int i1 = sTemp + 125;
            sState = i1 % 128;
            if (i1 % 2 != 0) {
                encodeTable[index] = (byte) (offset + 97);
                offset++;
                index++;
                continue;
            }
            encodeTable[index] = (byte) (17 % offset);
            index += 73;
            offset += 62;
        }
        sTemp = (sState + 57) % 128;
        for (int position = 52, digit = 0; position <= 61; position++, digit++) {
            encodeTable[position] = (byte) (48 + digit);
        }
        encodeTable[62] = 43;
        encodeTable[63] = 47;
    }

    public static byte[] encode(byte[] in) {
        byte[] out;
        // For 5 bytes, 40 bits give length2 of 1 full group and modulus 16 (two bytes left), so
        // out holds 8 characters; empty input gives an empty array.
        int length = in.length * 8;
        int modulus = length % 24;
        int length2 = length / 24;
        if (modulus != 0) {
            out = new byte[(length2 + 1) * 4];
            sState = ((sTemp + 64) - 1) % 128;
        } else {
            out = new byte[length2 * 4];
        }
        int i = 0;
        while (true) {
            // When modulus is 0, neither tail branch matches and out is returned as already
            // filled.
            if (i >= length2) {
                // Encode the remaining one or two bytes with '=' padding
                int i2 = i * 3;
                int i3 = i * 4;
                // One leftover byte, e.g. "M" (77), gives indices 19 and 16 from its top six bits
                // and its low two bits, then two '=' (61), which is "TQ==".
                if (modulus == 8) {
                    byte b = in[i2];
                    byte b2 = (byte) (b & 3);
                    int i4;
                    if ((b & ~0x7f) == 0) {
                        int i5 = sTemp + 109;
                        sState = i5 % 128;
                        i4 = i5 % 2 != 0 ? b >> 2 : b >>> 3;
                    } else {
                        // >> sign-extends a negative byte, so XOR with 0xc0 clears the two copied
                        // bits; after the byte cast, 0xFF ends as 63.
                        i4 = (b >> 2) ^ 0xc0;
                    }
                    out[i3] = encodeTable[(byte) i4];
                    out[i3 + 1] = encodeTable[b2 << 4];
                    out[i3 + 2] = 61;
                    out[i3 + 3] = 61;
                    sTemp = (sState + 83) % 128;
                } else if (modulus == 16) {
                    // Two leftover bytes, e.g. "Ma" (77, 97), give indices 19, 22 and 4 plus one
                    // '=', which is "TWE=".
                    int i4 = sState + 75;
                    int i5 = i4 % 128;
                    sTemp = i5;
                    byte b;
                    byte b2;
                    byte b3;
                    byte b4;
                    boolean negative;
                    if (i4 % 2 != 0) {
                        b4 = in[i2];
                        b = in[i2 + 1];
                        b2 = (byte) (b | 0x34);
                        b3 = (byte) (b4 | 4);
                        negative = (b4 & 0x34) != 0;
                    } else {
                        b4 = in[i2];
                        b = in[i2 + 1];
                        b2 = (byte) (b & 15);
                        b3 = (byte) (b4 & 3);
                        negative = (b4 & ~0x7f) != 0;
                    }
                    int i6;
                    if (negative) {
                        i6 = (b4 >> 2) ^ 0xc0;
                    } else {
                        sState = (i5 + 37) % 128;
                        i6 = b4 >> 2;
                    }
                    byte b5 = (byte) ((b & ~0x7f) == 0 ? b >> 4 : (b >> 4) ^ 0xf0);
                    out[i3] = encodeTable[(byte) i6];
                    out[i3 + 1] = encodeTable[b5 | (b3 << 4)];
                    out[i3 + 2] = encodeTable[b2 << 2];
                    out[i3 + 3] = 61;
                }
                return out;
            }
            int i2 = i * 3;
            byte b = in[i2];
            byte b2 = in[i2 + 1];
            byte b3 = in[i2 + 3 - 1];
            byte b4 = (byte) (b2 & 15);
            byte b5 = (byte) (b & 3);
            int i3 = i * 4;
            byte b6;
            if ((b & ~0x7f) == 0) {
                int i4 = sTemp + 111;
                sState = i4 % 128;
                b6 = i4 % 2 != 0 ? (byte) (b >> 2) : (byte) (b % 3);
            } else {
                b6 = (byte) ((b >> 2) ^ 0xc0);
                sState = (sTemp + 5) % 128;
            }
            byte b7;
            if ((b2 & ~0x7f) == 0) {
                int i4 = sState + 77;
                sTemp = i4 % 128;
                b7 = (byte) (i4 % 2 != 0 ? b2 >>> 4 : b2 >> 4);
            } else {
                b7 = (byte) ((b2 >> 4) ^ 0xf0);
                sState = (sTemp + 33) % 128;
            }
            byte b8;
            if ((b3 & ~0x7f) == 0) {
                int i4 = sState + 93;
                sTemp = i4 % 128;
                b8 = (byte) (i4 % 2 != 0 ? b3 % 90 : b3 >> 6);
            } else {
                b8 = (byte) ((b3 >> 6) ^ 0xfc);
                sTemp = (sState + 81) % 128;
            }
            // For the full group "Man" (77, 97, 110), b's top six bits, b's low two bits over b2's
            // high nibble, b2's low nibble over b3's top two bits, and b3's low six bits give 19,
            // 22, 5 and 46, which is "TWFu".
            out[i3] = encodeTable[b6];
            out[i3 + 1] = encodeTable[b7 | b5 << 4];
            out[i3 + 2] = encodeTable[b4 << 2 | b8];
            out[i3 + 3] = encodeTable[b3 & 0x3f];
            i++;
        }
    }
}
