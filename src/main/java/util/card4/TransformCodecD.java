/*
 * Converts EntryModels.Entry values for the util.y.n reader and writer types. write emits
 * nullValue for null and otherwise lets the entry write itself with the stored json object and
 * writerContext. read mirrors this: a util.y.n.e.isLaidOut kind becomes null, and anything else is
 * read into a new Entry with the readerContext. The three objects given at construction are shared
 * by every call.
 */
package util.card4;

import java.io.IOException;

import util.json2.w;

public final class TransformCodecD extends w implements util.y.o.j {
   private util.y.f.j json;
   private util.y.o.e readerContext;
   private util.y.o.b writerContext;

   public TransformCodecD(util.y.f.j json, util.y.o.e readerContext, util.y.o.b writerContext) {
      super();
      this.json = json;
      this.readerContext = readerContext;
      this.writerContext = writerContext;
   }

   @Override
   public final void write(util.y.n.d writer, Object value) throws IOException {
      // Null goes through writer.nullValue(). Any other value must be an Entry, or the cast
      // throws ClassCastException.
      if (value == null) {
         writer.nullValue();
      } else {
         ((EntryModels.Entry)value).write(this.json, writer, this.writerContext);
      }
   }

   @Override
   public final Object read(util.y.n.a reader) throws IOException {
      // The matching kind is consumed by nextNull before returning null, so no Entry is created
      // for it.
      if (reader.peekKind() == util.y.n.e.isLaidOut) {
         reader.nextNull();
         return null;
      } else {
         // A fresh Entry is made on every call and filled by its own readFrom, which receives the
         // stored json object and readerContext.
         EntryModels.Entry entry = new EntryModels.Entry();
         entry.readFrom(this.json, reader, this.readerContext);
         return entry;
      }
   }
}
