/*
 * Parses and edits JSON text for card data, maps byte-encoded state names to card and account
 * enums, checks pipe-delimited numeric fields against a table, and builds a provisioning error.
 * The public JSON helpers build a new JSONObject on each call and swallow JSONException, returning
 * null or false instead. handleCommand dispatches on a command string compared case-insensitively
 * with runtime-decoded constants, reads a value from the list or value JSON, and for two commands
 * hashes it through digestKey. Nearly every method advances the shared static counters opCounter
 * and opIndex modulo 128, so the order of earlier calls decides which parity-selected branch runs
 * next.
 */
package util.card.json;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardState;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceErrorCodes;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.bytes.ByteUtils;
import util.card.CardAccount;
import util.card.CardInfo2;
import util.codec.ByteBlock;
import util.codec.DigestBuilder;
import util.crypto4.DecodeState2;
import util.crypto4.DecodeState3;
import util.stringdecode.StringDecoder;

public final class CardJsonUtils {
	public static void checkNotEmpty(String str) {
		int n = opCounter + 25;
		opIndex = n % 128;
		// Both arms test the same thing, so the parity of n does not change the outcome.
		boolean empty = (n % 2 != 0 ? str == null : str == null);
		if (empty || str.length() == 0) {
			throw new IllegalArgumentException(xorDecrypt("", 5923 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern());
		}
		opCounter = (opIndex + 53) % 128;
	}
	
	public static boolean isNotEmpty(String str) {
		boolean result;
		if (str == null) {
			result = false;
		} else {
			int n = opIndex + 119;
			opCounter = n % 128;
			if (n % 2 == 0) {
				result = str.length() != 0;
			} else {
				result = (str.length() != 0);
			}
		}
		if (result) {
			opIndex = (opCounter + 53) % 128;
		}
		return result;
	}
	
	public static void checkNotNull(CardInfo2 cardInfo) {
		int base = opIndex;
		opCounter = (base + 63) % 128;
		if (cardInfo == null) {
			throw new IllegalArgumentException(pairDecrypt("", 19 + TextUtils.indexOf("", '0', 0)).intern());
		}
		opCounter = (base + 7) % 128;
	}
	
	/**
	 * Keys are compared ignoring case, so for {"Name":1} and key "name" the result is "1". The
	 * first match in key iteration order wins. Any exception, including from null or unparsable
	 * input, yields null.
	 */
	public static String findJsonValue(String jsonStr, String keyToFind) {
		String result = null;
		JSONObject json = null;
		Iterator<?> it = null;
		
		try {
			json = new JSONObject(jsonStr);
			it = json.keys();
			opCounter = (opIndex + 79) % 128;
			while (it.hasNext()) {
				String oneKey = (String)it.next();
				if (oneKey.equalsIgnoreCase(keyToFind)) {
					opCounter = (opIndex + 109) % 128;
					result = json.get(oneKey).toString();
					break;
				}
				opIndex = (opCounter + 5) % 128;
			}
		} catch (Exception e) {}

		return result;
	}
	
	/**
	 * Unlike findJsonValue, only JSONException is caught, so other exceptions raised in the loop
	 * reach the caller; the counter parity picks the branch for each key.
	 */
	public static String findJsonValueStrict(String jsonStr, String keyToFind) {
		String result = null;
		JSONObject json = null;
		Iterator<?> it = null;
		
		try {
			json = new JSONObject(jsonStr);
			it = json.keys();
			opIndex = (opCounter + 87) % 128;
			while (it.hasNext()) {
				opCounter = (opIndex + 39) % 128;
				if (opCounter % 2 == 0) {
					String oneKey = (String)it.next();
					oneKey.equalsIgnoreCase(keyToFind);
					throw new NullPointerException();
				} else {
					String oneKey = (String)it.next();
					// 12 marks a key match and 82 a miss; only a match stores the value and stops
					// the loop.
					if ((oneKey.equalsIgnoreCase(keyToFind) ? 12 : 82) == 12) {
						result = json.get(oneKey).toString();
						break;
					}
				}
			}
		} catch (JSONException e) {}

		return result;
	}	
	
	/**
	 * The first command reads the list JSON when it is present and otherwise, given a non-empty
	 * id, reads a field of valueJson. The second command runs two nested strict lookups on
	 * listJson, and the third reads a field of valueJson. Results of the first (list) and second
	 * commands go through digestKey; an unmatched command returns null.
	 */
	public static String handleCommand(String command,
			String listJson,
			String valueJson,
			String id) {
		String result = null;
		
		long elapsedRealtime = SystemClock.elapsedRealtime();
		// The signum of the clock adds -1, 0 or 1 to the XOR key, so the decoded constant depends
		// on the sign of elapsedRealtime.
		String listCommand = xorDecrypt("", 12240 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)).intern();
		if (command.equalsIgnoreCase(listCommand)) {
			if (listJson != null && !listJson.isEmpty()) {
				JSONObject json = null;
				JSONArray array = null;
				try {
					json = new JSONObject(listJson);
					
					String arrayKey = pairDecrypt("", (KeyEvent.getMaxKeyCode() >> 16) + 7).intern();
					array = json.getJSONArray(arrayKey);
					opCounter = (opIndex + 61) % 128;
					for (int i = 0; i < array.length(); i++) {
						String arrOne = array.get(i).toString();
						json = new JSONObject(arrOne);
						String s = json.getString(pairDecrypt("", ExpandableListView.getPackedPositionGroup(0L) + 3).intern());
						// getString throws on a missing key rather than returning null, so one
						// entry lacking the field ends the whole loop through the catch with
						// result still null.
						if (s == null) {
							continue;
						}
						opCounter = (opIndex + 87) % 128;
						boolean cond = (opCounter % 2 == 0
								? s.equalsIgnoreCase(xorDecrypt("", 29207 << KeyEvent.normalizeMetaState(0)).intern())
								: s.equalsIgnoreCase(xorDecrypt("", KeyEvent.normalizeMetaState(0) + 24137).intern()));
						if (!cond) {
							continue;
						}
						s = json.getString(pairDecrypt("", (ViewConfiguration.getTapTimeout() >> 16) + 12).intern());
						// The second field passes if it equals either of two decoded constants;
						// the counter update only runs when the first comparison fails.
						if (!s.equalsIgnoreCase(xorDecrypt("", Color.blue(0) + 29599).intern())) {
							opIndex = (opCounter + 35) % 128;
							cond = (opIndex % 2 != 0
									? s.equalsIgnoreCase(xorDecrypt("", 53017 >> TextUtils.getTrimmedLength("")).intern())
									: s.equalsIgnoreCase(xorDecrypt("", TextUtils.getTrimmedLength("") + 53017).intern()));
							if (!cond) {
								continue;
							}
						}
						// The first entry passing both field tests supplies the result; later
						// entries are not examined.
						result = json.getString(pairDecrypt("", 11 - ExpandableListView.getPackedPositionType(0L)).intern());
						break;
					}
				} catch (JSONException e) {}

				// This runs even when no entry matched, so digestKey can receive null here.
				result = digestKey(result);
			} else if (id != null && !id.isEmpty()) {
				try {
					JSONObject json = new JSONObject(valueJson);
					result = json.optString(pairDecrypt("", -16777213 - Color.rgb(0, 0, 0)).intern());
					
					// getBytes returns a new array, so wiping it leaves the result string itself
					// unchanged.
					byte[] resBin = result.getBytes(StandardCharsets.UTF_8);
					ByteUtils.wipe(resBin);
				} catch (JSONException e) {}
			}
		} else if (command.equalsIgnoreCase(xorDecrypt("", (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 34807).intern())) {
			try {
				// Round-tripping through JSONObject makes invalid JSON fail before any lookup. The
				// value found by the first lookup is parsed as JSON by the second, so it must
				// itself be an object.
				String s = new JSONObject(listJson).toString();
				
				long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
				String keyToFind = xorDecrypt("", 21504 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)).intern();
				s = findJsonValueStrict(s, keyToFind);
				
				result = findJsonValueStrict(s, xorDecrypt("", 46768 - TextUtils.lastIndexOf("", '0', 0)).intern());
			} catch (JSONException e) {}

			result = digestKey(result);
		} else if (command.equalsIgnoreCase(xorDecrypt("", (ViewConfiguration.getLongPressTimeout() >> 16) + 60887).intern())) {
			try {
				JSONObject json = new JSONObject(valueJson);
				result = json.optString(xorDecrypt("", 17903 - KeyEvent.keyCodeFromString("")).intern());
				
				byte[] resBin = result.getBytes(StandardCharsets.UTF_8);
				ByteUtils.wipe(resBin);
			} catch (JSONException e) {}
		}
		opIndex = (opCounter + 97) % 128;
		
		return result;
	}

