/*
 * Starts the enrollment step on the thread it runs on. It gets a fresh random key and passes it,
 * together with the manager's two stored secrets and the response data captured at construction,
 * to EnrollmentManager.processEnrollment.
 */
package util.provisioning2;

import util.keygen.RandomKeyGen;

final class KeyExchangeRunnable implements Runnable {
    private static int counterA = 1;
    private static int counterB = 0;
    final ResponseCallback callback;
    final byte[] data;

    KeyExchangeRunnable(ResponseCallback callback, byte[] data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public final void run() {
        int newCounter = counterA + 17;
        counterB = newCounter % 128;
        boolean counterParity = newCounter % 2 != 0;

        // A new key is generated on every run, so two runs never share it.
        byte[] randomKey = RandomKeyGen.generateKey();
        // Argument order matters: secret A, secret B, the received response, then the new random
        // key.
        EnrollmentManager.processEnrollment(
                this.callback.manager,
                EnrollmentManager.getSecretA(this.callback.manager),
                EnrollmentManager.getSecretB(this.callback.manager),
                this.data,
                randomKey);

        int i3 = counterB;
        // (i3 & 93) + (i3 | 93) equals i3 + 93.
        int i4 = (i3 & 93) + (i3 | 93);
        counterA = i4 % 128;
        boolean var7 = i4 % 2 != 0;
    }
}
