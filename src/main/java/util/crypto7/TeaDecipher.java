package util.crypto7;

/**
 * Deciphers data using the TEA algorithm.
 */
public final class TeaDecipher {

  /**
   * Deciphers the chars in a block.
   *
   * @param block
   *          the chars to decipher
   * @param key0
   *          the first part of the key to use when deciphering
   * @param key1
   *          the second part of the key to use when deciphering
   * @param key2
   *          the third part of the key to use when deciphering
   * @param key3
   *          the fourth part of the key to use when deciphering
   */
  public static void decipherBlock(char[] block, char key0,
      char key1, char key2, char key3) {
    char sum = 58224;
    for (byte round = 0; round < 16; round++) {
      block[1] = (char) (block[1] - ((block[0] << 4) + key2 ^ block[0] + sum ^ (block[0] >>> 5) + key3));
      block[0] = (char) (block[0] - ((block[1] << 4) + key0 ^ block[1] + sum ^ (block[1] >>> 5) + key1));
      sum -= 40503;
    }
  }
}
