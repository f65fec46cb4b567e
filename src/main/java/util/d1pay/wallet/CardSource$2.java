/*
 * Wraps another D1Task callback. Errors pass through unchanged, while success forwards null in
 * place of the task's result, so the wrapped callback learns only that the task finished.
 */
package util.d1pay.wallet;

import com.galtador.welrotec.d1.D1Exception;
import com.galtador.welrotec.d1.D1Task;

final class CardSource$2 implements D1Task.Callback {
    final D1Task.Callback callback;

    CardSource$2(final D1Task.Callback d1TaskCallback) {
        this.callback = d1TaskCallback;
    }

    @Override
    public final void onError(final D1Exception ex) {

        this.callback.onError(ex);
    }

    @Override
    public final void onSuccess(final Object o) {
        this.callback.onSuccess(null);
    }
}
