package com.welrotec.mfs.mwsdk.exception;

import util.log.NativeLogger;
import util.stringdecode.EventTracker;
import util.crypto4.DecodeState;

/**
 * Custom exception class for InternalComponentException.
 */
public class InternalComponentException extends Exception {

	/**
	 * Constant for error code returned when
	 * serial number migration fails
	 */
	public final static int ERROR_CODE_SERIAL_NUMBER_MIGRATION_FAILURE = 505;

	/**
	 * The serial version UID.
	 */
	private static final long serialVersionUID = -4851424658708213010L;

	private static int ARCHITECTURE2 = 1;
	private static char[] UI_MODE_LAYOUT5;

	public final static String INVALID_PREVIOUS_VERSION;

	private static int co;

	/**
	 * The Error Code.
	 */
	private final int errorCode;

	static {
		initEncodedChars();
		INVALID_PREVIOUS_VERSION = decode(new int[]{}, false,
				"")
				.intern();
		int next = ARCHITECTURE2 + 89;
		co = next % 128;
		int parity = next % 2;
	}

	/**
	 * Constructor for Exception
	 */
	public InternalComponentException() {
		this(-1, "", null);
	}

	/**
	 * Constructor for the exception.
	 *
	 * @param errorMessage The error message
	 */
	public InternalComponentException(String errorMessage) {
		this(-1, errorMessage, null);
	}


	/**
	 * Constructor for the exception.
	 *
	 * @param errorMessage The Error message
	 * @param cause The Throwable cause
	 */
	public InternalComponentException(String errorMessage, Throwable cause) {
		this(-1, errorMessage, cause);
		NativeLogger.error(decode(new int[]{}, false, "").intern(), EventTracker.stackTraceOf(cause));
	}

	/**
	 * Constructor for the exception.
	 *
	 * @param errorCode The Error Code
	 * @param errorMessage The Error Message
	 */
	public InternalComponentException(int errorCode, String errorMessage) {
		this(errorCode, errorMessage, null);
	}

	/**
	 * Constructor for the exception.
	 *
	 * @param errorCode The Error Code
	 * @param errorMessage The Error Message
	 * @param cause The Throwable cause
	 */
	public InternalComponentException(int errorCode, String errorMessage,
			Throwable cause) {
		super(errorMessage, cause);
		this.errorCode = errorCode;
		NativeLogger.error(
				decode(new int[]{}, true, "\u0001\u0001\u0001\u0001\u0001").intern(),
				errorMessage +
						decode(new int[]{}, false, "").intern() +
						errorCode +
						decode(new int[]{}, false, "").intern() +
						EventTracker.stackTraceOf(cause)
		);
	}

	/**
	 * Getter for errorCode.
	 *
	 * @return The errorCode.
	 */
	public int getmErrorCode() {
		int next = co + 13;
		int state = ARCHITECTURE2 = next % 128;
		int parity = next % 2;
		int code = errorCode;
		int later = state + 93;
		co = later % 128;
		int laterParity = later % 2;
		return code;
	}

	// Rebuilds a string from the char table using bit flags, rotation, reversal and a shift.
	private static String decode(int[] params, boolean reverse, String bits) {
		try {
			byte[] bitBytes = bits != null ? bits.getBytes("") : null;
			String result;
			synchronized (DecodeState.lock) {
				int start = params[0];
				int length = params[1];
				int offset = params[2];
				int rotation = params[3];
				char[] table = UI_MODE_LAYOUT5;
				char[] chars = new char[length];
				System.arraycopy(table, start, chars, 0, length);
				if (bitBytes != null) {
					char[] decoded = new char[length];
					DecodeState.index = 0;
					char previous = '\0';
					while (DecodeState.index < length) {
						if (bitBytes[DecodeState.index] == 1) {
							decoded[DecodeState.index] = (char) ((chars[DecodeState.index] << 1) + 1 - previous);
						} else {
							decoded[DecodeState.index] = (char) ((chars[DecodeState.index] << 1) - previous);
						}
						previous = decoded[DecodeState.index];
						DecodeState.index++;
					}
					chars = decoded;
				}
				if (rotation > 0) {
					char[] copy = new char[length];
					System.arraycopy(chars, 0, copy, 0, length);
					int split = length - rotation;
					System.arraycopy(copy, 0, chars, split, rotation);
					System.arraycopy(copy, rotation, chars, 0, split);
				}
				if (reverse) {
					char[] reversed = new char[length];
					DecodeState.index = 0;
					while (DecodeState.index < length) {
						reversed[DecodeState.index] = chars[length - DecodeState.index - 1];
						DecodeState.index++;
					}
					chars = reversed;
				}
				if (offset > 0) {
					DecodeState.index = 0;
					while (DecodeState.index < length) {
						chars[DecodeState.index] = (char) (chars[DecodeState.index] - params[2]);
						DecodeState.index++;
					}
				}
				result = new String(chars);
			}
			return result;
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	static void initEncodedChars() {
		UI_MODE_LAYOUT5 = new char[]{};
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
