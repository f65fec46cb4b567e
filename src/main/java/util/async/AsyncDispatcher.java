/*
 * Passes an asynchronous result to two consumers. A task is posted to the handler that logs a
 * debug line and then calls onComplete. The token gets the result at once on the calling thread,
 * so it can hold the result before the handler's callback runs. decodeString builds the log text
 * while holding the CipherState lock.
 */
package util.async;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.utils.async.AbstractAsyncHandler;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import util.async.token.AsyncTokenImpl;
import util.crypto4.CipherState;
import util.log.NativeLogger;

public final class AsyncDispatcher {
    private static long keyLong;
    private static char keyChar;
    private static int keyInt;
    private static final String className;

    static {
        // initKeys runs before className is assigned, so the key fields are filled before any
        // decodeString call from this class.
        initKeys();
        className = AsyncDispatcher.class.getName();
    }

    private AsyncDispatcher() {
    }

    public static <D> void dispatchComplete(AbstractAsyncHandler<D> callback, AsyncTokenImpl<D> token, AsyncResult<D> result) {
        if (callback != null) {
            callback.post(() -> {
                String decoded = decodeString((char) (37249 - View.MeasureSpec.makeMeasureSpec(0, 0)),
                        ViewConfiguration.getKeyRepeatDelay() >> 16, "\0\0\0\0", "", "").intern();
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                // The mask here is the sign of the packed group position, folded to -1, 0 or 1.
                NativeLogger.debug(decoded, decodeString((char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                        -1125971451 - TextUtils.indexOf("", "", 0), "\0\0\0\0", "", "").intern());
                callback.onComplete(result);
            });
        }

        if (token != null) {
            token.setResult(result);
        }
    }

    public static <D> void notifyResult(AsyncTokenImpl<D> token, AsyncResult<D> result) {
        if (token != null) {
            token.setResult(result);
        }
    }

    // Decodes an obfuscated string using the shared cipher state.
    private static String decodeString(char mask, int shift, String key, String data, String state) {
        char[] stateChars = state != null ? state.toCharArray() : null;
        char[] dataChars = data != null ? data.toCharArray() : null;
        char[] keyChars = key != null ? key.toCharArray() : null;
        String decoded;
        // CipherState.index and value are static, so the loop holds the lock; a concurrent call
        // would otherwise advance the same counter.
        synchronized (CipherState.lock) {
            char[] mixed = stateChars.clone();
            char[] carry = keyChars.clone();
            // mask changes the first state char and shift the third key char, so the same data
            // gives different output per call.
            mixed[0] = (char) (mask ^ mixed[0]);
            carry[2] += (char) shift;
            int length = dataChars.length;
            char[] output = new char[length];
            CipherState.index = 0;
            while (CipherState.index < length) {
                // For index 0 this reads carry[2] and writes slot 3; for index 1 it reads carry[3]
                // and writes slot 0, so the key and state arrays need at least four chars.
                int next = (CipherState.index + 2) % 4;
                int slot = (CipherState.index + 3) % 4;
                CipherState.value = (char) ((mixed[CipherState.index % 4] * 32718 + carry[next]) % 65535);
                carry[slot] = (char) ((mixed[slot] * 32718 + carry[next]) / 65535);
                mixed[slot] = CipherState.value;
                int position = CipherState.index;
                char encoded = dataChars[CipherState.index];
                // Each output char is the data char XORed with the freshly written state slot and
                // the three static keys.
                output[position] = (char) (int) (mixed[slot] ^ encoded ^ keyLong ^ keyInt ^ keyChar);
                CipherState.index++;
            }
            decoded = new String(output);
        }
        return decoded;
    }

    static void initKeys() {
        keyLong = 0L;
        keyInt = 0;
        keyChar = '\u70a9';
    }
}
