package com.galtador.welrotec.d1.d1pay;

import android.content.Context;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.payment.sdkconfig.SDKDataController;
import com.galtador.welrotec.d1.D1Exception;
import com.galtador.welrotec.d1.D1Task;
import com.galtador.welrotec.d1.card.CardAction;
import com.galtador.welrotec.d1.card.CardDigitizationState;
import com.galtador.welrotec.d1.core.D1CException;

import java.util.Map;

import util.d1pay.core.config.ConfigHolder;
import util.d1pay.wallet.CdcvmPolicy;
import util.d1pay.wallet.D1PayWalletImpl;

/**
 * Public API of the D1Pay wallet.
 *
 * @see D1PayConfigParams
 */

public interface D1PayWallet {

    /**
     * Static, so it runs without a wallet instance. It wipes all SDK data and then resets the
     * stored configuration.
     */
    static void reset(Context context) throws D1Exception {
        // Checked first, so a bad context throws before any data is touched.
        D1PayWalletImpl.verifyParams(context);

        // wipe the SDK data
        try {
            // Disabled before the wipe, so the policy stays off even when wipeAll then fails.
            CdcvmPolicy.setEnabled(false);
            // If this throws, it is rethrown as ERROR_D1PAY and the config reset below never runs.
            SDKDataController.INSTANCE.wipeAll(context);
        } catch (InternalComponentException ex) {
            throw new D1Exception(D1Exception.ErrorCode.ERROR_D1PAY, ex);
        }

        try {
            // A D1CException here is swallowed, so reset still returns normally once the SDK wipe
            // has succeeded.
            ConfigHolder.getInstance().reset();
        } catch (D1CException ignore) {
            // do nothing
        }
    }

    /**
     * Get the digitization state of the card
     *
     * @param cardId   card Identifier (required)
     * @param callback Callback<CardDigitizationState> (required)
     */
    void getCardDigitizationState(String cardId, D1Task.Callback<CardDigitizationState> callback);

    /**
     * This method is used to get all digitized cards.
     *
     * @param callback D1Task.Callback receiving a {@link Map} of {@link D1PayDigitalCard}
     * @see D1PayDigitalCard
     */
    void getDigitalCardList(D1Task.Callback<Map<String, D1PayDigitalCard>> callback);

    /**
     * This method is used to get the digitized card
     *
     * @param cardId   The card identifier
     * @param callback D1Task.Callback receiving the {@link D1PayDigitalCard}
     * @see D1PayDigitalCard
     */
    void getDigitalCard(final String cardId, D1Task.Callback<D1PayDigitalCard> callback);

    /**
     * Digitize a card
     *
     * @param panUid   card identifier
     * @param callback D1Task.Callback with {@link Void} type, notified of success or failure.
     *                 Card state changes are reported through {@link D1PayDataChangedListener}.
     * @see D1PayDataChangedListener
     */
    void addDigitalCard(String panUid, final D1Task.Callback<Void> callback);

    /**
     * Replenish the card
     *
     * @param cardId                 card Identifier (required)
     * @param cvmRequired            whether device authentication is required
     * @param authenticationCallback DeviceAuthenticationCallback used when authentication is needed
     * @param callback               Callback<Void> notified on completion of replenishment
     */
    void replenish(final String cardId, final boolean cvmRequired, final
    DeviceAuthenticationCallback authenticationCallback, D1Task.Callback<Void> callback);

    /**
     * Applies the given action to a digital card.
     *
     * @param cardID   -  card identifier.
     * @param card     - card to be updated.
     * @param event    - action to apply.
     * @param callback - receives true if the operation succeeded.
     * @see D1PayDataChangedListener
     */
    void updateDigitalCard(final String cardID, final D1PayDigitalCard card, final CardAction
            event, final D1Task.Callback<Boolean> callback);

    /**
     * Register global handler for state changes of the digitized cards.
     *
     * @param element - handler.
     */
    void registerD1PayDataChangedListener(D1PayDataChangedListener element);


    /**
     * Unregister the data changed listener.
     */
    void unRegisterD1PayDataChangedListener();

    /**
     * This method is used to start manual mode payment.
     */
    void startManualModePayment(String cardID);

    /**
     * This method is used to set contactless transaction allowed.
     */
    void setContactlessTransactionAllowed(boolean contactlessTransactionAllowed);

    /**
     * This method is used to get default payment digital card.
     *
     * @param callback receives the default card id
     */
    void getDefaultPaymentDigitalCard(D1Task.Callback<String> callback);

    /**
     * This method is used to set default payment digital card id.
     */
    void setDefaultPaymentDigitalCard(String cardId, D1Task.Callback<Void> callback);

    /**
     * This method is used to unset default payment digital card id.
     */
    void unsetDefaultPaymentDigitalCard(D1Task.Callback<Void> callback);

    /**
     * Replenish ODA
     */
    void replenishODA(String cardID, D1Task.Callback<Void> callback);

}
