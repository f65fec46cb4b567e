package util.card3;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Deciphers the card-asset configuration. The configuration is enciphered under a key that is
 * not in the sources (nor is the stored copy's location), so nothing can be deciphered here: each
 * call ends in IllegalStateException, which the parser reports as its decipher failure.
 */
final class CardReader {

    String decryptStream(InputStream stream) throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException,
            IOException {
        throw new IllegalStateException("configuration key not available");
    }

    String decryptStored() throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException,
            IOException {
        throw new IllegalStateException("configuration key not available");
    }
}
