/*
 * Builds and posts a transaction history request and turns the pieces of its response into plain
 * values. fetchHistory hands the work to FetchTask on a new thread, and buildRequest forms the
 * JSON POST. parseList converts a page of transactions into ordered field maps, and deliver passes
 * a failure to the listener through TaskExecutor.
 */
package util.gateway.core.eligibility;

import android.util.Log;

import com.welrotec.mfs.mwsdk.mobilegateway.listener.TransactionHistoryListener;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.eligibility.EligibilityResponse;
import util.h.xy.codec.TaskExecutor;
import util.h.xy.request.EnrollmentRequest;

/**
 * Fetches a card's transaction history from the mobile gateway on a worker thread.
 */
public final class HistoryFetcher {

    private static final String TAG = HistoryFetcher.class.getName();

    /** Path of the history call under the gateway URL. */
    static final String HISTORY_PATH = "/transactions/history";

    public void fetchHistory(String digitalCardId, String pageToken, String count, TransactionHistoryListener listener) {
        // A new thread is started on each call, so the caller returns at once and the request runs
        // off its thread.
        new Thread(new FetchTask(this, digitalCardId, pageToken, count, listener)).start();
    }

    static EnrollmentRequest buildRequest(String gatewayUrl, String requestKey, String deviceHash,
            String digitalCardId, String pageToken, String count) throws JSONException {
        // Each argument goes into the JSON body as given, and the body is posted as UTF-8 to
        // gatewayUrl with HISTORY_PATH appended.
        JSONObject body = new JSONObject();
        body.put("requestKey", requestKey);
        body.put("deviceHash", deviceHash);
        body.put("digitalCardId", digitalCardId);
        body.put("pageToken", pageToken);
        body.put("count", count);
        EnrollmentRequest request = new EnrollmentRequest("POST", gatewayUrl + HISTORY_PATH,
                body.toString().getBytes(StandardCharsets.UTF_8));
        request.addHeader("Content-Type", "application/json");
        return request;
    }

    /** Reports a failed fetch to the listener on the main thread. */
    static void deliver(HistoryFetcher fetcher, TransactionHistoryListener listener, String digitalCardId,
            EligibilityResponse response) {
        // Runs the callback through TaskExecutor rather than on the calling thread.
        TaskExecutor.getInstance().execute(() -> listener.onError(response));
    }

    static void logStart() {
        Log.d(TAG, "transaction history response");
    }

    /** The transactions of a history page, each as a map of its fields. */
    static List<Map<String, Object>> parseList(JSONArray array) throws JSONException {
        List<Map<String, Object>> transactions = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            // LinkedHashMap keeps the fields in the order keys() returned them. Nested objects and
            // arrays are stored as their JSON values and are not converted. An array element that
            // is not an object throws JSONException.
            Map<String, Object> fields = new LinkedHashMap<>();
            for (Iterator<String> names = item.keys(); names.hasNext(); ) {
                String name = names.next();
                fields.put(name, item.get(name));
            }
            transactions.add(fields);
        }
        return transactions;
    }

    static String statusMessage(int statusCode) {
        // For example, a status code of 404 gives "HTTP 404".
        return "HTTP " + statusCode;
    }
}
