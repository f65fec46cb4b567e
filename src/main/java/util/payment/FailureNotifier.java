package util.payment;

import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;

/**
 * Reports a failed payment, by its packed error code, to the listener.
 */
final class FailureNotifier implements Runnable {

    final PaymentServiceListener listener;
    final int errorCode;

    FailureNotifier(PaymentServiceListener listener, int errorCode) {
        this.listener = listener;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onError(ErrorFactory.createFromCode(errorCode));
        }
    }
}
