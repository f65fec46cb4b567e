/*
 * Builds two device status reports, a hex string from getDeviceId and a flag byte from
 * getDeviceFlags, around the same core check. In that check, 131 random bytes from a reflectively
 * created SecureRandom go through ByteCipher.Base64Codec.transform, are XORed with
 * ConstantsTable.ENCODED_MASK and the random input, and three trailing bytes index into the first
 * 128 to test an ordering. Both reports then add the results of isSecureEnvironment and
 * isConnectedToService, and getDeviceFlags also adds isNetworkConnected and isTampered. Class,
 * method and service names are decoded at run time from encodedTable and byteTable, which the
 * static initializer fills before any method runs. decodeLookup writes shared DecodeState5 fields,
 * so it holds DecodeState5.lock throughout.
 */
package util.crypto;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.cdma.CdmaCellLocation;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

import java.security.SecureRandom;
import java.util.Random;

import util.core.asn1.common.MethodMarker;
import util.bytes.ByteUtils;
import util.crypto2.ByteCipher;
import util.crypto2.ConstantsTable;
import util.stringdecode.HexCodec;
import util.h.xy.loader.LoaderException;
import util.h.xy.loader.Options;
import util.h.xy.loader.ResourceLoader;
import util.app.notify.NotifyHelper;
import util.state.CodeHolder;
import util.crypto4.DecodeState5;

public final class DeviceIdGenerator {

	/**
	 * Source bytes for decodeString and for several of its arguments; it is public and mutable, so
	 * any write to it changes every decoded name.
	 */
	public static byte[] encodedTable = null;
	public static int DEFAULT_MODE = 0;

	/**
	 * Added to roundCount in decodeLookup to form the first decoded character.
	 */
	private static int xorKey;
	/**
	 * Added to base to index byteTable or shortTable in decodeLookup.
	 */
	private static int tableOffset;
	private static int keyOffset;
	private static byte[] byteTable;
	private static short[] shortTable;

	private static final String className = DeviceIdGenerator.class.getName();

	static void initConstants() {
		xorKey = 110445698;
		tableOffset = -164389017;
		keyOffset = 54;
		byteTable = new byte[]{2, -4, 84, -6, 82, -10, 73, 80, 7, 72, -5, 0};
	}

	static void initByteTable() {
		encodedTable = new byte[]{64, -115, 65, -23, -13, 44, -36, 0, -22, 11, -3, -1, -16, 44, -47, -2, -3, 6, -1, -20, 12, -2, 6, -24, 18, 48, -72, 11, -1, -21, 0, 6, -14, -8, 72, -40, -21, -1, -21, 0, 10, 16, -18, -16, 7, -14, -1, -16, 7, -17, 0, 3, 2, 51, -68, -7, 66, -25, -36, 0, -22, 11};
		DEFAULT_MODE = 166;
	}

	static {
		// Runs during class initialization, so the tables are filled before any decode call; the
		// two methods set separate fields, so their order does not matter.
		initConstants();
		initByteTable();
	}

	private DeviceIdGenerator() {
	}

	/**
	 * Decodes an obfuscated string from the byte table, or the short table when the byte table is missing.
	 */
	private static String decodeLookup(short seed, byte padding, int roundCount, int base, int offset) {
		synchronized (DecodeState5.lock) {
			boolean useShortTable = false;
			StringBuilder stringBuilder = new StringBuilder();

			// A key of -1 means the string length is read from the table at tableOffset + base;
			// any other key is itself the number of characters produced.
			int key = offset + keyOffset;
			useShortTable = ((key == -1)) ? true : false;
			if (useShortTable) {
				key = byteTable != null ? (byte) (byteTable[tableOffset + base] + keyOffset) : (short) (shortTable[tableOffset + base] + keyOffset);
			}

			// A non-positive key yields an empty string. The first character is roundCount +
			// xorKey truncated to 16 bits; each later one adds ((entry + seed) ^ padding) to the
			// previous character while index walks backward from base + key - 2 + tableOffset, one
			// higher when the length came from the table.
			if (key > 0) {
				DecodeState5.index = base + key - 2 + tableOffset
						+ (useShortTable ? 1 : 0);
				DecodeState5.current = (char) (roundCount + xorKey);
				stringBuilder.append(DecodeState5.current);
				DecodeState5.previous = DecodeState5.current;
				DecodeState5.count = 1;

				while (DecodeState5.count < key) {
					char nextChar =
							byteTable != null ? (char) (DecodeState5.previous + ((byte) (byteTable[DecodeState5.index--] + seed) ^ padding))
									: (char) (DecodeState5.previous + ((short) (shortTable[DecodeState5.index--] + seed) ^ padding));

					DecodeState5.current = nextChar;
					stringBuilder.append(DecodeState5.current);
					DecodeState5.previous = DecodeState5.current;
					DecodeState5.count++;
				}
			}
			return stringBuilder.toString();
		}
	}

