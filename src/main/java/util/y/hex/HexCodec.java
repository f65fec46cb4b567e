/*
 * Encodes bytes as lowercase hex onto an OutputStream in chunks of up to 36 bytes, and decodes hex
 * strings of either case back to bytes through a 128-entry reverse lookup. The lookup belongs to
 * each instance and is filled by the constructor, so it is always ready before decodeHex runs.
 * Exception messages are rebuilt by multiDecodeWithChecksum from the static char table under the
 * Guards lock. rethrow lets that routine pass any throwable on without wrapping it.
 */
package util.y.hex;

import java.io.IOException;
import java.io.OutputStream;

import util.crypto.codec.Guards;

/**
 * 对二进制数据进行 Hex（十六进制）编解码。
 *
 */
public final class HexCodec {
    /**
     * Source chars that multiDecodeWithChecksum copies from, by offset and count.
     */
    private static char[] table = {};

    /**
     * 编码用的字符表（小写 a-f）。
     *
     */
    protected final byte[] hexDigits = {
            '0', '1', '2', '3',
            '4', '5', '6', '7',
            '8', '9', 'a', 'b',
            'c', 'd', 'e', 'f'};

    /**
     * 解码时用于查字符值的反向表。
     *
     */
    protected final byte[] reverseTable = new byte[128];

    /**
     * 把一段二进制数据按 Hex 编码写出到输出流。
     * <p>
     * 每个字节会被编码成 2 个十六进制字符，并按“每 36 个字节”分组写出。
     *
     */
    public final int writeHex(byte[] src, int offset, int length, OutputStream out) throws IOException {
        // 72 bytes is room for two hex chars for each of at most 36 input bytes in one chunk.
        byte[] buf = new byte[74 - 2];
        // Computed before the loop uses up length. For example, length 50 returns 100 and writes
        // 72 chars and then 28.
        int encodedLength = length * 2;

        // 按 36 字节分块写出
        while (length > 0) {
            int cnt = Math.min(36, length);
            int end = offset + cnt;
            int bufIdx = 0;

            // 把 cnt 个字节编码成 2*cnt 个 hex 字符，写到 buf 里
            for (int i = offset; i < end; i++) {
                // Masking turns the signed byte into 0..255, so both indexes stay within 0..15.
                // For example, byte -1 becomes 255 and is written as "ff".
                int b = src[i] & 255;

                // 高 4 位 -> 前一个字符
                buf[bufIdx++] = this.hexDigits[(b >>> 4)];

                // 低 4 位 -> 后一个字符
                buf[bufIdx++] = this.hexDigits[(b & 15)];
            }

            // 写出 buf 的 bufIdx 个字节
            out.write(buf, 0, 0 + bufIdx);
            offset += cnt;
            length -= cnt;
        }

        return encodedLength;
    }

    /**
     * keys[0] is the start in table, keys[1] the number of chars, keys[2] a value subtracted from
     * each char and keys[3] a left rotation; the bytes of input, when present, act as one flag per
     * position.
     */
    private static String multiDecodeWithChecksum(boolean reverse, String input, int[] keys) {
        try {
            byte[] cArr = input != null ? input.getBytes("") : null;

            char[] cArr2;
            // Guards.index is a shared static counter, so every pass runs under Guards.lock to
            // keep concurrent calls from moving it.
            synchronized (Guards.lock) {
                int mode1 = keys[0];
                int mode2 = keys[1];
                int mode3 = keys[2];
                int shift = keys[3];
                char[] cArr3 = HexCodec.table;
                char[] outputArr = new char[mode2];
                System.arraycopy(cArr3, mode1, outputArr, 0, mode2);
                cArr2 = outputArr;

                // Restore chars from the flag bytes and the previous char
                if (cArr != null) {
                    char[] maskedArr = new char[mode2];
                    Guards.index = 0;
                    char[] original = cArr2;
                    while (Guards.index < mode2) {
                        if (cArr[Guards.index] == 1) {
                            // Each char becomes twice the table char, plus 1 when the flag byte is
                            // 1, minus the previous result. For example, table char 5, flag 1 and
                            // previous result 4 give 10 + 1 - 4 = 7.
                            maskedArr[Guards.index] = (char) ((original[Guards.index] << 1) +
                                    1 - (Guards.index > 0 ? maskedArr[Guards.index - 1] : 0));
                        } else {
                            maskedArr[Guards.index] = (char) ((original[Guards.index] << 1) -
                                    (Guards.index > 0 ? maskedArr[Guards.index - 1] : 0));
                        }
                        Guards.index++;
                    }
                    cArr2 = maskedArr;
                }

                // Rotate by shift
                if (shift > 0) {
                    char[] rotatedArr = new char[mode2];
                    System.arraycopy(cArr2, 0, rotatedArr, 0, mode2);
                    // The first shift chars move to the end, so "abcd" rotated by 1 becomes
                    // "bcda".
                    System.arraycopy(rotatedArr, 0, cArr2, mode2 - shift, shift);
                    System.arraycopy(rotatedArr, shift, cArr2, 0, mode2 - shift);
                }

                // Reverse array
                if (reverse) {
                    Guards.index = 0;
                    char[] reversedArr = new char[mode2];
                    char[] original = cArr2;
                    while (Guards.index < mode2) {
                        reversedArr[Guards.index] = original[mode2 - Guards.index - 1];
                        Guards.index++;
                    }
                    cArr2 = reversedArr;
                }

                // Subtract offset from every char
                if (mode3 > 0) {
                    Guards.index = 0;
                    while (Guards.index < mode2) {
                        cArr2[Guards.index] = (char) (cArr2[Guards.index] - keys[2]);
                        Guards.index++;
                    }
                }
            }

            return new String(cArr2);
        } catch (Throwable th) {
            // Passes the original throwable on unchanged, whether checked or unchecked.
            throw rethrow(th);
        }
    }

