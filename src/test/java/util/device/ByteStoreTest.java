/*
 * Checks that ByteStore reads back, as raw bytes, a value that DeviceChecker stored hex-encoded
 * under the key "k".
 */
package util.device;

import static org.junit.Assert.assertArrayEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.secure.core.storage.DeviceChecker;
import util.stringdecode.HexCodec;

/** What the device binding reads back from its store. */
@RunWith(RobolectricTestRunner.class)
public class ByteStoreTest {

    @Test
    public void storedBytesAreReturned() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        byte[] stored = {2, 1, 9, 8, 7};
        // The value is written as a hex string, so ByteStore must hex-decode it to give back {2,
        // 1, 9, 8, 7}.
        DeviceChecker.putValue(context, "k", HexCodec.hexEncode(stored));
        assertArrayEquals(stored, ByteStore.getInstance(context).getBytes());
    }
}
