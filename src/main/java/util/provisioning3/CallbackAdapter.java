package util.provisioning3;

import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.manager.listener.TPCSDKListener;
import com.galtador.tpcsdk.model.TPCResult;
import com.galtador.welrotec.d1.D1Exception;
import com.galtador.welrotec.d1.D1Task;

/**
 * A token-service listener that hands the result to {@link #onResult(Object)} and reports a failure to the
 * D1 callback as a {@link D1Exception}.
 *
 * @param <R> result type of the D1 callback
 * @param <S> result type of the token-service call
 */
abstract class CallbackAdapter<R, S> implements TPCSDKListener<S> {

    final D1Task.Callback<R> delegate;

    @SuppressWarnings("unchecked")
    CallbackAdapter(D1Task.Callback delegate) {
        this.delegate = delegate;
    }

    protected abstract void onResult(Object result);

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(TPCResult<S> result) {
        onResult(result.getResult());
    }

    @Override
    public void onError(TPCSDKException error) {
        delegate.onError(toD1Exception(error));
    }

    /** A token-service failure as the public card error. */
    static D1Exception toD1Exception(TPCSDKException error) {
        return new D1Exception(D1Exception.ErrorCode.ERROR_CARD, error);
    }
}
