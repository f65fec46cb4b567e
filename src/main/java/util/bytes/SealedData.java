/*
 * Holds a payload together with a sealed copy laid out as tag bytes, then the payload length from
 * ByteUtils.toBytes, then the payload. Both constructors copy the payload into plain. getSealed
 * and getPlain return fresh copies, while getHeader returns the stored tag array itself. wipe
 * zeroes the stored arrays in place. The static combine builds the same layout without creating an
 * object.
 */
package util.bytes;

import android.view.ViewConfiguration;

import util.core.text.cipher.XorCipherState;

public class SealedData {
    /**
     * The byte-array constructor never sets tag, so getTag returns -1 for objects built that way.
     */
    private byte tag = -1;
   
    private final byte[] sealed;
    private final byte[] header;
    private final byte[] plain;
    private final int length;

    /**
     * Construct from plain data + 1-byte tag.
     */
    public SealedData(byte tag, byte[] data) {
        byte[] tagBytes = ByteUtils.toBytes(tag, true);
        byte[] lenBytes = ByteUtils.toBytes(data.length, true);

        this.header = tagBytes;
        this.sealed = ByteUtils.concat(tagBytes, lenBytes, data);
        this.tag = tag;
        this.length = data.length;
        this.plain = new byte[length];

        // Copying means later changes to the caller's data array do not reach plain.
        System.arraycopy(data, 0, this.plain, 0, length);
    }

    /**
     * Construct from encoded tag bytes + data.
     */
    public SealedData(byte[] tag, byte[] data) {
        this.sealed = ByteUtils.concat(tag, ByteUtils.toBytes(data.length, true), data);
        // The caller's tag array is kept as is, so wipe also zeroes that array.
        this.header = tag;
        this.length = data.length;

        this.plain = new byte[length];

        System.arraycopy(data, 0, this.plain, 0, length);
    }

    public int getLength() {
        return this.length;
    }

    public byte[] getHeader() {
        return this.header;
    }

    /**
     * Returns a copy of the sealed form.
     */
    public byte[] getSealed() {
        byte[] copy = new byte[this.sealed.length];
        System.arraycopy(this.sealed, 0, copy, 0, copy.length);
        return copy;
    }

    /**
     * Returns a copy of the plain payload.
     */
    public byte[] getPlain() {
        byte[] copy = new byte[length];
        System.arraycopy(plain, 0, copy, 0, length);
        return copy;
    }

    /**
     * Tag (one byte).
     */
    public byte getTag() {
        return this.tag;
    }

    
    public static byte[] combine(byte[] tag, byte[] payload) {
        if (payload == null || payload.length < 0) {
            // A null payload yields null rather than an exception.
            return null;
        }
        return ByteUtils.concat(tag, ByteUtils.toBytes(payload.length, true), payload);
    }
    
    private static final String tagPrefix;
    
    static {
		initKey();
		// tagPrefix is the decodeString result followed by the class name; initKey runs first
		// because decodeString reads key, and the key field has no initializer, so the value set
		// here stays.
		tagPrefix = decodeString(
				"", ViewConfiguration.getMinimumFlingVelocity() >> 16).intern() + SealedData.class.getName();
	}
    
    /**
     * Clears the stored arrays and resets the tag.
     */
    public void wipe() {
        // Copies handed out earlier by getSealed or getPlain are not affected; tag becomes 0, not
        // its initial -1.
        ByteUtils.zeroAll(this.sealed, this.header, this.plain);
        this.tag = 0;
    }
    
	static void initKey() {
		key = -4726984157162018008L;
	}  
    
	private static long key;

	// XORs every char after the first four with one of them and with its position times key
	private static String decodeString(String input, int idx) {
		char[] arr = input != null ? input.toCharArray() : null;

		synchronized (XorCipherState.lock) {
			arr = XorCipherState.prepare(key, arr, idx);

			// For example, the char at index 5 is XORed with the char at index 1 and with key
			// truncated to a char; index 4 gets a zero product.
			for (XorCipherState.index = 4; XorCipherState.index < arr.length; XorCipherState.index++) {
				XorCipherState.offset = XorCipherState.index - 4;
				arr[XorCipherState.index] = (char) (arr[XorCipherState.index] ^ arr[XorCipherState.index % 4] ^ XorCipherState.offset * key);
			}

			// The first four characters serve only as XOR inputs and are dropped, so the result is
			// four characters shorter than the prepared array.
			return new String(arr, 4, arr.length - 4);
		}
	}
}
