package util.sdk.core.base;

/**
 * Marks the parameters an asymmetric cipher is initialised with.
 */
public interface CipherParameters {
}
