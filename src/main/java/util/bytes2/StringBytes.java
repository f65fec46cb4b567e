package util.bytes2;

import util.bytes.ByteUtils;

/**
 * Utility class for converting strings to byte arrays.
 *
 * <p>All strings are converted through {@link ByteUtils#toBytes(String)}.</p>
 */
public final class StringBytes {

	/**
	 * Delegates to ByteUtils.toBytes, so any encoding choice is made there.
	 */
	public static byte[] toBytes(String value) {
		byte[] bytes;
		bytes = ByteUtils.toBytes(value);
		return bytes;
	}

}
