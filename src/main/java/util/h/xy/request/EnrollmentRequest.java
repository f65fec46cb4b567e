package util.h.xy.request;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP request to the mobile gateway: method, URL, headers and body. {@link #release()} wipes the body
 * once the request has been sent.
 */
public class EnrollmentRequest {

    private final String method;
    private final String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private byte[] body;

    public EnrollmentRequest(String method, String url, byte[] body) {
        this.method = method;
        this.url = url;
        this.body = body;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public EnrollmentRequest addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public byte[] getBody() {
        return body;
    }

    public void release() {
        if (body != null) {
            Arrays.fill(body, (byte) 0);
            body = null;
        }
    }
}
