package util.crypto.cipher;

import org.bouncycastle.crypto.engines.RSAEngine;

/**
 * RSA, handed on to BouncyCastle.
 */
public class RsaCipher extends RSAEngine {
}
