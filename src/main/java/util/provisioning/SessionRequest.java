/*
 * Request whose constructor passes a decoded name to BaseRequest. Its getParameters adds the
 * stored token, under a decoded key, to the parameters the superclass builds. If setToken has not
 * been called first, the value put is null. Every name comes from decodeString, which works on
 * shared static state under SharedState.lock.
 */
package util.provisioning;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

import java.util.Map;

import util.h.xy.error.CodedException;
import util.crypto4.SharedState;

public final class SessionRequest extends BaseRequest {
    private String token;
    private static int cursor = 1;
    private static int counter;
    private static int charBias = 190;

    public SessionRequest() {
        super(decodeString(TextUtils.indexOf((CharSequence)"", '0', 0) + 31, 10 - Color.blue(0), true, "", 283 - TextUtils.indexOf((CharSequence)"", '0', 0, 0)).intern());
    }

    public final void setToken(final String token) {
        final int n = 49 + SessionRequest.counter;
        final int next = SessionRequest.cursor = n % 128;
        final int parity = n % 2;
        this.token = token;
        final int n2 = next + 113;
        SessionRequest.counter = n2 % 128;
        final int parity2 = n2 % 2;
    }

    @Override
    protected final Map<String, String> getParameters() throws CodedException, InternalComponentException {
        final int n = 39 + SessionRequest.cursor;
        SessionRequest.counter = n % 128;
        final int parity = n % 2;
        // Starts from the superclass map and adds one entry; if the key is already present,
        // Map.put replaces its value.
        final Map<String, String> parameters = super.getParameters();
        final long uptime = SystemClock.uptimeMillis();
        final String intern = decodeString(11 - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1), (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 10, false, "", 290 - TextUtils.indexOf((CharSequence)"", '0', 0)).intern();
        parameters.put(intern, this.token);
        final int n2 = SessionRequest.counter + 23;
        SessionRequest.cursor = n2 % 128;
        if (n2 % 2 == 0) {
            ((SessionRequest) null).superHashCode();
            throw null;
        }
        return parameters;
    }

    /**
     * Decodes in three passes. First, each of the first length source chars becomes char + delta -
     * charBias, wrapping modulo 65536 through the char narrowing. Next, the array is rotated left
     * by rotation, and last it is reversed if asked. Example: 'A' (65) with delta 200 gives 265 -
     * 190 = 75, 'K'; rotating "abcde" by 2 gives "cdeab". The source must hold at least length
     * chars, and rotation must not exceed length.
     */
    private static String decodeString(final int length, final int rotation, final boolean reverse, final String source, final int delta) {
        char[] array = source != null ? source.toCharArray() : null;
        String result;
        synchronized (SharedState.lock) {
            char[] decoded = new char[length];
            SharedState.index = 0;
            while (SharedState.index < length) {
                SharedState.current = array[SharedState.index];
                decoded[SharedState.index] = (char) (SharedState.current + delta);
                decoded[SharedState.index] -= charBias;
                SharedState.index++;
            }
            if (rotation > 0) {
                SharedState.shift = rotation;
                final char[] copy = new char[length];
                // The copy is needed because both arraycopy calls write into decoded, and writing
                // in place would overwrite values still to be moved.
                System.arraycopy(decoded, 0, copy, 0, length);
                System.arraycopy(copy, 0, decoded, length - SharedState.shift, SharedState.shift);
                System.arraycopy(copy, SharedState.shift, decoded, 0, length - SharedState.shift);
            }
            if (reverse) {
                final char[] reversed = new char[length];
                SharedState.index = 0;
                while (SharedState.index < length) {
                    reversed[SharedState.index] = decoded[length - SharedState.index - 1];
                    SharedState.index++;
                }
                decoded = reversed;
            }
            result = new String(decoded);
        }
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
