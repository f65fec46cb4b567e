package util.sdk.core.crypto;

/**
 * How a sealed value is written out.
 */
public enum EncodingMode {
    /** Base64 text. */
    DEFAULT
}
