package util.cardholder.core.storage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import util.card.CardInfo3;

/**
 * The wallet state of each card, by card id.
 */
public enum CardSessionHolder {
    INSTANCE;

    private final Map<String, CardInfo3> cards = new ConcurrentHashMap<>();

    /**
     * The card's state, null when the card is unknown.
     */
    public CardInfo3 lookup(String cardId) {
        return cardId == null ? null : cards.get(cardId);
    }
}
