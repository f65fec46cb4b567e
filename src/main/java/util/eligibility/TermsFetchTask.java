/*
 * Fetches the terms-and-conditions document for one key and reports it to a
 * TermsAndConditionsListener. run reads key bytes from a CardProductClient component, creates
 * fresh key material and builds an EnrollmentRequest from the template stored for termsKey. It
 * sends the request through RequestExecutor2 and lets CardSessionManager judge and parse the
 * reply. A parsed document goes to a ResultSuccessTask run on TaskExecutor; each failure path
 * instead passes an EligibilityResponse to EligibilityService.dispatchResult. The finally block
 * clears both key buffers whatever the outcome, and decryptString builds the component name and
 * fixed messages under CipherState.lock.
 */
package util.eligibility;

import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.MGErrorCode;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.TermsAndConditionsListener;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONException;

import util.h.xy.codec.CryptoUtils;
import util.h.xy.codec.TaskExecutor;
import util.crypto4.CipherState;
import util.enrollment.TermsAndConditionsImpl;
import util.h.xy.request.EnrollmentRequest;
import util.h.xy.request.HttpResponse;
import util.h.xy.request.RequestException;
import util.h.xy.request.RequestExecutor2;

final class TermsFetchTask implements Runnable {

    private static int stateIndex = 1;
    private static int stateCounter;
    /**
     * All three are xored into every output character of decryptString; nothing in this class
     * assigns xorSeed or decodedChar, so each stays 0 and only xorKey changes the result.
     */
    private static char xorKey = '\u4bca';
    private static long xorSeed;
    private static int decodedChar;

    final EligibilityService service;
    final String termsKey;
    final TermsAndConditionsListener listener;

    TermsFetchTask(EligibilityService service, String termsKey, TermsAndConditionsListener listener) {
        this.service = service;
        this.termsKey = termsKey;
        this.listener = listener;
    }

    @Override
    public final void run() {
        stateIndex = (stateCounter + 21) % 128;
        // Both buffers start as null outside the try so the finally block can clear whichever were
        // created, even when getComponent fails first.
        byte[] configKey = null;
        byte[] tempKey = null;

        try {
            // If the named component is not a KeyComponent, the ClassCastException falls to the
            // generic catch and is reported as INTERNAL_ERROR.
            configKey = ((KeyComponent) CardProductClient.getInstance()
                    .getComponent(decryptString((char) Gravity.getAbsoluteGravity(0, 0),
                            AndroidCharacter.getMirror('0') - 48, "\0\0\0\0",
                            "",
                            "").intern())).getKeyBytes();

            tempKey = CryptoUtils.newKeyMaterial();
            // A missing or empty template for termsKey takes the final else branch and reports
            // NO_TNC_RESOURCE_ID without any network call.
            String template = (String) EligibilityService.getTermsMap(service).get(termsKey);
            EnrollmentRequest request;
            HttpResponse response;

            if (!TextUtils.isEmpty(template)) {
                request = EligibilityService.buildEnrollmentRequest(service,
                        new String(configKey, StandardCharsets.UTF_8),
                        new String(tempKey, StandardCharsets.UTF_8),
                        template);
                response = RequestExecutor2.getInstance().execute(request);

                String responseBody = new String(response.getBody(), StandardCharsets.UTF_8);
                // The processed string decides the outcome: if matchesFirstToken rejects it, it
                // becomes the body of the error response, together with the result message taken
                // from the response.
                String processed = CardSessionManager.getInstance().processServerResponse(response);

                if (HttpResponse.matchesFirstToken(processed)) {
                    stateIndex = (stateCounter + 1) % 128;
                    // Only the first parsed document is read; an empty list is reported as
                    // INTERNAL_ERROR.
                    List<TermsEntry> documents = CardSessionManager.getInstance().parseTermsDocuments(response.getBody());
                    if (!documents.isEmpty()) {
                        TermsAndConditionsImpl terms = new TermsAndConditionsImpl();
                        // This inner try turns a failure while reading the content into
                        // INVALID_TNC_DATA_TYPE and returns early; the finally block still clears
                        // both buffers.
                        try {
                            terms.setTerms(EligibilityService.readTermsContent(service, documents.get(0)).getBytes());
                        } catch (Exception e) {
                            EligibilityResponse eligibilityResponse = new EligibilityResponse();
                            eligibilityResponse.setErrorCode(MGErrorCode.INVALID_TNC_DATA_TYPE);
                            eligibilityResponse.setMessage(e.getMessage());
                            EligibilityService.dispatchResult(service, listener, eligibilityResponse);
                            return;
                        }
                        // Success is not sent to the listener from this method; ResultSuccessTask
                        // receives this task and the terms and is run through TaskExecutor.
                        ResultSuccessTask successTask = new ResultSuccessTask(this, terms);
                        TaskExecutor.getInstance().execute(successTask);
                    } else {
                        char seed = (char) (android.os.Process.getGidForName("") + 1);
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        String message = decryptString(seed,
                                2039374087 - (globalActionKeyTimeout < 0L ? -1
                                        : (globalActionKeyTimeout == 0L ? 0 : 1)), "\0\0\0\0",
                                "",
                                "").intern();
                        EligibilityResponse eligibilityResponse = new EligibilityResponse();
                        eligibilityResponse.setErrorCode(MGErrorCode.INTERNAL_ERROR);
                        eligibilityResponse.setMessage(message);
                        EligibilityService.dispatchResult(service, listener, eligibilityResponse);
                        stateCounter = (stateIndex + 49) % 128;
                    }
                } else {
                    EligibilityResponse eligibilityResponse = new EligibilityResponse();
                    eligibilityResponse.setBody(processed);
                    eligibilityResponse.setMessage(CardSessionManager.getInstance().getResultMessage(response));
                    EligibilityService.dispatchResult(service, listener, eligibilityResponse);
                }
            } else {
                EligibilityResponse eligibilityResponse = new EligibilityResponse();
                eligibilityResponse.setErrorCode(MGErrorCode.NO_TNC_RESOURCE_ID);
                long processExpectedPosition = ExpandableListView.getPackedPositionForGroup(0);
                long processScaledPosition = ExpandableListView.getPackedPositionForGroup(0);
                eligibilityResponse.setMessage(decryptString((char) (processExpectedPosition < 0L ? -1 : (processExpectedPosition == 0L ? 0 : 1)),
                        processScaledPosition < 0L ? -1 : (processScaledPosition == 0L ? 0 : 1), "\0\0\0\0",
                        "",
                        "").intern());
                EligibilityService.dispatchResult(service, listener, eligibilityResponse);
            }
        } catch (RequestException e) {
            // The specific catches come before Exception so that request and JSON failures keep
            // their own mapping; a RequestException is converted whole by CryptoUtils.toResponse.
            EligibilityResponse eligibilityResponse = CryptoUtils.toResponse(e);
            EligibilityService.dispatchResult(service, listener, eligibilityResponse);
        } catch (JSONException e) {
            EligibilityResponse eligibilityResponse = new EligibilityResponse();
            eligibilityResponse.setErrorCode(MGErrorCode.SERVER_RESPONSE_JSON_ERROR);
            eligibilityResponse.setMessage(e.getMessage());
            EligibilityService.dispatchResult(service, listener, eligibilityResponse);
        } catch (Exception e) {
            EligibilityResponse eligibilityResponse = new EligibilityResponse();
            eligibilityResponse.setErrorCode(MGErrorCode.INTERNAL_ERROR);
            eligibilityResponse.setMessage(e.getMessage());
            EligibilityService.dispatchResult(service, listener, eligibilityResponse);
        } finally {
            CryptoUtils.clearBuffers(configKey, tempKey);
        }
    }

