/*
 * Builds the client side of a public-key session handshake and checks the server's reply.
 * createExchange validates the key with a reflective instance check, a non-null reflected value
 * and a modulus of at least 2048 bits. It then has the SessionKeys behind the listener produce
 * fresh keys, wraps them, packs the message number, app key, prefix, a millisecond timestamp and
 * an algorithm identifier, adds a keyed MAC from deriveKeyBlock and combineBlocks, and serializes
 * everything as a type-0 envelope. parseResponse reads a tag-1 envelope, checks it against the
 * same SessionKeys and maps nonzero status codes through errorCodeFor. On a zero code it verifies
 * the MAC in constant time, checks the signer's algorithms and decrypts the payload. Static
 * opState and opCounter are rewritten by almost every method, and their parity selects branches in
 * several of them.
 */
package util.crypto7;

import util.crypto6.ByteUtils;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;

import util.crypto.bytes.Bytes;
import util.codec3.AsnObject;
import util.codec3.Base64Codec;
import util.codec3.ByteSource;
import util.crypto.codec.ByteValue;
import util.codec3.CertChain;
import util.codec3.Closeable2;
import util.crypto.codec.CodecHolder;
import util.codec3.CodecValue;
import util.crypto.codec.EncodedKeyHolder;
import util.crypto.codec.EncodedValue;
import util.crypto.codec.IntegerValue;
import util.codec3.KeySpecHolder;
import util.codec3.StringSource;
import util.codec3.ValueInputStream;
import util.crypto.digest.ByteDigest;
import util.encoding.Holder;
import util.crypto.net.ErrorCode;
import util.net.ErrorListener;
import util.net.ErrorResponder;
import util.net.ProcessingException;
import util.net.ResponseSource;
import util.cert.oid.ObjectIdentifiers;
import util.crypto.wrap.ByteArrayCipher;
import util.cert.signer.SignerInfo;
import util.crypto.spec.DefaultAlgorithmSpec;

/**
 * Final with a private constructor, so callers use the static entry points; each of those creates
 * a fresh instance, so keyHelper and cipher are never shared between calls.
 */
public final class SessionKeyExchange {
    /**
     * Narrowed to a byte and passed as the second argument of decodeBytes when buildResponse
     * builds the reflected method name; set by initTable.
     */
    public static int tableOffset;
    /**
     * Delta table read by decodeBytes and indexed directly for the arguments of the reflective
     * lookups; initTable must set it before any of those run.
     */
    public static byte[] stringTable;
    /**
     * Mixed into every char that decodeString produces; only its low 16 bits survive the final
     * char cast.
     */
    private static long xorKey;
    /**
     * Read by decodeLiteral only when decodeEnabled is false: false selects the indexes array,
     * true the text chars.
     */
    private static boolean forwardFlag;
    /**
     * Subtracted from the charMap entry in all three decodeLiteral modes.
     */
    private static int shiftKey;
    /**
     * Lookup table for decodeLiteral; an input byte, index or char shifted by the offset argument
     * selects the entry.
     */
    private static char[] charMap;
    /**
     * When true, decodeLiteral takes the encoded-bytes path; initConstants sets it true and no
     * shown code changes it, so that is the path in use.
     */
    private static boolean decodeEnabled;
    /**
     * Shared counter, reduced mod 128 by nearly every method; its parity picks branches in
     * decodeString, decodeLiteral, deriveKeyBlock, serializeAll and others, so adding or removing
     * an update can change which branch later code takes.
     */
    private static int opState;
    /**
     * Algorithm identifier that the reply's signer algorithm must equal, through specHolder.
     */
    private static final KeySpecHolder defaultSpec;
    /**
     * Wraps defaultSpec and is compared with equals against SignerInfo.getAlgorithm in
     * parseExchange.
     */
    private static final Holder specHolder;
    /**
     * Placed as the last field of the handshake sequence in every request.
     */
    private static final KeySpecHolder extrasSpec;
    /**
     * Built from a literal decoded at class load; used only as the base of versionedAlgorithm.
     */
    private static final KeySpecHolder rsaAlgorithm;
    /**
     * Sub-identifier of rsaAlgorithm that the reply's encryption algorithm must carry, or
     * parseExchange throws.
     */
    private static final KeySpecHolder versionedAlgorithm;
    /**
     * Second shared counter, updated and read the same way as opState.
     */
    private static int opCounter;

    /**
     * Builds both key chains of the request and the decryption key of the reply.
     */
    private KeyWrapper keyHelper;
    /**
     * Decrypts the reply's encrypted content; obtained once per instance.
     */
    private GcmCipher cipher;

    static {
        tableOffset = 0;
        stringTable = null;
        // Starting value for the shared counters; opCounter is still zero at this point.
        opState = 1;
        // initConstants and then initTable must run before the first decodeLiteral or decodeString
        // call below, because both decoders read the fields these set.
        initConstants();
        // With opCounter still zero, initTable sees the odd sum 37 and sets tableOffset to 59.
        initTable();
        defaultSpec = ObjectIdentifiers.DEFAULT_ALGORITHM;
        specHolder = new Holder(defaultSpec);
        extrasSpec = DefaultAlgorithmSpec.EXTRAS_ALGORITHM;
        // The name is decoded once at class load; intern makes equal names share one String
        // instance.
        rsaAlgorithm = new KeySpecHolder(decodeLiteral(127, null, null,
                "")
                .intern());
        versionedAlgorithm = rsaAlgorithm.subIdentifier(decodeString("").intern());
        // opState plus 7; only the opCounter value it yields is kept.
        int exitSum = opState + 9 - 1 - 1;
        opCounter = exitSum % 128;
        int exitParity = exitSum % 2;
    }

    // Decodes a string whose first char is the XOR key for the remaining chars.
    private static String decodeString(String encoded) {
        Object source = encoded;
        int entrySum = opCounter + 103;
        int entryState = entrySum % 128;
        opState = entryState;
        int entryParity = entrySum % 2;
        int index = 1;
        // Both arms reduce to encoded != null; for null input source stays null and values[0]
        // throws NullPointerException.
        if ((entryParity == 0 ? 1 : 0) != 0 ? (encoded != null ? 35 : 81) == 35 : encoded != null) {
            entryState += 13;
            opCounter = entryState % 128;
            int branchParity = entryState % 2;
            source = encoded.toCharArray();
        }
        char[] values = (char[]) source;
        char key = values[0];
        // One char shorter than the input, because the key char itself is not copied.
        char[] decoded = new char[values.length - 1];
        for (; index < values.length; index++) {
            // Output char i-1 is input char i XOR i times the key char XOR xorKey, cut to 16 bits;
            // with key char 3, input char 2 is mixed with 6, so equal input chars at different
            // positions give different output.
            decoded[index - 1] = (char) (int) (values[index] ^ index * key ^ xorKey);
        }
        return new String(decoded);
    }

