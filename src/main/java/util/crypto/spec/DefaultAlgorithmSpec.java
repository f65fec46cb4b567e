package util.crypto.spec;

import util.codec3.KeySpecHolder;

/**
 * Algorithm identifier of the session key exchange's extras; its value is not part of the sources.
 */
public final class DefaultAlgorithmSpec {

    public static KeySpecHolder EXTRAS_ALGORITHM;

    private DefaultAlgorithmSpec() {
    }
}
