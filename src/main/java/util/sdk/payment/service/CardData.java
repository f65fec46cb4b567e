/*
 * startAuthentication runs PaymentBridge's SDK-state and upgrade checks, then looks up the default
 * card id for the payment type. It records the listener and a new Service in the shared holder,
 * then asks a ContextRegistry to activate that card. Lookup failures go to the listener through
 * the registry's reportError. getActivatedPaymentService returns the Service of the last start
 * that found a card.
 */
package util.sdk.payment.service;

import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.payment.PaymentBusinessService;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.PaymentService;

import util.card.DigitalCardWrapper;
import util.card2.CardInfoService;
import util.payment.PaymentBridge;
import util.payment.callback.ListenerDispatcher;
import util.payment.service.ContextRegistry;
import util.payment.service.PaymentServiceHolder;

/**
 * The payment business service: checks the SDK, activates the default card of the payment type asked for and
 * reports it ready to the listener.
 */
public final class CardData implements PaymentBusinessService {

    private static final CardData INSTANCE = new CardData();

    private final PaymentServiceHolder holder = new PaymentServiceHolder();

    private CardData() {
    }

    public static CardData getInstance() {
        return INSTANCE;
    }

    @Override
    public void startAuthentication(PaymentServiceListener listener, PaymentType paymentType) {
        // A non-null status word from either check stops the start before any registry is built.
        // The listener was already passed to that check.
        if (PaymentBridge.checkSdkState(listener) != null || PaymentBridge.checkUpgrade(listener) != null) {
            return;
        }
        Service service = new Service(paymentType, listener);
        ContextRegistry registry = new ContextRegistry(new ListenerDispatcher(service));
        String cardId;
        try {
            // A storage failure and a missing default card are reported separately, as
            // STORAGE_COMPONENT_ERROR and NO_DEFAULT_CARD.
            cardId = CardInfoService.getCardIdFor(paymentType);
        } catch (InternalComponentException e) {
            registry.reportError(PaymentServiceErrorCode.STORAGE_COMPONENT_ERROR, e.getMessage(), listener);
            return;
        }
        if (cardId == null) {
            registry.reportError(PaymentServiceErrorCode.NO_DEFAULT_CARD, "no default card for " + paymentType, listener);
            return;
        }
        // The listener and service are set together under the lock that getActivatedPaymentService
        // also takes. A start that fails before this point leaves the previous service in place.
        synchronized (holder) {
            holder.setListener(listener);
            holder.setPaymentService(service);
        }
        // The card id is passed as both arguments of the wrapper.
        registry.activate(paymentType, new DigitalCardWrapper(cardId, cardId), listener);
    }

    @Override
    public PaymentService getActivatedPaymentService() {
        synchronized (holder) {
            return holder.getPaymentService();
        }
    }

    /** One payment service: its type and the listener of its events. */
    private static final class Service implements PaymentService {

        private final PaymentType type;
        private final PaymentServiceListener listener;

        Service(PaymentType type, PaymentServiceListener listener) {
            this.type = type;
            this.listener = listener;
        }

        @Override
        public PaymentType getType() {
            return type;
        }

        @Override
        public PaymentServiceListener getPaymentServiceListener() {
            return listener;
        }
    }
}
