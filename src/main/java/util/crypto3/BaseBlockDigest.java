/*
 * Feeds input to a block digest in four-byte words, while subclasses supply processBlock,
 * writeLength and padBlock. processByte and processBytes fill the word buffer, pass each full word
 * to processBlock and count the bytes seen. finish adds a marker byte and zeros up to a word
 * boundary, then gives the bit length to writeLength before padBlock. reset clears the count and
 * the offset so an instance can be reused. The static stateA and stateB counters are shared by all
 * instances and stepped modulo 128 on each call, and their parity picks between branches.
 */
package util.crypto3;

abstract class BaseBlockDigest implements BlockDigest {
    private static int stateB = 1;
    private static int stateA = 0;
    /**
     * Holds one word of pending input, and bufferOffset counts its filled bytes, from 0 to 3
     * between calls.
     */
    private byte[] buffer = new byte[4];
    private int bufferOffset = 0;

    /**
     * Counts the bytes accepted since the last reset; finish turns this count into the bit length.
     */
    private long byteCount;
    private int hashCodeOf() {
        return super.hashCode();
    }
    /**
     * Called last by finish(), after the length has been written.
     */
    protected abstract void padBlock();

    /**
     * process the block
     */
    protected abstract void processBlock(byte[] buffer, int offset);

    /**
     * Receives the processed length computed by finish().
     */
    protected abstract void writeLength(long bitLength);

    protected BaseBlockDigest() {
    }

    /**
     * Processes a single byte.
     */
    public void processByte(byte b) {
        int i = stateB + 95;
        int i2 = i % 128;
        stateA = i2;
        int i3 = i % 2;
        byte[] bArr = this.buffer;
        int i4 = this.bufferOffset;
        // This works out to i4 + 1, since i4 ^ 1 plus twice (i4 & 1) always adds one: for i4 = 3,
        // 2 + 2 = 4.
        this.bufferOffset = (i4 ^ 1) + ((i4 & 1) << 1);
        bArr[i4] = b;
        // When the fourth byte lands, the word goes to processBlock at offset 0 and the offset
        // returns to 0, so the next byte never writes past the buffer.
        if (!(!((this.bufferOffset == bArr.length ? '\'' : 26) == '\''))) {
            int i5 = ((i2 | 57) << 1) - (i2 ^ 57);
            stateB = i5 % 128;
            if (i5 % 2 != 0) {
            }
            processBlock(bArr, 0);
            this.bufferOffset = 0;
            int i6 = stateB;
            int i7 = (i6 & 15) + (i6 | 15);
            stateA = i7 % 128;
            int i8 = i7 % 2;
        }
        this.byteCount++;
    }

    /**
     * Processes any number of bytes.
     */
    @Override
    public void processBytes(byte[] bytes, int offset, int length) {
        // First feeds single bytes until the word buffer is empty, so that later whole words read
        // from the array line up with bytes from earlier calls.
        while (true) {
            if (!(this.bufferOffset != 0)) {
                break;
            }
            int i = (stateB + 106) - 1;
            stateA = i % 128;
            if (i % 2 != 0) {
                ((BaseBlockDigest) null).hashCodeOf();
                throw null;
            }
            if (!(length > 0)) {
                break;
            } else {
                processByte(bytes[offset]);
                offset = offset - -1;
                length--;
            }
        }
        // While more than four bytes remain, whole words go to processBlock directly from the
        // caller's array; a remainder of exactly four is left to the byte loop.
        while ((length > this.buffer.length ? 'M' : '#') == 'M') {
            int i2 = (stateA + 58) - 1;
            stateB = i2 % 128;
            if ((!(i2 % 2 != 0) ? '\r' : (char) 23) == '\r') {
                processBlock(bytes, offset);
                byte[] bArr = this.buffer;
                offset = (offset & bArr.length) + (offset | bArr.length);
                length >>= bArr.length;
                this.byteCount -= this.buffer.length;
            } else {
                // offset - ~4 - 1 equals offset + 4, and ((length | -4) << 1) - (length ^ -4)
                // equals length - 4. For offset 0 and length 10 this gives offset 4 and length 6,
                // and byteCount rises by 4.
                processBlock(bytes, offset);
                byte[] bArr2 = this.buffer;
                offset = offset - ~bArr2.length - 1;
                length = ((length | (-bArr2.length)) << 1) - (length ^ (-bArr2.length));
                this.byteCount += this.buffer.length;
            }
            int i3 = stateA;
            int i4 = ((i3 | 97) << 1) - (i3 ^ 97);
            stateB = i4 % 128;
            int i5 = i4 % 2;
        }
        // The tail is at most one word, and processByte keeps bufferOffset and byteCount correct
        // for it.
        while (length > 0) {
            int i6 = stateA;
            int i7 = ((i6 & 15) << 1) + (i6 ^ 15);
            stateB = i7 % 128;
            if (i7 % 2 != 0) {
            }
            processByte(bytes[offset]);
            // The net step is offset + 1: for offset 5, (5 ^ 117) + ((5 & 117) << 1) = 112 + 10 =
            // 122, and 122 - 116 = 6.
            offset = (offset ^ 117) + ((offset & 117) << 1) - 116;
            length--;
        }
        int i8 = stateB;
        int i9 = (i8 ^ 125) + ((i8 & 125) << 1);
        stateA = i9 % 128;
        if (i9 % 2 != 0) {
            ((BaseBlockDigest) null).hashCodeOf();
            throw null;
        }
    }

