package util.crypto.wrap;

/**
 * Wraps another parameter object together with a copy of a byte array.
 *
 * @see util.crypto.core.Parameters
 */
public final class CopyingCipher implements util.crypto.core.Parameters
{

    /**
     * Base constructor
     *
     * @param cipher Wrapped parameters
     * @param data   Data to copy
     */
    public CopyingCipher(util.crypto.core.Parameters cipher, byte[] data)
    {
        this(cipher, data, 0, data.length);
    }

    /*
     * create local fields
     */
    private util.crypto.core.Parameters inner;
    private byte[] data;

    /*
     * Local Constructor; copying always starts at index 0
     */
    private CopyingCipher(util.crypto.core.Parameters cipher, byte[] data, int offset, int length)
    {
        this.data = new byte[length];
        this.inner = cipher;
        System.arraycopy(data, 0, this.data, 0, length);
    }

    /**
     * Get the wrapped parameters
     *
     * @return inner instance
     */
    public final util.crypto.core.Parameters getInner()
    {
        return this.inner;
    }

    /**
     * Return the data array
     *
     * @return data
     */
    public final byte[] getData()
    {
        return this.data;
    }
}
