package util.sdk.gateway.http;

import util.h.xy.request.EnrollmentRequest;
import util.h.xy.request.HttpResponse;
import util.h.xy.request.RequestException;

/**
 * The gateway HTTP client as the request queue calls it: the same client as {@link util.h.xy.at.HttpClient}.
 */
public final class HttpClient {

    private static final HttpClient INSTANCE = new HttpClient();

    private HttpClient() {
    }

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public HttpResponse execute(EnrollmentRequest request) throws RequestException {
        return util.h.xy.at.HttpClient.getInstance().send(request);
    }
}
