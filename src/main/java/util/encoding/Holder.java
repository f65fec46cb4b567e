/*
 * Wraps an algorithm identifier and its optional parameters and converts between this object and
 * its codec form. getInstance parses a sequence of one or two elements into a Holder, and
 * toCodecValue writes the same one- or two-item sequence back, leaving the parameters out when
 * they are null so an absent field stays absent.
 */
package util.encoding;

import util.codec3.AsnObject;
import util.codec3.Base64Codec;
import util.codec3.CertChain;
import util.codec3.Closeable2;
import util.codec3.CodecValue;
import util.codec3.KeySpecHolder;
import util.codec3.LibraryValue;
import util.codec3.SourceList;

/**
 * An algorithm identifier: SEQUENCE { OBJECT IDENTIFIER algorithm, ANY parameters OPTIONAL }.
 */
public final class Holder extends AsnObject {

    private final KeySpecHolder algorithm;
    private final Closeable2 parameters;

    public Holder(KeySpecHolder algorithm) {
        this(algorithm, null);
    }

    public Holder(KeySpecHolder algorithm, Closeable2 parameters) {
        this.algorithm = algorithm;
        this.parameters = parameters;
    }

    /**
     * Accepts only one or two elements. The first becomes the identifier through toIdentifier, and
     * the second, if present, is kept as the parameters; a sequence of size 0 or 3 throws.
     */
    private Holder(Base64Codec sequence) {
        if (sequence.size() < 1 || sequence.size() > 2) {
            throw new IllegalArgumentException("bad algorithm identifier size: " + sequence.size());
        }
        this.algorithm = toIdentifier(sequence.getObjectAt(0));
        this.parameters = sequence.size() == 2 ? sequence.getObjectAt(1) : null;
    }

    /**
     * Null and existing Holder instances are returned unchanged; anything else is first converted
     * into a sequence and then parsed.
     */
    public static Holder getInstance(Object object) {
        if (object == null || object instanceof Holder) {
            return (Holder) object;
        }
        return new Holder(Base64Codec.fromObject(object));
    }

    public static Holder fromObject(Object object) {
        return getInstance(object);
    }

    public KeySpecHolder getAlgorithm() {
        return algorithm;
    }

    public boolean hasIdentifier(KeySpecHolder identifier) {
        return algorithm.equals(identifier);
    }

    public Closeable2 getParameters() {
        return parameters;
    }

    @Override
    public CodecValue toCodecValue() {
        SourceList items = new SourceList(2);
        items.add(algorithm);
        if (parameters != null) {
            items.add(parameters);
        }
        return new CertChain(items);
    }

    /**
     * Uses the element itself if it is already an identifier, or else its codec value if that is
     * one. Otherwise it builds an identifier from the text of the value's library form.
     */
    private static KeySpecHolder toIdentifier(Closeable2 element) {
        if (element instanceof KeySpecHolder) {
            return (KeySpecHolder) element;
        }
        CodecValue value = element.toCodecValue();
        if (value instanceof KeySpecHolder) {
            return (KeySpecHolder) value;
        }
        return new KeySpecHolder(((LibraryValue) value).toLibrary().toString());
    }
}
