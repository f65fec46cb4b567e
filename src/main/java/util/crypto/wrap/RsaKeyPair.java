package util.crypto.wrap;

import java.math.BigInteger;

/**
 * Rsa key parameters
 *
 *
 */
public final class RsaKeyPair extends BaseParams
{

    /**
     * Modulus
     *
     * @return modulus bigInt
     */
    public final BigInteger getModulus()
    {
        return this.modulus;
    }

    /**
     * Public
     *
     * @return exponent bigInt
     */
    public final BigInteger getPublicExponent()
    {
        return this.publicExponent;
    }

    /**
     * Private
     *
     * @return exponent bigInt
     */
    public final BigInteger getPrivateExponent()
    {
        return this.privateExponent;
    }

    /**
     * First prime
     *
     * @return prime bigInt
     */
    public final BigInteger getPrime1()
    {
        return this.prime1;
    }

    /**
     * Second prime
     *
     * @return prime bigInt
     */
    public final BigInteger getPrime2()
    {
        return this.prime2;
    }

    /**
     * Base constructor
     */
    protected RsaKeyPair()
    {
        super(false, null, null);
    }

    /*
     * create local fields
     */
    private BigInteger modulus;
    private BigInteger publicExponent;
    private BigInteger privateExponent;
    private BigInteger prime1;
    private BigInteger prime2;
}
