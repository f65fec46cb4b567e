package util.crypto.algorithms;

import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;

import util.codec3.KeySpecHolder;

/**
 * Algorithm identifiers of the key wrapping.
 */
public final class DefaultAlgorithmSpec {

    /** rsaEncryption (PKCS #1). */
    public static final KeySpecHolder RSA = new KeySpecHolder(PKCSObjectIdentifiers.rsaEncryption.getId());

    private DefaultAlgorithmSpec() {
    }
}
