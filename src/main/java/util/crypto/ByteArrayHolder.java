/*
 * Mutable holder for one byte array, stored and returned as the same reference.
 */
package util.crypto;

public final class ByteArrayHolder {
	private byte[] data;

	public final byte[] getData() {
		return data;
	}

	public final void setData(byte[] data) {
		this.data = data;
	}
}
