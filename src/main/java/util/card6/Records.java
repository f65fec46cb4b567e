package util.card6;

import java.io.IOException;

import util.card.codec.WriteLookup;
import util.card.stream.ValueWriter;
import util.crypto.codec.Lookup;
import util.crypto.error.Reader2;
import util.json2.Adapter;

/**
 * The model its generated stream adapter converts.
 */
public final class Records {

    private Records() {
    }

    /**
     * The model as a JSON object. No field of it is known here: it is written empty, and what is
     * read is skipped.
     */
    public static final class ValueHolder {

        public final void write(Adapter adapter, ValueWriter out, WriteLookup names) throws IOException {
            out.beginObject();
            out.endObject();
        }

        public final void read(Adapter adapter, Reader2 in, Lookup names) throws IOException {
            in.skipValue();
        }
    }
}
