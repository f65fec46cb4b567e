package util.cipher2;

import util.crypto6.Wipeable;

/**
 * Key source for derivation of a key. 
 */
public interface KeySource extends Wipeable {
    /**
     * Generates a key
     *
     * @return  secret key
     */
    byte[] generateKey();
}
