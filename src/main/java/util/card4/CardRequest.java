/*
 * Builds an HTTP request that fetches an issuer's key and parses the JSON reply into KeyBytes.
 * buildRequest turns KeyMaterial into a URI with three added path segments, one header and a form
 * body. Every fixed name and value comes from decodeText or decodeChain, which rebuild text from
 * static tables that initTables fills during class initialization. getKeyBytes may run a native
 * and reflective check first, then calls execute from SecretBase and reads the reply through
 * Payload.fromJson. The static counters sequence and slot are shared by every instance and
 * rewritten by several methods.
 */
package util.card4;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;

import util.card.secret.AuthException;
import util.sdk.secret.SecretBase;
import util.sdk.secret.SecretRequest;
import util.crypto.codec.Flags;
import util.sdk.codec.NameReader;
import util.sdk.codec.NameWriter;
import util.crypto.codec.Registry;
import util.crypto6.ByteUtils;
import util.crypto6.UrlCodec;
import util.json2.Adapter;
import util.sdk.meta.Api;
import util.nativeloader.NativeBridge;
import util.sdk.nativeloader.TamperException;
import util.sdk.stream.TokenReader;
import util.sdk.stream.TokenType;
import util.sdk.stream.TokenWriter;

/**
 * Instances are created only through the public constructor, which passes a fully built
 * SecretRequest to SecretBase.
 */
public class CardRequest extends SecretBase {

	/**
	 * Lets the public constructor delegate with this(...), because the request must exist before
	 * super(...) runs.
	 */
	private CardRequest(SecretRequest secretRequest) { super(secretRequest); }

	/**
	 * <p>
	 * {@link CardRequest}를 생성한다.
	 * <p>
	 *
	 * @param uri
	 *            접근할 endpoint URI
	 * @param keyMaterial
	 *            key 계산에 필요한 물질
	 * @throws AuthException
	 *             요청 본문 인코딩 실패
	 **/
	public CardRequest(String uri, KeyMaterial keyMaterial) throws AuthException { this(buildRequest(uri, keyMaterial)); }

