package util.json2;

import java.lang.reflect.Type;

/**
 * Turns a JSON value into an object of the given type.
 */
public interface Encoder2<T> {

    T deserialize(Body2 body, Type type, Marker marker) throws ConversionException;
}
