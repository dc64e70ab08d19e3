package com.soltefen.mobile.view2;

import java.util.HashMap;
import java.util.Map;

/**
 * Values keyed by class; a class without its own entry takes that of its nearest superclass.
 */
public class ClassKeyedMap<V> {

    public final Map<Class<?>, V> values = new HashMap<>();

    public void put(Class<?> key, V value) {
        values.put(key, value);
    }

    public V get(Class<?> key) {
        for (Class<?> c = key; c != null; c = c.getSuperclass()) {
            V value = values.get(c);
            if (value != null) {
                return value;
            }
        }
        return null;
    }
}
