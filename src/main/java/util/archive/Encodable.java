package util.archive;

/**
 * Anything that has an ASN.1 form.
 */
public interface Encodable {

    ASN1Primitive toASN1Primitive();
}
