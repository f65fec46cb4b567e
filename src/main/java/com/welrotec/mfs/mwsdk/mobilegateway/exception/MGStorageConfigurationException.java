package com.welrotec.mfs.mwsdk.mobilegateway.exception;

import java.io.UnsupportedEncodingException;

import util.log.NativeLogger;
import util.stringdecode.EventTracker;
import util.crypto4.DecodeState;

/**
 * Configuration exception for storage problems that keeps the original
 * exception. The message or the cause is logged when the exception is created.
 */
public class MGStorageConfigurationException extends MGConfigurationException {

	private static int sequence = 1;

	private static int index;

	private Exception cause = null;
	private static char[] table = new char[]{};

    /**
     * {@code MGStorageConfigurationException()} Constructor.
     */
    public MGStorageConfigurationException() {
        super();
    }

    /**
     * {@code MGStorageConfigurationException(String)} Constructor.
     * 
     * @param message a message describing the cause of this exception
     */
    public MGStorageConfigurationException(final String message) throws UnsupportedEncodingException {
        super(message);
        NativeLogger.error(replaceBytes(true, new int[]{}, "").intern(), message);
    }

    /**
     * {@code MGStorageConfigurationException(Throwable)} Constructor.
     * 
     * @param throwable the high-level throwable that caused this exception
     */
    public MGStorageConfigurationException(final Throwable throwable)throws UnsupportedEncodingException {
        super(throwable);
        NativeLogger.error(replaceBytes(true,new int[]{}, "").intern(), EventTracker.describe(throwable));
    }

  /**
   * {@code MGStorageConfigurationException(Exception, String)} Constructor.
   * 
   * @param e the original exception
   * @param message a message describing the cause of this exception
   */
  public MGStorageConfigurationException(final Exception e, final String message)throws UnsupportedEncodingException {
      super(message);
      if(e!=null)
      {
    	  this.cause = (Exception) e;
      }
        NativeLogger.error(replaceBytes(true,new int[]{}, "").intern(), message + replaceBytes(true,new int[]{},"").intern() + EventTracker.describe(e));
    }
  
	/**
	 * Returns the original exception.
	 * @return the original exception, or {@code null}
	 * */
	public Exception getCauseException()
	{
		int step = index + 123;
		int current = sequence = step % 128;
		int parity = step % 2;
		Exception result = cause;
		int next = current + 55;
		index = next % 128;
		int nextParity = next % 2;
		return result;
	}

	// Decodes an obfuscated string from a slice of the table.
	private static String replaceBytes(boolean useChars, final int[] table, String userInput) throws UnsupportedEncodingException {
        byte[] input = null;
        
        if (userInput != null)
        {

        	input = userInput.getBytes("");
		}
        
		synchronized (DecodeState.lock) {
			int from = table[0];
			int size = table[1];
			int repeat = table[2];
			int move = table[3];
			char[] temporaryTable = MGStorageConfigurationException.table;
			// copy the slice of the table
			char[] tempTableModified = new char[size];
			System.arraycopy(temporaryTable, from, tempTableModified, 0, size);

			// undo the bit-packing, each value depends on the previous one
			if (input != null) {
				char[] newTempTableModified = new char[size];
				DecodeState.index = 0;
				char lastAlphabet = 0;
				while (DecodeState.index < size) {
					if (input[DecodeState.index] == (1))
					{
						newTempTableModified[DecodeState.index] = (char) ((tempTableModified[DecodeState.index] << (1)) + (1) - (lastAlphabet));
					}
					else
					{
						newTempTableModified[DecodeState.index] = (char) ((tempTableModified[DecodeState.index] << (1)) - lastAlphabet);
					}
					lastAlphabet = newTempTableModified[DecodeState.index];
					DecodeState.index++;
				}

				tempTableModified = newTempTableModified;


			}

			// simple rotation
			if (move > 0) {
				char[] newTempTableProvided = new char[size];
				System.arraycopy(tempTableModified, 0, newTempTableProvided, 0, size);
				System.arraycopy(newTempTableProvided, 0, tempTableModified, size - move, move);
				System.arraycopy(newTempTableProvided, move, tempTableModified, 0, size - move);
			}

			if (useChars) {
				char[] newTempTableProvided = new char[size];
				DecodeState.index = 0;
				while (DecodeState.index < size) {
					newTempTableProvided[DecodeState.index] = tempTableModified[size - DecodeState.index - (1)];
					DecodeState.index++;
				}

				tempTableModified = newTempTableProvided;


			}

			// now decoding (post rotation)
			if (repeat > 0) {
				DecodeState.index = 0;
				while (DecodeState.index < size) {
					tempTableModified[DecodeState.index] = (char) (tempTableModified[DecodeState.index] - table[2]);

					DecodeState.index++;
				}

			}

			return new String(tempTableModified);
		}
    }

}
