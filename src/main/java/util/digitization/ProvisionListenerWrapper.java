package util.digitization;

import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.manager.listener.TPCSDKListener;
import com.galtador.tpcsdk.model.TPCResult;

/**
 * First step of adding a card to Google Pay: with the active wallet's id (kept in {@code id[0]}), the
 * device's stable hardware id goes to the next step.
 */
final class ProvisionListenerWrapper implements TPCSDKListener<String> {

    final TapAndPayProvisioning owner;
    final TPCSDKListener<String> listener;
    final String[] id;
    final TPCSDKListener<String> next;

    ProvisionListenerWrapper(TapAndPayProvisioning owner, TPCSDKListener<String> listener, String[] id,
                             TPCSDKListener<String> next) {
        this.owner = owner;
        this.listener = listener;
        this.id = id;
        this.next = next;
    }

    @Override
    public void onStart() {
        next.onStart();
    }

    @Override
    public void onSuccess(TPCResult<String> result) {
        id[0] = result.getResult();
        TapAndPayProvisioning.getCardProvisioner(owner).getStableHardwareId(next);
    }

    @Override
    public void onError(TPCSDKException exception) {
        listener.onError(exception);
    }
}
