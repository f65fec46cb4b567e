/*
 * A mutable holder read by SecretClient: url and method are fixed at construction, headers keep
 * insertion order with a repeated name replacing the earlier value, and the body stays null unless
 * set.
 */
package util.card.secret;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An HTTP request to the D1 server: address, method, headers and an optional text body.
 */
public class SecretRequest {

    public enum Method {
        GET,
        POST
    }

    private final String url;
    private final Method method;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String body;

    public SecretRequest(String url, Method method) {
        this.url = url;
        this.method = method;
    }

    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * The same as setBody.
     */
    public void getErrorCode(String body) {
        setBody(body);
    }

    public String getUrl() {
        return url;
    }

    public Method getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        // The live map is returned, so callers can change the headers through it.
        return headers;
    }

    public String getBody() {
        return body;
    }
}
