/*
 * Wraps one encodable value as an ASN.1 object whose primitive form is that value's own.
 * getInstance passes null and existing instances through, wraps any other Encodable, and refuses
 * everything else.
 */
package util.asn1.model;

import util.archive.ASN1Object;
import util.archive.ASN1Primitive;
import util.archive.Encodable;

/**
 * The recipient identifier: a CHOICE, held as the value that was chosen.
 */
public final class ListenerRegistry extends ASN1Object {

    private final Encodable choice;

    public ListenerRegistry(Encodable choice) {
        this.choice = choice;
    }

    public static ListenerRegistry getInstance(Object obj) {
        if (obj == null || obj instanceof ListenerRegistry) {
            return (ListenerRegistry) obj;
        }
        if (obj instanceof Encodable) {
            return new ListenerRegistry((Encodable) obj);
        }
        // Reached only for a non-null object that is neither kind, so getClass() cannot fail here.
        throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
    }

    @Override
    public ASN1Primitive toPrimitive() {
        return choice.toASN1Primitive();
    }
}