    /**
     * Each instance owns its helper and cipher, and nothing of them outlives the single call made
     * by the static entry points.
     */
    private SessionKeyExchange() {
        keyHelper = new KeyWrapper();
        cipher = GcmCipher.getInstance();
    }

    /**
     * Validates the arguments, builds the request and returns it as a KeyProvider; every
     * Throwable, checked or not, leaves through rethrow unchanged.
     */
    private ErrorResponder buildResponse(PublicKey key, String fingerprint, byte[] clientHello,
                                         ErrorListener listener) throws ProcessingException {
        try {
            int entryCounter = opCounter;
            // (c ^ 0x4f) - ~((c & 0x4f) << 1) - 1 equals c + 0x4f, since -~x is x + 1 and XOR plus
            // twice AND is plain addition.
            int entrySum = (entryCounter ^ 0x4f) - ~((entryCounter & 0x4f) << 1) - 1;
            opState = entrySum % 128;
            int entryParity = entrySum % 2;
            // Null checks run in the order key, fingerprint, clientHello, listener, each with its
            // own IllegalArgumentException, before any key material is created.
            if (key == null) {
                throw new IllegalArgumentException(decodeString("")
                        .intern());
            }
            if (fingerprint == null) {
                throw new IllegalArgumentException(decodeString("")
                        .intern());
            }
            if (clientHello == null) {
                throw new IllegalArgumentException(decodeString("")
                        .intern());
            }
            if (listener == null) {
                throw new IllegalArgumentException(decodeLiteral(127, null, null,
                        "")
                        .intern());
            }
            byte[] table = stringTable;
            byte classStart = table[12];
            byte classLength = classStart;
            int lengthXor = classLength ^ 0x1c;
            int lengthAnd = classLength & 0x1c;
            // The third argument reduces to classStart | 0x1c because the XOR and AND parts share
            // no bits; the key must be an instance of the class so named.
            if ((Class.forName(decodeBytes(classStart, classLength, (byte) (lengthXor & lengthAnd | lengthXor ^ lengthAnd)))
                    .isInstance(key) ? 0 : 34) != 0) {
                throw new IllegalArgumentException(decodeLiteral(127, null, null,
                        "")
                        .intern());
            }
            int checkCounter = opCounter;
            // (c & 0x6c) + (c | 0x6c) is c + 0x6c, and ~x + 2x is x - 1, so checkMix is the
            // counter plus 107.
            int checkSum = (checkCounter & 0x6c) + (checkCounter | 0x6c);
            int checkMix = ~checkSum + ((checkSum & ~0) << 1);
            int checkState = checkMix % 128;
            opState = checkState;
            if ((checkMix % 2 == 0 ? 1 : 0) != 0) {
                ((SessionKeyExchange) null).superHashCode();
                throw null;
            }
            int nextSum = (checkState & 0x4f) + (checkState | 0x4f);
            opCounter = nextSum % 128;
            int nextParity = nextSum % 2;
            Object keyValue;
            // Calls a no-argument method, named from the table, on the key through the same class
            // the instance check used.
            try {
                byte valueClassStart = table[12];
                byte valueClassLength = valueClassStart;
                int maskAnd = valueClassLength & 0x1c;
                int maskRest = ~maskAnd & (valueClassLength | 0x1c);
                // maskRest is classLength ^ 0x1c, so the third argument again equals classStart |
                // 0x1c and the same class loads as in the isInstance test.
                keyValue = Class.forName(decodeBytes(valueClassStart, valueClassLength, (byte) (maskAnd & maskRest | maskRest ^ maskAnd)))
                        .getMethod(decodeBytes((byte) -table[10], (byte) tableOffset, table[45]), null).invoke(key, null);
            } catch (Throwable t) {
                // Unwraps the reflection wrapper so the invoked method's own exception propagates;
                // a Throwable without a cause is rethrown as it is.
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw t;
            }
            // A null result from the reflected method is rejected before the modulus checks.
            if (keyValue == null) {
                throw new IllegalArgumentException(decodeString("")
                        .intern());
            }
            RSAPublicKey rsaKey = (RSAPublicKey) key;
            if (rsaKey.getModulus() == null) {
                throw new IllegalArgumentException(decodeLiteral(127, null, null,
                        "")
                        .intern());
            }
            // Rebuilds the modulus as a BigInteger of the same value; a 1024-bit modulus is
            // rejected, a 2048-bit one passes.
            if (new BigInteger(rsaKey.getModulus().toByteArray()).bitLength() < 2048) {
                throw new IllegalArgumentException(decodeString("")
                        .intern());
            }
            // The listener must be a SessionKeys, such as the one from newEntropySource, or a
            // ClassCastException follows and rethrow passes it on unwrapped.
            SessionKeys sessionKeys = (SessionKeys) listener;
            // advanceNonce and then initKeys, both before any key getter below is read.
            sessionKeys.advanceNonce();
            sessionKeys.initKeys();
            EncodedKeyHolder envelope;
            try {
                // Both keys are read once, used by the two wrap calls and the MAC derivation, and
                // then wiped.
                byte[] encryptionKey = sessionKeys.getFinalKey();
                byte[] macKey = sessionKeys.getRatingKey();
                // wrapKeyChain receives the public key and both keys; buildWrappedKey receives the
                // app key, prefix, both keys, clientHello and fingerprint.
                CertChain requestPayload = keyHelper.wrapKeyChain(key, encryptionKey, macKey);
                CertChain encryptedKeys = keyHelper.buildWrappedKey(sessionKeys.getAppKey(), sessionKeys.getPrefix(),
                        encryptionKey, macKey, clientHello, fingerprint);
                IntegerValue messageNum = new IntegerValue(sessionKeys.getVersion());
                ByteSource serverNonce = new ByteSource(sessionKeys.getAppKey());
                ByteSource clientNonce = new ByteSource(sessionKeys.getPrefix());
                // Current time in milliseconds as 8 big-endian bytes, ByteBuffer's default order.
                byte[] timestampBytes = ByteBuffer.allocate(8).putLong(System.currentTimeMillis()).array();
                // Field order is message number, app key, prefix, timestamp, extras algorithm;
                // this sequence becomes the first element of the envelope.
                CertChain handshakeFields = packFields(messageNum, serverNonce, clientNonce, new ByteSource(timestampBytes),
                        new Holder(extrasSpec));
                // The encryption key is wiped once both wrap calls have used it.
                ByteUtils.wipe(encryptionKey);
                // Label 1 marks the request MAC, while parseExchange verifies the reply with label
                // 2, so a MAC from one direction does not match the other; the MAC key is wiped
                // right after.
                byte[] macBlock = deriveKeyBlock(sessionKeys.getPrefix(), sessionKeys.getAppKey(), (byte) 1, macKey);
                ByteUtils.wipe(macKey);
                // Envelope type 0 holds handshakeFields, requestPayload, encryptedKeys and a keyed
                // digest over the encodings of handshakeFields and encryptedKeys only;
                // requestPayload is outside that digest.
                envelope = wrapEnvelope(0, packFields(handshakeFields, requestPayload, encryptedKeys,
                        new ByteSource(serializeAll(macBlock, handshakeFields, encryptedKeys))));
            } catch (IOException e) {
                throw new ProcessingException(decodeLiteral(127, null, null,
                        "")
                        .intern(), e);
            } catch (CryptoException e) {
                throw new ProcessingException(decodeLiteral(127, null, null,
                        "")
                        .intern(), e);
            }
            int wrapState = opState;
            int wrapSum = (wrapState ^ 0x33) + ((wrapState & 0x33) << 1);
            opCounter = wrapSum % 128;
            int wrapParity = wrapSum % 2;
            // serializeMessage encodes the envelope, and KeyProvider pairs those bytes with the
            // same SessionKeys.
            KeyProvider object = new KeyProvider(sessionKeys, serializeMessage(envelope));
            int exitCounter = opCounter;
            // (c ^ k | c & k) << 1 is 2 * (c | k) and the negated part is -(c ^ k), so their sum
            // is c + 0x2d.
            int exitShift = (exitCounter ^ 0x2d | exitCounter & 0x2d) << 1;
            int exitNeg = -(~exitCounter & 0x2d | exitCounter & ~0x2d);
            int exitSum = (exitShift ^ exitNeg) + ((exitNeg & exitShift) << 1);
            opState = exitSum % 128;
            int exitParity = exitSum % 2;
            return object;
        } catch (Throwable t) {
            // rethrow lets checked exceptions escape without wrapping; the throw keyword is there
            // only for the compiler.
            throw rethrow(t);
        }
    }

