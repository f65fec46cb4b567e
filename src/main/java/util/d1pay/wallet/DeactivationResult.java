/*
 * Holds the outcome of a payment deactivation as a two-valued status plus the message passed in,
 * both fixed at construction.
 */
package util.d1pay.wallet;

import com.welrotec.mfs.mwsdk.payment.engine.DeactivationStatusCode;
import com.galtador.welrotec.d1.d1pay.DeactivationStatus;

public final class DeactivationResult implements DeactivationStatus {
    private final DeactivationStatus.Code statusCode;
    private final String message;

    DeactivationResult(final DeactivationStatusCode deactivationStatusCode, final String message) {
        this.message = message;
        // Only DEACTIVATION_SUCCESS maps to SUCCESS. Every other SDK code, including a null code,
        // since the identity check is then false, maps to FAIL.
        if (deactivationStatusCode == DeactivationStatusCode.DEACTIVATION_SUCCESS) {
            this.statusCode = DeactivationStatus.Code.SUCCESS;
        } else {
            this.statusCode = DeactivationStatus.Code.FAIL;
        }
    }

    @Override
    public final String getMessage() {
        return this.message;
    }

    @Override
    public final DeactivationStatus.Code getCode() {
        return this.statusCode;
    }
}
