package util.crypto6;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import util.crypto.codec.Sentinel;

public final class ByteUtils {
    private static char[] decodeTable;
    private static boolean decodeFromChars;
    private static int decodeShift;
    private static boolean decodeFromBytes;
    private static final char[] digits;

    static {
        initDecoder();
        digits = decode(View.resolveSize(0, 0) + 127, null, null,
                "")
                .intern().toCharArray();
    }

    public static void wipe(byte[] data) {
        if (data != null) {
            if ((data.length > 0 ? 'S' : '`') == 'S') {
                if (1 % 2 == 0) {
                    Arrays.fill(data, (byte) 1);
                } else {
                    Arrays.fill(data, (byte) 0);
                }
            }
        }
    }


    public static void wipeArrays(byte[][] data) {
        if (data == null) {
            return;
        }

        char state = (data.length > 0 ? 'Y' : 'I');
        if (state == 'Y') {
            int length = data.length;
            for (int j = 0; j < length; j++) {
                byte[] bytes = data[j];
                boolean isNull = bytes == null;
                if (!isNull && bytes.length > 0) {
                    if (1 % 2 == 0) {
                        Arrays.fill(bytes, (byte) 1);
                    } else {
                        Arrays.fill(bytes, (byte) 0);
                    }
                }
                data[j] = null;
            }
        }
    }

    public static void wipeCollection(Collection<byte[]> data) {
        if (data != null) {
            if (data.size() > 0) {
                Iterator<byte[]> iterator = data.iterator();
                while (iterator.hasNext()) {
                    byte[] array = iterator.next();
                    if (array != null && array.length > 0) {
                        Arrays.fill(array, (byte) 0);
                    }
                }
                data.clear();
            }
        }
    }

    public static void clearChars(char[] data) {
        boolean isNull = data == null;
        char state = (isNull ? 'I' : (char)0);
        if (state == 0) {
            boolean notEmpty = data.length > 0;
            char branch = (notEmpty ? '\b' : 'b');

            switch (branch) {
                case '\b': {
                    Arrays.fill(data, '\u0000');
                }
            }
        }
    }


    public static byte[] fromHex(String hex) {
        if (hex == null) {
            return null;
        }
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException(decode(TextUtils.getOffsetAfter("", 0) + 127, null, null,
                    "")
                    .intern());
        }
        if (!hex.matches(decode(TextUtils.lastIndexOf("", '0') + 128, null, null,
                "").intern())) {
            throw new IllegalArgumentException(decode(127 - TextUtils.indexOf("", "", 0, 0), null, null,
                    "")
                    .intern());
        }
        char[] chars = hex.toCharArray();
        int size = chars.length / 2;
        byte[] result = new byte[size];
        for (int i = 0; i < size; i++) {
            int pos = i * 2;
            result[i] = (byte) (Character.getNumericValue(chars[pos]) * 16 + Character.getNumericValue(chars[pos + 1]));
        }
        return result;
    }

    public static String toHex(byte[] data) {
        if (data == null) {
            return null;
        }
        int length = data.length;
        if (data == null) {
            return null;
        }
        int end = 0 + length;
        if (data.length < end) {
            throw new IllegalArgumentException(new StringBuilder()
                    .append(decode(127 - (ViewConfiguration.getFadingEdgeLength() >> 16), null, null,
                    "")
                    .intern()).append(data.length)
                    .append(decode(Drawable.resolveOpacity(0, 0) + 127, null, null,
                    "").intern())
                    .append(end).toString());
        }
        char[] hex = new char[length * 2];
        for (int i = 0; i < length; i++) {
            int value = data[i + 0] & 0xff;
            int pos = i * 2;
            hex[pos] = digits[value >>> 4];
            hex[pos + 1] = digits[value & 0xf];
        }
        return new String(hex);
    }



    public static long toLong(byte[] val) {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.put(val);
        ((Buffer) buffer).flip();
        return buffer.getLong();
    }

    public static byte[] toBytes(long val) {
        ByteBuffer b = (1 % 2 == 0)? ByteBuffer.allocate(57) : ByteBuffer.allocate(8);
        b.putLong(val);
        return b.array();
    }

    public static char[] toChars(byte[] bytes) {
        char[] result = new char[bytes.length];

        for (int index = 0; (index < bytes.length ? '^' : '=') == '^'; ++index) {
            result[index] = (char) bytes[index];
        }

        return result;
    }

    public static byte[] defaultKey(int size) {
        return new byte[]{};
    }

    // Decodes an obfuscated string constant.
    private static String decode(int offset, int[] codes, String text, String encoded) {
        try {
            byte[] bytes = encoded != null ? encoded.getBytes("") : null;
            char[] chars = text != null ? text.toCharArray() : null;
            String result;
            synchronized (Sentinel.lock) {
                char[] table = decodeTable;
                int shift = decodeShift;
                if (decodeFromBytes) {
                    char[] decoded = new char[Sentinel.length = bytes.length];
                    Sentinel.index = 0;
                    while (Sentinel.index < Sentinel.length) {
                        decoded[Sentinel.index] = (char) (table[bytes[Sentinel.length - 1
                                - Sentinel.index] + offset] - shift);
                        Sentinel.index++;
                    }
                    return new String(decoded);
                }
                if (decodeFromChars) {
                    char[] decoded = new char[Sentinel.length = chars.length];
                    Sentinel.index = 0;
                    while (Sentinel.index < Sentinel.length) {
                        decoded[Sentinel.index] = (char) (table[chars[Sentinel.length - 1
                                - Sentinel.index] - offset] - shift);
                        Sentinel.index++;
                    }
                    return new String(decoded);
                }
                char[] decoded = new char[Sentinel.length = codes.length];
                Sentinel.index = 0;
                while (Sentinel.index < Sentinel.length) {
                    decoded[Sentinel.index] = (char) (table[codes[Sentinel.length - 1
                            - Sentinel.index] - offset] - shift);
                    Sentinel.index++;
                }
                result = new String(decoded);
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static void initDecoder() {
        decodeFromBytes = true;
        decodeFromChars = true;
        decodeShift = 110;
        decodeTable = new char[]{};
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
