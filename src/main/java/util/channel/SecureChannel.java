package util.channel;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.modes.GCMBlockCipher;
import org.bouncycastle.crypto.params.AEADParameters;
import org.bouncycastle.crypto.params.KeyParameter;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import util.cipher2.CipherFailure;

/**
 * The secure channel of a D1 request: the request text is sealed with AES-GCM under the card's
 * key and IV, the label as associated data; the answer comes back as a 12-byte nonce followed by
 * the sealed text and is opened under the same key. The key is held until cleared.
 */
public final class SecureChannel {

    private static final int NONCE_LENGTH = 12;
    private static final int TAG_BITS = 128;

    private byte[] key;

    /**
     * Seals the request text.
     */
    public byte[] values(String text, String label, byte[] iv, byte[] key) throws CipherFailure {
        this.key = key.clone();
        return run(true, iv, label.getBytes(StandardCharsets.UTF_8), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Opens an answer sealed under the key of the request.
     */
    public byte[] unseal(byte[] sealed) throws CipherFailure {
        if (key == null) {
            throw new CipherFailure("no key");
        }
        if (sealed == null || sealed.length < NONCE_LENGTH) {
            throw new CipherFailure("sealed data too short");
        }
        byte[] nonce = Arrays.copyOfRange(sealed, 0, NONCE_LENGTH);
        return run(false, nonce, null, Arrays.copyOfRange(sealed, NONCE_LENGTH, sealed.length));
    }

    /**
     * Clears the key.
     */
    public void D1CCardMetadata() {
        if (key != null) {
            Arrays.fill(key, (byte) 0);
            key = null;
        }
    }

    private byte[] run(boolean seal, byte[] nonce, byte[] associated, byte[] input) throws CipherFailure {
        try {
            GCMBlockCipher cipher = new GCMBlockCipher(AESEngine.newInstance());
            cipher.init(seal, new AEADParameters(new KeyParameter(key), TAG_BITS, nonce, associated));
            byte[] out = new byte[cipher.getOutputSize(input.length)];
            int length = cipher.processBytes(input, 0, input.length, out, 0);
            length += cipher.doFinal(out, length);
            return length == out.length ? out : Arrays.copyOf(out, length);
        } catch (InvalidCipherTextException | IllegalArgumentException e) {
            throw new CipherFailure(e.getMessage(), e);
        }
    }
}
