package util.json2;

import java.lang.reflect.Type;

import util.sdk.json2.EncodeContext;

/**
 * Turns a value of the given type into a body.
 */
public interface Decoder2<T> {

    Body2 serialize(T value, Type type, EncodeContext context);
}
