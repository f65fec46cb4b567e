/*
 * Forwards a stored ProvisioningServiceError to the manager's enrollment listener when one is set.
 * Two static counters advance on each run whether or not a listener exists.
 */
package util.provisioning2;

import com.welrotec.mfs.mwsdk.provisioning.listener.EnrollingServiceListener;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;

final class ErrorCallbackRunnable implements Runnable {
    private static int counterA = 1;
    private static int counterB = 0;
    final EnrollmentManager manager;
    final ProvisioningServiceError error;

    ErrorCallbackRunnable(EnrollmentManager manager, ProvisioningServiceError error) {
        this.manager = manager;
        this.error = error;
    }

    @Override
    public final void run() {
        // counterA starts at 1, so the first run gives 38.
        int i = counterA + 37;
        counterB = i % 128;
        boolean parity1 = i % 2 != 0;

        EnrollingServiceListener listener = EnrollmentManager.getListener(this.manager);
        // With no listener the error is not delivered, and only the counter step at the end runs.
        boolean hasListener = listener != null;

        if (hasListener) {
            int i3 = counterB;
            // (i3 ^ 79) + ((i3 & 79) << 1) equals i3 + 79; for counterB 38 this gives 117.
            int i2 = (i3 ^ 79) + ((i3 & 79) << 1);
            counterA = i2 % 128;
            boolean parity2 = i2 % 2 == 0;

            // The listener is read again from the manager rather than reusing the earlier
            // reference.
            EnrollingServiceListener listener2 = EnrollmentManager.getListener(this.manager);
            if (parity2) {
                listener2.onError(this.error);
                ((ErrorCallbackRunnable) null).superHashCode();
                throw null;
            }

            listener2.onError(this.error);
            int var5 = counterA + 105;
            counterB = var5 % 128;
            boolean var6 = var5 % 2 != 0;
        }

        int i4 = counterB + 109;
        counterA = i4 % 128;
        boolean var5 = i4 % 2 == 0;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
