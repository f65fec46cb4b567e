package util.card.request;

import util.card.nativeloader.TokenRequestException;
import util.card.secret.Callback2;
import util.card6.DigitizedCard;
import util.card6.TokenProvider;
import util.card6.TokenizedCard;
import util.sdk.nativeloader.SecurityCheckException;

/**
 * The token request of a card: TokenProvider's request for the card given as a TokenizedCard
 * (both card types store their first two values swapped, so they are passed on swapped to keep
 * them as they are).
 */
public class TokenRequest extends TokenProvider {

    public TokenRequest(String url, TokenizedCard card) {
        super(url, new DigitizedCard(card.getEntryUi(), card.getIssuerId(), card.getCardId(), card.getDeleteToken(),
                card.getDigitizedCards(), card.getDisplayText(), card.getConverter()));
    }

    /**
     * Runs the request; the outcome goes to the callback. A blocked environment stops it.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void execute(Callback2 callback) throws TokenRequestException {
        try {
            requestCard(callback);
        } catch (SecurityCheckException e) {
            throw new TokenRequestException(e.getMessage(), e);
        }
    }
}
