/*
 * Wraps a Gson TypeToken for a runtime Type: of() builds it through TypeToken.get, and toLibrary()
 * returns that token.
 */
package util.crypto.reflect;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * A type that adapters are registered for.
 */
public final class TypeKey<T> {

    private final TypeToken<T> token;

    private TypeKey(TypeToken<T> token) {
        this.token = token;
    }

    /**
     * The cast to TypeToken<Object> is unchecked because a Type carries no static type parameter.
     */
    @SuppressWarnings("unchecked")
    public static TypeKey<?> of(Type type) {
        return new TypeKey<>((TypeToken<Object>) TypeToken.get(type));
    }

    public TypeToken<T> toLibrary() {
        return token;
    }
}
