/*
 * Runs enrollment on a background thread for the non-mobile-PIN path. It generates a random key
 * and calls processEnrollment with the captured PIN bytes and that key. The last two arguments are
 * null because no stored secrets take part.
 */
package util.provisioning2;

import util.keygen.RandomKeyGen;

final class MobilePinRunnable implements Runnable {
    private static int counterA = 0;
    private static int counterB = 1;
    final PinCallback callback;
    final byte[] data;

    MobilePinRunnable(PinCallback callback, byte[] data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public final void run() {
        int var1 = counterB;
        // (var1 & 47) + (var1 | 47) equals var1 + 47; counterB starts at 1, giving 48, which is
        // even.
        int sum = (var1 & 47) + (var1 | 47);
        counterA = sum % 128;
        boolean var2 = sum % 2 == 0;
        byte[] key;
        // Either parity leads to the same key generation and the same processEnrollment call.
        if (var2) {
            key = RandomKeyGen.generateKey();
            EnrollmentManager.processEnrollment(this.callback.manager, this.data, key, (byte[]) null, (byte[]) null);
        } else {
            key = RandomKeyGen.generateKey();
            EnrollmentManager.processEnrollment(this.callback.manager, this.data, key, (byte[]) null, (byte[]) null);
        }

        // Adds 9 in total; 48 becomes 57.
        int i = counterA + 10 - 1;
        counterB = i % 128;
        boolean var7 = i % 2 != 0;
    }
}
