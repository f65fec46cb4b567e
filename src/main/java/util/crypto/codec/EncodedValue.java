/*
 * Contract for a tagged value that exposes its tag number and the value it wraps, whose reading
 * may throw IOException.
 */
package util.crypto.codec;

import java.io.IOException;

import util.codec3.Closeable2;
import util.codec3.CodecValue;

/**
 * An application-tagged value.
 */
public interface EncodedValue extends Closeable2 {

    CodecValue getObject() throws IOException;

    int getTagNumber();
}
