/*
 * Bridges raw byte arrays and the JSON layer's string bodies: serialize decodes the bytes as UTF-8
 * text into a StringBody, and deserialize reads the body's string and encodes it back into UTF-8
 * bytes.
 */
package util.crypto6;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import util.json2.Body2;
import util.json2.Decoder2;
import util.json2.ConversionException;
import util.sdk.json2.EncodeContext;
import util.json2.Encoder2;
import util.json2.Marker;
import util.json2.StringBody;

/**
 * Converters between byte[] values and string bodies, using UTF-8.
 */
public final class BodyConverters {

    // ---------------------- byte[] Converter -----------------------------
    public static final class ByteArrayConverter implements Encoder2<byte[]>, Decoder2<byte[]> {
        @Override
        public Body2 serialize(byte[] body, Type type, EncodeContext context) {
            // Bytes that are not valid UTF-8 become U+FFFD here, so the single byte 0xFF comes
            // back from deserialize as the three bytes EF BF BD rather than as the original byte.
            return new StringBody(new String(body, StandardCharsets.UTF_8));
        }

        @Override
        public byte[] deserialize(Body2 body, Type type, Marker marker) throws ConversionException {
            return body.getAsString().getBytes(StandardCharsets.UTF_8);
        }
    }
}
