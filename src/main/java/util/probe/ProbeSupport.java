package util.probe;

import android.os.Debug;

/**
 * Tells whether a debugger is attached to the process; the crypto helpers refuse to run then.
 */
public final class ProbeSupport {

    private ProbeSupport() {
    }

    public static boolean probeAvailable() {
        return Debug.isDebuggerConnected();
    }
}
