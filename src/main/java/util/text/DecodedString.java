/*
 * Holds a decoded string and an index. The string comes from decode, which XORs each encoded char
 * with a keystream drawn from ShuffleMixer over two four-char states seeded from the message and
 * key arguments. Every accessor and decode also rewrite the static fields counter and seed,
 * reduced mod 128, so all instances share that state.
 */
package util.text;

import android.text.AndroidCharacter;
import android.view.View;

import util.crypto5.ShuffleMixer;

public final class DecodedString {

    private static long keyLong;
    private String value; // decoded string
    private static int keyInt;
    private int index = -1;
    private static char keyChar;
    private static int counter /* state counter */, seed = 1 /* state seed */;

    static {
        keyLong = 0;
        keyInt = 0;
        keyChar = 0xC00A;
    }

    public DecodedString() {
        int a1 = -AndroidCharacter.getMirror('0');
        int a2 = a1 & 0xFC98;
        int a3 = -(-(a1 ^ 0xFC98 | a2));
        int a4 = -View.MeasureSpec.getSize(0);
        // Both numeric decode arguments come from framework calls, so the result depends on what
        // AndroidCharacter.getMirror and MeasureSpec.getSize return; intern lets equal results
        // share one String instance.
        this.value = DecodedString.decode("", "", (char) ((a2 ^ a3) + ((a3 & a2) << 1)), ((a4 | 0xB560205D) << 1) - (a4 ^ 0xB560205D), "").intern();
    }

    public final int getIndex() {
        int current = counter;
        int n = ((current | 0x26) << 1) - (current ^ 0x26);
        int n2 = ~n + ((n & ~0) << 1);
        seed = n2 % 128;
        // Both outcomes return this.index; the only other effect of this method is rewriting seed.
        if ((n2 % 2 == 0 ? 39 : 75) != 39) {
            return this.index;
        }
        return this.index;
    }

    public final void setIndex(int index) {
        int current = seed;
        int n = current & 0x41;
        int n1 = (current | 0x41) & ~n;
        int n2 = n << 1;
        int n3 = (n1 & n2) + (n1 | n2);
        counter = n3 % 128;
        if (n3 % 2 != 0) {}
        this.index = index;
    }

    public final String getValue() {
        int current = seed;
        int n = (current & 0x59) + (current | 0x59);
        counter = n % 128;
        int parity = n % 2;
        String value = this.value;
        int n2 = (current & ~0x37 | ~current & 0x37) + ((current & 0x37) << 1);
        counter = n2 % 128;
        int parity2 = n2 % 2;
        return value;
    }

    public final void setValue(String value) {
        int current = seed;
        int n = current + 27;
        counter = n % 128;
        if (n % 2 != 0) {}
        this.value = value;
        int n1 = current & 7;
        int n2 = n1 + (current ^ 7 | n1);
        counter = n2 % 128;
        int parity = n2 % 2;
    }

    // XORs each encoded char with a keystream produced by the mixer from the two four-char states.
    private static String decode(String encoded, String encodeKey, char firstMask, int initKey, String message) {
        Object messageObj = message;
        Object keyObj = encodeKey;
        Object encodedObj = encoded;
        if (message != null) {
            int n = seed + 29;
            counter = n % 128;
            int parity = n % 2;
            messageObj = message.toCharArray();
        }
        char[] msgChars = (char[]) messageObj;
        int i = 0;
        if ((encodeKey != null ? 0 : 36) == 0) {
            int n = seed + 79;
            counter = n % 128;
            keyObj = (n % 2 != 0 ? 2 : 8) != 2 ? encodeKey.toCharArray() : encodeKey.toCharArray();
        }
        char[] keyChars = (char[]) keyObj;
        if ((encoded != null ? 0 : 1) == 0) {
            int n = counter + 13;
            seed = n % 128;
            int parity = n % 2;
            encodedObj = encoded.toCharArray();
        }
        char[] encodedChars = (char[]) encodedObj;
        // The clones keep the arrays from toCharArray untouched while mix rewrites both states on
        // every step.
        char[] state = (char[]) msgChars.clone();
        char[] carry = (char[]) keyChars.clone();
        state[0] = (char) (firstMask ^ state[0]);
        carry[2] += (char) initKey;
        int length = encodedChars.length;
        char[] result = new char[length];
        for (; i < length; i++) {
            int n = seed + 113;
            counter = n % 128;
            int parity = n % 2;
            ShuffleMixer.mix(state, carry, i);
            // state[(i+3)%4] is the slot mix has just written this step; the long key field widens
            // the XOR to long before it narrows back to char.
            result[i] = (char) (int) (encodedChars[i] ^ state[(i + 3) % 4] ^ keyLong ^ keyInt ^ keyChar);
        }
        return new String(result);
    }
}
