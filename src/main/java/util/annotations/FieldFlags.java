/*
 * Runtime-retained annotation that gives a field visible and editable switches, which reflection
 * can read.
 */
package util.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldFlags {
    boolean visible() default true;
    boolean editable() default true;
}
