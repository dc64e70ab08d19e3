package com.soltefen.mobile.utils;

/**
 * Predicate over items.
 */
public interface Filter<T> {
    boolean accept(T item);
}
