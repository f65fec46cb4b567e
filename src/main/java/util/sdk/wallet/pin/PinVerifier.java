package util.sdk.wallet.pin;

import util.sdk.core.pin.PinManager;
import util.sdk.wallet.device.CdcvmManager;

/**
 * Checks a wallet PIN entered by the cardholder.
 */
public final class PinVerifier {

    private static final PinVerifier instance = new PinVerifier();

    private PinVerifier() {
    }

    public static PinVerifier getInstance() {
        return instance;
    }

    /** True when the PIN is right (the cardholder counts as verified); else {@code triesLeft[0]} holds the tries left. */
    public boolean verify(byte[] pin, byte[] triesLeft) {
        boolean right = PinManager.getInstance().verify(pin, triesLeft);
        CdcvmManager.INSTANCE.setVerified(right);
        return right;
    }
}
