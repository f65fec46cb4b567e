/*
 * Maps a four-element ASN.1 sequence of version, HttpClientFactory body, Extension and Asn1Helper
 * to fields and back. A record comes either from parsed input through getInstance or from parts
 * through a constructor that derives the version from the body's encoding. toPrimitive writes all
 * four fields in constructor order as a DER sequence.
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

public final class VersionedRecord
        extends ASN1Object {
    private static int lastState;
    private static int state = 1;
    private ASN1Integer version;
    private HttpClientFactory body;
    private Extension validity;
    private Asn1Helper extensions;

    /**
     * body must be non-null because its encoding is inspected. A tagged encoding yields version 2
     * and any other yields 0, so version 1 is never produced here.
     */
    public VersionedRecord(HttpClientFactory body, Extension validity, Asn1Helper extensions) {
        if (body.toPrimitive() instanceof TaggedObject) {
            this.version = new ASN1Integer(2L);
        } else {
            this.version = new ASN1Integer(0L);
        }

        this.body = body;
        this.validity = validity;
        this.extensions = extensions;
    }

    /**
     * Reads positions 0 to 3; the version and the last element are cast directly, so other types
     * there throw ClassCastException.
     */
    public VersionedRecord(Asn1Sequence sequence) {
        this.version = (ASN1Integer) sequence.getObjectAt(0);
        this.body = HttpClientFactory.getInstance(sequence.getObjectAt(1));
        this.validity = Extension.getInstance(sequence.getObjectAt(2));
        this.extensions = (Asn1Helper) sequence.getObjectAt(3);
    }

    /**
     * Returns the same instance and null for null; anything else becomes a record parsed from its
     * sequence form.
     */
    public static VersionedRecord getInstance(Object obj) {
        int current = lastState;
        state = (current + 93) % 128;
        if (!(obj instanceof VersionedRecord)) {
            if (obj != null) {
                return new VersionedRecord(Asn1Sequence.getInstance(obj));
            }

            state = (current + 25) % 128;
            return null;
        }
        lastState = ((state ^ 109) + ((state & 109) << 1)) % 128;
        if (lastState % 2 != 0) {
        }
        return (VersionedRecord) obj;
    }

    public final ASN1Integer getVersion() {
        int current = lastState;
        // (x & 37) + (x | 37) equals x + 37, so from a counter of 0 state becomes 37.
        state = ((current & 37) + (current | 37)) % 128;
        ASN1Integer result = this.version;
        state = (current + 94 - 1) % 128;
        return result;
    }

    public final HttpClientFactory getBody() {
        int current = lastState;
        state = (((current | 111) << 1) - (current ^ 111)) % 128;
        HttpClientFactory result = this.body;
        state = (current + 35) % 128;
        if (state % 2 == 0) {
            ((VersionedRecord) null).superHashCode();
            throw null;
        }
        return result;
    }

    public final Extension getValidity() {
        int current = state;
        lastState = ((current & 27) + (current | 27)) % 128;
        Extension result = this.validity;
        state = (lastState + 53) % 128;
        return result;
    }

    @Override
    public final ASN1Primitive toPrimitive() {
        Asn1VectorBuilder vector = new Asn1VectorBuilder();
        // Field order must match the sequence constructor's positions for a round trip.
        vector.add(this.version);
        vector.add(this.body);
        vector.add(this.validity);
        vector.add(this.extensions);
        DERSequence sequence = new DERSequence(vector);
        state = (lastState + 27) % 128;
        return sequence;
    }

    // Called on a null reference to raise a NullPointerException.
    private int superHashCode() {
        return super.hashCode();
    }
}
