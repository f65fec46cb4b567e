/*
 * Builds a DeviceCVMEligibilityResult for a Context after writing one debug log, whose tag and
 * message come from the private decode. decode holds the lock on CipherState while it works,
 * because it uses CipherState's static index and temp fields.
 */
package com.welrotec.mfs.mwsdk.cdcvm;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewConfiguration;

import util.log.NativeLogger;
import util.crypto4.CipherState;

public final class DeviceCVMEligibilityChecker {
    private static int counter;
    private static char keyChar = '\u6de4';
    private static long keyLong;
    private static int keyInt;
    private static int state = 1;

    public static DeviceCVMEligibilityResult checkDeviceEligibility(Context context) {
        long uptimeMillis = SystemClock.uptimeMillis();
        // The shift argument is the sign of the uptime minus one, so it is 0 for any positive
        // uptime.
        NativeLogger.debug(decode((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1, "", "\0\0\0\0",
                "", (char) ((ViewConfiguration.getTapTimeout() >> 16) + 38514)).intern(),
                decode(ViewConfiguration.getTouchSlop() >> 8, "", "\0\0\0\0",
                "", (char) View.resolveSize(0, 0)).intern());
        DeviceCVMEligibilityResult result = new DeviceCVMEligibilityResult(context);
        int next = counter + 29;
        state = next % 128;
        int parity = next % 2;
        return result;
    }

    // Decodes the given data with a rolling four-char key state seeded by seed and key.
    private static String decode(int shift, String seed, String key, String data, char mask) {
        char[] input = (char[]) (data != null ? data.toCharArray() : data);
        char[] keyChars = (char[]) (key != null ? key.toCharArray() : key);
        char[] seedChars = (char[]) (seed != null ? seed.toCharArray() : seed);
        String decoded;
        // The lock is needed because CipherState.index and temp are static; concurrent decodes
        // would otherwise overwrite each other's position.
        synchronized (CipherState.lock) {
            // Working copies leave the caller's seed and key arrays unchanged. A null seed or key
            // fails here with a NullPointerException.
            char[] seedCopy = (char[]) seedChars.clone();
            char[] keyCopy = (char[]) keyChars.clone();
            seedCopy[0] = (char) (mask ^ seedCopy[0]);
            keyCopy[2] += (char) shift;
            int length = input.length;
            char[] output = new char[length];
            CipherState.index = 0;
            while (CipherState.index < length) {
                // Step i reads key slot (i+2)%4 and rewrites slot (i+3)%4 in both arrays. For i =
                // 0 to 3 the rewritten slots are 3, 0, 1 and 2.
                int keyIndex = (CipherState.index + 2) % 4;
                int slot = (CipherState.index + 3) % 4;
                CipherState.temp = (char) ((seedCopy[CipherState.index % 4] * 32718 + keyCopy[keyIndex]) % 65535);
                keyCopy[slot] = (char) ((seedCopy[slot] * 32718 + keyCopy[keyIndex]) / 65535);
                seedCopy[slot] = CipherState.temp;
                int position = CipherState.index;
                char current = input[CipherState.index];
                // Mixes the newly written seed value, the input char and the three static key
                // fields, truncated to 16 bits.
                output[position] = (char) (int) (seedCopy[slot] ^ current ^ keyLong ^ keyInt ^ keyChar);
                CipherState.index++;
            }
            decoded = new String(output);
        }
        return decoded;
    }
}
