/*
 * Encrypts a CipherInput with an asymmetric block engine. encrypt asks the subclass for an engine
 * for the configured CipherSpec, initialises it for encryption with the key, paired with a
 * SecureRandom when one is set, and processes the whole encoded input as one block. A
 * BadCipherException from the engine is rethrown as a CipherException whose message comes from
 * decodeString.
 */
package util.cipher;

import java.security.SecureRandom;

import util.crypto4.DecodeState;
import util.asn1.codec.Extension;
import util.sdk.core.base.AsymmetricBlockCipher;
import util.sdk.core.base.BadCipherException;
import util.sdk.core.base.CipherParameters;
import util.sdk.core.crypto.CipherBase;
import util.sdk.core.crypto.CipherException;
import util.sdk.core.crypto.CipherInput;
import util.sdk.core.params.KeySpec;
import util.sdk.core.params.ParametersWithRandom;
import util.archive.CipherSpec;

public abstract class AbstractCipher extends CipherBase {
  private static int stateIndex;
  private static int stateSeed = 1;
  private static char[] charTable = {};

  /**
   * Key given to the engine on every encrypt call; it is fixed at construction.
   */
  private final KeySpec keyHolder;
  /**
   * When non-null, encrypt passes it with the key in ParametersWithRandom; when null, the bare key
   * is used.
   */
  private SecureRandom random;

  public AbstractCipher(Extension extension, KeySpec key) {
    super(extension);
    this.keyHolder = key;
  }

  /**
   * Called once per encrypt, with the spec taken from getConfig().getSpec().
   */
  protected abstract AsymmetricBlockCipher makeCipher(CipherSpec spec);

  @Override
  public byte[] encrypt(CipherInput input) throws CipherException {
    int seed = stateSeed + 105;
    stateIndex = seed % 128;
    int parity = seed % 2;

    AsymmetricBlockCipher engine = makeCipher(getConfig().getSpec());
    CipherParameters keyParam = keyHolder;
    if (this.random != null) {
      ParametersWithRandom withRandom = new ParametersWithRandom(keyParam, this.random);
      int next = stateIndex + 85;
      stateSeed = next % 128;
      int nextParity = next % 2;
      keyParam = withRandom;
    }
    try {
      // The encoded input goes through a single processBlock call, so its length must fit what the
      // engine accepts in one block.
      byte[] plain = InputEncoder.encode(input);
      engine.init(true, keyParam);
      return engine.processBlock(plain, 0, plain.length);
    } catch (BadCipherException e) {
      throw new CipherException(decodeString(true, new int[]{},
	"").intern(), e);
    }
  }

  // Rebuilds an obfuscated string from the char table using the given parameters.
  private static String decodeString(boolean reverse, int[] decodeParams, String inputStr) {
    try {
    // decodeParams must hold four entries: offset and length into charTable, a value subtracted
    // from each char, and a left-rotation count. The input bytes come from ISO-8859-1 and must
    // number at least length.
    byte[] in = inputStr != null ? inputStr.getBytes("ISO-8859-1") : null;
    String result;
    synchronized (DecodeState.lock) {
    int offset = decodeParams[0];
    int length = decodeParams[1];
    int maskLength = decodeParams[2];
    int maskOffset = decodeParams[3];

    char[] masked = new char[length];
    System.arraycopy(charTable, offset, masked, 0, length);

    if (in != null) {
      char[] demasked = new char[length];
      DecodeState.index = 0;

      char prev = 0;
      while (DecodeState.index < length) {
        // Doubles the table char, adds one for a byte equal to 1, and subtracts the previous
        // output char. For example, table char 4, byte 0 and previous 3 give 8 - 3 = 5.
        if (in[DecodeState.index] == 1) {
          demasked[DecodeState.index] = (char)((masked[DecodeState.index] << 1) + 1 - prev);
        } else {
          demasked[DecodeState.index] = (char)((masked[DecodeState.index] << 1) - prev);
        }
        prev = demasked[DecodeState.index];
        DecodeState.index++;
      }

      masked = demasked;
    }

    // Rotates left by maskOffset. With length 4 and maskOffset 1, chars 1..3 move to 0..2 and char
    // 0 moves to 3.
    if (maskOffset > 0) {
      char[] rotated = new char[length];
      System.arraycopy(masked, 0, rotated, 0, length);

      int keepLength = length - maskOffset;
      System.arraycopy(rotated, 0, masked, keepLength, maskOffset);
      System.arraycopy(rotated, maskOffset, masked, 0, keepLength);
    }

    if (reverse) {
      char[] reversed = new char[length];
      DecodeState.index = 0;
      while (DecodeState.index < length) {
        reversed[DecodeState.index] = masked[length - DecodeState.index - 1];
        DecodeState.index++;
      }
      masked = reversed;
    }

    // Subtracts decodeParams[2] from every char, and only when it is positive.
    if (maskLength > 0) {
      DecodeState.index = 0;
      while (DecodeState.index < length) {
        masked[DecodeState.index] = (char)(masked[DecodeState.index] - decodeParams[2]);
        DecodeState.index++;
      }
    }

    result = new String(masked);
    }
    return result;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
