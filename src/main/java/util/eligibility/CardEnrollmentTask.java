/*
 * Runs one card enrollment request as a Runnable and reports its outcome to the listener. run
 * fetches a configuration, then has CardLifeCycleImpl build an EnrollmentRequest from the
 * constructor arguments, the raw configuration, a seed taken from the executor's context and a
 * name built from CryptoUtils key bytes. It executes that request and parses a token from the
 * response. The token leads to one of three outcomes: a queued SuccessCallbackTask; a state-saving
 * and card-activation path that ends with a queued DeviceStatusTask; or an EligibilityResponse
 * passed to CardLifeCycleImpl.deliverResponse. Exceptions become error responses by type, and a
 * clearing call runs on every exit.
 */
package util.eligibility;

import android.text.TextUtils;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.MGErrorCode;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.MGCardLifecycleEventListener;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONException;

import util.card2.CardInfoService;
import util.card2.CardManager;
import util.h.xy.codec.CryptoUtils;
import util.h.xy.codec.TaskExecutor;
import util.h.xy.request.EnrollmentRequest;
import util.h.xy.request.HttpResponse;
import util.h.xy.request.RequestException;
import util.h.xy.request.RequestExecutor2;
import util.crypto4.DecodeTables;

final class CardEnrollmentTask implements Runnable {

    /**
     * Lookup grid that decodeChars reads row by row, with keyChar as the row width.
     */
    private static char[] keyChars = {};
    private static char keyChar = 4;

    /**
     * Inputs captured at construction; the follow-up tasks reach listener and cardId through this
     * object.
     */
    final CardLifeCycleImpl owner;
    final String clientId;
    final String clientSecret;
    final String cardId;
    final String referenceId;
    final byte[] payload;
    final List certificates;
    final String activationData;
    final MGCardLifecycleEventListener listener;

