package util.json2;

import java.lang.reflect.Field;

/**
 * The JSON name of a field: its Java name.
 */
public enum StandardFieldNamer implements FieldNamer {
    DEFAULT;

    @Override
    public String translateName(Field f) {
        return f.getName();
    }
}
