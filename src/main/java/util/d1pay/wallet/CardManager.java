/*
 * Reads D1Pay cards off the caller's thread. Each public entry point hands its work to
 * CryptoHelper's executor and answers through a D1Task callback. readCard resolves a D1 card id to
 * the delegated auth token held by ConfigHolder, then to the payment SDK's tokenized id and
 * digitized card. It builds the card value from the card's details, its active state, the
 * replenishment service's authentication state and whether it is the contactless default. The
 * default-card methods read, set or remove the CONTACTLESS payment type through
 * CardServiceFactory's service, and ResultErrorMapper turns SDK failures into D1 errors.
 */
package util.d1pay.wallet;

import com.galtador.welrotec.d1.D1Exception;
import com.galtador.welrotec.d1.D1Task;
import com.galtador.welrotec.d1.card.Scheme;
import com.galtador.welrotec.d1.card.State;
import com.galtador.welrotec.d1.core.D1CException;
import com.galtador.welrotec.d1.d1pay.D1PayDigitalCard;
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCard;
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardDetails;
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardManager;
import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.provisioning.ProvisioningServiceManager;
import com.welrotec.mfs.mwsdk.provisioning.model.AuthenticationState;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import util.card2.CardServiceFactory;
import util.d1pay.core.config.ConfigHolder;
import util.payment.threading.CryptoHelper;

/**
 * Reads the D1Pay cards: each digitized card (by its D1 card id) as a {@link D1PayDigitalCard}, and
 * the default card for contactless payments. Written without anonymous classes: the callback classes
 * it uses are the top-level {@code CardManager$N} classes.
 */
class CardManager {

    /** The card, or ERROR_CARD_NOT_FOUND when it isn't digitized. */
    void getCard(final String cardId, final D1Task.Callback<D1PayDigitalCard> callback) {
        // readCard blocks on SDK calls, so it runs on the executor and getCard returns at once.
        CryptoHelper.getExecutor().execute(() -> deliverCard(cardId, callback));
    }

    /**
     * Turns readCard's outcome into a single callback: onError with the D1Exception, or onSuccess
     * with the card.
     */
    private void deliverCard(String cardId, D1Task.Callback<D1PayDigitalCard> callback) {
        D1PayDigitalCard card;
        try {
            card = readCard(cardId);
        } catch (D1Exception e) {
            callback.onError(e);
            return;
        }
        callback.onSuccess(card);
    }

    @SuppressWarnings("unchecked")
    void listCards(final D1Task.Callback<Map<String, D1PayDigitalCard>> callback) {
        // Cards are read one after another in the order ConfigHolder lists the ids; the first
        // error reported ends the loop, and onSuccess is not called.
        CryptoHelper.getExecutor().execute(() -> {
            Map<String, D1PayDigitalCard> cards = new HashMap<>();
            for (String cardId : ConfigHolder.getInstance().getCardIds()) {
                CountDownLatch latch = new CountDownLatch(1);
                D1Exception[] errors = new D1Exception[1];
                // deliverCard runs synchronously on this thread, so its callback has already been
                // called when the errors slot is checked below; the callback object receives the
                // map, the id, the latch and that one-element slot.
                deliverCard(cardId, new CardManager$5(this, cards, cardId, latch, errors));
                if (errors[0] != null) {
                    callback.onError(errors[0]);
                    return;
                }
            }
            // With no configured ids the map is empty and onSuccess still fires.
            callback.onSuccess(cards);
        });
    }

    private D1PayDigitalCard readCard(String cardId) throws D1Exception {
        String token;
        try {
            // The token read here is the value stored under this card id when a digitization
            // completes (CdcvmPolicy's Digitization.onComplete).
            token = ConfigHolder.getInstance().getDelegatedAuthToken(cardId);
        } catch (D1CException e) {
            throw util.sdk.core.api.CardManager.toD1Exception(e);
        }
        String tokenizedId = DigitalizedCardManager.getTokenizedCardId(token);
        // A token the SDK can't map gives a null tokenized id, which is handled like a missing
        // card: both end in ERROR_CARD_NOT_FOUND.
        DigitalizedCard card = tokenizedId != null ? DigitalizedCardManager.getDigitalizedCard(tokenizedId) : null;
        if (card == null) {
            throw new D1Exception(D1Exception.ErrorCode.ERROR_CARD_NOT_FOUND);
        }
        // waitToComplete blocks until the SDK answers; a failed call or an empty result is
        // converted by ResultErrorMapper.map.
        AsyncResult<DigitalizedCardDetails> details = card.getCardDetails(null).waitToComplete();
        if (!details.isSuccessful() || details.getResult() == null) {
            throw ResultErrorMapper.map(details);
        }
        AsyncResult<Boolean> active = CardServiceFactory.create().isCardActive(tokenizedId);
        // Only a successful result of TRUE counts as ACTIVE; a null result, a failed call or FALSE
        // all give SUSPENDED.
        State state = active != null && active.isSuccessful() && Boolean.TRUE.equals(active.getResult())
                ? State.ACTIVE : State.SUSPENDED;
        // Both lookups run for every card read, so listing N cards queries the authentication
        // state and the default token N times each.
        boolean authRequired = needsAuthentication();
        String defaultToken = defaultToken();
        // The last argument is true only when the card's token equals defaultToken()'s result;
        // with no default, equals(null) gives false.
        return new DigitalCard2(cardId, state, Scheme.fromString(details.getResult().getScheme()), null, null, null,
                false, authRequired, details.getResult().isVisaODASupported(), 0, token.equals(defaultToken));
    }

