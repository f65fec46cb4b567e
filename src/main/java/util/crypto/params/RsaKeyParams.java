/*
 * Immutable RSA key holder that stores the modulus, the exponent and a private flag as given.
 * PaddingCipher copies these values into BouncyCastle key parameters.
 */
package util.crypto.params;

import java.math.BigInteger;

import util.crypto.core.Parameters;

/**
 * An RSA key: modulus and exponent, private or public.
 */
public final class RsaKeyParams implements Parameters {

    /**
     * Decides whether PaddingCipher builds a private or a public BouncyCastle key from these
     * values.
     */
    private final boolean isPrivate;
    private final BigInteger modulus;
    private final BigInteger exponent;

    public RsaKeyParams(boolean isPrivate, BigInteger modulus, BigInteger exponent) {
        this.isPrivate = isPrivate;
        this.modulus = modulus;
        this.exponent = exponent;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public BigInteger getModulus() {
        return modulus;
    }

    public BigInteger getExponent() {
        return exponent;
    }
}
