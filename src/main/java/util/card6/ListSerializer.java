/*
 * Same null handling as the holder codec, but for ListRecords.ListRecord: write lets the record
 * serialize itself with the adapter and WriteLookup, while read returns a fresh record populated
 * from the reader through the adapter and Lookup, or null when the next token is NULL.
 */
package util.card6;

import java.io.IOException;
import util.crypto.codec.Lookup;
import util.crypto.codec.Marker;
import util.card.codec.WriteLookup;
import util.json2.AbstractCodec;
import util.json2.Adapter;
import util.crypto.error.Reader2;
import util.crypto.error.Token2;
import util.card.stream.ValueWriter;

public final class ListSerializer extends AbstractCodec implements Marker {
    private Adapter adapter;
    private Lookup lookup;
    private WriteLookup writer;

    public ListSerializer(final Adapter adapter, final Lookup lookup, final WriteLookup writer) {
        this.adapter = adapter;
        this.lookup = lookup;
        this.writer = writer;
    }

    @Override
    public final void write(final ValueWriter out, final Object value) throws IOException {
        if ((value == null ? false : true)) {
            ((ListRecords.ListRecord) value).write(adapter, out, writer);
        } else {
            out.writeNull();
        }
    }

    @Override
    public final Object read(final Reader2 in) throws IOException {
        Token2 token = in.peekToken();
        if (!(token == Token2.NULL ? false : true)) {
            in.skipNull();
            return null;
        }
        // Reached only for a non-NULL token; the record is built empty, then read into, and that
        // same object is returned.
        ListRecords.ListRecord record = new ListRecords.ListRecord();
        record.read(adapter, in, lookup);
        return record;
    }
}