    /**
     * Decrypts the (single) encrypted string argument.
     */
    private static String decryptString(char key0, int key1, String key3, String string, String key4) {
        char[] chars2;

        char[] chars3;

        int n;

        char[] chars4;

        char[] chars;

        // Null arguments are only carried forward: the block below clones key4 and key3 and reads
        // the length of string, so a null in any of them throws NullPointerException.
        if (key4 != null) {
            chars = key4.toCharArray();
        } else {
            chars = null;
        }

        if (string != null) {
            chars3 = string.toCharArray();
        } else {
            chars3 = null;
        }

        if (key3 != null) {
            chars2 = key3.toCharArray();
        } else {
            chars2 = null;
        }

        // The lock serializes use of the shared CipherState.position and lastChar fields.
        synchronized (CipherState.lock) {
            chars4 = chars.clone();
            char[] key = chars2.clone();
            // The four-slot state comes from key4 with its first slot xored by key0, and the key
            // comes from key3 with key1 added to its third slot; both need at least four chars,
            // since the loop indexes slots up to 3.
            chars4[0] = (char) (chars4[0] ^ key0);
            key[2] += (char) key1;

            n = chars3.length;
            char[] decryptedChars = new char[n];

            // Each step reads state slot position % 4 and key slot (position + 2) % 4, then writes
            // key and state slot (position + 3) % 4; at position 0 it reads state[0] and key[2]
            // and writes slot 3.
            for (CipherState.position = 0; CipherState.position < n; CipherState.position++) {
                int p1 = (CipherState.position + 2) % 4;
                int p2 = (CipherState.position + 3) % 4;

                // The new state value is the remainder, and the next key value the quotient, of a
                // multiply-by-32718-and-add over 65535; the key slot uses the old state in slot
                // p2, so that slot may only be overwritten after the key is computed.
                CipherState.lastChar = (char) ((chars4[CipherState.position % 4] * 32718 + key[p1]) % 65535);
                key[p2] = (char) ((chars4[p2] * 32718 + key[p1]) / 65535);
                chars4[p2] = CipherState.lastChar;

                // Each output char is the fresh state value xored with the input char and the
                // three static fields, so the result is exactly as long as string.
                decryptedChars[CipherState.position] = (char) (int) (chars4[p2] ^ chars3[CipherState.position] ^ xorSeed ^ decodedChar ^ xorKey);
            }
            return new String(decryptedChars);
        }
    }
}
