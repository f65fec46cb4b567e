/*
 * Handles the outcome of replenishment preparation started by WalletSdkManager.startReplenishment,
 * carrying the card id, default-card flag, result callback and device-authentication callback from
 * that call. When preparation completes it asks WalletSdkManager to send the replenishment
 * request. When preparation reports that authentication is needed, it runs device CVM
 * verification, forwards each verification event to the authentication callback, and on success
 * starts preparation again. Internal and RSA-signature failures are mapped and reported through
 * the result callback.
 */
package util.d1pay.wallet;

import com.welrotec.mfs.mwsdk.cdcvm.DeviceCVMVerifier;
import com.welrotec.mfs.mwsdk.cdcvm.DeviceCVMVerifierInput;
import com.welrotec.mfs.mwsdk.cdcvm.DeviceCVMVerifyListener;
import com.welrotec.mfs.mwsdk.provisioning.listener.ReplenishmentPrepListener;
import com.welrotec.mfs.mwsdk.provisioning.model.ReplenishmentPrepStatus;
import com.welrotec.mfs.mwsdk.provisioning.sdkconfig.ReplenishmentPrepService;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKError;
import com.galtador.welrotec.d1.D1Task;
import com.galtador.welrotec.d1.d1pay.D1PayConfigParams;
import com.galtador.welrotec.d1.d1pay.DeviceAuthenticationCallback;
import util.d1pay.core.wallet.CardRecord;

final class ReplenishmentPrepCallback implements ReplenishmentPrepListener {

    final WalletSdkManager walletSdkManager;
    final String cardId;

    final D1Task.Callback callback;
    final DeviceAuthenticationCallback authCallback;
    final boolean isDefaultCard;

    /**
     * The same service instance that startReplenishment used, so the verifier comes from the
     * service that reported the failure.
     */
    final ReplenishmentPrepService prepService;

    ReplenishmentPrepCallback(WalletSdkManager walletSdkManager, final String cardId, final boolean isDefaultCard, final D1Task.Callback callback, ReplenishmentPrepService replenishmentPrepService, DeviceAuthenticationCallback deviceAuthenticationCallback) {
        this.walletSdkManager = walletSdkManager;
        this.cardId = cardId;
        this.isDefaultCard = isDefaultCard;
        this.callback = callback;
        this.prepService = replenishmentPrepService;
        this.authCallback = deviceAuthenticationCallback;
    }


    /**
     * Progress updates are not forwarded to either callback.
     */
    @Override
    public final void onPreparationProgressUpdate(ReplenishmentPrepStatus prepStatus, String str) {

    }

    @Override
    public final void onPreparationComplete() {
        WalletSdkManager.requestReplenishment(cardId, isDefaultCard, callback);
    }

    @Override
    public final void onPreparationFailed(SDKError<ReplenishmentPrepStatus> sDKError) {

        switch (sDKError.getErrorCode()) {
            case NEEDS_AUTHENTICATION:
                // The global config params are cast to CardRecord, so they must be that type. Its
                // four string values, which WalletSdkManager.initialize rejects when empty, form
                // the verifier input.
                final CardRecord param = (CardRecord) D1PayConfigParams.getInstance();
                final DeviceCVMVerifierInput deviceCVMVerifierInput = new DeviceCVMVerifierInput(param.DigitalizedCardErrorCodes(), param.unsetDefaultCard(), param.getAllCards(), param.DigitalizedCardManager());
                final DeviceCVMVerifier deviceCVMVerifier = this.prepService.getDeviceCVMVerifier();
                // The listener is attached before startAuthentication so that no verification
                // event arrives without a receiver.
                deviceCVMVerifier.setDeviceCVMVerifyListener(new DeviceCVMVerifyListener() {

                    @Override
                    public final void onVerifyError(SDKError<Integer> error) {
                        // The SDK reports the error code as an Integer, which is narrowed to int
                        // for the authentication callback.
                        authCallback.onError((int) error.getErrorCode());
                    }

                    @Override
                    public final void onVerifyHelp(int i, CharSequence charSequence) {
                        authCallback.onHelp(i, charSequence);
                    }

                    @Override
                    public final void onVerifyFailed() {
                        authCallback.onFailed();
                    }

                    @Override
                    public final void onVerifySuccess() {
                        authCallback.onSuccess();
                        // The caller hears of success first. Preparation then restarts with a
                        // fresh callback, so a repeated NEEDS_AUTHENTICATION prompts for
                        // verification again.
                        WalletSdkManager.startReplenishment(walletSdkManager, cardId, isDefaultCard, authCallback, callback);
                    }
                });
                deviceCVMVerifier.startAuthentication(deviceCVMVerifierInput);
                break;
            case INTERNAL_ERROR:
                callback.onError(ResultErrorMapper.mapError(sDKError));
                break;
            case FAILED_TO_GENERATE_RSA_SIGNATURE:
                callback.onError(ResultErrorMapper.mapError(sDKError));
                break;

        }
    }
}
