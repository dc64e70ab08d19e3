package app.ui;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A class that processes requests to change elevation and manages a set of the values,
 * passing the negated maximum value to the callback.
 */
public final class ElevationTracker implements ViewListener {
    private final ElevationCallback callback;
    private final SparseArray<Float> values;

    /**
     * Create new instance with a callback to apply the actual elevation changes.
     *
     * @param elevationCallback Callback to handle actual elevation changes.
     */
    public ElevationTracker(@NonNull ElevationCallback elevationCallback) {
        this.callback = elevationCallback;
        this.values = new SparseArray<>();
    }

    @Override
    public void onShowView(int viewId, float elevation, Long duration) {
        // One entry per view id; showing the same id again replaces its elevation instead of
        // adding a second one.
        values.put(viewId, elevation);
        /* Maximum of the stored values, 0 when there are none. */
        Float max = null;
        for (int index = 0; index < values.size(); index++) {
            float value = values.valueAt(index);
            if (max == null || Float.compare(max, value) < 0) {
                max = value;
            }
        }
        // The callback gets the negated maximum, e.g. stored 4 and 12 give -12, and no stored
        // values give 0.
        callback.onElevationChanged(-(max != null ? max : 0.0F), duration);
    }

    @Override
    public void onUpdateView(int viewId, Long duration) {
        // Removing an unknown id is a no-op, but the callback still fires with the recomputed
        // value.
        values.remove(viewId);
        /* Maximum of the stored values, 0 when there are none. */
        Float max = null;
        for (int index = 0; index < values.size(); index++) {
            float value = values.valueAt(index);
            if (max == null || Float.compare(max, value) < 0) {
                max = value;
            }
        }
        // Updates never pass a duration, so the change carries a null timeout whatever duration
        // was given.
        callback.onElevationChanged(-(max != null ? max : 0.0F), null);
    }

    /**
     * Callback for actual elevation changes.
     */
    public interface ElevationCallback {

        /**
         * Handles the actual elevation changing.
         *
         * @param elevation The elevation.
         * @param timeout Optional duration passed with the change.
         */
        void onElevationChanged(float elevation, @Nullable Long timeout);
    }
}
