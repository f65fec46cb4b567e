/*
 * Listener that fills single-element arrays for a caller waiting on a latch: media data on
 * success, a converted exception on error.
 */
package util.provisioning3;

import com.galtador.welrotec.d1.D1Exception;
import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.manager.listener.TPCSDKListener;
import com.galtador.tpcsdk.model.MediaData;
import com.galtador.tpcsdk.model.TPCResult;

import java.util.concurrent.CountDownLatch;

final class CardProvisioner$14 implements TPCSDKListener<MediaData[]> {
   final CardProvisioner provisioner;
   final MediaData[][] results;
   final CountDownLatch latch;
   final D1Exception[] errors;

   CardProvisioner$14(CardProvisioner provisioner, MediaData[][] results, CountDownLatch latch, D1Exception[] errors) {
      this.provisioner = provisioner;
      this.results = results;
      this.latch = latch;
      this.errors = errors;
   }

   @Override
   public final void onStart() {
   }

   @Override
   public final void onSuccess(TPCResult<MediaData[]> requestorsResult) {
      // The latch is released only after the result is stored, so the waiting thread sees the data
      // in the array.
      results[0] = requestorsResult.getResult();
      latch.countDown();
   }

   @Override
   public final void onError(TPCSDKException error) {
      // Stored already converted to a D1 exception; in this case results[0] stays null.
      errors[0] = CallbackAdapter.toD1Exception(error);
      latch.countDown();
   }
}
