/*
 * Runs one enrollment round trip on whatever thread executes it. It gathers a connection
 * configuration, a stored counter and a cloud id, has the CardStateHolder build an
 * EnrollmentRequest around the caller's bytes, and sends it through RequestExecutor2. The status
 * read from the response decides the next step. A status that fails the token check is reported to
 * the listener as an EligibilityResponse, and when it also equals one decoded value the card state
 * is saved and refreshed first. A status that passes hands the card state and listener back to the
 * holder to continue digitization. Every caught exception becomes an EligibilityResponse for the
 * listener, and the three gathered byte arrays are passed to wipe on every path.
 */
package util.enrollment;

import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.MGErrorCode;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.MGDigitizationListener;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;

import util.h.xy.codec.CryptoUtils;
import util.h.xy.codec.TaskExecutor;
import util.eligibility.CardProductClient;
import util.eligibility.CardSessionManager;
import util.eligibility.CardStateStore;
import util.eligibility.ConnectionConfiguration;
import util.eligibility.ContextHelper;
import util.eligibility.EligibilityResponse;
import util.h.xy.request.EnrollmentRequest;
import util.h.xy.request.HttpResponse;
import util.h.xy.request.RequestException;
import util.h.xy.request.RequestExecutor2;
import util.crypto4.CipherState;

/**
 * Sends the enrollment request and reports the outcome to the listener.
 *
 */
final class EnrollmentTask implements Runnable {

    /**
     * Receives the outcome: an EligibilityResponse when the status fails the token check or an
     * exception is caught, otherwise it is passed on to continueDigitization.
     */
    final MGDigitizationListener listener;
    private static int seed = 1;
    /**
     * Passed to buildEnrollmentRequest as is; this task neither reads nor wipes it.
     */
    final byte[] bytes;
    /**
     * Builds the request and supplies the card session, card state and client info that run reads,
     * and delivers each EligibilityResponse to the listener.
     */
    final CardStateHolder outer;
    /**
     * Combined by XOR into every char that decodeString produces.
     */
    private static char xorKey = '\u7a2d';
    private static long xorMask;
    private static int rotation;
    private static int index;

    /**
     * Construct an EnrollmentTask.
     * @param holder the {@link CardStateHolder} that builds the request and holds the card state
     * @param bytes the data sent with the enrollment request
     * @param l the {@link MGDigitizationListener} to notify
     */
    EnrollmentTask(CardStateHolder holder, byte[] bytes, MGDigitizationListener l) {
        outer = holder;
        this.bytes = bytes;
        listener = l;
    }

