/*
 * Wraps one reflective Field; the constructor dereferences it at once.
 */
package util.json2;

import java.lang.reflect.Field;

public final class FieldAccessor {
	private final Field field;
	
	public FieldAccessor(Field field) {
		this.field = field; /* rejects null */
		field.getClass();
	}
}
