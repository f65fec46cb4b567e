/*
 * Checked exception for a failed request that carries a numeric error type and an HTTP-style
 * status code along with the message. Both numbers default to 0. The two-argument constructor sets
 * only the message and error type, so the status code must be set separately through
 * setStatusCode. RequestExecutor reads both numbers to decide whether to retry.
 */
package util.h.xy.request;

/**
 * <p/>
 * Exception thrown when an error occurs while executing a request.
 * <p/>
 */
public final class RequestException extends Exception {

    private static final long serialVersionUID = 1L;

    // Control-flow counters
    private static int flowCounter = 1;
    private static int flowCheck;

    /**
     * RequestExecutor treats values from 500 to 599 as retryable and gives 400 special handling
     * for error type 2.
     */
    private int statusCode;
    /**
     * RequestExecutor always retries types 4 and 5, and it raises type 6 itself when response
     * validation hits a JSON error.
     */
    private int errorType;

    public RequestException() {
    }

    public RequestException(String str, int i) {
        super(str);
        this.errorType = i;
    }

    public final int getStatusCode() {
        int i = flowCounter + 47;
        flowCheck = i % 128;
        // Both branches return the same field, so the parity test has no effect on the result.
        if ((i % 2 != 0 ? 0 : 1) != 0) {
            return this.statusCode;
        }
        return this.statusCode;
    }

    public final int getErrorType() {
        int i = flowCheck + 32 - 1;
        int i1 = i % 128;
        flowCounter = i1;
        int i2 = i % 2;
        int i3 = this.errorType;
        // ((a | b) << 1) - (a ^ b) equals a + b, so this is i1 + 57.
        int i4 = ((i1 | 57) << 1) - (i1 ^ 57);
        flowCheck = i4 % 128;
        int i5 = i4 % 2;
        return i3;
    }

    public final void setErrorType(int i) {
        int i1 = flowCounter;
        int i2 = (i1 ^ 51) + ((i1 & 51) << 1);
        flowCheck = i2 % 128;
        if (i2 % 2 != 0) {
        }
        this.errorType = i;
    }

    public final void setStatusCode(int i) {
        int i1 = flowCheck;
        int i2 = ((i1 | 41) << 1) - (i1 ^ 41);
        int i3 = i2 % 128;
        flowCounter = i3;
        if (i2 % 2 == 0) {
        }
        this.statusCode = i;
        i3 += 15;
        flowCheck = i3 % 128;
        int i4 = i3 % 2;
    }
}
