package com.galtador.welrotec.d1.d1pay;

import com.galtador.welrotec.d1.card.State;

/**
 * Generic listener notified when the state of a digital card changes.
 *
 * @see D1PayWallet#registerD1PayDataChangedListener(D1PayDataChangedListener)
 */

public interface D1PayDataChangedListener {

    /**
     * Called when the data of a digital card has changed.
     *
     * @param cardID -  card identifier.
     * @param state  - current state of the card.
     */
    void onDataChanged(String cardID, State state);

}
