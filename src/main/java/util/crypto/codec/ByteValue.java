/*
 * Contract for a value that yields its content as raw bytes.
 */
package util.crypto.codec;

import util.codec3.Closeable2;

/**
 * OCTET STRING.
 */
public interface ByteValue extends Closeable2 {

    byte[] getOctets();
}
