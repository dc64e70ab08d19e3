package com.soltefen.mobile.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Reflection by class name, so the SDK can look into classes (Flutter, AndroidX internals) that
 * may not be present in the app.
 */
public class ReflectionUtils {

    public static ReflectionUtils instance;

    public static synchronized ReflectionUtils getInstance() {
        if (instance == null) {
            instance = new ReflectionUtils();
        }
        return instance;
    }

    /**
     * Invokes the static method of the class that takes as many parameters as arguments are given;
     * null when there is none or it fails.
     */
    public static Object invokeStaticMethodFromDeclaredClassByNumberOfParams(Class clazz, Object... args) {
        int count = args == null ? 0 : args.length;
        for (Method method : clazz.getDeclaredMethods()) {
            if (Modifier.isStatic(method.getModifiers()) && method.getParameterTypes().length == count) {
                try {
                    method.setAccessible(true);
                    return method.invoke(null, args);
                } catch (Exception | LinkageError e) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * True when the object's class, one of its superclasses or one of their interfaces has the
     * given name.
     */
    public boolean instanceOf(String className, Object object) {
        if (object == null || className == null) {
            return false;
        }
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            if (className.equals(c.getName()) || implementsNamed(c, className)) {
                return true;
            }
        }
        return false;
    }

    public final boolean implementsNamed(Class<?> c, String className) {
        for (Class<?> i : c.getInterfaces()) {
            if (className.equals(i.getName()) || implementsNamed(i, className)) {
                return true;
            }
        }
        return false;
    }

    public final Class<?> findDeclaringClass(Object object, String className) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            if (c.getName().equals(className)) {
                return c;
            }
        }
        return null;
    }

    /**
     * The value of the named field declared by the named class in the object's hierarchy.
     */
    public Object getFieldFromObject(Object object, String className, String fieldName) {
        if (object == null) {
            return null;
        }
        Class<?> c = findDeclaringClass(object, className);
        if (c == null) {
            return null;
        }
        try {
            Field field = c.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The value of the index-th instance field declared by the named class.
     */
    public Object getFieldFromObjectByIndex(Object object, String className, int index) {
        if (object == null) {
            return null;
        }
        Class<?> c = findDeclaringClass(object, className);
        if (c == null) {
            return null;
        }
        int i = 0;
        for (Field field : c.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            if (i++ == index) {
                try {
                    field.setAccessible(true);
                    return field.get(object);
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * The value of the first field declared by the named class whose type is (or extends) the
     * named type.
     */
    public Object findFirstFieldFromObjectByType(Object object, String className, String typeName) {
        if (object == null) {
            return null;
        }
        Class<?> c = findDeclaringClass(object, className);
        if (c == null) {
            return null;
        }
        for (Field field : c.getDeclaredFields()) {
            for (Class<?> t = field.getType(); t != null; t = t.getSuperclass()) {
                if (t.getName().equals(typeName)) {
                    try {
                        field.setAccessible(true);
                        return field.get(object);
                    } catch (Exception e) {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Invokes the named no-argument method declared by the named class in the object's hierarchy.
     */
    public Object invokeMethodFromObject(Object object, String className, String methodName) throws NoSuchMethodException {
        Class<?> c = object != null ? findDeclaringClass(object, className) : null;
        if (c == null) {
            throw new NoSuchMethodException(className + "." + methodName);
        }
        Method method = c.getDeclaredMethod(methodName);
        try {
            method.setAccessible(true);
            return method.invoke(object);
        } catch (Exception e) {
            throw new NoSuchMethodException(className + "." + methodName + ": " + e.getMessage());
        }
    }

    public Object newInstance(String className) {
        try {
            return Class.forName(className).newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
