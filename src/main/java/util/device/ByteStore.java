/*
 * Keeps one per-process byte value in device storage and serves it from a memory cache. The value
 * is written hex-encoded through DeviceChecker.putValue, read back through
 * DeviceChecker.readValue, and removed through DeviceChecker.remove; the key name for putValue and
 * remove comes from decryptString. getBytes ties these together: on a cache miss it writes a
 * two-zero-byte default if DeviceChecker reports nothing stored, then loads and caches. clear
 * drops the cache, the stored entry and the singleton, so the next getInstance starts over with
 * the context it is given.
 */
package util.device;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

import util.crypto4.CipherState;
import util.secure.core.storage.DeviceChecker;
import util.stringdecode.HexCodec;

public final class ByteStore {

	private static char seedChar = 0;
	private static int keyInt = -1316770765;
	private static long keyLong = 0;
	private Context appContext = null;
	/**
	 * Last value loaded by getBytes; null means the next getBytes must go to storage, and clear
	 * resets it to null.
	 */
	private byte[] cachedBytes = null;
	
	private ByteStore(Context context)
	{
		appContext = context;
	}
	
	private static ByteStore instance = null;

	/**
	 * Lazily creates the single instance with the first context passed in; while an instance
	 * exists, later contexts are ignored. Both parity branches do the same null check and
	 * creation.
	 */
	public static synchronized ByteStore getInstance(Context context) {
		int step = counterE + 21;
		counterG = step % 128;
		if (0 == step % 2) {
			if (instance == null) {
				instance = new ByteStore(context);
			}
		}
		else if (instance == null) {
			instance = new ByteStore(context);
		}
		int next = counterG + 51;
		counterE = next % 128;
		if (0 != next % 2) {
			return instance;
		}
		return instance;
	}
        

	public final boolean isAvailable() {
		int step = counterG + 95;
		counterE = step % 128;
		int v0 = step % 2;
		boolean b = DeviceChecker.contains(appContext);
		int next = counterE + 117;
		counterG = next % 128;
		int v1 = next % 2;
		return b;
	}

	/**
	 * Both branches write the same hex text of bytes; they differ only in how the decryptString
	 * arguments are computed.
	 */
	public final void store(byte[] bytes) {
		int step = counterE + 77;
		counterG = step % 128;
		if (0 != step % 2) {
			 DeviceChecker.putValue(appContext,  decryptString((char) (
					 ViewConfiguration.getKeyRepeatDelay() - 37), -319291994 - TextUtils.getCapsMode("", 1, 0), "\0\0\0\0", "", "").intern(), HexCodec.hexEncode(bytes));
		} else {
			 DeviceChecker.putValue(appContext,  decryptString((char) (
					 ViewConfiguration.getKeyRepeatDelay() >> 16), TextUtils.getCapsMode("", 0, 0) - 319291994, "\0\0\0\0", "", "").intern(), HexCodec.hexEncode(bytes));
		}
		int next = counterE + 105;
		counterG = next % 128;
		int v4 = next % 2;
	}

	public final byte[] load() {
		int step = counterE + 17;
		counterG = step % 128;
		int v0 = step % 2;
		// readValue takes no key name, unlike putValue and remove; the hex text it returns is
		// turned back into bytes.
		byte[] stored = HexCodec.hexDecode(DeviceChecker.readValue(appContext));
		int next = counterG + 31;
		counterE = next % 128;
		int v1 = next % 2;
		return stored;
	}

	public final synchronized void clear() {
		int step = counterE + 41;
		counterG = step % 128;
		int v0 = step % 2;
		cachedBytes = null;
		 // The cache is cleared before the stored entry is removed and the singleton is dropped,
		 // so a later getInstance and getBytes reload from storage.
		 DeviceChecker.remove(appContext,  decryptString((char) (ViewConfiguration.getDoubleTapTimeout() >> 16), -319291994 - View.combineMeasuredStates(0, 0), "\0\0\0\0", "", "").intern());
		instance = null;
		int next = counterE + 99;
		counterG = next % 128;
		int v1 = next % 2;
	}

