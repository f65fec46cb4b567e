/*
 * Checked exception holding a message and, through the second constructor, an underlying cause.
 */
package util.card.nativeloader;

/**
 * A token request that failed.
 */
public class TokenRequestException extends Exception {

    public TokenRequestException(String message) {
        super(message);
    }

    public TokenRequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
