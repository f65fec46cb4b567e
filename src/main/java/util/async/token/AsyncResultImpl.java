/*
 * Holds the fixed outcome of one SDK call: either a result value with a success flag, or a failure
 * with an error message and code. The shorter constructors fill in the rest by delegating to the
 * four-argument one, and the getters only read these final fields.
 */
package util.async.token;

import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

/**
 * The result of an SDK call: the value, or an error code and message.
 */
public class AsyncResultImpl<T> implements AsyncResult<T> {

    private final T result;
    private final boolean successful;
    private final String errorMessage;
    private final int errorCode;

    public AsyncResultImpl(T result, boolean successful, String errorMessage, int errorCode) {
        this.result = result;
        this.successful = successful;
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
    }

    public AsyncResultImpl(T result, boolean successful, String errorMessage) {
        // The error code defaults to 0, so a result built this way reports code 0.
        this(result, successful, errorMessage, 0);
    }

    /**
     * A failed result.
     */
    public AsyncResultImpl(String errorMessage, int errorCode) {
        // Failure form: the result is null and isSuccessful() answers false; for example ("msg",
        // 5) gives error code 5.
        this(null, false, errorMessage, errorCode);
    }

    @Override
    public boolean isSuccessful() {
        return successful;
    }

    @Override
    public T getResult() {
        return result;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }
}
