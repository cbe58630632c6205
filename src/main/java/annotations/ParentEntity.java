package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The entity belongs to a parent row: the column parentReference refers to parentClass's id, and deleting the parent deletes this row. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ParentEntity {
    Class<?> parentClass();

    String parentReference();
}
