/*
 * Registers a data-changed listener with the service through DataChangedCallbacks that hold this
 * call and the listener holder. Passing this call as the result holder lets the status given to
 * onListenerRegistered become the call's result.
 */
package util.tapandpay.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.tapandpay.TapAndPay.zza;

final class RegisterDataChangedListenerCall extends zza<Status>
{
    private final ListenerHolder listenerHolder;

    RegisterDataChangedListenerCall(final TapAndPayApiImpl api, final GoogleApiClient googleApiClient, final ListenerHolder listenerHolder) {
        super(googleApiClient);
        this.listenerHolder = listenerHolder;
    }

    protected final void doExecute(final Api.AnyClient anyClient) throws RemoteException {
        final TapAndPayServiceClient serviceClient = (TapAndPayServiceClient)anyClient;
        final DataChangedCallbacks callbacks = new DataChangedCallbacks(this, this.listenerHolder);
        ((TapAndPayService)serviceClient.getService()).registerDataChangedListener(callbacks);
    }

    public final Status createFailedResult(final Status status) {
        // The result type is Status itself, so a failure result is simply the given status.
        return status;
    }
}
