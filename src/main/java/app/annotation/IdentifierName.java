/*
 * Runtime-retained annotation with a required name and an id that defaults to "Id".
 */
package app.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface IdentifierName {
   String DEFAULT_ID_NAME = "Id";

   String id() default "Id";

   String name();
}
