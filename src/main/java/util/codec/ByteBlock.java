/*
 * Wraps a byte array whose equality and hash depend only on its contents, so two blocks with the
 * same bytes count as equal and can share a map key. The bytes field is public and its array can
 * still be changed, which changes the hash of a block already held in a set or map. toString joins
 * a prefix built by decode with the hex form of the bytes from HexCodec, and isAllowed selects the
 * shift that decode uses.
 */
package util.codec;

import android.text.TextUtils;
import android.view.ViewConfiguration;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import util.core.text.cipher.ReverseCipherState;

public final class ByteBlock {
    public final byte[] bytes;

    public ByteBlock(byte[] buffer, int offset, int length) {
        byte[] newBytes = new byte[length];
        // Throws IndexOutOfBoundsException when offset plus length runs past the end of buffer.
        System.arraycopy(buffer, offset, newBytes, 0, length);
        this.bytes = newBytes;
    }

    public ByteBlock(int firstByte) {
        // Only the low eight bits are kept; 0x1A5 becomes the byte 0xA5.
        this.bytes = new byte[]{(byte) firstByte};
    }

    // True when bit 0x20 of the first byte is set
    public final boolean isAllowed() {
        // 0x6F gives true and 0x4F gives false; a zero-length block throws here, and toString does
        // too.
        return (this.bytes[0] & 0x20) != 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other == null || getClass() != other.getClass()) {
            return false;
        } else {
            return Arrays.equals(this.bytes, ((ByteBlock) other).bytes);
        }
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.bytes);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        String strDecode = "";
        int shift;
        if (isAllowed()) {
            shift = TextUtils.getOffsetAfter("", 0) + 127;
        } else {
            shift = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 127;
        }
        // Because numberFirst is true, decode reads only the byte input, so the null str and iArr
        // arguments are never touched.
        StringBuilder append = stringBuilder.append(decode(null, shift, null, strDecode).intern());
        byte[] bArr = this.bytes;
        return append.append(HexCodec.toHex(bArr, 0, bArr.length)).toString();
    }

    private static int key1 = 82;
    private static char[] alphabet = {'}', 'r', '\u007f'};
    /**
     * numberFirst and intFirst choose which input decode reads: bytes first, then chars, then the
     * int array.
     */
    private static boolean numberFirst = true;
    private static boolean intFirst = true;

    // Maps the input codes, read from the end, through the alphabet and subtracts key1
    private static String decode(String str, int i, int[] iArr, String bytes) {
        // In each branch, output position n reads input element length-1-n, adds i to byte values
        // or subtracts i from chars and ints, looks that up in alphabet, and subtracts key1; one
        // input byte b gives alphabet[b+i] minus key1.
        try {
            // ISO-8859-1 must be supported by every Java platform, so the catch below is not
            // expected to run.
            byte[] bb2 = bytes != null ? bytes.getBytes("ISO-8859-1") : null;
            char[] cc3 = str != null ? str.toCharArray() : null;
            // ReverseCipherState keeps length and index in shared static fields, so every user of
            // them must hold this lock.
            synchronized (ReverseCipherState.lock) {
                char[] cIn = alphabet;
                int nKey1 = key1;

                if (numberFirst) {
                    ReverseCipherState.length = bb2.length;

                    char[] cOut = new char[ReverseCipherState.length];
                    ReverseCipherState.index = 0;
                    while (ReverseCipherState.index < ReverseCipherState.length) {
                        cOut[ReverseCipherState.index] = (char) (((int) cIn[bb2[(ReverseCipherState.length - 1) - ReverseCipherState.index] + i]) - nKey1);
                        ReverseCipherState.index++;
                    }
                    return new String(cOut);
                } else if (intFirst) {
                    ReverseCipherState.length = cc3.length;

                    char[] cOut2 = new char[ReverseCipherState.length];
                    ReverseCipherState.index = 0;
                    while (ReverseCipherState.index < ReverseCipherState.length) {
                        cOut2[ReverseCipherState.index] = (char) (((int) cIn[(cc3[(ReverseCipherState.length - 1) - ReverseCipherState.index]) - i]) - nKey1);
                        ReverseCipherState.index++;
                    }
                    return new String(cOut2);
                } else {
                    ReverseCipherState.length = iArr.length;

                    char[] cOut3 = new char[ReverseCipherState.length];
                    ReverseCipherState.index = 0;
                    while (ReverseCipherState.index < ReverseCipherState.length) {
                        cOut3[ReverseCipherState.index] = (char) (((int) cIn[(iArr[(ReverseCipherState.length - 1) - ReverseCipherState.index]) - i]) - nKey1);
                        ReverseCipherState.index++;
                    }
                    return new String(cOut3);
                }
            }
        } catch (UnsupportedEncodingException e) {
            // sneakyThrow never returns; the throw in front of it lets decode end without a return
            // value.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, the cast does nothing at run time and the original checked
        // exception propagates unchanged.
        throw (T) thrown;
    }
}
