/*
 * Requests the stable hardware id from the tap-and-pay service, giving it a
 * StableHardwareIdCallbacks built around this call; doExecute sets no result itself.
 */
package util.tapandpay.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.TapAndPay.GetStableHardwareIdResult;
import com.google.android.gms.tapandpay.TapAndPay.zza;

final class HardwareIdRequest extends zza<GetStableHardwareIdResult>
{
    HardwareIdRequest(final TapAndPayApiImpl api, final GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    protected final void doExecute(final Api.AnyClient anyClient) throws RemoteException {
        final TapAndPayServiceClient serviceClient = (TapAndPayServiceClient)anyClient;
        final StableHardwareIdCallbacks callbacks = new StableHardwareIdCallbacks(this);

        ((TapAndPayService)serviceClient.getService()).getStableHardwareId(callbacks);
    }

    protected final GetStableHardwareIdResult createFailedResult(final Status status) {

        // HardwareIdResult takes the id first and the status second, so a failure carries a null
        // id with the given status.
        return new HardwareIdResult(null, status);
    }
}
