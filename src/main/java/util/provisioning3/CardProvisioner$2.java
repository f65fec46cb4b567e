/*
 * Maps a card digitization status to a D1 digitization state for the result callback. Only a
 * Google Pay status is mapped: codes 2, 4 and 5 give DIGITIZED, 3 gives PENDING_IDV, and 0, 1 and
 * any other code give NOT_DIGITIZED. For any other wallet type neither success nor error is
 * reported.
 */
package util.provisioning3;

import com.galtador.welrotec.d1.D1Task;
import com.galtador.welrotec.d1.card.CardDigitizationState;
import com.galtador.tpcsdk.model.OEMPayType;
import com.galtador.tpcsdk.provisioning.CardDigitizationStatus;

final class CardProvisioner$2 extends CallbackAdapter {
   final CardProvisioner provisioner;
   final D1Task.Callback resultCallback;

   CardProvisioner$2(CardProvisioner provisioner, D1Task.Callback delegate, D1Task.Callback resultCallback) {
      super(delegate);
      this.provisioner = provisioner;
      this.resultCallback = resultCallback;
   }

   @Override
   protected final void onResult(Object result) {
      CardDigitizationStatus status = (CardDigitizationStatus) result;
      if (status.getOemPayType() == OEMPayType.GOOGLE_PAY) {
         switch (status.getGpayDigitizationStatus()) {
            case 0:
               resultCallback.onSuccess(CardDigitizationState.NOT_DIGITIZED);
               break;
            case 1:
               resultCallback.onSuccess(CardDigitizationState.NOT_DIGITIZED);
               break;
            case 2:
               resultCallback.onSuccess(CardDigitizationState.DIGITIZED);
               break;
            case 3:
               resultCallback.onSuccess(CardDigitizationState.PENDING_IDV);
               break;
            case 4:
               resultCallback.onSuccess(CardDigitizationState.DIGITIZED);
               break;
            case 5:
               resultCallback.onSuccess(CardDigitizationState.DIGITIZED);
               break;
            // Unknown codes fall back to NOT_DIGITIZED rather than failing, so a status value
            // added later is reported as not digitized.
            default:
               resultCallback.onSuccess(CardDigitizationState.NOT_DIGITIZED);
         }
      }
   }
}
