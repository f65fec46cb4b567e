package util.card;

/**
 * A card's stored record: its expiry date, until released.
 */
public final class CardRecord {

    private String expiry;

    public CardRecord(String expiry) {
        this.expiry = expiry;
    }

    public String getExpiry() {
        return expiry;
    }

    /**
     * Drops the held value; getExpiry() answers null afterwards.
     */
    public void release() {
        expiry = null;
    }
}
