package util.bytes;

import android.text.TextUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.stringdecode.HexCodec;
import util.crypto4.CipherTables;

/**
 * TlvParser parses tlvs (tag, length, value) sequentially or with parsed byte array returned.
 */
public class TlvParser {

    private static final String className = TlvParser.class.getName();

    /**
     * Builds a map from each requested tag to its first value in tlvList, scanning the whole list
     * once per tag. Keys are ByteBuffer wrappers because ByteBuffer equals and hashCode compare
     * content, while a raw byte[] key would compare by identity; a tag repeated in the arguments
     * therefore yields one entry.
     */
    public static Map<ByteBuffer, SealedData> parseTlvMap(byte[] tlvList, byte[] ...tags) {
        ByteUtils.requireNonNull(tlvList);

        Map<ByteBuffer, SealedData> map = new HashMap<>(tags.length);
        int tlvListLength = tlvList.length;

        // A requested tag that never appears in tlvList gets no entry, so the map can be smaller
        // than tags.
        for (int index = 0; index < tags.length; index++) {
            byte[] tag = tags[index];
            ByteUtils.requireNonNull(tag);

            int position = 0;
            int skip;
            while (position < tlvListLength) {

                byte tempByte = tlvList[position];

                // Tag width rule: a first byte whose low nibble is 0xF (e.g. 0x1F, 0xAF) starts a
                // two-byte tag, except 0x0F, which stands alone.
                if (tempByte != 0x0f && (tempByte & 0x0f) == 0x0f) {
                    // tag -> 2bytes (0x.f, except 0x0f itself)
                    skip = 2;
                } else {
                    skip = 1;
                }

                // Stops unless at least one byte remains after the tag for the length field.
                if (skip >= tlvListLength - position) {
                    break;
                }

                byte[] tempTag = new byte[skip]; // tag
                System.arraycopy(tlvList, position, tempTag, 0, skip);
                position += skip;

                int length = ByteUtils.bytesToInt(new byte[]{0, 0, 0, tlvList[position++]});

                // Stops at the first element whose value would run past the end of the list, so
                // later elements are never reached.
                if (length < 0 || length > tlvListLength - position) {
                    break;
                }

                if (Arrays.equals(tag, tempTag)) {
                    byte[] value = new byte[length];
                    System.arraycopy(tlvList, position, value, 0, length);

                    SealedData sd = new SealedData(tag, value);
                    // The key wraps the caller's tag array rather than a copy, so changing that
                    // array afterwards changes the key's content.
                    map.put(ByteBuffer.wrap(tag), sd);
                    // Only the first occurrence of a tag is kept.
                    break;
                }

                position += length;
            }
        }

        return map;
    }

    /**
     * Returns the values in HashMap iteration order, not in the order of the tags argument, and
     * only for tags that were found.
     */
    public static SealedData[] parseTlvArray(byte[] tlvList, byte[] ...tags) {
        SealedData[] arrays;
        Map<ByteBuffer, SealedData> map = parseTlvMap(tlvList, tags);
        arrays = new SealedData[map.size()];
        map.size();
        map.values().toArray(arrays);
        return arrays;
    }

    /**
     * Single-byte tags and single-byte lengths only; returns null when the tag is absent, unlike
     * findTlvBySequence, which returns an empty SealedData.
     */
    public static SealedData findTlv(byte[] tlvList, byte tag) {
        ByteUtils.requireNonNull(tlvList);
        int tlvListLength = tlvList.length;
        int position = 0;
        SealedData result = null;

        // Both the tag byte and the length byte must exist before reading them.
        while (position + 1 < tlvListLength) {
            byte tempTag = tlvList[position++];
            // Masking gives an unsigned length of 0..255; e.g. 0x92 reads as 146, not -110.
            int length = tlvList[position++] & 0xFF;

            if (length > tlvListLength - position) {
                break;
            }

            if (tag == tempTag) { // Found target tag
                byte[] value = new byte[length];
                System.arraycopy(tlvList, position, value, 0, length);
                result = new SealedData(tag, value);
                break;
            }

            position += length; //Shift tlv unprocessed.
        }

        return result;
    }

