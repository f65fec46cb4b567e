/*
 * Base class for receivers of contactless transaction events. Subclasses must implement the five
 * core events, while interruption and next-transaction-ready default to doing nothing. Transaction
 * data and the TSH linker are injected through setters into protected fields and stay null until
 * set.
 */
package util.d1pay.wallet;

import com.galtador.welrotec.d1.D1Exception;
import com.galtador.welrotec.d1.d1pay.DeactivationStatus;
import com.galtador.welrotec.d1.d1pay.TransactionData;
import com.galtador.welrotec.d1.d1pay.VerificationMethod;

public abstract class TransactionCallbacks {
    protected TransactionData mTransactionData;

    protected abstract void onReadyToTap();

    protected abstract void onTransactionStarted();

    protected abstract void onAuthenticationRequired(VerificationMethod verificationMethod);

    protected abstract void onTransactionCompleted();

    protected abstract void onError(D1Exception e);

    protected TshLinker mTshLinker;

    protected void onTransactionInterrupted(D1Exception e, int interruptedPaidId) {
    }

    protected void onNextTransactionReady(DeactivationStatus deactivationStatus, String message) {
    }

    /**
     * Replaces any earlier linker; subclasses read mTshLinker directly, so set it before events
     * that need it.
     */
    public void setTSHLinker(TshLinker tshLinker) {
        mTshLinker = tshLinker;
    }

    public void setTransactionData(TransactionData transactionData) {
        mTransactionData = transactionData;
    }
}
