/*
 * Reports whether the device currently has a usable network connection. isOnline gets a system
 * service whose name comes from decode, then checks the active network's transports on API 29 and
 * later, or the active NetworkInfo on older releases. decode shares a static position counter
 * through Locks, so it runs entirely inside that lock.
 */
package util.crypto6;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.ViewConfiguration;

import util.crypto.codec.Locks;

public final class NetworkChecker {
    // Key words used by decode()
    private static char key1 = 49877;
    private static char key0 = 6950;
    private static char key3 = 21440;
    private static char key2 = 49937;

    public static boolean isOnline(Context context) {
        // A null context is reported as offline without any lookup.
        if (context == null) {
            return false;
        }
        // For any scroll delay below 65536 the shift yields 0, so twelve decoded chars are
        // requested, and the name is interned before the service lookup.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(decode("", 12 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern());
        if (connectivityManager != null) {
            if (Build.VERSION.SDK_INT >= 29) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                // Transport ids 0, 1 and 3 are cellular, Wi-Fi and Ethernet, so an active network
                // with only some other transport is reported as offline.
                if (networkCapabilities != null && (networkCapabilities.hasTransport(0) || networkCapabilities.hasTransport(1) || networkCapabilities.hasTransport(3))) {
                    return true;
                }
            } else {
                try {
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()){
                        return true;
                    }
                } catch (Exception unused) {
                    return false;
                }
            }
        }
        return false;
    }

    // Decrypts an obfuscated string two chars at a time with a TEA-style cipher
    private static String decode(String str, int length) {
        char[] chars;
        if (str != null) {
            chars = str.toCharArray();
        } else {
            chars = null;
        }
        // Locks.position is a shared static index, so the whole loop must hold Locks.LOCK, or
        // concurrent decoders would skip or repeat blocks.
        synchronized (Locks.LOCK) {
            char[] output = new char[chars.length];
            Locks.position = 0;
            char[] block = new char[2];
            while (Locks.position < chars.length) {
                block[0] = chars[Locks.position];
                block[1] = chars[Locks.position + 1];
                // Each two-char block runs 16 rounds in 16-bit char arithmetic, with the sum
                // starting at 58224 and dropping by 40503 per round; only the first length chars
                // of the output are kept.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char right = block[1];
                    char left = block[0];
                    char newRight = (char) (right - (left + sum ^ (left << 4) + key2 ^ (left >>> 5) + key3));
                    block[1] = newRight;
                    int mix = newRight + sum ^ (newRight << 4) + key0;
                    block[0] = (char) (left - ((newRight >>> 5) + key1 ^ mix));
                    sum -= 40503;
                }
                output[Locks.position] = block[0];
                output[Locks.position + 1] = block[1];
                Locks.position += 2;
            }
            str = new String(output, 0, length);
        }
        return str;
    }
}
