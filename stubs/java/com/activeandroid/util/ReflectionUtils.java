/*
 * Stand-in for the reflection helper of the ActiveAndroid build the app used (part of the
 * ActiveAndroid replacement): reads a private field of an object.
 */
package com.activeandroid.util;

import java.lang.reflect.Field;

public final class ReflectionUtils {

    private ReflectionUtils() {
    }

    /** The value of the field declared by type on target, or null when it can't be read. */
    public static Object getPrivateField(Class<?> type, Object target, String name) {
        if (target == null) {
            return null;
        }
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
