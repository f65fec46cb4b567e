/*
 * Checked failure for input that an asymmetric block cipher rejects, with an optional cause.
 */
package util.sdk.core.base;

/**
 * Input the cipher refuses.
 */
public class BadCipherException extends Exception {

    public BadCipherException(String message) {
        super(message);
    }

    public BadCipherException(String message, Throwable cause) {
        super(message, cause);
    }
}