    CardEnrollmentTask(CardLifeCycleImpl owner, String clientId, String clientSecret,
                       String cardId, String referenceId, byte[] payload, List certificates,
                       String activationData, MGCardLifecycleEventListener listener) {
        this.owner = owner;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.cardId = cardId;
        this.referenceId = referenceId;
        this.payload = payload;
        this.certificates = certificates;
        this.activationData = activationData;
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            CardProductClient client = CardProductClient.getInstance();
            // TextUtils.indexOf over the empty range 0..0 finds nothing and returns -1, so the
            // decoded length is 20.
            int decodedLength = 19 - TextUtils.indexOf("", '0', 0, 0);
            // Priority plus 20 lies in 0..39 for Android's -20..19 range, so shifting right by 6
            // gives 0 and the shift is 61. The interned result is the key passed to
            // fetchConfiguration.
            Object configObj = client.fetchConfiguration(decodeChars((byte) (61 - ((android.os.Process.getThreadPriority(0) + 20) >> 6)), "", decodedLength).intern());
            // If the fetched object is not a ConnectionConfiguration, the cast throws and the
            // generic handler reports INTERNAL_ERROR.
            ConnectionConfiguration config = (ConnectionConfiguration) configObj;
            String rawConfig = new String(config.getRawBytes(), StandardCharsets.UTF_8);
            String seed = CryptoUtils.encode(TaskExecutor.getInstance().getContext());
            String algorithmName = new String(CryptoUtils.getKeyBytes(), StandardCharsets.UTF_8);
            // The builder also receives owner, so request construction can depend on the lifecycle
            // manager's state.
            EnrollmentRequest enrollmentRequest = CardLifeCycleImpl.buildEnrollmentRequest(
                    owner, clientId, clientSecret, rawConfig, algorithmName, seed,
                    cardId, referenceId, payload, certificates, activationData);
            // A RequestException from execution is turned into a response by
            // CryptoUtils.toResponse in the first handler.
            HttpResponse response = RequestExecutor2.getInstance().execute(enrollmentRequest);
            new String(response.getBody(), StandardCharsets.UTF_8);
            CardSessionManager sessionManager = CardSessionManager.getInstance();
            String token = sessionManager.parse(response);
            // matchesFirstToken is checked first, so a token matching both checks takes the
            // success-task branch. A null token, or one matching neither check, produces an error
            // response.
            if (token == null || !HttpResponse.matchesFirstToken(token)) {
                if (token == null || !HttpResponse.matchesSecondToken(token)) {
                    EligibilityResponse errorResponse = new EligibilityResponse();
                    // The error response carries the unmatched token itself as payload, next to
                    // the message extracted from the response.
                    errorResponse.setPayload(token);
                    errorResponse.setMessage(sessionManager.extractMessage(response));
                    CardLifeCycleImpl.deliverResponse(owner, listener, cardId, errorResponse);
                } else {
                    // State is saved for the card before verification, whatever verify or the card
                    // info lookup later return.
                    CardStateStore.saveState(cardId);
                    // The session is stored only when verify returns true for the context's name
                    // and this card ID.
                    boolean verified = CardSessionManager.getInstance().verify(
                            ContextHelper.forContext(TaskExecutor.getInstance().getContext()).getName(),
                            cardId);
                    if (verified) {
                        CardSessionManager.getInstance().storeSession(
                                ContextHelper.forContext(TaskExecutor.getInstance().getContext()).getName(),
                                cardId);
                    }
                    // Activation happens only when the lookup succeeds; on failure nothing is
                    // reported and the device status task is still queued.
                    AsyncResult<String> cardInfoResult = CardInfoService.getCardInfo(cardId);
                    if (cardInfoResult.isSuccessful()) {
                        CardManager.activateCard(cardInfoResult.getResult());
                    }
                    // Success is reported from the queued task, not from this thread.
                    TaskExecutor.getInstance().execute(new DeviceStatusTask(this));
                }
            } else {
                TaskExecutor.getInstance().execute(new SuccessCallbackTask(this));
            }
        } catch (RequestException e) {
            EligibilityResponse errorResponse = CryptoUtils.toResponse(e);
            CardLifeCycleImpl.deliverResponse(owner, listener, cardId, errorResponse);
        } catch (JSONException e) {
            EligibilityResponse errorResponse = new EligibilityResponse();
            errorResponse.setErrorCode(MGErrorCode.SERVER_RESPONSE_JSON_ERROR);
            errorResponse.setMessage(e.getMessage());
            CardLifeCycleImpl.deliverResponse(owner, listener, cardId, errorResponse);
        } catch (Exception e) {
            EligibilityResponse errorResponse = new EligibilityResponse();
            errorResponse.setErrorCode(MGErrorCode.INTERNAL_ERROR);
            errorResponse.setMessage(e.getMessage());
            CardLifeCycleImpl.deliverResponse(owner, listener, cardId, errorResponse);
        } finally {
            // Runs after every branch, including the error handlers.
            CryptoUtils.clear(null, null, null);
        }
    }

    // Decodes an obfuscated string literal.
    private static String decodeChars(byte shift, String encoded, int length) {
        // A null encoded string gives a null array.
        char[] collection = encoded != null ? encoded.toCharArray() : null;
        String result;
        // The pair loop keeps its working values in static DecodeTables fields, so calls must be
        // serialized on this lock.
        synchronized (DecodeTables.lock) {
            char[] buffer = keyChars;
            char charKey = keyChar;
            char[] newArray = new char[length];
            int pairedLength = length;
            int bufferLength = 0;
            // For an odd length, the last char is decoded by subtracting shift alone and the rest
            // are handled in pairs. With length 5, index 4 is handled here and pairs 0-1 and 2-3
            // go through the loop.
            if (pairedLength % 2 != 0) {
                bufferLength = pairedLength - 1;
                newArray[bufferLength] = (char) (collection[bufferLength] - shift);
                pairedLength = bufferLength;
            }
            if (pairedLength > 1) {
                for (DecodeTables.index = 0;
                     DecodeTables.index < pairedLength;
                     DecodeTables.index += 2) {
                    DecodeTables.first = collection[DecodeTables.index];
                    DecodeTables.second = collection[DecodeTables.index + 1];
                    // Two equal chars are not looked up in the grid; each just has shift
                    // subtracted.
                    if (DecodeTables.first == DecodeTables.second) {
                        newArray[DecodeTables.index] = (char) (DecodeTables.first - shift);
                        newArray[DecodeTables.index + 1] = (char) (DecodeTables.second - shift);
                    } else {
                        // Otherwise each char is treated as a grid cell: row is value / width and
                        // column is value % width.
                        DecodeTables.firstRow = DecodeTables.first / charKey;
                        DecodeTables.firstCol = DecodeTables.first % charKey;
                        DecodeTables.secondRow = DecodeTables.second / charKey;
                        DecodeTables.secondCol = DecodeTables.second % charKey;
                        // Both chars in the same column: each row steps back one, wrapping, so
                        // with width 4, row 0 becomes row 3.
                        if (DecodeTables.firstCol == DecodeTables.secondCol) {
                            DecodeTables.firstRow = (DecodeTables.firstRow + charKey - 1) % charKey;
                            DecodeTables.secondRow = (DecodeTables.secondRow + charKey - 1) % charKey;
                            int idx1 = DecodeTables.firstRow * charKey + DecodeTables.firstCol;
                            int idx2 = DecodeTables.secondRow * charKey + DecodeTables.secondCol;
                            newArray[DecodeTables.index] = buffer[idx1];
                            newArray[DecodeTables.index + 1] = buffer[idx2];
                        } else {
                            // Both chars in the same row: each column steps back one, with the
                            // same wrap.
                            if (DecodeTables.firstRow == DecodeTables.secondRow) {
                                DecodeTables.firstCol = (DecodeTables.firstCol + charKey - 1) % charKey;
                                DecodeTables.secondCol = (DecodeTables.secondCol + charKey - 1) % charKey;
                                int idx1 = DecodeTables.firstRow * charKey + DecodeTables.firstCol;
                                int idx2 = DecodeTables.secondRow * charKey + DecodeTables.secondCol;
                                newArray[DecodeTables.index] = buffer[idx1];
                                newArray[DecodeTables.index + 1] = buffer[idx2];
                            } else {
                                // Different row and column: each char keeps its row and takes the
                                // other's column. With width 4, chars 5 (row 1, col 1) and 14 (row
                                // 3, col 2) give indexes 6 and 13.
                                int idx1 = DecodeTables.firstRow * charKey + DecodeTables.secondCol;
                                int idx2 = DecodeTables.secondRow * charKey + DecodeTables.firstCol;
                                newArray[DecodeTables.index] = buffer[idx1];
                                newArray[DecodeTables.index + 1] = buffer[idx2];
                            }
                        }
                    }
                }
            }
            // Every char, including the odd tail and equal pairs, is XORed with the same fixed
            // mask after the grid step.
            int j = 0;
            while (j < length) {
                newArray[j] = (char) (newArray[j] ^ 0x359a);
                j++;
            }
            result = new String(newArray);
        }
        return result;
    }
}
