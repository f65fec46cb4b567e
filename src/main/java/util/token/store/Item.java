package util.token.store;

/**
 * One secret of a profile, named by its key, with its status.
 */
public final class Item {

    /** Whether the secret is in use. */
    public enum Status {
        ACTIVE,
        INACTIVE
    }

    private final String key;
    private final Status status;

    public Item(String key, Status status) {
        this.key = key;
        this.status = status;
    }

    public String getKey() {
        return key;
    }

    public Status getStatus() {
        return status;
    }
}
