/*
 * Opens one connection per request, applies the fixed timeouts, the headers and any body, and
 * reads the whole response before the connection is closed in finally. Network failures are mapped
 * to RequestException types according to the exception class.
 */
package util.h.xy.at;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;

import util.h.xy.request.EnrollmentRequest;
import util.h.xy.request.HttpResponse;
import util.h.xy.request.RequestException;

/**
 * Sends {@link EnrollmentRequest}s over {@link HttpURLConnection}. Failures become {@link RequestException}s
 * of type 4 (no connection), 5 (timeout) or 2 (HTTP status, set by {@link HttpResponse#readResponse()}).
 */
public final class HttpClient {

    public static final int CONNECT_TIMEOUT_MS = 30000;
    public static final int READ_TIMEOUT_MS = 30000;

    private static final HttpClient INSTANCE = new HttpClient();

    private HttpClient() {
    }

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public HttpResponse send(EnrollmentRequest request) throws RequestException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setRequestMethod(request.getMethod());
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            byte[] body = request.getBody();
            if (body != null) {
                connection.setDoOutput(true);
                // Output is enabled only when there is a body, so a body-less request sends none.
                // The try-with-resources block closes the stream before the response is read.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            HttpResponse response = new HttpResponse(connection);
            // The response has to be read here because the connection is disconnected in finally
            // before the caller receives it.
            response.readResponse();
            return response;
        } catch (SocketTimeoutException e) {
            throw new RequestException(e.toString(), 5);
        } catch (IOException e) {
            // This also covers a malformed URL and a failed write of the body.
            throw new RequestException(e.toString(), 4);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
