package util.transport;

/**
 * Failure of a transport channel or of the crypto primitive behind it, with an optional numeric code.
 */
public class CryptoException extends Exception {

    private final int code;

    public CryptoException(String message) {
        this(message, 0);
    }

    public CryptoException(String message, int code) {
        super(message);
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
