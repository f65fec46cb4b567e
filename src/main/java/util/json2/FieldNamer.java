/*
 * Maps a reflective Field to the name that stands for it.
 */
package util.json2;

import java.lang.reflect.Field;

public interface FieldNamer {
    String translateName(Field f);
}
