/*
 * Receives token requestors from the SDK and passes them, with the proxy, settings builder and
 * result callback, to the provisioner's requestor-loading step. Errors are first posted to the
 * main thread handler and only then given to the inherited error handling. Results are passed on
 * directly without posting.
 */
package util.provisioning3;

import com.galtador.welrotec.d1.D1Task;
import com.galtador.welrotec.d1.card.TokenRequestor;
import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.provisioning.TSHProxy;

import java.util.List;

import util.card.session.ConnectionSettings;
import util.payment.threading.CryptoHelper;

final class CardProvisioner$9 extends CallbackAdapter<List<TokenRequestor>, com.galtador.tpcsdk.model.TokenRequestor[]> {
   final CardProvisioner provisioner;
   final TSHProxy proxy;
   final ConnectionSettings.Builder builder;
   final D1Task.Callback resultCallback;

   CardProvisioner$9(CardProvisioner provisioner, D1Task.Callback delegate, TSHProxy proxy, ConnectionSettings.Builder builder, D1Task.Callback resultCallback) {
      super(delegate);
      this.provisioner = provisioner;
      this.proxy = proxy;
      this.builder = builder;
      this.resultCallback = resultCallback;
   }

   @Override
   protected final void onResult(Object requestors) {
      com.galtador.tpcsdk.model.TokenRequestor[] requestorsArray = (com.galtador.tpcsdk.model.TokenRequestor[]) requestors;
      CardProvisioner.loadRequestors(provisioner, proxy, requestorsArray, builder, resultCallback);
   }

   @Override
   public final void onError(TPCSDKException error) {
      CryptoHelper.getMainThreadHandler().post(() -> notifyError(error));
   }

   /**
    * Runs on the main thread handler's thread and gives the posted runnable a way to reach the
    * inherited onError.
    */
   private void notifyError(TPCSDKException error) {
      super.onError(error);
   }
}
