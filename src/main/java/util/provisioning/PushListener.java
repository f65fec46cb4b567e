/*
 * Adapts a provisioning push listener so that a push's outcome reaches ProvisioningPusher and
 * unblocks a thread waiting on a shared CountDownLatch. An error becomes a failed AsyncResultImpl
 * carrying the service's message and CPS error code. A completion first records the push as
 * complete and then reports success with code 0. Both outcomes end by counting the latch down,
 * while server messages and unsupported push content are ignored.
 */
package util.provisioning;

import android.os.Bundle;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.provisioning.listener.PushServiceListener;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceMessage;

import java.util.concurrent.CountDownLatch;

import util.async.token.AsyncResultImpl;
import util.crypto4.DecodeState3;

/**
 * to react on asynchronous responses from the Provisioning Service
 */
final class PushListener implements PushServiceListener {
    /**
     * Mixed into every character in decode; only its low 16 bits reach the result, because the
     * long XOR is narrowed to int and then to char.
     */
    private static long xorKey = -5287313478299051395L;
    final ProvisioningPusher pusher;
    final String value;
    final CountDownLatch latch;

    PushListener(final ProvisioningPusher pusher, final CountDownLatch latch, final String pin) {
        this.pusher = pusher;
        this.latch = latch;
        this.value = pin;
    }

    @Override
    public void onServerMessage(String s, ProvisioningServiceMessage provisioningServiceMessage) {
    }

    @Override
    public void onError(ProvisioningServiceError provisioningServiceError) {
        // The failed result has null data and false for success, and it carries the error's
        // message and CPS code.
        ProvisioningPusher.notifyResult(new AsyncResultImpl<>(null, false, provisioningServiceError.getErrorMessage(), provisioningServiceError.getCpsErrorCode()));
        latch.countDown();
    }

    @Override
    public void onComplete() {
        // Marks completion first, so it is already recorded when the result is delivered and the
        // latch released.
        ProvisioningPusher.markPushComplete();
        ProvisioningPusher.notifyResult(new AsyncResultImpl<>(null, true,
                decode("", 31319 - (ViewConfiguration.getScrollBarSize() >> 8)).intern(), 0));
        latch.countDown();
    }

    @Override
    public void onUnsupportedPushContent(Bundle bundle) {

    }

    // XOR-decodes an embedded string using the shared decoder state
    private static String decode(String encoded, int key) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        String result;
        // DecodeState3's key and index are static and shared, so decoding runs under its lock; two
        // unlocked callers could overwrite each other's index midway.
        synchronized (DecodeState3.lock) {
            DecodeState3.key = key;
            char[] decoded = new char[chars.length];
            DecodeState3.index = 0;
            while (DecodeState3.index < chars.length) {
                // Each character at position i is XORed with i times the key and with xorKey; at i
                // = 0 only xorKey changes it.
                decoded[DecodeState3.index] = (char) (int) (chars[DecodeState3.index] ^ DecodeState3.index * DecodeState3.key
                        ^ xorKey);
                DecodeState3.index++;
            }
            result = new String(decoded);
        }
        return result;
    }
}
