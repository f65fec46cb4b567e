/*
 * Receives the tokens fetched for a card and passes them to the provisioner's token-state step.
 * The proxy, settings builder and result callback go along, and that step builds the digital card
 * list. A server error saying the card was never digitized becomes an empty list.
 */
package util.provisioning3;

import com.galtador.welrotec.d1.D1Task;
import com.galtador.welrotec.d1.card.DigitalCard;
import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.manager.exception.TPCSDKExceptionType;
import com.galtador.tpcsdk.model.Token;
import com.galtador.tpcsdk.provisioning.TSHProxy;

import java.util.ArrayList;
import java.util.List;

import util.card.session.ConnectionSettings;

final class CardProvisioner$5 extends CallbackAdapter<List<DigitalCard>, Token[]> {
   final CardProvisioner provisioner;
   final TSHProxy proxy;
   final ConnectionSettings.Builder builder;
   final D1Task.Callback resultCallback;

   CardProvisioner$5(CardProvisioner provisioner, D1Task.Callback delegate, TSHProxy proxy, ConnectionSettings.Builder builder, D1Task.Callback resultCallback) {
      super(delegate);
      this.provisioner = provisioner;
      this.proxy = proxy;
      this.builder = builder;
      this.resultCallback = resultCallback;
   }

   @Override
   protected final void onResult(Object tokens) {
      Token[] tokenArray = (Token[]) tokens;
      CardProvisioner.getTokensState(provisioner, proxy, builder, tokenArray, resultCallback);
   }

   @Override
   public final void onError(TPCSDKException error) {
      // A card that was never digitized simply has no digital cards
      if (error.getExceptionType() == TPCSDKExceptionType.TPC_SERVER_CARD_IS_NOT_DIGITIZED) {
         resultCallback.onSuccess(new ArrayList<>());
      } else {
         // Every other SDK error takes the inherited handling unchanged.
         super.onError(error);
      }
   }
}
