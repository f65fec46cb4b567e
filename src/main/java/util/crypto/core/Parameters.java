package util.crypto.core;

/**
 * Marks the parameters a cipher is initialised with.
 */
public interface Parameters {
}
