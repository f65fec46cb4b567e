/*
 * Provides static helpers for a card-status module: a connectivity check that returns a
 * provisioning error when no connected network is active, a sleep wrapper, a response length
 * check, and a challenge routine. The challenge fills 131 random bytes, passes them through a
 * codec, XORs the result with a key table and the random input, and picks one of several decoded
 * strings based on three index bytes and the table values they point at. Strings are produced at
 * run time by decryptString, which runs a keyed character stream under a shared lock from
 * CipherState. The static initializer runs initStatics and initKeys first, since decryptString and
 * buildString read the masks and keyBytes those set. Most methods also advance the shared
 * flowCounter and flowState fields.
 */
package util.card.status;

import android.content.Context;
import android.media.AudioTrack;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;

import java.security.SecureRandom;

import util.app.notify.NotifyHelper;
import util.stringdecode.HexCodec;
import util.crypto2.ConstantsTable;
import util.crypto2.Base64Codec;
import util.state.CodeHolder;
import util.crypto4.CipherState;

public class NetworkHelper {

	/** Control-flow counter, updated alongside flowState. */
	private static int flowCounter = 1;

	/**
	 * Starts at 0 and is set to 57 by initKeys during class initialization.
	 */
	public static int STATUS_NONE = 0;

	/** The key bytes. */
	public static byte[] keyBytes = null;

	/**
	 * One of three masks that decryptString XORs into each character it emits; initStatics assigns
	 * all three.
	 */
	private static long decodeMaskLong;

	private static char decodeMaskChar;

	private static int decodeMaskInt;

	/** The class name. */
	private static final String CLASS_NAME;

	/** Control-flow state, updated alongside flowCounter. */
	private static int flowState;

	static {
		// initStatics must run before any decryptString call because the masks feed each output
		// character, and initKeys fills keyBytes for buildString.
		initStatics();
		initKeys();
		CLASS_NAME = NetworkHelper.class.getName();
		// flowCounter starts at 1, so next is 94 and flowState is seeded with 94.
		int next = flowCounter + 93;
		flowState = next % 128;
		int parity = next % 2;
	}

	/**
	 * Checks if is network available.
	 *
	 * @return the provisioning service error
	 */
	public static ProvisioningServiceError getNetworkError() {
		// NotifyHelper must already hold an application context; the system service name is
		// decoded at run time.
		Context context = NotifyHelper.getInstance().getAppContext();
		long elapsedRealtime = SystemClock.elapsedRealtime();
		// uptimeSign is 1 whenever elapsed realtime is positive, which makes the seed passed to
		// decryptString 0.
		int uptimeSign = elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1;
		ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(decryptString((char) (1 - uptimeSign),
				View.MeasureSpec.getMode(0), "\0\0\0\0", "", "").intern());
		NetworkInfo activeNetworkInfo = mgr.getActiveNetworkInfo();
		boolean isNetworkAvailable = true;
		// The labeled block clears isNetworkAvailable unless an active network exists and reports
		// connected; a null NetworkInfo takes the same no-internet path.
		checkConnection: {
			if (activeNetworkInfo != null) {
				int next = flowState + 51;
				flowCounter = next % 128;
				int parity = next % 2;
				if (activeNetworkInfo.isConnected()) {
					int connectedNext = flowCounter + 1;
					flowState = connectedNext % 128;
					int connectedParity = connectedNext % 2;
					break checkConnection;
				}
			}
			int next = flowState + 71;
			flowCounter = next % 128;
			int parity = next % 2;
			isNetworkAvailable = false;
		}

		// Null means no error; otherwise callers get the mapped no-internet error.
		if (isNetworkAvailable) {
			return null;
		} else {
			return ProvisioningErrorMapper.noInternetError();
		}
	}

