package util.crypto.wrap;

import java.security.SecureRandom;

import util.crypto.core.RandomSupplier;

/**
 * Wraps parameters together with a random source
 *
 *
 */
public final class RandomCipher implements util.crypto.core.Parameters
{

    /**
     * Base constructor
     *
     * @param cipher Wrapped parameters
     * @param random SecureRandom
     */
    public RandomCipher(util.crypto.core.Parameters cipher, SecureRandom random)
    {
        this.random = RandomSupplier.resolve(random);
        this.inner = cipher;
    }

    /**
     * Get wrapped parameters
     *
     * @return inner instance
     */
    public final util.crypto.core.Parameters getInner()
    {
        return this.inner;
    }

    /**
     * Randomizer
     *
     * @return random
     */
    public final SecureRandom getRandom()
    {
        return this.random;
    }

    /*
     * create local fields
     */
    private SecureRandom random;
    private util.crypto.core.Parameters inner;
}
