/*
 * Holds one chosen encodable and encodes as that value itself, with no wrapper of its own:
 * ASN1Object.toASN1Primitive calls the toPrimitive overridden here.
 */
package util.asn1.model;

import util.archive.ASN1Object;
import util.archive.ASN1Primitive;
import util.archive.Encodable;

/**
 * The recipient identifier: a CHOICE, held as the value that was chosen.
 */
public final class HttpClientFactory extends ASN1Object {

    private final Encodable choice;

    public HttpClientFactory(Encodable choice) {
        this.choice = choice;
    }

    /**
     * Null and existing instances come back unchanged, any other encodable is wrapped, and other
     * types throw IllegalArgumentException.
     */
    public static HttpClientFactory getInstance(Object obj) {
        if (obj == null || obj instanceof HttpClientFactory) {
            return (HttpClientFactory) obj;
        }
        if (obj instanceof Encodable) {
            return new HttpClientFactory((Encodable) obj);
        }
        throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
    }

    @Override
    public ASN1Primitive toPrimitive() {
        return choice.toASN1Primitive();
    }
}
