/*
 * Keeps entry values encrypted with an Aead built from a key that is read from the underlying
 * store, or randomly generated and written to it when missing. Both constructors and recreate call
 * initCipher to build that Aead. loadEntry, storeEntry, findKeyForValue and getDecryptedEntries
 * encrypt or decrypt through it, and a CipherException makes each of them call reset() and throw a
 * StoreException. Entry names are built at run time by decodeText, which runs a block transform
 * over pairs of ints under KeySchedule.LOCK.
 */
package util.secure2;

import android.content.Context;
import android.os.Process;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import util.cipher2.Aead;
import util.crypto.cipher2.CipherException;
import util.cipher2.CipherStream;
import util.crypto.codec.KeySchedule;

/**
 * Store whose entry values are encrypted with a random key that is kept in the store itself.
 */
public class EncryptedStore extends SecureStoreBase{

	/**
	 * Set by initCipher in each constructor and in recreate; wiped in close.
	 */
	private Aead aead;

	public EncryptedStore(Context con) throws StoreException {
		super(con);
		initCipher();
	}

	public EncryptedStore(Context con, String pass) throws StoreException {
		super(con, pass);
		initCipher();
	}

	@Override
	public final byte[] loadEntry(String entry) throws StoreException {
		try {
			byte[] enc = super.loadEntry(entry);
			
			// A null stored value comes back as null without touching the cipher.
			return (enc == null) ? null : aead.decrypt(enc);
		} catch (CipherException e) {
			this.reset();
			throw new StoreException(StoreException.Reason.READ_FAILED, e);
		}
	}
	
	public final String findKeyForValue(byte[] information) throws StoreException {
		if (information != null) {
			Iterator<Map.Entry<String, byte[]>> all = getAllEntries().entrySet()
					.iterator();
			
	        while (all.hasNext()) {
	            Map.Entry<String, byte[]> entry = all.next();
	            if (entry == null || entry.getValue() == null) {
	            	continue;
	            }

				// eq is true when the name differs from the decodeText result, so a name that
				// matches, ignoring case, is skipped rather than decrypted.
				boolean eq = !entry.getKey().equalsIgnoreCase(decodeText(new
	            		int[] {}, (ViewConfiguration.getLongPressTimeout() >> 16)
	            				+ 64).intern());
	            if (!eq) {
	            	continue;
	            }

	            try {
	                // Returns the first name in iteration order whose decrypted value equals
	                // information byte for byte; null when information is null or nothing matches.
	                if (Arrays.equals(information, aead.decrypt(entry.getValue()))) {
	                	return entry.getKey();
	                }
				} catch (CipherException e) {
					reset();
					throw new StoreException(StoreException.Reason.READ_FAILED, e);
				}
	        }
		}
		
		return null;
	}

	public final Map<String, byte[]> getDecryptedEntries() throws StoreException {
		Map<String, byte[]> decryptedEntries = new ArrayMap<String, byte[]>();
			
	    Iterator<Map.Entry<String, byte[]>> all = getAllEntries().entrySet()
				.iterator();
			
	    while (all.hasNext()) {
	        Map.Entry<String, byte[]> entry = all.next();
	        if (entry == null || entry.getValue() == null) {
	        	continue;
	        }

			boolean eq = !entry.getKey().equalsIgnoreCase(decodeText(new
	        		int[] {},
	        		64
	        		- (Process.getThreadPriority(0)
	        				+ 20 >> 6)).intern());
	        if (!eq) {
	        	continue;
	        }

	        try {
	    		// A failure on any entry throws, so the partly filled map is never returned.
	    		byte[] decrypted = aead.decrypt(entry.getValue());
	    	
	    		decryptedEntries.put(entry.getKey(), decrypted);
			} catch (CipherException e) {
				this.reset();
				throw new StoreException(StoreException.Reason.READ_FAILED, e);
			}
	    }
		
		return decryptedEntries;
	}

	@Override
	public final boolean storeEntry(String entry, byte[] info) throws StoreException {
		
		final byte[] encryptedInfo;
		try {
			// A null value goes to the superclass as null, without encryption.
			encryptedInfo = info == null ? null
					: aead.encrypt(info);
			return super.storeEntry(entry, encryptedInfo);
		} catch (CipherException e) {
			reset();
			throw new StoreException(StoreException.Reason.WRITE_FAILED, e);
		}
	}

