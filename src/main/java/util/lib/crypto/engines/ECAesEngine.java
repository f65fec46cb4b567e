package util.lib.crypto.engines;

import org.bouncycastle.crypto.engines.AESEngine;

/**
 * The AES block engine (BouncyCastle's).
 */
public class ECAesEngine extends AESEngine {
}
