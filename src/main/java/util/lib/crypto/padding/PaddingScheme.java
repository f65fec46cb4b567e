package util.lib.crypto.padding;

import org.bouncycastle.crypto.paddings.PKCS7Padding;

/**
 * PKCS#7 block padding (BouncyCastle's).
 */
public class PaddingScheme extends PKCS7Padding {
}
