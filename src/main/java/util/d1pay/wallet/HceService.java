/*
 * Host card emulation service that lets the SDK base class answer terminal commands only while the
 * wallet session reports it is ready for payment. Otherwise, and on any failure, it replies with
 * status word 6985. The payment listener is built lazily from the contactless listener held in the
 * global D1Pay configuration.
 */
package util.d1pay.wallet;

import android.os.Bundle;

import com.welrotec.mfs.mwsdk.payment.AbstractHCEService;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;
import com.galtador.welrotec.d1.d1pay.D1PayConfigParams;

public class HceService extends AbstractHCEService {

    private PaymentServiceListener tshListener = null;

    @Override
    public PaymentServiceListener setupListener() {
        // Built on the first call and reused afterwards, so a listener registered in the
        // configuration after that point is not picked up by this service instance.
        if (tshListener == null)
            tshListener = new ContactlessListenerAdapter(D1PayConfigParams.getInstance().getContactlessTransactionListener());
        return tshListener;
    }


    @Override
    public boolean setupCardActivation() {
        // Returning false declines card activation setup in this service.
        return false;
    }

    @Override
    public void setupPluginRegistration() {
    }

    @Override
    public byte[] processCommandApdu(byte[] commandApdu, Bundle extras) {
        try {
            // Status word 6985: conditions of use not satisfied
            if (!WalletSessionManager.getDefault().isReadyForPayment())
                return new byte[]{(byte) 0x69, (byte) 0x85};

            return super.processCommandApdu(commandApdu, extras);
        } catch (Throwable e) {
            // Catching Throwable means even errors thrown by the base class end as the same 6985
            // reply instead of propagating out of the service.
            return new byte[]{(byte) 0x69, (byte) 0x85};
        }
    }
}
