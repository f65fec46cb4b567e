/*
 * Reports a suspicious-device error to the manager's callback. It builds a DEVICE_SUSPICIOUS
 * ProvisioningServiceError whose detail map holds a formatted code. That code combines the enum's
 * ordinal with the byte given at construction. EnrollmentManager.prepareState runs before onError.
 * When no callback is set, nothing is reported.
 */
package util.provisioning2;

import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceErrorCodes;

import java.util.HashMap;
import java.util.Map;

import util.bytes.ByteUtils;
import util.sdk.internal.errors.ErrorKeys;

final class SuspiciousDeviceErrorRunnable implements Runnable {
    private static int counterA = 1;
    private static int counterB = 0;
    final EnrollmentManager manager;
    final byte code;

    SuspiciousDeviceErrorRunnable(EnrollmentManager manager, byte code) {
        this.manager = manager;
        this.code = code;
    }

    @Override
    public final void run() {
        // This adds 57; counterA at 1 gives 58.
        int i = counterA + 58 - 1;
        counterB = i % 128;
        // 11 is picked only for an odd i, so var2 is true exactly when i is odd.
        boolean var2 = (i % 2 != 0 ? 11 : 63) != 63;
        if (var2) {
            EnrollmentManager.getCallback(this.manager);
            ((SuspiciousDeviceErrorRunnable) null).superHashCode();
            throw null;
        }

        if (EnrollmentManager.getCallback(this.manager) != null) {
            // The ordinal shifted left by 8 occupies the bits above the low byte.
            int shifted = ProvisioningServiceErrorCodes.DEVICE_SUSPICIOUS.ordinal() << 8;
            byte detailCode = this.code;
            Map<String, String> details = new HashMap<>();
            details.put(ErrorKeys.DEVICE_SUSPICIOUS_DETAIL,
                    ByteUtils.formatCode(shifted & detailCode | shifted ^ detailCode));
            // Besides the detail map, the error carries the fixed values 0 and -1 and two nulls.
            ProvisioningServiceError error = new ProvisioningServiceError(
                    ProvisioningServiceErrorCodes.DEVICE_SUSPICIOUS,
                    0,
                    -1,
                    null,
                    null,
                    details);
            // prepareState runs before the callback, as in the completion path.
            EnrollmentManager.prepareState();
            EnrollmentManager.getCallback(this.manager).onError(error);
            // This adds 53 to counterB.
            int i4 = counterB + 54 - 1;
            counterA = i4 % 128;
            boolean var3 = i4 % 2 != 0;
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
