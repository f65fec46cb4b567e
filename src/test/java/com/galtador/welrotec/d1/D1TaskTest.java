/*
 * Drives D1Task under Robolectric against a local HTTP server started by StandInServer. Each test
 * builds the task with a new RSA public key and the server's URL, configures it with card and/or
 * core configurations, then logs in, reads card details or starts push provisioning. Login
 * succeeds only for a payload that D1Api.allowLogin registered for the issuer, so configure,
 * allowLogin and login run in that order before any call that needs a session. Every answer comes
 * through the Result helper, which blocks on a latch while pumping the main looper.
 */
package com.galtador.welrotec.d1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galtador.welrotec.d1.card.CardDetails;
import com.galtador.welrotec.d1.card.OEMPayType;
import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.D1Api;
import standin.StandInServer;

/**
 * D1Task as com.garvatro.cardnetwork.CardService.addCardToGoogleWallet drives it: built from the
 * issuer's provisioning configuration, configured with the card (Google Pay) and core (cardholder)
 * configurations, then login with the issuer's payload against the stand-in D1 service.
 */
@RunWith(RobolectricTestRunner.class)
public class D1TaskTest {

    private HttpServer server;
    private Activity activity;
    private D1Task task;

    @Before
    public void setUp() throws Exception {
        // Port 0 asks for any free port; the real port is read back from the server's address to
        // build the URL.
        server = StandInServer.start(0);
        String serviceUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/d1";
        // Only the public exponent and modulus reach the builder, as BigInteger.toByteArray gives
        // them: big-endian two's complement, so a 2048-bit modulus, whose top bit is always set,
        // comes out as 257 bytes with a leading zero.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        RSAPublicKey serviceKey = (RSAPublicKey) generator.generateKeyPair().getPublic();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        task = new D1Task.Builder()
                .setContext(activity)
                .setIssuerID("issuer_1")
                .setD1ServiceRSAExponent(serviceKey.getPublicExponent().toByteArray())
                .setD1ServiceRSAModulus(serviceKey.getModulus().toByteArray())
                .setD1ServiceURL(serviceUrl)
                .setDigitalCardURL(serviceUrl + "/cards")
                .build();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void configuresLogsInAndStartsGooglePayPushProvisioning() throws Exception {
        // Result implements both callback types, so one object can take either configure's success
        // or its list of errors.
        Result<Object> configured = new Result<>();
        task.configure(configured, ConfigParams.buildConfigCard(activity, OEMPayType.GOOGLE_PAY, null),
                ConfigParams.buildConfigCore("crh_1"));
        // errors() waits for the answer; null means the list callback never fired.
        assertNull(configured.errors());

        D1Api.allowLogin("issuer_1", "payload_1");
        Result<Void> loggedIn = new Result<>();
        task.login("payload_1".getBytes(StandardCharsets.UTF_8), loggedIn);
        assertNull(loggedIn.error());

        // Google Pay push provisioning runs as far as TapAndPayProvisioning, whose class can't
        // initialise: its log tag is a hidden string whose table is empty.
        LinkageError stop = null;
        try {
            // The error surfaces by being thrown from the call itself, so the Result passed here
            // is never awaited.
            task.addDigitalCardToOEM("card_1", new Result<>());
        } catch (LinkageError e) {
            stop = e;
        }
        // Passes only if a LinkageError was caught and its chain refers to that class; with stop
        // still null, mentions returns false.
        assertTrue(mentions(stop, "util.digitization.TapAndPayProvisioning"));
    }

    @Test
    public void readsTheCardDetailsInTheSession() throws Exception {
        task.configure(new Result<>(), ConfigParams.buildConfigCore("crh_1"));
        D1Api.allowLogin("issuer_1", "payload_2");
        // The card is set up on the server for card_2, and getCardDetails must return this PAN and
        // CVV as UTF-8 bytes.
        D1Api.addCard("issuer_1", "card_2", "5555555555554444", "12/30", "321", "JANE DOE", "PAN_LAST_DIGITS");
        Result<Void> loggedIn = new Result<>();
        task.login("payload_2".getBytes(StandardCharsets.UTF_8), loggedIn);
        assertNull(loggedIn.error());

        Result<CardDetails> details = new Result<>();
        task.getCardDetails("card_2", details);

        assertNull(details.error());
        assertEquals("5555555555554444", new String(details.data().getPan(), StandardCharsets.UTF_8));
        assertEquals("321", new String(details.data().getCvv(), StandardCharsets.UTF_8));
    }

    @Test
    public void refusedLoginIsNotAuthorized() throws Exception {
        task.configure(new Result<>(), ConfigParams.buildConfigCore("crh_1"));

        Result<Void> loggedIn = new Result<>();
        // No allowLogin came before this call, so the server rejects the payload and login reports
        // ERROR_NOT_AUTHORIZED through onError.
        task.login("not_issued".getBytes(StandardCharsets.UTF_8), loggedIn);

        assertEquals(D1Exception.ErrorCode.ERROR_NOT_AUTHORIZED, loggedIn.error().getErrorCode());
    }

    @Test
    public void configurationErrorsAreReportedTogether() throws Exception {
        Result<Object> configured = new Result<>();
        // The first configuration has a null context and the second asks for
        // OEMPayType.SAMSUNG_PAY. Both errors arrive in one onError(List) call, and the test
        // expects them in argument order.
        task.configure(configured, ConfigParams.buildConfigCard(null, OEMPayType.GOOGLE_PAY, null),
                ConfigParams.buildConfigCard(activity, OEMPayType.SAMSUNG_PAY, "card_1"));

        assertEquals(D1Exception.ErrorCode.ERROR_CARD, configured.errors().get(0).getErrorCode());
        assertEquals(D1Exception.ErrorCode.ERROR_NOT_SUPPORTED, configured.errors().get(1).getErrorCode());
    }

    @Test
    public void pushProvisioningNeedsALogin() throws Exception {
        task.configure(new Result<>(), ConfigParams.buildConfigCard(activity, OEMPayType.GOOGLE_PAY, null));

        Result<Void> added = new Result<>();
        // Configured but never logged in, push provisioning answers ERROR_NOT_LOGGED_IN through
        // the callback.
        task.addDigitalCardToOEM("card_1", added);

        assertEquals(D1Exception.ErrorCode.ERROR_NOT_LOGGED_IN, added.error().getErrorCode());
    }

    /**
     * Walks the cause chain from error, which may be null, and returns true at the first throwable
     * whose message contains className or whose stack has a frame of exactly that class.
     * String.valueOf turns a null message into the text "null".
     */
    private static boolean mentions(Throwable error, String className) {
        for (Throwable t = error; t != null; t = t.getCause()) {
            if (String.valueOf(t.getMessage()).contains(className)) {
                return true;
            }
            for (StackTraceElement frame : t.getStackTrace()) {
                if (frame.getClassName().equals(className)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Waits for the one answer of a D1Task call. */
    private static final class Result<T> implements D1Task.Callback<T>, D1Task.ConfigCallback<T> {
        /**
         * Counted down by whichever callback fires first. Later callbacks would overwrite the
         * fields, but the latch stays at zero.
         */
        private final CountDownLatch done = new CountDownLatch(1);
        private T data;
        private D1Exception error;
        private List<D1Exception> errors;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            done.countDown();
        }

        @Override
        public void onError(D1Exception exception) {
            error = exception;
            done.countDown();
        }

        @Override
        public void onError(List<D1Exception> exceptions) {
            errors = exceptions;
            done.countDown();
        }

        /**
         * Each getter waits for the answer first, so a field is read only after a callback has set
         * it or the wait has failed.
         */
        T data() throws InterruptedException {
            await();
            return data;
        }

        D1Exception error() throws InterruptedException {
            await();
            return error;
        }

        List<D1Exception> errors() throws InterruptedException {
            await();
            return errors;
        }

        // Some answers are posted to the main looper: run it while waiting.
        private void await() throws InterruptedException {
            // The wait is limited to ten seconds: the latch is polled every 10 ms with the main
            // looper idled in between, and assertTrue fails with "no answer" once the deadline
            // passes.
            long end = System.currentTimeMillis() + 10_000;
            while (!done.await(10, TimeUnit.MILLISECONDS)) {
                ShadowLooper.idleMainLooper();
                assertTrue("no answer", System.currentTimeMillis() < end);
            }
        }
    }
}
