/*
 * Completes a card-holder setup. It decodes the fetched secure bytes as UTF-8 into an
 * authorization code on the card info built by the parent callback. It then passes the info and
 * the card holder, with the parent's result callback, to the provisioner's card-holder
 * configuration.
 */
package util.provisioning3;

import com.galtador.welrotec.d1.D1Task;
import com.galtador.tpcsdk.model.CardInfo;

import java.nio.charset.StandardCharsets;

import util.sdk.core.api.CardManager;
import util.card.session.CardHolder;
import util.card.session.SecureBytes;

final class CardProvisioner$20$1 extends CardManager.CardCallback {
   final CardProvisioner$20 owner;
   final CardInfo info;
   final CardHolder holder;

   CardProvisioner$20$1(CardProvisioner$20 owner, D1Task.Callback delegate, CardInfo info, CardHolder holder) {
      super(delegate);
      this.owner = owner;
      this.info = info;
      this.holder = holder;
   }

   @Override
   public final void handleResult(Object result) {
      SecureBytes secureBytes = (SecureBytes) result;
      String authCode = new String(secureBytes.getBytes(), StandardCharsets.UTF_8);
      info.setAuthorizationCode(authCode);
      CardProvisioner.configureCardHolder(owner.provisioner, info, holder, owner.resultCallback);
   }
}
