package app.screens;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import app.base.FieldController;

import app.ui.SdkHelpers;

import com.gardafen.members.sdk.AppPreferences;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.views.SwitchFieldView;

public final class LocationAlertsScreen extends FieldController {
    private SwitchFieldView locationSwitch;
    /**
     * This is kept as a single instance so that the same Runnable is used each time the reset is
     * posted.
     */
    private final Runnable resetTask = this::resetLocationSwitch;

    private void resetLocationSwitch() {
        locationSwitch.setChecked(false);
        setLocationAlertsEnabled(false);
    }

    private void clearLocationSwitch() {
        locationSwitch.setChecked(false);
        setLocationAlertsEnabled(false);
    }

    private void applyLocationChoice() {
        if (locationSwitch.isSwitchOn()) {
            // Turning the switch on starts the location flow; the switch is reset when the flow
            // ends without permission.
            activity.stateManager.begin(resetTask, this);
        } else {
            setLocationAlertsEnabled(false);
        }
    }

    public static void setLocationAlertsEnabled(final boolean enabled) {
        // In SDK mode the stored preference is never changed.
        if (SdkHelpers.isSdkMode()) {
            return;
        }
        AppPreferences.Companion.getInstance().setMonitoringLocationEnabled(enabled);
    }

    @Override
    public void onScreenLoaded(Screen screen) {
        super.onScreenLoaded(screen);

        View view = fieldViews.get("locationAlertsSwitch");
        if (view == null || !(view instanceof SwitchFieldView)) {
            return;
        }
        locationSwitch = (SwitchFieldView) view;

        // We initialize the switch to the in-app-enabled and OS-enabled states.
        AppPreferences preferences = AppPreferences.Companion.getInstance();
        final boolean inAppAllowed = preferences.isLocationAllowed();
        final boolean inAppEnabled = preferences.isMonitoringLocationEnabled();
        // The switch shows on only if location is allowed in the app, monitoring is enabled and
        // fine location permission is granted.
        if (inAppAllowed && inAppEnabled) {
            locationSwitch.setChecked(activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
        } else {
            locationSwitch.setChecked(false);
        }

        locationSwitch.setOnCheckedChangeListener((sw, value) -> applyLocationChoice());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (locationSwitch != null && locationSwitch.isSwitchOn()) {
            // The switch is cleared when the location settings are not met.
            activity.stateManager.enableLocationIfReady(null, this::clearLocationSwitch);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resume clears the switch and disables alerts only when the switch is on but fine
        // location permission is no longer granted.
        if (locationSwitch != null && locationSwitch.isSwitchOn()
                && activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            resetTask.run();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart enables alerts only when the switch is on and fine location permission is granted.
        if (locationSwitch != null && locationSwitch.isSwitchOn()
                && activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            setLocationAlertsEnabled(true);
        }
    }
}