	/**
	 * Hashes the string's bytes with a ByteBlock(87) appended and keeps the first 16 characters of
	 * the digest string, so the caller sees a fixed-length key.
	 */
	private static String digestKey(String result) {
		byte[] binary = ByteUtils.toBytes(result);

		String res;
		DigestBuilder builder = new DigestBuilder();
		String digest = builder.update(binary).append(new ByteBlock(87)).digest();
		res = digest.substring(0, 16);
		
		byte[] resBin = res.getBytes(StandardCharsets.UTF_8);
		ByteUtils.wipe(resBin);
		
		opIndex = (opCounter + 93) % 128;
		return res;
	}
	
	/**
	 * isNull is true both for a missing key and for an explicit JSON null, so {"k":null} reports
	 * false for "k".
	 */
	public static boolean hasJsonKey(String keyToFind, String jsonStr) {
		boolean result = false;
				
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			if (!jsonObj.isNull(keyToFind)) {
				opIndex = (opCounter + 91) % 128;
				opCounter = (opIndex + 65) % 128;
				result = true;
			}
		} catch (JSONException e) {}

		return result;
	}

	/**
	 * Returns a new serialization with the key added or replaced; the input string is untouched,
	 * and parse or put failures give null.
	 */
	public static String putJsonString(String key, String value, String jsonStr) {
		String result = null;
				
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			jsonObj.put(key, value);
			result = jsonObj.toString();
		} catch (JSONException e) {}
		opCounter = (opIndex + 63) % 128;

		return result;
	}

	public static String putJsonObject(String key, JSONObject value,
			String jsonStr) {
		String result = null;
				
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			jsonObj.put(key, value);
			result = jsonObj.toString();
			opIndex = (opCounter + 3) % 128;
		} catch (JSONException e) {}

		return result;
	}
	
	/**
	 * Only a byte-for-byte match with the ACTIVE name yields ACTIVE; any other input, including
	 * null, stays SUSPENDED. The opIndex parity selects between the comparison branch and a
	 * NullPointerException.
	 */
	public static DigitalizedCardState toCardState(byte[] state) {
		opIndex = (opCounter + 91) % 128;
		
		ByteUtils.clear(DigitalizedCardState.ACTIVE.name().getBytes());
		ByteUtils.clear(DigitalizedCardState.SUSPENDED.name().getBytes());
		ByteUtils.clear(state);
		
		DigitalizedCardState result = DigitalizedCardState.SUSPENDED; // by default
		
		if (opIndex % 2 == 0) {
			if (Arrays.equals(DigitalizedCardState.ACTIVE.name().getBytes(), state)) {
				opIndex = (opCounter + 95) % 128;
				result = DigitalizedCardState.ACTIVE;
			}
		} else {
			Arrays.equals(DigitalizedCardState.ACTIVE.name().getBytes(), state);
			throw new NullPointerException();
		}
		
		return result;
	}
	
	/**
	 * Returns ACTIVE only when the bytes equal the ACTIVE name, else UNKNOWN; counter parity is
	 * checked both before the comparison and before returning ACTIVE.
	 */
	public static CardAccount parseState(byte[] cardAccountState) {
		opCounter = (opIndex + 1) % 128;
		if (opCounter % 2 == 0) {
			Arrays.equals(CardAccount.ACTIVE.name().getBytes(), cardAccountState);
			throw new NullPointerException();
		}
		
		if (Arrays.equals(CardAccount.ACTIVE.name().getBytes(), cardAccountState)) {
			opCounter = (opIndex + 75) % 128;
			opIndex = (opCounter + 95) % 128;
			if (opIndex % 2 != 0) {
				throw new NullPointerException();
			}
			return CardAccount.ACTIVE;
		}
		
		return CardAccount.UNKNOWN;
	}
	
	/**
	 * Mutates base in place and returns it. Example: base {"a":{"x":1}} merged with
	 * {"a":{"y":2},"b":3} becomes {"a":{"x":1,"y":2},"b":3}. A JSONException stops the loop,
	 * leaving keys merged so far in place.
	 */
	public static JSONObject mergeJson(JSONObject base, JSONObject merging) {
		opIndex = (opCounter + 11) % 128;
		
		try {
			for (Iterator<?> it = merging.keys(); it.hasNext(); ) {
				opCounter = (opIndex + 105) % 128;
				String key = (String)it.next();
				Object value = merging.get(key);
				
				if (value instanceof JSONObject && base.optJSONObject(key) != null) {
					// nested objects are merged recursively into the existing child; otherwise put as they are
					mergeJson((JSONObject) base.get(key), (JSONObject) value);
				} else {
					base.put(key, value);
				}
			}
		} catch (JSONException e) {}
		
		return base;
	}

	/**
	 * Reads the first field of data and searches the table's fields 1 through typeSecond for the
	 * same value, returning true on the first equal one. Null or empty data or table, or
	 * typeSecond outside 1 to 100, give false; a -1 (field not found) never counts as a match.
	 */
	public static boolean verifyChecksum(byte[] data, byte[] chksumTab, int typeSecond) {
		boolean result = false;
		
		if (data != null && data.length > 0) {
			opIndex = (opCounter + 79) % 128;
			if (chksumTab != null) {
				opCounter = (opIndex + 53) % 128;
				boolean rangePass = chksumTab.length > 0 && typeSecond > 0 && typeSecond <= 100;
				
				if (rangePass) {
					final int SECOND_TYPE_INDEX = 1;
					
					int id = findFieldOffset(data, SECOND_TYPE_INDEX);
					// The whole table is copied, so findFieldOffset works on a copy rather than
					// the caller's array.
					byte[] chksumTabRest = Arrays.copyOfRange(chksumTab, 0, chksumTab.length);
					for (int i = SECOND_TYPE_INDEX; i <= typeSecond; i++) {
						int currId = findFieldOffset(chksumTabRest, i);
						if (currId == id && id != -1) {
							opIndex = (opCounter + 47) % 128;
							opCounter = (opIndex + 67) % 128;
							if (opCounter % 2 == 0) {
								throw new NullPointerException();
							}
							result = true;
							break;
						}
					}
				}
			}
		}
		
		return result;
	}

	/**
	 * Returns the integer parsed by ByteUtils.toInt from field number forType, or -1 when there
	 * are too few groups. Each group ends at its third '|', and counting restarts after it.
	 * Example: "a|b|12|c|d|34|" with forType 2: the first group closes at index 6 with field "12",
	 * the counts reset, the second group's field starts at 11 and closes at 13, so "34" is parsed.
	 */
	public static int findFieldOffset(byte[] data, int forType) {
		int subOffs = 0;
		byte endCount = 0, beginCount = 0;
		
		for (int i = 0; i < data.length; i++) {
			if (data[i] == '|') {
				opIndex = (opCounter + 71) % 128;
				endCount++;
			}
			
			// the field starts after the second '|' and ends at the third one
			if (endCount == 2 && subOffs == 0) {
				// endCount stays 2 for every byte of the field, so the subOffs check keeps only
				// the first start position.
				subOffs = i + 1;
			}
			
			if (endCount == 3) {
				opCounter = (opIndex + 93) % 128;
				beginCount++;
				
				if (beginCount == forType) {
					byte[] decData = Arrays.copyOfRange(data, subOffs, i);
					return ByteUtils.toInt(decData);
				}
				
				opIndex = (opCounter + 9) % 128;
				subOffs = 0;
				endCount = 0;
			}
			opIndex = (opCounter + 13) % 128;
		}
		
		return -1;
	}

	/**
	 * The error code ordinal fills the bits above the low byte and bError is ORed in; e.g. ordinal
	 * 3 and bError 5 give 0x305. A negative bError sign-extends and sets every upper bit.
	 */
	public static ProvisioningServiceError buildError(byte bError) {
		int sError = ProvisioningServiceErrorCodes.DEVICE_SUSPICIOUS.ordinal() << 8;
		sError |= bError;
		Map<String, String> errorMap = new HashMap<String, String>();
		
		errorMap.put(StringDecoder.decodedConst91, ByteUtils.toHex(sError));
		
		ProvisioningServiceError ps = new ProvisioningServiceError(
				ProvisioningServiceErrorCodes.DEVICE_SUSPICIOUS,
				0, -1, null, null, errorMap
		);
		
		opCounter = (opIndex + 41) % 128;
		
		return ps;
	}

	
	// crypto members


	private final static String CLASS_NAME = CardJsonUtils.class.getName();
	
	/**
	 * The trailing values match the ones initConstants assigns.
	 */
	private static char keyA;	// 0x3BA6
	private static char keyB;	// 0xE6E6
	private static char keyC;	// 0x23F5
	private static char keyD;	// 0x2C87 
	private static long seed;
	
	/** counters whose parity selects branches; some parities end in a NullPointerException */
	private static int opCounter = 1;

	private static int opIndex;
	
	/**
	 * The decode methods read these keys and the seed, so the static block runs this before any
	 * decode call.
	 */
	static void initConstants() {
		seed = 4713517793906479227L;
		keyD = 0x2C87;
		keyA = 0x3BA6;
		keyB = 0xE6E6;
		keyC = 0x23F5;					
	}

	static {
		initConstants();
		opIndex = (opCounter + 15) % 128;
	}
	

	/**
	 * Decodes characters in pairs: for each pair, 16 rounds subtract key-mixed shifts of one half
	 * from the other while sum drops by delta each round. The shared DecodeState2 index is used
	 * under its lock, and the output is cut to n characters.
	 */
	private static String pairDecrypt(String orig, int n) {
        char[] in = (orig != null) ? orig.toCharArray() : null;
        String result;

        synchronized (DecodeState2.lock) {
            int length = in.length;
            char[] out = new char[length];
            char[] pairBuffer = new char[2];
            DecodeState2.index = 0;
            int delta;
            char mask;
            int sum;

            while (DecodeState2.index < length) {
                pairBuffer[0] = in[DecodeState2.index];
                pairBuffer[1] = in[DecodeState2.index + 1];
                sum = 0xE370;
                delta = 0x9E37;
                for (int round = 0; round < 16; round++) {
                    mask = (char) ((pairBuffer[0] << 4) + keyC ^ pairBuffer[0] + sum ^ (pairBuffer[0] >>> 5) + keyA);
                    pairBuffer[1] -= mask;
                    mask = (char) ((pairBuffer[1] << 4) + keyD ^ pairBuffer[1] + sum ^ (pairBuffer[1] >>> 5) + keyB);
                    pairBuffer[0] -= mask;
                    sum -= delta;
                }
                out[DecodeState2.index] = pairBuffer[0];
                out[DecodeState2.index + 1] = pairBuffer[1];
                DecodeState2.index += 2;
            }
            result = new String(out, 0, n);
        }
        return result;		
	}
	
    /**
     * Each character is XORed with key times its position and with the seed; the cast keeps only
     * the low 16 bits. The shared DecodeState3 fields are set under their lock so concurrent calls
     * cannot mix keys.
     */
    private static String xorDecrypt(String orig, int maskKey) {
        char[] in = (orig != null) ? orig.toCharArray() : null;
        String the_result;
        
        synchronized (DecodeState3.lock) {
        	DecodeState3.key = maskKey;
            char[] out = new char[in.length];

            for (DecodeState3.index = 0 ; DecodeState3.index < in.length ; DecodeState3.index++) {
                out[DecodeState3.index] =
                    (char)((in[DecodeState3.index]^(DecodeState3.key*DecodeState3.index))^seed);
            }
            the_result = new String(out);
        }
        return the_result;
    }
}
