/*
 * Activates every token whose resolved state is pending identity verification. It filters the
 * fetched tokens first. For each pending token it requests secure bytes from the card manager,
 * then blocks on a one-count latch until the nested callbacks report back. Outcomes come back
 * through single-element arrays shared across all iterations, and after the loop they decide which
 * result callback method is called.
 */
package util.provisioning3;

import com.galtador.welrotec.d1.D1Exception;
import com.galtador.welrotec.d1.D1Task;
import com.galtador.welrotec.d1.card.State;
import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.model.Token;
import com.galtador.tpcsdk.provisioning.TSHProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

final class CardProvisioner$10 extends CallbackAdapter<Void, Token[]> {
   final CardProvisioner provisioner;
   final D1Task.Callback resultCallback;
   final String configuration;
   final TSHProxy proxy;
   final String historyService;

   CardProvisioner$10(CardProvisioner provisioner, D1Task.Callback delegate, D1Task.Callback resultCallback, String configuration, TSHProxy proxy, String historyService) {
      super(delegate);
      this.provisioner = provisioner;
      this.resultCallback = resultCallback;
      this.configuration = configuration;
      this.proxy = proxy;
      this.historyService = historyService;
   }

   @Override
   protected final void onResult(Object tokens) {
      Token[] tokenList = (Token[]) tokens;
      List<Token> pendingIdvTokens = new ArrayList<>();
      Token[] allTokens = tokenList;
      int i = 0;
      for(; i < allTokens.length; ++i) {
         Token token = allTokens[i];
         if (CardProvisioner.resolveState(provisioner, token.getState()) == State.PENDING_IDV) {
            pendingIdvTokens.add(token);
         }
      }

      if (pendingIdvTokens.isEmpty()) {
         // With no pending token nothing is activated, and the caller gets the specific
         // no-pending-IDV error.
         resultCallback.onError(new D1Exception(D1Exception.ErrorCode.ERROR_CARD_NO_PENDING_IDV));
      } else {
         // Single-element arrays let the nested callbacks write values that stay visible here.
         // They are shared by every token, so success is set once any activation succeeds and is
         // never reset.
         D1Exception[] d1Errors = new D1Exception[1];
         boolean[] success = new boolean[1];
         TPCSDKException[] errors = new TPCSDKException[1];

         // Tokens are activated one after another; each waits for its own result
         for (Token token : pendingIdvTokens) {
            // Stays null when the token has no requestor.
            String requestorId = null;
            if (token.getTokenRequestor() != null) {
               requestorId = token.getTokenRequestor().getId();
            }
            CountDownLatch latch = new CountDownLatch(1);
            CardProvisioner.getCardManager(provisioner).getSecureBytes(configuration, token.getId(), new CardProvisioner$10$2(this, resultCallback, token, requestorId, success, latch, errors, d1Errors));
            try {
               // An interruption is swallowed, so the loop moves on to the next token without
               // waiting further.
               latch.await();
            } catch (Exception ignored) {
            }
         }

         // One success is enough and wins over any recorded errors; otherwise a card-manager error
         // takes precedence over an update error.
         if (success[0]) {
            resultCallback.onSuccess(null);
         } else {
            D1Exception error = d1Errors[0];
            if (error != null) {
               resultCallback.onError(error);
            } else {
               resultCallback.onError(CallbackAdapter.toD1Exception((errors[0])));
            }
         }
      }
   }
}
