package util.payment;

import com.welrotec.mfs.mwsdk.payment.engine.ContactlessPaymentServiceListener;

/**
 * The contactless payment listener the payment flows report to.
 */
public final class AppContext {

    public static final AppContext INSTANCE = new AppContext();
    public static final AppContext instance = INSTANCE;

    private volatile ContactlessPaymentServiceListener listener;

    private AppContext() {
    }

    public ContactlessPaymentServiceListener getListener() {
        return listener;
    }

    public ContactlessPaymentServiceListener getContactlessListener() {
        return listener;
    }
}
