/*
 * Builds an application-tagged value from any Closeable2 by adapting it to the CardMode that the
 * base class takes.
 */
package util.crypto.codec;

import java.io.IOException;

import util.codec3.CardMode;
import util.codec3.Closeable2;
import util.codec3.CodecValue;

/**
 * An application-tagged value built from the value it wraps.
 */
public class EncodedKeyHolder extends util.codec3.EncodedKeyHolder implements Primitive {

    public EncodedKeyHolder(boolean explicit, int tag, Closeable2 obj) throws IOException {
        super(explicit, tag, asCardMode(obj));
    }

    /**
     * A CardMode is passed through as it is. Anything else gets an adapter whose toCodecValue asks
     * obj afresh on each call.
     */
    private static CardMode asCardMode(final Closeable2 obj) {
        if (obj instanceof CardMode) {
            return (CardMode) obj;
        }
        return new CardMode() {
            @Override
            public CodecValue toCodecValue() {
                return obj.toCodecValue();
            }
        };
    }
}
