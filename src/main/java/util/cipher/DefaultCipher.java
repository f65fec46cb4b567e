/*
 * Supplies AbstractCipher with a new RsaCipher wrapped in a PaddingEngine on every encrypt call.
 */
package util.cipher;

import util.asn1.codec.Extension;
import util.sdk.core.base.AsymmetricBlockCipher;
import util.crypto.cipher.RsaCipher;
import util.sdk.core.padding.PaddingEngine;
import util.sdk.core.params.KeySpec;
import util.archive.CipherSpec;

public final class DefaultCipher extends AbstractCipher {
  private static int opSeed = 1;
  private static int opState;

  public DefaultCipher(Extension extension, KeySpec key) {
    super(extension, key);
  }

  @Override
  protected final AsymmetricBlockCipher makeCipher(CipherSpec spec) {
    PaddingEngine engine = new PaddingEngine(new RsaCipher());
    int a = opState;
    int b = 0x1d;
    // (a & b) + (a | b) equals a + b, so opSeed becomes (opState + 0x1d) % 128, which is 29 while
    // opState is 0.
    int op = (a & b) + (a | b);
    opSeed = op % 128;
    int parity = op % 2;

    return engine;
  }
}
