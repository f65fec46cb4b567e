package util.archive;

/**
 * OCTET STRING in DER.
 */
public class DEROctetString extends Asn1Helper {

    public DEROctetString(byte[] octets) {
        super(new org.bouncycastle.asn1.DEROctetString(octets));
    }
}
