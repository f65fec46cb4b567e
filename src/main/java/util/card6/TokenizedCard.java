/*
 * Holds a card's id, delete token, two byte payloads and a converter array that wipe() zeroes. The
 * payloads are kept by reference. The converter is cloned on construction, so wiping affects only
 * this object's copy.
 */
package util.card6;

import util.crypto6.ByteUtils;
import util.crypto6.Wipeable;

public final class TokenizedCard extends CardData implements Wipeable {

    private final String cardId;
    private final String deleteToken;
    private final byte[] digitizedCards;
    private final byte[] displayText;
    private final byte[] converter;

    public TokenizedCard(String issuerId, String entryUi, String cardId, String deleteToken, byte[] digitizedCards, byte[] displayText, byte[] converter) {
        super(entryUi, issuerId);
        this.cardId = cardId;
        this.deleteToken = deleteToken;
        this.digitizedCards = digitizedCards;
        this.displayText = displayText;
        this.converter = converter.clone();
    }

    public final String getCardId() {
        return cardId;
    }

    public final String getDeleteToken() {
        return deleteToken;
    }

    public final byte[] getDigitizedCards() {
        return digitizedCards;
    }

    public final byte[] getDisplayText() {
        return displayText;
    }

    /**
     * Returns the held converter array itself, not a copy, so wipe() also clears it for any caller
     * holding the reference.
     */
    public final byte[] getConverter() {
        return converter;
    }

    @Override
    public final void wipe() {
        ByteUtils.wipe(converter);
    }
}
