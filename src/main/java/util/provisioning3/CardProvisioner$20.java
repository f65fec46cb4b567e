/*
 * First step of a card-holder setup. It builds a card info from encrypted card data with the
 * scheme, UTF-8 payload, last four PAN digits and the provisioner's issuer app id. It then
 * requests secure bytes, and the nested callback adds the authorization code and configures the
 * holder.
 */
package util.provisioning3;

import com.galtador.welrotec.d1.D1Task;
import com.galtador.tpcsdk.model.CardInfo;

import java.nio.charset.StandardCharsets;

import util.sdk.core.api.CardManager;
import util.card.session.CardHolder;
import util.card.session.EncryptedCardData;

final class CardProvisioner$20 extends CardManager.CardCallback {
   final CardProvisioner provisioner;
   final String configuration;
   final D1Task.Callback resultCallback;

   CardProvisioner$20(CardProvisioner provisioner, D1Task.Callback delegate, String configuration, D1Task.Callback resultCallback) {
      super(delegate);
      this.provisioner = provisioner;
      this.configuration = configuration;
      this.resultCallback = resultCallback;
   }

   @Override
   public final void handleResult(Object result) {
      EncryptedCardData cardData = (EncryptedCardData) result;
      CardInfo info = new CardInfo();
      info.setScheme(cardData.getScheme().toString());
      info.setEncryptedPayload(new String(cardData.getEncryptedData(), StandardCharsets.UTF_8));
      info.setLast4PanDigits(cardData.getLast4());
      info.setIssuerAppId(provisioner.issuerAppId);
      CardHolder holder = cardData.getCardHolder();
      // The token id is null here; the holder travels with the nested callback because it is not
      // set on the info.
      CardProvisioner.getCardManager(provisioner).getSecureBytes(configuration, null, new CardProvisioner$20$1(this, resultCallback, info, holder));
   }
}
