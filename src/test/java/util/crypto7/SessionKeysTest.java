/*
 * Checks that SessionKeys.advanceNonce fills a prefix of getPrefixLength bytes and that two calls
 * in a row give different prefixes.
 */
package util.crypto7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.junit.Test;

public class SessionKeysTest {

    @Test
    public void eachNonceFillsThePrefixItsLengthStates() {
        SessionKeys keys = new SessionKeys();
        keys.advanceNonce();
        // clone keeps the first prefix even if getPrefix hands out an array that the next
        // advanceNonce rewrites.
        byte[] first = keys.getPrefix().clone();
        keys.advanceNonce();
        assertEquals(keys.getPrefixLength(), first.length);
        assertFalse(Arrays.equals(first, keys.getPrefix()));
    }
}
