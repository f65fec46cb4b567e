package util.typeinfo;

import java.lang.reflect.Type;

/**
 * A type a JSON adapter is asked for.
 */
public final class TypeRef<T> {

    private final Type type;

    private TypeRef(Type type) {
        this.type = type;
    }

    public static <T> TypeRef<T> of(Class<T> type) {
        return new TypeRef<>(type);
    }

    public Type getType() {
        return type;
    }
}
