/*
 * Returned by Gateway.response: the response bytes plus an Origin.
 */
package util.net;
import util.crypto.net.Origin;
public interface ResponseSource {
	byte[] getBytes();
	Origin from();
}
