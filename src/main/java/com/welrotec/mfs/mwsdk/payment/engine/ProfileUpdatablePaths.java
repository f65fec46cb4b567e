/*
 * Holds per-scheme string constants; the Mastercard holder builds its two constants once at class
 * load by running a 16-round pair cipher over char data with four key chars and keeping a prefix
 * of the requested length, while Visa holds nothing.
 */
package com.welrotec.mfs.mwsdk.payment.engine;

import android.graphics.ImageFormat;
import android.view.ViewConfiguration;

import util.crypto4.DecodeState2;

public class ProfileUpdatablePaths {
    private ProfileUpdatablePaths() {

    }

    public static class Visa {
    }

    public static class Mastercard {
        private static char key3;
        private static char key0;
        private static char key1;
        private static int flowSeed;
        private static char key2;
        public static final String ISSUER_DYNAMIC_DISCRETIONARY_DATA;
        public static final String APPLICATION_PREFERED_NAME_MAIN_AID;
        private static int flowState;

        static {
            flowState = 1;
            // The keys must be set here, before the two decode calls below read them.
            initKeys();
            // Any tap timeout below 65536 shifts down to 0, so the kept length here is 4.
            ISSUER_DYNAMIC_DISCRETIONARY_DATA = decode("",
                    4 - (ViewConfiguration.getTapTimeout() >> 16)).intern();
            APPLICATION_PREFERED_NAME_MAIN_AID = decode("", ImageFormat.getBitsPerPixel(0) + 5)
                    .intern();
            // flowSeed is never assigned in this class, so it stays 0, giving step 83 and
            // flowState 83.
            int step = flowSeed + 83;
            flowState = step % 128;
            int parity = step % 2;
        }

        // Decodes the obfuscated string two chars at a time, 16 cipher rounds per pair.
        private static String decode(String encoded, int length) {
            char[] input = encoded != null ? encoded.toCharArray() : null;
            String result;
            // The lock guards DecodeState2.index, a shared static cursor, so concurrent decodes
            // cannot interleave their positions.
            synchronized (DecodeState2.lock) {
                char[] output = new char[input.length];
                DecodeState2.index = 0;
                char[] block = new char[2];
                while (DecodeState2.index < input.length) {
                    block[0] = input[DecodeState2.index];
                    block[1] = input[DecodeState2.index + 1];
                    // sum starts at 58224 and drops by 40503 each round in plain int arithmetic,
                    // for example to 17721 after one round, while the char casts keep each half to
                    // 16 bits.
                    int sum = 58224;
                    for (int round = 0; round < 16; round++) {
                        char right = block[1];
                        char left = block[0];
                        char newRight = (char) (right - (left + sum ^ (left << 4) + key2 ^ (left >>> 5) + key3));
                        block[1] = newRight;
                        int mixed = newRight + sum ^ (newRight << 4) + key0;
                        block[0] = (char) (left - ((newRight >>> 5) + key1 ^ mixed));
                        sum -= 40503;
                    }
                    output[DecodeState2.index] = block[0];
                    output[DecodeState2.index + 1] = block[1];
                    DecodeState2.index += 2;
                }
                // Only the first length chars are kept, so length must not exceed the decoded
                // array.
                result = new String(output, 0, length);
            }
            return result;
        }

        static void initKeys() {
            key0 = '\u2a62';
            key3 = '\u41df';
            key1 = '\u4ae3';
            key2 = '\u5013';
        }
    }
}
