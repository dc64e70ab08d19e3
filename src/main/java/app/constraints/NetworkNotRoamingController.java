/*
 * Applies to alert buttons that require a NOT_ROAMING network. It judges the NetworkState from the
 * shared network-state tracker the same way at every platform level.
 */
package app.constraints;

import android.content.Context;

import androidx.work.Logger;
import androidx.work.NetworkType;

import constraints.NetworkState;
import app.executor.TaskExecutor;
import model.AlertButton;

public class NetworkNotRoamingController extends ConstraintController {
    private static final String TAG = Logger.tagWithPrefix("NetworkNotRoamingCtrlr");

    public NetworkNotRoamingController(Context context, TaskExecutor taskExecutor) {
        super(trackers.ConstraintTrackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    boolean matchesState(AlertButton button) {
        return button.constraints.getRequiredNetworkType() == NetworkType.NOT_ROAMING;
    }

    @Override
    boolean matchesValue(Object v) {
        return evaluate((NetworkState) v);
    }

    /**
     * Returns true when disconnected, or when connected but roaming. It returns false only for a
     * connected network that is not roaming.
     */
    boolean evaluate(NetworkState v) {
        return !v.isConnected() || !v.isNotRoaming();
    }
}
