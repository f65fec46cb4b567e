/*
 * Static I/O helpers: closeQuietly closes a Closeable and ignores an IOException from it, and
 * clearBytes overwrites a byte array in place. Both accept null and then do nothing to the
 * argument. Both update the same pair of static counters.
 */
package util.h.xy.request;

import java.io.Closeable;
import java.io.IOException;

/**
 * I/O utility methods.
 * <p/>
 */
public final class IoUtils {

    // Control-flow counters
    private static int flowCheck;
    private static int flowCounter = 1;

    public static void closeQuietly(Closeable closeable) {
        int i = flowCheck;
        // (a & b) + (a | b) equals a + b, so this is flowCheck + 61; for example, 3 gives 1 + 63 =
        // 64.
        int i1 = (i & 61) + (i | 61);
        flowCounter = i1 % 128;
        if ((i1 % 2 == 0 ? 30 : 79) == 30) {
            Object obj = null;
            obj.hashCode();
            throw null;
        }
        if ((closeable != null ? '\\' : '\f')
                == '\\') {
            i += 124;
            int i2 = i - 1;
            flowCounter = i2 % 128;
            if (i2 % 2 == 0) {
            }
            // Only IOException is swallowed, so a failing close in cleanup code does not replace
            // the caller's exception; runtime exceptions from close still propagate.
            try {
                closeable.close();
            } catch (IOException e) {
                // ignored
            }
        }
        int i2 = flowCheck;
        // (a ^ b) + ((a & b) << 1) is another form of a + 75.
        int i3 = (i2 ^ 75) + ((i2 & 75) << 1);
        flowCounter = i3 % 128;
        int i4 = i3 % 2;
    }

    public static void clearBytes(byte[] bArr) {
        int i = flowCounter + 95;
        int i1 = i % 128;
        flowCheck = i1;
        // A null array returns at once and no element is touched.
        if (bArr == null) {
            i1 += 35;
            flowCounter = i1 % 128;
            int i2 = i1 % 2;
            return;
        }
        int i2 = 0;
        // flowCounter does not change inside the loop, so the parity test picks one branch for the
        // whole array: one branch writes 0 and steps by one, since ((i | 1) << 1) - (i ^ 1) is i +
        // 1; the other writes 1 and steps by 47 + 20 = 67.
        while (i2 < bArr.length) {
            int i3 = flowCounter;
            int i4 = (i3 & 71) + (i3 | 71);
            flowCheck = i4 % 128;
            if (i4 % 2 == 0) {
                bArr[i2] = 0;
                i2 = ((i2 | 1) << 1) - (i2 ^ 1);
                continue;
            }
            bArr[i2] = 1;
            int i5 = ((i2 | 47) << 1) - (i2 ^ 47);
            i2 = (i5 ^ 20) + ((i5 & 20) << 1);
        }
        int i3 = flowCounter + 17;
        flowCheck = i3 % 128;
        int i4 = i3 % 2;
    }
}
