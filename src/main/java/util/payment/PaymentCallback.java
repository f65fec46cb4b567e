package util.payment;

/**
 * The answers the payment flows give back.
 */
public final class PaymentCallback {

    /**
     * No response data: the flow stopped (its listener was told why).
     */
    public static final byte[] EMPTY = new byte[0];
    public static final byte[] EMPTY_BYTES = EMPTY;

    private PaymentCallback() {
    }
}
