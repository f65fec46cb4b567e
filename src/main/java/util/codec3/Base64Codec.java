/*
 * Base of SEQUENCE values: an ordered array of elements with lookup, enumeration, comparison and
 * hashing, while subclasses supply the encoding. getInstance turns other inputs into a sequence.
 * It takes a sequence as it is, an object whose ASN.1 form is a sequence, or encoded bytes, which
 * it parses with fromBytes.
 */
package util.codec3;

import java.io.IOException;
import java.util.Enumeration;

/**
 * SEQUENCE.
 */
public abstract class Base64Codec extends CodecValue implements EnumerableSource {

    /**
     * Protected and not final. The array constructor stores a copy, while the list constructor
     * stores whatever list.toArray returns.
     */
    protected Closeable2[] elements;

    Base64Codec() {
        elements = new Closeable2[0];
    }

    Base64Codec(SourceList list) {
        elements = list.toArray();
    }

    /**
     * Every element is checked for null before the copy, so later toCodecValue calls on elements
     * do not meet null.
     */
    Base64Codec(Closeable2[] items) {
        for (Closeable2 item : items) {
            if (item == null) {
                throw new NullPointerException("'elements' cannot contain null");
            }
        }
        elements = items.clone();
    }

    public static Base64Codec getInstance(Object obj) {
        // A null argument comes back as null, since null casts to any type.
        if (obj == null || obj instanceof Base64Codec) {
            return (Base64Codec) obj;
        }
        if (obj instanceof Closeable2) {
            CodecValue value = ((Closeable2) obj).toCodecValue();
            if (value instanceof Base64Codec) {
                return (Base64Codec) value;
            }
        } else if (obj instanceof byte[]) {
            try {
                // Calls itself on the parsed value, so bytes that parse to something other than a
                // sequence end in the unknown-object exception below.
                return getInstance(fromBytes((byte[]) obj));
            } catch (IOException e) {
                throw new IllegalArgumentException("failed to construct sequence from byte[]: " + e.getMessage());
            }
        }
        // Also reached by a Closeable2 whose ASN.1 form is not a sequence.
        throw new IllegalArgumentException("unknown object in getInstance: " + obj.getClass().getName());
    }

    public static Base64Codec fromObject(Object obj) {
        return getInstance(obj);
    }

    public static Base64Codec decode(byte[] encoding) {
        return getInstance(encoding);
    }

    public int size() {
        return elements.length;
    }

    /**
     * An index out of range throws ArrayIndexOutOfBoundsException.
     */
    public Closeable2 getObjectAt(int index) {
        return elements[index];
    }

    public Closeable2 getElement(int index) {
        return elements[index];
    }

    public Enumeration getObjects() {
        return new Enumeration() {
            // Each enumeration keeps its own position over the shared array.
            private int index;

            @Override
            public boolean hasMoreElements() {
                return index < elements.length;
            }

            @Override
            public Object nextElement() {
                if (index < elements.length) {
                    return elements[index++];
                }
                throw new java.util.NoSuchElementException();
            }
        };
    }

    @Override
    public Enumeration elements() {
        return getObjects();
    }

    @Override
    boolean isComposite() {
        return true;
    }

    @Override
    boolean matches(CodecValue other) {
        if (!(other instanceof Base64Codec)) {
            return false;
        }
        Base64Codec that = (Base64Codec) other;
        // Sizes are compared first so the loop can index both arrays; the elements are then
        // compared in pairs, in order.
        if (that.size() != size()) {
            return false;
        }
        for (int i = 0; i < elements.length; i++) {
            if (!elements[i].toCodecValue().sameAs(that.elements[i].toCodecValue())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = elements.length;
        for (Closeable2 element : elements) {
            // Depends on order, which fits the ordered comparison in matches. It starts from the
            // count, so one element with hash h gives 1 * 257 ^ h.
            hash = hash * 257 ^ element.toCodecValue().hashCode();
        }
        return hash;
    }
}
