/*
 * Stand-in for ActiveAndroid's column annotation (the ORM has no published release to depend on):
 * marks a model field that is stored in the model's table, under the given column name.
 */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    String name();
}
