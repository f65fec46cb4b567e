/*
 * Keeps the bytes of a string, encoded with the platform default charset, as a transaction-history
 * configuration and hands out copies of them.
 */
package util.eligibility;

import com.welrotec.mfs.mwsdk.mobilegateway.MGTransactionHistoryConfiguration;

public final class HttpRequestBuilder extends MGTransactionHistoryConfiguration {
    // Counters stepped by every accessor call.
    private static int prevState;
    private final byte[] rawBytes;
    private static int state = 1;

    public HttpRequestBuilder(String strParam) {
        this.rawBytes = strParam.getBytes();
    }

    public final byte[] getRawBytes() {
        int current = state;
        // (a ^ b) + ((a & b) << 1) equals a + b, so this is state + 43; from the initial 1 it
        // gives 44.
        int next = (current ^ 0x2b) + ((current & 0x2b) << 1);
        prevState = next % 128;
        int parity = next % 2;
        byte[] rawBytesRef = this.rawBytes.clone();
        int stored = prevState;
        int after = ((stored | 0x35) << 1) - (stored ^ 0x35);
        state = after % 128;
        int afterParity = after % 2;
        return rawBytesRef;
    }
}
