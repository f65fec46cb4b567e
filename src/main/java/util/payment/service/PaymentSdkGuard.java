package util.payment.service;

import util.app.notify.NotifyHelper;

/**
 * Whether the payment SDK has the application context it needs to report events.
 */
public final class PaymentSdkGuard {

    private PaymentSdkGuard() {
    }

    public static boolean check() {
        return NotifyHelper.getInstance().getAppContext() != null;
    }
}
