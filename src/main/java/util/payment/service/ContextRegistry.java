/*
 * activate starts a new thread for each call, running ContextRegistry$1. reportError posts
 * ContextRegistry$4 to the main thread. access$3800 holds the activation step itself: it checks
 * the card, records it in ServiceLocator, and marks a transaction active in CardStatusChecker.
 * Only after that does it tell the dispatcher the card is ready to tap.
 */
package util.payment.service;

import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;

import util.app.notify.NotifyHelper;
import util.card.DigitalCardWrapper;
import util.exceptions.StorageException;
import util.payment.CardStatusChecker;
import util.payment.callback.ListenerDispatcher;
import util.payment.core.service.ServiceLocator;

/**
 * Activates a card for a payment type on a worker thread; once active, the payment listener is told the card
 * is ready.
 */
public final class ContextRegistry {

    private static final String TAG = ContextRegistry.class.getName();

    private final ListenerDispatcher dispatcher;

    public ContextRegistry(ListenerDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void activate(PaymentType type, DigitalCardWrapper card, PaymentServiceListener listener) {
        // A fresh, unpooled thread is started per call, so the caller never blocks on activation.
        new Thread(new ContextRegistry$1(this, type, card, listener)).start();
    }

    public void reportError(PaymentServiceErrorCode code, String message, PaymentServiceListener listener) {
        NotifyHelper.getInstance().runOnMainThread(new ContextRegistry$4(this, code, message, listener));
    }

    static String access$3700() {
        return TAG;
    }

    static void access$3800(ContextRegistry registry, PaymentType type, DigitalCardWrapper card)
            throws StorageException, InternalComponentException {
        // A null card, or a card without a tokenized id, is rejected before any shared state
        // changes.
        if (card == null || card.getTokenizedCardID() == null) {
            throw new StorageException("no tokenized card to activate");
        }
        // The card and the active flag are both set before the ready event is posted, so they are
        // already in place when that event is handled.
        ServiceLocator.instance.setDigitalCard(card);
        CardStatusChecker.getInstance().setActive(true);
        registry.dispatcher.onReadyToTap();
    }
}
