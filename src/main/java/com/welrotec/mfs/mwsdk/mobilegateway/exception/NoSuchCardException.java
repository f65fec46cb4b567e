package com.welrotec.mfs.mwsdk.mobilegateway.exception;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import util.log.NativeLogger;
import util.stringdecode.EventTracker;
import util.crypto4.SharedState;

/**
 * Checked exception signalling that a card does not exist. The message or
 * the cause is logged when the exception is created.
 */
public final class NoSuchCardException extends Exception {
 
	/** the string encoding initial offset standard value */
	private static int offset = 0x75;

    /**
     * {@code NoSuchCardException()} Constructor.
     */
    public NoSuchCardException() {
        super();
    }

    /**
     * {@code NoSuchCardException(String)} Constructor.
     *
     * @param message a message describing the cause of this exception
     */
    public NoSuchCardException(final String message) {
        super(message);
        NativeLogger.error(decryptString(
        		5 - (ViewConfiguration.getScrollBarSize()>>8),
        		-TextUtils.indexOf("", '0'),
                true, "", 
                (ViewConfiguration.getDoubleTapTimeout() >> 16) + 189).
                	intern(), message);
    }

    /**
     * {@code NoSuchCardException(Throwable)} Constructor.
     *
     * @param throwable the high-level throwable that caused this exception
     */
    public NoSuchCardException(final Throwable throwable) {
        super(throwable);
        int length = 5 - ExpandableListView.getPackedPositionType(0L);
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        NativeLogger.error(
        		decryptString(
        				length,
        				globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1,
        				true,
        				"", 
        				188 - MotionEvent.axisFromString("")).intern(), EventTracker.describe(throwable));
    }
    
    /**
	 * Decodes an obfuscated string: shifts every character, rotates the result
	 * left by {@code shift} and optionally reverses it.
	 *  
	 * @param length length of the working string
	 * @param shift rotation applied to the decoded characters
	 * @param reverse whether the result is reversed
	 * @param decryptString encoded input
	 * @param offset value added to every character before the class offset is subtracted
	 * @return the decoded string
	 */

	private static String decryptString(int length, int shift, boolean reverse, String decryptString, int offset) {
		char[] t = null;

		if (decryptString != null) {
			t = decryptString.toCharArray();
		}
		synchronized (SharedState.lock) {
			char[] temp = new char[length];
			SharedState.index = 0;
			while (SharedState.index < length) {
				SharedState.current = t[SharedState.index];

				temp[SharedState.index] += SharedState.current + offset;
				temp[SharedState.index] -= NoSuchCardException.offset;

				SharedState.index++;
			}

			if (shift > 0) {
				SharedState.shift = shift;
				char[] temp2 = new char[length];
				System.arraycopy(temp, 0, temp2, 0, length);
				System.arraycopy(temp2, 0, temp, length - SharedState.shift,
						SharedState.shift);
				System.arraycopy(temp2, SharedState.shift, temp, 0, length
						- SharedState.shift);
			}

			if (reverse) {
				char[] temp2 = new char[length];
				SharedState.index = 0;
				while (SharedState.index < length) {
					temp2[SharedState.index] = temp[length - SharedState.index - 1];
					SharedState.index++;
				}

				temp = temp2;
			}

			String tempString = new String(temp);

			return tempString;
		}
	}
 
}
