/*
 * Checks enrollment state through the SecureEnrollmentManager and EnrollingService singletons. The
 * secure enrollment test accepts a state that is already completed and starts enrollment only when
 * it is still required. The device enrollment test calls enroll and waits for the listener to be
 * asked for the cardholder's code.
 */
package util.provisioning2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welrotec.mfs.mwsdk.provisioning.listener.EnrollingServiceListener;
import com.welrotec.mfs.mwsdk.provisioning.model.EnrollmentStatus;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.WalletSecureEnrollmentState;
import com.welrotec.mfs.mwsdk.utils.chcodeverifier.CHCodeVerifier;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.app.notify.NotifyHelper;

/**
 * Enrollment state: the wallet secure enrollment puts the device key in place, and a device enrollment starts
 * by asking the cardholder for the code.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletEnrollmentTest {

    @Before
    public void context() {
        // NotifyHelper needs the application context before the managers are used.
        NotifyHelper.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void secureEnrollmentMovesFromRequiredToCompleted() throws Exception {
        SecureEnrollmentManager manager = SecureEnrollmentManager.getInstance();
        // Singleton state can carry over from another test, so enrollment is started only if still
        // required; either way the state must end up completed.
        if (manager.getState() == WalletSecureEnrollmentState.WSE_REQUIRED) {
            manager.startWalletSecureEnrollment();
        }
        assertEquals(WalletSecureEnrollmentState.WSE_COMPLETED, manager.getState());
    }

    @Test
    public void enrollmentAsksForTheCodeFirst() throws Exception {
        AtomicReference<CHCodeVerifier> asked = new AtomicReference<>();
        EnrollingService service = EnrollingService.getInstance();
        // The service must report NOT_ENROLLED before enroll is called.
        assertEquals(EnrollmentStatus.NOT_ENROLLED, service.isEnrolled());

        service.enroll("account-1", null, new EnrollingServiceListener() {
            @Override
            public void onCodeRequired(CHCodeVerifier verifier) {
                asked.set(verifier);
            }

            @Override
            public void onError(ProvisioningServiceError error) {
            }
        }, null);

        // The code request arrives later, so the loop polls up to 100 times, 20 ms apart (about 2
        // seconds), and idles the main looper each round so posted callbacks run.
        for (int i = 0; i < 100 && asked.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(asked.get());
    }
}
