/*
 * Accepts a response during enrollment and decides its path. It first checks that the response and
 * both stored secrets are present and non-empty. If PinValidator accepts the response length, key
 * exchange starts on a new thread. Otherwise both secrets go to ByteUtils.wipeAll and
 * KeyReadyRunnable is posted. If any presence check fails, it does nothing.
 */
package util.provisioning2;

import util.bytes.ByteUtils;
import util.app.notify.NotifyHelper;
import util.keygen.ByteCallback;
import util.sdk.internal.validation.PinValidator;

final class ResponseCallback implements ByteCallback {
    private static int counterA = 1;
    private static int counterB = 0;
    final EnrollmentManager manager;

    ResponseCallback(EnrollmentManager manager) {
        this.manager = manager;
    }

    @Override
    public final void accept(byte[] response) {
        int i1 = counterA;
        // This equals i1 + 97; counterA at 1 gives 98.
        int i2 = (i1 ^ 97) + ((i1 & 97) << 1);
        counterB = i2 % 128;
        // Both parity branches reduce to "response is not null": the even side tests (0 or 1) !=
        // 1, and the odd side tests 71 == 71.
        if (((i2 % 2 != 0 ? 1 : 0) != 1 ? (response != null ? 0 : 1) != 1 : (response != null ? 71 : 84) == 71)
                && EnrollmentManager.getSecretA(this.manager) != null) {
            int i3 = counterB;
            int i4 = ((i3 | 47) << 1) - (i3 ^ 47);
            counterA = i4 % 128;
            boolean var3 = i4 % 2 != 0;
            // Requires secret B to exist and secret A to be non-empty; 79 stands for non-empty and
            // 51 for empty.
            if (EnrollmentManager.getSecretB(this.manager) != null
                    && (EnrollmentManager.getSecretA(this.manager).length > 0 ? 79 : 51) != 51) {
                int i5 = counterA;
                // This equals i5 + 117.
                int i6 = ((i5 | 117) << 1) - (i5 ^ 117);
                counterB = i6 % 128;
                if ((i6 % 2 == 0 ? 0 : 1) != 0) {
                    int length = EnrollmentManager.getSecretB(this.manager).length;
                    ((ResponseCallback) null).superHashCode();
                    throw null;
                }
                // Secret B must also be non-empty before the response is used.
                if ((EnrollmentManager.getSecretB(this.manager).length > 0 ? 61 : 21) == 61) {
                    int i7 = counterA + 121;
                    counterB = i7 % 128;
                    boolean var5 = i7 % 2 != 0;
                    // Only a response whose length passes validation reaches KeyExchangeRunnable,
                    // which runs off the calling thread.
                    if (PinValidator.isLengthValid(response)) {
                        Thread thread = new Thread(new KeyExchangeRunnable(this, response));
                        thread.start();
                    } else {
                        // Both secrets are handed to wipeAll before KeyReadyRunnable is posted, so
                        // the posted step runs after that call returns.
                        ByteUtils.wipeAll(new byte[][]{
                                EnrollmentManager.getSecretA(this.manager),
                                EnrollmentManager.getSecretB(this.manager)
                        });
                        NotifyHelper.getInstance().post(new KeyReadyRunnable(this));
                        int i8 = counterB + 95;
                        counterA = i8 % 128;
                        boolean var8 = i8 % 2 == 0;
                    }
                }
            }
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
