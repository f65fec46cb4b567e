package util.json2;

import java.lang.reflect.Type;

/**
 * Turns a body into a value of the given type.
 */
public interface Decoder2<T> {

    T deserialize(Body2 body, Type type, Marker marker) throws ConversionException;
}
