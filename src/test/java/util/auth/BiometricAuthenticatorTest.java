/*
 * Drives two of BiometricAuthenticator's success callbacks directly with a shared verify callback
 * and checks that each one reports a positive result. The verify callback records only onResult,
 * so a success reported through any other path leaves result null and fails the assertion.
 */
package util.auth;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What a verification's callback hears when the user is recognised. */
@RunWith(RobolectricTestRunner.class)
public class BiometricAuthenticatorTest {
    /**
     * Stays null until onResult runs, which lets the assertions tell a missing call apart from a
     * false result.
     */
    private Boolean result;

    private final ConfigException.VerifyCallbackBase callback = new ConfigException.VerifyCallbackBase() {
        @Override
        public void onError(int errorCode, CharSequence errorText) {
        }

        @Override
        public void onFailed() {
        }

        @Override
        public void onHelp(int helpCode, CharSequence helpText) {
        }

        @Override
        public void onResult(boolean result, long elapsedMillis) {
            BiometricAuthenticatorTest.this.result = result;
        }
    };

    private BiometricAuthenticator authenticator() {
        return new BiometricAuthenticator(RuntimeEnvironment.getApplication());
    }

    @Test
    public void matchingFingerprintIsReportedAsSuccess() {
        // The success event is given null, so the success path must report without reading the
        // authentication result object.
        new BiometricAuthenticator$2(authenticator(), callback).onAuthenticationSucceeded(null);

        assertEquals(Boolean.TRUE, result);
    }

    @Test
    public void recognisedOnThePromptIsReportedAsSuccess() {
        new BiometricAuthenticator$5(authenticator(), callback).onAuthenticationSucceeded(null);

        assertEquals(Boolean.TRUE, result);
    }
}
