/*
 * Delivers the terms and issuer data to the listener's onSuccess after two log calls, each taking
 * a tag and message from decryptString. decryptString XORs the input chars against keyLong via
 * StringDecoder. It then mixes each char from index 4 onward with one of the first four chars and
 * drops those four. tickE and tickF are static counters updated before and after the callback.
 */
package util.eligibility;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.IssuerData;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.CardEligibilityListener;

import util.h.xy.codec.Logger2;
import util.enrollment.TermsAndConditionsImpl;
import util.log.NativeLogger;
import util.crypto4.StringDecoder;

/**
 *
 * Passes the TermsAndConditions and IssuerData to the listener.
 *
 */
final class IssuerSuccessNotifier implements Runnable{

    final EligibilityService service;
    final CardEligibilityListener listener;
    final TermsAndConditionsImpl terms;
    final IssuerData issuerData;

    IssuerSuccessNotifier(EligibilityService service, CardEligibilityListener listener,
        TermsAndConditionsImpl terms, IssuerData issuerData) {
        this.service = service;
        this.listener = listener;
        this.terms = terms;
        this.issuerData = issuerData;
    }

    public void run() {
        int seed = tickF + 43;
        tickE = seed % 128;
        Logger2.log(decryptString("", KeyEvent.getDeadChar(0, 0)).intern(), decryptString("", -1 - TextUtils.lastIndexOf("", '0', 0, 0)).intern());
        NativeLogger.debug(decryptString("", ViewConfiguration.getDoubleTapTimeout() >> 16).intern(), decryptString("", KeyEvent.normalizeMetaState(0)).intern());
        // The callback runs on whichever thread executes this Runnable, after both log calls.
        listener.onSuccess(terms, issuerData);
        int next = tickE + 79;
        tickF = next % 128;
        // Never taken at run time; part of the obfuscated control flow.
        if ((next % 2 != 0 ? 20 : 92) == 20) {
            ((IssuerSuccessNotifier) null).superHashCode();
            throw null;
        }
	}


    private static long keyLong = 8556630524249032766L;
    private static int tickF;
    private static int tickE = 1;
    private static String decryptString(String encoded, int offset) {
        // A null input passes null on to xorChars.
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        synchronized(StringDecoder.lock) {
            char[] decoded = StringDecoder.xorChars(keyLong, chars, offset);
            StringDecoder.index = 4;
            // The first four decoded chars serve as a key block. The char at i is XORed with
            // decoded[i % 4] and (i - 4) * keyLong, truncated to 16 bits; for i = 5 that is
            // decoded[1] and keyLong times one.
            while (StringDecoder.index < decoded.length) {
                StringDecoder.scale = StringDecoder.index - 4;
                decoded[StringDecoder.index] = (char) (decoded[StringDecoder.index] ^ decoded[StringDecoder.index % 4] ^ StringDecoder.scale * keyLong);
                StringDecoder.index++;
            }
            // With fewer than four decoded chars the count here is negative and the String
            // constructor throws.
            return new String(decoded, 4, decoded.length - 4);
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
