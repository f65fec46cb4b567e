/*
 * Receives encrypted card data from the card manager and decodes its encrypted bytes as UTF-8
 * text. It then forwards that payload and the card's scheme to the provisioner's card provisioning
 * step, which reports to the result callback.
 */
package util.provisioning3;

import com.galtador.welrotec.d1.D1Task;

import java.nio.charset.StandardCharsets;

import util.sdk.core.api.CardManager;
import util.card.session.EncryptedCardData;

final class CardProvisioner$12 extends CardManager.CardCallback {
   final CardProvisioner provisioner;
   final D1Task.Callback resultCallback;

   CardProvisioner$12(CardProvisioner provisioner, D1Task.Callback delegate, D1Task.Callback resultCallback) {
      super(delegate);
      this.provisioner = provisioner;
      this.resultCallback = resultCallback;
   }

   @Override
   public final void handleResult(Object result) {
      EncryptedCardData data = (EncryptedCardData) result;
      String payload = new String(data.getEncryptedData(), StandardCharsets.UTF_8);
      CardProvisioner.provisionCard(provisioner, data.getScheme(), payload, resultCallback);
   }
}
