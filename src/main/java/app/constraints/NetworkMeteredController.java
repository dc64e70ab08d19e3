/*
 * Applies to alert buttons that require a METERED network. It judges the NetworkState from the
 * shared network-state tracker with a check that depends on the platform level.
 */
package app.constraints;

import android.content.Context;
import android.os.Build;

import androidx.work.Logger;
import androidx.work.NetworkType;

import constraints.NetworkState;
import app.executor.TaskExecutor;
import model.AlertButton;

public class NetworkMeteredController extends ConstraintController {
    private static final String TAG = Logger.tagWithPrefix("NetworkMeteredCtrlr");

    public NetworkMeteredController(Context context, TaskExecutor taskExecutor) {
        super(trackers.ConstraintTrackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    boolean matchesState(AlertButton button) {
        return button.constraints.getRequiredNetworkType() == NetworkType.METERED;
    }

    @Override
    boolean matchesValue(Object v) {
        return evaluate((NetworkState) v);
    }

    /**
     * Before API 26 it logs that metering cannot be checked and returns true only when
     * disconnected. From API 26 it also returns true for a connected network that is not metered.
     */
    boolean evaluate(NetworkState v) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Logger.get().a(TAG, "Metered network constraint is not supported before API 26, only checking for connected state.");
            return !v.isConnected();
        } else {
            return !v.isConnected() || !v.isMetered();
        }
    }
}
