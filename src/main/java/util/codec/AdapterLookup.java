package util.codec;

import util.json2.Mapper;
import util.typeinfo.TypeRef;

/**
 * The adapter to write a value with: the one of its runtime class when it has one, else the one
 * of the declared type.
 */
public final class AdapterLookup {

    private AdapterLookup() {
    }

    public static Mapper.Bound valueOf(Mapper mapper, Class<?> declared, Object value) {
        Class<?> type = value != null ? value.getClass() : declared;
        return mapper.adapterFor(TypeRef.of(type));
    }
}
