package util.crypto.error;

/**
 * A cipher operation that failed, e.g. a GCM tag that does not match.
 */
public class CryptoException extends Exception {

    public CryptoException(String message) {
        super(message);
    }

    public CryptoException(String message, Throwable cause) {
        super(message, cause);
    }
}
