/*
 * Checks that Digest.digest hashes its arguments in order as one stream, so {1,2} followed by
 * {3,4,5} equals SHA-256 of {1,2,3,4,5}.
 */
package util.crypto6;

import static org.junit.Assert.assertArrayEquals;

import java.security.MessageDigest;

import org.junit.Test;

public class DigestTest {

    @Test
    public void digestCoversEveryInput() throws Exception {
        byte[] expected = MessageDigest.getInstance("SHA-256").digest(new byte[]{1, 2, 3, 4, 5});
        assertArrayEquals(expected, Digest.digest(new byte[]{1, 2}, new byte[]{3, 4, 5}));
    }
}
