package app.autopay;

import java.util.ArrayList;
import java.util.List;

import app.pridalia.callback.AutoPayListener;

/**
 * Tells the screens showing the member's AutoPay (the current bill) that it changed.
 */
public class AutoPayObservable {

    private static final AutoPayObservable INSTANCE = new AutoPayObservable();

    private final List<AutoPayListener> observers = new ArrayList<>();

    public static AutoPayObservable getInstance() {
        return INSTANCE;
    }

    public void addObserver(AutoPayListener observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(AutoPayListener observer) {
        observers.remove(observer);
    }

    public void refresh() {
        for (AutoPayListener observer : new ArrayList<>(observers)) {
            observer.onAutoPayUpdated();
        }
    }
}
