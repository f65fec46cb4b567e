package util.auth;

/**
 * A device keyguard authentication asked for a payment; the outcome goes to its callback.
 */
public class PaymentRequest {

    private final CvmCallback callback;

    public PaymentRequest(CvmCallback callback) {
        this.callback = callback;
    }
}