	@Override
	public final boolean recreate() throws StoreException {
		boolean createIfNecessary = super.recreate();
		// The cipher is rebuilt after the superclass recreates the store, loading the key entry or
		// storing a new one.
		initCipher();
		return createIfNecessary;
	}

	@Override
	public final boolean removeEntry(String entryName) throws StoreException {
		return super.removeEntry(entryName);
	}

	@Override
	public final boolean reset() {
		return super.reset();
	}

	@Override
	public void close() throws StoreException {
		super.close();
		
		if(aead != null) {
			aead.wipe();
		}
	}

	private void initCipher() throws StoreException {
		// Calls the superclass loadEntry and storeEntry because aead does not exist yet when this
		// runs.
		byte[] key = super.loadEntry(decodeText(new int[] {},
				64 - (Gravity.getAbsoluteGravity(0, 0)))
				.intern());
		
		// The body runs once; break skips generating and storing a key when one was loaded.
		do {
			if(key == null) {
				int keyLen = 12;
				key = new byte[keyLen];
				
				new SecureRandom().nextBytes(key);
			} else {
				break;
			}
			
			super.storeEntry(decodeText(new int[] {},
					64 - (View.MeasureSpec.getMode(0)))
                    .intern(), key);
		} while(false);

		aead = new CipherStream(context, key);
	}

	/*
	 * Utility methods
	 */
	private static int[] KEY_SCHEDULE = new int[]{};

	/**
	 * KeySchedule.LOCK guards the static blockIndex, indexE and indexF used as working state. Each
	 * pair of ints in b forms one block: every int is split into high and low 16 bits, so
	 * 0x00030005 yields 3 and 5, then joined into halves E and F. After the rounds the last swap
	 * is undone and keyLocal[16] and keyLocal[17] are XORed in; each block writes four chars to s
	 * and the first v are returned. b needs an even length, KEY_SCHEDULE at least 18 values, and v
	 * at most 2 * b.length.
	 */
	private static String decodeText(final int[] b, final int v) { synchronized (KeySchedule.LOCK) {
		char[] ret = new char[4];
		char[] s = new char[b.length << 1];
		// The schedule is cloned so KeySchedule.reverse, called before and after each block, works
		// on a separate array and KEY_SCHEDULE itself is not changed.
		int[] keyLocal = KEY_SCHEDULE.clone();
		for (KeySchedule.blockIndex = 0; KeySchedule.blockIndex < b.length; KeySchedule.blockIndex += 2) {
			ret[0] = (char) (b[KeySchedule.blockIndex] >> 16);
			ret[1] = (char) b[KeySchedule.blockIndex];
			ret[2] = (char) (b[KeySchedule.blockIndex + 1] >> 16);
			ret[3] = (char) b[KeySchedule.blockIndex + 1];
			KeySchedule.indexE = (ret[0] << 16) + ret[1];
			KeySchedule.indexF = (ret[2] << 16) + ret[3];
			KeySchedule.reverse(keyLocal);
			// 16 Feistel rounds over the 64-bit block
			for (int xor = 0; xor < 16; xor++) {
				// Each round XORs E with that round's schedule value, XORs substitute(E) into F,
				// then swaps the halves.
				KeySchedule.indexE ^= keyLocal[xor];
				KeySchedule.indexF = KeySchedule.substitute(KeySchedule.indexE) ^ KeySchedule.indexF;
				int swap = KeySchedule.indexE;
				KeySchedule.indexE = KeySchedule.indexF;
				KeySchedule.indexF = swap;
			}
			int swap = KeySchedule.indexE;
			KeySchedule.indexE = KeySchedule.indexF;
			KeySchedule.indexF = swap;
			KeySchedule.indexF ^= keyLocal[16];
			KeySchedule.indexE ^= keyLocal[17];
			int wE = KeySchedule.indexE, wF = KeySchedule.indexF;
			ret[0] = (char) (KeySchedule.indexE >>> 16);
			ret[1] = (char) KeySchedule.indexE;
			ret[2] = (char) (KeySchedule.indexF >>> 16);
			ret[3] = (char) KeySchedule.indexF;
			KeySchedule.reverse(keyLocal);
			s[KeySchedule.blockIndex << 1] = ret[0];
			s[(KeySchedule.blockIndex << 1) + 1] = ret[1];
            s[(KeySchedule.blockIndex << 1) + 2] = ret[2];
            s[(KeySchedule.blockIndex << 1) + 3] = ret[3];
		}
		return new String(s, 0, v);
	}}

}
