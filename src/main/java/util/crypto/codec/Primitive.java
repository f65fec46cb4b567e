package util.crypto.codec;

import util.codec3.Closeable2;

/**
 * A value that is its own ASN.1 form.
 */
public interface Primitive extends Closeable2 {
}
