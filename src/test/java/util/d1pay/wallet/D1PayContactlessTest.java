/*
 * Checks when D1HCEService answers a terminal command with 6985 and when it passes the command on.
 * The SDK service state and the contactless flag are kept beyond the objects that set them. Each
 * step therefore changes one of them, and tearDown restores both.
 */
package util.d1pay.wallet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import com.galtador.welrotec.d1.d1pay.D1HCEService;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKController;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKServiceState;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * D1Pay's HCE service refuses a terminal (6985) while the payment SDK isn't running or the wallet turned
 * contactless payments off, and hands the command on to the payment SDK otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class D1PayContactlessTest {

    private static final byte[] SELECT = {0x00, (byte) 0xA4, 0x04, 0x00, 0x00};
    private static final byte[] REFUSED = {(byte) 0x69, (byte) 0x85};

    @After
    public void tearDown() {
        SDKController.getInstance().shutDown();
        // A new wallet instance is enough to restore the flag, since the flag is kept outside the
        // instance.
        new D1PayWalletImpl(new CdcvmPolicy(), null).setContactlessTransactionAllowed(true);
    }

    @Test
    public void terminalIsRefusedUntilThePaymentSdkRunsAndContactlessIsAllowed() {
        D1HCEService service = Robolectric.setupService(D1HCEService.class);
        // The payment SDK has not been initialised yet, so the service refuses.
        assertArrayEquals(REFUSED, service.processCommandApdu(SELECT, null));

        SDKController.getInstance().setSDKServiceState(SDKServiceState.STATE_INITIALIZED);
        // Even with the SDK initialised, turning contactless off still leads to a refusal.
        new D1PayWalletImpl(new CdcvmPolicy(), null).setContactlessTransactionAllowed(false);
        assertArrayEquals(REFUSED, service.processCommandApdu(SELECT, null));

        new D1PayWalletImpl(new CdcvmPolicy(), null).setContactlessTransactionAllowed(true);
        // With both conditions met, the answer can be anything but the refusal, since the payment
        // SDK now produces it.
        assertFalse(Arrays.equals(REFUSED, service.processCommandApdu(SELECT, null)));
    }
}
