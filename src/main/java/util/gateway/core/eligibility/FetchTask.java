/*
 * Runs one request for transaction history on a worker thread and reports the outcome to a
 * TransactionHistoryListener. run reads a configuration, an encoded context and a generated key as
 * byte arrays, and hands them with the three constructor strings to HistoryFetcher.buildRequest.
 * It then executes the request through RequestExecutor2. A 200 response whose converted body
 * passes HttpResponse.matchesFirstToken is parsed into a list and sent straight to
 * listener.onSuccess. Every other outcome, including each caught exception, becomes an
 * EligibilityResponse passed to HistoryFetcher.deliver.
 */
package util.gateway.core.eligibility;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.MGErrorCode;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.TransactionHistoryListener;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import util.log.NativeLogger;
import util.eligibility.CardProductClient;
import util.eligibility.CardSessionManager;
import util.eligibility.EligibilityResponse;
import util.eligibility.HttpRequestBuilder;
import util.h.xy.request.EnrollmentRequest;
import util.h.xy.request.HttpResponse;
import util.h.xy.request.RequestException;
import util.h.xy.request.RequestExecutor2;
import util.h.xy.codec.CryptoUtils;
import util.h.xy.codec.Logger2;
import util.h.xy.codec.TaskExecutor;
import util.crypto4.DecodeState2;

final class FetchTask implements Runnable {
    /**
     * Used by buildRequest and also passed as the first argument to onSuccess and deliver; paramB
     * and paramC only reach buildRequest.
     */
    final String paramA;

    final String paramB;

    final String paramC;

    final HistoryFetcher fetcher;

    final TransactionHistoryListener listener;

    FetchTask(HistoryFetcher historyFetcher, String str, String str2, String str3, TransactionHistoryListener transactionHistoryListener) {
        this.fetcher = historyFetcher;
        this.paramA = str;
        this.paramB = str2;
        this.paramC = str3;
        this.listener = transactionHistoryListener;
    }

    /**
     * These four keys are read only by decodeString, in its two mixing steps per round.
     */
    private static char keyA = (char) 35003;
    private static char keyB = (char) 10670;
    private static char keyC = (char) 40750;
    private static char keyD = (char) 4205;
    /**
     * Counters shared by all instances and updated modulo 128, so they stay within 0 to 127.
     */
    private static int stateA = 0;
    private static int stateB = 1;

