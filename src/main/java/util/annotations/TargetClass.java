/*
 * Runtime-retained annotation that links a type or field to another class and can switch that link
 * off.
 */
package util.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface TargetClass {
    Class<?> target();

    // Defaults to true, so giving only target leaves the link enabled.
    boolean enabled() default true;
}
