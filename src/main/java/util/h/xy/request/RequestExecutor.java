/*
 * Runs enrollment requests on a shared thread pool. submit queues a RequestCallbacks, and a pool
 * thread then calls processRequest. processRequest executes the request through HttpClient,
 * retries according to cached configuration, releases the request, and finally calls onError or
 * onResponse on the listener. The single instance and the pool are created lazily in getInstance.
 * The retry count and the delay are loaded from CryptoUtils configuration on first use and cached
 * in instance fields, where -1000 means not loaded yet.
 */
package util.h.xy.request;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

import util.h.xy.codec.CryptoUtils;
import util.eligibility.CardSessionManager;
import util.eligibility.ConnectionConfiguration;
import util.sdk.gateway.http.HttpClient;
import util.crypto4.CipherState;

/**
 * <p/>
 * Executes server requests via the internal queue.
 * Maintains the queue of various server requests
 *
 */
public class RequestExecutor {

    // Keys for the string decoder
    private static int cipherOffset;
    /**
     * These three keys are mixed into every char that decode produces; resetCipherKeys sets them.
     */
    private static char cipherChar;
    private static long cipherKey;

    // Control-flow counters
    private static int flowCheck;
    private static int flowCounter;
    private static int taskFlowCounter = 1;
    private static int taskFlowCheck;

    private static RequestExecutor instance;
    /**
     * Static and created together with the instance in getInstance, which is the only way to
     * obtain an executor object.
     */
    private static ThreadPoolExecutor executor;
    private static final String logTag;
    private static int numberOfCores;
    /**
     * Cached retry count from the configuration; -1000 means it has not been fetched yet.
     */
    private int duration = -1000;
    /**
     * Cached pause in milliseconds between attempts, passed to Thread.sleep; -1000 means it has
     * not been fetched yet.
     */
    private int retryInterval = -1000;

    static {
        flowCounter = 1;
        // Runs before any decode call, because decode reads these keys.
        resetCipherKeys();
        logTag = RequestExecutor.class.getName();
        numberOfCores = Runtime.getRuntime().availableProcessors();
        int i = flowCheck + 117;
        flowCounter = i % 128;
        if (i % 2 == 0) {
            Object obj = null;
            obj.hashCode();
            throw null;
        }
    }

    /**
     * Static bridge that lets the anonymous Runnable in enqueue reach the private processRequest.
     */
    static void runRequest(RequestExecutor requestExecutor, RequestCallbacks requestCallbacks) {
        int i = flowCheck + 97;
        flowCounter = i % 128;
        int i1 = i % 2;
        requestExecutor.processRequest(requestCallbacks);
        int i2 = flowCheck + 31;
        flowCounter = i2 % 128;
        int i3 = i2 % 2;
    }

    private RequestExecutor() {
    }

    public static RequestExecutor getInstance() {
        if (instance == null) {
            synchronized (RequestExecutor2.class) {
                instance = new RequestExecutor();
                int i = numberOfCores;
                // Core and maximum size are both twice the core count, so 4 cores give 8 threads;
                // further tasks wait in the unbounded deque.
                executor = new ThreadPoolExecutor(i * 2, i * 2, 60L, TimeUnit.SECONDS, new LinkedBlockingDeque());
            }
        }
        return instance;
    }

    /**
     * Returns as soon as the task is queued; the listener callbacks later run on a pool thread,
     * not on the caller's thread.
     */
    public void submit(RequestCallbacks requestCallbacks) {
        int i = flowCheck + 79;
        flowCounter = i % 128;
        int i1 = i % 2;
        enqueue(requestCallbacks);
        int i2 = flowCounter + 37;
        flowCheck = i2 % 128;
        if (i2 % 2 != 0) {
            Object obj = null;
            obj.hashCode();
            throw null;
        }
    }