    /**
     * Searches the tlv list from its start for a tag equal to the given sequence.
     *
     * @param tlvList tlv list bytes.
     * @param sequence tag bytes
     * @return the first SealedData matches with the searching sequence, or an empty SealedData.
     */
    public static SealedData findTlvBySequence(byte[] tlvList, byte[] sequence) {
        ByteUtils.requireNonNull(sequence);
        ByteUtils.requireNonNull(tlvList);
        int tlvListLength = tlvList.length;
        int sequenceLength = sequence.length;
        int position = 0;
        SealedData result = null;
        // Every element is read as having a tag exactly sequence.length bytes wide, so this works
        // only when all tags in the list share that width. An empty sequence matches the first
        // element.
        byte[] value = new byte[sequenceLength];

        while (position + 1 < tlvListLength) {
            // Needs room for the whole tag plus its length byte.
            if (sequenceLength >= tlvListLength - position) {
                break;
            }
            for (int i = 0; i < sequenceLength; i++) {
                value[i] = tlvList[position++];
            }
            int length = tlvList[position++] & 0xFF;

            if (length > tlvListLength - position) {
                break;
            }

            if (Arrays.equals(sequence, value)) { // Found target tag
                byte[] newSequence = new byte[length];
                System.arraycopy(tlvList, position, newSequence, 0, length);
                result = new SealedData(sequence, newSequence);
                break;
            }

            position += length; //Shift tlv unprocessed.
        }
        if (null == result) {
            result = new SealedData(new byte[0], new byte[0]);
        }
        return result;
    }

    /**
     * initialPosition must be the start of an element; out of range returns an empty SealedData.
     */
    public static SealedData findTlvAt(byte[] tlvList, byte[] sequence, int initialPosition) {
        if (initialPosition < 0 || initialPosition >= tlvList.length) {
            return new SealedData(new byte[0], new byte[0]);
        }
        ByteUtils.requireNonNull(sequence);
        ByteUtils.requireNonNull(tlvList);
        int tlvListLength = tlvList.length;
        int sequenceLength = sequence.length;
        int position = initialPosition;
        SealedData result = null;
        byte[] value = new byte[sequenceLength];

        while (position + 1 < tlvListLength) {
            if (sequenceLength >= tlvListLength - position) {
                break;
            }
            for (int i = 0; i < sequenceLength; i++) {
                value[i] = tlvList[position++];
            }
            int length = tlvList[position++] & 0xFF;

            if (length > tlvListLength - position) {
                break;
            }

            if (Arrays.equals(sequence, value)) { // Found target tag
                byte[] newValue = new byte[length];
                System.arraycopy(tlvList, position, newValue, 0, length);
                result = new SealedData(sequence, newValue);
                break;
            }

            position += length; //Shift tlv unprocessed.
        }
        if (null == result) {
            result = new SealedData(new byte[0], new byte[0]);
        }
        return result;
    }

    /**
     *
     * @param tlvList A full tlv list bytes.
     * @param length Before parsing this TLV structure, truncate it to this [length]
     * @param tag If the specified tag is found, return it
     * @return the SealedData of the specified tag, or an empty array.
     */
    public static SealedData[] parseTlvsTruncated(byte[] tlvList, int length, byte tag) {
        // A length at or beyond the array size leaves the list whole; a negative length makes new
        // byte[] throw NegativeArraySizeException. An element cut by truncation fails its length
        // check and ends parsing.
        if (length < tlvList.length) {
            byte[] newTlvList = new byte[length];
            System.arraycopy(tlvList, 0, newTlvList, 0, length);
            tlvList = newTlvList;
        }
        return TlvParser.parseTlvs(tlvList, tag);
    }

