/*
 * Bridges a contactless payment between the payment SDK and the application's
 * ContactlessTransactionListener in both directions. SDK events go to the listener, with
 * transaction data, deactivation results and errors wrapped in D1 types. In turn, the listener
 * gets this object as its TSH linker and calls back through it to start authentication or to
 * release the CDCVM state held by CdcvmManager.
 */
package util.d1pay.wallet;

import com.galtador.welrotec.d1.D1Exception;
import com.galtador.welrotec.d1.d1pay.AuthenticationParameter;
import com.galtador.welrotec.d1.d1pay.ContactlessTransactionListener;
import com.galtador.welrotec.d1.d1pay.DeviceAuthenticationTimeoutCallback;
import com.galtador.welrotec.d1.d1pay.VerificationMethod;
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCard;
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardStatus;
import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.payment.PaymentBusinessManager;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.payment.engine.ContactlessPaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.DeactivationStatus;
import com.welrotec.mfs.mwsdk.payment.engine.PaymentService;
import com.welrotec.mfs.mwsdk.payment.engine.TransactionContext;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKError;

import util.sdk.wallet.config.CvmConfig;
import util.sdk.wallet.device.CdcvmManager;

/**
 * Hands the payment SDK's contactless events to the application's {@link ContactlessTransactionListener},
 * and the listener's requests back to the payment.
 */
public class ContactlessListenerAdapter implements ContactlessPaymentServiceListener, TshLinker {

    private final ContactlessTransactionListener listener;
    /**
     * Set by either setTimeoutCallback or registerDeviceAuthTimeoutCallback, and the later write
     * wins; volatile makes the write visible across threads.
     */
    private volatile DeviceAuthenticationTimeoutCallback timeoutCallback;

    public ContactlessListenerAdapter(ContactlessTransactionListener listener) {
        this.listener = listener;
        if (listener != null) {
            // Registering in the constructor lets the listener call startAuthenticate or
            // deactivate during the payment.
            listener.setTSHLinker(this);
        }
    }

    public void setTimeoutCallback(DeviceAuthenticationTimeoutCallback callback) {
        this.timeoutCallback = callback;
    }

    @Override
    public void onReadyToTap(PaymentService paymentService) {
        listener.onReadyToTap();
    }

    @Override
    public void onTransactionStarted() {
        listener.onTransactionStarted();
    }

    /** The first tap needs the cardholder verified: the listener is asked with the wallet's method. */
    @Override
    public void onFirstTapCompleted() {
        // The wallet's configured method is converted by constant name, so each CvmConfig method
        // needs a VerificationMethod constant of the same name; otherwise valueOf throws
        // IllegalArgumentException.
        listener.onAuthenticationRequired(VerificationMethod.valueOf(CvmConfig.INSTANCE.getVerificationMethod().name()));
    }

    @Override
    public void onTransactionCompleted(TransactionContext context) {
        // The data is set before onTransactionCompleted so the listener can already read it there.
        listener.setTransactionData(new TransactionDataAdapter(context));
        listener.onTransactionCompleted();
    }

    @Override
    public void onNextTransactionReady(DeactivationStatus status, DigitalizedCardStatus cardStatus, DigitalizedCard card) {
        // A null card gives a null tokenized id alongside the deactivation code and message.
        listener.onNextTransactionReady(new DeactivationResult(status.getCode(), status.getMessage()),
                card != null ? card.getTokenizedCardID() : null);
    }

    @Override
    public void onError(SDKError<PaymentServiceErrorCode> error) {
        listener.onError(ResultErrorMapper.mapError(error));
    }

    @Override
    public void onDelegatedDeviceAuthenticationSucceeded(long ttl) {
        // A successful delegated authentication marks CDCVM as verified; the ttl is not used.
        CdcvmManager.INSTANCE.setVerified(true);
    }

    @Override
    public void onDelegatedDeviceAuthenticationCancelled() {
        CdcvmManager.INSTANCE.release();
    }

    @Override
    public void registerDeviceAuthTimeoutCallback(DeviceAuthenticationTimeoutCallback callback) {
        this.timeoutCallback = callback;
    }

    @Override
    public void startAuthenticate(AuthenticationParameter authenticationParameter) {
        // The parameter is not passed on; this adapter is handed to the SDK as the listener for a
        // CONTACTLESS authentication.
        PaymentBusinessManager.getPaymentBusinessService().startAuthentication(this, PaymentType.CONTACTLESS);
    }

    @Override
    public void deactivate() {
        CdcvmManager.INSTANCE.release();
    }
}
