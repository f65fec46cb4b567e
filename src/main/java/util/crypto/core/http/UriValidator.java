package util.crypto.core.http;

import java.net.URI;
import java.net.URISyntaxException;

public final class UriValidator {

    private UriValidator() {
    }

    /**
     * A request address must name its scheme and host.
     */
    public static void check(URI uri) throws URISyntaxException {
        if (uri.getScheme() == null || uri.getHost() == null) {
            throw new URISyntaxException(uri.toString(), "scheme and host required");
        }
    }
}
