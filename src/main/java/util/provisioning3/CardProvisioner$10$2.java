/*
 * Handles the secure bytes fetched for one pending token. It decodes them as UTF-8 into a
 * credential and asks the proxy to mark that token active, passing a listener that records the
 * outcome. The flag and error arrays and the latch belong to the caller's loop, and the same
 * arrays are shared by every token it processes.
 */
package util.provisioning3;

import com.galtador.welrotec.d1.D1Exception;
import com.galtador.welrotec.d1.D1Task;
import com.galtador.welrotec.d1.core.D1CException;
import com.galtador.tpcsdk.enums.TokenAction;
import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.model.Token;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;

import util.sdk.core.api.CardManager;
import util.card.session.SecureBytes;

final class CardProvisioner$10$2 extends CardManager.CardCallback {
   final CardProvisioner$10 outer;
   final Token token;
   final String requestorId;
   final boolean[] success;
   final CountDownLatch latch;
   final TPCSDKException[] errors;
   final D1Exception[] d1Errors;

   CardProvisioner$10$2(CardProvisioner$10 outer, D1Task.Callback delegate, Token token, String requestorId, boolean[] success, CountDownLatch latch, TPCSDKException[] errors, D1Exception[] d1Errors) {
      super(delegate);
      this.outer = outer;
      this.token = token;
      this.requestorId = requestorId;
      this.success = success;
      this.latch = latch;
      this.errors = errors;
      this.d1Errors = d1Errors;
   }

   @Override
   public final void handleResult(Object result) {
      SecureBytes secureBytes = (SecureBytes) result;
      String credential = new String(secureBytes.getBytes(), StandardCharsets.UTF_8);
      // The latch is not counted down here; the listener does it once the update finishes, so the
      // loop keeps waiting through both steps.
      outer.proxy.updateTokenState(token.getId(), requestorId, outer.historyService, credential, TokenAction.ACTIVATE, new CardProvisioner$10$2$5(this));
   }

   @Override
   public final void onError(D1CException error) {
      // Only the first card-manager error is kept, so later tokens cannot overwrite it.
      if (d1Errors[0] == null) {
         d1Errors[0] = CardManager.toD1Exception(error);
      }
      this.latch.countDown();
   }
}
