/*
 * Applies to alert buttons that require a CONNECTED network. It reads the shared network-state
 * tracker, which the other network controllers in this package also use.
 */
package app.constraints;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;

import constraints.NetworkState;
import app.executor.TaskExecutor;
import model.AlertButton;

public class NetworkConnectedController extends ConstraintController {
    public NetworkConnectedController(Context context, TaskExecutor taskExecutor) {
        super(trackers.ConstraintTrackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    boolean matchesState(AlertButton button) {
        return button.constraints.getRequiredNetworkType() == NetworkType.CONNECTED;
    }

    @Override
    boolean matchesValue(Object v) {
        return evaluate((NetworkState) v);
    }

    /**
     * Returns true when the network falls short. From API 26 a connected but unvalidated network
     * still counts as short; before that only being disconnected does.
     */
    boolean evaluate(NetworkState v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return !v.isConnected() || !v.isValidated();
        }
        return !v.isConnected();
    }
}
