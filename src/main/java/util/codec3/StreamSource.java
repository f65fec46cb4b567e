package util.codec3;

import java.io.InputStream;

/**
 * An octet string read lazily from a stream.
 */
public interface StreamSource extends Openable {

    InputStream getInputStream();
}