    /**
     * Turns the asynchronous needsAuthentication call into a blocking answer: the callback object
     * receives the error, latch and state slots, and this thread waits on the latch for at most 60
     * seconds.
     */
    private boolean needsAuthentication() throws D1Exception {
        CountDownLatch latch = new CountDownLatch(1);
        D1Exception[] errors = new D1Exception[1];
        AuthenticationState[] states = new AuthenticationState[1];
        ProvisioningServiceManager.getProvisioningBusinessService().getReplenishmentPrepService()
                .needsAuthentication(new CardManager$4(this, errors, latch, states));
        try {
            // awaitLatch also returns on timeout without a count-down; both slots then stay null
            // and the method answers false.
            WalletSessionManager.awaitLatch(latch);
        } catch (InterruptedException e) {
            // An interrupted wait is reported as ERROR_D1PAY with the InterruptedException as its
            // cause.
            throw new D1Exception(D1Exception.ErrorCode.ERROR_D1PAY, e);
        }
        if (errors[0] != null) {
            throw errors[0];
        }
        // Only AUTH_NEEDED means authentication is required; a missing state counts as not
        // required.
        return states[0] != null && states[0].getState() == AuthenticationState.State.AUTH_NEEDED;
    }

    /** Tokenized id of the default card for contactless payments, or null. */
    static String defaultToken() {
        // Any failure or a null result gives null, which callers treat as no default card.
        AsyncResult<String> token = CardServiceFactory.create().getTokenForPaymentType(PaymentType.CONTACTLESS);
        return token != null && token.isSuccessful() ? token.getResult() : null;
    }

    static void getDefaultCard(final D1Task.Callback<String> callback) {
        CryptoHelper.getExecutor().execute(() -> {
            // Each step may end in null (no default, an unknown tokenized id, an id not in
            // ConfigHolder); onSuccess is then called with null, never onError.
            String tokenizedId = defaultToken();
            String token = null;
            if (tokenizedId != null) {
                DigitalizedCard card = DigitalizedCardManager.getDigitalizedCard(tokenizedId);
                token = card != null ? card.getTokenizedCardID() : null;
            }
            callback.onSuccess(token != null ? ConfigHolder.getInstance().findCardId(token) : null);
        });
    }

    static void setDefaultCard(final String cardId, final D1Task.Callback<Void> callback) {
        CryptoHelper.getExecutor().execute(() -> {
            try {
                // getDelegatedAuthToken may throw D1CException, which is caught below and
                // converted as in readCard.
                String tokenizedId = DigitalizedCardManager.getTokenizedCardId(
                        ConfigHolder.getInstance().getDelegatedAuthToken(cardId));
                if (tokenizedId == null) {
                    callback.onError(new D1Exception(D1Exception.ErrorCode.ERROR_CARD_NOT_FOUND));
                    return;
                }
                AsyncResult<Void> result = CardServiceFactory.create().setPaymentType(tokenizedId, PaymentType.CONTACTLESS);
                if (result.isSuccessful()) {
                    callback.onSuccess(null);
                } else {
                    callback.onError(ResultErrorMapper.map(result));
                }
            } catch (D1CException e) {
                callback.onError(util.sdk.core.api.CardManager.toD1Exception(e));
            }
        });
    }

    static void unsetDefaultCard(final D1Task.Callback<Void> callback) {
        CryptoHelper.getExecutor().execute(() -> {
            // Clears the default whichever card holds it, so no card id is needed.
            AsyncResult<Void> result = CardServiceFactory.create().removePaymentType(PaymentType.CONTACTLESS);
            if (result.isSuccessful()) {
                callback.onSuccess(null);
            } else {
                callback.onError(ResultErrorMapper.map(result));
            }
        });
    }
}
