package util.d1pay.wallet;

import android.os.Bundle;

import com.galtador.welrotec.d1.D1Exception;
import com.galtador.welrotec.d1.D1Task;
import com.galtador.welrotec.d1.card.State;
import com.galtador.welrotec.d1.d1pay.D1PayDataChangedListener;
import com.welrotec.mfs.mwsdk.provisioning.listener.PushServiceListener;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceMessage;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKController;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKServiceState;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import util.card.PaymentHelper;

/**
 * The D1Pay session of this process: the data-changed listener, whether a digitization is running
 * (locked), whether contactless payments are allowed, and the card profiles present.
 */
public class WalletSessionManager {

    private static final long WAIT_SECONDS = 60;

    private static final WalletSessionManager instance = new ServiceLocator();

    private volatile D1PayDataChangedListener dataChangedListener;
    private volatile boolean locked;
    private volatile boolean contactlessAllowed = true;

    WalletSessionManager() {
    }

    public static WalletSessionManager getDefault() {
        return instance;
    }

    public void registerListener(D1PayDataChangedListener listener) {
        dataChangedListener = listener;
    }

    /** Drops the data-changed listener. */
    public void clearTokens() {
        dataChangedListener = null;
    }

    void notifyDataChanged(String cardId, State state) {
        D1PayDataChangedListener listener = dataChangedListener;
        if (listener != null) {
            listener.onDataChanged(cardId, state);
        }
    }

    /** True while a card is being digitized. */
    public boolean isLocked() {
        return locked;
    }

    void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** Ids of the card profiles the payment SDK holds. */
    public String[] getCardProfileKeys() {
        AsyncResult<String[]> cards = PaymentHelper.getCards();
        return cards != null && cards.isSuccessful() && cards.getResult() != null ? cards.getResult() : new String[0];
    }

    public void setContactlessAllowed(boolean allowed) {
        contactlessAllowed = allowed;
    }

    /** True when the payment SDK runs and contactless payments are allowed. */
    public boolean isReadyForPayment() {
        return contactlessAllowed && SDKController.getInstance().getSDKServiceState() == SDKServiceState.STATE_INITIALIZED;
    }

    /** Waits for the latch, at most a minute. */
    public static void awaitLatch(CountDownLatch latch) throws InterruptedException {
        latch.await(WAIT_SECONDS, TimeUnit.SECONDS);
    }

    /** Reports a provisioning request (replenishment, ODA renewal) to a D1 callback. */
    public static class ProvisioningListener implements PushServiceListener {

        private final D1Task.Callback callback;

        public ProvisioningListener(D1Task.Callback callback) {
            this.callback = callback;
        }

        @Override
        public void onServerMessage(String action, ProvisioningServiceMessage message) {
        }

        @Override
        public void onError(ProvisioningServiceError error) {
            callback.onError(ResultErrorMapper.mapError(error));
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onComplete() {
            callback.onSuccess(null);
        }

        @Override
        public void onUnsupportedPushContent(Bundle bundle) {
            callback.onError(new D1Exception(D1Exception.ErrorCode.ERROR_NOT_SUPPORTED));
        }
    }
}
