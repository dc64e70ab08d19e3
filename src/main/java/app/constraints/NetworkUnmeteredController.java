/*
 * Applies to alert buttons that require an unmetered network. It judges the NetworkState from the
 * shared network-state tracker.
 */
package app.constraints;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;

import constraints.NetworkState;
import app.executor.TaskExecutor;
import model.AlertButton;

public class NetworkUnmeteredController extends ConstraintController {
    public NetworkUnmeteredController(Context context, TaskExecutor taskExecutor) {
        super(trackers.ConstraintTrackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    boolean matchesState(AlertButton button) {
        // TEMPORARILY_UNMETERED is accepted only from API 30 (R); below that only UNMETERED
        // matches.
        boolean unmetered = button.constraints.getRequiredNetworkType() == NetworkType.UNMETERED;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return unmetered || button.constraints.getRequiredNetworkType() == NetworkType.TEMPORARILY_UNMETERED;
        }
        return unmetered;
    }

    @Override
    boolean matchesValue(Object v) {
        return evaluate((NetworkState) v);
    }

    /**
     * Returns true when disconnected or metered, so only a connected unmetered network yields
     * false.
     */
    boolean evaluate(NetworkState v) {
        return !v.isConnected() || v.isMetered();
    }
}
