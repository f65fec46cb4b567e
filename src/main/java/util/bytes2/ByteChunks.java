/*
 * Collects up to two byte arrays and merges them into one buffer with
 * LengthPrefixCodec.encryptAll, tagging the first part with id 1 and the second with id 2. Callers
 * set the parts with setFirst and setSecond before calling combine. Each non-empty part raises
 * count, and combine uses count to size the id and data arrays it passes to the codec.
 */
package util.bytes2;

import util.bytes.ByteUtils;
import util.stringdecode.LengthPrefixCodec;

/**
 * 用于将多部分字节数据合并的工具类。
 */
public class ByteChunks {
    private static int index = 1;
    private static final String EMPTY = "";
    private static int cursor;
    static {
        // With index starting at 1, i is 18, so cursor becomes 18 and the odd branch is skipped.
        int i = index + 17;
        cursor = i % 128;
        if (i % 2 != 0) {
            ((ByteChunks) null).superHashCode();
            throw null;
        }
    }

    private byte[] first;
    private byte[] second;

    /**
     * Number of non-empty parts passed to the setters so far. It sizes the arrays in combine, and
     * a value of zero skips encoding.
     */
    private int count;


    public void setFirst(byte[] first) {
        index = (cursor + 23) % 128;
        // A null or empty array never raises count, so it takes no slot in combine.
        if (first == null || first.length == 0) {
            this.first = new byte[0];
            index = (cursor + 21) % 128;
        } else {
            this.first = first.clone();
            count = count + 1;
            cursor = (index + 67) % 128;
        }

        this.first = first;
    }

    /**
     * 设置第二部分数据。
     *
     * @param second 第二部分数据
     */
    public void setSecond(byte[] second) {
        cursor = (index + 83) % 128;
        if (second == null || second.length == 0) {
            this.second = new byte[0];
            cursor = (index + 111) % 128;
        } else {
            this.second = second.clone();
            count = count + 1;
            cursor = (index + 93) % 128;
        }

        this.second = second;
        cursor = (index + 19) % 128;
    }

    /**
     * 将两部分的字节数组合并。
     *
     * @return 合并后的字节数组
     */
    public byte[] combine() {
        // Both arrays have one slot per non-empty part, so with only the second part set they have
        // length 1.
        byte[][] ids = new byte[count][];
        byte[][] data = new byte[count][];
        int pos = 0;
        // The first part goes into slot 0 with id 1 only when it is non-empty, and pos then points
        // at the next free slot. When the first part is empty, the second part lands in slot 0.
        if (first != null) {
            index = (cursor + 85) % 128;
            if (first.length > 0) {
                ids[pos] = new byte[]{1};
                data[pos] = first;
                pos++;
            }
        }
        if (second != null) {
            index = (cursor + 31) % 128;
            if (second.length > 0) {
                ids[pos] = new byte[]{2};
                data[pos] = second;
            }
        }
        // When count is zero no encoding runs, and result is still null when the wipe call is
        // reached.
        byte[] result = null;
        if (count > 0) {
            cursor = (index + 105) % 128;
            // The two arrays are parallel, with ids[k] tagging data[k].
            result = LengthPrefixCodec.encryptAll(ids, data);
            index = (cursor + 53) % 128;
        }
        ByteUtils.wipe(result);
        index = (cursor + 115) % 128;
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }

}
