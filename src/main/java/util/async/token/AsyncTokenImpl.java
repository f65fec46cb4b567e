/*
 * Blocks a caller until another thread supplies a result. A private lock object guards the result
 * field: waitToComplete logs a debug message and then waits on the lock while no result is stored,
 * and setResult stores a result and wakes every waiter. Because the waiter checks the field under
 * the lock, callers may wait before or after the result arrives. The log tag and message are
 * produced at each call by decode, which relies on the static key that initKey sets when the class
 * loads.
 */
package util.async.token;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;
import com.welrotec.mfs.mwsdk.utils.async.AsyncToken;

import util.core.text.cipher.ShiftCipherState;
import util.log.NativeLogger;

public class AsyncTokenImpl<T> implements AsyncToken<T> {
    private static final String className;
    private static int key;
    private AsyncResult<T> result;
    private Object lock = new Object();

    static {
        // initKey has to run before any call to decode, because decode subtracts key from every
        // output character.
        initKey();
        className = AsyncTokenImpl.class.getName();
    }

    @Override
    public AsyncResult<T> waitToComplete() {
        String string = decode(-16777212 - Color.rgb(0, 0, 0), 3 - TextUtils.indexOf("", '0', 0), false,
                "", (android.os.Process.myTid() >> 22) + 246).intern();
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        NativeLogger.debug(string,
                decode((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 5,
                View.getDefaultSize(0, 0) + 2, true, "",
                240 - KeyEvent.normalizeMetaState(0)).intern());
        try {
            synchronized (this.lock) {
                // The loop covers spurious wakeups and skips waiting entirely when a result is
                // already stored; a null passed to setResult leaves waiters blocked.
                while (this.result == null) {
                    this.lock.wait();
                }
            }
        } catch (InterruptedException e) {
            // On interrupt the flag is restored for the caller and the current result is returned,
            // which is null if setResult has not run yet.
            e.getMessage();
            Thread.currentThread().interrupt();
        }
        return this.result;
    }

    public void setResult(AsyncResult<T> result) {
        synchronized (this.lock) {
            // Writing under the same lock the waiters hold makes the new value visible to them
            // once they wake.
            this.result = result;
            this.lock.notifyAll();
        }
    }

    // Shifts each char by offset minus key, then rotates left and optionally reverses
    private static String decode(int length, int rotation, boolean reverse, String str, int offset) {
        // str must hold at least length characters and rotation must not exceed length, or the
        // array access or arraycopy throws.
        char[] cc = str != null ? str.toCharArray() : null;
        // ShiftCipherState keeps index and current in shared static fields, so every user of them
        // must hold this lock.
        synchronized (ShiftCipherState.lock) {
            char[] cOut = new char[length];
            ShiftCipherState.index = 0;
            while (ShiftCipherState.index < length) {
                ShiftCipherState.current = cc[ShiftCipherState.index];
                cOut[ShiftCipherState.index] = (char) (ShiftCipherState.current + offset);
                cOut[ShiftCipherState.index] -= key;
                ShiftCipherState.index++;
            }
            char[] cOut2;

            if (rotation > 0) {
                ShiftCipherState.rotation = rotation;
                cOut2 = new char[length];
                System.arraycopy(cOut, 0, cOut2, 0, length);
                // The first rotation characters go to the end and the rest move to the front; for
                // length 3 and rotation 1, "abc" becomes "bca", and reversing then gives "acb".
                System.arraycopy(cOut2, 0, cOut, length - ShiftCipherState.rotation, ShiftCipherState.rotation);
                System.arraycopy(cOut2, ShiftCipherState.rotation, cOut, 0, length - ShiftCipherState.rotation);
            }
            if (reverse) {
                cOut2 = new char[length];

                ShiftCipherState.index = 0;
                while (ShiftCipherState.index < length) {
                    cOut2[ShiftCipherState.index] = cOut[((length - ShiftCipherState.index) - 1)];

                    ShiftCipherState.index++;
                }
                cOut = cOut2;
            }
            return new String(cOut);
        }
    }

    static void initKey() {
        key = 168;
    }
}
