/*
 * Builds a BouncyCastle X.509 Extension from an identifier, a critical flag and an octet string
 * holding the already encoded value, and encodes it as a SEQUENCE that wrap turns into
 * Asn1Sequence.
 */
package util.asn1.codec;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;

import util.archive.ASN1Object;
import util.archive.ASN1Primitive;
import util.archive.CipherSpec;
import util.archive.DEROctetString;

/**
 * One extension: identifier, critical flag and the encoded value.
 */
public final class ConfigKey extends ASN1Object {

    private final org.bouncycastle.asn1.x509.Extension extension;

    /**
     * In DER the critical flag is written only when true, as its default is false.
     */
    public ConfigKey(CipherSpec cipherSpec, boolean critical, DEROctetString value) {
        this.extension = new org.bouncycastle.asn1.x509.Extension(
                (ASN1ObjectIdentifier) cipherSpec.toLibrary(), critical, (ASN1OctetString) value.toLibrary());
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return ASN1Primitive.wrap(extension.toASN1Primitive());
    }
}
