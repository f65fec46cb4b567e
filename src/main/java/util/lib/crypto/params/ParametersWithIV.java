package util.lib.crypto.params;

import org.bouncycastle.crypto.CipherParameters;

/**
 * Cipher parameters together with an IV (BouncyCastle's).
 */
public class ParametersWithIV extends org.bouncycastle.crypto.params.ParametersWithIV {

    public ParametersWithIV(CipherParameters parameters, byte[] iv) {
        super(parameters, iv);
    }
}
