/*
 * Returned by Gateway.exchange; it exposes key bytes through getKey.
 */
package util.net;
public interface ErrorResponder {
	byte[] getKey();
}
