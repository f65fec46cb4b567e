/*
 * Builds the same DEVICE_SUSPICIOUS error as the callback variant, with the ordinal and the given
 * byte combined into the detail code. It delivers that error to the manager's enrollment listener
 * instead of the callback. EnrollmentManager.prepareState runs first. When no listener is set,
 * only the counters change.
 */
package util.provisioning2;

import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceErrorCodes;

import java.util.HashMap;
import java.util.Map;

import util.bytes.ByteUtils;
import util.sdk.internal.errors.ErrorKeys;

final class SuspiciousDeviceNotifyRunnable implements Runnable {
    private static int counterA = 0;
    private static int counterB = 1;
    final EnrollmentManager manager;
    final byte code;

    SuspiciousDeviceNotifyRunnable(EnrollmentManager manager, byte code) {
        this.manager = manager;
        this.code = code;
    }

    @Override
    public final void run() {
        int var1 = counterB;
        // (var1 ^ 41) + ((var1 & 41) << 1) equals var1 + 41; counterB at 1 gives 42.
        int var2 = (var1 ^ 41) + ((var1 & 41) << 1);
        counterA = var2 % 128;
        boolean var3 = var2 % 2 == 0;
        // Checks the listener, not the callback, so this runnable reports through the other
        // channel.
        if (EnrollmentManager.getListener(this.manager) != null) {
            int shifted = ProvisioningServiceErrorCodes.DEVICE_SUSPICIOUS.ordinal() << 8;
            byte detailCode = this.code;
            Map<String, String> details = new HashMap<>();
            details.put(ErrorKeys.DEVICE_SUSPICIOUS_DETAIL,
                    ByteUtils.formatCode(shifted & detailCode | shifted ^ detailCode));
            ProvisioningServiceError error = new ProvisioningServiceError(
                    ProvisioningServiceErrorCodes.DEVICE_SUSPICIOUS, 0, -1,
                    null, null, details);
            // State is prepared before the listener sees the error.
            EnrollmentManager.prepareState();
            EnrollmentManager.getListener(this.manager).onError(error);
        }

        int i1 = counterB;
        // ((i1 | 13) << 1) - (i1 ^ 13) equals i1 + 13; counterB at 1 gives 14.
        int i2 = ((i1 | 13) << 1) - (i1 ^ 13);
        counterA = i2 % 128;
        if (i2 % 2 != 0) {
            ((SuspiciousDeviceNotifyRunnable) null).superHashCode();
            throw null;
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
