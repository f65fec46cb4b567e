/*
 * Keeps one session client and queues verify, logout and initialize to it on
 * AsyncDispatcher.backgroundPool, so each public method returns before the work runs and results
 * arrive only through the callback argument. Code on the caller's side and inside each task also
 * updates static int counters, which always end in 0..127. getSession is the client's only
 * accessor.
 */
package util.d1c.session;

import android.content.Context;

import com.galtador.welrotec.d1.core.D1CCallback;
import com.galtador.welrotec.d1.core.D1CException;
import com.galtador.welrotec.d1.core.D1CUiCallbacks;

import util.y.dispatch.AsyncDispatcher;
import util.client.session.SessionClient;

/**
 * Runs session operations on the shared executor.
 */
public class WelrotecSessionWrapper {
    private final SessionClient session;

    /**
     * Shared by all instances and written on both caller and pool threads; each update is a
     * nonnegative sum taken modulo 128.
     */
    private static int stateSeed = 1;
    private static int stateValue;

    public WelrotecSessionWrapper(String serviceUrl, String issuerId) throws D1CException {
        this.session = new SessionClient(serviceUrl, issuerId);
    }

    /**
     * Returns at once; verify runs later on AsyncDispatcher.backgroundPool, and its result reaches the
     * caller only through d1CCallback.
     */
    public final void verify(final Context context, final SessionRequest parsedData, final D1CUiCallbacks uiCallbacks, final D1CCallback<byte[]> d1CCallback) {
        AsyncDispatcher.backgroundPool.execute(new Runnable() {
            // Static fields of an anonymous class are shared by every Runnable created here, not
            // held per task.
            private static int connIDIncrement = 1;
            private static int connID = 0;

            @Override // java.lang.Runnable
            public final void run() {
                // (a & b) + (a | b) equals a + b; connID stays 0 here, so connIDIncrement becomes
                // 91.
                int i11 = (connID & 91) + (connID | 91);
                connIDIncrement = i11 % 128;
                int i12 = i11 % 2;
                WelrotecSessionWrapper.this.getSession().verify(context, parsedData, d1CCallback);
                int i13 = ((connID & 1) + (connID | 1)) - 0;
                connIDIncrement = i13 % 128;
                if (i13 % 2 == 0) {

                }
            }
        });
        // Runs on the caller's thread after queuing, so it may come before or after the task; this
        // is stateSeed + 73, so stateSeed 1 gives stateValue 74.
        int i11 = stateSeed;
        int i12 = (i11 & 73) + (i11 | 73);
        int i13 = i12 % 128;
        stateValue = i13;
        int i14 = i12 % 2;
    }

    public final void logout(final Context context, final D1CCallback<Void> d1CCallback) {
        AsyncDispatcher.backgroundPool.execute(new Runnable() {
            private static int connID = 1;
            private static int connIndex = 0;

            @Override // java.lang.Runnable
            public final void run() {
                int i12 = connIndex;
                // XOR plus twice the AND is a sum, so i15 is connIndex + 35; connIndex stays 0, so
                // connID is 35.
                int i13 = (i12 | 35) & (~(i12 & 35));
                int i14 = -(-((i12 & 35) << 1));
                int i15 = (i13 ^ i14) + ((i13 & i14) << 1);
                connID = i15 % 128;
                int i16 = i15 % 2;
                WelrotecSessionWrapper.this.getSession().logout(context, d1CCallback);
                int i17 = connIndex;
                // 2(a | 70) - (a ^ 70) - 1 equals a + 69, so i18 is 69.
                int i18 = (((i17 | 70) << 1) - (i17 ^ 70)) - 0 - 1;
                connID = i18 % 128;
                if (i18 % 2 == 0) {
                    throw new NullPointerException();
                }
            }
        });
        int i10 = stateValue;
        // 2(a | 103) - (a ^ 103) equals a + 103, so stateValue 74 gives stateSeed 49.
        int i12 = ((i10 | 103) << 1) - (i10 ^ 103);
        stateSeed = i12 % 128;
        if (i12 % 2 == 0) {
        }
    }

    public final void initialize(final Context context, final byte[] bArr, final D1CUiCallbacks callback, final D1CCallback<Void> d1CCallback) {
        AsyncDispatcher.backgroundPool.submit(new Runnable() {
            private static int currentIndex = 1;
            private static int currentTimeInMillis = 0;

            @Override // java.lang.Runnable
            public final void run() {
                // currentIndex stays 1, so i11 is 85; (x & -1) + (x | -1) equals x - 1, so i12 is
                // 84.
                int i11 = (currentIndex + 85) - 1;
                int i12 = (i11 & (-1)) + (i11 | (-1));
                currentTimeInMillis = i12 % 128;
                int i13 = i12 % 2;
                if (i13 != 0) {
                    WelrotecSessionWrapper.this.getSession().initialize(context, bArr, d1CCallback);
                    throw new NullPointerException();
                }
                WelrotecSessionWrapper.this.getSession().initialize(context, bArr, d1CCallback);
            }
        });
        int i11 = stateSeed;
        // i12 is twice (a | 123) and i13 is minus (a ^ 123), so they sum to a + 123; stateSeed 1
        // gives stateValue 124.
        int i12 = ((i11 ^ 123) | (i11 & 123)) << 1;
        int i13 = -((i11 | 123) & (~(i11 & 123)));
        int i14 = (i12 & i13) + (i12 | i13);
        stateValue = i14 % 128;
        int i15 = i14 % 2;
    }

    final SessionClient getSession() {
        // Runs on pool threads inside each task, so stateSeed can change after the wrapper's
        // methods have returned.
        int i10 = (stateValue + 20) - 1;
        stateSeed = i10 % 128;
        return this.session;
    }
}
