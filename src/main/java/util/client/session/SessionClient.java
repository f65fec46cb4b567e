/*
 * Talks to the D1 service over HTTP with one OkHttp client, always under the service URL's session
 * path. initialize POSTs the issuer's payload and stores the returned token in SessionStore.
 * verify POSTs to session/request with that token as a Bearer header, and logout DELETEs the
 * session and clears the token. verify and logout read the token from SessionStore and send
 * nothing while it is null, so in practice they follow a successful initialize. The context
 * argument is never read, and onSuccess is called only after the response has been closed.
 */
package util.client.session;

import android.content.Context;

import com.galtador.welrotec.d1.core.D1CCallback;
import com.galtador.welrotec.d1.core.D1CException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import util.core.session.SessionStore;
import util.d1c.session.SessionRequest;

/**
 * The D1 Core session with the D1 service: login with the issuer's payload, requests in the
 * session, logout. Each call blocks until the service answers (WelrotecSessionWrapper runs them
 * on its executor); the session token is kept in {@link SessionStore}.
 */
public final class SessionClient {

    /**
     * Both directions carry raw bytes: the payload and the request bytes are sent as they are, and
     * verify hands back the answer body unchanged.
     */
    private static final MediaType BYTES = MediaType.get("application/octet-stream");
    private static final String ISSUER_HEADER = "X-Issuer-ID";
    private static final String AUTHORIZATION_HEADER = "Authorization";

    /**
     * Shared by every instance and every call; execute() on it blocks the calling thread until the
     * service answers.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    /**
     * The base URL with the segment 'session' added; login and logout use it as is, and verify
     * adds 'request' below it.
     */
    private final HttpUrl sessionUrl;
    private final String issuerId;

    /**
     * @throws D1CException when the service URL is not an http(s) URL
     */
    public SessionClient(String serviceUrl, String issuerId) throws D1CException {
        // HttpUrl.parse answers null for text that is not a well-formed http or https URL, so a
        // null argument and a bad one both end in the same exception.
        HttpUrl url = serviceUrl == null ? null : HttpUrl.parse(serviceUrl);
        if (url == null) {
            throw D1CException.from(new IllegalArgumentException("Invalid D1 service URL: " + serviceUrl));
        }
        // For a base whose path ends in the segment 'v1', the result ends in 'v1/session'.
        this.sessionUrl = url.newBuilder().addPathSegment("session").build();
        // May be null: initialize and verify then send an empty issuer header, while logout sends
        // no issuer header at all.
        this.issuerId = issuerId;
    }

    /**
     * Logs in with the issuer's payload; a refused payload gives ERROR_NOT_AUTHORIZED.
     */
    public void initialize(Context context, byte[] payload, D1CCallback<Void> callback) {
        Request request = new Request.Builder()
                .url(sessionUrl)
                .header(ISSUER_HEADER, issuerId == null ? "" : issuerId)
                .post(RequestBody.create(payload, BYTES))
                .build();
        // try-with-resources closes the response on every path, including the early returns below.
        try (Response response = HTTP.newCall(request).execute()) {
            // Only 401 and 403 count as a refused payload; any other non-2xx status becomes a
            // wrapped IOException that carries the code.
            if (response.code() == 401 || response.code() == 403) {
                callback.onError(D1CException.with(D1CException.ErrorCode.ERROR_NOT_AUTHORIZED));
                return;
            }
            if (!response.isSuccessful()) {
                callback.onError(D1CException.from(new IOException("D1 login failed: HTTP " + response.code())));
                return;
            }
            // The body must be a JSON object with a string 'token'. A missing key or a non-JSON
            // body throws JSONException, which goes to onError and leaves the stored token
            // unchanged.
            SessionStore.setToken(new JSONObject(response.body().string()).getString("token"));
        } catch (IOException | JSONException e) {
            callback.onError(D1CException.from(e));
            return;
        }
        // Outside the try, so an exception thrown by onSuccess is not caught and turned into an
        // onError call.
        callback.onSuccess(null);
    }

    /**
     * Sends one request in the session and hands back the service's answer; without a session
     * (or once the service ended it) the error is ERROR_NOT_LOGGED_IN.
     */
    public void verify(Context context, SessionRequest sessionRequest, D1CCallback<byte[]> callback) {
        // Checked before any network call, so without a token nothing is sent.
        String token = SessionStore.getToken();
        if (token == null) {
            callback.onError(D1CException.with(D1CException.ErrorCode.ERROR_NOT_LOGGED_IN));
            return;
        }
        Request request = new Request.Builder()
                .url(sessionUrl.newBuilder().addPathSegment("request").build())
                .header(ISSUER_HEADER, issuerId == null ? "" : issuerId)
                .header(AUTHORIZATION_HEADER, "Bearer " + token)
                .post(RequestBody.create(sessionRequest.getBytes(), BYTES))
                .build();
        byte[] answer;
        try (Response response = HTTP.newCall(request).execute()) {
            // A 401 means the service no longer takes the token, so it is cleared and later calls
            // fail fast until initialize runs again. A 403 here falls through to the generic HTTP
            // failure below.
            if (response.code() == 401) {
                SessionStore.setToken(null);
                callback.onError(D1CException.with(D1CException.ErrorCode.ERROR_NOT_LOGGED_IN));
                return;
            }
            if (!response.isSuccessful()) {
                callback.onError(D1CException.from(new IOException("D1 request failed: HTTP " + response.code())));
                return;
            }
            // Read inside the try, so the body is taken before the response closes.
            answer = response.body().bytes();
        } catch (IOException e) {
            callback.onError(D1CException.from(e));
            return;
        }
        callback.onSuccess(answer);
    }

    /**
     * Ends the session at the service and forgets its token.
     */
    public void logout(Context context, D1CCallback<Void> callback) {
        String token = SessionStore.getToken();
        if (token == null) {
            callback.onError(D1CException.with(D1CException.ErrorCode.ERROR_NOT_LOGGED_IN));
            return;
        }
        Request request = new Request.Builder()
                .url(sessionUrl)
                .header(AUTHORIZATION_HEADER, "Bearer " + token)
                .delete()
                .build();
        try (Response response = HTTP.newCall(request).execute()) {
            // The token is dropped as soon as any response arrives, even a failed one; only an
            // IOException, when no response came, keeps it.
            SessionStore.setToken(null);
            // A 401 counts as success here: the service already holds no such session.
            if (!response.isSuccessful() && response.code() != 401) {
                callback.onError(D1CException.from(new IOException("D1 logout failed: HTTP " + response.code())));
                return;
            }
        } catch (IOException e) {
            callback.onError(D1CException.from(e));
            return;
        }
        callback.onSuccess(null);
    }
}
