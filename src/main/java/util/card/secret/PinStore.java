package util.card.secret;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The public-key pins of certificate subjects: SHA-256 hashes of the keys a subject may present.
 */
public class PinStore {

    private final Map<String, List<byte[]>> pins = new HashMap<>();

    /**
     * The pins of the subject; an empty list when it has none.
     */
    public synchronized List<byte[]> getPins(String subject) {
        List<byte[]> subjectPins = pins.get(subject);
        return subjectPins == null ? Collections.<byte[]>emptyList() : new ArrayList<>(subjectPins);
    }

    /**
     * The pin of an encoded public key.
     */
    public static byte[] hash(byte[] publicKey) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(publicKey);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
