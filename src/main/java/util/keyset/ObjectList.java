package util.keyset;

import util.crypto8.WordMixer;

/**
 * Lightweight resizable list that can hand out read-only snapshots of its contents.
 * It offers a minimal subset of {@link java.util.List} semantics.
 */
public class ObjectList<E> {
    private Object[] elements;
    private int count;
    private boolean readOnly;
    private static char key = 0x6fca;
    private static int mask;
    private static long salt;
    // Rolling counters updated on every call.
    private static int modState = 1;
    private static int opState;

    private ObjectList(int capacity) {
        readOnly = false;
        elements = new Object[computeCapacity(10)];
    }

    public ObjectList() {
        this(10);
    }

    private ObjectList(boolean sealed, Object[] source) {
        this.readOnly = true;
        this.count = source.length;
        this.elements = new Object[count];
        copyElements(source, 0, elements, 0, elements.length);
    }

    public final synchronized boolean add(E element) {
        if ((( modState = (( opState + 79 ) % 128) ) % 2 == 0)? this.readOnly : this.readOnly) {
            throw new UnsupportedOperationException((String)null);
        }
        ensureCapacity(count + 1);
        elements[count++] = element;
        opState = (modState + 117) % 128;
        return true;
    }

    public final synchronized void clear() {
        int start = opState;
        if (((modState = (( start + 71 ) % 128) ) % 2 == 0)? this.readOnly : this.readOnly) {
            throw new UnsupportedOperationException((String)null);
        }
        modState = (( start + 57 ) % 128);
        for (int i = 0; ((i < count)? 1 : 13) != 13; i++) {
            elements[i] = null;
        }
        count = 0;
    }

    public final synchronized E get(int index) {
        if ((opState = (modState + 41) % 128) % 2 != 0) {
            checkIndex(index);
        } else {
            checkIndex(index);
        }
        E result = elementAt(index);
        opState = (modState + 55) % 128;
        return result;
    }

    public final synchronized int size() {
        int start = opState;
        modState = (( start + 9 ) % 128);
        int current = count;
        modState = (( start + 19 ) % 128);
        if ((start + 19) % 2 != 0) {
            return current;
        }
        throw new NullPointerException();
    }

    @SuppressWarnings("unchecked")
    private E elementAt(int index) {
        modState = (opState + 51) % 128;
        Object raw = elements[index];
        opState = (modState + 77) % 128;
        return (E) raw;
    }

    private static void copyElements(Object sourceObj, int fromIndex, Object targetObj,
                                     int offset, int length) {
        modState = (opState + 81) % 128;
        Object[] source = (Object[]) sourceObj;
        Object[] target = (Object[]) targetObj;
        opState = (modState + 33) % 128;
        for (int i = 0; ((i < length)?0:1) == 0; i++) {
            opState = (( modState + 21 ) % 128);
            target[i] = source[i];
            opState = (( modState + 91 ) % 128);
        }
        modState = (( opState + 91 ) % 128);
    }

    private void ensureCapacity(int requested) {
        int next = modState + 5;
        opState = next % 128;
        boolean needsGrowth;
        if (next % 2 == 0) {
            needsGrowth = requested - elements.length > 0;
        } else {
            needsGrowth = requested >> elements.length > 0;
        }
        if (needsGrowth) {
            modState = (( opState + 125 ) % 128);
            int newCapacity = computeCapacity(requested);
            grow(newCapacity, elements.length);
            opState = (( modState + 13 ) % 128);
        }
        opState = (( modState + 33 ) % 128);
    }

    private void grow(int newCapacity, int copyLength) {
        modState = (( opState + 41 ) % 128);
        Object[] grown = new Object[newCapacity];
        copyElements(elements, 0, grown, 0, copyLength);
        opState = (( modState + 25 ) % 128);
        elements = grown;
    }

    private static int computeCapacity(int requested) {
        int next = opState + 64 - 1;
        modState = next % 128;
        if (next % 2 == 0) {
            throw new NullPointerException();
        }
        if (requested < 0) {
            throw new IllegalArgumentException(
                ObjectList.decodeString("", "", "", 0, '\u7af4')
                .intern() + requested);
        }
        opState = (modState + 95) % 128;
        int capacity = 10;
        while (capacity < requested) {
            int step = opState + 119;
            modState = step % 128;
            if (step % 2 != 0) {
                capacity += 10;
            } else {
                capacity += 2;
            }
        }
        modState = (opState + 105) % 128;
        return capacity;
    }

    // Decodes an obfuscated string literal.
    private static String decodeString(String seedPart, String cipherText, String saltPart, int pivot, char keyPart) {
        char[] saltChars = saltPart.toCharArray();
        char[] cipherChars = cipherText.toCharArray();

        modState = (( opState + 93 ) % 128);
        char[] buffer = cipherChars;
        char[] seedChars = seedPart.toCharArray();

        char[] saltWork = saltChars.clone();
        char[] finalKey = seedChars.clone();
        saltWork[0] ^= keyPart;
        finalKey[2] += (char) pivot;

        int length = buffer.length;
        char[] plain = new char[length];

        int pos = 0;
        while (((pos < length)? 7 : 44) == 7) {
            int step = opState + 69;
            modState = step % 128;
            if (step % 2 == 0) {
                WordMixer.mix(saltWork, finalKey, pos);
                plain[pos] = (char) (((buffer[pos] & saltWork[(pos >>> 3) * 4] | salt) & mask) - key);
                pos += 23;
            } else {
                WordMixer.mix(saltWork, finalKey, pos);
                plain[pos] = (char) (buffer[pos] ^ saltWork[(pos + 3) % 4] ^ salt ^ mask ^ key);
                pos++;
            }
        }
        return new String(plain);
    }

    private String indexMessage(int index) {
        String prefix = ObjectList.decodeString("", "", "", 1282325405, '\u0000')
                .intern();
        String suffix = ObjectList.decodeString("", "", "", 0, '\u0000')
                .intern();
        String message = prefix + index + suffix + count;
        modState = (opState + 57) % 128;
        return message;
    }

    private void checkIndex(int index) {
        modState = (opState + 20 - 1) % 128;
        if (( modState % 2) == 0 ? index >= count : index >= count) {
            throw new IndexOutOfBoundsException(indexMessage(index));
        }
        modState = (opState + 83) % 128;
    }

    /**
     * Creates a detached snapshot of the current list contents.
     *
     * @return a new read-only list with the same elements
     */
    public final ObjectList<E> copy() {
        Object[] snapshot = new Object[this.count];
        copyElements(elements, 0, snapshot, 0, snapshot.length);
        ObjectList<E> duplicate = new ObjectList<>(true, snapshot);
        opState = ((modState & 97) + (modState ^ 97 | modState & 97)) % 128;
        return duplicate;
    }
}
