package util.card;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardState;

/**
 * A card's state in the wallet. Its readers use several names for one value: the payment count
 * is also getCount(), getKeyCount() and getLimit(), the card id getSessionId(), the state
 * getState() and getCardState(), the account getMode(), the priority getThreshold(), the status
 * getRemaining().
 */
public final class CardInfo3 {

    private final int type;
    private final int cardId;
    private final int tokenId;
    private final DigitalizedCardState digitalizedCardState;
    private final boolean locked;
    private final CardAccount account;
    private final int slot;
    private final int status;
    private final int transactionCount;
    private final int priority;
    private final int cellBackgroundColor;
    private final int inactiveBackgroundColor;

    public CardInfo3(int type, int cardId, int tokenId, DigitalizedCardState digitalizedCardState, boolean locked,
                     CardAccount account, int slot, int status, int transactionCount, int priority,
                     int cellBackgroundColor, int inactiveBackgroundColor) {
        this.type = type;
        this.cardId = cardId;
        this.tokenId = tokenId;
        this.digitalizedCardState = digitalizedCardState;
        this.locked = locked;
        this.account = account;
        this.slot = slot;
        this.status = status;
        this.transactionCount = transactionCount;
        this.priority = priority;
        this.cellBackgroundColor = cellBackgroundColor;
        this.inactiveBackgroundColor = inactiveBackgroundColor;
    }

    public int getType() {
        return type;
    }

    public int getCardId() {
        return cardId;
    }

    public int getSessionId() {
        return cardId;
    }

    public int getTokenId() {
        return tokenId;
    }

    public DigitalizedCardState getDigitalizedCardState() {
        return digitalizedCardState;
    }

    public DigitalizedCardState getState() {
        return digitalizedCardState;
    }

    public DigitalizedCardState getCardState() {
        return digitalizedCardState;
    }

    public boolean isLocked() {
        return locked;
    }

    public CardAccount getAccount() {
        return account;
    }

    public CardAccount getMode() {
        return account;
    }

    public int getSlot() {
        return slot;
    }

    public int getStatus() {
        return status;
    }

    public int getTransactionCount() {
        return transactionCount;
    }

    public int getCount() {
        return transactionCount;
    }

    public int getKeyCount() {
        return transactionCount;
    }

    public int getLimit() {
        return transactionCount;
    }

    public int getRemaining() {
        return status;
    }

    public int getPriority() {
        return priority;
    }

    public int getThreshold() {
        return priority;
    }

    public int getCellBackgroundColor() {
        return cellBackgroundColor;
    }

    public int getInactiveBackgroundColor() {
        return inactiveBackgroundColor;
    }

    /**
     * Days before expiry at which the card asks for replenishment; none is held here.
     */
    public long getValidDays() {
        return 0L;
    }

    /**
     * Key of the card's stored record; none is held here, the record is found by the card id.
     */
    public byte[] getKey() {
        return null;
    }
}
