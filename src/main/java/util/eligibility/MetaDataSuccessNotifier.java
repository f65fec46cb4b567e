/*
 * Hands the card metadata to owner.listener.onSuccess after two log calls whose tag and message
 * strings come from decryptString. decryptString runs a 16-round Feistel-style cipher over pairs
 * of ints, using key words cloned from keyInts and CipherTables.sBox. The shared CipherTables
 * fields serve as working registers under tableLock. tickC and tickD are static counters updated
 * before and after the callback.
 */
package util.eligibility;

import android.media.AudioTrack;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.CardMetaData;

import util.h.xy.codec.Logger2;
import util.log.NativeLogger;
import util.crypto4.CipherTables;

/**
 *
 * Passes the CardMetaData to the listener.
 *
 */
final class MetaDataSuccessNotifier implements Runnable{

    final ListenerOwner owner;
    final CardMetaData metaData ;

    MetaDataSuccessNotifier(ListenerOwner owner, CardMetaData metaData) {
        this.owner = owner;
        this.metaData = metaData;
    }

    public void run() {
        int seed = tickD + 15;
        tickC = seed % 128;
        float minVolume = AudioTrack.getMinVolume();
        // The second argument is the output length; minVolume's sign folds to -1, 0 or 1, so the
        // first length is 26, 25 or 24.
        Logger2.log(decryptString(new int[]{}, 25 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)).intern(), decryptString(new int[]{}, 8 - ExpandableListView.getPackedPositionChild(0L)).intern());
        NativeLogger.debug(decryptString(new int[]{}, KeyEvent.normalizeMetaState(0) + 4).intern(), decryptString(new int[]{}, 12 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern());
        // The listener is read from owner at call time, not captured at construction.
        owner.listener.onSuccess(metaData);
        int next = tickD + 7;
        tickC = next % 128;
        // Never taken at run time; part of the obfuscated control flow.
        if ((next % 2 == 0 ? 1 : 0) != 1) {
            ((MetaDataSuccessNotifier) null).superHashCode();
            throw null;
        }
	}


    private static int[] keyInts = new int[0];
    private static int tickD = 1;
    private static int tickC;
    private static String decryptString(int[] encoded, int length) {
        synchronized(CipherTables.tableLock) {
            char[] block = new char[4];
            // Two chars are produced per input int. Input is consumed two ints at a time, so an
            // odd-length array reads past its end at encoded[indexC + 1].
            char[] output = new char[encoded.length << 1];
            // Each call works on a clone, so keyInts itself is never handed to reverseInts.
            int[] keys = (int[])keyInts.clone();
            CipherTables.indexC = 0;

            while(CipherTables.indexC < encoded.length) {
                block[0] = (char)(encoded[CipherTables.indexC] >> 16);
                block[1] = (char)encoded[CipherTables.indexC];
                block[2] = (char)(encoded[CipherTables.indexC + 1] >> 16);
                block[3] = (char)encoded[CipherTables.indexC + 1];
                // The four 16-bit halves are reassembled into a left and a right 32-bit word.
                CipherTables.indexB = (block[0] << 16) + block[1];
                CipherTables.indexA = (block[2] << 16) + block[3];
                CipherTables.reverseInts(keys);

                // Each round XORs the left word with keys[round], XORs sBox of the result into the
                // right word, then swaps the two. Rounds use keys 0 through 15.
                for(int round = 0; round < 16; ++round) {
                    CipherTables.indexB ^= keys[round];
                    CipherTables.indexA = CipherTables.sBox(CipherTables.indexB) ^ CipherTables.indexA;
                    int swap = CipherTables.indexB;
                    CipherTables.indexB = CipherTables.indexA;
                    CipherTables.indexA = swap;
                }

                // Undoes the last round's swap, then XORs in keys[16] and keys[17], so the key
                // array must hold at least 18 entries.
                int left = CipherTables.indexB;
                CipherTables.indexB = CipherTables.indexA;
                CipherTables.indexA = left;
                CipherTables.indexA ^= keys[16];
                CipherTables.indexB ^= keys[17];
                left = CipherTables.indexB;
                int right = CipherTables.indexA;
                block[0] = (char)(CipherTables.indexB >>> 16);
                block[1] = (char)CipherTables.indexB;
                block[2] = (char)(CipherTables.indexA >>> 16);
                block[3] = (char)CipherTables.indexA;
                CipherTables.reverseInts(keys);
                // The four chars are written at indexC * 2, so each pair of ints fills four
                // consecutive output slots.
                output[CipherTables.indexC << 1] = block[0];
                output[(CipherTables.indexC << 1) + 1] = block[1];
                output[(CipherTables.indexC << 1) + 2] = block[2];
                output[(CipherTables.indexC << 1) + 3] = block[3];
                CipherTables.indexC += 2;
            }

            // Only the first length chars are returned; a length beyond output.length throws.
            return new String(output, 0, length);
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
