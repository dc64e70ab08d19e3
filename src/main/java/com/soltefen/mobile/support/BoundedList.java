package com.soltefen.mobile.support;

import java.lang.reflect.Array;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Fixed-capacity ring buffer: once full, each added item replaces the oldest one. Iteration goes
 * from the oldest to the newest item.
 */
public class BoundedList<T> implements Iterable<T> {

    public final T[] items;
    public int start = 0;
    public int size = 0;

    @SuppressWarnings("unchecked")
    public BoundedList(int capacity, Class<T> type) {
        items = (T[]) Array.newInstance(type, Math.max(0, capacity));
    }

    public synchronized void add(T item) {
        if (items.length == 0) {
            return;
        }
        if (size < items.length) {
            items[(start + size) % items.length] = item;
            size++;
        } else {
            items[start] = item;
            start = (start + 1) % items.length;
        }
    }

    public synchronized void addAll(Iterable<T> other) {
        for (T item : other) {
            add(item);
        }
    }

    public synchronized void clear() {
        for (int i = 0; i < items.length; i++) {
            items[i] = null;
        }
        start = 0;
        size = 0;
    }

    public synchronized boolean isEmpty() {
        return size == 0;
    }

    public synchronized int size() {
        return size;
    }

    @Override
    public synchronized Iterator<T> iterator() {
        final Object[] snapshot = new Object[size];
        for (int i = 0; i < size; i++) {
            snapshot[i] = items[(start + i) % items.length];
        }
        return new Iterator<T>() {
            int index = 0;

            @Override
            public boolean hasNext() {
                return index < snapshot.length;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T next() {
                if (index >= snapshot.length) {
                    throw new NoSuchElementException();
                }
                return (T) snapshot[index++];
            }
        };
    }
}
