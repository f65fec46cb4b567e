/*
 * Presents a stored card through the SDK's DigitalizedCard interface using two ids: the wallet
 * card id and the tokenized id. The wallet card id looks up the card's state through the card
 * service; the tokenized id is returned to callers. Status is answered synchronously from that
 * lookup. Details go through the async handler with a fixed value that carries no scheme.
 */
package util.card;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCard;
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardDetails;
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardStatus;
import com.welrotec.mfs.mwsdk.utils.async.AbstractAsyncHandler;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;
import com.welrotec.mfs.mwsdk.utils.async.AsyncToken;

import util.async.AsyncDispatcher;
import util.async.AsyncResults;
import util.async.token.AsyncTokenImpl;
import util.card2.CardServiceFactory;

/**
 * A card of the wallet as the SDK hands it out.
 */
public class DigitalCardWrapper implements DigitalizedCard {

    private final String cardId;
    private final String tokenizedCardId;

    public DigitalCardWrapper(String cardId, String tokenizedCardId) {
        this.cardId = cardId;
        this.tokenizedCardId = tokenizedCardId;
    }

    @Override
    public String getTokenizedCardID() {
        return tokenizedCardId;
    }

    /**
     * The card's status from its wallet state.
     */
    public AsyncResult<DigitalizedCardStatus> getCardStatus() {
        // The wallet state is looked up on each call by the card id, not by the tokenized id.
        AsyncResult<CardInfo3> session = CardServiceFactory.create().getWalletSession(cardId);
        if (!session.isSuccessful()) {
            // A failed lookup becomes a failed status result that keeps its message and code.
            return new util.async.token.AsyncResultImpl<>(session.getErrorMessage(), session.getErrorCode());
        }
        // The cast fixes T as DigitalizedCardStatus, so wrap(T) returns the declared result type.
        return AsyncResults.wrap((DigitalizedCardStatus) new CardStatusImpl(session.getResult(), cardId));
    }

    /**
     * The card's details: no scheme is held for a card of this store.
     */
    @Override
    public AsyncToken<DigitalizedCardDetails> getCardDetails(final AbstractAsyncHandler<DigitalizedCardDetails> handler) {
        final AsyncTokenImpl<DigitalizedCardDetails> token = new AsyncTokenImpl<>();
        // Completion is dispatched before the token is returned; whether the handler runs now or
        // later is up to AsyncDispatcher.
        AsyncDispatcher.dispatchComplete(handler, token,
                AsyncResults.wrap(new DigitalizedCardDetails(null, false)));
        return token;
    }
}
