package util.card4;

import java.io.IOException;

import util.y.f.j;
import util.y.n.a;
import util.y.n.d;
import util.y.o.b;
import util.y.o.e;

/**
 * The model its generated stream adapter converts.
 */
public final class CardInfoModels {

    private CardInfoModels() {
    }

    /**
     * The model as a JSON object. No field of it is known here: it is written empty, and what is
     * read is skipped name by name.
     */
    public static final class CardInfo2 {

        public final void write(j json, d writer, b names) throws IOException {
            writer.beginObject();
            writer.endObject();
        }

        public final void readFrom(j json, a reader, e names) throws IOException {
            reader.beginObject();
            while (reader.hasNext()) {
                names.readName(reader);
                reader.skipValue();
            }
            reader.endObject();
        }
    }
}
