/*
 * Keeps one process-wide store of six byte-array configuration values read from a properties
 * asset, and prepares the app context and sealing setup they rely on. Callers get the store from
 * getInstance, pass a context to attachContext, then call initialize. initialize loads the asset;
 * if isEnabled reports true it selects and registers the stored key in the page cache, otherwise
 * it sets the config manager state to ACTIVE. getValue reads the loaded map and loads the asset on
 * first use when a context is present. Messages and a class name are built at run time by three
 * static decoders over tables filled in the static initializer, while opIndex and opCounter change
 * on most calls and feed several parity checks.
 */
package util.lib.main.config;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewConfiguration;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import util.h.xy.error.CipherProvider;
import util.h.xy.error.CodedException;
import util.log.NativeLogger;
import util.lib.main.manager.ConfigManager;
import util.crypto.seal.CryptoException;
import util.lib.main.seal.SealSetup;
import util.lib.main.serializer.ConfigSerializer;
import util.lib.main.services.ConfigState;
import util.lib.main.services.ServiceException;
import util.h.xy.services.ServiceLocator;
import util.lib.main.services.pagecache.Entry;
import util.crypto4.DecodeState;
import util.crypto4.StringDecoder;

/**
 * Final, with a private constructor, so the only instance is the one ensureInstance creates.
 */
public final class ConfigStore {

	/**
	 * Number of leading chars in decryptString's decoded buffer that serve as the repeating XOR
	 * block and are dropped from the returned string.
	 */
	private static final int BLOCK_SIZE = 4;

	/**
	 * Source chars sliced by decodeString; filled by prepareCharTable before any decoding runs.
	 */
	private static char[] charTable;
	/**
	 * Multiplied by the char position in decryptString and passed to StringDecoder.decode.
	 */
	private static long cipherKey;

	/**
	 * Running differences that decodeLiteral reads, starting one past its computed index.
	 */
	public static byte[] LITERAL_BYTES;
	public static int LITERAL_BASE = 0;

	private static final String className;

	private static ConfigStore instance;
	private Context appContext = null;
	/**
	 * Null until loadAssets reads all six properties; after that it holds exactly those six keys.
	 */
	private Map<ConfigKey, byte[]> values;

	// Rolling counters driving the opaque branch checks.
	private static int opIndex;
	private static int opCounter;

	static {
		opCounter = 1;
		LITERAL_BYTES = null;
		// The tables must be in place before any decoder can be reached from a later step.
		prepareCharTable();
		prepareLiterals();
		className = ConfigStore.class.getName();
		instance = null;
		// opIndex still holds its default 0 here, so i is 91, opCounter becomes 91, and the odd
		// value skips the branch.
		int i = opIndex + 91;
		opCounter = i % 128;
		if (i % 2 == 0) {
			((ConfigStore) null).hashCode();
			throw null;
		}
	}

	private ConfigStore() {
	}

	/**
	 * Locks on the class and delegates to ensureInstance, so concurrent first calls share one
	 * instance.
	 */
	public static synchronized ConfigStore getInstance() {
		opCounter = (opIndex + 107) % 128;
		ConfigStore store = ensureInstance();
		opCounter = (opIndex + 97) % 128;
		return store;
	}

	private static synchronized ConfigStore ensureInstance() {
		opCounter = (opIndex + 47) % 128;
		// Created only once, since both static methods lock on the same class object.
		if (instance == null) {
			instance = new ConfigStore();
			opIndex = (opCounter + 97) % 128;
		}
		return instance;
	}

	/**
	 * Expects attachContext to have run first, because loading the asset goes through appContext.
	 */
	public synchronized void initialize() throws ConfigException {
		opCounter = (opIndex + 59) % 128;
		this.setup();
		opCounter = (opIndex + 1) % 128;
	}

	public Context getContext() {
		opCounter = (opIndex + 5) % 128;
		Context context = this.getStoredContext();
		opCounter = (opIndex + 65) % 128;
		return context;
	}

	/**
	 * Not synchronized, unlike initialize and attachContext; a first call may trigger the asset
	 * load through lookup.
	 */
	public byte[] getValue(ConfigKey key) {
		opCounter = (opIndex + 29) % 128;
		byte[] value = this.lookup(key);
		opIndex = (opCounter + 31) % 128;
		return value;
	}

