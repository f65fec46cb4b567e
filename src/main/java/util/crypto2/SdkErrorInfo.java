/*
 * Wraps an SDK error's code, message, optional cause and extra-information map behind the SDKError
 * interface. Every constructor leads into the four-argument one, which logs the error through
 * NativeLogger as soon as the object is built. Each getter writes a debug log line, updates two
 * static counters shared by all instances, and returns the stored field. Log tags and texts come
 * from decodeString, which builds characters from a static table while holding DecodeState4.lock,
 * because it steps through that class's shared index and length fields.
 */
package util.crypto2;

import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.sdkconfig.SDKError;

import java.util.HashMap;

import util.stringdecode.EventTracker;
import util.log.NativeLogger;
import util.crypto4.DecodeState4;

/**
 * Wrapper for holding Error information
 */

public final class SdkErrorInfo<T> implements SDKError
{
	/**
	 * The four-argument constructor replaces this map with the one it receives, so the caller's
	 * map object is kept as it is.
	 */
	HashMap<String, Object> additionalInfo = new HashMap<>();
	String message = null;
	T code = null;
	Throwable cause;


	/**
	 * Constructor
	 *
	 * @param code                      Error code
	 * @param message                   Error message
	 * @param cause                     Causing exception
	 * @param additionalInfo            Additional information
	 */
	public SdkErrorInfo(T code, String message, Throwable cause, HashMap<String, Object> additionalInfo)
	{
		this.code = code;
		this.message = message;
		this.cause = cause;
		this.additionalInfo = additionalInfo;
		// Logs at error level on creation, joining the message, the code and the cause's stack
		// trace with decoded separators; a null cause is passed to EventTracker.stackTraceString
		// as it is.
		NativeLogger.error(decodeString(null, 126 - ImageFormat.getBitsPerPixel(0), null, "").intern(), message + decodeString(null, 127 - Gravity.getAbsoluteGravity(0, 0), null, "").intern() + code + decodeString(null, 127 - View.getDefaultSize(0, 0), null, "").intern() + EventTracker.stackTraceString(cause));
	}

	/**
	 * Constructor
	 *
	 * @param code                      Error code
	 * @param message                   Error message
	 * @param cause                     Causing exception
	 */
	public SdkErrorInfo(T code, String message, Throwable cause)
	{
		// Supplies a fresh empty map so getAdditionalInformation has a map to return.
		this(code, message, cause, new HashMap<String, Object>());
	}

	/**
	 * Constructor
	 *
	 * @param code                      Error code
	 * @param message                   Error message
	 */
	public SdkErrorInfo(T code, String message)
	{
		// Passes null as the cause, which the logging call in the main constructor then receives.
		this(code, message, null, new HashMap<String, Object>());
	}

	/**
	 * Error Message
	 *
	 * @return                          Error message stored in error object
	 */
	@Override
	public final String getErrorMessage()
	{
		// The counters keep their parity mod 128: with callCounterB even, adding an odd constant
		// makes callCounterA odd. For example, B=0 gives A=111, and then B=(111+79)%128=62, which
		// is even again.
		callCounterA = (callCounterB + 111) % 128;
		NativeLogger.debug(decodeString(null, 127 - View.getDefaultSize(0, 0), null, "").intern(), decodeString(null, 127 - (ViewConfiguration.getDoubleTapTimeout()>>16), null, "").intern());
		callCounterB = (callCounterA + 79) % 128;
		return message;
	}

	/**
	 * Error Code
	 *
	 * @return                          Error code stored in error object
	 */
	@Override
	public final T getErrorCode()
	{
		callCounterA = (callCounterB + 97) % 128;
		String tag;
		int messageOffset;
		// With callCounterA odd, as traced above, this first branch is the one taken. For example,
		// B=62 gives A=(62+97)%128=31.
		if (callCounterA % 2 != 0) {
			tag = decodeString(null, TextUtils.getOffsetAfter("", 0) + 127, null, "").intern();
			float zero = TypedValue.complexToFloat(0);
			messageOffset = 127 - (zero > 0.0F ? 1 : zero == 0.0F ? 0 : -1);
		} else {
			tag = decodeString(null, TextUtils.getOffsetAfter("", 1) + 101, null, "").intern();
			float zero = TypedValue.complexToFloat(0);
			messageOffset = 97 % (zero > 1.0F ? 1 : zero == 1.0F ? 0 : -1);
		}
		NativeLogger.debug(tag, decodeString(null, messageOffset, null, "").intern());
		callCounterA = (callCounterB + 35) % 128;
		return code;
	}