    private void enqueue(final RequestCallbacks requestCallbacks) {
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                int i2 = taskFlowCheck + 37;
                taskFlowCounter = i2 % 128;
                int i3 = i2 % 2;
                runRequest(RequestExecutor.this, requestCallbacks);
                int i4 = taskFlowCheck;
                int i5 = (i4 ^ 3) + ((i4 & 3) << 1);
                taskFlowCounter = i5 % 128;
                int i6 = i5 % 2;
            }
        });
        int i = flowCounter + 65;
        flowCheck = i % 128;
        int i1 = i % 2;
    }

    private void processRequest(RequestCallbacks requestCallbacks) {
        EnrollmentRequest request = requestCallbacks.getRequest();
        RequestCallbacks.Callback2 listener = requestCallbacks.getListener();
        HttpClient httpClient = HttpClient.getInstance();
        int fetchRetryLimit = fetchRetryLimit();
        long fetchTimeout = fetchTimeout();
        HttpResponse httpResponse;
        RequestException error;
        while (true) {
            boolean z;
            try {
                httpResponse = httpClient.execute(request);
                try {
                    z = validateResponse(httpResponse);
                    error = null;
                } catch (JSONException e) {
                    // A JSON failure becomes error type 6 with status 0, and the catch below
                    // treats that combination as not retryable.
                    throw new RequestException(new StringBuilder()
                            .append(decode((char) ((KeyEvent.getMaxKeyCode() >> 16) + 3956),
                                    MotionEvent.axisFromString("") + 1, "", "", "").intern())
                            .append(e).toString(), 6);
                }
            } catch (RequestException e) {
                error = e;
                // Types 4 and 5 always retry. Any other type retries when the status is 500–599,
                // or when the type is 2 and the status is not 400; for example, type 2 with status
                // 400 stops, while type 1 with status 503 retries.
                if (error.getErrorType() != 5 && error.getErrorType() != 4) {
                    int i1 = flowCounter + 117;
                    flowCheck = i1 % 128;
                    int i2 = i1 % 2;
                    if ((error.getStatusCode() <= 499 || error.getStatusCode() >= 600)
                            && (error.getErrorType() != 2 || error.getStatusCode() == 400)) {
                        z = false;
                    } else {
                        z = true;
                    }
                } else {
                    z = true;
                }
                // On the error path there is no response; only error is passed on.
                httpResponse = null;
            }
            // fetchRetryLimit counts the attempts still allowed after this one, so a limit of 2
            // gives at most three executions and a limit of 0 gives exactly one.
            int remaining = fetchRetryLimit - 1;
            // A true result from validateResponse also leads to another attempt, just like a
            // retryable error.
            if (fetchRetryLimit <= 0 || !z || !sleepQuietly(fetchTimeout)) {
                break;
            }
            fetchRetryLimit = remaining;
        }
        // Only the outcome of the last attempt reaches the listener; on both paths the request is
        // released before the callback runs.
        if (error != null) {
            request.release();
            listener.onError(error);
            int i1 = flowCheck + 45;
            flowCounter = i1 % 128;
            int i2 = i1 % 2;
            return;
        }
        request.release();
        listener.onResponse(httpResponse);
        int i1 = flowCheck + 113;
        flowCounter = i1 % 128;
        int i2 = i1 % 2;
    }

    /**
     * Always returns true; an interrupt only cuts the pause short and does not stop further
     * attempts.
     */
    private boolean sleepQuietly(long j) {
        int i = flowCheck + 59;
        flowCounter = i % 128;
        if (i % 2 == 0) {
        }
        try {
            Thread.sleep(j);
        } catch (InterruptedException e) {
            e.getMessage();
        }
        return true;
    }

    /**
     * Serializes the response through CardSessionManager and compares it, ignoring case, with a
     * decoded constant whose decode arguments depend on the counter parity. Synchronized on the
     * instance, so checks from different pool threads run one at a time.
     */
    private synchronized boolean validateResponse(HttpResponse httpResponse) throws JSONException {
        int i = flowCheck + 21;
        flowCounter = i % 128;
        String serialized;
        String expected;
        if ((i % 2 == 0 ? 38 : 60) != 38) {
            serialized = CardSessionManager.getInstance().serialize(httpResponse);
            expected = decode((char) (1939 - View.getDefaultSize(0, 0)), ViewConfiguration.getScrollDefaultDelay() >> 16,
                    "", "", "").intern();
        } else {
            serialized = CardSessionManager.getInstance().serialize(httpResponse);
            expected = decode((char) (11696 >>> View.getDefaultSize(0, 0)), ViewConfiguration.getScrollDefaultDelay() << 15,
                    "", "", "").intern();
        }
        boolean equalsIgnoreCase = expected.equalsIgnoreCase(serialized);
        int i1 = flowCounter + 3;
        flowCheck = i1 % 128;
        int i2 = i1 % 2;
        return equalsIgnoreCase;
    }

    private int fetchRetryLimit() {
        int i = flowCheck;
        int i1 = i + 105;
        flowCounter = i1 % 128;
        int i2 = i1 % 2;
        if (i2 == 0 ? 11049 != this.duration : -1000 != this.duration) {
            int cached = this.duration;
            i += 23;
            flowCounter = i % 128;
            int i4 = i % 2;
            return cached;
        }
        ConnectionConfiguration configuration;
        try {
            // A failure or a null configuration returns 0, meaning no retries; nothing is cached
            // in that case, so the next request tries the lookup again.
            configuration = CryptoUtils.getConfiguration();
        } catch (Exception e) {
            e.getMessage();
            return 0;
        }
        if (configuration == null) {
            return 0;
        }
        int i4 = flowCounter + 59;
        flowCheck = i4 % 128;
        int i5 = i4 % 2;
        try {
            // Stores the value in duration and returns it, so later requests skip the
            // configuration lookup.
            return this.duration = configuration.getRetryCount();
        } catch (Exception e) {
            e.getMessage();
            return 0;
        }
    }

    /**
     * Same caching as fetchRetryLimit, using retryInterval; if the lookup fails or the
     * configuration is null, it falls back to 10000 ms without caching that value.
     */
    private int fetchTimeout() {
        int interval = this.retryInterval;
        if (-1000 != interval) {
            int i = flowCounter + 67;
            int i1 = flowCheck = i % 128;
            int i2 = i % 2;
            int i3 = i1 + 13;
            flowCounter = i3 % 128;
            int i4 = i3 % 2;
            return interval;
        }
        ConnectionConfiguration configuration;
        try {
            configuration = CryptoUtils.getConfiguration();
        } catch (Exception e) {
            e.getMessage();
            return 10000;
        }
        if (configuration == null) {
            return 10000;
        }
        int i = flowCheck + 79;
        flowCounter = i % 128;
        int i1 = i % 2;
        int fourthInt;
        try {
            fourthInt = this.retryInterval = configuration.getTimeout();
        } catch (Exception e) {
            e.getMessage();
            return 10000;
        }
        int i3 = flowCheck + 57;
        flowCounter = i3 % 128;
        if (i3 % 2 == 0) {
            Object obj = null;
            obj.hashCode();
            throw null;
        }
        return fourthInt;
    }

    // Decodes an obfuscated string with the cipher keys.
    private static String decode(char c, int i, String seed, String data, String key) {
        char[] keyChars = key != null ? key.toCharArray() : null;
        char[] dataChars = data != null ? data.toCharArray() : null;
        char[] seedChars = seed != null ? seed.toCharArray() : null;
        String result;
        // CipherState.index and CipherState.value are shared statics, so the whole loop runs under
        // CipherState.lock.
        synchronized (CipherState.lock) {
            char[] cs3 = keyChars.clone();
            char[] cs4 = seedChars.clone();
            // The char argument is mixed into the first key char and the int is added to the third
            // seed char before the loop starts.
            cs3[0] = (char) (c ^ cs3[0]);
            cs4[2] += (char) i;
            int length = dataChars.length;
            char[] cs5 = new char[length];
            CipherState.index = 0;
            while (CipherState.index < length) {
                // Each step updates key and seed slot (index + 3) % 4, taking values from slot
                // index % 4 and seed slot (index + 2) % 4, with arithmetic modulo and divided by
                // 65535.
                int i1 = (CipherState.index + 2) % 4;
                int i2 = (CipherState.index + 3) % 4;
                CipherState.value = (char) ((cs3[CipherState.index % 4] * 32718 + cs4[i1]) % 65535);
                cs4[i2] = (char) ((cs3[i2] * 32718 + cs4[i1]) / 65535);
                cs3[i2] = CipherState.value;
                int i3 = CipherState.index;
                char c1 = dataChars[CipherState.index];
                // The long key is XORed in, and the cast keeps only the low 16 bits of the
                // combined value.
                cs5[i3] = (char) (cs3[i2] ^ c1 ^ cipherKey ^ cipherOffset ^ cipherChar);
                CipherState.index++;
            }
            result = new String(cs5);
        }
        return result;
    }

    /**
     * Sets the fixed key values that decode uses; the static initializer calls it before any
     * string is decoded.
     */
    static void resetCipherKeys() {
        cipherKey = 3999921032200451064L;
        cipherOffset = 0;
        cipherChar = '\0';
    }
}
