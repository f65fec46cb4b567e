package com.welrotec.mfs.mwsdk.mobilegateway.exception;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import java.io.UnsupportedEncodingException;

import util.log.NativeLogger;
import util.stringdecode.EventTracker;
import util.core.strings.decode.TableDecodeState;

/**
 * Unchecked exception of the SDK that keeps the original exception. The
 * message or the cause is logged when the exception is created.
 */
public class MGSDKException extends RuntimeException {

	/**
	 * Counters updated when the cause is read
	 * */
    private static int sequenceIndex = 1;
    private static int sequence;
	private static int offset = 227;

	/**
	 * Original exception
	 * */
	private Exception cause = null;
	
	/**
	 * Select which input the string decoder reads
	 * */
	private static boolean useChars = true, 
					       useBytes = true;
	
	// Lookup table of the string decoder
	private static char[] table = new char[]{};


	/**
     * {@code MGSDKException()} Constructor.
     */
    public MGSDKException() {
        super();
    }

	/**
	 * {@code MGSDKException(Exception,String)} Constructor
	 *
	 * @param cause the original exception
	 * @param message a message describing the cause of this exception
	 */
	public MGSDKException(Exception cause, String message) throws UnsupportedEncodingException
	{
		super(message);
		if(cause!=null)
		{
			this.cause = cause;
		}
		long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		NativeLogger.error(replaceBytes(null, 128 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1), null, "").intern(),
				message + replaceBytes(null, (ViewConfiguration.getWindowTouchSlop()>>8)+127, null, "").intern() + EventTracker.describe(cause));
	}

    /**
     * {@code MGSDKException(String)} Constructor.
     * 
     * @param message a message describing the cause of this exception
     */
    public MGSDKException(final String message) throws UnsupportedEncodingException {
        super(message);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        NativeLogger.error(replaceBytes(null, (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 126, null, "").intern(), message);
    }

    /**
     * {@code MGSDKException(String, Throwable)} Constructor.
     * 
     * @param message a message describing the cause of this exception
     * @param throwable the high-level throwable that caused this exception
     */
    public MGSDKException(final String message, final Throwable throwable)
            throws UnsupportedEncodingException {
        super(message, throwable);
        NativeLogger.error(replaceBytes(null, (ViewConfiguration.getKeyRepeatDelay()>>16)+127, null, "").intern(),
                message + replaceBytes(null, 127 - TextUtils.indexOf("",""), null, "").intern() + EventTracker.describe(throwable));
    }

	/**
	 * {@code MGSDKException(Throwable)} Constructor.
	 *
	 * @param throwable the high-level throwable that caused this exception
	 */
	public MGSDKException(final Throwable throwable) throws UnsupportedEncodingException
	{
		super(throwable);
		if(throwable!=null && throwable instanceof Exception)
		{
			this.cause = (Exception) throwable;
		}
		NativeLogger.error(replaceBytes(null, 127-View.combineMeasuredStates(0,0), null, "").intern(), EventTracker.describe(throwable));
	}
	
	/**
	 * Returns the original exception.
	 * @return the original exception, or {@code null}
	 * */
	public Exception getCauseException()
	{
		int step = sequenceIndex + 99;
		sequence = step % 128;
		if (step % 2 == 0)
		{
			return cause;
		}
		return cause;
	}

	// Decodes an obfuscated string by reverse lookup in the table.
	private static String replaceBytes(String chars, int length, final int[] table, String userInput) throws UnsupportedEncodingException
	{
		byte[] bs = null;
		if(userInput!=null)  bs = userInput.getBytes("");
		char[] cs = null;
		if(chars!=null) cs = chars.toCharArray();
		synchronized (TableDecodeState.lock) {
			char[] tableChars = MGSDKException.table;
			int offset = MGSDKException.offset;
			if (useBytes) {
				char[] transformedString = new char[TableDecodeState.length = bs.length];
				TableDecodeState.index = 0;
				while (TableDecodeState.index < TableDecodeState.length) {
					transformedString[TableDecodeState.index] = (char) (tableChars[bs[TableDecodeState.length - 1 - TableDecodeState.index] + length] - offset);
					TableDecodeState.index++;
				}
				return new String(transformedString);
			} else if (useChars) {
				char[] transformedString = new char[TableDecodeState.length = cs.length];
				TableDecodeState.index = 0;
				while (TableDecodeState.index < TableDecodeState.length) {
					transformedString[TableDecodeState.index] = (char) (tableChars[cs[TableDecodeState.length - 1 - TableDecodeState.index] - length] - offset);
					TableDecodeState.index++;
				}
				return new String(transformedString);
			} else {
				char[] transformedString = new char[TableDecodeState.length = table.length];
				TableDecodeState.index = 0;
				while (TableDecodeState.index < TableDecodeState.length) {
					transformedString[TableDecodeState.index] = (char) (tableChars[table[(TableDecodeState.length - 1) - TableDecodeState.index] - length] - offset);
					TableDecodeState.index++;
				}
				return new String(transformedString);
			}
		}
	}
 
}
