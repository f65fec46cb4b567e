package util.crypto.codec;

import util.codec3.Closeable2;
import util.codec3.CodecValue;

/**
 * A context-tagged value.
 */
public interface CodecHolder extends Closeable2 {

    CodecValue getObject();
}
