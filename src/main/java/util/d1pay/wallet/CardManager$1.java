/*
 * Turns an asynchronous card-metadata fetch into a result that a blocked thread can read. Either
 * the mapped error or the metadata goes into slot 0 of an array shared with the creator. Each path
 * then counts down the shared latch once, so the waiting thread wakes and reads whichever slot was
 * filled.
 */
package util.d1pay.wallet;

import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayError;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.CardMetaData;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.CardMetaDataFetchListener;
import com.galtador.welrotec.d1.D1Exception;

import java.util.concurrent.CountDownLatch;

final class CardManager$1 implements CardMetaDataFetchListener {
    final CardManager owner;
    final D1Exception[] errors;
    final CountDownLatch latch;
    final CardMetaData[] results;

    CardManager$1(final CardManager owner, final D1Exception[] errors, final CountDownLatch latch, final CardMetaData[] results) {
        this.owner = owner;
        this.errors = errors;
        this.latch = latch;
        this.results = results;
    }

    @Override
    public final void onError(final MobileGatewayError ex) {
        // The gateway error becomes a D1Exception before it is stored, so the waiting side only
        // handles one error type.
        this.errors[0] = ResultErrorMapper.mapError(ex);
        this.latch.countDown();
    }

    @Override
    public final void onSuccess(final CardMetaData e) {
        this.results[0] = e;
        this.latch.countDown();
    }
}
