package util.asn1.codec;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import util.archive.ASN1Object;
import util.archive.CipherSpec;
import util.archive.DEROctetString;
import util.archive.Encodable;
import util.crypto4.DecodeTables;

public final class ExtensionsBuilder {
    private static int lastIndex;
    private static int nextIndex = 1;
    private Hashtable entries = new Hashtable();
    private Vector order = new Vector();

    public final void addExtension(CipherSpec cipherSpec, boolean critical, Encodable encodable) throws IOException {
        int i = nextIndex + 45;
        lastIndex = i % 128;
        ASN1Object primitive = encodable.toASN1Primitive();
        byte[] encodeString;
        if (i % 2 != 0) {
            encodeString = primitive.encodeString(decode((byte) (115 >> KeyEvent.normalizeMetaState(0)), "", KeyEvent.normalizeMetaState(0) * 5).intern());
        } else {
            encodeString = primitive.encodeString(decode((byte) (103 - KeyEvent.normalizeMetaState(0)), "", 3 - KeyEvent.normalizeMetaState(0)).intern());
        }
        putExtension(cipherSpec, critical, encodeString);
        int i2 = nextIndex + 49;
        lastIndex = i2 % 128;
        int i3 = i2 % 2;
    }

    public final void putExtension(CipherSpec cipherSpec, boolean critical, byte[] value) {
        int i = lastIndex + 103;
        nextIndex = i % 128;
        boolean z2 = i % 2 == 0;
        Hashtable hashtable;
        if (z2) {
            if (this.entries.containsKey(cipherSpec)) {
                throw new IllegalArgumentException(new StringBuilder(decode((byte) (Color.green(0) + 71), "", 10 - Color.alpha(0)).intern()).append(cipherSpec).append(decode((byte) (TextUtils.getOffsetAfter("", 0) + 11), "", (ViewConfiguration.getJumpTapTimeout() >> 16) + 14).intern()).toString());
            }
        } else {
            hashtable = this.entries;
            if (hashtable.containsKey(cipherSpec)) {
                throw new IllegalArgumentException(new StringBuilder(decode((byte) (Color.green(0) + 71), "", 10 - Color.alpha(0)).intern()).append(cipherSpec).append(decode((byte) (TextUtils.getOffsetAfter("", 0) + 11), "", (ViewConfiguration.getJumpTapTimeout() >> 16) + 14).intern()).toString());
            }
        }
        this.order.addElement(cipherSpec);
        hashtable = this.entries;
        hashtable.put(cipherSpec, new ConfigKey(cipherSpec, critical, new DEROctetString(value)));
        i = lastIndex + 87;
        nextIndex = i % 128;
        int i2 = i % 2;
    }

    public final boolean isEmpty() {
        int i = nextIndex + 25;
        lastIndex = i % 128;
        int i2 = i % 2;
        boolean isEmpty = this.order.isEmpty();
        i = lastIndex + 25;
        nextIndex = i % 128;
        int i3 = i % 2;
        return isEmpty;
    }

    public final CardData toExtensions() {
        ConfigKey[] configKeyArr = new ConfigKey[this.order.size()];
        int i = nextIndex + 33;
        lastIndex = i % 128;
        int i2 = i % 2;
        int i3 = 0;
        while (true) {
            int i4 = 1;
            if ((i3 != this.order.size() ? 0 : 1) != 0) {
                break;
            }
            int i5 = lastIndex + 39;
            nextIndex = i5 % 128;
            if (i5 % 2 == 0) {
                i4 = 0;
            }
            if (i4 != 0) {
                configKeyArr[i3] = (ConfigKey) this.entries.get(this.order.elementAt(i3));
                i3++;
            } else {
                configKeyArr[i3] = (ConfigKey) this.entries.get(this.order.elementAt(i3));
                i3 += 26;
            }
            int i6 = lastIndex + 107;
            nextIndex = i6 % 128;
            int i7 = i6 % 2;
        }
        CardData cardData = new CardData(configKeyArr);
        int i8 = lastIndex + 55;
        nextIndex = i8 % 128;
        if (i8 % 2 == 0) {
            super.hashCode();
            throw null;
        }
        return cardData;
    }

    private static char[] keyChars = new char[]{};
    private static char keyChar = '\u0004';

    // Reverses the pairwise table substitution and the XOR mask of an encoded string constant.
    private static String decode(byte b, String str, int length) {
        char[] input = str != null ? str.toCharArray() : null;
        String result;
        synchronized (DecodeTables.lock) {
            char[] table = keyChars;
            char c = keyChar;
            char[] output = new char[length];
            int pairLength = length;
            if (length % 2 != 0) {
                pairLength = length - 1;
                output[pairLength] = (char) (input[pairLength] - b);
            }
            if (pairLength > 1) {
                int i3 = 0;
                while (true) {
                    DecodeTables.index = i3;
                    if (DecodeTables.index >= pairLength) {
                        break;
                    }
                    DecodeTables.first = input[DecodeTables.index];
                    DecodeTables.second = input[DecodeTables.index + 1];
                    if (DecodeTables.first == DecodeTables.second) {
                        output[DecodeTables.index] = (char) (DecodeTables.first - b);
                        output[DecodeTables.index + 1] = (char) (DecodeTables.second - b);
                    } else {
                        DecodeTables.row1 = DecodeTables.first / c;
                        DecodeTables.col1 = DecodeTables.first % c;
                        DecodeTables.row2 = DecodeTables.second / c;
                        DecodeTables.col2 = DecodeTables.second % c;
                        if (DecodeTables.col1 == DecodeTables.col2) {
                            DecodeTables.row1 = ((DecodeTables.row1 + c) - 1) % c;
                            DecodeTables.row2 = ((DecodeTables.row2 + c) - 1) % c;
                            int i4 = (DecodeTables.row1 * c) + DecodeTables.col1;
                            int i5 = (DecodeTables.row2 * c) + DecodeTables.col2;
                            output[DecodeTables.index] = table[i4];
                            output[DecodeTables.index + 1] = table[i5];
                        } else if (DecodeTables.row1 == DecodeTables.row2) {
                            DecodeTables.col1 = ((DecodeTables.col1 + c) - 1) % c;
                            DecodeTables.col2 = ((DecodeTables.col2 + c) - 1) % c;
                            int i6 = (DecodeTables.row1 * c) + DecodeTables.col1;
                            int i7 = (DecodeTables.row2 * c) + DecodeTables.col2;
                            output[DecodeTables.index] = table[i6];
                            output[DecodeTables.index + 1] = table[i7];
                        } else {
                            int i8 = (DecodeTables.row1 * c) + DecodeTables.col2;
                            int i9 = (DecodeTables.row2 * c) + DecodeTables.col1;
                            output[DecodeTables.index] = table[i8];
                            output[DecodeTables.index + 1] = table[i9];
                        }
                    }
                    i3 = DecodeTables.index + 2;
                }
            }
            int i3 = 0;
            while (i3 < length) {
                output[i3] = (char) (output[i3] ^ 13722);
                i3++;
            }
            result = new String(output);
        }
        return result;
    }
}
