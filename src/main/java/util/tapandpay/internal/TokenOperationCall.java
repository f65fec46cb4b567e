/*
 * Passes a token operation request, by type and token, to the service along with
 * ActivityResultCallbacks bound to the activity and request code, and reports success once the
 * request is handed over.
 */
package util.tapandpay.internal;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.TapAndPay.zzb;

final class TokenOperationCall extends zzb
{
    private final int requestCode;
    private final String token;
    private final int type;
    private final Activity activity;

    /**
     * requestCode and type are adjacent ints, so a swapped pair still compiles but reaches the
     * service wrongly.
     */
    TokenOperationCall(final TapAndPayApiImpl api, final GoogleApiClient googleApiClient, final Activity activity, final int requestCode, final int type, final String token) {
        super(googleApiClient);
        this.activity = activity;
        this.requestCode = requestCode;
        this.type = type;
        this.token = token;
    }

    protected final void doExecute(final Api.AnyClient anyClient) throws RemoteException {
        final TapAndPayServiceClient serviceClient = (TapAndPayServiceClient)anyClient;
        final ActivityResultCallbacks callbacks = new ActivityResultCallbacks(this.activity, this.requestCode);
        ((TapAndPayService)serviceClient.getService()).requestTokenOperation(this.type, this.token, callbacks);
        // Success here means only that requestTokenOperation returned; a RemoteException skips it.
        this.setResult(Status.RESULT_SUCCESS);
    }
}
