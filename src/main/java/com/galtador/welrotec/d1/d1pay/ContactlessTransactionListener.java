package com.galtador.welrotec.d1.d1pay;

import com.galtador.welrotec.d1.D1Exception;

import util.d1pay.wallet.TransactionCallbacks;

/**
 * <p>Set through {@link D1PayConfigParams#setContactlessTransactionListener(ContactlessTransactionListener)};
 * implementations provide {@link #onAuthenticationRequired(VerificationMethod)} and the other callbacks.
 *
 * <p>This listener will be notified when contactless transaction processing is in
 * progress
 *
 */

public abstract class ContactlessTransactionListener extends TransactionCallbacks {

    @Override
    public abstract void onReadyToTap();

    @Override
    public abstract void onTransactionStarted();

    @Override
    public abstract void onTransactionCompleted();

    /**
     * Optional override: the default does nothing, so unhandled interruptions are dropped.
     */
    @Override
    public void onTransactionInterrupted(D1Exception e, int n) {
    }

    /**
     * Optional override: the default ignores the deactivation status and card id.
     */
    @Override
    public void onNextTransactionReady(DeactivationStatus deactivationStatus, String cardId) {
    }

    @Override
    public abstract void onError(D1Exception e);

    @Override
    public abstract void onAuthenticationRequired(VerificationMethod verificationMethod);

    /**
     * Passes ttl on unchanged; when mTshLinker is null the call is dropped with no error and no
     * callback.
     */
    public void onDelegatedDeviceAuthenticationSucceeded(long ttl) {
        if (mTshLinker != null) {
            mTshLinker.onDelegatedDeviceAuthenticationSucceeded(ttl);
        }
    }

    public void onDelegatedDeviceAuthenticationCancelled() {
        if (mTshLinker != null) {
            mTshLinker.onDelegatedDeviceAuthenticationCancelled();
        }
    }

    /**
     * Final so subclasses cannot skip forwarding; the callback is not registered while mTshLinker
     * is null.
     */
    public final void registerDeviceAuthTimeoutCallback(DeviceAuthenticationTimeoutCallback callback) {
        if (mTshLinker != null) {
            mTshLinker.registerDeviceAuthTimeoutCallback(callback);
        }
    }

    /**
     * Authentication does not start while mTshLinker is null, so no DeviceAuthenticationCallback
     * method is ever invoked.
     */
    public final void startAuthenticate(AuthenticationParameter authenticationParameter) {
        if (mTshLinker != null) {
            mTshLinker.startAuthenticate(authenticationParameter);
        }
    }

    /**
     * Requests deactivation from the linked component, if one is set.
     */
    public final void deactivate() {
        if (mTshLinker != null) {
            mTshLinker.deactivate();
        }
    }

    /**
     * Returns the current transaction data.
     *
     * @return the transaction data.
     */
    public final TransactionData getTransactionData() {
        return mTransactionData;
    }

}
