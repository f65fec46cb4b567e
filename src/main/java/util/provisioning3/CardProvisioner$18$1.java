/*
 * Second step of a card setup. It decodes the secure bytes fetched by the parent callback as UTF-8
 * into an authorization code on the prepared card info. It then hands the info, the card holder
 * and the parent's requestor, gateway name, refresh flag and result callback to the provisioner's
 * card configuration.
 */
package util.provisioning3;

import com.galtador.welrotec.d1.D1Task;
import com.galtador.tpcsdk.model.CardInfo;

import java.nio.charset.StandardCharsets;

import util.sdk.core.api.CardManager;
import util.card.session.EncryptedCardData;
import util.card.session.SecureBytes;

final class CardProvisioner$18$1 extends CardManager.CardCallback {
   final CardProvisioner$18 owner;
   final CardInfo info;
   final EncryptedCardData encryptedCardData;

   CardProvisioner$18$1(CardProvisioner$18 owner, D1Task.Callback delegate, CardInfo info, EncryptedCardData encryptedCardData) {
      super(delegate);
      this.owner = owner;
      this.info = info;
      this.encryptedCardData = encryptedCardData;
   }

   @Override
   public final void handleResult(Object result) {
      SecureBytes secureBytes = (SecureBytes) result;
      String authCode = new String(secureBytes.getBytes(), StandardCharsets.UTF_8);
      info.setAuthorizationCode(authCode);
      CardProvisioner.configureCard(owner.provisioner, info, encryptedCardData.getCardHolder(), owner.requestor, owner.gatewayName, owner.forceRefresh, owner.resultCallback);
   }
}
