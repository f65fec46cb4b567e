/*
 * Bridges service callbacks for a data-changed listener: the registration status goes to an
 * optional result holder, and each data-change event is forwarded to the listener holder through
 * one shared notifier.
 */
package util.tapandpay.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.ListenerHolder.Notifier;
import com.google.android.gms.tapandpay.TapAndPay.DataChangedListener;

import javax.annotation.Nullable;

public final class DataChangedCallbacks extends TapAndPayCallbacksAdapter
{
    @Nullable
    private final ResultHolder<Status> resultHolder;
    private static final Notifier<DataChangedListener> notifier;
    private final ListenerHolder<DataChangedListener> listenerHolder;

    public DataChangedCallbacks(@Nullable final ResultHolder<Status> resultHolder, final ListenerHolder<DataChangedListener> listenerHolder) {
        this.resultHolder = resultHolder;
        this.listenerHolder = listenerHolder;
    }

    @Override
    public final void onListenerRegistered(final Status status) {

        // With no result holder the registration status is dropped.
        if (this.resultHolder != null) {
            this.resultHolder.setResult(status);
        }
    }

    @Override
    public final void onDataChanged() {

        // The static notifier keeps no state, so one instance serves every callbacks object.
        this.listenerHolder.notifyListener(DataChangedCallbacks.notifier);
    }

    static {
        notifier = new DataChangedNotifier();
    }
}
