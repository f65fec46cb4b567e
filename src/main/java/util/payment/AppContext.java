/*
 * Finds the listener by going from PaymentBusinessManager to the activated payment service, then
 * to that service's listener. The result is null unless that listener is contactless. INSTANCE and
 * instance refer to the same object.
 */
package util.payment;

import com.welrotec.mfs.mwsdk.payment.PaymentBusinessManager;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.ContactlessPaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.PaymentService;

/**
 * The contactless payment listener the payment flows report to: the listener of the activated payment service.
 */
public final class AppContext {

    public static final AppContext INSTANCE = new AppContext();
    public static final AppContext instance = INSTANCE;

    private AppContext() {
    }

    public ContactlessPaymentServiceListener getListener() {
        PaymentService service = PaymentBusinessManager.getPaymentBusinessService().getActivatedPaymentService();
        PaymentServiceListener listener = service != null ? service.getPaymentServiceListener() : null;
        // A null listener also fails instanceof, so both "no activated service" and
        // "non-contactless listener" give null.
        return listener instanceof ContactlessPaymentServiceListener ? (ContactlessPaymentServiceListener) listener : null;
    }

    public ContactlessPaymentServiceListener getContactlessListener() {
        // An alias of getListener, with the same lookup and the same null cases.
        return getListener();
    }
}
