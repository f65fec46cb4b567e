package util.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures the generic type argument a subclass gives, e.g. {@code new TypeCapture<Map<String, String>>() {}}.
 */
public abstract class TypeCapture<T> {

    protected TypeCapture() {
    }

    public final Type getType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
