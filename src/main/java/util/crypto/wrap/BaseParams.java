/*
 * Holds the public/private flag, the modulus and the exponent of an RSA key, all fixed in the
 * constructor; callers read the flag and the exponent through the getters.
 */
package util.crypto.wrap;

import java.math.BigInteger;

/**
 * RSA key parameters: modulus and exponent, public or private.
 */
public class BaseParams implements util.crypto.core.Parameters {

    private final boolean privateKey;
    private final BigInteger modulus;
    private final BigInteger exponent;

    public BaseParams(boolean privateKey, BigInteger modulus, BigInteger exponent) {
        this.privateKey = privateKey;
        this.modulus = modulus;
        this.exponent = exponent;
    }

    public boolean isPrivate() {
        return privateKey;
    }

    public BigInteger getExponent() {
        return exponent;
    }
}
