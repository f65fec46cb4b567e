/*
 * Logs two strings produced by decryptBlocks and then fires onComplete on the callback of the
 * manager that the scheduler holds. decryptBlocks runs a 16-round Feistel-style pass over pairs of
 * 32-bit blocks using a copy of roundKeys. It stores its working values in static fields of
 * CipherTables, so it holds CipherTables.tableLock for the whole pass.
 */
package util.provisioning2;

import android.text.TextUtils;

import util.log.NativeLogger;
import util.crypto4.CipherTables;

final class CompletionRunnable implements Runnable {
    private static int stateA;
    private static int stateB = 1;
    private static int[] roundKeys = new int[0];
    final CompletionScheduler scheduler;

    CompletionRunnable(CompletionScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final void run() {
        int i2 = stateA + 5;
        stateB = i2 % 128;
        boolean var2 = i2 % 2 != 0;
        NativeLogger.debug(
                decryptBlocks(new int[0], TextUtils.indexOf("", "") + 4)
                        .intern(),
                decryptBlocks(new int[0], TextUtils.lastIndexOf("", '0', 0, 0) + 13)
                        .intern());
        // The manager is reached through the scheduler's field, and completion fires only after
        // both log strings are built.
        EnrollmentManager.getCallback(this.scheduler.manager).onComplete();
        int i3 = stateA + 77;
        stateB = i3 % 128;
        boolean var3 = i3 % 2 != 0;
    }

    // Decodes an obfuscated string constant from 32-bit blocks.
    private static String decryptBlocks(int[] blocks, int len) {
        String var5;
        // indexA, indexB and indexC are static fields of CipherTables, so every use of them must
        // hold this lock.
        synchronized (CipherTables.tableLock) {
            char[] buffer = new char[4];
            char[] output = new char[blocks.length << 1];
            // Working on a clone means the two reversals below never change the shared roundKeys
            // array.
            int[] keys = roundKeys.clone();

            // Each pass reads blocks[indexC + 1], so blocks must have an even length; each pass
            // turns two ints into four chars.
            for (CipherTables.indexC = 0; CipherTables.indexC < blocks.length; CipherTables.indexC += 2) {
                buffer[0] = (char) (blocks[CipherTables.indexC] >> 16);
                buffer[1] = (char) blocks[CipherTables.indexC];
                buffer[2] = (char) (blocks[CipherTables.indexC + 1] >> 16);
                buffer[3] = (char) blocks[CipherTables.indexC + 1];
                CipherTables.indexB = (buffer[0] << 16) + buffer[1];
                CipherTables.indexA = (buffer[2] << 16) + buffer[3];
                // Reversing the key order here and again after the block leaves the local copy in
                // its original order for the next pair.
                CipherTables.reverseInts(keys);

                // Each round XORs the left half with a key, XORs the right half with sBox of the
                // left, then swaps the halves, using keys 0 to 15.
                for (int round = 0; round < 16; round++) {
                    CipherTables.indexB ^= keys[round];
                    CipherTables.indexA ^= CipherTables.sBox(CipherTables.indexB);
                    int temp = CipherTables.indexA;
                    CipherTables.indexA = CipherTables.indexB;
                    CipherTables.indexB = temp;
                }

                // This swap undoes the final round's swap, and keys 16 and 17 are then XORed in,
                // so keys needs at least 18 entries.
                int temp = CipherTables.indexA;
                CipherTables.indexA = CipherTables.indexB;
                CipherTables.indexB = temp;
                CipherTables.indexA ^= keys[16];
                CipherTables.indexB ^= keys[17];
                buffer[0] = (char) (CipherTables.indexB >>> 16);
                buffer[1] = (char) CipherTables.indexB;
                buffer[2] = (char) (CipherTables.indexA >>> 16);
                buffer[3] = (char) CipherTables.indexA;
                CipherTables.reverseInts(keys);
                // The output offset is indexC doubled because each int yields two chars; the pair
                // at indexC 2 fills output slots 4 to 7.
                output[CipherTables.indexC << 1] = buffer[0];
                output[(CipherTables.indexC << 1) + 1] = buffer[1];
                output[(CipherTables.indexC << 1) + 2] = buffer[2];
                output[(CipherTables.indexC << 1) + 3] = buffer[3];
            }

            // len keeps only the first len chars, which drops any padding in the last block.
            var5 = new String(output, 0, len);
        }

        return var5;
    }
}