	/**
	 * Decodes an obfuscated string from the encoded table.
	 */
	private static String decodeString(short keySeed, int startIndex, byte lengthOffset) {
		byte[] lookupTable;
		{
			lookupTable = DeviceIdGenerator.encodedTable;
		}
		// Output length is 26 - lengthOffset, so 6 gives 20 bytes; values of 26 or more throw,
		// either from a negative array size or from writing output[0] into an empty array.
		int length = 26 - lengthOffset;
		int index = startIndex + 4;
		int key = keySeed + 97;

		byte[] output = new byte[length];
		int maxIndex = length - 1;
		int i;
		if ((lookupTable == null ? 89 : 53) == 89) {
			key = key + -index - 3;
			i = 0;
		} else {
			i = 0;
		}
		// Each pass stores key and then derives the next byte by subtracting lookupTable[index]
		// and 3, so bytes are read from startIndex + 5 up to startIndex + 3 + length; for example,
		// key 100 followed by table byte 10 gives 100 then 87.
		while (true) {
			index += 1;
			output[i] = (byte) key;
			if (i == maxIndex) {
				break;
			}
			i += 1;
			final byte currentByte = lookupTable[index];

			key = key + -currentByte - 3;
		}
		// The String(byte[], int) constructor with high byte 0 maps each byte's unsigned value to
		// a character from 0 to 255, without any charset.
		return new String(output, 0);
	}

