/*
 * Carries a CHVerificationResult: the constructor fixes the success flag, the result value and the
 * error text, and the getters return them unchanged. Nothing ties the flag to the other two
 * fields, so a failed outcome may still carry a result, and a successful one an error text.
 */
package util.cvm;

import com.welrotec.mfs.mwsdk.payment.chverification.CHVerificationResult;

/**
 * Outcome of a cardholder verification step: success flag, result and error text.
 */
final class CvmResult<T> implements CHVerificationResult<T> {

    private final boolean successful;
    private final T result;
    private final String errorMessage;

    CvmResult(boolean successful, T result, String errorMessage) {
        this.successful = successful;
        this.result = result;
        this.errorMessage = errorMessage;
    }

    @Override
    public boolean isSuccessful() {
        return successful;
    }

    @Override
    public T getResult() {
        return result;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }
}
