/*
 * Receives the wallet id after Google Pay's create-wallet screen succeeds, when TapAndPayHelper
 * re-runs activate with this handler. It reports the outcome as a Boolean to a BooleanListener
 * built on the owner.
 */
package util.digitization;

import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.manager.listener.TPCSDKListener;
import com.galtador.tpcsdk.model.TPCResult;

/**
 * Finishes an activation that found no Google Pay wallet, once the wallet has been created.
 */
final class NoActiveWalletHandler implements TPCSDKListener<String> {

    final LoggingListener owner;

    NoActiveWalletHandler(LoggingListener owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(TPCResult<String> result) {
        // The wallet id is ignored; a new BooleanListener on the owner gets Boolean.TRUE.
        new LoggingListener.BooleanListener(owner).onSuccess(() -> Boolean.TRUE);
    }

    @Override
    public void onError(TPCSDKException exception) {
        new LoggingListener.BooleanListener(owner).onError(exception);
    }
}
