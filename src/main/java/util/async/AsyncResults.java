package util.async;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import util.async.token.AsyncResultImpl;

/**
 * Builds the results the SDK calls hand back.
 */
public final class AsyncResults {

    private AsyncResults() {
    }

    public static <T> AsyncResult<T> wrap(T value) {
        return new AsyncResultImpl<>(value, true, null);
    }

    /**
     * A failed result carrying the exception's message, and its code where it has one.
     */
    public static <T> AsyncResult<T> wrap(Exception e) {
        int code = e instanceof InternalComponentException ? ((InternalComponentException) e).getmErrorCode() : 0;
        return new AsyncResultImpl<>(e.getMessage(), code);
    }

    public static <T> AsyncResult<T> wrapNull(Object ignored) {
        return new AsyncResultImpl<>(null, true, null);
    }

    public static <T> AsyncResult<T> success(T value) {
        return wrap(value);
    }

    public static <T> AsyncResult<T> failure(Exception e) {
        return wrap(e);
    }
}