    // Decrypts an encoded string constant: 16 rounds over each pair of chars, keeping the first i chars.
    private static String decodeString(String str, int i) {
        char[] cArr = str != null ? str.toCharArray() : null;
        // DecodeState2.index is a shared static cursor, so the whole loop runs under
        // DecodeState2.LOCK to keep concurrent calls from moving it.
        synchronized (DecodeState2.LOCK) {
            char[] cArr2 = new char[cArr.length];
            DecodeState2.index = 0;
            char[] cArr3 = new char[2];
            // Reads two chars per step, so the input is expected to have an even length.
            while (DecodeState2.index < cArr.length) {
                cArr3[0] = cArr[DecodeState2.index];
                cArr3[1] = cArr[DecodeState2.index + 1];
                int i2 = 58224;
                for (int i3 = 0; i3 < 16; i3++) {
                    cArr3[1] = (char) (cArr3[1] - ((((cArr3[0] << 4) + keyB) ^ (cArr3[0] + i2)) ^ ((cArr3[0] >>> 5) + keyA)));
                    cArr3[0] = (char) (cArr3[0] - ((((cArr3[1] << 4) + keyD) ^ (cArr3[1] + i2)) ^ ((cArr3[1] >>> 5) + keyC)));
                    i2 -= 40503;
                }
                cArr2[DecodeState2.index] = cArr3[0];
                cArr2[DecodeState2.index + 1] = cArr3[1];
                DecodeState2.index += 2;
            }
            // Only the first i decoded chars are returned; the rest of the buffer is dropped.
            return new String(cArr2, 0, i);
        }
    }
    @Override
    public final void run() {
        // Declared before the try so the finally block can still reach the buffers; any that were
        // not yet assigned when an exception occurred remain null there.
        byte[] cfg = null;
        byte[] repoKey = null;
        byte[] hashInput = null;
        try {
            HttpRequestBuilder cfgObj = (HttpRequestBuilder) CardProductClient.getInstance().getConfiguration(decodeString("", 21).intern());
            cfg = cfgObj.getRawBytes();
            hashInput = CryptoUtils.encode(TaskExecutor.getInstance().getContext()).getBytes();
            repoKey = CryptoUtils.generateKey().getBytes();
            // The three byte arrays are turned into UTF-8 strings here, so the arrays themselves
            // are only needed for the cleanup in finally.
            EnrollmentRequest request = HistoryFetcher.buildRequest(new String(cfg, StandardCharsets.UTF_8), new String(repoKey, StandardCharsets.UTF_8), new String(hashInput, StandardCharsets.UTF_8), paramA, paramB, paramC);
            RequestExecutor2 executor = RequestExecutor2.getInstance();
            HttpResponse response = executor.execute(request);
            int statusCode = response.getResponseCode();
            EligibilityResponse eligibilityResponse = new EligibilityResponse();
            HistoryFetcher.logStart();
            new String(response.getBody(), StandardCharsets.UTF_8);
            String raw = CardSessionManager.getInstance().toJson(response);
            if (statusCode == 200) {
                // Example: with stateA at 0, i22 is 45, so stateB becomes 45 and the odd value
                // takes the path below.
                int i22 = stateA + 45;
                stateB = i22 % 128;
                if (i22 % 2 == 0) {
                    HttpResponse.matchesFirstToken(raw);
                    throw null;
                }
                // A 200 status alone does not count as success; the converted body must also pass
                // this check, otherwise control falls through to the error response below.
                if (HttpResponse.matchesFirstToken(raw)) {
                    HistoryFetcher.logStart();
                    JSONObject jSONObject = new JSONObject(new String(response.getBody(), StandardCharsets.UTF_8));
                    List list = HistoryFetcher.parseList(jSONObject.getJSONArray(decodeString("", 18).intern()));
                    String string;
                    // The extra value is optional: when the key is absent, an empty string goes to
                    // onSuccess instead.
                    if (jSONObject.has(decodeString("", 17).intern())) {
                        stateA = (stateB + 89) % 128;
                        string = jSONObject.getString(decodeString("", 17).intern());
                    } else {
                        string = "";
                    }
                    Logger2.log(decodeString("", 26).intern(), decodeString("", 9).intern());
                    NativeLogger.debug(decodeString("", 3).intern(), decodeString("", 12).intern());
                    listener.onSuccess(list, paramA, string);
                    // Returning here skips building an EligibilityResponse, so a successful fetch
                    // reaches only onSuccess and never deliver.
                    return;
                }
            }
            String message = CardSessionManager.getInstance().toMessage(response);
            eligibilityResponse.setCode(statusCode);
            eligibilityResponse.setBody(raw);
            // A non-200 status gets a message from its code, while a 200 whose body failed the
            // check keeps the message derived from the response.
            if (statusCode != 200) {
                eligibilityResponse.setMessage(HistoryFetcher.statusMessage(statusCode));
            } else {
                stateA = (stateB + 97) % 128;
                eligibilityResponse.setMessage(message);
            }
            HistoryFetcher.deliver(fetcher, listener, paramA, eligibilityResponse);
        } catch (RequestException e) {
            // Request failures are turned into a response by CryptoUtils.toResponse rather than
            // given a fixed error code.
            EligibilityResponse eligibilityResponse2 = CryptoUtils.toResponse(e);
            HistoryFetcher.deliver(fetcher, listener, paramA, eligibilityResponse2);
        } catch (JSONException e) {
            EligibilityResponse eligibilityResponse22 = new EligibilityResponse();
            eligibilityResponse22.setErrorCode(MGErrorCode.SERVER_RESPONSE_JSON_ERROR);
            eligibilityResponse22.setMessage(e.getMessage());
            HistoryFetcher.deliver(fetcher, listener, paramA, eligibilityResponse22);
        } catch (Exception e) {
            EligibilityResponse eligibilityResponse3 = new EligibilityResponse();
            eligibilityResponse3.setErrorCode(MGErrorCode.INTERNAL_ERROR);
            eligibilityResponse3.setMessage(e.getMessage());
            HistoryFetcher.deliver(fetcher, listener, paramA, eligibilityResponse3);
        } finally {
            // Runs on both success and failure, including after the early return from onSuccess.
            CryptoUtils.clearBuffers(cfg, hashInput, repoKey);
        }
    }
}
