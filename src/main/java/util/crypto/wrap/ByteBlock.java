package util.crypto.wrap;

import java.util.Arrays;

import util.codec5.Bytes;

/**
 * Simple ByteBlock implementation
 *
 */
public final class ByteBlock
{

    /**
     * Base constructor
     *
     * @param data Data array
     * @param kind Kind of the block
     */
    public ByteBlock(byte[] data, int kind)
    {
        this(data, kind, -1);
    }

    private ByteBlock(byte[] data, int kind, int marker)
    {
        this.data = Bytes.copy(data);
        this.kind = kind;
        // the marker argument is not used; the marker is always -1
        this.marker = -1;
    }

    /**
     * Get the type (or "kind") of the ByteBlock.
     *
     * @return the kind
     */
    public final int getKind()
    {
        return this.kind;
    }

    /*
     * create local fields
     */
    private int kind;
    private int marker;

    private byte[] data;

    @Override
    public final boolean equals(Object obj)
    {
        return !(obj instanceof ByteBlock) ? false
                : ((ByteBlock) obj).kind == this.kind &&
                Arrays.equals(this.data, ((ByteBlock) obj).data);
    }

    @Override
    public final int hashCode()
    {
        return kind ^ Bytes.hashOf(data);
    }

    /**
     * Get data value
     *
     * @return a copy of the data
     */
    public final byte[] copyData()
    {
        return Bytes.copy(data);
    }
}