    @Override
    public final void run() {
        // Declared outside the try so the finally block can reach them; any of them is still null
        // if an earlier step throws.
        byte[] connectionData = null;
        byte[] counterBytes = null;
        byte[] cloudIdBytes = null;

        try {
            ContextHelper sdkContextHelper = ContextHelper.from(TaskExecutor.getInstance().getContext());
            // The configuration is looked up by a decoded name and cast, so a result of another
            // type fails with ClassCastException and is reported as INTERNAL_ERROR by the general
            // catch.
            connectionData = ((ConnectionConfiguration) CardProductClient.getInstance()
                    .find(decodeString((char) (-1 - android.os.Process.getGidForName("")),
                            ViewConfiguration.getPressedStateDuration() >> 16, "\0\0\0\0",
                            "",
                            "").intern())).getRawBytes();

            counterBytes = CryptoUtils.readCounter(TaskExecutor.getInstance().getContext()).getBytes();
            cloudIdBytes = CryptoUtils.readCloudId();

            CardStateHolder holder = outer;
            // The byte arrays are turned into UTF-8 strings only for the request; the arrays are
            // kept so they can be wiped, the strings are not.
            final EnrollmentRequest request = holder
                    .buildEnrollmentRequest(holder.getCardSession(), bytes,
                            new String(connectionData, StandardCharsets.UTF_8),
                            new String(cloudIdBytes, StandardCharsets.UTF_8),
                            new String(counterBytes, StandardCharsets.UTF_8),
                            outer.getClientInfo());
            final HttpResponse response = RequestExecutor2.getInstance().execute(request);

            String tag = CardStateHolder.TAG;
            new String(response.getBody(), StandardCharsets.UTF_8);

            String sessionToken = CardSessionManager.getInstance().readStatus(response);
            // A status token that fails HttpResponse.matchesFirstToken is reported back as a
            // refusal, and one that passes goes on to digitization.
            boolean sessionError = !HttpResponse.matchesFirstToken(sessionToken);
            if (sessionError) {
                EligibilityResponse eligibilityResponse = new EligibilityResponse();
                eligibilityResponse.setStatus(sessionToken);

                char c = (char) (TextUtils.getOffsetBefore("", 0) + 47102);
                float scrollFriction = ViewConfiguration.getScrollFriction();
                // The comparison ignores letter case. On a match the card state is stored through
                // CardStateStore before the holder updates it with the context helper.
                if (decodeString(c, (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1,
                        "\0\0\0\0", "", "").intern()
                        .equalsIgnoreCase(sessionToken)) {
                    int i = seed + 97;
                    index = i % 128;
                    int i2 = i % 2;
                    CardStateStore.save(outer.getCardState());
                    CardStateHolder current = outer;
                    current.updateCardState(sdkContextHelper, current.getCardState());
                    String stateTag = CardStateHolder.TAG;
                }

                // The message is read from the same response after the status, and the listener is
                // notified only after any state save above has finished.
                eligibilityResponse.setMessage(CardSessionManager.getInstance().readMessage(response));
                outer.notifyListener(listener, eligibilityResponse);
            } else {
                CardStateHolder current = outer;
                // No EligibilityResponse is built on this path; reporting to the listener is left
                // to continueDigitization.
                current.continueDigitization(current.getCardState(), listener);
            }
            {
                int i = seed + 31;
                index = i % 128;
                int i3 = i % 2;
            }
        } catch (RequestException e) {
            // Request failures are converted whole by CryptoUtils.toResponse rather than given a
            // fixed error code as the two branches below are.
            final EligibilityResponse response = CryptoUtils.toResponse(e);
            outer.notifyListener(listener, response);
        } catch (JSONException e) {
            final EligibilityResponse response = new EligibilityResponse();
            // A JSONException from any call in the try keeps its own code because this catch comes
            // before the general one.
            response.setErrorCode(MGErrorCode.SERVER_RESPONSE_JSON_ERROR);
            response.setMessage(e.getMessage());
            outer.notifyListener(listener, response);
        } catch (Exception e) {
            final EligibilityResponse response = new EligibilityResponse();
            response.setErrorCode(MGErrorCode.INTERNAL_ERROR);
            response.setMessage(e.getMessage());
            outer.notifyListener(listener, response);
        } finally {
            // Runs after success and failure alike, including when a listener callback inside a
            // catch throws, so the three arrays always reach wipe.
            CryptoUtils.wipe(connectionData, counterBytes, cloudIdBytes);
        }
    }

    // Decodes an obfuscated string constant with a linear congruential key stream.
    private static String decodeString(char keyMask, int offset, String seedValue, String data, String key) {
        // A null argument leaves a null array, so a null key or seed fails at clone below; key and
        // seed each need at least four chars because the indexes run modulo 4 up to 3.
        char[] keyChars = key != null ? key.toCharArray() : null;
        char[] dataChars = data != null ? data.toCharArray() : null;
        char[] seedChars = seedValue != null ? seedValue.toCharArray() : null;
        String result;
        // The lock guards the shared CipherState.index and CipherState.current, which every step
        // writes, so two threads cannot interleave one decode.
        synchronized (CipherState.lock) {
            // Working copies leave the caller's arrays unchanged between calls.
            char[] state = keyChars.clone();
            char[] carry = seedChars.clone();
            state[0] = (char) (keyMask ^ state[0]);
            carry[2] += (char) offset;
            final int count = dataChars.length;
            char[] resultChars = new char[count];
            CipherState.index = 0;
            while (CipherState.index < count) {
                // Each step is a multiply-with-carry update with multiplier 32718 and modulus
                // 65535. For index 0, i1 is 2 and i2 is 3, so the new value comes from state[0]
                // and carry[2], carry[3] gets the quotient and state[3] takes the new value.
                int i1 = (CipherState.index + 2) % 4;
                int i2 = (CipherState.index + 3) % 4;
                CipherState.current = (char) ((state[CipherState.index % 4] * 32718 + carry[i1]) % 65535);
                carry[i2] = (char) ((state[i2] * 32718 + carry[i1]) / 65535);
                state[i2] = CipherState.current;
                int position = CipherState.index;
                char c = dataChars[CipherState.index];
                // The output char is the fresh state value XOR the input char and the three static
                // values, so each position depends on every earlier step.
                resultChars[position] = (char) (state[i2] ^ c ^ xorMask ^ rotation ^ xorKey);
                CipherState.index++;
            }
            result = new String(resultChars);
        }
        return result;
    }
}
