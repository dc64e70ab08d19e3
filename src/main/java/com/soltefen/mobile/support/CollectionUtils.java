package com.soltefen.mobile.support;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        return isEmpty(map);
    }

    /**
     * A null list equals only another null or empty list.
     */
    public static boolean listsEqual(List<String> first, List<String> second) {
        if (isEmpty(first) || isEmpty(second)) {
            return isEmpty(first) && isEmpty(second);
        }
        return first.equals(second);
    }

    public static boolean setsEqual(Set<String> first, Set<String> second) {
        if (isEmpty(first) || isEmpty(second)) {
            return isEmpty(first) && isEmpty(second);
        }
        return first.equals(second);
    }

    public static <T> Collection<T> filter(Collection<T> items, ViewFilter<T> filter) {
        List<T> result = new ArrayList<>();
        if (items != null) {
            for (T item : items) {
                if (filter.accept(item)) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    /**
     * Maps each item; items the converter maps to null, or fails on, are left out.
     */
    public static <A, B> Collection<B> map(Collection<A> items, Converter<A, B> converter) {
        return transform(items, converter);
    }

    public static <A, B> List<B> transform(Collection<A> items, Converter<A, B> converter) {
        List<B> result = new ArrayList<>();
        if (items != null) {
            for (A item : items) {
                try {
                    B value = converter.apply(item);
                    if (value != null) {
                        result.add(value);
                    }
                } catch (Exception ignore) {
                    // the item is left out
                }
            }
        }
        return result;
    }
}
