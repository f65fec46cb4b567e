package util.payment;

import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.payment.engine.ContactlessPaymentServiceListener;

/**
 * An event could not be reported (no application context): the current contactless listener hears that the
 * SDK is not initialized.
 */
final class CurrentListenerNotifier implements Runnable {

    final ContactlessPaymentServiceListener listener;

    CurrentListenerNotifier(ContactlessPaymentServiceListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onError(ErrorFactory.create(PaymentServiceErrorCode.PAYMENT_NOT_ALLOWED_SDK_NOT_INITIALIZED,
                    "no application context"));
        }
    }
}
