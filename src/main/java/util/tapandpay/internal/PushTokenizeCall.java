/*
 * Forwards a push-tokenize request to the service together with ActivityResultCallbacks holding
 * the activity and request code, then marks this call successful.
 */
package util.tapandpay.internal;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.TapAndPay.zzb;
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest;

final class PushTokenizeCall extends zzb
{
    private final PushTokenizeRequest request;
    private final Activity activity;
    private final int requestCode;

    PushTokenizeCall(final TapAndPayApiImpl api, final GoogleApiClient googleApiClient, final Activity activity, final int requestCode, final PushTokenizeRequest request) {
        super(googleApiClient);
        this.activity = activity;
        this.requestCode = requestCode;
        this.request = request;
    }

    protected final void doExecute(final Api.AnyClient anyClient) throws RemoteException {
        final TapAndPayServiceClient serviceClient = (TapAndPayServiceClient)anyClient;
        final ActivityResultCallbacks callbacks = new ActivityResultCallbacks(this.activity, this.requestCode);
        ((TapAndPayService)serviceClient.getService()).pushTokenize(this.request, callbacks);
        // Success is set as soon as the request is handed over, so it does not report how
        // tokenization ends; if pushTokenize throws RemoteException this line is never reached.
        this.setResult(Status.RESULT_SUCCESS);
    }
}
