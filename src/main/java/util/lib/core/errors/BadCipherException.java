package util.lib.core.errors;

/**
 * Input the cipher refuses, e.g. a GCM tag that does not match.
 */
public class BadCipherException extends Exception {

    public BadCipherException(String message) {
        super(message);
    }

    public BadCipherException(String message, Throwable cause) {
        super(message, cause);
    }
}
