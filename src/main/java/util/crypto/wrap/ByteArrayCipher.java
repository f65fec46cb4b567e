package util.crypto.wrap;

/**
 * Parameters that store data in a local byte array.
 *
 * @see util.crypto.core.Parameters
 */
public final class ByteArrayCipher implements util.crypto.core.Parameters
{

    /**
     * Base constructor
     *
     * @param data byte array
     */
    public ByteArrayCipher(byte[] data)
    {
        this(data, 0, data.length);
    }

    /**
     * Greater version
     *
     * @param data   Data to copy
     * @param offset Index in data where copying starts
     * @param length Length
     */
    public ByteArrayCipher(byte[] data, int offset, int length)
    {
        this.data = new byte[length];
        System.arraycopy(data, offset, this.data, 0, length);
    }

    /*
     * create local fields
     */
    private byte[] data;

    /**
     * Data accessor
     *
     * @return data
     */
    public final byte[] getData()
    {
        return this.data;
    }
}