    /**
     *
     * @param tlvList A full tlv list bytes.
     * @param tag If the specified tag is found, return it
     * @return the SealedData of the specified tag, or an empty array.

     */
    public static SealedData[] parseTlvs(byte[] tlvList, byte tag) {
        // Collects every element with the tag, in data order, until the first element whose length
        // overruns the list.
        ByteUtils.requireNonNull(tlvList);
        int tlvListLength = tlvList.length;
        List<SealedData> list = new ArrayList<>();
        int position = 0;

        while (position + 1 < tlvListLength) {
            byte tempTag = tlvList[position++];
            int length = tlvList[position++] & 0xFF;

            if (length > tlvListLength - position) {
                break;
            }

            if (tag == tempTag) { // Found target tag
                byte[] value = new byte[length];
                System.arraycopy(tlvList, position, value, 0, length);
                list.add(new SealedData(tag, value));
            }

            position += length; //Shift tlv unprocessed.
        }

        SealedData[] result = new SealedData[list.size()];
        for (int i = 0; i < list.size(); i++) {
            result[i] = list.get(i);
            ByteUtils.requireNonNull(result[i].getPlain());
        }
        list.clear();

        return result;
    }

    /**
     * Replaces the value of the specified tag with a new value, which may have a different length.
     *
     * <pre>
     * In:
     * <p>
     *     TLV data to be replaced; Specified tag ; New TLV Value of the specified tag
     * </p>
     *
     * Out:
     * <p>
     *     New TLV data
     * </p>
     * </pre>
     */
    public static byte[] replaceTlvValue(byte[] originTlvList, byte[] searchingTag, byte[] value) {
        ByteUtils.requireNonNull(originTlvList);
        ByteUtils.requireNonNull(searchingTag);
        ByteUtils.requireNonNull(value);

        if (null == originTlvList || null == searchingTag || null == value) {
            return originTlvList;
        }

        // An empty value leaves the list untouched, so a value cannot be shrunk to zero length
        // here.
        if (originTlvList.length == 0 || searchingTag.length == 0 || value.length == 0) {
            return originTlvList;
        }

        int originalValueLength;
        byte[] result;

        /* 0. Found and then copy the TLV value from originTlvList */
        int tagIndex = indexOfTag(originTlvList, searchingTag);
        // indexOfTag reads two-byte tags when the low five bits of the first byte are all set, but
        // the length here is always one byte, right after the tag.
        if (tagIndex < 0 || tagIndex + searchingTag.length >= originTlvList.length) {
            return originTlvList;
        }
        // Worked example: list 8A 02 92 68 84, tag 8A, value 01 02 03 gives tagIndex 0, old length
        // 2, valueIndex 2, old value end 4, postfix 1, so result is 6 bytes: 8A 03 01 02 03 84.
        originalValueLength = originTlvList[tagIndex + searchingTag.length] & 0xFF;

        /* 1. Prepare Prefix */
        int valueIndex = tagIndex + searchingTag.length + 1;

        /* 2. Prepare MidFix */
        int newValueLength = value.length;

        /* 3. Prepare Postfix */
        int originValueEndIndex = valueIndex + originalValueLength;
        // Guards against a length byte that claims more bytes than the list holds.
        if (originValueEndIndex > originTlvList.length) {
            return originTlvList;
        }

        /* 4. Fusion/Merge Prefix, MidFix and Postfix to obtain a new tlv array */
        int postfixValueLength = originTlvList.length - originValueEndIndex;
        int resultLength = valueIndex // Prefix
                + newValueLength // MidFix
                + postfixValueLength; // Postfix

        // A new array is built, so the caller's list is unchanged; every early return hands back
        // the original reference instead. Only the length byte directly after the tag is
        // rewritten, and value must be at most 255 bytes to fit it.
        result = new byte[resultLength];

        // Clone prefix
        System.arraycopy(originTlvList, 0, result, 0, valueIndex);

        // Clone midFix
        System.arraycopy(value, 0, result, valueIndex, newValueLength);

        // set new tlv value length
        result[valueIndex - 1] = (byte)value.length;

        // Clone postfix
        System.arraycopy(originTlvList, originValueEndIndex, result, valueIndex + newValueLength, postfixValueLength);

        return result;
    }

