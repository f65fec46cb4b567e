/*
 * Provisioning listener that passes its callback to the WalletSessionManager base listener and
 * ignores server messages. Any other behaviour comes from the base class.
 */
package util.d1pay.wallet;

import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceMessage;
import com.galtador.welrotec.d1.D1Task;

final class ServiceCallbackAdapter extends WalletSessionManager.ProvisioningListener {
    private final WalletSessionManager walletSessionManager;

    ServiceCallbackAdapter(WalletSessionManager walletSessionManager, D1Task.Callback callback) {
        super(callback);
        this.walletSessionManager = walletSessionManager;
    }

    @Override
    public final void onServerMessage(String action, ProvisioningServiceMessage message) {
    }
}
