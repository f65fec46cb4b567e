package com.galtador.welrotec.d1.d1pay;

import com.galtador.welrotec.d1.card.Scheme;
import com.galtador.welrotec.d1.card.State;

/**
 * A digitized card as returned by getDigitalCard and getDigitalCardList.
 */
public interface D1PayDigitalCard {

    /**
     * The identifier to pass as cardId or cardID to the D1PayWallet methods for this card.
     */
    String getCardID();

    /**
     * A snapshot state; later changes arrive through D1PayDataChangedListener.onDataChanged for
     * the same card id.
     */
    State getState();

    /**
     * Get card short number.
     *
     * @return card number last 4 digits.
     */
    String getLast4();

    /**
     * Scheme of the card.
     *
     * @return Card scheme.
     */
    Scheme getScheme();

    /**
     * Card Expire Date.
     *
     * @return a String representing the ExpireDate.
     */
    String getExpiryDate();

    /**
     * Whether this card is selected as the default payment card or not.
     *
     * @return true if card is a default, otherwise false.
     */
    boolean isDefaultCard();

    /**
     * Whether this card needs a replenishment for the contactless transactions to be enabled or not.
     *
     * @return true if replenishment is needed otherwise false.
     */
    boolean isReplenishmentNeeded();

    /**
     * Indicate if authentication is required before the replenishment
     *
     * @return boolean if authentication is required or not
     */
    boolean isAuthenticationRequiredBeforeReplenishment();

    /**
     * Get the number of payments left on the card
     *
     * @return int payments left on card
     */
    int getNumberOfPaymentsLeft();

    /**
     * Get the TnC url
     *
     * @return TnC URL
     */
    String getTncURL();

    /**
     * Whether this card needs a replenishment with ODA for the contactless transactions to be enabled or not.
     *
     * @return true if ODA replenishment is needed otherwise false.
     */
    boolean isODAReplenishmentNeeded();

}