    /**
     * Overwrites the value of the specified tag in place; the new value must have the old value's length.
     */
    public static byte[] writeTlvValue(byte[] originTlvList, byte[] searchingTag, byte[] value) {
        // Writes into originTlvList itself and returns the same array; the element's size is
        // unchanged.
        ByteUtils.requireNonNull(originTlvList);
        ByteUtils.requireNonNull(searchingTag);
        ByteUtils.requireNonNull(value);

        if (null == originTlvList || null == searchingTag || null == value) {
            return originTlvList;
        }

        if (originTlvList.length == 0 || searchingTag.length == 0 || value.length == 0) {
            return originTlvList;
        }

        /* 0. Found TLV value from originTlvList */
        int tagIndex = indexOfTag(originTlvList, searchingTag);
        if (tagIndex < 0 || tagIndex + searchingTag.length >= originTlvList.length) {
            return originTlvList;
        }
        int originalValueLength = originTlvList[tagIndex + searchingTag.length] & 0xFF;

        // The exception message is produced by decrypt at throw time.
        if (originalValueLength != value.length) {
            throw new IllegalArgumentException(decrypt(new int[]{-387725161, -2003035326, 152914197,
                    1046260969, -996379350, 1295458549, 286156642, 169542574, 1955185196, -1429962227,
                    -1262894494, -626443723}, 23 - TextUtils.getOffsetAfter("", 0)).intern());
        }

        int index = tagIndex + searchingTag.length + 1;
        if (value.length > originTlvList.length - index) {
            return originTlvList;
        }
        System.arraycopy(value, 0, originTlvList, index, value.length);

        ByteUtils.requireNonNull(originTlvList);
        return originTlvList;
    }

    /**
     * Collects in data order; each element is added at most once even if its tag appears several
     * times in tags.
     */
    public static SealedData[] parseTlvsByTags(byte[] tlvList, byte[] tags) {
        Arrays.toString(tags);

        ByteUtils.requireNonNull(tlvList);
        int tlvListLength = tlvList.length;
        List<SealedData> list = new ArrayList<>();
        int position = 0;

        while (position + 1 < tlvListLength) {
            byte tempTag = tlvList[position++];
            int length = tlvList[position++] & 0xFF;

            if (length > tlvListLength - position) {
                break;
            }

            boolean found = false;
            for (byte tag : tags) {
                if (found) {
                    break;
                }
                if (tag == tempTag) { // Found target tag
                    byte[] value = new byte[length];
                    System.arraycopy(tlvList, position, value, 0, length);
                    list.add(new SealedData(tag, value));
                    found = true;
                }
            }
            position += length; //Shift tlv unprocessed.
        }

        SealedData[] result = new SealedData[list.size()];
        for (int i = 0; i < list.size(); i++) {
            result[i] = list.get(i);
            ByteUtils.requireNonNull(result[i].getPlain());
        }
        list.clear();

        return result;
    }

