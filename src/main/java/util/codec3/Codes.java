package util.codec3;

/**
 * Sizes of the tag and length fields of an encoding.
 */
final class Codes {

    private Codes() {
    }

    /**
     * Bytes of the length field for a content of the given length.
     */
    static int lengthFieldSize(int length) {
        int count = 1;
        if (length > 127) {
            int size = 1;
            int value = length;
            while ((value >>>= 8) != 0) {
                size++;
            }
            count += size;
        }
        return count;
    }

    /**
     * Bytes of the tag field for the given tag number.
     */
    static int tagFieldSize(int tagNo) {
        int length = 1;
        if (tagNo >= 31) {
            if (tagNo < 128) {
                length++;
            } else {
                byte[] stack = new byte[5];
                int pos = stack.length;
                stack[--pos] = (byte) (tagNo & 0x7F);
                do {
                    tagNo >>= 7;
                    stack[--pos] = (byte) (tagNo & 0x7F | 0x80);
                } while (tagNo > 127);
                length += stack.length - pos;
            }
        }
        return length;
    }
}
