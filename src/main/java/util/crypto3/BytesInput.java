package util.crypto3;

final class BytesInput implements DataSource {
    private static int flagC = 1;
    private static int flagD = 0;
    private byte[] data;

    /**
     * Wrap a byte buffer.
     */
    public BytesInput(byte[] data) {
        this(data, 0, data.length);
    }

    /**
     * Wrap a byte buffer.
     */
    public BytesInput(byte[] data, int offset, int length) {
        this.data = new byte[length];
        CryptoUtils.copyBytes(data, offset, this.data, 0, length);
    }

    /**
     * Return the byte array wrapped by this input.
     *
     * @return the byte array
     */
    public final byte[] getData() {
        int i = flagC;
        int i2 = (i ^ 87) + ((i & 87) << 1);
        int i3 = i2 % 128;
        flagD = i3;
        int i4 = i2 % 2;
        byte[] bArr = this.data;
        int i5 = (i3 ^ 81) + ((i3 & 81) << 1);
        flagC = i5 % 128;
        int i6 = i5 % 2;
        return bArr;
    }
}
