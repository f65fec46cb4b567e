package util.crypto.cipher;

import org.bouncycastle.crypto.engines.AESEngine;

/**
 * AES, handed on to BouncyCastle.
 */
public class AesEngine extends AESEngine {
}