    /**
     * Builds a String through charMap and shiftKey by one of three modes, picked by decodeEnabled
     * and forwardFlag; each mode reads its input back to front.
     */
    private static String decodeLiteral(int offset, String text, int[] indexes, String encoded) {
        try {
            int entrySum = opState + 119;
            opCounter = entrySum % 128;
            int entryParity = entrySum % 2;
            int index = 0;
            // Both arms test encoded != null, so a null literal stays null.
            byte[] encodedBytes = (byte[]) (((entryParity != 0 ? 1 : 0) != 1 ? encoded != null : encoded != null)
                    ? encoded.getBytes("") : encoded);
            char[] textChars = (char[]) (text != null ? text.toCharArray() : text);
            char[] map = charMap;
            int shift = shiftKey;
            // Encoded-bytes mode: output char i comes from input byte length-1-i plus offset; byte
            // 5 with offset 127 reads map[132], then shiftKey is subtracted.
            if ((decodeEnabled ? 92 : 20) != 20) {
                int length = encodedBytes.length;
                char[] decoded = new char[length];
                for (int position = 0; (position < length ? 0 : 1) != 1; position++) {
                    int loopSum = opCounter + 79;
                    opState = loopSum % 128;
                    int loopParity = loopSum % 2;
                    decoded[position] = (char) (map[encodedBytes[length - 1 - position] + offset] - shift);
                }
                return new String(decoded);
            }
            // Index mode subtracts the offset from each index instead of adding it.
            if ((forwardFlag ? 0 : 1) != 0) {
                int length = indexes.length;
                char[] decoded = new char[length];
                for (; index < length; index++) {
                    decoded[index] = (char) (map[indexes[length - 1 - index] - offset] - shift);
                }
                String result = new String(decoded);
                int exitSum = opState + 111;
                opCounter = exitSum % 128;
                int exitParity = exitSum % 2;
                return result;
            }
            // Text mode also subtracts the offset from each char before the lookup.
            int textSum = opState + 71;
            opCounter = textSum % 128;
            int length;
            char[] decoded;
            if ((textSum % 2 != 0 ? 72 : 17) != 17) {
                length = textChars.length;
                decoded = new char[length];
                index = 1;
            } else {
                length = textChars.length;
                decoded = new char[length];
            }
            for (; index < length; index++) {
                decoded[index] = (char) (map[textChars[length - 1 - index] - offset] - shift);
            }
            return new String(decoded);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Both branches pass the same decoded encoding name to getEncoded; an IOException becomes a
     * ProcessingException without its cause.
     */
    private byte[] serializeMessage(AsnObject message) throws ProcessingException {
        int entryCounter = opCounter;
        // The doubled OR minus the XOR is c + 0x49, and the final AND-plus-OR keeps that sum
        // unchanged.
        int entryShift = (entryCounter ^ 0x49 | entryCounter & 0x49) << 1;
        int entryNeg = -(~entryCounter & 0x49 | entryCounter & ~0x49);
        int entrySum = (entryShift & entryNeg) + (entryNeg | entryShift);
        opState = entrySum % 128;
        int branch = entrySum % 2 == 0 ? 45 : 93;
        try {
            if (branch != 93) {
                return message.getEncoded(decodeString("").intern());
            }
            return message.getEncoded(decodeString("").intern());
        } catch (IOException e) {
            throw new ProcessingException(decodeString("")
                    .intern());
        }
    }

    /**
     * The simple name here is the imported codec class; parseExchange spells out
     * util.crypto7.EncodedKeyHolder because that is a different class. Built with flag true and
     * the given type; requests use type 0.
     */
    private EncodedKeyHolder wrapEnvelope(int type, Closeable2 value) throws IOException {
        EncodedKeyHolder result = new EncodedKeyHolder(true, type, value);
        int exitCounter = opCounter;
        int exitAnd = exitCounter & 0x63;
        int exitOr = -(-(exitCounter ^ 0x63 | exitAnd));
        int exitSum = (exitAnd & exitOr) + (exitOr | exitAnd);
        opState = exitSum % 128;
        int exitParity = exitSum % 2;
        return result;
    }

    private <T extends Closeable2> T extractFirst(Base64Codec holder) {
        int entryCounter = opCounter;
        // (c & 0x21) + (c | 0x21) is c + 0x21.
        int entrySum = (entryCounter & 0x21) + (entryCounter | 0x21);
        opState = entrySum % 128;
        int entryParity = entrySum % 2;
        // Element 0, returned through an unchecked cast, so a wrong element type shows up as
        // ClassCastException at the caller's cast.
        Closeable2 value = holder.getElement(0);
        int exitCounter = opCounter;
        int exitSum = (exitCounter & 7) + (exitCounter | 7);
        opState = exitSum % 128;
        int exitParity = exitSum % 2;
        return (T) value;
    }

    private <T extends Closeable2> T extractSecond(Base64Codec holder) {
        int entryState = opState;
        int entrySum = (entryState & 0x6f) + (entryState | 0x6f);
        opCounter = entrySum % 128;
        int entryParity = entrySum % 2;
        // Element 1, with the same unchecked cast as extractFirst.
        Closeable2 value = holder.getElement(1);
        int exitCounter = opCounter;
        int exitOr = exitCounter | 0x51;
        int exitShift = exitOr << 1;
        int exitNeg = -(~(exitCounter & 0x51) & exitOr);
        int exitSum = ((exitShift | exitNeg) << 1) - (exitNeg ^ exitShift);
        opState = exitSum % 128;
        int exitParity = exitSum % 2;
        return (T) value;
    }

    private <T extends Closeable2> T extractThird(Base64Codec holder) {
        int entryState = opState;
        int entryShift = ((entryState | 0x56) << 1) - (entryState ^ 0x56);
        int entrySum = (entryShift & ~0) + (entryShift | 0xffffffff);
        opCounter = entrySum % 128;
        if (entrySum % 2 != 0) {}
        // Element 2, with the same unchecked cast.
        Closeable2 value = holder.getElement(2);
        int exitCounter = opCounter;
        int exitSum = (exitCounter & 0x30) + (exitCounter | 0x30) - 1;
        opState = exitSum % 128;
        if ((exitSum % 2 == 0 ? 53 : 47) != 47) {
            ((SessionKeyExchange) null).superHashCode();
            throw null;
        }
        return (T) value;
    }

    /**
     * Unwraps a tagged frame's inner object; parseExchange uses it on elements 1 and 2 of the
     * reply.
     */
    private <T extends Closeable2> T extractHeader(CodecHolder frame) {
        int entryCounter = opCounter;
        int entrySum = (entryCounter & 0x6d) + (entryCounter | 0x6d);
        opState = entrySum % 128;
        int entryParity = entrySum % 2;
        CodecValue body = frame.getObject();
        int exitState = opState;
        int exitAnd = exitState & 0x6d;
        int exitRest = (exitState | 0x6d) & ~exitAnd;
        int exitShift = -(-(exitAnd << 1));
        int exitSum = (exitRest ^ exitShift) + ((exitRest & exitShift) << 1);
        opCounter = exitSum % 128;
        int exitParity = exitSum % 2;
        return (T) body;
    }

    /**
     * On an even entrySum, lays out [2, label, 0], then signature, then seed, digests that with
     * secret and returns the first 16 bytes; callers pass the prefix as seed and the app key as
     * signature.
     */
    private byte[] deriveKeyBlock(byte[] seed, byte[] signature, byte label, byte[] secret) {
        try {
            int entryState = opState;
            // Reduces to opState + 39, whose parity picks the layout branch.
            int entrySum = ((entryState | 0x27) << 1) - ~-(entryState & ~0x27 | ~entryState & 0x27) - 1;
            opCounter = entrySum % 128;
            byte[] labelAndContext;
            int length;
            int offset;
            if ((entrySum % 2 != 0 ? 0 : 1) != 0) {
                int seedLength = seed.length;
                // sizeBase is seedLength + 3 and the allocation is sizeBase + signatureLength; a
                // 16-byte seed and a 16-byte signature give 35 bytes.
                int sizeBase = (~seedLength & 3 | seedLength & ~3) + ((seedLength & 3) << 1);
                int signatureLength = signature.length;
                int sizeOr = sizeBase | signatureLength;
                labelAndContext = new byte[(sizeOr << 1) - (~(signatureLength & sizeBase) & sizeOr)];
                // Header bytes 2, label, 0; the signature starts right after them at offset 3.
                labelAndContext[0] = 2;
                labelAndContext[1] = label;
                labelAndContext[2] = 0;
                length = signature.length;
                offset = 3;
            } else {
                labelAndContext = new byte[(3 << seed.length) / signature.length];
                labelAndContext[0] = 4;
                labelAndContext[0] = label;
                labelAndContext[5] = 0;
                length = signature.length;
                offset = 4;
            }
            entryState += 32;
            int copySum = ((entryState | 0xffffffff) << 1) - ~entryState;
            opCounter = copySum % 128;
            int copyParity = copySum % 2;
            byte[] table;
            // Reflective call taking (source, offset, target, offset, length).
            try {
                // args are signature, 0, labelAndContext, offset, signature length: the whole
                // signature goes right after the header.
                Object[] args = new Object[5];
                args[4] = length;
                args[3] = offset;
                args[2] = labelAndContext;
                args[1] = 0;
                args[0] = signature;
                table = stringTable;
                byte classStart = table[12];
                int classXor = classStart & ~0x24 | ~classStart & 0x24;
                int classAnd = classStart & 0x24;
                byte seedByte = table[45];
                // The second argument reduces to classStart | 0x24 and the third to table[45] - 1;
                // all three copies resolve the same class and method.
                Class<?> copyClass = Class.forName(decodeBytes(classStart, (byte) (classXor ^ classAnd | classXor & classAnd),
                        (byte) (((seedByte | 0xffffffff) << 1) - ~seedByte)));
                byte methodStart = table[36];
                // The name length argument is methodStart | 0x30, and the parameter list fixes the
                // overload taking Object, int, Object, int, int.
                copyClass.getMethod(decodeBytes(methodStart, (byte) (methodStart | 0x30), table[12]), Object.class, int.class,
                        Object.class, int.class, int.class).invoke(null, args);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw t;
            }
            // -(-x) is x and the mixing below adds 3, so seedOffset is signature.length + 3, just
            // past the signature; 16 gives 19.
            int signatureSpan = -(-signature.length);
            int spanAnd = signatureSpan & 3;
            int spanRest = (signatureSpan | 3) & ~spanAnd;
            int spanShift = spanAnd << 1;
            int seedOffset = ((spanRest | spanShift) << 1) - (spanRest ^ spanShift);
            int copyLength = seed.length;
            int midState = opState;
            int midSum = (midState ^ 0x33) + ((midState & 0x33) << 1);
            opCounter = midSum % 128;
            int midParity = midSum % 2;
            try {
                Object[] args = new Object[5];
                args[4] = copyLength;
                args[3] = seedOffset;
                args[2] = labelAndContext;
                args[1] = 0;
                args[0] = seed;
                byte classStart = table[12];
                int classXor = classStart & ~0x24 | ~classStart & 0x24;
                int classAnd = classStart & 0x24;
                byte seedByte = table[45];
                Class<?> copyClass = Class.forName(decodeBytes(classStart, (byte) (classXor & classAnd | classXor ^ classAnd),
                        (byte) ((seedByte & 0 | ~seedByte & ~0) - ~-(-((seedByte & ~0) << 1)) - 1)));
                byte methodStart = table[36];
                int methodXor = methodStart & ~0x30 | ~methodStart & 0x30;
                int methodAnd = methodStart & 0x30;
                copyClass.getMethod(decodeBytes(methodStart, (byte) (methodXor & methodAnd | methodXor ^ methodAnd), table[12]),
                        Object.class, int.class, Object.class, int.class, int.class).invoke(null, args);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw t;
            }
            // Keyed with secret over the whole layout; only its first 16 bytes are kept, so the
            // digest must be at least that long.
            byte[] digest = DigestUtils.hmac(secret, labelAndContext);
            byte[] result = new byte[16];
            int hashState = opState;
            int hashSum = ((hashState ^ 0x6d | hashState & 0x6d) << 1) - (hashState & ~0x6d | ~hashState & 0x6d);
            opCounter = hashSum % 128;
            int hashParity = hashSum % 2;
            int hashAnd = hashState & 0x1d;
            int hashRest = (hashState | 0x1d) & ~hashAnd;
            int hashShift = -(-(hashAnd << 1));
            int trimSum = ((hashRest | hashShift) << 1) - (hashRest ^ hashShift);
            opCounter = trimSum % 128;
            int trimParity = trimSum % 2;
            try {
                // Copies digest bytes 0 to 15 into result.
                Object[] args = new Object[5];
                args[4] = 16;
                args[3] = 0;
                args[2] = result;
                args[1] = 0;
                args[0] = digest;
                byte classStart = table[12];
                int classXor = classStart & ~0x24 | ~classStart & 0x24;
                int classAnd = classStart & 0x24;
                int seedValue = table[45] - 0;
                Class<?> copyClass = Class.forName(decodeBytes(classStart, (byte) (classXor & classAnd | classXor ^ classAnd),
                        (byte) (((seedValue | 0xffffffff) << 1) - ~seedValue)));
                byte methodStart = table[36];
                int methodAnd = methodStart & 0x30;
                int methodRest = ~methodAnd & (methodStart | 0x30);
                copyClass.getMethod(decodeBytes(methodStart, (byte) (methodAnd & methodRest | methodRest ^ methodAnd), table[12]),
                        Object.class, int.class, Object.class, int.class, int.class).invoke(null, args);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw t;
            }
            int exitState = opState;
            int exitXor = exitState & ~0x15 | ~exitState & 0x15;
            int exitShift = -(-((exitState & 0x15) << 1));
            int exitSum = (exitXor & exitShift) + (exitShift | exitXor);
            opCounter = exitSum % 128;
            int exitParity = exitSum % 2;
            return result;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Encodes the messages with serializeMessage and returns combineBlocks' keyed digest over the
     * encodings in order.
     */
    private byte[] serializeAll(byte[] key, AsnObject... messages) throws ProcessingException {
        int entryState = opState;
        int entryAnd = entryState & 0x75;
        // entryAnd + (x ^ k | entryAnd) is entryAnd + (x | k), so entrySum is opState + 117.
        int entrySum = entryAnd + (entryState ^ 0x75 | entryAnd);
        opCounter = entrySum % 128;
        byte[][] encoded;
        int index;
        if ((entrySum % 2 != 0 ? 89 : 28) != 89) {
            encoded = new byte[messages.length][];
            index = 0;
        } else {
            encoded = new byte[messages.length][];
            index = 1;
        }
        // The loop runs while index < messages.length; the ternary constants only express that
        // test.
        while ((index < messages.length ? 28 : 10) != 10) {
            int loopState = opState;
            int loopAnd = loopState & 0x13;
            int loopOr = loopState ^ 0x13 | loopAnd;
            int loopSum = ((loopAnd | loopOr) << 1) - (loopOr ^ loopAnd);
            opCounter = loopSum % 128;
            int loopParity = loopSum % 2;
            encoded[index] = serializeMessage(messages[index]);
            index++;
            int stepState = opState;
            int stepSum = ((stepState ^ 0x4f | stepState & 0x4f) << 1) - ~-(~stepState & 0x4f | stepState & ~0x4f) - 1;
            opCounter = stepSum % 128;
            int stepParity = stepSum % 2;
        }
        byte[] combined = combineBlocks(key, encoded);
        int exitSum = opCounter + 10 - 1;
        opState = exitSum % 128;
        int exitParity = exitSum % 2;
        return combined;
    }

    /**
     * Keyed digest: init with key, feed the blocks in argument order, return the full engine
     * output.
     */
    private byte[] combineBlocks(byte[] key, byte[]... blocks) throws ProcessingException {
        int entryState = opState;
        int entrySum = ((entryState | 0x13) << 1) - (~entryState & 0x13 | entryState & ~0x13);
        opCounter = entrySum % 128;
        // Both arms reduce to key == null, so a null or zero-length key is refused before any
        // engine is built.
        if (((entrySum % 2 != 0 ? 0 : 1) != 1 ? (key != null ? 0 : 1) != 0 : (key != null ? 65 : 4) != 65)
                || key.length == 0) {
            throw new ProcessingException(decodeString("")
                    .intern());
        }
        ByteDigest digest = DigestUtils.createEngine();
        // ByteArrayCipher wraps the raw key as the engine's key parameter.
        digest.init(new ByteArrayCipher(key));
        int blockCount = blocks.length;
        int countState = opState;
        int countAnd = countState & 0x1b;
        int countOr = countState ^ 0x1b | countAnd;
        int countSum = (countAnd & countOr) + (countOr | countAnd);
        opCounter = countSum % 128;
        int countParity = countSum % 2;
        int index = 0;
        while ((index < blockCount ? 4 : 78) != 78) {
            int loopSum = opState + 93;
            opCounter = loopSum % 128;
            int loopParity = loopSum % 2;
            byte[] block = blocks[index];
            digest.update(block, 0, block.length);
            // The two steps add 1 overall: 0 becomes -122, then -122 - 1 + 125 - 1 = 1.
            index -= 122;
            index = index - 1 + 125 - 1;
            int stepState = opState;
            int stepAnd = stepState & 0x25;
            int stepSum = stepAnd + (stepState ^ 0x25 | stepAnd);
            opCounter = stepSum % 128;
            int stepParity = stepSum % 2;
        }
        // The output length comes from the engine, not from a constant.
        byte[] result = new byte[digest.getOutputSize()];
        digest.doFinal(result, 0);
        int exitSum = opState + 63;
        opCounter = exitSum % 128;
        int exitParity = exitSum % 2;
        return result;
    }

    private CertChain packFields(Closeable2... fields) {
        // Wraps the fields, in argument order, in a CertChain.
        CertChain result = new CertChain(fields);
        int exitState = opState;
        int exitAnd = exitState & 0x7b;
        int exitShift = (exitState ^ 0x7b | exitAnd) << 1;
        int exitNeg = -((exitState | 0x7b) & ~exitAnd);
        int exitSum = ((exitShift | exitNeg) << 1) - (exitNeg ^ exitShift);
        opCounter = exitSum % 128;
        if ((exitSum % 2 == 0 ? 0 : 1) != 0) {
            ((SessionKeyExchange) null).superHashCode();
            throw null;
        }
        return result;
    }

    /**
     * Decodes a reply to a request built from the same SessionKeys: a status-only result for
     * nonzero codes, the fingerprint and decrypted key bytes on success, otherwise a
     * ProcessingException.
     */
    private ResponseSource parseExchange(byte[] responseBytes, ErrorListener listener)
            throws ProcessingException {
        try {
            int entryCounter = opCounter;
            int entryStep = (entryCounter ^ 0x24) + ((entryCounter & 0x24) << 1);
            int entrySum = (entryStep & ~0) + (entryStep | 0xffffffff);
            opState = entrySum % 128;
            int entryParity = entrySum % 2;
            // listener is checked before responseBytes, each with its own message.
            if (listener == null) {
                throw new IllegalArgumentException(decodeLiteral(127, null, null,
                        "")
                        .intern());
            }
            if (responseBytes == null) {
                throw new IllegalArgumentException(decodeString("")
                        .intern());
            }
            // input is closed on every exit: the error and success paths ignore a close failure,
            // and the failure path rethrows the original failure either way.
            ValueInputStream input = new ValueInputStream(responseBytes);
            util.crypto7.EncodedKeyHolder errorResponse;
            // Labeled blocks route control: errorResult returns a status-only result, badAlgorithm
            // raises a ProcessingException, cryptoFailed and ioFailed wrap the exception with its
            // cause, and failed closes input and rethrows.
            errorResult: {
                Throwable failure;
                failed: {
                    IOException ioFailure;
                    ioFailed: {
                        CryptoException cryptoFailure;
                        cryptoFailed: {
                            badAlgorithm: {
                                SessionKeys sessionKeys;
                                int errorCode;
                                StringSource fingerprintValue;
                                SignerInfo signerInfo;
                                Holder signatureOid;
                                try {
                                    try {
                                        if (false) {
                                            throw (CryptoException) null;
                                        }
                                        sessionKeys = (SessionKeys) listener;
                                        // The whole reply is one tagged object; a null read or a
                                        // tag number other than 1 is rejected.
                                        EncodedValue envelope = (EncodedValue) input.readObject();
                                        if (envelope == null) {
                                            throw new ProcessingException(decodeString("")
                                                    .intern());
                                        }
                                        if (envelope.getTagNumber() != 1) {
                                            throw new ProcessingException(new StringBuilder()
                                                    .append(decodeString("")
                                                    .intern()).append(envelope.getTagNumber()).toString());
                                        }
                                        // Outer sequence: [0] status fields, [1] tagged signed
                                        // part, [2] tagged MAC bytes.
                                        Base64Codec outer = extractHeaderBase(envelope);
                                        Base64Codec innerTop = (Base64Codec) extractFirst(outer);
                                        // Status fields are message id, server challenge and
                                        // status code; the id must equal SessionKeys.getVersion().
                                        IntegerValue responseMsgId = (IntegerValue) extractFirst(innerTop);
                                        if (responseMsgId.getValue().intValue() != sessionKeys.getVersion()) {
                                            throw new ProcessingException(new StringBuilder()
                                                    .append(decodeLiteral(127, null, null,
                                                    "")
                                                    .intern()).append(responseMsgId).toString());
                                        }
                                        byte[] serverChallenge = ((ByteSource) extractSecond(innerTop)).getOctets();
                                        // Only the challenge length is compared, against
                                        // getPrefixLength(); its bytes are not used further.
                                        if (serverChallenge.length != sessionKeys.getPrefixLength()) {
                                            throw new ProcessingException(new StringBuilder()
                                                    .append(decodeLiteral(127, null, null,
                                                    "")
                                                    .intern()).append(serverChallenge.length).toString());
                                        }
                                        IntegerValue errorCodeValue = (IntegerValue) extractThird(innerTop);
                                        errorCode = errorCodeValue.getValue().intValue();
                                        // A nonzero code returns the mapped code with null
                                        // fingerprint and keys, before the MAC is read; 12 gives
                                        // INVALID_PUBLIC_KEY.
                                        if (errorCode != 0) {
                                            errorResponse = new util.crypto7.EncodedKeyHolder(errorCodeFor(errorCodeValue.getValue().intValue()), null, null);
                                            break errorResult;
                                        }
                                        CodecHolder secondOuter = (CodecHolder) extractSecond(outer);
                                        Base64Codec innerSecond = (Base64Codec) extractHeader(secondOuter);
                                        ByteValue mac = (ByteSource) extractHeader((CodecHolder) extractThird(outer));
                                        byte[] macKey = sessionKeys.getRatingKey();
                                        // Label 2 derives the reply MAC key, distinct from the
                                        // request's label 1; the MAC key is wiped right after.
                                        byte[] macBlock = deriveKeyBlock(sessionKeys.getPrefix(), sessionKeys.getAppKey(), (byte) 2,
                                                macKey);
                                        ByteUtils.wipe(macKey);
                                        // The MAC covers the encodings of the status fields and of
                                        // the whole tagged signed part, compared in constant time
                                        // with the received bytes.
                                        if (!Bytes.constantTimeEquals(serializeAll(macBlock, innerTop, secondOuter), mac.getOctets())) {
                                            throw new ProcessingException(decodeLiteral(127, null, null,
                                                    "")
                                                    .intern());
                                        }
                                        fingerprintValue = (StringSource) extractFirst(innerSecond);
                                        signerInfo = SignerInfo.parse(extractSecond(innerSecond));
                                        signatureOid = signerInfo.getAlgorithm();
                                        // A null algorithm and one unequal to specHolder both end
                                        // at the same ProcessingException through badAlgorithm.
                                        if ((signatureOid != null ? 43 : 50) == 50) {
                                            break badAlgorithm;
                                        }
                                    } catch (IOException e) {
                                        ioFailure = e;
                                        break ioFailed;
                                    } catch (CryptoException e) {
                                        cryptoFailure = e;
                                        break cryptoFailed;
                                    }
                                } catch (Throwable t) {
                                    failure = t;
                                    break failed;
                                }
                                int matchSum = opCounter + 109;
                                opState = matchSum % 128;
                                int matchParity = matchSum % 2;
                                util.crypto7.EncodedKeyHolder result;
                                try {
                                    try {
                                        if (!signatureOid.equals(specHolder)) {
                                            break badAlgorithm;
                                        }
                                        // The encryption algorithm must also carry
                                        // versionedAlgorithm.
                                        if (!signerInfo.getEncryptionAlgorithm().hasIdentifier(versionedAlgorithm)) {
                                            throw new ProcessingException(decodeLiteral(127, null, null,
                                                    "")
                                                    .intern());
                                        }
                                        ByteValue encryptedPayload = signerInfo.getEncryptedContent();
                                        byte[] nonce = new byte[16];
                                        byte[] encryptionKey = sessionKeys.getFinalKey();
                                        // The decryption key comes from keyHelper.combineBlocks
                                        // with label 2 and the final key, not from this class's
                                        // combineBlocks; the final key is wiped once used.
                                        byte[] keyBlock = keyHelper.combineBlocks(sessionKeys.getPrefix(), sessionKeys.getAppKey(),
                                                (byte) 2, encryptionKey);
                                        ByteUtils.wipe(encryptionKey);
                                        byte[] plaintext = cipher.decrypt(keyBlock, encryptedPayload.getOctets(), nonce);
                                        ValueInputStream payloadInput = new ValueInputStream(plaintext);
                                        // The plaintext holds one encoded octet string, whose
                                        // bytes become the result's keys; errorCode is 0 here, so
                                        // the code is NO_ERROR.
                                        byte[] inflatedKeys = ((ByteValue) payloadInput.readObject()).getOctets();
                                        payloadInput.close();
                                        result = new util.crypto7.EncodedKeyHolder(errorCodeFor(errorCode), fingerprintValue.getString(), inflatedKeys);
                                    } catch (IOException e) {
                                        ioFailure = e;
                                        break ioFailed;
                                    } catch (CryptoException e) {
                                        cryptoFailure = e;
                                        break cryptoFailed;
                                    }
                                } catch (Throwable t) {
                                    failure = t;
                                    break failed;
                                }
                                int closeCounter = opCounter;
                                int closeSum = (closeCounter ^ 0x61) + ((closeCounter & 0x61) << 1);
                                opState = closeSum % 128;
                                int closeParity = closeSum % 2;
                                closeFailed: {
                                    try {
                                        input.close();
                                    } catch (IOException e) {
                                        break closeFailed;
                                    }
                                    int closedSum = opState + 73;
                                    opCounter = closedSum % 128;
                                    int closedParity = closedSum % 2;
                                }
                                int exitState = opState;
                                int exitSum = (exitState & ~0x35 | ~exitState & 0x35) + ((exitState & 0x35) << 1);
                                opCounter = exitSum % 128;
                                int exitParity = exitSum % 2;
                                return result;
                            }
                            // Reached only through badAlgorithm.
                            try {
                                try {
                                    if (false) {
                                        throw (IOException) null;
                                    }
                                    if (false) {
                                        throw (CryptoException) null;
                                    }
                                    throw new ProcessingException(decodeString("")
                                            .intern());
                                } catch (IOException e) {
                                    ioFailure = e;
                                    break ioFailed;
                                } catch (CryptoException e) {
                                    cryptoFailure = e;
                                }
                            } catch (Throwable t) {
                                failure = t;
                                break failed;
                            }
                        }
                        // Wraps a CryptoException, keeping it as the cause.
                        try {
                            throw new ProcessingException(decodeLiteral(127, null, null,
                                    "")
                                    .intern(), cryptoFailure);
                        } catch (Throwable t) {
                            failure = t;
                            break failed;
                        }
                    }
                    // Wraps an IOException, keeping it as the cause.
                    try {
                        throw new ProcessingException(decodeLiteral(127, null, null,
                                "")
                                .intern(), ioFailure);
                    } catch (Throwable t) {
                        failure = t;
                    }
                }
                // Closes before rethrowing; a close failure is dropped in favor of the original
                // failure.
                try {
                    input.close();
                } catch (IOException e) {
                    throw failure;
                }
                int failState = opState;
                int failXor = failState ^ 0x21;
                int failShift = (failState & 0x21) << 1;
                int failSum = (failXor ^ failShift) + ((failShift & failXor) << 1);
                opCounter = failSum % 128;
                int failParity = failSum % 2;
                throw failure;
            }
            int errorState = opState;
            int errorAnd = errorState & 0x11;
            int errorSum = ((errorState ^ 0x11 | errorAnd) << 1) - ~-((errorState | 0x11) & ~errorAnd) - 1;
            opCounter = errorSum % 128;
            if (errorSum % 2 != 0) {}
            // Error path: a close failure is ignored.
            try {
                input.close();
            } catch (IOException e) {}
            int doneCounter = opCounter;
            int doneAnd = doneCounter & 0x1f;
            int doneRest = (doneCounter | 0x1f) & ~doneAnd;
            int doneShift = -(-(doneAnd << 1));
            int doneSum = ((doneRest | doneShift) << 1) - (doneRest ^ doneShift);
            opState = doneSum % 128;
            int doneParity = doneSum % 2;
            return errorResponse;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Maps a status code: 0 to NO_ERROR, 10 to 14 to the named codes, and any other value to
     * SERVER_ERROR.
     */
    private ErrorCode errorCodeFor(int code) {
        int entryCounter = opCounter;
        int entryAnd = entryCounter & 0x61;
        int entryOr = entryCounter ^ 0x61 | entryAnd;
        int entrySum = (entryAnd ^ entryOr) + ((entryOr & entryAnd) << 1);
        opState = entrySum % 128;
        int entryParity = entrySum % 2;
        // Kept for any nonzero code no case matches, such as 7 or 15.
        ErrorCode errorCode = ErrorCode.SERVER_ERROR;
        int caseSum;
        if (code != 0) {
            int low;
            int high;
            int total;
            int xorPart;
            int carryPart;
            switch (code) {
                case 10:
                    {
                        errorCode = ErrorCode.INVALID_REQUEST;
                        int caseCounter = opCounter;
                        int caseAnd = caseCounter & 0x23;
                        int caseShift = (caseCounter ^ 0x23 | caseAnd) << 1;
                        int caseNeg = -((caseCounter | 0x23) & ~caseAnd);
                        low = caseShift & caseNeg;
                        high = caseNeg | caseShift;
                        total = low + high;
                        opState = total % 128;
                        int caseParity = total % 2;
                        break;
                    }
                case 11:
                    {
                        errorCode = ErrorCode.UNSUPPORTED_VERSION;
                        int caseStep = opState + 67 - 1;
                        caseSum = (caseStep & ~0) + (caseStep | 0xffffffff);
                        opCounter = caseSum % 128;
                        int caseParity = caseSum % 2;
                        break;
                    }
                case 12:
                    {
                        errorCode = ErrorCode.INVALID_PUBLIC_KEY;
                        int caseState = opState;
                        int caseAnd = caseState & 0x39;
                        int caseRest = (caseState | 0x39) & ~caseAnd;
                        int caseShift = caseAnd << 1;
                        xorPart = caseRest ^ caseShift;
                        carryPart = (caseRest & caseShift) << 1;
                        total = xorPart + carryPart;
                        opCounter = total % 128;
                        int caseParity = total % 2;
                        break;
                    }
                case 13:
                    {
                        errorCode = ErrorCode.INVALID_SESSION_IDENTIFIER;
                        int caseState = opState;
                        int caseAnd = caseState & 0x49;
                        int caseOr = caseState | 0x49;
                        xorPart = caseAnd & caseOr;
                        carryPart = caseOr | caseAnd;
                        total = xorPart + carryPart;
                        opCounter = total % 128;
                        int caseParity = total % 2;
                        break;
                    }
                case 14:
                    {
                        errorCode = ErrorCode.INVALID_TIMESTAMP;
                        int caseCounter = opCounter;
                        int caseAnd = caseCounter & 0x4b;
                        int caseOr = -(-(caseCounter ^ 0x4b | caseAnd));
                        low = caseAnd ^ caseOr;
                        high = (caseOr & caseAnd) << 1;
                        total = low + high;
                        opState = total % 128;
                        int caseParity = total % 2;
                        break;
                    }
                default:
                    break;
            }
        } else {
            errorCode = ErrorCode.NO_ERROR;
            int zeroState = opState;
            caseSum = (zeroState ^ 0x49) - ~-(-((zeroState & 0x49) << 1)) - 1;
            opCounter = caseSum % 128;
            int zeroParity = caseSum % 2;
        }
        int exitState = opState;
        int exitAnd = exitState & 0x7b;
        int exitOr = exitState | 0x7b;
        int exitSum = (exitAnd ^ exitOr) + ((exitOr & exitAnd) << 1);
        opCounter = exitSum % 128;
        int exitParity = exitSum % 2;
        return errorCode;
    }

    /**
     * Turns the envelope's inner object into the sequence that parseExchange reads by position.
     */
    private Base64Codec extractHeaderBase(EncodedValue encodedValue) throws IOException {
        int entryState = opState;
        int entryAnd = entryState & 0x25;
        int entryOr = -(-(entryState | 0x25));
        int entrySum = ((entryAnd | entryOr) << 1) - (entryOr ^ entryAnd);
        opCounter = entrySum % 128;
        int entryParity = entrySum % 2;
        Base64Codec sequence = CertChain.toSequence(encodedValue.getObject());
        int exitSum = opCounter + 101;
        opState = exitSum % 128;
        int exitParity = exitSum % 2;
        return sequence;
    }

    /**
     * RandomGuard.runSelfCheck runs before any validation or key work, then a fresh instance
     * builds the request; note the listener comes first here but last in buildResponse.
     */
    public static ErrorResponder createExchange(ErrorListener listener, PublicKey publicKey,
                                               String fingerprint, byte[] clientHello)
            throws ProcessingException {
        RandomGuard.runSelfCheck();
        ErrorResponder responsePayload = new SessionKeyExchange().buildResponse(publicKey,
                fingerprint, clientHello, listener);
        int exitCounter = opCounter;
        int exitSum = ((exitCounter | 0x49) << 1) - (exitCounter ^ 0x49);
        opState = exitSum % 128;
        int exitParity = exitSum % 2;
        return responsePayload;
    }

    /**
     * Fresh instance per call; the listener must be the one used to build the request, since the
     * reply is checked against its state.
     */
    public static ResponseSource parseResponse(byte[] responseBytes, ErrorListener listener)
            throws ProcessingException {
        ResponseSource responseSource = new SessionKeyExchange().parseExchange(responseBytes, listener);
        int exitState = opState;
        int exitShift = (exitState | 0x4d) << 1;
        int exitNeg = -(~exitState & 0x4d | exitState & ~0x4d);
        int exitSum = (exitShift ^ exitNeg) + ((exitNeg & exitShift) << 1);
        opCounter = exitSum % 128;
        if ((exitSum % 2 == 0 ? 0 : 1) != 0) {
            ((SessionKeyExchange) null).superHashCode();
            throw null;
        }
        return responseSource;
    }

    /**
     * Returns a new SessionKeys typed as ErrorListener, the type that buildResponse and
     * parseExchange cast the listener to.
     */
    public static ErrorListener newEntropySource() {
        SessionKeys sessionKeys = new SessionKeys();
        int exitState = opState;
        int exitAnd = exitState & 3;
        int exitOr = exitState ^ 3 | exitAnd;
        int exitSum = (exitAnd ^ exitOr) + ((exitOr & exitAnd) << 1);
        opCounter = exitSum % 128;
        int exitParity = exitSum % 2;
        return sessionKeys;
    }

    /**
     * Sets the constants both decoders read; the static initializer calls it before the first
     * decode.
     */
    static void initConstants() {
        xorKey = -4471361866920761911L;
        charMap = new char[]{};
        shiftKey = 45;
        forwardFlag = true;
        decodeEnabled = true;
    }

    // Builds a string from deltas stored in the byte table.
    private static String decodeBytes(short startIndex, byte baseLength, int keySeed) {
        int entryCounter = opCounter;
        int entrySum = entryCounter + 19;
        opState = entrySum % 128;
        int entryParity = entrySum % 2;
        byte[] table = stringTable;
        // The first byte is 106 - 3 * startIndex, and each next one subtracts the next table delta
        // plus 3; startIndex 2 and delta 1 give 100 and then 96.
        int value = 106 - startIndex * 3;
        // Deltas are read from index baseLength + 4 onward, and the output has keySeed + 9 bytes.
        int position = baseLength + 4;
        int length = keySeed + 9;
        byte[] output = new byte[length];
        int index = -1;
        int last = length - 1;
        if (table == null) {
            entryCounter += 103;
            opState = entryCounter % 128;
            int nullParity = entryCounter % 2;
            int previous = position;
            position++;
            value = previous + -last - 3;
        }
        while (true) {
            index++;
            output[index] = (byte) value;
            if (index == last) {
                // The byte constructor with high byte 0 maps each byte to the char with that low
                // byte, so a signed byte -56 becomes char 200.
                return new String(output, 0);
            }
            byte delta = table[position];
            int loopSum = opState + 111;
            opCounter = loopSum % 128;
            int loopParity = loopSum % 2;
            position++;
            value = value + -delta - 3;
        }
    }

    /**
     * Installs the delta table and sets tableOffset to 52 when opCounter + 37 is even and to 59
     * when it is odd.
     */
    private static void initTable() {
        int entryCounter = opCounter;
        int entrySum = entryCounter + 37;
        opState = entrySum % 128;
        int offset;
        if ((entrySum % 2 == 0 ? 1 : 0) != 0) {
            stringTable = new byte[]{};
            offset = 52;
        } else {
            stringTable = new byte[]{};
            offset = 59;
        }
        tableOffset = offset;
        entryCounter += 103;
        opState = entryCounter % 128;
        int exitParity = entryCounter % 2;
    }

    /**
     * Throws its argument unchecked through an erased type parameter and never returns; the
     * RuntimeException return type lets callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int superHashCode() {
        // Object's identity hash, bypassing any override.
        return super.hashCode();
    }
}
