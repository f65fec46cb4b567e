package util.crypto.core.error;

/**
 * Marks a holder of secret data that it wipes itself.
 */
public interface Wipeable {
}
