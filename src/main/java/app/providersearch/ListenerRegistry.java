/*
 * Keeps one shared set of SearchListener objects and calls onDataChanged on each when
 * notifyChanged runs; adding, removing and notifying all lock that set.
 */
package app.providersearch;

import java.util.HashSet;
import java.util.Iterator;

public class ListenerRegistry {
    private static final ListenerRegistry INSTANCE = new ListenerRegistry();
    private final HashSet listeners = new HashSet();

    private ListenerRegistry() {
    }

    private void notifyListeners() {
        synchronized(listeners) {
            // Iterating a copy lets a callback add or remove listeners without a
            // ConcurrentModificationException, though the lock stays held while callbacks run.
            for(Iterator i = new HashSet(listeners).iterator(); i.hasNext();) {
                ((SearchListener)i.next()).onDataChanged();
            }
        }
    }

    public void addListener(SearchListener listener) {
        synchronized(listeners) {
            listeners.add(listener);
        }
    }

    public boolean removeListener(SearchListener listener) {
        synchronized(listeners) {
            return listeners.remove(listener);
        }
    }

    public static ListenerRegistry getInstance() {
        return INSTANCE;
    }

    public void notifyChanged() {
        notifyListeners();
    }
}