    /**
     * Adds padding to the processed message and performs the last
     * transformation necessary on the data.
     */
    public void finish() {
        int i = stateB;
        int i2 = (i + 16) - 1;
        stateA = i2 % 128;
        // The length is taken before any padding byte, because processByte counts every byte it
        // gets. On the even branch byteCount << 3 is the bit length, so 10 bytes give 80.
        long j = i2 % 2 != 0 ? this.byteCount << 5 : this.byteCount << 3;
        // On the even branch -128 is the 0x80 byte that begins the padding.
        processByte((byte) (i2 % 2 != 0 ? 47 : -128));
        int i3 = stateA;
        int i4 = ((i3 ^ 57) + ((i3 & 57) << 1)) % 128;
        stateB = i4;
        int i5 = i4 % 2;
        // Adds zero bytes until the word is full and flushed; if the marker byte completed a word,
        // bufferOffset is already 0 and no zeros are added.
        while (!(this.bufferOffset == 0)) {
            int i6 = stateB;
            int i7 = (i6 | 61) << 1;
            int i8 = i7 - (i6 ^ 61);
            stateA = i8 % 128;
            int i9 = i8 % 2;
            processByte((byte) 0);
            int i10 = stateA;
            int i11 = ((i10 & 25) + (i10 | 25)) % 128;
            stateB = i11;
            int i12 = i11 % 2;
        }
        // writeLength runs only after the partial word is flushed, so the subclass has seen every
        // message word first.
        writeLength(j);
        padBlock();
        int i13 = stateA;
        int i14 = ((i13 | 51) << 1) - (i13 ^ 51);
        stateB = i14 % 128;
        int i15 = i14 % 2;
    }

    /**
     * Resets the byte count and the word buffer.
     */
    @Override
    public void reset() {
        int i = stateA + 85;
        stateB = i % 128;
        if (i % 2 == 0) {
        }
        // Clearing the count and the offset lets a reused instance start from an empty message.
        this.byteCount = 0L;
        this.bufferOffset = 0;
        int i2 = 0;
        while (true) {
            byte[] bArr = this.buffer;
            if ((i2 < bArr.length ? (char) 23 : '*') == '*') {
                int i3 = stateA;
                int i4 = (i3 ^ 115) + ((i3 & 115) << 1);
                stateB = i4 % 128;
                int i5 = i4 % 2;
                return;
            }
            int i6 = stateA + 115;
            stateB = i6 % 128;
            if (!(i6 % 2 == 0)) {
                bArr[i2] = 0;
                i2++;
            } else {
                bArr[i2] = 1;
                i2 = ((i2 | 96) << 1) - (i2 ^ 96);
            }
            int i10 = stateB;
            int i11 = ((i10 & 93) + (i10 | 93)) % 128;
            stateA = i11;
            int i12 = i11 % 2;
        }
    }

    @Override
    public int getBlockLength() {
        int i = stateA;
        int i2 = (i + 106) - 1;
        int i3 = i2 % 128;
        stateB = i3;
        int i4 = i2 % 2;
        int i5 = (i3 ^ 49) + ((i3 & 49) << 1);
        stateA = i5 % 128;
        if (i5 % 2 != 0) {
            ((BaseBlockDigest) null).hashCodeOf();
            throw null;
        }
        // This is a fixed 64, separate from the four-byte word buffer used above.
        return 64;
    }
}
