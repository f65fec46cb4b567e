/*
 * execute makes one blocking HttpURLConnection exchange from the SecretRequest: the method, the
 * headers in order and an optional UTF-8 body, then reads the whole 2xx body into SecretBytes
 * along with the status. The connection is disconnected on every path.
 */
package util.card.secret;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Sends its request and hands back the answer's body; an answer other than 2xx, or no answer,
 * is an AuthException.
 */
public class SecretClient {

    /**
     * Applied separately to the connect and to each read, so a slow transfer can take longer than
     * 30 s in total.
     */
    private static final int TIMEOUT_MILLIS = 30000;

    private final SecretRequest request;

    public SecretClient(SecretRequest request) {
        this.request = request;
    }

    protected SecretBytes execute() throws AuthException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod(request.getMethod().name());
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            String body = request.getBody();
            if (body != null) {
                // Output is enabled only when a body exists; a null body sends headers alone.
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            // Only 200 to 299 passes; for example, 204 returns an empty body, while 304 or 500
            // becomes OPAQUE with "HTTP <status>" in the cause.
            if (status < 200 || status >= 300) {
                throw new AuthException(AuthException.Reason.OPAQUE, new IOException("HTTP " + status));
            }
            return new SecretBytes(status, readAll(connection.getInputStream()));
        } catch (IOException e) {
            // Connect, write and read failures, timeouts included, are also OPAQUE, so the reason
            // alone doesn't separate them from HTTP errors.
            throw new AuthException(AuthException.Reason.OPAQUE, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // read returns -1 only at end of stream, so the loop copies everything, and a 0-byte
            // read writes nothing.
            while ((read = input.read(buffer)) >= 0) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }
    }
}
