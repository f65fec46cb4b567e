/*
 * Round-trips ASN.1 structures through their encoders and parsers and checks the decoded fields
 * against the values they were built from. Each test builds an object, takes its encoding, parses
 * that back with the matching getInstance, and compares single fields or the whole object. The
 * last test instead parses a public key encoding produced by the JDK. No state is shared between
 * tests.
 */
package util.asn1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.util.Arrays;

import org.junit.Test;

import util.archive.CipherSpec;
import util.archive.DEROctetString;
import util.asn1.codec.Extension;
import util.cert.codec3.TaggedObject;
import util.cert.signer.SignerInfo;
import util.codec3.ArraySource;
import util.codec3.Base64Codec;
import util.codec3.ByteSource;
import util.codec3.Identifier;
import util.codec3.KeySpecHolder;
import util.codec3.SourceList;
import util.codec3.ValueInputStream;
import util.crypto.codec.IntegerValue;
import util.encoding.Holder;
import util.encoding.PairSequence;

/**
 * Both ASN.1 copies encode what they parse back: the algorithm identifier of copy A, the BER
 * sequence and the signer info (implicitly tagged content) of copy B.
 */
public class Asn1RoundTripTest {

    @Test
    public void algorithmIdentifierRoundTrip() throws Exception {
        Extension original = new Extension(new CipherSpec("1.2.840.113549.1.1.7"), new DEROctetString(new byte[]{1, 2}));
        byte[] der = original.getEncoded();
        // The literal fixes the exact DER bytes, so an encoding change fails here even when the
        // parse below would still accept it. The length byte after the leading tag must equal the
        // 15 content bytes that follow it.
        assertArrayEquals(new byte[]{0x30, 0x0f, 0x06, 0x09, 0x2a, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xf7, 0x0d,
                0x01, 0x01, 0x07, 0x04, 0x02, 0x01, 0x02}, der);
        Extension parsed = Extension.getInstance(der);
        assertEquals("1.2.840.113549.1.1.7", parsed.getOid().getId());
        // Beyond the identifier, the parsed object as a whole must compare equal to the one it was
        // encoded from.
        assertEquals(original, parsed);
    }

    @Test
    public void berSequenceParsesBackToItsElements() throws Exception {
        SourceList list = new SourceList();
        list.add(new IntegerValue(300));
        list.add(new ByteSource(new byte[]{9, 8}));
        list.add(new KeySpecHolder("2.5.4.3"));
        byte[] ber = new ArraySource(list).getEncoded();
        // BER lets a constructed value use the indefinite-length form, marked by 0x80 in the
        // length position. These two bytes show that ArraySource writes an open-ended sequence
        // rather than a definite length.
        assertEquals(0x30, ber[0]);
        assertEquals((byte) 0x80, ber[1]);
        // ValueInputStream reads one whole value from the bytes, which Base64Codec.getInstance
        // then views as a sequence holding the three elements in the order they were added.
        Base64Codec parsed = Base64Codec.getInstance(new ValueInputStream(ber).readValue());
        assertEquals(3, parsed.size());
        assertEquals(BigInteger.valueOf(300), ((IntegerValue) parsed.getObjectAt(0)).getValue());
        assertArrayEquals(new byte[]{9, 8}, ((ByteSource) parsed.getObjectAt(1)).getOctets());
        assertEquals("2.5.4.3", ((KeySpecHolder) parsed.getObjectAt(2)).getId());
    }

    @Test
    public void signerInfoKeepsItsImplicitlyTaggedContent() throws Exception {
        SignerInfo original = new SignerInfo(new KeySpecHolder("1.2.3"), new Holder(new KeySpecHolder("1.2.4")),
                new TaggedObject(new byte[]{7, 7, 7}));
        byte[] encoded = original.getEncoded();
        SignerInfo parsed = SignerInfo.getInstance(new ValueInputStream(encoded).readValue());
        assertEquals("1.2.3", parsed.getKeySpec().getId());
        assertEquals("1.2.4", parsed.getHolder().getAlgorithm().getId());
        assertArrayEquals(new byte[]{7, 7, 7}, parsed.getEncryptedContent().getOctets());
        // Equality must survive the implicit tagging, so the tagged content has to read back as
        // the same octets.
        assertTrue(original.equals(parsed));
    }

    @Test
    public void publicKeyInfoGivesItsKeyBits() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        byte[] encoded = generator.generateKeyPair().getPublic().getEncoded();
        Identifier keyData = PairSequence.getInstance(Base64Codec.decode(encoded)).getKeyData();
        // For a 256-bit curve the key bits are the uncompressed point: one format byte and two
        // 32-byte coordinates, 65 bytes that close the X.509 encoding. getKeyData must return
        // exactly those bytes.
        assertArrayEquals(Arrays.copyOfRange(encoded, encoded.length - 65, encoded.length), keyData.getBytes());
    }
}
