/*
 * Checks CvmHandler's cardholder verification decisions under the CDCVM policy flag and the wallet
 * PIN. The test relies on shared singleton state: PinManager holds the PIN, CdcvmPolicy holds the
 * flag, and the verification result outlives each CvmHandler instance. For that reason setUp
 * resets the PIN and releases any earlier verification before every test.
 */
package util.cvm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod;
import com.welrotec.mfs.mwsdk.payment.chverification.CHVerificationResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import util.app.notify.NotifyHelper;
import util.d1pay.wallet.CdcvmPolicy;
import util.sdk.core.pin.PinManager;
import util.sdk.core.settings.CardholderSettings;
import util.sdk.wallet.pin.PinVerifier;

/**
 * Cardholder verification decisions: the CDCVM policy D1Pay sets picks the method, and a wallet PIN
 * verifies the cardholder until the verification is released.
 */
@RunWith(RobolectricTestRunner.class)
public class CvmDecisionTest {

    @Before
    public void setUp() {
        // NotifyHelper is given the application context before any handler runs.
        NotifyHelper.getInstance().init(RuntimeEnvironment.getApplication());
        PinManager.getInstance().setPin("2468".getBytes(StandardCharsets.UTF_8));
        CvmHandler.releaseResources();
    }

    @Test
    public void policyPicksTheVerificationMethod() {
        CdcvmPolicy.setEnabled(false);
        CHVerificationResult<CHVerificationMethod> disabled = new CvmHandler().verifyCardholder();
        assertTrue(disabled.isSuccessful());
        // With the policy off, verification succeeds and reports the method NONE.
        assertEquals(CHVerificationMethod.NONE, disabled.getResult());

        CdcvmPolicy.setEnabled(true);
        CHVerificationResult<CHVerificationMethod> enabled = new CvmHandler().verifyCardholder();
        assertTrue(enabled.isSuccessful());
        // With the policy on, the method comes from the current cardholder settings.
        assertEquals(CardholderSettings.current.getVerificationMethod(), enabled.getResult());
    }

    @Test
    public void walletPinVerifiesTheCardholderUntilReleased() {
        CdcvmPolicy.setEnabled(true);
        byte[] triesLeft = new byte[1];
        assertFalse(PinVerifier.getInstance().verify("1111".getBytes(StandardCharsets.UTF_8), triesLeft));
        // One wrong PIN leaves MAX_TRIES - 1 tries, written into the first byte of triesLeft.
        assertEquals(PinManager.MAX_TRIES - 1, triesLeft[0]);
        assertFalse(new CvmHandler().isCvmSuccessful());

        assertTrue(PinVerifier.getInstance().verify("2468".getBytes(StandardCharsets.UTF_8), triesLeft));
        // A fresh CvmHandler sees the success, so the verification is held outside any single
        // handler instance.
        assertTrue(new CvmHandler().isCvmSuccessful());

        // releaseResources drops the held verification, so handlers created afterwards report no
        // CVM.
        CvmHandler.releaseResources();
        assertFalse(new CvmHandler().isCvmSuccessful());
    }
}
