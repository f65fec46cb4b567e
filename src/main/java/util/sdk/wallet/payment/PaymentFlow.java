package util.sdk.wallet.payment;

/**
 * Runs the cardholder verification of a payment on a worker thread once the payment start is signalled.
 */
public final class PaymentFlow {

    private static final String TAG = PaymentFlow.class.getName();

    public void startVerification() {
        new Thread(new VerificationTask(this)).start();
    }

    static String access$3700() {
        return TAG;
    }
}
