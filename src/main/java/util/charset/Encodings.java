/*
 * Holds the charset that CardManager uses to turn card ids into bytes. The charset name is
 * produced at class load by a pairwise block decoder whose rounds read four char keys, so initKeys
 * must run before the charset is built.
 */
package util.charset;

import java.nio.charset.Charset;

import android.os.Process;

import util.crypto4.DecodeState2;

public final class Encodings {
  private static int stateIndex = 1;
  private static int seedIndex;
  public static final Charset charset;
  private static char keyA;
  private static char keyB;
  private static char keyC;
  private static char keyD;

  static {
    initKeys();
    // For thread priorities from -20 to 19, adding 20 gives 0..39, and shifting right by 6 gives
    // 0, so the length passed is 5.
    charset = Charset.forName(decodeString("",
      5 - (Process.getThreadPriority(0) + 20 >> 6)).
      intern());

    int newSeed = seedIndex + 101;
    stateIndex = newSeed % 128;
    int parity = newSeed % 2;
  }

  // Decrypts the string two chars at a time with a 16-round block cipher keyed by keyA..keyD.
  private static String decodeString(String input, int length) {
    // The input length must be even, because each step reads a pair, and the result is cut to
    // length chars. Each of the 16 rounds updates block[1] from block[0], then block[0] from
    // block[1], lowering sum by 0x9e37. The lock guards the shared DecodeState2.index.
    char[] chars = input != null ? input.toCharArray() : null;

    synchronized (DecodeState2.lock) {
      char[] result = new char[chars.length];
      DecodeState2.index = 0;
      char[] block = new char[2];
      while (DecodeState2.index < chars.length) {
        block[0] = chars[DecodeState2.index];
        block[1] = chars[DecodeState2.index + 1];
        int sum = 0xe370;
        for (int i = 0; i < 16; i++) {
          block[1] = (char)(block[1] - ((block[0] + sum ^ (block[0] << 4) + keyC) ^ (block[0] >>> 5) + keyA));
          block[0] = (char)(block[0] - ((block[1] + sum ^ (block[1] << 4) + keyB) ^ (block[1] >>> 5) + keyD));
          sum -= 0x9e37;
        }
        result[DecodeState2.index] = block[0];
        result[DecodeState2.index + 1] = block[1];
        DecodeState2.index += 2;
      }
      return new String(result, 0, length);
    }
  }

  /**
   * Must run before decodeString, as the static block does, because the rounds read keyA..keyD.
   */
  static void initKeys() {
    keyB = '\ub8dd';
    keyA = '\u8bf8';
    keyD = '\ud1c0';
    keyC = '\u39c5';
  }
}
