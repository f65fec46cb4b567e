/*
 * Asks the tap-and-pay service for the status of one token, identified by type and token string,
 * handing it a TokenStatusCallbacks built around this call. doExecute sets no result itself;
 * createFailedResult supplies a result with the given status and a null TokenStatus.
 */
package util.tapandpay.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.TapAndPay.GetTokenStatusResult;
import com.google.android.gms.tapandpay.TapAndPay.zza;

final class GetTokenStatusCall extends zza<GetTokenStatusResult>
{
    private final int type;
    private final String token;

    GetTokenStatusCall(final TapAndPayApiImpl api, final GoogleApiClient googleApiClient, final int type, final String token) {
        super(googleApiClient);
        this.type = type;
        this.token = token;
    }

    protected final void doExecute(final Api.AnyClient anyClient) throws RemoteException {
        // The client and its service are cast to the concrete types, so any other client type
        // fails with ClassCastException.
        final TapAndPayServiceClient serviceClient = (TapAndPayServiceClient)anyClient;
        final TokenStatusCallbacks callbacks = new TokenStatusCallbacks(this);

        ((TapAndPayService)serviceClient.getService()).getTokenStatus(this.type, this.token, callbacks);
    }

    protected final GetTokenStatusResult createFailedResult(final Status status) {

        return new TokenStatusResultImpl(status, null);
    }
}
