package util.lib.crypto.cipher;

/**
 * The cipher text is corrupt (for example its padding does not check out).
 */
public class BadCipherException extends Exception {

    public BadCipherException(String message, Throwable cause) {
        super(message, cause);
    }
}