	public synchronized void attachContext(Context context) throws ConfigException {
		int i = opIndex + 95;
		opCounter = i % 128;
		this.setupContext(context);
		if (i % 2 == 0) {
			((ConfigStore) null).hashCode();
			throw null;
		}
	}

	/**
	 * Reads the property named by key.name(); a missing or empty value ends in a ConfigException
	 * whose message ends with the key.
	 */
	private String readProperty(Properties properties, ConfigKey key) throws ConfigException {
		opCounter = (opIndex + 109) % 128;
		String value = properties.getProperty(key.name());
		if (value != null) {
			opIndex = (opCounter + 43) % 128;
			if (value.length() != 0) return value;
		}
		throw new ConfigException(decodeString(true, new int[]{}, "").intern() + key);
	}

	/**
	 * The starting value depends on the parity of opCounter plus 23; check() replaces it unless it
	 * throws CodedException.
	 */
	private boolean isEnabled() {
		int i = opCounter + 23;
		opIndex = i % 128;
		boolean isEnabled = false;
		if (i % 2 != 0) {
			isEnabled = true;
		}
		try {
			isEnabled = CipherProvider.provider.check();
		} catch (CodedException e) {
			// keeps the default chosen above
		}
		opCounter = (opIndex + 97) % 128;
		return isEnabled;
	}

	/**
	 * The map is assigned only after all six properties are read, so one missing key leaves values
	 * as it was. An IOException is logged and rethrown as ConfigException.
	 */
	private void loadAssets() throws ConfigException {
		InputStream is = null;
		try {
			try {
				is = this.appContext.getAssets().open(decodeString(true, new int[]{}, "").intern());
				Properties props = new Properties();
				props.load(is);
				String firstValue = this.readProperty(props, ConfigKey.ᐝ);
				String secondValue = this.readProperty(props, ConfigKey.ˎ);
				String thirdValue = this.readProperty(props, ConfigKey.ˏ);
				String fourthValue = this.readProperty(props, ConfigKey.ˋ);
				String fifthValue = this.readProperty(props, ConfigKey.ˊ);
				String sixthValue = this.readProperty(props, ConfigKey.ι);
				this.values = new HashMap<>();
				this.values.put(ConfigKey.ᐝ, firstValue.getBytes());
				this.values.put(ConfigKey.ˎ, secondValue.getBytes());
				this.values.put(ConfigKey.ˏ, thirdValue.getBytes());
				this.values.put(ConfigKey.ˋ, fourthValue.getBytes());
				this.values.put(ConfigKey.ˊ, fifthValue.getBytes());
				this.values.put(ConfigKey.ι, sixthValue.getBytes());
			} catch (IOException e) {
				NativeLogger.error(decodeString(false, new int[]{}, "").intern(), Log.getStackTraceString(e));
				throw new ConfigException(decryptString("", (ViewConfiguration.getTapTimeout() >> 16) + 1).intern());
			}
		} catch (Throwable t) {
			// Closes the stream before rethrowing; if closing also fails, the original throwable
			// is still the one rethrown.
			if (is != null) {
				try {
					is.close();
				} catch (IOException ignored) {
					throw t;
				}
				opCounter = (opIndex + 43) % 128;
			}
			throw t;
		}
		// Success path: the stream is closed here, and a failed close is ignored.
		if (is != null) {
			try {
				is.close();
			} catch (IOException ignored) {	}
		}
		opCounter = (opIndex + 45) % 128;
	}

	/**
	 * Runs prepareKeys first, then stores the ConfigKey.ᐝ bytes in the page cache; a
	 * ServiceException becomes a ConfigException carrying CardData.ERROR_CODE and the cause.
	 */
	private void registerKey() throws ConfigException {
		opCounter = (opIndex + 51) % 128;
		this.prepareKeys();
		byte[] key = ConfigStore.getInstance().getValue(ConfigKey.ᐝ);
		try {
			ServiceLocator.getPageCache().put(key, null, Entry.DEFAULT.create());
		} catch (ServiceException e) {
			NativeLogger.error(decodeString(true, new int[]{}, "").intern(), Log.getStackTraceString(e));
			throw new ConfigException(CardData.ERROR_CODE,
					decryptString("", -TextUtils.indexOf("", '0', 0)).intern() + e.getMessage(), e);
		}
		opIndex = (opCounter + 59) % 128;
	}

