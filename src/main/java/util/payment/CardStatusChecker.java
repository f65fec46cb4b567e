package util.payment;

/**
 * Whether a payment transaction is active.
 */
public enum CardStatusChecker {
    INSTANCE;

    private volatile boolean active;

    public static CardStatusChecker getInstance() {
        return INSTANCE;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * The current status; isActive() reads it.
     */
    public CardStatusChecker getStatus() {
        return this;
    }

    public boolean isActive() {
        return active;
    }
}
