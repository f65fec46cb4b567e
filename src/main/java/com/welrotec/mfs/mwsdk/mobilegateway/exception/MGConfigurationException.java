package com.welrotec.mfs.mwsdk.mobilegateway.exception;

import android.graphics.Color;
import android.view.KeyEvent;

import util.log.NativeLogger;
import util.stringdecode.EventTracker;
import util.crypto4.StringDecoder;

/**
 * Checked exception signalling a configuration problem. The message or the
 * cause is logged when the exception is created.
 */
public class MGConfigurationException extends Exception {
	
	private static long key = -8127044380237867234L;
	
    /**
     * {@code Exception()} Constructor.
     */
    public MGConfigurationException() {
        super();
    }

    /**
     * {@code Exception(String)} Constructor.
     * 
     * @param msg a message describing the cause of this exception
     */
    public MGConfigurationException(final String msg) {
        super(msg);
        NativeLogger.error(decryptString(KeyEvent.keyCodeFromString(""),"").intern(), msg);
    }

    /**
     * {@code Exception(Throwable)} Constructor.
     * 
     * @param throwable the high-level throwable that caused this exception
     */
    public MGConfigurationException(final Throwable throwable) {
        super(throwable);
        NativeLogger.error(decryptString(-16777216 - Color.rgb(0, 0, 0),"").intern(),EventTracker.describe(throwable));
    }
    
    // Decodes an obfuscated string; the first four characters only seed the XOR stream.
    private static String decryptString(int length, String userInput)
	{
		char[] inputChars = null;
		if (userInput != null)
			inputChars = userInput.toCharArray();

		synchronized(StringDecoder.lock)
		{
			inputChars = StringDecoder.prepare(key, inputChars, length);

			StringDecoder.index = 4;
			while (StringDecoder.index < inputChars.length)
			{
				StringDecoder.shift = StringDecoder.index - 4;
				inputChars[StringDecoder.index] = (char)(inputChars[StringDecoder.index] ^ inputChars[StringDecoder.index % 4] ^ StringDecoder.shift * key);
				StringDecoder.index++;
			}

			return new String(inputChars, 4, inputChars.length - 4);
		}
	}


}
