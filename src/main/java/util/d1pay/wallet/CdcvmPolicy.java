/*
 * Runs one card digitization at a time through the enrollment service and sets the wallet's CDCVM
 * policy. digitizeCard claims the static digitizing flag, locks the shared WalletSessionManager
 * session and checks eligibility; on success it starts digitization with a Digitization listener.
 * Each error or end path shown calls finish, which clears the flag and unlocks the session before
 * the caller's callback runs. On completion the gateway's digital card id is stored as the card's
 * delegated auth token, which CardManager reads later, and the session listener is told the card's
 * new state.
 */
package util.d1pay.wallet;

import com.galtador.welrotec.d1.D1Exception;
import com.galtador.welrotec.d1.D1Task;
import com.galtador.welrotec.d1.card.State;
import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayError;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.IDVMethod;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.IssuerData;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.TermsAndConditions;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.CardEligibilityListener;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.MGDigitizationListener;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKController;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKServiceState;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import util.d1pay.core.config.ConfigHolder;
import util.eligibility.CardServiceFactory;
import util.eligibility.EligibilityService;
import util.sdk.wallet.device.CdcvmManager;
import util.sdk.wallet.state.CvmPolicy;

/**
 * D1Pay's cardholder-verification policy and card digitization: a card is digitized through the
 * mobile gateway (eligibility, then digitization); while that runs the wallet is locked and CDCVM
 * is enforced.
 */
public final class CdcvmPolicy {

    /** The policies D1Pay applies. */
    static final Policies policyPkcs7 = new Policies();

    /**
     * Shared by all instances: true from a successful claim in digitizeCard until finish runs;
     * refreshLockStatus copies it into the session lock.
     */
    private static final AtomicBoolean digitizing = new AtomicBoolean();

    public CdcvmPolicy() {
    }

    /** Turns consumer-device cardholder verification on or off for payments. */
    public static void setEnabled(boolean enabled) {
        CdcvmManager.INSTANCE.setCvmPolicy(enabled ? CvmPolicy.ENABLED : CvmPolicy.DISABLED);
    }

    static void applyPolicy(CvmPolicy policy) {
        CdcvmManager.INSTANCE.setCvmPolicy(policy);
    }

    /** Brings the wallet's lock in line with the digitization under way, if any. */
    static void refreshLockStatus() {
        WalletSessionManager.getDefault().setLocked(digitizing.get());
    }

    /** The payment SDK must run before a card can be added. */
    void assertCoreWrapper() {
        // Any state other than STATE_INITIALIZED is rejected with an unchecked exception wrapping
        // ERROR_D1PAY_UNRECOVERABLE.
        if (SDKController.getInstance().getSDKServiceState() != SDKServiceState.STATE_INITIALIZED) {
            throw new IllegalStateException(new D1Exception(D1Exception.ErrorCode.ERROR_D1PAY_UNRECOVERABLE));
        }
    }

    void digitizeCard(final String cardId, final D1Task.Callback<Void> callback) {
        // compareAndSet makes the claim atomic: a second call while one runs gets ERROR_D1PAY at
        // once and leaves the running digitization's flag and lock untouched.
        if (!digitizing.compareAndSet(false, true)) {
            callback.onError(new D1Exception(D1Exception.ErrorCode.ERROR_D1PAY));
            return;
        }
        WalletSessionManager.getDefault().setLocked(true);
        final EligibilityService service = (EligibilityService) CardServiceFactory.createEnrollmentService();
        // The card id's UTF-8 bytes go in as the first argument and the id itself as the third.
        service.checkEligibility(cardId.getBytes(StandardCharsets.UTF_8), null, cardId, null, null,
                new CardEligibilityListener() {
                    @Override
                    public void onSuccess(TermsAndConditions terms, IssuerData issuerData) {
                        // A successful eligibility check starts digitization without passing on
                        // the terms or issuer data; the flag stays set until the Digitization
                        // listener ends it.
                        service.digitize(cardId, null, null, null, null, null, null, null, new Digitization(cardId, callback));
                    }

                    @Override
                    public void onError(MobileGatewayError error) {
                        // finish runs before the callback, so the caller sees an unlocked wallet
                        // and may start another digitization from inside the callback.
                        finish();
                        callback.onError(ResultErrorMapper.mapError(error));
                    }
                });
    }

    private static void finish() {
        digitizing.set(false);
        WalletSessionManager.getDefault().setLocked(false);
    }

    /** Follows the digitization of one card until the gateway completes it. */
    private static final class Digitization implements MGDigitizationListener {

        private final String cardId;
        private final D1Task.Callback<Void> callback;

        Digitization(String cardId, D1Task.Callback<Void> callback) {
            this.cardId = cardId;
            this.callback = callback;
        }

        @Override
        public void onCPSActivationCodeAcquired(String activationCode, byte[] activationData) {
        }

        @Override
        public void onSelectIDVMethod(List<IDVMethod> idvMethods) {
            // An identity-verification request ends the call as a success: the card is reported as
            // PENDING_IDV, and the offered methods are not used here.
            finish();
            WalletSessionManager.getDefault().notifyDataChanged(cardId, State.PENDING_IDV);
            callback.onSuccess(null);
        }

        @Override
        public void onComplete(String digitalCardId) {
            // The token is stored before the ACTIVE notice, so a listener reacting to that notice
            // can already read the card through CardManager.
            ConfigHolder.getInstance().putDelegatedAuthToken(cardId, digitalCardId);
            finish();
            WalletSessionManager.getDefault().notifyDataChanged(cardId, State.ACTIVE);
            callback.onSuccess(null);
        }

        @Override
        public void onError(MobileGatewayError error) {
            finish();
            callback.onError(ResultErrorMapper.mapError(error));
        }
    }

    /** CDCVM policies, by name. */
    static final class Policies {

        /** The policy while a card is being digitized: verification enforced. */
        final CvmPolicy encryptPKCS7 = CvmPolicy.ENFORCED;
    }
}
