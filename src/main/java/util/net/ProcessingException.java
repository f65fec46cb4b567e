/*
 * Checked exception with an optional message and cause, declared by every Gateway method.
 */
package util.net;

public final class ProcessingException extends Exception {
    
	public ProcessingException() {
	}

	public ProcessingException(String message, Throwable cause) {
		super(message, cause);
	}

	public ProcessingException(String message) {
		super(message);
	}
	
	
}
