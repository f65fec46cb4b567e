/*
 * Builds a provisioning request from a username, a password and a JSON payload, and turns an
 * incoming packet into a ServicePayload result. buildParams puts the three inputs into a parameter
 * map. sendRequest handles only packets of type NONE that carry two required parameters:
 * encodeBody parses one parameter as JSON, decrypts every value of a nested object through
 * CipherProvider, and the reserialized bytes become the payload. Every other case returns a failed
 * AsyncResultImpl through newResult or directly. All key and message strings come from
 * decodeString, which serializes its work on DecodeState.lock, while the static counters are
 * updated by any instance without synchronization.
 */
package util.provisioning;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import util.async.token.AsyncResultImpl;
import util.bytes.ByteUtils;
import util.h.xy.bu.Base64Codec;
import util.h.xy.error.CipherProvider;
import util.h.xy.error.CodedException;
import util.crypto4.DecodeState;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EncodedRequest extends BaseRequest {
	// Counters advanced on every call; their parity only feeds branches with the same outcome.
	private static int flowCounter = 1;

	/**
	 * Pairs with flowCounter in a mod-128 cycle: most methods read one of the two and write the
	 * other, so the values depend on the order of calls across all instances.
	 */
	private static int flowState;

	/**
	 * Every decodeString call copies a slice of this table, so each decodeKey's offset plus size
	 * must lie inside it or System.arraycopy throws IndexOutOfBoundsException.
	 */
	private static char[] keyChars = new char[] {};

	private final String className = EncodedRequest.class.getName();

	private final String username;
	private final String password;
	private final JSONObject payloadJson;

	public EncodedRequest(final String username, final String password, final JSONObject payloadJson) {
		super(decodeString(true, new int[] {}, "").intern());
		this.username = username;
		this.password = password;
		this.payloadJson = payloadJson;
	}
	
	@Override
	protected Map<String, String> buildParams() throws CodedException,
			InternalComponentException {
		// A fresh map is built on each call; if two decoded keys were equal, the later put would
		// replace the earlier value.
		Map<String, String> params = new HashMap<>();
		params.put(decodeString(true, new int[] {}, "").intern(), this.username);
		params.put(decodeString(true, new int[] {}, "").intern(), this.password);
		params.put(decodeString(true, new int[] {}, "").intern(), this.payloadJson.toString());
		flowState = (flowCounter + 21) % 128;
		int parity = (flowState % 2);
		return params;
	}

	@Override
	protected AsyncResult<BasePacket> sendRequest(final BasePacket packet) {
		// The result packet reuses the incoming packet's id, and init, load and finish all run
		// before any key or payload is set on it.
		ServicePayload payloadPacket = new ServicePayload(packet.getId());

		payloadPacket.init();
		payloadPacket.load();
		payloadPacket.finish();
		// Declared outside the try so the finally block can pass the encoded body to
		// ByteUtils.wipe once the result exists, even when encodeBody returned null or was never
		// called.
		byte[] payload = null;

		try {
			AsyncResultImpl<BasePacket> asyncResult = null;
			if (packet.getType() == BasePacket.MessageType.NONE) {
				int counter = flowState + 41;
				flowCounter = counter % 128;
				int parity = counter % 2;
				Map<String, String> params = packet.getParams();
				if (params != null) {
					counter = flowState + 49;
					flowCounter = counter % 128;
					parity = counter % 2;
					String lookupKey;
					if (parity != 0) {
						params.containsKey(decodeString(true, new int[] {}, "").intern());
						lookupKey = decodeString(true, new int[] {}, "").intern();
					} else {
						params.containsKey(decodeString(false, new int[] {}, "").intern());
						lookupKey = decodeString(false, new int[] {}, "").intern();
					}
					params.containsKey(lookupKey);
				}
				// Both parameters must be present; if either is missing, newResult builds the
				// failure result and no decryption is attempted.
				if (params.containsKey(decodeString(true, new int[] {}, "").intern())
						&& params.containsKey(decodeString(true, new int[] {}, "").intern())) {
					payloadPacket.setKey(packet.getParams().get(decodeString(true, new int[] {}, "").intern()));
					payload = encodeBody(packet);
					// A null body means encodeBody caught a JSON or cipher error, so the request
					// fails instead of carrying a partial payload.
					if (payload != null) {
						payloadPacket.setPayload(payload);
						asyncResult = new AsyncResultImpl<>(payloadPacket, true, null);
					} else {
						counter = flowState + 81;
						flowCounter = counter % 128;
						parity = counter % 2;
						asyncResult = newResult(payloadPacket);
					}
				} else {
					asyncResult = newResult(payloadPacket);
				}
			} else {
				// Packets of any type other than NONE are rejected without reading their
				// parameters.
				asyncResult = new AsyncResultImpl<>(payloadPacket, false,
						decodeString(false, new int[] {}, "").intern());
			}
			return asyncResult;
		} finally {
			ByteUtils.wipe(payload);
		}
	}

	private byte[] encodeBody(final BasePacket packet) {
		byte[] encodedPayload = null;

		try {
			// The parameter value must be a JSON object text; a parse failure or a missing nested
			// object raises JSONException, which the catch turns into null.
			JSONObject jsonPayload = new JSONObject(packet.getParams().get(decodeString(true, new int[] {}, "").intern()));
			JSONObject keys = jsonPayload.getJSONObject(decodeString(false, new int[] {}, "").intern());
			Iterator<String> iterator = keys.keys();
			int counter = flowCounter + 45;
			flowState = counter % 128;
			while (true) {
				int parity = counter % 2;
				if (iterator.hasNext()) {
					String keyName = iterator.next();
					byte[] encryptedKey = Base64Codec.CODEC.decode(keys.getString(keyName));
					// Each entry is decrypted and stored back Base64-encoded.
					byte[] decryptedKey = CipherProvider.instance.getCipher().decrypt(encryptedKey);
					keys.put(keyName, new String(Base64Codec.CODEC.encode(decryptedKey)));
					counter = flowState + 95;
					flowCounter = counter % 128;
				} else {
					jsonPayload.put(decodeString(false, new int[] {}, "").intern(), keys);
					// getBytes() uses the platform default charset, so non-ASCII content depends
					// on the runtime's default encoding.
					encodedPayload = jsonPayload.toString().getBytes();
					counter = flowCounter + 107;
					flowState = counter % 128;
					parity = counter % 2;
					break;
				}
			}
		} catch (JSONException | CodedException e) {
			return null;
		}

		return encodedPayload;
	}

	/**
	 * Builds the shared failure result, with success false and a decoded message, and advances
	 * flowState as a side effect.
	 */
	private AsyncResultImpl<BasePacket> newResult(final ServicePayload payloadPacket) {
		AsyncResultImpl<BasePacket> asyncResult = new AsyncResultImpl<BasePacket>(payloadPacket, false,
				decodeString(false, new int[] {}, "").intern());
		int counter = flowCounter + 5;
		flowState = counter % 128;
		int parity = (counter % 2);
		return asyncResult;
	}

	/**
	 * Rebuilds a string from the character table: optional bit mixing with the value's bytes,
	 * rotation, optional reversal and a shift by the key's third entry.
	 */
	private static String decodeString(final boolean reverse, final int[] decodeKey, final String value) {
		try {
			String retValue = null;
			byte[] dataBytes;
			if (value != null) {
				dataBytes = value.getBytes("");
			} else {
				dataBytes = null;
			}

			// DecodeState.index is a shared static loop index, so the whole decode runs under
			// DecodeState.lock; without the lock, concurrent calls would overwrite each other's
			// positions.
			synchronized (DecodeState.lock) {
				int offset = decodeKey[0];
				int size = decodeKey[1];
				int base = decodeKey[2];
				int rotation = decodeKey[3];
				char[] chars = new char[size];
				char[] stringChars;
				System.arraycopy(keyChars, offset, chars, 0, size);
				if (dataBytes != null) {
					char[] result = new char[size];
					DecodeState.index = 0;
					char prev = Character.MIN_VALUE;
					// Each output char is twice the table char, plus one where the value's byte is
					// 1, minus the previous output char; e.g. table chars 3,5 with bytes 1,0 give
					// 6+1-0=7, then 10-7=3.
					while (DecodeState.index < size) {
						if (dataBytes[DecodeState.index] == 0x1) {
							result[DecodeState.index] = (char) ((chars[DecodeState.index] << 1) + 1 - prev);
						} else {
							result[DecodeState.index] = (char) ((chars[DecodeState.index] << 1) - prev);
						}
						prev = result[DecodeState.index];
						++DecodeState.index;
					}

					stringChars = result;
				} else {
					stringChars = chars;
				}

				// Rotates left by rotation places: with size 4 and rotation 1, a,b,c,d becomes
				// b,c,d,a; rotation must not exceed size.
				if (rotation > 0) {
					char[] copy = new char[size];
					System.arraycopy(stringChars, 0, copy, 0, size);
					System.arraycopy(copy, rotation, stringChars, 0, size - rotation);
					System.arraycopy(copy, 0, stringChars, size - rotation, rotation);
				}

				if (reverse) {
					char[] result = new char[size];
					DecodeState.index = 0;

					while (DecodeState.index < size) {
						result[DecodeState.index] = stringChars[size - DecodeState.index - 1];
						++DecodeState.index;
					}

					stringChars = result;
				}

				// The shift happens last, after rotation and reversal; with base 2, a char of
				// value 7 becomes 5.
				if (base > 0) {
					DecodeState.index = 0;

					while (DecodeState.index < size) {
						stringChars[DecodeState.index] = (char) (stringChars[DecodeState.index] + -decodeKey[2]);
						++DecodeState.index;
					}
				}

				retValue = new String(stringChars);
			}
			return retValue;
		} catch (UnsupportedEncodingException e) {
			// Rethrows the checked encoding exception unchanged, so callers see it without a
			// throws clause.
			throw sneakyThrow(e);
		}
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
		throw (T) thrown;
	}

}
