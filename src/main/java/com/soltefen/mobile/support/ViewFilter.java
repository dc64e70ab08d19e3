package com.soltefen.mobile.support;

/**
 * Predicate over tree nodes and collection items.
 */
public interface ViewFilter<T> {
    boolean accept(T item);
}
