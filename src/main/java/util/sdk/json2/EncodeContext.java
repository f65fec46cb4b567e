package util.sdk.json2;

/**
 * Context handed to an encoder while a value is turned into a body.
 */
public interface EncodeContext {
}
