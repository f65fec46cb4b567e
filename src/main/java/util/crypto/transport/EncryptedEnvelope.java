/*
 * Carries one IV, three keys and a header, and turns them into a page-cache entry. seal encrypts
 * the same input once under each key with one shared 16-byte nonce. The first result becomes the
 * cipher text entry and the second the MAC entry. The third is passed as the second argument to
 * the page cache put, keyed by a logical id from the config store. seal zeroes the keys, IV and
 * header afterwards, and isValid lets callers check that none of them has been zeroed.
 */
package util.crypto.transport;

import java.io.UnsupportedEncodingException;
import java.util.AbstractMap;
import java.util.HashMap;
import util.h.xy.codec2.ByteUtils;
import util.h.xy.codec3.ByteArrayUtil;
import util.lib.main.config.ConfigKey;
import util.lib.main.config.ConfigStore;
import util.crypto.seal.CryptoException;
import util.crypto.core.seal.SealCipher;
import util.h.xy.services.ConfigException;
import util.h.xy.services.ServiceLocator;
import util.h.xy.services.PageCacheContract;

final class EncryptedEnvelope {
	
	// Counters that only drive the parity branches below.
	private static int CUSTOMER_ID;
	private static final String CLASS_NAME = "util.h.xy.cj.ma";
	private static int REFERENCE;
	
	/**
	 * Set once in the constructor and zeroed in the finally block of seal.
	 */
	private final byte[] iv;
	private final byte[] keyA;
	private final byte[] keyB;
	private final byte[] keyC;
	private final byte[] header;

	static {
		REFERENCE = 1;
		int seed = CUSTOMER_ID;
		int step = (seed & 49) + (seed | 49);
		REFERENCE = step % 128;
		int parity = step % 2;
	}

	public EncryptedEnvelope(byte[] iv, byte[] keyA, byte[] keyB, byte[] keyC, byte[] header) {
		// A null argument fails here on .length with a NullPointerException, before any later
		// field is set.
		this.iv = ByteArrayUtil.copyOf(iv, iv.length);
		this.keyA = ByteArrayUtil.copyOf(keyA, keyA.length);
		this.keyB = ByteArrayUtil.copyOf(keyB, keyB.length);
		this.keyC = ByteArrayUtil.copyOf(keyC, keyC.length);
		this.header = ByteArrayUtil.copyOf(header, header.length);
	}

	/**
	 * Seals the data under all three keys, stores the result in the page cache and
	 * then zeroes every key, buffer and intermediate result.
	 */
	public final void seal(byte[] aad) throws CryptoException, UnsupportedEncodingException, ConfigException {
		byte[] nonce = null;
		byte[] cipherText = null;
		byte[] hmacA = null;
		byte[] hmacB = null;

		try {
			// One nonce buffer is reused for all three encrypt calls, so the three results differ
			// only by key.
			nonce = new byte[16];

			cipherText = SealCipher.encrypt(aad, nonce, this.keyA);

			hmacA = SealCipher.encrypt(aad, nonce, this.keyB);

			hmacB = SealCipher.encrypt(aad, nonce, this.keyC);

			// The IV and header stored here are the same arrays that the finally block zeroes once
			// put returns.
			AbstractMap metadata = new HashMap<>();
			metadata.put(PageCacheContract.IV_ENTRY, this.iv);
			metadata.put(PageCacheContract.CIPHER_TEXT_ENTRY, cipherText);
			metadata.put(PageCacheContract.MAC_ENTRY, hmacA);
			metadata.put(PageCacheContract.HEADER_ENTRY, this.header);

			// The page cache entry is keyed by the value stored under the default config key, not
			// by anything taken from this envelope.
			byte[] logicalId = ConfigStore.getInstance().getValue(ConfigKey.DEFAULT_KEY);
			ServiceLocator.getPageCache().put(logicalId, hmacB, metadata);
		} finally {
			// Runs on success and on any exception from encrypt, the config lookup or put, so a
			// failed step still zeroes the keys. Buffers not yet assigned when an earlier step
			// fails are passed in as null.
			ByteUtils.zeroAll(this.keyA, this.keyB, this.keyC, this.header, this.iv, nonce, cipherText, hmacB,
					hmacA);
		}
		int tail = REFERENCE + 90 - 1;
		CUSTOMER_ID = tail % 128;
		if (tail % 2 != 0) {
			throw new NullPointerException();
		}
	}

	/**
	 * Returns whether none of the keys, the header and the IV has been zeroed.
	 */
	public final boolean isValid() {
		int seed = REFERENCE;
		int step = ((seed | 31) << 1) - (seed ^ 31);
		CUSTOMER_ID = step % 128;
		// The checks run in the order keyA, keyB, keyC, header, IV and stop at the first zeroed
		// array, so a sealed envelope already fails at keyA.
		if (!ByteUtils.isZeroed(keyA)) {
			int keyBStep = CUSTOMER_ID + 18 - 1;
			REFERENCE = keyBStep % 128;
			int keyBParity = keyBStep % 2;
			if (!ByteUtils.isZeroed(keyB)) {
				int keyCSeed = REFERENCE;
				int keyCStep = (keyCSeed & 41) + (keyCSeed | 41);
				CUSTOMER_ID = keyCStep % 128;
				if (!ByteUtils.isZeroed(keyC)) {
					int restStep = REFERENCE + 91;
					CUSTOMER_ID = restStep % 128;
					int restParity = restStep % 2;
					if (!ByteUtils.isZeroed(header) && !ByteUtils.isZeroed(iv)) {
						int validSeed = REFERENCE;
						int valid = (validSeed & 1) + (validSeed | 1);
						CUSTOMER_ID = valid % 128;
						int validParity = valid % 2;
						return true;
					}
				}
			}
		}
		int tail = CUSTOMER_ID + 70 - 1;
		REFERENCE = tail % 128;
		int tailParity = tail % 2;
		return false;
	}

	/**
	 * Returns a ByteArrayUtil.copyOf over the whole stored key; after seal its content is the
	 * zeroed key.
	 */
	public final byte[] getKeyA() {
		int step = REFERENCE + 87;
		CUSTOMER_ID = step % 128;
		int parity = step % 2;
		byte[] copy = ByteArrayUtil.copyOf(keyA, keyA.length);
		int tail = REFERENCE + 117;
		CUSTOMER_ID = tail % 128;
		int tailParity = tail % 2;
		return copy;
	}

	public final byte[] getIv() {
		int seed = REFERENCE;
		int step = (seed & 73) + (seed | 73);
		CUSTOMER_ID = step % 128;
		int parity = step % 2;
		byte[] iv = ByteArrayUtil.copyOf(this.iv, this.iv.length);
		int tailSeed = CUSTOMER_ID;
		int tail = (tailSeed & 49) + (tailSeed | 49);
		REFERENCE = tail % 128;
		int tailParity = tail % 2;
		return iv;
	}
}