    /**
     * Searches the tag in the TLV data, descending into constructed tags.
     *
     * @param tlvData Byte array formatted in Tag-Length-Value structure
     * @param searchTag the tag to be searched.
     * @return Value formatted in byte array, or an empty array if the tag is not found
     */
    public static byte[] findValueByTag(byte[] tlvData, byte[] searchTag) {
        int i = 0;

        while (i < tlvData.length) {  // determine if tag is one or two bytes long
            byte[] tag;
            // BER tag rule: low five bits all set means a two-byte tag.
            if ((tlvData[i] & (byte) 0x1F) == (byte) 0x1F) { // Tag length is longer than 1 bytes
                if (i + 2 > tlvData.length) {
                    break;
                }
                tag = new byte[2];
                System.arraycopy(tlvData, i, tag, 0, 2);
                i += 2;
            } else {
                tag = new byte[1];
                System.arraycopy(tlvData, i, tag, 0, 1);
                i++;
            }

            if (i >= tlvData.length) {
                break;
            }
            // Short form: with bit 0x80 clear this byte is the length itself, 0..127.
            int len = tlvData[i];

            // Long form: the low seven bits give how many length bytes follow.
            if ((len & (byte) 0x80) != 0) { //  Length is longer than 1 bytes
                byte[] tempArrayLen = new byte[]{(byte) (len & (byte) 0x7F)}; // initial byte of value length (MSB discarded)
                int numOfLenBytes = Integer.parseInt(HexCodec.hexEncode(tempArrayLen), 16); // integer value of number of following bytes to read to get length of data
                int lenIndex = i + 1;
                if (lenIndex > tlvData.length - numOfLenBytes) {
                    break;
                }
                byte[] dst = new byte[numOfLenBytes];
                System.arraycopy(tlvData, lenIndex, dst, 0, numOfLenBytes);
                i = lenIndex + numOfLenBytes;
                try {
                    len = Integer.parseInt(HexCodec.hexEncode(dst), 16);
                } catch (NumberFormatException e) {
                    break;
                }

            } else {
                i++;
            }
            if (len < 0 || len > tlvData.length - i) {
                break;
            }
            byte[] value = new byte[len];
            System.arraycopy(tlvData, i, value, 0, len);
            i += len;
            // A matched element with an empty value returns an empty array, the same as not found.
            if (Arrays.equals(tag, searchTag)) {
                HexCodec.hexEncode(tag);
                HexCodec.hexEncode(value);
                return value;
            }
            // constructed tag: search the nested TLV data
            if ((tag[0] & (byte) 0x20) == (byte) 0x20) {

                // Bit 0x20 of the first tag byte marks a constructed element whose value is itself
                // TLV data, searched depth-first.
                HexCodec.hexEncode(tag);
                byte[] nestedValue = TlvParser.findValueByTag(value, searchTag);

                // An empty nested result counts as not found, so the search goes on with the next
                // sibling.
                if (nestedValue != null && nestedValue.length > 0) {
                    return nestedValue;
                }
            }
        }
        return new byte[0];
    }

    /**
     *
     * Input:
     * <pre>
     * tlvList: 8A02926884
     * searchingTag 8A
     * </pre>
     *
     * Output:
     * <pre>
     * 0
     * </pre>
     *
     * @param tlvList tlvList
     * @param searchingTag tag
     * @return position of searchingTag if searchingTag exists in tlvList, otherwise -1.
     */
    public static int indexOfTag(byte[] tlvList, byte[] searchingTag) {
        // An outer tag is compared before anything nested in its value, so the first match in data
        // order wins.
        int i = 0;
        // either a one or two byte tag
        byte[] tag;

        if (null == tlvList || null == searchingTag) {
            return -1;
        }
        if (tlvList.length == 0 || searchingTag.length == 0) {
            return -1;
        }
        while (i < tlvList.length) {
            if ((tlvList[i] & (byte)0x1f) == (byte)0x1f) {
                if (i + 2 > tlvList.length) {
                    return -1;
                }
                tag = new byte[2];
                System.arraycopy(tlvList, i, tag, 0, 2);
            } else {
                tag = new byte[1];
                System.arraycopy(tlvList, i, tag, 0, 1);
            }

            if (Arrays.equals(tag, searchingTag)) {
                return i;
            }

            if ((tlvList[i] & (byte)0x1f) == (byte)0x1f) {
                i += 2;
            } else {
                // if single-byte tag, set i to next position in TLV
                i++;
            }
            // determine if length field is one- or multi-byte long
            if (i >= tlvList.length) {
                return -1;
            }
            int len = tlvList[i];

            if ((len & (byte) 0x80) != 0) {
                byte[] tempArrayLen = new byte[]{(byte) (len & (byte) 0x7F)}; // initial byte of value length (MSB discarded)
                int numOfLenBytes = Integer.parseInt(HexCodec.hexEncode(tempArrayLen), 16); // integer value of number of following bytes to read to get length of data
                int lenIndex = i + 1;
                if (lenIndex > tlvList.length - numOfLenBytes) {
                    return -1;
                }
                byte[] dst = new byte[numOfLenBytes];
                System.arraycopy(tlvList, lenIndex, dst, 0, numOfLenBytes);
                i = lenIndex + numOfLenBytes;
                try {
                    len = Integer.parseInt(HexCodec.hexEncode(dst), 16);
                } catch (NumberFormatException e) {
                    return -1;
                }

            } else {
                i++;
            }

            if (len < 0 || len > tlvList.length - i) {
                return -1;
            }
            byte[] value = new byte[len];
            System.arraycopy(tlvList, i, value, 0, len);

            // if tag and value fields are followed by another TLV,
            // pass that data to a recursive call to look in the embedded TLV
            if ((tag[0] & (byte)0x20) == (byte)0x20) {
                int index = indexOfTag(value, searchingTag);

                if (index != -1) {
                    // The nested index is relative to value, which starts at i in tlvList, so
                    // adding i makes it an index into tlvList.
                    return index + i;
                }
            }
            i = i + len;
        }

        return -1;
    }