	/**
	 * Runs before any instance exists, so it relies only on static state set up during class
	 * initialization.
	 */
	private static SecretRequest buildRequest(String uri, KeyMaterial keyMaterial)
			throws AuthException {
		// The storage key bytes are decoded as UTF-8 and later sent as one form value.
		final var keyStorage = new String(keyMaterial.getStorageKey(), StandardCharsets.UTF_8);
		final var wallet = keyMaterial.getIssuerId();

		// Each argument to decodeText and decodeChain is computed from Android API calls at run
		// time, so changing any of these expressions changes the decoded text.
		uri = Uri.parse(uri).buildUpon()
				.appendPath(decodeText(ViewConfiguration.getKeyRepeatDelay()>>16, "", "", "", (char) (31044 - (TextUtils.indexOf("", '0') ))).intern())
				.appendPath(wallet)
				.appendPath(decodeChain((byte) (-16777216-Color.rgb(0, 0, 0)), -95-TextUtils.lastIndexOf("", '0', 0, 0), ((ViewConfiguration.getDoubleTapTimeout()>>16)-861003590) , ((ViewConfiguration.getLongPressTimeout()>>16)-587185915), (short) (TextUtils.getOffsetBefore("", 0)+92)).intern())
				.toString();

		// The header must be set on this request before setBody, and the request is returned only
		// after the body is encoded.
		final var request = new SecretRequest(uri, SecretRequest.Mode.DEFAULT);
		final float length = PointF.length(0f, 0f);
		final var headerName = decodeText(length > 0f ? 1 : length == 0f ? 0 : -1, "", "", "", (char) (TextUtils.indexOf("", "") )).intern();
		final float minVolume = AudioTrack.getMinVolume();
		request.setHeader(headerName, decodeText(1864884819-(minVolume > 0f ? 1 : minVolume == 0f ? 0 : -1), "", "", "", (char) (-1 - (TextUtils.lastIndexOf("", '0') ))).intern());

		// A LinkedHashMap keeps insertion order, so the encoded body lists its fields in the order
		// of these put calls.
		final var map = new LinkedHashMap<String, String>();
		final long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		map.put(decodeText((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1, "", "", "", (char) (ViewConfiguration.getDoubleTapTimeout()>>16)).intern(), decodeText((android.os.Process.myTid()>>22)+108356557, "", "", "", (char) (-1 - (TextUtils.lastIndexOf("", '0', 0) ))).intern());
		// Audience, scope, issuer id and storage key come from KeyMaterial, while the other values
		// are decoded constants.
		map.put(decodeText(TextUtils.indexOf("", '0', 0) + 1, "", "", "", (char) (ViewConfiguration.getMaximumFlingVelocity()>>16)).intern(), keyMaterial.getAudience());
		map.put(decodeText(-1073598343-(android.os.Process.myPid()>>22), "", "", "", (char) (Drawable.resolveOpacity(0,0) + 5629)).intern(), keyMaterial.getScope());
		map.put(decodeText(ExpandableListView.getPackedPositionType(0L), "", "", "", (char) (58086 - ((android.os.Process.getThreadPriority(0) + 20) >> 6))).intern(), decodeText(1891497748-(ViewConfiguration.getMinimumFlingVelocity()>>16), "", "", "", (char) ((android.os.Process.myTid()>>22) + 24519)).intern());
		final long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		final float scrollFriction = ViewConfiguration.getScrollFriction();
		final var chainKey = decodeChain((byte) (ViewConfiguration.getScrollDefaultDelay()>>16), -78-(zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1), -861003593-android.os.Process.getGidForName(""), (scrollFriction > 0f ? 1 : scrollFriction == 0f ? 0 : -1)-587185912, (short) (97-(ViewConfiguration.getWindowTouchSlop()>>8))).intern();
		final float valueScrollFriction = ViewConfiguration.getScrollFriction();
		final float valueMinVolume = AudioTrack.getMinVolume();
		map.put(chainKey,
				decodeChain((byte) TextUtils.getOffsetBefore("", 0), -54-KeyEvent.normalizeMetaState(0), ((ViewConfiguration.getKeyRepeatTimeout()>>16)-861003589), (-587185891-(valueScrollFriction > 0f ? 1 : valueScrollFriction == 0f ? 0 : -1)), (short) (4-(valueMinVolume > 0f ? 1 : valueMinVolume == 0f ? 0 : -1))).intern());
		final long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
		final long uptimeMillis = SystemClock.uptimeMillis();
		map.put((decodeChain((byte) (ViewConfiguration.getMaximumDrawingCacheSize()>>24), -90 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1), -861003606 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1), (-587185848-TextUtils.getOffsetBefore("", 0)), (short) (AndroidCharacter.getMirror('0')-22)).intern()), wallet);
		map.put(decodeText(TextUtils.getOffsetBefore("",0)-2064237706, "", "", "", (char) (19741 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)) ).intern(), keyStorage);

		// An encoding failure is wrapped as AuthException with Reason.OPAQUE, which is the checked
		// exception this method declares.
		try {
			request.setBody(UrlCodec.buildQuery(map));
		} catch (UnsupportedEncodingException e) {
			throw new AuthException(AuthException.Reason.OPAQUE, e);
		}

		// Reads slot once and writes sequence twice, so only the second result, (slot + 113) %
		// 128, remains.
		final int counter = slot;
		sequence = (counter + 71) % 128;
		sequence = (counter + 113) % 128;
		return request;
	}

	/**
	 * <p>
	 * 이 request에서 key를 추출한다.
	 * <p>
	 *
	 * @throws AuthException
	 *             응답에 key가 없을 때
	 * @throws TamperException
	 *             변조가 감지되었을 때
	 */
	@Api
	public final KeyBytes getKeyBytes() throws AuthException, TamperException {
		// Every Throwable is passed on unchanged through rethrow, so AuthException and
		// TamperException reach callers without being wrapped.
		try {
			final int counter = sequence + 15;
			slot = counter % 128;
			// The reflective check runs only when NativeBridge.D1CCallback(1) returns a non-zero
			// value.
			if (NativeBridge.D1CCallback(1) != 0) {
				final int next = sequence + 73;
				slot = next % 128;
				boolean tampered;
				try {
					final byte[] table = emptyBytes;
					final byte first = (byte) table[11];
					final byte second = (byte) table[7];
					// The class name and the method name are both built by buildKeyString from
					// bytes read out of emptyBytes.
					final Class<?> type = Class.forName(buildKeyString(first, second, (byte) second));
					final byte third = (byte) table[7];
					final byte fourth = (byte) table[11];
					// The method is static and takes no arguments, so null is passed as the target
					// and as the argument list, and its Boolean result is unboxed.
					tampered = (Boolean) type.getMethod(buildKeyString(third, fourth, (byte) fourth), null).invoke(null, null);
				} catch (Throwable e) {
					// Unwraps the cause that reflection attaches to an invocation failure, so the
					// target's own exception is what propagates.
					final Throwable cause = e.getCause();
					if (cause != null) throw cause;
					throw e;
				}
				// A true result stops the call before any network request is made.
				if (tampered) throw new TamperException(TamperException.Kind.TAMPERED);
			}

			final var response = execute();
			// The response body is decoded with the platform default charset.
			final var json = new String(response.getBody());
			final var payload = new Adapter().parse(json, Payload.class);
			// A reply without a key field, or with a JSON null for it, is reported as
			// AuthException with Reason.OPAQUE.
			if (payload.key == null) throw new AuthException(AuthException.Reason.OPAQUE);
			final var keyBytes = payload.key.getBytes(StandardCharsets.UTF_8);
			final var key = new KeyBytes(keyBytes);
			// The temporary UTF-8 array is wiped once KeyBytes has been built from it.
			ByteUtils.wipe(keyBytes);

			return key;
		} catch (Throwable undeclared) {
			// rethrow never returns, and the throw statement only tells the compiler that this
			// path ends.
			throw rethrow(undeclared);
		}
	}

	public static final int MAGIC = 0xea;

	/**
	 * <p>
	 * 응답 JSON에서 읽는 key 값
	 */
	public static class Payload {

		/**
		 * Stays null until fromJson reads a non-null value for field index 3.
		 */
		String key;

		/**
		 * Writes an object holding the key under the name that NameWriter gives for index 5.
		 */
		public final void toJson(Adapter adapter, TokenWriter writer, NameWriter names) throws IOException {
			writer.beginObject();
			if ((Object) this != key) {
				names.writeName(writer, 5);
				writer.value(key);
			}
			writer.endObject();
		}

		public final void fromJson(Adapter adapter, TokenReader reader, NameReader names) throws IOException {
			reader.beginObject();
			while (reader.hasNext()) {
				final int field = names.readName(reader);
				final boolean notNull = reader.peek() != TokenType.NULL;
				// Any field whose index is not 3 is skipped together with its whole value.
				if (field != 3) {
					reader.skipValue();
					continue;
				}
				if (notNull) {
					// A boolean token is stored as the text true or false, and any other token is
					// read with nextString.
					key = reader.peek() != TokenType.BOOLEAN
							? reader.nextString() : Boolean.toString(reader.nextBoolean());
					continue;
				}
				// An explicit JSON null clears key, and the null token is consumed so the loop can
				// move on to the next name.
				key = null;
				reader.nextNull();
			}
			reader.endObject();
		}

	}

	private static int sequence=1;
	/**
	 * Static initializers run in source order, so sequence is already 1 here and slot starts at
	 * (11 + 1) % 128 = 12.
	 */
	private static int slot = (11 + sequence) % 128;

	public static final byte[] emptyBytes;
	static {
		// Runs before the table fields declared further down are touched. Those declarations have
		// no initializers, so the values set here are kept; adding an initializer to any of them
		// would overwrite the value.
		initTables();
		emptyBytes = new byte[]{};
	}
	// 암호화된 문자열을 복원한다
	private static String decodeText(int key1, String key2, String key3, String encoded, char key4) {
		// encoded, key3 and key2 are copied into char arrays, and key2 and key3 are cloned again
		// below, so the caller's text is never changed.
		char[] target = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
		char[] keyPart3 = (char[]) (key3 != null ? key3.toCharArray() : key3);
		char[] keyPart2 = (char[]) (key2 != null ? key2.toCharArray() : key2);
		// The loop index and the current char live in static fields of Registry, so every caller
		// must hold Registry.lock while they are in use.
		synchronized (Registry.lock) {
			char[] keyWorkA = keyPart2.clone();
			char[] keyWorkB = keyPart3.clone();
			keyWorkA[0] = (char) (key4 ^ keyWorkA[0]);
			keyWorkB[2] = (char) (keyWorkB[2] + key1);
			int length = target.length;
			char[] decodedChars = new char[length];
			// Each step mixes the four-char work arrays. A new char is (A[i % 4] * 32718 + B[(i +
			// 2) % 4]) % 0xFFFF, a carry is written into B[(i + 3) % 4], and the new char replaces
			// A[(i + 3) % 4].
			for (Registry.indexC = 0; Registry.indexC < length; Registry.indexC++) {
				int h = (Registry.indexC + 2) % 4;
				int s = (Registry.indexC + 3) % 4;
				Registry.currentChar = (char) (((keyWorkA[(Registry.indexC % 4)] * 32718) + keyWorkB[h])
						% 0xFFFF);
				keyWorkB[s] = (char) (((keyWorkA[s] * 32718) + keyWorkB[h]) / 0xFFFF);
				keyWorkA[s] = Registry.currentChar;
				// The output char is the input char XORed with the new work char and with
				// seedLong, seedInt and xorChar, and only the low 16 bits are kept.
				decodedChars[Registry.indexC] = (char) (target[Registry.indexC] ^ keyWorkA[s] ^ seedLong ^ seedInt ^ xorChar);
			}
			String result = new String(decodedChars);
			return result;
		}
	}
	private static char xorChar;
	private static long seedLong;
	private static int seedInt;
	private static byte[] byteTable;
	private static short[] shortTable;
	private static int tableBase;
	private static int offsetB;
	private static int offsetA;
	// 테이블 기반으로 암호화된 문자열을 복원한다
	private static String decodeChain(byte seedByte, int lengthToken, int tokenParam, int offsetParam, short seedShort) {
		// The loop state is kept in shared Flags statics, so concurrent decodes must hold
		// Flags.lock.
		synchronized (Flags.lock) {
			StringBuilder resultBuilder = new StringBuilder();
			// The char count is lengthToken plus tableBase. With tableBase 99, a lengthToken of
			// -97 gives two chars, and -100 gives -1, which makes the code read the count from a
			// table.
			int tokenCount = lengthToken + tableBase;
			boolean usesByteTable = (tokenCount == -1);
			if (usesByteTable) {
				if (byteTable != null) {
					// The count read here is taken from byteTable when that table exists and from
					// shortTable otherwise, and the same choice holds in the loop.
					tokenCount = (byte) (tableBase + byteTable[offsetParam + offsetB]);
				} else {
					tokenCount = (short) (tableBase + (short) shortTable[offsetParam + offsetB]);
				}
			}
			// A count of zero or less returns an empty string.
			byte seed = seedByte;
			if (tokenCount > 0) {
				// Sets the table index where the backward read begins. When the count came from
				// the table, the start moves one place further on.
				Flags.counterB = offsetParam + tokenCount - 2 + offsetB + (usesByteTable ? 1 : 0);
				Flags.xorKey = seed;
				// The first char is tokenParam plus offsetA. Each later char adds xorKey XOR
				// (table entry + seedShort) to the char before it.
				Flags.currentChar = (char) (tokenParam + offsetA);
				resultBuilder.append(Flags.currentChar);
				Flags.previousChar = (char) Flags.currentChar;
				for (Flags.position = 1; Flags.position < tokenCount; Flags.position++) {
					if (byteTable != null) {
						// counterB-- walks the table backwards, one entry for each char.
						byte encodedByte = byteTable[Flags.counterB--];
						Flags.currentChar = (char) (Flags.previousChar
								+ (Flags.xorKey ^ ((byte) (encodedByte + seedShort))));
					} else {
						short encodedShort = shortTable[Flags.counterB--];
						Flags.currentChar = (char) (Flags.previousChar
								+ (Flags.xorKey ^ ((short) (encodedShort + seedShort))));
					}
					resultBuilder.append(Flags.currentChar);
					Flags.previousChar = (char) Flags.currentChar;
				}
			}
			String result = resultBuilder.toString();
			return result;
		}
	}
	/**
	 * Sets the seeds and tables that decodeText and decodeChain read, so it must run before either
	 * is called.
	 */
	static void initTables() {
		xorChar = '\0';
		seedLong = 4359008708435977401L;
		seedInt = 0;
		offsetB = 587185915;
		offsetA = 861003706;
		byteTable = new byte[]{};
		tableBase = 99;
	}

	// emptyBytes 테이블로 이름 문자열을 복원한다
	private static String buildKeyString(byte lengthSeed, short valueSeed, int offsetSeed) {
		// Example: lengthSeed 0 and valueSeed 0 give 16 bytes that start from the value 105.
		int length = lengthSeed * 3 + 16;
		byte[] table = emptyBytes;
		int index = offsetSeed * 18 + 4;
		// Each later byte equals the previous value minus a delta minus 2, with the deltas read
		// forward from table[offsetSeed * 18 + 4].
		int value = 105 - valueSeed * 8;
		byte[] decoded = new byte[length];
		int delta = length - 1;
		decode: {
			int position;
			int last;
			if (table == null) {
				int counter = slot + 111;
				sequence = counter % 128;
				int next = sequence + 49;
				slot = next % 128;
				position = 0;
				last = delta;
			} else {
				// When the table is present, the first byte is the start value itself, and a
				// length of 1 ends the decode at once.
				decoded[0] = (byte) value;
				position = 1;
				if (delta == 0) {
					break decode;
				}
				// The first delta is read before the loop, and each later delta is read after the
				// loop has moved index forward.
				byte step = table[index];
				last = delta;
				delta = step;
			}
			while (true) {
				index++;
				int current = position;
				value = value - delta - 2;
				decoded[current] = (byte) value;
				position = current + 1;
				// The loop stops after writing the byte at index last, which is length - 1.
				if (current == last) {
					break;
				}
				delta = table[index];
			}
		}
		// The String(byte[], int) constructor with hibyte 0 maps each byte to the char of the same
		// value from 0 to 255.
		String result = new String(decoded, 0);
		int counter = sequence + 17;
		slot = counter % 128;
		return result;
	}

	/**
	 * Because of erasure the cast to T is not checked, so any Throwable, checked or not, is thrown
	 * as it is. The RuntimeException return type lets callers write throw rethrow(e).
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T { throw (T) t; }
}
