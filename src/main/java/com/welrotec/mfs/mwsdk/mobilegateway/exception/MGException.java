package com.welrotec.mfs.mwsdk.mobilegateway.exception;

import android.graphics.Color;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import util.log.NativeLogger;
import util.stringdecode.EventTracker;
import util.core.strings.decode.BlockDecodeState;

/**
 * General checked exception of the SDK. The message or the cause is logged
 * when the exception is created.
 */
public class MGException extends Exception {

	private static int sequence;
	private static int sequenceSeed;
	
    /**
     * {@code MGException()} Constructor.
     */
    public MGException() {
        super();
    }

    /**
     * {@code MGException(String)} Constructor.
     *
     * @param message a message describing the cause of this exception
     */
    public MGException(final String message) {
        super(message);
        NativeLogger.error(decryptString(Color.alpha(0) + 3, "").intern(), message);
    }

    /**
     * {@code MGException(Throwable)} Constructor.
     *
     * @param throwable the high-level throwable that caused this exception
     */
    public MGException(final Throwable throwable) {
        super(throwable);
        NativeLogger.error(decryptString(3 - TextUtils.indexOf("", "", 0), "").intern(), EventTracker.describe(throwable));
    }

    /**
     * {@code MGException(String, Throwable)} Constructor.
     *
     * @param message a message describing the cause of this exception
     * @param throwable the high-level throwable that caused this exception
     */
    public MGException(final String message, final Throwable throwable) {
        super(message, throwable);
        NativeLogger.error(decryptString(3 - KeyEvent.keyCodeFromString(""), "").intern(),
                           new StringBuilder().append(message).append(decryptString(49 - AndroidCharacter.getMirror('0'), "").intern()).append(EventTracker.describe(throwable)).toString());
    }
    
    private static String decryptString(int length, String userInput)
    {
        char[] buffer = null;

        if (userInput != null)
        {
            buffer = userInput.toCharArray();
        }

        synchronized(BlockDecodeState.lock)
        {
            char[] transformedCharArray = new char[buffer.length];
            BlockDecodeState.index = 0;
            char[] keyBuffer = new char[2]; // current two-character block
            while (BlockDecodeState.index < buffer.length)
            {
                keyBuffer[0] = buffer[(BlockDecodeState.index)];
                keyBuffer[1] = buffer[BlockDecodeState.index+1];
                int sum = 58224; // sigma = 0xE370
                for (int iteration = 0; iteration < 16; iteration++) // loop 16 times
                {
                    // each iteration undoes one round of the Feistel block cipher
                    keyBuffer[1] -= (((keyBuffer[0] << 4) + keyB) ^
                             (keyBuffer[0] + sum) ^
                             ((keyBuffer[0] >>> 5) + keyD));
                    keyBuffer[0] -= (((keyBuffer[1] << 4) + keyA) ^
                             (keyBuffer[1] + sum) ^
                             ((keyBuffer[1] >>> 5) + keyC));
                    sum = sum - 40503; // delta = 0x9E37
                }
                transformedCharArray[BlockDecodeState.index] = keyBuffer[0];
                transformedCharArray[BlockDecodeState.index + 1] = keyBuffer[1];
                BlockDecodeState.index=BlockDecodeState.index+2;
            }
            String transformedString = new String(transformedCharArray,0,length);
            return transformedString;
        }
    }
    
    // This function sets the feistel cipher input keys
    static void initKeys()
    {
        keyA=0xd6f7;
        keyD=(char)0xea2a;
        keyC=(char)0x51dc;
        keyB=0x2e44;
    }
    
    private static char keyA;
    private static char keyB;
    private static char keyC;
    private static char keyD;
	public static final String EMPTY_RESPONSE_ERROR_MESSAGE;
	public static final String EMPTY_RESPONSE_ERROR_CODE;
	
	static 
	{
		sequence = 1;
		initKeys();
		EMPTY_RESPONSE_ERROR_MESSAGE = decryptString((ViewConfiguration.getKeyRepeatTimeout()>>16)+45,"").intern();
		long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
		EMPTY_RESPONSE_ERROR_CODE = decryptString(11-(elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),"").intern();
		int step = sequenceSeed + 23;
		sequence = step % 128;
		int parity = step % 2;
	}
}
