package util.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface FieldAlias {
    String name() default "";

    // The name as the digitization models give it; it stands for name when name is empty.
    String A2AuthorizeRequest() default "";
    // Defaults to empty, so only name applies unless alternates are listed.
    String[] alternateNames() default {};
}
