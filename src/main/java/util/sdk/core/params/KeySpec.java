/*
 * Holds an RSA key as modulus and exponent, with a flag for whether the key is private. Nothing is
 * checked here; the flag is passed to BouncyCastle as the key's private marker when PaddingEngine
 * converts the key.
 */
package util.sdk.core.params;

import java.math.BigInteger;

import util.sdk.core.base.CipherParameters;

/**
 * An RSA key: modulus and exponent, public or private.
 */
public class KeySpec implements CipherParameters {

    private final boolean privateKey;
    private final BigInteger modulus;
    private final BigInteger exponent;

    public KeySpec(boolean privateKey, BigInteger modulus, BigInteger exponent) {
        this.privateKey = privateKey;
        this.modulus = modulus;
        this.exponent = exponent;
    }

    public boolean isPrivate() {
        return privateKey;
    }

    public BigInteger getModulus() {
        return modulus;
    }

    public BigInteger getExponent() {
        return exponent;
    }
}
