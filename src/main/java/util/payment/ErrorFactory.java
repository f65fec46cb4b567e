package util.payment;

import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.payment.engine.ContactlessPaymentServiceListener;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKController;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKError;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKServiceState;

import util.app.notify.NotifyHelper;
import util.crypto2.SdkErrorInfo;

/**
 * Builds the errors the payment listeners receive. A packed error code holds the
 * {@link PaymentServiceErrorCode} ordinal in its second byte and a detail in its low byte.
 */
public final class ErrorFactory {

    /** The SDK state the payment callbacks check. */
    public static final Controller sdkController = new Controller();

    private ErrorFactory() {
    }

    public static SDKError<PaymentServiceErrorCode> create(PaymentServiceErrorCode code, String message) {
        return new SdkErrorInfo<>(code, message);
    }

    /** The error of a packed code; an unknown ordinal gives INTERNAL_ERROR. */
    public static SDKError<PaymentServiceErrorCode> createFromCode(int packedCode) {
        int ordinal = (packedCode >> 8) & 0xFF;
        PaymentServiceErrorCode[] codes = PaymentServiceErrorCode.values();
        PaymentServiceErrorCode code = ordinal < codes.length ? codes[ordinal] : PaymentServiceErrorCode.INTERNAL_ERROR;
        return new SdkErrorInfo<>(code, code.name() + " (" + (packedCode & 0xFF) + ")");
    }

    public static SDKError<PaymentServiceErrorCode> createForCode(int packedCode) {
        return createFromCode(packedCode);
    }

    /** Tells the current contactless listener, on the main thread. */
    public static void reportError(PaymentServiceErrorCode code, String message) {
        ContactlessPaymentServiceListener listener = AppContext.instance.getContactlessListener();
        if (listener != null) {
            NotifyHelper.getInstance().runOnMainThread(() -> listener.onError(create(code, message)));
        }
    }

    /** Whether a payment transaction is under way. */
    public static boolean check() {
        return CardStatusChecker.getInstance().getStatus().isActive();
    }

    /** Ends the payment phase a timer ran out on. */
    public static void checkState() {
        CardStatusChecker.getInstance().setActive(false);
    }

    /** The SDK controller as the payment callbacks see it. */
    public static final class Controller {

        Controller() {
        }

        /** Whether the payment SDK is initialized. */
        public boolean verify() {
            return SDKController.getInstance().getSDKServiceState() == SDKServiceState.STATE_INITIALIZED;
        }
    }
}
