/*
 * Handles a dialog button click during verification. It cancels the signal from the SignalHolder
 * and, if a callback was supplied, reports an error code with a message built by decode. decode
 * runs a block transform over packed int data, using static state in CipherTables and a key copied
 * from lookupTable.
 */
package util.auth;

import android.content.DialogInterface;
import android.view.ViewConfiguration;
import util.auth.ConfigException;
import util.crypto4.CipherTables;

final class BiometricAuthenticator$3 implements DialogInterface.OnClickListener {
    final BiometricAuthenticator outer;
    final SignalHolder signalHolder;
    final ConfigException.VerifyCallbackBase callback;
    private static int[] lookupTable = {};
    // Opaque counters; only the parity of the computed values is checked.
    private static int savedCounter;
    private static int callCounter = 1;

    BiometricAuthenticator$3(BiometricAuthenticator outer, SignalHolder signalHolder, ConfigException.VerifyCallbackBase callback) {
        super();
        this.outer = outer;
        this.signalHolder = signalHolder;
        this.callback = callback;
    }

    @Override  // android.content.DialogInterface$OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // callCounter is never written in this class, so it stays 1 and next is always 54.
        int next = callCounter + 53;
        savedCounter = next % 128;
        BiometricAuthenticator.access$3800();
        // Cancelling happens before the callback check, so it runs even when no callback was
        // given.
        this.signalHolder.getSignal().cancel();
        ConfigException.VerifyCallbackBase target = this.callback;
        if (target != null) {
            // With callCounter fixed at 1, next is 38, which is even. The ternary therefore yields
            // 93, and the else branch with code 10 is the one taken.
            next = callCounter + 37;
            savedCounter = next % 128;
            String message;
            int code;
            if ((next % 2 != 0 ? 54 : 93) != 93) {
                message = decode(new int[]{}, 29 >>> ViewConfiguration.getWindowTouchSlop() % 88).intern();
                code = 84;
            }
            else {
                message = decode(new int[]{}, 30 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern();
                code = 10;
            }

            target.onError(code, message);
        }
    }

    // Decodes a block-enciphered string of the given length using the shared cipher state.
    private static String decode(int[] data, int length) {
        String result;
        // index, left and right are static fields of CipherTables, so the lock keeps two decodes
        // from interleaving their updates.
        synchronized (CipherTables.lock) {
            char[] block = new char[4];
            char[] out = new char[data.length << 1];
            // Cloning keeps mixKey's changes to the key away from lookupTable, so each call starts
            // from the same key.
            int[] key = lookupTable.clone();
            CipherTables.index = 0;
            // Each step consumes two ints, so data is expected to have an even length. Every int
            // is split into a high and a low 16-bit char.
            while (CipherTables.index < data.length) {
                block[0] = (char) (data[CipherTables.index] >> 16);
                block[1] = (char) data[CipherTables.index];
                block[2] = (char) (data[CipherTables.index + 1] >> 16);
                block[3] = (char) data[CipherTables.index + 1];
                CipherTables.left = (block[0] << 16) + block[1];
                CipherTables.right = (block[2] << 16) + block[3];
                CipherTables.mixKey(key);
                for (int round = 0; round < 16; round++) {
                    CipherTables.right = CipherTables.round(CipherTables.left ^= key[round]) ^ CipherTables.right;
                    int swap = CipherTables.left;
                    CipherTables.left = CipherTables.right;
                    CipherTables.right = swap;
                }
                // The extra swap undoes the last round's swap, and key[16] and key[17] are then
                // xored into the two halves.
                int swap = CipherTables.left;
                CipherTables.left = CipherTables.right;
                CipherTables.right = swap;
                CipherTables.right = swap ^ key[16];
                CipherTables.left ^= key[17];
                block[0] = (char) (CipherTables.left >>> 16);
                block[1] = (char) CipherTables.left;
                block[2] = (char) (CipherTables.right >>> 16);
                block[3] = (char) CipherTables.right;
                CipherTables.mixKey(key);
                out[CipherTables.index << 1] = block[0];
                out[(CipherTables.index << 1) + 1] = block[1];
                out[(CipherTables.index << 1) + 2] = block[2];
                out[(CipherTables.index << 1) + 3] = block[3];
                CipherTables.index += 2;
            }
            // Two chars are produced per int, and the string keeps only the first length of them.
            result = new String(out, 0, length);
        }
        return result;
    }
}
