/*
 * Checked exception whose message is always the reason's constant name, for example INVALID_DATA,
 * optionally with a cause; getReason returns that same constant.
 */
package util.card.secret;

/**
 * A D1 request that failed, with the reason.
 */
public class AuthException extends Exception {

    public enum Reason {
        INVALID_DATA,
        OPAQUE,
        DECRYPT_FAILED,
        scrollBy
    }

    private final Reason reason;

    public AuthException(Reason reason) {
        super(reason.name());
        this.reason = reason;
    }

    public AuthException(Reason reason, Throwable cause) {
        super(reason.name(), cause);
        this.reason = reason;
    }

    public Reason getReason() {
        return reason;
    }
}
