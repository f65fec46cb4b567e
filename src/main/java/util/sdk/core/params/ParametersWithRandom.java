/*
 * Pairs cipher parameters with the SecureRandom that padding draws from. PaddingEngine unwraps the
 * inner parameters, even when they are nested, and passes the random source on.
 */
package util.sdk.core.params;

import java.security.SecureRandom;

import util.sdk.core.base.CipherParameters;

/**
 * Cipher parameters with the random source the padding uses.
 */
public class ParametersWithRandom implements CipherParameters {

    private final CipherParameters parameters;
    private final SecureRandom random;

    public ParametersWithRandom(CipherParameters parameters, SecureRandom random) {
        this.parameters = parameters;
        this.random = random;
    }

    public CipherParameters getParameters() {
        return parameters;
    }

    public SecureRandom getRandom() {
        return random;
    }
}
