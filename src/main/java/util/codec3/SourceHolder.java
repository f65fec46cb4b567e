package util.codec3;

import java.io.IOException;
import java.io.InputStream;

import util.io.StreamUtils;

/**
 * The contents of a constructed value, read from a stream when asked for.
 */
public class SourceHolder {

    private final InputStream in;

    public SourceHolder(InputStream in) {
        this.in = in;
    }

    /**
     * Reads the remaining elements.
     */
    public SourceList getContent() throws IOException {
        ValueInputStream values = new ValueInputStream(StreamUtils.readFully(in));
        SourceList list = new SourceList();
        for (CodecValue item = values.readValue(); item != null; item = values.readValue()) {
            list.add(item);
        }
        return list;
    }
}
