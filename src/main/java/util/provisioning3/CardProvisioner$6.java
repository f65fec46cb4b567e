/*
 * Casts the result to a String and posts its delivery to the main thread handler, so the result
 * callback's onSuccess runs on that handler's thread rather than on the thread that produced the
 * result.
 */
package util.provisioning3;

import com.galtador.welrotec.d1.D1Task;

import util.payment.threading.CryptoHelper;

final class CardProvisioner$6 extends CallbackAdapter {
   final CardProvisioner provisioner;
   final D1Task.Callback resultCallback;

   CardProvisioner$6(CardProvisioner provisioner, D1Task.Callback delegate, D1Task.Callback resultCallback) {
      super(delegate);
      this.provisioner = provisioner;
      this.resultCallback = resultCallback;
   }

   @Override
   protected final void onResult(Object result) {
      String value = (String) result;
      CryptoHelper.getMainThreadHandler().post(() -> notifySuccess(resultCallback, value));
   }

   private static void notifySuccess(D1Task.Callback callback, String value) {
      callback.onSuccess(value);
   }
}