	/**
	 * Additional Information
	 *
	 * @return                          Additional information registered at creation
	 */
	@Override
	public final HashMap<String, Object> getAdditionalInformation()
	{
		callCounterB = (callCounterA + 43) % 128;
		NativeLogger.debug(decodeString(null, 127 - (ViewConfiguration.getKeyRepeatTimeout()>>16), null, "").intern(), decodeString(null, 127 - TextUtils.indexOf("", "", 0, 0), null, "").intern());
		HashMap<String, Object> info = additionalInfo;
		// For example, A=31 gives B=(31+57)%128=88, which is even, so the branch below is skipped.
		callCounterB = (callCounterA + 57) % 128;
		if (callCounterB % 2 != 0) {
			// not taken while callCounterA stays odd
			((SdkErrorInfo<?>) null).hashCode();
			throw null;
		}
		return info;
	}

	/**
	 * Causing exception
	 *
	 * @return                          Causing exception
	 */
	@Override
	public final Throwable getCausingException()
	{
		callCounterA = (callCounterB + 59) % 128;
		// The tag offset is 126 plus the result of comparing elapsedRealtimeNanos with zero, which
		// is -1, 0 or 1.
		String tag = decodeString(null, Long.compare(SystemClock.elapsedRealtimeNanos(), 0L) + 126, null, "").intern();
		float zero = TypedValue.complexToFloat(0);
		NativeLogger.debug(tag, decodeString(null, (zero > 0.0F ? 1 : zero == 0.0F ? 0 : -1) + 127, null, "").intern());
		Throwable exception = cause;
		callCounterA = (callCounterB + 91) % 128;
		return exception;
	}

	// call counters: callCounterA stays odd and callCounterB even across calls
	private static int callCounterA=1, decodeKey=238, callCounterB=0; private static char decodeTable[]={};private static boolean useByteSource=true; private static boolean useCharSource=true;
	// decodes a string by table lookup, reading the source from its end
	private static String decodeString(String str,int decrement,int[] chars, String byteSource) { try { byte[] sourceBytes = (byte[])(byteSource != null?byteSource.getBytes(""):byteSource);char[] sourceChars=(char[])(str != null?str.toCharArray():str);

	// Holds the lock because the loops keep their position in static fields on DecodeState4;
	// concurrent calls would otherwise overwrite the index or length partway through a loop.
	synchronized (DecodeState4.lock) {
char tbl[] = decodeTable;
		int xor = decodeKey;

		// The byte source is used whenever useByteSource is set; the char and int-array paths are
		// reached only when the earlier flags are false.
		if(useByteSource) {
			char dst[] = new char[DecodeState4.length=sourceBytes.length];
			DecodeState4.index=0;
			while(DecodeState4.index< DecodeState4.length) {
				// Reads the source from its last element backwards, adds the offset to each byte
				// to choose a table entry, and subtracts the key from that entry.
				dst[DecodeState4.index]=(char)(tbl[sourceBytes[(DecodeState4.length-1- DecodeState4.index)]+decrement]-xor);
				DecodeState4.index++;
			}

			return new String(dst);
		} else if(useCharSource) {
			char dst[] = new char[DecodeState4.length=sourceChars.length];
			DecodeState4.index=0;

			while(DecodeState4.index< DecodeState4.length) {
				// Unlike the byte path, this path subtracts the offset from each char before the
				// table lookup.
				dst[DecodeState4.index]=(char)(tbl[sourceChars[(DecodeState4.length-1- DecodeState4.index)]-decrement]-xor);
				DecodeState4.index++;
			}

			return new String(dst);
		} else {
			char dst[] = new char[DecodeState4.length=chars.length];
			DecodeState4.index=0;

			while(DecodeState4.index< DecodeState4.length) {
				dst[DecodeState4.index]=(char)(tbl[chars[(DecodeState4.length-1- DecodeState4.index)]-decrement]-xor);
				DecodeState4.index++;
			}

			// sneakyThrow rethrows any failure unchanged, including checked exceptions such as
			// those from getBytes, without declaring or wrapping it.
			return new String(dst);
		} } } catch (Throwable e) {throw sneakyThrow(e);}	} private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T) t; }
}