	private boolean hasCachedBytes() {
		int step = counterG + 63;
		int v0 = step % 128;
		counterE = v0;
		// Both branches reduce to cachedBytes != null, because (x ? 2 : 89) == 2 holds only when x
		// is true.
		boolean useAsciiEncoder = step % 2 == 0 ? (cachedBytes != null ? 2 : 89) == 2 : cachedBytes != null;
		if (useAsciiEncoder) {
			v0 += 95;
			counterG = v0 % 128;
			int v1 = v0 % 2;
			return true;
		}
		return false;
	}

	public final byte[] getBytes() throws InternalComponentException {
		boolean useAsciiEncoder = hasCachedBytes();
		if (useAsciiEncoder != true) {
			boolean useAsciiEncoder2 = isAvailable() == false;
			// With nothing stored yet, two zero bytes are written first so that load has a value
			// to read; on such a device the first getBytes returns {0, 0}.
			if (useAsciiEncoder2) {
				store(new byte[] { 0, 0 });
				int step = counterE + 17;
				counterG = step % 128;
				int v0_1 = step % 2;
			}
			byte[] stored = load();
			cachedBytes = stored;
		} else {
			int step = counterG + 29;
			counterE = step % 128;
			int v0 = step % 2;
		}
		return cachedBytes;
	}
	
	// Decodes the message chars with a running key derived from the two key strings.
	private static String decryptString(char param, int iCipherClass, String jArrayLeft, String cipherclass,
			String jArrayRight) {
		char[] deckey = (char[]) (jArrayRight == null ? null
				: jArrayRight.toCharArray());
		char[] cipher = (char[]) (jArrayLeft == null ? null
				: jArrayLeft.toCharArray());
		char[] message = (char[]) (cipherclass == null ? null
				: cipherclass.toCharArray());
		// The loop index and running word live in the shared static CipherState fields, so without
		// this lock two concurrent calls would overwrite each other's position.
		synchronized (CipherState.lock) {
			deckey = (char[]) deckey.clone();
			cipher = (char[]) cipher.clone();
			deckey[0] = ((char) (param ^ deckey[0]));
			cipher[2] = ((char) (cipher[2] + (char) (iCipherClass)));

			int len = message.length;
			char[] out = new char[len];
			// Each step reads key slots cyclically: at index 0, keyInd is 2 and cInd is 3; at
			// index 1, keyInd is 3 and cInd is 0. The new word goes into deckey[cInd], and the
			// quotient goes into cipher[cInd].
			for (CipherState.index = 0; CipherState.index < len; CipherState.index++) {
				int keyInd = CipherState.index + 2;
				keyInd %= 4;
				int cInd = CipherState.index + 3;
				cInd %= 4;
				CipherState.current = ((char) ((deckey[CipherState.index % 4] * 
									32718 + cipher[keyInd]) % 65535 ));
				cipher[cInd] = ((char) ((deckey[cInd] * 
						32718 + cipher[keyInd]) / 65535 ));
				deckey[cInd] = ((char) CipherState.current);

				// The XOR is computed as a long, and the char cast keeps only its low 16 bits.
				out[CipherState.index] = ((char) (message[CipherState.index] ^ deckey[cInd] ^ keyLong ^ keyInt ^ seedChar));

			}

			return new String(out, 0, out.length);
		}
	}
	/**
	 * Resets the three key fields to the same values their declarations give; it runs from the
	 * static initializer before any decode.
	 */
	private static void initStatics() {
		seedChar = 0;
		keyInt = -1316770765;
		keyLong = 0;
	}
	
	  private static int counterE = 1;
	  private static int counterG;

	static {
		initStatics();
		instance = null;
		int step = counterG + 103;
		counterE = step % 128;
		int v0 = step % 2;
	}
}
