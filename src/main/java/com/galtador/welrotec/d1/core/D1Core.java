package com.galtador.welrotec.d1.core;

import android.content.Context;
import android.media.AudioTrack;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Map;

import util.crypto.codec.Sentinel;

/**
 * The D1Core contains the Core SDK version and can be used by the user of the SDK for providing application context.
 */
public final class D1Core {

	// Lookup table and mode flags used to decode the version string
	private static char[] decodeTable;
	private static boolean decodeFromBytes;
	private static boolean decodeFromChars;
	private static int decodeOffset;

	// Control-flow counters
	private static int flowCounter;

	private static WeakReference<Context> appContext;
	private static Map<String, String> versionInfo;

	private static int flowState;

	static {
		flowState = 1;
		initDecodeTable();
		appContext = null;
		versionInfo = null;
		int next = flowCounter + 123;
		flowState = next % 128;
		// Integrity trap: never taken while the counter parity holds
		if (next % 2 == 0) {
			throw new NullPointerException();
		}
	}

	public static String getVersion() {
		int next = flowState + 119;
		flowCounter = next % 128;
		float minVolume = AudioTrack.getMinVolume();
		String version = decode((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 127, null, null, "").intern();
		next = flowCounter + 63;
		flowState = next % 128;
		return version;
	}

	/**
	 * Method to set the application context.
	 * <p>
	 * If this method is called, SDK will call {@link Context#getApplicationContext()} and stores it internally as <code>WeakReference</code>.
	 * <p>
	 * However if <code>ctx</code> is <code>null</code>, the previously stored context is kept.
	 * @param ctx Context
	 */
	public static void setApplicationContext(Context ctx){
		int next = flowCounter + 105;
		flowState = next % 128;
		// Integrity trap: never taken while the counter parity holds
		if (next % 2 == 0) {
			throw new NullPointerException();
		}
		if(ctx != null) {
			appContext = new WeakReference<>(ctx.getApplicationContext());
			next = flowCounter + 29;
			flowState = next % 128;
		}
	}

	/**
	 * Provides the current application context set by {@link #setApplicationContext(Context)} as <code>WeakReference</code>.
	 * <p>
	 * Null if no context has been set or reference has been garbage collected.
	 * @return Context<br>
	 */
	public static Context getApplicationContext() {
		Reference<Context> reference = appContext;
		if (reference != null) {
			int next = flowCounter + 107;
			flowState = next % 128;
			Context context = reference.get();
			next = flowState + 3;
			flowCounter = next % 128;
			return context;
		}
		int next = flowCounter + 9;
		flowState = next % 128;
		return null;
	}

	/**
	 * @param versionMap Map containing version information
	 */
	public static void setVersionInfo(Map<String, String> versionMap){
		int next = flowState + 107;
		flowCounter = next % 128;
		versionInfo = versionMap;
		next = flowCounter + 11;
		flowState = next % 128;
	}

	/**
	 * @return Map containing version information
	 */
	public static Map<String, String> getVersionInfo(){
		int next = flowCounter + 43;
		flowState = next % 128;
		Map<String, String> map = versionInfo;
		next = flowState + 123;
		flowCounter = next % 128;
		return map;
	}

	// Decodes a string in reverse order through the lookup table
	private static String decode(int shift, int[] codes, String text, String bytesText) {
		try {
			byte[] bytes = bytesText != null ? bytesText.getBytes("ISO-8859-1") : null;
			char[] chars = text != null ? text.toCharArray() : null;
			String result;
			synchronized (Sentinel.lock) {
				char[] table = decodeTable;
				int offset = decodeOffset;
				if (decodeFromBytes) {
					char[] out = new char[Sentinel.length = bytes.length];
					Sentinel.index = 0;
					while (Sentinel.index < Sentinel.length) {
						out[Sentinel.index] = (char) (table[bytes[Sentinel.length - 1 - Sentinel.index] + shift] - offset);
						Sentinel.index++;
					}
					return new String(out);
				}
				if (decodeFromChars) {
					char[] out = new char[Sentinel.length = chars.length];
					Sentinel.index = 0;
					while (Sentinel.index < Sentinel.length) {
						out[Sentinel.index] = (char) (table[chars[Sentinel.length - 1 - Sentinel.index] - shift] - offset);
						Sentinel.index++;
					}
					return new String(out);
				}
				char[] out = new char[Sentinel.length = codes.length];
				Sentinel.index = 0;
				while (Sentinel.index < Sentinel.length) {
					out[Sentinel.index] = (char) (table[codes[Sentinel.length - 1 - Sentinel.index] - shift] - offset);
					Sentinel.index++;
				}
				result = new String(out);
			}
			return result;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	static void initDecodeTable() {
		decodeFromBytes = true;
		decodeFromChars = true;
		decodeOffset = 193;
		decodeTable = new char[]{};
	}

	// Rethrows any throwable without wrapping it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
