package util.crypto.codec;

import java.io.IOException;

import util.codec3.Closeable2;

/**
 * A value that is its own ASN.1 form.
 */
public interface Primitive extends Closeable2 {

    byte[] getEncoded() throws IOException;

    byte[] getEncoded(String encoding) throws IOException;
}
