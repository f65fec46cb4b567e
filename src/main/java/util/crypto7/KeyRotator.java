/*
 * Passes keys to Blowfish.reverseKeys; the return is void, so that call's effects are the only
 * output.
 */
package util.crypto7;

import util.crypto5.Blowfish;

public final class KeyRotator {

    public static void rotateKeys(int[] keys) {
        Blowfish.reverseKeys(keys);
    }
}
