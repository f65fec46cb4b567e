/*
 * Maps a four-element ASN.1 sequence to typed fields and back: an integer version, a
 * ListenerRegistry, an Extension and an Asn1Helper. The getInstance overloads accept a tagged
 * object, an existing record or any sequence-convertible object. toPrimitive writes the same four
 * fields, in the same order, as a DER sequence, so decoding and re-encoding keep positions
 * aligned.
 */
package util.asn1.model;

import util.core.asn1.archive.ASN1Integer;
import util.archive.ASN1Object;
import util.archive.ASN1Primitive;
import util.archive.Asn1Helper;
import util.archive.Asn1Sequence;
import util.archive.Asn1VectorBuilder;
import util.archive.DERSequence;
import util.archive.TaggedObject;
import util.asn1.codec.Extension;

public final class SequenceRecord
        extends ASN1Object {
    /**
     * Static counters shared by every instance and thread; each update takes % 128 of a
     * non-negative sum, so they stay within 0..127.
     */
    private static int lastState;
    private static int state = 1;
    private ASN1Integer version;

    private ListenerRegistry issuer;

    private Extension validity;

    private Asn1Helper extensions;

    /**
     * Expects fields at positions 0 to 3 in this order; elements 0 and 3 are cast directly, so a
     * wrong type there throws ClassCastException.
     */
    public SequenceRecord(Asn1Sequence sequence) {
        this.version = (ASN1Integer) sequence.getObjectAt(0);
        this.issuer = ListenerRegistry.getInstance(sequence.getObjectAt(1));
        this.validity = Extension.getInstance(sequence.getObjectAt(2));
        this.extensions = (Asn1Helper) sequence.getObjectAt(3);
    }

    /**
     * Unwraps the tagged object as a sequence under explicit or implicit tagging, then reuses the
     * Object overload.
     */
    public static SequenceRecord getInstance(TaggedObject tagged, boolean explicit) {
        int current = state;
        // (x ^ 57) + ((x & 57) << 1) equals x + 57, so from the starting state of 1 this gives 58.
        lastState = ((current ^ 57) + ((current & 57) << 1)) % 128;
        if (lastState % 2 != 0) {
        }
        return getInstance(Asn1Sequence.getInstance(tagged, explicit));
    }

    /**
     * Returns an existing record unchanged and null for null; anything else is parsed as a new
     * record from its sequence form.
     */
    public static SequenceRecord getInstance(Object obj) {
        int current = lastState;
        state = (current + 35) % 128;
        if (obj instanceof SequenceRecord) {
            state = ((current + 106) - 1) % 128;
            SequenceRecord record = (SequenceRecord) obj;
            lastState = ((state & 75) + (state | 75)) % 128;
            return record;
        }
        if (obj != null) {
            return new SequenceRecord(Asn1Sequence.getInstance(obj));
        }
        return null;
    }

    public final ASN1Integer getVersion() {
        int current = state;
        lastState = ((current & 111) + (current | 111)) % 128;
        if (lastState % 2 != 0) {
            ((SequenceRecord) null).superHashCode();
            throw null;
        }
        return this.version;
    }

    public final ListenerRegistry getIssuer() {
        int current = state;
        lastState = (((current | 31) << 1) - (current ^ 31)) % 128;
        ListenerRegistry result = this.issuer;
        lastState = (current + 13) % 128;
        return result;
    }

    public final Extension getValidity() {
        int current = state;
        lastState = (current + 55) % 128;
        if (lastState % 2 != 0) {
            ((SequenceRecord) null).superHashCode();
            throw null;
        }
        Extension result = this.validity;
        lastState = (current + 31) % 128;
        return result;
    }

    @Override
    public final ASN1Primitive toPrimitive() {
        // Adding fields in constructor order keeps this output readable by the sequence
        // constructor.
        Asn1VectorBuilder vector = new Asn1VectorBuilder();
        vector.add(this.version);
        vector.add(this.issuer);
        vector.add(this.validity);
        vector.add(this.extensions);
        DERSequence sequence = new DERSequence(vector);
        int current = lastState;
        state = (((current | 83) << 1) - (current ^ 83)) % 128;
        return sequence;
    }

    // Called on a null reference to raise a NullPointerException.
    private int superHashCode() {
        return super.hashCode();
    }
}
