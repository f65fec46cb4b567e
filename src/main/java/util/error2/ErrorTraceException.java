package util.error2;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents an Exception that has an error code, and an error message.
 */
public abstract class ErrorTraceException extends Exception {
	
	// Counters updated throughout the class; their parity selects branches.
	private static int stateA = 1;
	private static int stateB;
	
    protected String rawMessage;

    
    @SuppressWarnings("unused")
	private ErrorTraceException() {
        super();
    }

    /**
     * Creates an Exception with the error detail message.
     *
     * @param message the error message.
     */
    public ErrorTraceException(String message) {
        super(message);
    }

    /**
     * Creates an Exception with the error detail message and the error exception.
     *
     * @param message the error detail message.
     * @param cause the error exception.
     */
    public ErrorTraceException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Creates an Exception with the error exception.
     *
     * @param cause the error exception.
     */
    public ErrorTraceException(Throwable cause) {
        super(cause);
    }

    /**
     * Returns the error message without reformatting it.
     *
     * @return Error Message
     */
    public String getRawMessage() {
    	int stateA = ErrorTraceException.stateA;
    	int n1 = stateA + 0x41;
    	stateB = n1 % 128;
    	if (n1 % 2 != 0) {
    		((ErrorTraceException) null).hashCode();
    		throw null;
    	}
        return rawMessage;
    }

    /**
     * Returns the error code trace for this exception.
     *
     * @return the error code trace.
     */
    public List<ErrorCode> getErrorCodeTrace() {
        List<ErrorCode> trace = new ArrayList<>();
        trace.add(getErrorCode());
        if (getCause() != null) {
        	int stateB = ErrorTraceException.stateB;
        	int n1 = stateB + 0x69;
        	stateA = n1 % 128;
        	int n2 = n1 % 2;
            if (getCause() instanceof ErrorTraceException) {
            	stateB = ErrorTraceException.stateB;
            	int n3 = stateB + 0x4f;
            	stateA = n3 % 128;
            	int n4 = n3 % 2;
                ErrorTraceException cause = (ErrorTraceException) getCause();
                trace.addAll(cause.getErrorCodeTrace());
                int n5 = ErrorTraceException.stateB + 43;
                stateA = n5 % 128;
                int n6 = n5 % 2;
            }
        }
        int n7 = stateB + 0x5d;
        stateA = n7 % 128;
        int n8 = n7 % 2;
        return trace;
    }

    /**
     * Return the error code.
     *
     * @return the error code.
     */
    public abstract ErrorCode getErrorCode();

}
