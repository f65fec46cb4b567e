package util.digitization;

import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.manager.listener.TPCSDKListener;
import com.galtador.tpcsdk.model.CardInfo;
import com.galtador.tpcsdk.model.TPCResult;

/**
 * Receives the card's opaque payment card from the token service and pushes it into Google Pay; the
 * push's outcome reaches {@link #callback} through a {@link ResultForwarder}.
 */
final class TransactHandler implements TPCSDKListener<byte[]> {

    final TapAndPayProvisioning owner;
    final TPCSDKListener<String> callback;
    final CardInfo card;

    TransactHandler(TapAndPayProvisioning owner, TPCSDKListener<String> callback, CardInfo card) {
        this.owner = owner;
        this.callback = callback;
        this.card = card;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(TPCResult<byte[]> result) {
        TapAndPayProvisioning.getCardProvisioner(owner).push(result.getResult(), card, new ResultForwarder(this));
    }

    @Override
    public void onError(TPCSDKException exception) {
        callback.onError(exception);
    }
}