	private Context getStoredContext() {
		int i = opIndex + 23;
		int counter = i % 128;
		opCounter = counter;
		if (i % 2 == 0) {
			((ConfigStore) null).hashCode();
			throw null;
		}
		Context context = appContext;
		counter += 87;
		opIndex = counter % 128;
		return context;
	}

	/**
	 * A null key gives IllegalArgumentException. When nothing is loaded and a context exists, the
	 * asset is loaded here and a ConfigException from that load is discarded. A key absent from
	 * the map gives IllegalStateException.
	 */
	private byte[] lookup(ConfigKey key) {
		if (key == null) throw new IllegalArgumentException(decodeString(false, new int[]{}, "").intern());
		if (this.values == null) {
			opCounter = (opIndex + 103) % 128;
			if (this.appContext != null) {
				try {
					this.loadAssets();
					opIndex = (opCounter + 111) % 128;
				} catch (ConfigException e) {
					e.getMessage();
				}
			}
		}
		if (!this.values.containsKey(key)) throw new IllegalStateException(decodeString(false, new int[]{}, "").intern());
		return this.values.get(key);
	}

	/**
	 * An Activity is replaced by its application context; any other context must be an instance of
	 * the class named by decodeLiteral. A system property is then set to the path of a private app
	 * directory before SealSetup.setup runs.
	 */
	private synchronized void setupContext(Context context) throws ConfigException {
		try {
			int i = opIndex + 25;
			int counter = i % 128;
			opCounter = counter;
			if (context == null) {
				throw new IllegalArgumentException(decryptString("", -TextUtils.indexOf("", '0', 0)).intern());
			}
			if (context instanceof Activity) {
				counter += 31;
				opIndex = counter % 128;
				this.appContext = context.getApplicationContext();
			} else {
				if (!Class.forName(decodeLiteral((byte) 0, 0, (short) -1)).isInstance(context)) {
					throw new IllegalArgumentException(
							decryptString("", 1 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern());
				}
				opCounter = (opIndex + 75) % 128;
				this.appContext = context;
			}

			System.setProperty(decodeString(false, new int[]{}, "").intern(),
					this.appContext.getDir(decodeString(false, new int[]{}, "").intern(), 0).getPath());

			SealSetup.setup();
		} catch (Throwable t) {
			// sneakyThrow lets every throwable, checked ones included, leave unchanged instead of
			// being wrapped.
			throw sneakyThrow(t);
		}
	}

	/**
	 * loadAssets throws before any key work if the asset cannot be read.
	 */
	private void setup() throws ConfigException {
		this.loadAssets();
		if (this.isEnabled()) {
			opIndex = (opCounter + 111) % 128;
			this.registerKey();
			return;
		}
		this.applyPolicy();
		opCounter = (opIndex + 69) % 128;
	}

	private void applyPolicy() {
		opIndex = (opCounter + 59) % 128;
		ConfigManager.setState(ConfigState.ACTIVE);
	}

	/**
	 * Only the IDLE and PENDING states go on to select the key and apply the serialized state; any
	 * other state returns early.
	 */
	private void prepareKeys() {
		ConfigState state = ConfigManager.currentState();

		if (state != ConfigState.IDLE) {
			int i = opCounter + 83;
			opIndex = i % 128;
			if (i % 2 != 0) {
				((ConfigStore) null).hashCode();
				throw null;
			}
			if (state != ConfigState.PENDING) {
				opIndex = (opCounter + 31) % 128;
				return;
			}
		}

		try {
			byte[] key = getInstance().getValue(ConfigKey.ᐝ);
			ServiceLocator.getPageCache().select(key);
			byte[] stateBytes = new ConfigSerializer().serialize(state);
			ServiceLocator.getStateCache().apply(stateBytes);
		} catch (ServiceException e) {
			NativeLogger.error(decodeString(false, new int[]{}, "").intern(), Log.getStackTraceString(e));
			return;
		} catch (CryptoException e) {
			NativeLogger.error(decodeString(true, new int[]{}, "").intern(), Log.getStackTraceString(e));
			return;
		}
		opIndex = (opCounter + 31) % 128;
	}

	static void prepareCharTable() {
		charTable = new char[] {};
		cipherKey = 2396376321419128551L;
	}

	static void prepareLiterals() {
		int base = opIndex;
		opCounter = (base + 89) % 128;
		LITERAL_BYTES = new byte[]{};
		LITERAL_BASE = 64;
		opCounter = (base + 73) % 128;
	}

	// Rebuilds a string from a slice of the char table: optional mask, rotation, reversal and shift.
	private static String decodeString(boolean b, int[] ints, String s) {
		try {
			byte[] mask = s != null ? s.getBytes("") : null;
			// Held for the whole decode because DecodeState.index is a shared static loop counter.
			synchronized (DecodeState.LOCK) {
				int startIndex = ints[0];
				int length = ints[1];
				int shift = ints[2];
				int padding = ints[3];
				char[] victim = charTable;
				char[] subBuffer = new char[length];
				System.arraycopy(victim, startIndex, subBuffer, 0, length);

				if (mask != null) {
					char[] result = new char[length];
					int prev = 0;
					for (DecodeState.index = 0; DecodeState.index < length; DecodeState.index++) {
						if (mask[DecodeState.index] == 1) {
							result[DecodeState.index] = (char) ((subBuffer[DecodeState.index] << 1) +
									1 - prev);
						} else {
							result[DecodeState.index] = (char) ((subBuffer[DecodeState.index] << 1) - prev);
						}
						prev = result[DecodeState.index];
					}
					subBuffer = result;
				}

				if (padding > 0) {
					char[] temp = new char[length];
					System.arraycopy(subBuffer, 0, temp, 0, length);
					System.arraycopy(temp, 0, subBuffer, length - padding, padding);
					System.arraycopy(temp, padding, subBuffer, 0, length - padding);
				}

				if (b) {
					char[] tempBuffer = new char[length];
					for (DecodeState.index = 0; DecodeState.index < length; DecodeState.index++) {
						tempBuffer[DecodeState.index] = subBuffer[length - DecodeState.index - 1];
					}
					subBuffer = tempBuffer;
				}

				if (shift > 0) {
					for (DecodeState.index = 0; DecodeState.index < length; DecodeState.index++) {
						subBuffer[DecodeState.index] = (char) (subBuffer[DecodeState.index] - ints[2]);
					}
				}
				return new String(subBuffer);
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	// XOR-decodes a string; the first BLOCK_SIZE chars of the decoded buffer act as the key block.
	private static String decryptString(String input, int remainder) {
		char[] inputArray = input != null ? input.toCharArray() : null;
		// Held because StringDecoder.index and offset are shared static fields.
		synchronized (StringDecoder.LOCK) {
			char[] decryptedArray = StringDecoder.decode(cipherKey, inputArray, remainder);
			for (StringDecoder.index = BLOCK_SIZE; StringDecoder.index < decryptedArray.length; StringDecoder.index++) {
				StringDecoder.offset = StringDecoder.index - BLOCK_SIZE;
				int xor1 = decryptedArray[StringDecoder.index] ^ decryptedArray[StringDecoder.index % BLOCK_SIZE];
				long xor2 = StringDecoder.offset * cipherKey;
				decryptedArray[StringDecoder.index] = (char) (xor1 ^ xor2);
			}
			return new String(decryptedArray, BLOCK_SIZE, decryptedArray.length - BLOCK_SIZE);
		}
	}

	// Builds a string byte by byte from the running differences stored in LITERAL_BYTES.
	private static String decodeLiteral(byte first, int second, short third) {
		int i = opCounter + 53;
		opIndex = i % 128;
		int value;
		int index;
		int length;
		byte[] source;
		byte[] dest;
		int position;
		if (i % 2 != 0) {
			value = 3 - second + 52;
			index = third + 59;
			length = 2 - first + 23;
			source = LITERAL_BYTES;
			dest = new byte[length];
			position = 1;
			if (source == null) {
				value = length + -index - 8;
			}
		} else {
			value = second * 2 + 97;
			index = third + 4;
			length = first * 4 + 23;
			source = LITERAL_BYTES;
			dest = new byte[length];
			position = 0;
			if (source == null) {
				value = length + -index - 8;
			}
		}

		while (true) {
			index++;
			int next = position + 1;
			dest[position] = (byte) value;
			// Stops once length bytes are written, so the last delta read sits at the start index
			// plus length minus 1.
			if (next == length) {
				String result = new String(dest, 0);
				opCounter = (opIndex + 61) % 128;
				return result;
			}
			byte delta = source[index];
			position = next;
			value = value + -delta - 8;
		}
	}

	/**
	 * The unchecked cast to T lets a checked throwable pass without a throws clause. The
	 * RuntimeException return type exists only so callers can write throw sneakyThrow(t).
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
