/*
 * Wraps an origin, a label and a byte payload set once in the constructor; from and getBytes
 * return the stored origin and array reference unchanged.
 */
package util.crypto7;

import util.crypto.net.Origin;
import util.net.ResponseSource;

final class EncodedKeyHolder implements ResponseSource {

	private Origin hints;
	private String label;
	private byte[] payload;

	EncodedKeyHolder(Origin hints, String label, byte[] payload) {

		this.hints = hints;
		this.label = label;
		this.payload = payload;
	}

	@Override
	public final Origin from() {

		return hints;
	}

	@Override
	public final byte[] getBytes() {

		return payload;

	}
}