    /**
     * Decodes an obfuscated string with the key table (16-round Feistel block decoding).
     */
    private static String decrypt(int[] data, int length) {
        String result;
        // The block index and both halves live in static CipherTables fields, so all use of them
        // must hold tableLock.
        synchronized (CipherTables.tableLock) {
            char[] block = new char[4];
            // Two chars per int: each pair of ints is one 64-bit block giving four chars, so
            // data.length must be even and length at most data.length * 2.
            char[] chars = new char[data.length << 1];
            // reverseSubkeys works on this copy, leaving keyTable itself untouched across calls.
            int[] subkeys = keyTable.clone();
            CipherTables.blockIndex = 0;
            while (CipherTables.blockIndex < data.length) {
                block[0] = (char) (data[CipherTables.blockIndex] >> 16);
                block[1] = (char) data[CipherTables.blockIndex];
                block[2] = (char) (data[CipherTables.blockIndex + 1] >> 16);
                block[3] = (char) data[CipherTables.blockIndex + 1];
                CipherTables.leftHalf = (block[0] << 16) + block[1];
                CipherTables.rightHalf = (block[2] << 16) + block[3];
                CipherTables.reverseSubkeys(subkeys);
                for (int round = 0; round < 16; round++) {
                    CipherTables.rightHalf = CipherTables.roundFunction(CipherTables.leftHalf ^= subkeys[round]) ^ CipherTables.rightHalf;
                    int swap = CipherTables.leftHalf;
                    CipherTables.leftHalf = CipherTables.rightHalf;
                    CipherTables.rightHalf = swap;
                }
                int swap = CipherTables.leftHalf;
                CipherTables.leftHalf = CipherTables.rightHalf;
                CipherTables.rightHalf = swap;
                // After the 16 rounds, subkeys 16 and 17 are mixed into the halves, which is why
                // the table holds 18 entries.
                CipherTables.rightHalf = swap ^ subkeys[16];
                CipherTables.leftHalf ^= subkeys[17];
                block[0] = (char) (CipherTables.leftHalf >>> 16);
                block[1] = (char) CipherTables.leftHalf;
                block[2] = (char) (CipherTables.rightHalf >>> 16);
                block[3] = (char) CipherTables.rightHalf;
                CipherTables.reverseSubkeys(subkeys);
                chars[CipherTables.blockIndex << 1] = block[0];
                chars[(CipherTables.blockIndex << 1) + 1] = block[1];
                chars[(CipherTables.blockIndex << 1) + 2] = block[2];
                chars[(CipherTables.blockIndex << 1) + 3] = block[3];
                CipherTables.blockIndex += 2;
            }
            // Characters past length are dropped.
            result = new String(chars, 0, length);
        }
        return result;
    }

    static {
        // Static initializers run in source order; the later keyTable declaration has no
        // initializer, so the table assigned here stays in place for decrypt.
        initKeyTable();
    }

    static void initKeyTable() {

        keyTable = new int[]{823895951, -1702970835, -628508529, -699905750, -1722851607, 1394460533, 1398113117, 334662072,
                177549208, 1346590348, 236159264, 1858712284, -1328731323, 924928525, 2045290328, -663928744,
                1260039270, -1349343815}
        ;
    }

    private static int[] keyTable;


}
