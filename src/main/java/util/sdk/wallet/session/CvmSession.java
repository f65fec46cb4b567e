package util.sdk.wallet.session;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

import util.sdk.wallet.device.CdcvmManager;

/**
 * The cardholder verification under way for a payment.
 */
public final class CvmSession {

    private CvmSession() {
    }

    /** Ends the verification; with {@code reset} the cardholder must be verified again. */
    public static void stop(boolean reset) throws InternalComponentException {
        if (reset) {
            CdcvmManager.INSTANCE.release();
        }
    }
}