	/**
	 * Returns the device check flags as an encoded string.
	 */
	@MethodMarker
	public static String getDeviceId() throws InternalComponentException {
		try {
			// The mask must hold at least 131 bytes and transform must return at least 132, or the
			// copy loops throw ArrayIndexOutOfBoundsException, which rethrow passes on.
			byte[] staticData = HexCodec.hexDecode(ConstantsTable.ENCODED_MASK);
			byte[] randomData = new byte[131];
			Random random;
			Class<?> secureRandomClass;
			try {
				// Each reflective step rethrows the cause when one exists, so the underlying
				// exception, not a reflection wrapper, reaches rethrow.
				secureRandomClass = Class.forName(decodeString((byte) (encodedTable[40] - 1), (byte) -encodedTable[49], encodedTable[7]));
			} catch (Throwable e) {
				Throwable t = e.getCause();
				if (t != null)
					throw t;
				throw e;
			}
			try {
				random = (SecureRandom) secureRandomClass.getDeclaredConstructor().newInstance();
			} catch (Throwable e) {
				Throwable t = e.getCause();
				if (t != null)
					throw t;
				throw e;
			}
			random.nextBytes(randomData);

			byte[] cipherKey = new byte[128];
			byte[] encodedData = new byte[3];

			byte[] decodedBytes = ByteCipher.Base64Codec.transform(randomData);
			byte statusFlags;
			// Only when the transformed first byte maps to -91 are bytes 1..131 unmasked and split
			// into a 128-byte table and three index bytes; otherwise bit 0 is set here and the
			// index bytes stay zero.
			if (CodeHolder.getInstance().toByteCode(decodedBytes[0]) == -91) {
				byte[] tempKey = new byte[131];
				for (int i = 0; i < 131; ++i) {
					tempKey[i] = decodedBytes[i + 1];
				}
				for (int i = 0; i < 131; ++i) {
					tempKey[i] ^= staticData[i];
				}
				for (int i = 0; i < 131; ++i) {
					tempKey[i] ^= randomData[i];
				}
				for (int i = 0; i < cipherKey.length; ++i) {
					cipherKey[i] = tempKey[i];
				}
				for (int i = 0; i < encodedData.length; ++i) {
					encodedData[i] = tempKey[i + cipherKey.length];
				}
				statusFlags = 0;
			} else {
				statusFlags = 1;
			}

			// All-zero index bytes skip the test. Otherwise three distinct non-negative bytes,
			// hence below 128 and inside cipherKey, select values that must lie in 0..100 with c2
			// < c0 < c1; for example, indices 3, 7 and 9 holding 50, 80 and 20 set bit 0.
			byte first = encodedData[0];
			if (first != 0 || encodedData[1] != 0 || encodedData[2] != 0) {
				byte second = encodedData[1];
				byte third = encodedData[2];
				if (first >= 0 && second >= 0 && third >= 0 && first != second && second != third && first != third) {
					byte c0 = cipherKey[first];
					byte c1 = cipherKey[second];
					byte c2 = cipherKey[third];
					if (c0 < c1 && c0 >= 0 && c0 <= 100 && c1 >= 0 && c1 <= 100 && c2 >= 0 && c2 <= 100 && c2 < c0) {
						statusFlags |= 1;
					}
				}
			}
			// Bit 1 records whether Base64Codec.check maps a single zero byte to 1.
			if (ByteCipher.Base64Codec.check(new byte[]{0})[0] == 1) {
				statusFlags |= 2;
			}

			// Second output byte: bit 1 for isSecureEnvironment and bit 2 for
			// isConnectedToService, so both true gives 6; the two bytes are hex-encoded together.
			byte environmentFlags = isSecureEnvironment() ? (byte) 2 : (byte) 0;
			return HexCodec.hexEncode(new byte[]{statusFlags,
					isConnectedToService() ? (byte) (environmentFlags | 4) : environmentFlags});
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * Invokes a reflectively looked-up static boolean check.
	 */
	@MethodMarker
	private static boolean isSecureEnvironment() {
		try {
			Object result;
			try {
				// Looks up a class and a public no-argument method by decoded names and invokes it
				// statically; a non-Boolean result fails the cast, and a null one throws
				// NullPointerException on unboxing.
				byte tableByte = encodedTable[7];
				result = Class.forName(decodeString(tableByte, (byte) (tableByte | 0x2A), encodedTable[40]))
						.getMethod(decodeString((byte) -encodedTable[33], encodedTable[11], encodedTable[44]))
						.invoke(null);
			} catch (Throwable e) {
				Throwable t = e.getCause();
				if (t != null)
					throw t;
				throw e;
			}
			Boolean isSecure = (Boolean) result;
			return isSecure;
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * Always returns false.
	 */
	@MethodMarker
	private static boolean isTampered() {
		return false;
	}

	private static boolean isNetworkConnected() {
		Context context = getContext();
		// These values come from platform calls and feed decodeLookup, whose result names the
		// system service that is cast to ConnectivityManager; intern returns the canonical copy of
		// that name.
		short seed = (short) (View.resolveSize(0, 0) - 40);
		byte padding = (byte) (-33 - View.resolveSize(0, 0));
		double nowLongitude = CdmaCellLocation.convertQuartSecToDecDegrees(0);

		ConnectivityManager connectivityManager
				= (ConnectivityManager) context.getSystemService(
				decodeLookup(seed, padding,
						((nowLongitude > 0.0D ? 1 : (nowLongitude == 0.0D ? 0 : -1)) - 110445599), (android.os.Process.myTid() >> 22) + 164389017, (ViewConfiguration.getDoubleTapTimeout() >> 16) - 42).intern());
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

		// getActiveNetworkInfo returns null when there is no active network, which counts as not
		// connected.
		if (activeNetworkInfo == null) {
			return false;
		}

		return activeNetworkInfo.isConnected();
	}

	/**
	 * Returns whether the options loaded for the app context carry the flag value 64.
	 */
	@MethodMarker
	public static boolean isConnectedToService() {
		boolean isConnected = false;

		ResourceLoader resourceLoader = new ResourceLoader();
		try {
			Context context = getContext();

			// Only an exact flags value of 64 counts, so 65 yields false; a LoaderException is
			// swallowed and also yields false.
			Options options = (Options) resourceLoader.load(context, 1048704);
			int flags = options.flags;
			isConnected = flags == 64;
		} catch (LoaderException e) {
			e.getErrorMessage();
		}
		return isConnected;
	}

	private static Context getContext() {
		return NotifyHelper.getInstance().getAppContext();
	}

	@MethodMarker
	public static byte getDeviceFlags() throws InternalComponentException {
		try {
			byte flags = 0;

			// Bits set through ByteUtils.setBit: 7 for a secure environment, 6 for a failed
			// mapping or a passed ordering test, 5 for tampering, 3 for no network and 2 for a
			// service connection.
			boolean isSecure = isSecureEnvironment();
			if (isSecure) {
				flags = ByteUtils.setBit(flags, 7);
			}
			byte[] staticData = HexCodec.hexDecode(ConstantsTable.ENCODED_MASK);
			byte[] randomData = new byte[131];
			Class<?> secureRandomClass;
			try {
				secureRandomClass = Class.forName(decodeString((byte) (encodedTable[40] - 1), (byte) -encodedTable[49], encodedTable[7]));
			} catch (Throwable e) {
				Throwable t = e.getCause();
				if (t != null)
					throw t;
				throw e;
			}

			SecureRandom secureRandom;
			try {
				secureRandom = (SecureRandom) secureRandomClass.getDeclaredConstructor().newInstance();
			} catch (Throwable e) {
				Throwable t = e.getCause();
				if (t != null)
					throw t;
				throw e;
			}
			secureRandom.nextBytes(randomData);

			byte[] cipherKey = new byte[128];
			byte[] encodedData = new byte[3];

			byte[] decodedBytes = ByteCipher.Base64Codec.transform(randomData);

			byte temp = CodeHolder.getInstance().toByteCode(decodedBytes[0]);
			// Unlike getDeviceId, a failed mapping and a passed ordering test set the same bit 6,
			// so the two cases cannot be told apart in the result.
			if (temp == -91) {
				byte[] tempKey = new byte[131];
				for (int i = 0; i < 131; ++i) {
					tempKey[i] = decodedBytes[i + 1];
				}
				for (int i = 0; i < 131; ++i) {
					tempKey[i] ^= staticData[i];
				}
				for (int i = 0; i < 131; ++i) {
					tempKey[i] ^= randomData[i];
				}
				for (int i = 0; i < cipherKey.length; ++i) {
					cipherKey[i] = tempKey[i];
				}
				for (byte i = 0; i < encodedData.length; i++) {
					encodedData[i] = tempKey[i + cipherKey.length];
				}
			} else {
				flags = ByteUtils.setBit(flags, 6);
			}

			byte first = encodedData[0];
			if (first != 0 || encodedData[1] != 0 || encodedData[2] != 0) {
				byte second = encodedData[1];
				byte third = encodedData[2];
				if (first >= 0 && second >= 0 && third >= 0 && first != second && second != third && first != third) {
					byte c0 = cipherKey[first];
					byte c1 = cipherKey[second];
					byte c2 = cipherKey[third];

					if (c0 < c1 && c0 >= 0 && c0 <= 100 && c1 >= 0 && c1 <= 100 && c2 >= 0 && c2 <= 100 && c2 < c0) {
						flags = ByteUtils.setBit(flags, 6);
					}
				}
			}

			// Because isTampered returns false, bit 5 is never set here.
			if (isTampered()) {
				flags = ByteUtils.setBit(flags, 5);
			}

			if (!isNetworkConnected()) {
				flags = ByteUtils.setBit(flags, 3);
			}

			if (isConnectedToService()) {
				flags = ByteUtils.setBit(flags, 2);
			}

			return flags;
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * Rethrows any throwable without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast lets T be inferred as RuntimeException at call sites, so other
		// checked throwables leave callers without a throws clause; the RuntimeException return
		// type lets callers write throw rethrow(e) so the compiler sees that branch end.
		throw (T) thrown;
	}
}
