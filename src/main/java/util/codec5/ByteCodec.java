package util.codec5;

/**
 * Helpers for reading and writing 32-bit integer numbers in
 * little-endian and big-endian form.
 */

public abstract class ByteCodec {

    /**
     * Reads an integer number in big-endian form.
     *
     * @param b      A byte array to read integer from.
     * @param offset An index in <i>b</i> where integer number starts.
     * @return An integer number.
     */

    public static int readIntBigEndian(final byte[] b, final int offset) {
        return (b[offset] << 24) |
                ((b[offset + 1] & 0xFF) << 16) |
                ((b[offset + 2] & 0xFF) << 8) |
                ((b[offset + 3] & 0xFF));
    }

    /**
     * Reads an integer number in little-endian form.
     *
     * @param b      A byte array to read integer from.
     * @param offset An index in <i>b</i> where integer number starts.
     * @return An integer number.
     */

    public static int readIntLittleEndian(final byte[] b, final int offset) {
        return ((b[offset] & 0xFF) |
                ((b[offset + 1] & 0xFF) << 8) |
                ((b[offset + 2] & 0xFF) << 16) |
                (b[offset + 3] << 24));
    }

    /**
     * Makes a big-endian chunk for an integer number.
     *
     * @param value  The value to write chunk for.
     * @param data   A byte array to write the chunk to.
     * @param offset An index in <i>data</i> where integer number slot starts.
     */

    public static void writeIntBigEndian(final int value, final byte[] data, final int offset) {
        data[offset] = (byte) (value >>> 24);
        data[offset + 1] = (byte) (value >>> 16);
        data[offset + 2] = (byte) (value >>> 8);
        data[offset + 3] = (byte) value;
    }
}
