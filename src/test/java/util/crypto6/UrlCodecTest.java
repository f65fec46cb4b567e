/*
 * Checks that UrlCodec.parseQuery gives an empty result, not a failure, for a URL without a query
 * string.
 */
package util.crypto6;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UrlCodecTest {

    @Test
    public void urlWithoutQueryHasNoParameters() throws Exception {
        assertTrue(UrlCodec.parseQuery("https://example.com/path").isEmpty());
    }
}
