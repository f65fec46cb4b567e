/*
 * Runs as a task that writes a debug log entry with a decoded tag and message and then calls the
 * listener's onPreparationComplete. decodeCipherText derives a keystream from cloned seed and
 * carry arrays and xors it with the input. It holds CipherState.lock because its loop index and
 * temporary value are static fields of CipherState, shared with other callers.
 */
package util.provisioning2;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.provisioning.listener.ReplenishmentPrepListener;

import util.crypto4.CipherState;
import util.log.NativeLogger;

final class ReplenishmentCompleteTask implements Runnable
{
	final ProvisioningHandler outer;
	final ReplenishmentPrepListener listener;
    private static int sequenceA = 0;
    private static int keyA = 0;
    private static char keyPartC;

    private static int sequenceB = 1;
    private static long baseKey = -4811877922599008085L;
    ReplenishmentCompleteTask(final ProvisioningHandler outer, final ReplenishmentPrepListener listener)
    {
        this.outer = outer;
        this.listener = listener;
    }

    @Override
    public void run()
    {
        int i = sequenceB + 3;
        sequenceA = i % 128;
        int parity = i % 2;
        NativeLogger.debug(decodeCipherText((char)(11371 + (ViewConfiguration.getEdgeSlop() >> 16)), Drawable.resolveOpacity(0, 0), "", "", "").intern(), decodeCipherText((char)(38699 - MotionEvent.axisFromString("")), 1 + TextUtils.indexOf("", '0'), "", "", "").intern());
        listener.onPreparationComplete();
        int i2 = sequenceA + 67;
        sequenceB = i2 % 128;
        int parity2 = i2 % 2;
    }

    /**
     * Both seedText and carryText must be non-null with at least four characters, since slots 0 to
     * 3 are indexed; the clones keep the caller's arrays unchanged. Before the loop, keyChar is
     * xored into the first seed slot and increment is added to the third carry slot.
     */
    private static String decodeCipherText(char keyChar, int increment, String carryText, String input, String seedText)
    {
        char[] seedArray;
        if (seedText != null) {
            seedArray = seedText.toCharArray();
        } else {
            seedArray = (char[]) null;
        }
        char[] charInput;
        if (input != null) {
            charInput = input.toCharArray();
        } else {
            charInput = (char[]) null;
        }
        char[] carryArray;
        if (carryText != null) {
            carryArray = carryText.toCharArray();
        } else {
            carryArray = (char[]) null;
        }

        synchronized (CipherState.lock) {
            char[] seedCopy = seedArray.clone();
            char[] carryCopy = carryArray.clone();
            seedCopy[0] = (char) (keyChar ^ seedCopy[0]);
            carryCopy[2] += (char) increment;
            int length = charInput.length;
            char[] output = new char[length];

            for (CipherState.index = 0;
                 CipherState.index < length; ++CipherState.index) {
                int carryIndex = (CipherState.index + 2) % 4;
                int slot = (CipherState.index + 3) % 4;
                // Each step multiplies a seed slot by 0x7fce and adds a carry. The remainder
                // modulo 0xffff becomes the new seed value in slot (index + 3) % 4, and the
                // quotient becomes the new carry there. At index 0, the product uses seed slot 0
                // and carry slot 2, and both results land in slot 3.
                CipherState.temp = (char) ((seedCopy[CipherState.index % 4] * '\u7fce' + carryCopy[carryIndex]) % '\uffff');
                carryCopy[slot] = (char) ((seedCopy[slot] * '\u7fce' + carryCopy[carryIndex]) / '\uffff');
                seedCopy[slot] = CipherState.temp;
                // Casting the xor to char keeps only the low 16 bits of baseKey, keyA and
                // keyPartC, so the output length always equals the input length.
                output[CipherState.index] = (char) (seedCopy[slot] ^ charInput[CipherState.index] ^ baseKey ^ keyA ^ keyPartC);
            }

            return new String(output);
        }
    }
}