    public HexCodec() {
        // 初始化解码反向表
        this.init();
    }

    /**
     * 初始化 reverseTable，用于把 ASCII 字符转换成十六进制数值。
     * <p>
     * 映射规则：
     * - '0'-'9' -> 0-9
     * - 'a'-'f' -> 10-15
     * - 'A'-'F' -> 10-15（和小写一样）
     * - 其他字符保持为 -1（无效）
     *
     */
    private void init() {
        int i;
        // -1 marks every char that is not a hex digit.
        for (i = 0; i < this.reverseTable.length; i++) {
            this.reverseTable[i] = -1;
        }

        for (i = 0; i < this.hexDigits.length; i++) {
            this.reverseTable[this.hexDigits[i]] = (byte) i;
        }

        // Uppercase 'A'..'F' (65..70) take the values of lowercase 'a'..'f' (97..102).
        this.reverseTable[65] = this.reverseTable[97];
        this.reverseTable[66] = this.reverseTable[98];
        this.reverseTable[67] = this.reverseTable[99];
        this.reverseTable[68] = this.reverseTable[100];
        this.reverseTable[69] = this.reverseTable[101];
        this.reverseTable[70] = this.reverseTable[102];
    }

    /**
     * 把 Hex 字符串解码回二进制数据。
     * <p>
     * 每 2 个字符解码为 1 个字节。
     *
     */
    final byte[] decodeHex(String str, int offset, int length) throws IOException {
        if (str == null) {
            throw new NullPointerException(multiDecodeWithChecksum(false,
                    "",
                    new int[]{}).intern());
        }

        // length must not be negative and must not exceed the string's length.
        if (length < 0 || str.length() - length < 0) {
            throw new IndexOutOfBoundsException(multiDecodeWithChecksum(true,
                    "",
                    new int[]{}).intern());
        }

        // Each byte needs two chars, so an odd length is rejected.
        if ((length & 1) != 0) {
            throw new IOException(multiDecodeWithChecksum(false,
                    "",
                    new int[]{}).intern());
        }

        int outLen = length >>> 1;
        byte[] result = new byte[outLen];
        int pos = offset;
        for (int i = 0; i < outLen; i++) {
            // An invalid char looks up -1, and either position then makes the combined value
            // negative. For example, "a3" gives 10 << 4 | 3 = 163, which is stored as byte -93.
            int value = this.reverseTable[str.charAt(pos++)] << 4 | this.reverseTable[str.charAt(pos++)];
            // 出现无效字符时结果为负
            if (value < 0) {
                throw new IOException(multiDecodeWithChecksum(false,
                        "",
                        new int[]{}).intern());
            }
            result[i] = (byte) value;
        }
        return result;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // Generic erasure means the cast to T is not checked at run time, so checked throwables
        // leave without being declared; the RuntimeException return type lets callers write "throw
        // rethrow(th)".
        throw (T) th;
    }
}
