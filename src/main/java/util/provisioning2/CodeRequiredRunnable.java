/*
 * Hands the manager's first key material, wrapped in a VerifierImpl, to the task's listener as a
 * code request, then advances the static counters.
 */
package util.provisioning2;

import com.welrotec.mfs.mwsdk.provisioning.listener.EnrollingServiceListener;

import util.sdk.internal.verifier.VerifierImpl;

final class CodeRequiredRunnable implements Runnable {
    private static int counterA = 1;
    private static int counterB;
    final CodeRequestTask task;

    CodeRequiredRunnable(CodeRequestTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        EnrollingServiceListener listener = this.task.listener;
        byte[] keyMaterial = EnrollmentManager.getKeyMaterialA(this.task.manager);
        listener.onCodeRequired(new VerifierImpl(keyMaterial));
        int i = counterA;
        // (i | 49) + (i & 49) equals i + 49, so with counterA at 1 this gives 50 and counterB
        // becomes 50.
        int i2 = (i | 49) + (i & 49);
        counterB = i2 % 128;
        boolean var5 = i2 % 2 == 0;
    }
}
