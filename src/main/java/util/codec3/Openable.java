package util.codec3;

import java.io.IOException;

/**
 * A value read lazily from a stream: open() reads it.
 */
public interface Openable extends Closeable2 {

    CodecValue open() throws IOException;

    @Override
    CodecValue openUnchecked();
}
