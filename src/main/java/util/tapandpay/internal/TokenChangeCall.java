/*
 * Sends a token change request, by type and token, to the service with ActivityResultCallbacks
 * holding the activity and request code, then marks this call successful without waiting for the
 * service.
 */
package util.tapandpay.internal;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.TapAndPay.zzb;

final class TokenChangeCall extends zzb
{
    private final int requestCode;
    private final int type;
    private final Activity activity;
    private final String token;

    /**
     * requestCode and type are adjacent ints, so swapping them compiles but sends the wrong
     * values.
     */
    TokenChangeCall(final TapAndPayApiImpl api, final GoogleApiClient googleApiClient, final Activity activity, final int requestCode, final int type, final String token) {
        super(googleApiClient);
        this.activity = activity;
        this.requestCode = requestCode;
        this.type = type;
        this.token = token;
    }

    protected final void doExecute(final Api.AnyClient anyClient) throws RemoteException {
        final TapAndPayServiceClient serviceClient = (TapAndPayServiceClient)anyClient;
        final ActivityResultCallbacks callbacks = new ActivityResultCallbacks(this.activity, this.requestCode);
        ((TapAndPayService)serviceClient.getService()).requestTokenChange(this.type, this.token, callbacks);
        // If requestTokenChange throws RemoteException, no success is set.
        this.setResult(Status.RESULT_SUCCESS);
    }
}
