/*
 * Adds a toBytes accessor that returns a byte array to the core RandomSource contract.
 */
package util.provider;

import util.sdk.core.random.RandomSource;

public interface ByteSource extends RandomSource {
    byte[] toBytes();
}
