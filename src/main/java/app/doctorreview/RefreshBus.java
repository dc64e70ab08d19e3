package app.doctorreview;

import java.util.HashSet;

/**
 * A process-wide set of refresh listeners. A HashSet ignores duplicate registrations. The instance
 * is created lazily under the class lock.
 */
public class RefreshBus {
    private static RefreshBus instance;
    private final HashSet listeners = new HashSet<>();

    private RefreshBus(){}

    public static synchronized RefreshBus getInstance(){
        if (instance==null) {
            instance = new RefreshBus();
        }
        return instance;
    }

    /**
     * Callbacks run while the lock is held. They iterate over a snapshot, so a listener that
     * registers or unregisters during its own callback takes effect from the next refresh.
     */
    private  void notifyListeners() {
        synchronized (listeners) {
            for (Object listener :listeners.toArray()) {
                ((RefreshListener)listener).onRefreshRequested();
            }
        }
    }

    public  void register(RefreshListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /**
     * Returns false if the listener was not registered.
     */
    public  boolean unregister(RefreshListener listener) {
        synchronized (listeners) {
            return listeners.remove(listener);
        }
    }

    public  void refresh() {
        notifyListeners();
    }

}
