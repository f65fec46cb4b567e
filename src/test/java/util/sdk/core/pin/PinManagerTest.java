/*
 * Runs one sequence on the PinManager singleton and reads the tries left back through a one-byte
 * array that verify fills.
 */
package util.sdk.core.pin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.app.notify.NotifyHelper;

/**
 * The wallet PIN rule: a wrong PIN uses up a try, a right one restores them, none left blocks the PIN.
 */
@RunWith(RobolectricTestRunner.class)
public class PinManagerTest {

    private static byte[] pin(String digits) {
        return digits.getBytes(StandardCharsets.US_ASCII);
    }

    @Test
    public void triesAreCountedAndExhaustedPinIsRefused() {
        NotifyHelper.getInstance().init(RuntimeEnvironment.getApplication());
        PinManager manager = PinManager.getInstance();
        // verify writes the remaining tries into left[0], so MAX_TRIES has to stay within a byte's
        // range (under 128).
        byte[] left = new byte[1];
        manager.setPin(pin("2468"));
        assertTrue(manager.isEnabled());

        assertFalse(manager.verify(pin("1111"), left));
        assertEquals(PinManager.MAX_TRIES - 1, left[0]);
        assertTrue(manager.verify(pin("2468"), left));
        assertEquals(PinManager.MAX_TRIES, left[0]);

        // The right PIN has just restored MAX_TRIES, so exactly MAX_TRIES wrong tries bring the
        // count to 0; with 3 tries, for example, left[0] goes 2, 1, 0.
        for (int i = 0; i < PinManager.MAX_TRIES; i++) {
            manager.verify(pin("0000"), left);
        }
        assertEquals(0, left[0]);
        assertFalse(manager.verify(pin("2468"), left));
    }
}
