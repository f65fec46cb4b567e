/*
 * Whatever source it is given, reset ends the PaymentSession and returns null.
 */
package util.cardholder.verify;

import util.holder.PaymentSession;

/**
 * Ends the payment session.
 */
public class CardSessionReset {

    public Object reset(Object source) {
        PaymentSession.INSTANCE.end();
        return null;
    }
}