	/**
	 * Pause.
	 *
	 * @param time the time
	 */
	public static void pause(long time) {
		int next = flowCounter + 97;
		flowState = next % 128;
		int parity = next % 2;
		// An InterruptedException ends the sleep early and is caught with no action, so the method
		// returns normally either way.
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
		}
		int after = flowState + 5;
		flowCounter = after % 128;
		int afterParity = after % 2;
	}

	/**
	 * Runs a random challenge through the transform and picks one of the decoded result strings.
	 *
	 * @return the decoded result string
	 * @throws InternalComponentException the internal component exception
	 */
	public static String runChallenge() throws InternalComponentException {
		try {
			// The default result is decoded first and is returned unless a later branch replaces
			// it.
			String result = decryptString((char) (21589 - (android.os.Process.getThreadPriority(0) + 20 >> 6)),
					ViewConfiguration.getDoubleTapTimeout() >> 16, "", "", "").intern();
			// Key bytes are indexed up to position 130 in the XOR loop, so the table must decode
			// to at least 131 bytes.
			byte[] key = HexCodec.hexDecode(ConstantsTable.KEY_TABLE);
			byte[] data = new byte[131];
			SecureRandom random;
			try {
				// The class to instantiate is named by buildString from keyBytes; reflection
				// failures are unwrapped to their cause before being rethrown.
				byte keyByte = keyBytes[12];
				byte sameByte = keyByte;
				random = (SecureRandom) Class.forName(NetworkHelper.buildString(keyByte, sameByte, sameByte))
						.getDeclaredConstructor().newInstance();
			} catch (Throwable e) {
				Throwable cause = e.getCause();
				if (cause != null) {
					throw cause;
				}
				throw e;
			}
			random.nextBytes(data);

			byte[] historicalData = new byte[128];
			byte[] indexBytes = new byte[3];
			byte[] dataInput = Base64Codec.transform(data);

			// If the first transformed byte does not map to -91 through CodeHolder, a second
			// decoded string replaces the default and the table checks are skipped.
			if (CodeHolder.getInstance().toByteCode(dataInput[0]) != -91) {
				char seedChar = (char) (ExpandableListView.getPackedPositionGroup(0L) + 8222);
				long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
				result = decryptString(seedChar,
						-1 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1), "",
						"", "").intern();
			} else {
				byte[] xored = new byte[131];
				int next = flowState + 99;
				flowCounter = next % 128;
				int parity = next % 2;

				// Copies bytes 1 through 131 of the transformed data, dropping the leading marker
				// byte, then XORs each with the key table and the original random byte at the same
				// position.
				for (int index = 0; index <= 0x82; index++) {
					xored[index] = dataInput[index + 1];
				}

				for (int index = 0; index < data.length; index++) {
					xored[index] ^= key[index];
					xored[index] ^= data[index];
				}

				int index = 0;
				// The first 128 XORed bytes become a lookup table, and the last three become
				// indexes into it.
				while (index < 128) {
					int step = flowCounter + 81;
					flowState = step % 128;
					if (step % 2 != 0) {
						historicalData[index] = xored[index];
						index += 79;
						continue;
					}
					historicalData[index] = xored[index];
					index++;
				}

				int position = 0;
				while (position < 3) {
					int step = flowCounter + 35;
					flowState = step % 128;
					if (step % 2 == 0) {
						indexBytes[position] = xored[position + 128];
						position++;
						continue;
					}
					indexBytes[position] = xored[position + 15033];
					position += 31;
				}

				// Zero index bytes return the default result without consulting the table.
				byte first = indexBytes[0];
				if (first == 0 && indexBytes[1] == 0) {
					int zeroCheck = flowState + 125;
					flowCounter = zeroCheck % 128;
					if (zeroCheck % 2 == 0 ? indexBytes[4] == 0 : indexBytes[2] == 0) {
						int done = flowState + 5;
						flowCounter = done % 128;
						int doneParity = done % 2;
						return result;
					}
				}

				int state = flowState;
				int stateNext = state + 23;
				flowCounter = stateNext % 128;
				int stateParity = stateNext % 2;
				// The third decoded string is chosen only when the three indexes are non-negative
				// and distinct and their table values satisfy third < first < second, each within
				// 0 to 100. Example: indexes 1, 2, 3 with table values 20, 50, 10 pass every
				// check.
				if (first >= 0) {
					int outerStep = state + 121;
					flowCounter = outerStep % 128;
					int outerParity = outerStep % 2;
					byte second = indexBytes[1];
					if (second >= 0) {
						byte third = indexBytes[2];
						if (third >= 0 && first != second && second != third) {
							state += 111;
							int counter = state % 128;
							flowCounter = counter;
							int counterParity = state % 2;
							if (first != third) {
								byte firstValue = historicalData[first];
								byte secondValue = historicalData[second];
								byte thirdValue = historicalData[third];
								if (firstValue < secondValue && firstValue >= 0) {
									int rangeStep = counter + 15;
									flowState = rangeStep % 128;
									if ((rangeStep % 2 != 0 ? firstValue <= 35 : firstValue <= 100)
											&& secondValue >= 0) {
										counter += 33;
										flowState = counter % 128;
										int rangeParity = counter % 2;
										if (secondValue <= 100 && thirdValue >= 0 && thirdValue <= 100
												&& thirdValue < firstValue) {
											float maxVolume = AudioTrack.getMaxVolume();
											result = decryptString(
													(char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 8221),
													ViewConfiguration.getPressedStateDuration() >> 16, "", "", "")
													.intern();
										}
									}
								}
							}
						}
					}
				}
			}

			int tail = flowState + 5;
			flowCounter = tail % 128;
			int tailParity = tail % 2;
			return result;
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
	}

	/**
	 * Length check.
	 *
	 * @param response the response
	 * @return true, if successful
	 */
	public static boolean isLengthValid(byte[] response) {
		int state = flowState;
		int next = state + 77;
		int counter = next % 128;
		flowCounter = counter;
		int parity = next % 2;
		int responseLength = 0;
		// Accepts only non-null responses of 4 to 12 bytes inclusive; lengths 3 and 13 give false,
		// 12 gives true.
		if (response != null) {
			responseLength = response.length;
			if (responseLength >= 4) {
				state += 105;
				flowCounter = state % 128;
				int lengthParity = state % 2;
				if (responseLength <= 12) {
					return true;
				}
			}
			return false;
		} else {
			counter += 17;
			flowState = counter % 128;
			int nullParity = counter % 2;
			return false;
		}
	}

	/**
	 * Produces one output char per data char by stepping a four-char key and four-char state. At
	 * index 0, stateIndex is 2 and keyIndex is 3: lastChar = (key[0]*32718 + state[2]) % 65535,
	 * state[3] = (key[3]*32718 + state[2]) / 65535, then key[3] = lastChar, and that new key char
	 * plus the masks is XORed into the data char.
	 */
	private static String decryptString(char seed, int offset, String state,
			String data, String key) {

		char[] keyChars = (char[]) (key != null ? key.toCharArray() : null);

		char[] dataChars = (char[]) (data != null ? data.toCharArray() : null);

		char[] stateChars = (char[]) (state != null ? state.toCharArray() : null);

		// CipherState.index and lastChar are shared static fields, so the whole loop holds
		// CipherState.LOCK to keep concurrent calls from interleaving.
		synchronized (CipherState.LOCK) {

			// Cloning leaves the caller's arrays untouched while the seed is folded into key slot
			// 0 and the offset into state slot 2.
			char[] keyCopy = (char[]) keyChars.clone();
			char[] stateCopy = (char[]) stateChars.clone();

			keyCopy[0] = (char) (keyCopy[0] ^ seed);
			stateCopy[2] = (char) (stateCopy[2] + offset);

			int length = dataChars.length;
			char[] output = new char[length];

			CipherState.index = 0;

			while (CipherState.index < length) {

				int stateIndex = (CipherState.index + 2) % 4;
				int keyIndex = (CipherState.index + 3) % 4;
				CipherState.lastChar = (char) (((keyCopy[CipherState.index % 4] *
						32718 + stateCopy[stateIndex]) % 65535));

				stateCopy[keyIndex] = (char) ((
						(keyCopy[keyIndex] * 32718 + stateCopy[stateIndex]) / 65535));

				keyCopy[keyIndex] = CipherState.lastChar;

				output[CipherState.index] = (char) (dataChars[CipherState.index]
						^ keyCopy[keyIndex] ^ decodeMaskLong ^ decodeMaskInt ^ decodeMaskChar);

				CipherState.index = CipherState.index + 1;

			}

			return new String(output);

		}
	}

	/**
	 * Inits the statics.
	 */
	static void initStatics() {
		decodeMaskLong = 0L;
		decodeMaskInt = 0;
		decodeMaskChar = '\ud176';
	}

	/**
	 * Builds 26 - 4*index bytes: the first is 106 - 3*bytes2, and each later byte adds
	 * keyBytes[cIndex] - 3 to the previous one, with cIndex first read at 4 - 2*bytes1 and
	 * stepping by one. The hibyte constructor then turns each byte into a char with a zero high
	 * byte.
	 */
	private static String buildString(byte bytes1, byte bytes2, short index) {
		int counter = flowCounter;
		int next = counter + 1;
		flowState = next % 128;
		int parity = next % 2;
		int value = 106 - bytes2 * 3;
		int arrayLength = 26 - index * 4;
		int cIndex = 3 - bytes1 * 2;
		byte[] temp = keyBytes;
		byte[] buffer = new byte[arrayLength];
		int lastIndex = arrayLength - 1;
		int bufferIndex;
		if (temp != null) {
			bufferIndex = 0;
		} else {
			counter += 67;
			flowState = counter % 128;
			if (counter % 2 != 0) {
				((NetworkHelper) null).hashCode();
				throw null;
			}
			bufferIndex = 0;
			value = value + lastIndex - 3;
			int skip = flowCounter + 95;
			flowState = skip % 128;
			int skipParity = skip % 2;
		}

		while (true) {
			buffer[bufferIndex] = (byte) value;
			cIndex++;
			int nextIndex = bufferIndex + 1;
			// Returns once the last slot is filled, so keyBytes is read arrayLength - 1 times.
			if (bufferIndex == lastIndex) {
				String built = new String(buffer, 0);
				int done = flowCounter + 107;
				flowState = done % 128;
				int doneParity = done % 2;
				return built;
			}
			byte keyByte = temp[cIndex];
			bufferIndex = nextIndex;
			value = value + keyByte - 3;
			int loop = flowCounter + 95;
			flowState = loop % 128;
			int loopParity = loop % 2;
		}
	}

	/**
	 * Inits the keys.
	 */
	static void initKeys() {
		// flowState is read once here, so both counter updates derive from the same starting
		// value.
		int state = flowState;
		int next = state + 9;
		flowCounter = next % 128;
		int parity = next % 2;
		keyBytes = new byte[]{};
		STATUS_NONE = 57;
		int after = state + 51;
		flowCounter = after % 128;
		int afterParity = after % 2;
	}

	/** Rethrows any throwable without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so the Throwable is thrown as it is, checked or not; the
		// RuntimeException return type lets callers write throw sneakyThrow(e) to end the path.
		throw (T) thrown;
	}
}
