package util.crypto.core;

/**
 * Marks the parameters a key derivation is initialised with.
 */
public interface KeyMaterial {
}
