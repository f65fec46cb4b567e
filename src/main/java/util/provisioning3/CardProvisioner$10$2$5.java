/*
 * Listener for a token-state update. It writes the outcome into arrays shared with the activation
 * loop and counts down that loop's latch, on both success and error, so the waiting thread always
 * resumes.
 */
package util.provisioning3;

import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.manager.listener.TPCSDKListener;
import com.galtador.tpcsdk.model.TPCResult;

final class CardProvisioner$10$2$5 implements TPCSDKListener<Boolean> {
   final CardProvisioner$10$2 owner;

   CardProvisioner$10$2$5(CardProvisioner$10$2 owner) {
      this.owner = owner;
   }

   @Override
   public final void onStart() {
   }

   @Override
   public final void onSuccess(TPCResult<Boolean> unused) {
      owner.success[0] = true;
      owner.latch.countDown();
   }

   @Override
   public final void onError(TPCSDKException error) {
      owner.errors[0] = error;
      owner.latch.countDown();
   }
}
