/*
 * Fills a caller-supplied byte array in place.
 */
package util.net;

public interface RandomSource {
	void nextBytes(byte[] buffer);
}
