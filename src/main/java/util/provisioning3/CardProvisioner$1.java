/*
 * Adapts a delegate callback so that any successful result is dropped and the result callback's
 * onSuccess is called with null instead.
 */
package util.provisioning3;

import com.galtador.welrotec.d1.D1Task;

final class CardProvisioner$1 extends CallbackAdapter {
   final CardProvisioner provisioner;
   final D1Task.Callback resultCallback;

   CardProvisioner$1(CardProvisioner provisioner, D1Task.Callback delegate, D1Task.Callback resultCallback) {
      super(delegate);
      this.provisioner = provisioner;
      this.resultCallback = resultCallback;
   }

   @Override
   protected final void onResult(Object result) {
      resultCallback.onSuccess(null);
   }
}
