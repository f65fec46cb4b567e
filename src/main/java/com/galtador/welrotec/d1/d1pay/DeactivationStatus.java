package com.galtador.welrotec.d1.d1pay;

/**
 * Outcome of ending a contactless transaction.
 *
 * @see ContactlessTransactionListener#onNextTransactionReady(DeactivationStatus, String)
 */
public interface DeactivationStatus {

    enum Code {
        SUCCESS,
        FAIL
    }

    Code getCode();

    String getMessage();
}
