/*
 * Stores terms-and-conditions text and session bytes for enrollment, and turns acceptance into a
 * session object. setTerms and setSessionData keep their own copies of the caller's arrays.
 * getText converts the stored terms to a UTF-8 string. accept builds a TermsData session that
 * carries the session bytes and a generated name. getText and accept each write two log entries,
 * with tag and message built by the private decode helper, before doing their work. The byte
 * fields belong to each instance, while the counters are static and shared by every instance.
 */
package util.enrollment;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.TermsAndConditionSession;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.TermsAndConditions;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import util.h.xy.codec.CryptoUtils;
import util.h.xy.codec.Logger2;
import util.log.NativeLogger;
import util.crypto4.DecodeState;

public final class TermsAndConditionsImpl implements TermsAndConditions {

    // Control-flow counters
    private static int flowCheck;
    private static int flowCounter = 1;

    // Source characters for the string decoder
    private static char[] charTable = {};

    /**
     * UTF-8 bytes of the terms; stays null until setTerms receives a non-null array, and getText
     * then returns null.
     */
    private byte[] termsText;
    /**
     * Bytes handed to every session that accept creates; if setSessionData was never called with a
     * non-null array, sessions get null here.
     */
    private byte[] sessionData;

    @Override
    public final String getText() {
        int i = flowCounter + 31;
        flowCheck = i % 128;
        int i1 = i % 2;
        Logger2.log(decode(false, new int[]{}, "").intern(), decode(true, new int[]{}, null).intern());
        NativeLogger.debug(decode(true, new int[]{}, "").intern(), decode(true, new int[]{}, "").intern());
        // A new String is built on each call; bytes that are not valid UTF-8 come out as
        // replacement characters rather than causing an exception.
        String str = this.termsText != null ? new String(this.termsText, StandardCharsets.UTF_8) : null;
        int i2 = flowCheck + 33;
        flowCounter = i2 % 128;
        int i3 = i2 % 2;
        return str;
    }

    @Override
    public final TermsAndConditionSession accept() {
        int i = flowCounter + 25;
        flowCheck = i % 128;
        int i1 = i % 2;
        Logger2.log(decode(false, new int[]{}, "").intern(), decode(false, new int[]{}, "").intern());
        NativeLogger.debug(decode(true, new int[]{}, "").intern(), decode(true, new int[]{}, "").intern());
        // Each call builds a new session object, so calling accept twice yields two separate
        // sessions sharing the same session bytes.
        TermsAndConditionSession createSession = createSession();
        int i2 = flowCheck + 59;
        flowCounter = i2 % 128;
        int i3 = i2 % 2;
        return createSession;
    }

    /**
     * A null argument is ignored and leaves any earlier terms in place; it does not clear them.
     */
    public final void setTerms(byte[] bArr) {
        if ((bArr != null ? '4' : 'S')
                == '4') {
            int i = flowCheck + 123;
            flowCounter = i % 128;
            if (i % 2 == 0) {
                this.termsText = Arrays.copyOf(bArr, bArr.length);
                Object obj = null;
                obj.hashCode();
                throw null;
            }
            // The copy means later changes to the caller's array do not alter the stored terms.
            this.termsText = Arrays.copyOf(bArr, bArr.length);
        }
        int i = flowCheck + 91;
        flowCounter = i % 128;
        int i1 = i % 2;
    }

    /**
     * As with setTerms, null leaves the previous session data unchanged instead of clearing it.
     */
    public final void setSessionData(byte[] bArr) {
        if ((bArr != null ? '=' : 'D')
                == 'D') {
        } else {
            int i = flowCounter + 53;
            flowCheck = i % 128;
            int i1 = i % 2;
            // A manual copy into a new array, so the caller can reuse or wipe its buffer
            // afterwards.
            this.sessionData = new byte[bArr.length];
            System.arraycopy(bArr, 0, this.sessionData, 0, bArr.length);
            int i2 = flowCounter + 41;
            flowCheck = i2 % 128;
            int i3 = i2 % 2;
        }
    }

    private TermsAndConditionSession createSession() {
        TermsData termsData = new TermsData();
        // The stored array itself is passed on, not a further copy, so every session from this
        // object receives the same array reference.
        termsData.setData(this.sessionData);
        // The session name comes from CryptoUtils.generateKey on each call, not from the terms or
        // session bytes.
        termsData.setName(CryptoUtils.generateKey());
        int i = flowCounter + 1;
        flowCheck = i % 128;
        int i1 = i % 2;
        return termsData;
    }

    // Decodes an obfuscated string from the character table.
    private static String decode(boolean reverse, int[] iArr, String str) {
        byte[] bytes;
        try {
            bytes = str != null ? str.getBytes("") : null;
        } catch (UnsupportedEncodingException e) {
            throw sneakyThrow(e);
        }
        String result;
        // DecodeState.index is a shared static loop index, so the whole decode runs under
        // DecodeState.lock; without the lock, two threads decoding at once would move each other's
        // index.
        synchronized (DecodeState.lock) {
            // The four ints are start offset into charTable, length, a value subtracted from each
            // char, and a rotation count.
            int i4 = iArr[0];
            int i5 = iArr[1];
            int i6 = iArr[2];
            int i7 = iArr[3];
            char[] cArr2 = charTable;
            char[] cArr3 = new char[i5];
            System.arraycopy(cArr2, i4, cArr3, 0, i5);
            if (bytes != null) {
                char[] cArr4 = new char[i5];
                DecodeState.index = 0;
                char c = 0;
                while (DecodeState.index < i5) {
                    // Each output char is twice the source char, plus the matching byte when that
                    // byte is 1, minus the previous output char; for example, source 65 with byte
                    // 1 and previous 0 gives 131.
                    if (bytes[DecodeState.index] == 1) {
                        cArr4[DecodeState.index] = (char) ((cArr3[DecodeState.index] << 1) + 1 - c);
                    } else {
                        cArr4[DecodeState.index] = (char) ((cArr3[DecodeState.index] << 1) - c);
                    }
                    c = cArr4[DecodeState.index];
                    DecodeState.index++;
                }
                cArr3 = cArr4;
            }
            // Rotates left by i7 positions; with length 5 and i7 of 2, the order abcde becomes
            // cdeab.
            if (i7 > 0) {
                char[] cArr5 = new char[i5];
                System.arraycopy(cArr3, 0, cArr5, 0, i5);
                int i10 = i5 - i7;
                System.arraycopy(cArr5, 0, cArr3, i10, i7);
                System.arraycopy(cArr5, i7, cArr3, 0, i10);
            }
            if (reverse) {
                char[] cArr6 = new char[i5];
                DecodeState.index = 0;
                while (DecodeState.index < i5) {
                    cArr6[DecodeState.index] = cArr3[(i5 - DecodeState.index) - 1];
                    DecodeState.index++;
                }
                cArr3 = cArr6;
            }
            // The loop subtracts iArr[2] itself, which is the same value as i6.
            if (i6 > 0) {
                DecodeState.index = 0;
                while (DecodeState.index < i5) {
                    cArr3[DecodeState.index] = (char) (cArr3[DecodeState.index] - iArr[2]);
                    DecodeState.index++;
                }
            }
            result = new String(cArr3);
        }
        return result;
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at run time, so a checked exception leaves the method
        // without wrapping; declaring a RuntimeException return type lets callers write throw
        // sneakyThrow(e) so the compiler sees the path end.
        throw (T) thrown;
    }
}
