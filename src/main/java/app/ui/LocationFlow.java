/*
 * Runs a staged location flow for one MainActivity and fetches location fixes for a
 * FormController. begin stores the completion Runnable and the FormController, may show a one-time
 * tip alert, then checks Play Services, then the device location settings (possibly through the
 * system resolution dialog), then the fine-location permission, and reports grant or denial to the
 * FormController. When a stage cannot continue (no Play Services, settings refused), onComplete
 * runs instead. requestLastLocation and requestCurrentLocation obtain a fix separately, keep it in
 * lastLocation, hand it to SdkCore.appCallbacks.updateLocation and callback.onLocationReceived,
 * then run the success Runnable; the last-location path falls back to live updates bounded by a
 * timeout on the shared handler. Around external prompts the activity flags isExternalLaunch and
 * permissionPending, and SdkCore.analyticsEnabled, are switched off and on again, so each change
 * of one side must keep the other.
 */
package app.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Handler;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.gardafen.members.sdk.AppPreferences;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FormField;

import app.base.FormController;

import java.util.ArrayList;

import static app.ui.SdkLogger.logDebug;
import static app.ui.SdkLogger.logError;
import static app.ui.SdkLogger.logInfo;

public class LocationFlow
{
    /**
     * Delay in milliseconds before onLastLocation's fallback updates are removed and
     * onLocationError runs; 5000 gives the live request five seconds.
     */
    private final int timeoutMillis = 5000;
    private MainActivity activity;
    /**
     * Created in the constructor with the no-argument Handler, so it posts to the Looper of the
     * constructing thread; one handler is shared by every fallback request, and clearing it clears
     * all pending timeouts.
     */
    private Handler handler = null;
    /**
     * Title of the tip alert, kept so onActivityPaused can recognise that alert by comparing it
     * with the activity's current message.
     */
    private String alertTitle;
    /**
     * onComplete and callback are set only by begin; every private step reads them, so begin must
     * run before any of those steps.
     */
    private Runnable onComplete;
    private FormController callback;
    /**
     * Last Play Services error dialog shown; onActivityPaused dismisses it and drops the
     * reference.
     */
    private Dialog playServicesDialog;
    private FusedLocationProviderClient locationClient;
    /**
     * Most recent fix from any path; null until one arrives, and getLastLocation returns it
     * without making a request.
     */
    private Location lastLocation;

    public LocationFlow(MainActivity activity)
    {
        this.activity = activity;
        handler = new Handler();
        locationClient = LocationServices.getFusedLocationProviderClient(activity);
    }

    /**
     * The flags and the permission callback are set before requestPermissions so the activity
     * knows a system prompt is up and routes its result here; 12345 is the request code that
     * onRequestPermissionsResult checks.
     */
    private void requestLocationPermission()
    {
        final String ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;

        activity.isExternalLaunch = true;
        activity.permissionPending = true;
        activity.setPermissionCallback((requestCode, permissions, grantResults) -> onRequestPermissionsResult(requestCode, permissions, grantResults));
        activity.requestPermissions(new String[] {ACCESS_FINE_LOCATION}, 12345);
    }

    /**
     * Records the preference outside SDK mode, so hasSeenLocationSelectedFirstTimeAlert is true
     * next time and begin skips the alert, then continues with the Play Services stage.
     */
    private void onOkayClicked(FormField field)
    {
        activity.dismissAlertAnimated(true, false);

        if (!SdkHelpers.isSdkMode())
        {
            AppPreferences.Companion.getInstance().setLocationAllowed(true);
        }

        resumeFlow();
    }

    /**
     * The alert carries one "Okay" button that continues the flow; the closing lambda given to
     * showAlertView runs onComplete through runCallback, ending the flow without further stages.
     */
    private void showFirstTimeAlert()
    {
        ArrayList<FormField> fields = new ArrayList<>();

        FormField okay = new FormField();
        okay.title = SdkCore.appCallbacks.localize("Okay");
        okay.color = "purple";
        okay.clickActionListener = (FormField field) -> onOkayClicked(field);
        fields.add(okay);

        // Stored before the alert is shown so a pause during the alert can match and dismiss it.
        alertTitle = callback.getLocationAlertTitle();
        activity.showAlertView(
            alertTitle,
            SdkCore.appCallbacks.localize("HERE'S A TIP"),
            callback.getLocationAlertMessage(),
            SdkCore.appCallbacks.localize("Not now"),
            fields,
            false,
            () -> runCallback());
    }

    private static void dismissDialog(DialogInterface dialogInterface, int i)
    {
        dialogInterface.dismiss();
    }

    /**
     * Prefers the GoogleApiAvailability dialog for the current status code, with request code 0;
     * when none is returned a plain AlertDialog with localized texts is built instead. The
     * parameter shadows the activity field, which is why getString goes through this.activity.
     */
    private void showPlayServicesError(Activity activity)
    {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        if (googleAPI != null)
        {
            playServicesDialog = googleAPI.getErrorDialog(activity, googleAPI.isGooglePlayServicesAvailable(activity), 0);
        }

        if (playServicesDialog != null)
        {
            playServicesDialog.show();
        }
        else
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(SdkCore.appCallbacks.localize("GOOGLE PLAY SERVICES UNAVAILABLE"));
            builder.setPositiveButton(this.activity.getString(android.R.string.ok), (DialogInterface dialog, int which) -> { dismissDialog(dialog, which); });
            builder.setMessage(SdkCore.appCallbacks.localize("Google Play Services are unavailable. Please install Google Play Services and try again."));
            playServicesDialog = builder.create();
            playServicesDialog.show();
        }
    }

    /**
     * Checks only ACCESS_FINE_LOCATION; coarse permission alone yields false.
     */
    public static boolean hasLocationPermission(Context context)
    {
        return (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    private void runCallback() {
        onComplete.run();
    }

    /**
     * Shared continuation after the tip stage, used both by begin when the alert is skipped and by
     * the "Okay" button.
     */
    private void resumeFlow()
    {
        // Check Google Play Services
        checkPlayServices();
    }

    //helpers
    public static boolean hasSeenLocationSelectedFirstTimeAlert()
    {
        // True exactly when the locationAllowed preference is set, which onOkayClicked does
        // outside SDK mode.
        return AppPreferences.Companion.getInstance().isLocationAllowed();
    }

    /**
     * A null GoogleApiAvailability is treated as SERVICE_MISSING, so only a SUCCESS status returns
     * true; any other status, such as one needing an update, returns false.
     */
    private boolean isPlayServicesAvailable() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result;
        if (googleAPI != null) {
            result = googleAPI.isGooglePlayServicesAvailable(activity);
        } else {
            result = ConnectionResult.SERVICE_MISSING;
        }
        return ConnectionResult.SUCCESS == result;
    }

    /**
     * On failure onComplete runs first and the error dialog is shown after it, so the caller's
     * completion does not wait for the dialog.
     */
    private void checkPlayServices()
    {
        boolean hasPlayServices = isPlayServicesAvailable();
        logInfo(this, " step3 hasPlayServices: " + hasPlayServices);
        if (hasPlayServices)
        {
            // Step 3 - Check that Location Settings are satisfied
            checkLocationSettings();
        }
        else
        {
            onComplete.run();
            showPlayServicesError(activity);
        }
    }

    /**
     * runOnSettingsSuccess and runOnSettingsFailure drop the task result or exception so a plain
     * Runnable can serve as a task listener.
     */
    private static void runOnSettingsSuccess(Runnable onSettingsSuccess, LocationSettingsResponse result)
    {
        onSettingsSuccess.run();
    }

    private static void runOnSettingsFailure(Runnable onSettingsFailure, Exception exception)
    {
        onSettingsFailure.run();
    }

    /**
     * Dismisses the tip alert only when the panel is visible and its current message equals the
     * stored title, so other alerts stay up; the Play Services dialog is dismissed only while
     * showing.
     */
    public void onActivityPaused()
    {
        if (activity.isPanelVisible() &&
            activity.currentMessage != null &&
            alertTitle != null &&
            activity.currentMessage.equals(alertTitle))
        {
            logInfo(this, " activity PAUSED, dismissing location alert with title: " + alertTitle);
            activity.dismissAlert(false, true, null, false);
        }
        if (this.playServicesDialog != null && this.playServicesDialog.isShowing())
        {
            this.playServicesDialog.dismiss();
            this.playServicesDialog = null;
        }
    }

    public void onDestroy()
    {

    }

    public Location getLastLocation()
    {
        return lastLocation;
    }

    /**
     * Runs a settings check only when all four conditions hold: not SDK mode, preference set, fine
     * permission granted, Play Services available. If any fails it returns without running either
     * Runnable; for example, granted permission in SDK mode runs neither. No location is requested
     * here.
     */
    public void enableLocationIfReady(Runnable onSuccess, Runnable onFailure)
    {
        boolean shouldAutoEnableCurrentLocation = !SdkHelpers.isSdkMode() &&
            hasSeenLocationSelectedFirstTimeAlert() &&
            hasLocationPermission(activity) &&
            isPlayServicesAvailable();
        logInfo(this, " isAppReadyToUseLocation, shouldAutoEnableCurrentLocation: " + shouldAutoEnableCurrentLocation);
        if (!shouldAutoEnableCurrentLocation)
        {
            return;
        }

        // Create the location request to start receiving updates
        LocationRequest locationRequest = new LocationRequest();
        // Interval 0 asks for updates as often as available; the request only describes what the
        // settings check must support.
        locationRequest.setInterval(0);

        // Build the location settings request
        LocationSettingsRequest.Builder locationSettingsBuilder = new LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest);

        // Create a task for checking location settings
        SettingsClient settingsClient = LocationServices.getSettingsClient(activity);
        Task<LocationSettingsResponse> task = settingsClient.checkLocationSettings(locationSettingsBuilder.build());

        // Request succeeded
        if (onSuccess != null)
        {
            // Listeners are attached only for non-null Runnables, so a null onSuccess or onFailure
            // simply ignores that outcome.
            task.addOnSuccessListener((LocationSettingsResponse result) -> runOnSettingsSuccess(onSuccess, result));
        }

        // Request failed
        if (onFailure != null)
        {
            task.addOnFailureListener((Exception e) -> runOnSettingsFailure(onFailure, e));
        }
    }

    public void requestLastLocation(FormController callback, Runnable onLocationError, Runnable onGetLocationUpdates, Runnable onLocationSuccess)
    {
        // The listeners are tied to the activity. A failed task runs onLocationError.
        locationClient.getLastLocation().addOnSuccessListener(activity, (Location location) -> onLastLocation(callback, onLocationSuccess, onLocationError, onGetLocationUpdates, location))
            .addOnFailureListener(activity, (Exception e) -> { logError(this, " getLastLocation failed: " + e.getMessage()); if (onLocationError != null) { onLocationError.run(); } });
    }

    /**
     * Unlike onLastLocation, onGetLocationUpdates runs before the request is made; each call uses
     * a new CancellationTokenSource and asks for PRIORITY_HIGH_ACCURACY.
     */
    public void requestCurrentLocation(FormController callback, Runnable onGetLocationUpdates, Runnable onLocationSuccess, Runnable onLocationError)
    {
        if (onGetLocationUpdates != null)
        {
            onGetLocationUpdates.run();
        }
        CancellationTokenSource locationHandle = new CancellationTokenSource();
        locationClient.getCurrentLocation(LocationRequest.PRIORITY_HIGH_ACCURACY, locationHandle.getToken()).addOnCompleteListener((Task<Location> currentLocationTask) -> onCurrentLocation(callback, onLocationSuccess, onLocationError, currentLocationTask));
    }

    public void begin(Runnable onComplete, FormController callback)
    {
        // Both fields are assigned before branching because every later stage, including the alert
        // buttons, reads them.
        this.onComplete = onComplete;
        this.callback = callback;
        // Step 1 - Display alert instructing the user to enable location services
        boolean shouldDisplayLocationSelectedFirstTimeAlert = (!SdkHelpers.isSdkMode() && !hasSeenLocationSelectedFirstTimeAlert());
        logInfo(this, " step1 shouldDisplayLocationSelectedFirstTimeAlert: " + shouldDisplayLocationSelectedFirstTimeAlert);
        if (shouldDisplayLocationSelectedFirstTimeAlert)
        {
            showFirstTimeAlert();
        }
        else
        {
            resumeFlow();
        }
    }

    /**
     * The flags are cleared before the request code is checked, so they reset for any code;
     * results for other codes reach neither callback method. A cancelled request arrives with
     * empty arrays and counts as denied.
     */
    private void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults)
    {
        activity.isExternalLaunch = false;
        activity.permissionPending = false;
        if (code == 12345)
        {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                // Permission is granted
                callback.onLocationPermissionGranted();
            }
            else
            {
                // Permission is denied
                callback.onLocationPermissionDenied();
            }
        }
    }

    /**
     * When permission is already held, the granted callback runs at once without touching the
     * activity flags.
     */
    private void checkLocationPermission()
    {
        boolean shouldDisplayLocationPermissionsPrompt = !hasLocationPermission(activity);
        logInfo(this, " step4 shouldDisplayLocationPermissionsPrompt: " + shouldDisplayLocationPermissionsPrompt);
        if (shouldDisplayLocationPermissionsPrompt) {
            requestLocationPermission();
        } else {
            callback.onLocationPermissionGranted();
        }
    }

    /**
     * Re-enables analytics, removes updates by matching the same LocationCallback object on a
     * client fetched again from the activity, then runs onLocationError if given.
     */
    private void onLocationTimeout(LocationCallback locationCallback, Runnable onLocationError)
    {
        SdkCore.analyticsEnabled = true;
        LocationServices.getFusedLocationProviderClient(activity).removeLocationUpdates(locationCallback);
        if (onLocationError != null) { onLocationError.run(); }
        logError(this, " location request timed out");
    }

    /**
     * A refused or unresolvable settings check ends the flow through onComplete with no permission
     * step.
     */
    private void onSettingsDenied()
    {
        onComplete.run();
    }

    private void onSettingsAccepted()
    {
        // Step 4 - Check permissions - may display prompt for user
        checkLocationPermission();
    }

    /**
     * A resolvable failure launches the system settings dialog; the result listener is registered
     * and isExternalLaunch set before the launch, so the result is not missed. Analytics stay off
     * while the dialog is up and are restored on its result or on a launch failure. Success
     * continues to the permission stage.
     */
    private void checkLocationSettings()
    {
        SdkHelpers.SettingsResultCallback callback = new SdkHelpers.SettingsResultCallback() {
            //fails
            @Override
            public void onFailure(Exception exception)
            {
                if (exception instanceof ResolvableApiException)
                {
                    SdkCore.analyticsEnabled = false;
                    logError(this, " step3 LocationSettingsResponse NOT satisfied: " + exception.getMessage());
                    try
                    {
                        final int REQUEST_CHECK_SETTINGS = 357418;
                        activity.setActivityResultListener((requestCode, resultCode, data) -> {
                            SdkCore.analyticsEnabled = true;
                            activity.isExternalLaunch = false;
                            // Any other request code, or a result other than RESULT_OK, is handled
                            // as denial.
                            if (requestCode == REQUEST_CHECK_SETTINGS && resultCode == Activity.RESULT_OK)
                            {
                                // User accepted
                                logInfo(this, " step3 User ACCEPTED location setting prompt");
                                onSettingsAccepted();
                            }
                            else
                            {
                                // User denied
                                logError(this, " step3 User DENIED location setting prompt");
                                onSettingsDenied();
                            }
                        });
                        activity.isExternalLaunch = true;
                        ResolvableApiException resolvable = (ResolvableApiException) exception;
                        // Location settings are not satisfied, but this can be fixed
                        // by showing the user a dialog.
                        resolvable.startResolutionForResult(activity, REQUEST_CHECK_SETTINGS);
                    }
                    catch (IntentSender.SendIntentException sendEx)
                    {
                        SdkCore.analyticsEnabled = true;
                        onSettingsDenied();
                    }
                }
                else
                {
                    logError(this, " step3 LocationSettingsResponse NOT satisfied and not resolvable: " + exception.getMessage());
                    onSettingsDenied();
                }
            }

            //succeeds
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse)
            {
                logInfo(this, " step3 LocationSettingsResponse SUCCESS!");
                onSettingsAccepted();
            }
        };
        SdkHelpers.checkLocationSettings(activity, callback);
    }

    /**
     * A successful task may still carry a null result when no fix is available; that goes to the
     * error branch with nothing logged, since a successful task has no exception.
     */
    private void onCurrentLocation(FormController callback, Runnable onLocationSuccess, Runnable onLocationError, Task<Location> task)
    {
        // getResult() throws on a failed task, so only read it after success
        Location location = task.isSuccessful() ? task.getResult() : null;
        if (task.isSuccessful() && location != null)
        {
            lastLocation = location;
            SdkCore.appCallbacks.updateLocation(location);
            callback.onLocationReceived(lastLocation);
            if (onLocationSuccess != null)
            {
                onLocationSuccess.run();
            }
        }
        else
        {
            Exception taskEx = task.getException();
            if (taskEx != null)
            {
                logDebug(this, taskEx.getMessage());
            }
            if (onLocationError != null)
            {
                onLocationError.run();
            }
        }
    }

    /**
     * With a cached fix it reports at once and returns. Without one it requests live updates and
     * arms the timeout; the first non-null location cancels every pending handler message, removes
     * the updates and reports. Analytics stay off from the request until the first result or the
     * timeout.
     */
    private void onLastLocation(FormController callback, Runnable onLocationSuccess, Runnable onLocationError, Runnable onGetLocationUpdates, Location location)
    {
        logInfo(this, " getLastLocation: " + location);
        if (location != null)
        {
            lastLocation = location;
            SdkCore.appCallbacks.updateLocation(location);
            callback.onLocationReceived(lastLocation);
            if (onLocationSuccess != null)
            {
                onLocationSuccess.run();
            }
            return;
        }

        // Look for location updates
        long startTime = System.currentTimeMillis();
        logInfo(this, " requesting location update");
        LocationCallback locationFlowCallback = new LocationCallback()
        {
            @Override
            public void onLocationResult(LocationResult locationResult)
            {
                SdkCore.analyticsEnabled = true;
                logInfo(this, " time: " + (System.currentTimeMillis() - startTime) + " millis, locationResult: " + locationResult);
                if (locationResult != null && locationResult.getLocations().size() != 0)
                {
                    Location locationListener = locationResult.getLocations().get(0);
                    if (locationListener != null)
                    {
                        // Clears the pending timeout so onLocationError does not also run after
                        // success.
                        handler.removeCallbacksAndMessages(null);
                        lastLocation = locationListener;
                        LocationServices.getFusedLocationProviderClient(activity).removeLocationUpdates(this);
                        SdkCore.appCallbacks.updateLocation(lastLocation);
                        callback.onLocationReceived(lastLocation);
                        if (onLocationSuccess != null)
                        {
                            onLocationSuccess.run();
                        }
                    }
                    else
                    {
                        onLocationError.run();
                    }
                }
                else
                {
                    onLocationError.run();
                }
            }
        };

        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(0);
        SdkCore.analyticsEnabled = false;
        // A null Looper makes the callbacks arrive on the calling thread's Looper.
        LocationServices.getFusedLocationProviderClient(activity).requestLocationUpdates(locationRequest, locationFlowCallback, null);
        // Runs after the request is made; a caller may pass null, as the video visit does.
        if (onGetLocationUpdates != null) { onGetLocationUpdates.run(); }
        // Armed after the request; if no usable location arrives within timeoutMillis,
        // onLocationTimeout stops the updates.
        handler.postDelayed(() -> onLocationTimeout(locationFlowCallback, onLocationError), timeoutMillis);
    }

    // The same steps under the names the screens call them.

    public void pause()
    {
        // Forwards to onActivityPaused, so both names behave the same.
        onActivityPaused();
    }

    /** Nothing is kept running while paused, so resuming needs no work. */
    public void resume()
    {
    }

    /**
     * Returns the stored fix only; it never starts a request.
     */
    public Location getCurrentLocation()
    {
        return getLastLocation();
    }

    /** The whole flow: the first-time alert, the permission, the settings, then a location. */
    public void requestLocation(Runnable onComplete, FormController callback)
    {
        begin(onComplete, callback);
    }

    /**
     * Same as begin, under another name.
     */
    public void ensureLocation(Runnable onComplete, FormController callback)
    {
        begin(onComplete, callback);
    }

    /** A fresh location fix, reported to the callback. */
    public void requestLocation(FormController callback, Runnable onLocationError, Runnable onGetLocationUpdates, Runnable onLocationSuccess)
    {
        // Reorders the arguments into requestCurrentLocation's order; the argument order of these
        // aliases differs, so callers must match each signature.
        requestCurrentLocation(callback, onGetLocationUpdates, onLocationSuccess, onLocationError);
    }

    /** The last known location, or updates when there is none. */
    public void fetchLocation(FormController callback, Runnable onLocationError, Runnable onGetLocationUpdates, Runnable onLocationSuccess)
    {
        // Forwards unchanged to requestLastLocation.
        requestLastLocation(callback, onLocationError, onGetLocationUpdates, onLocationSuccess);
    }

    public void requestLocationPermission(FormController callback, Runnable onDenied, Runnable onGranted, Runnable onComplete)
    {
        // onComplete takes precedence; onGranted becomes the completion Runnable only when
        // onComplete is null.
        begin(onComplete != null ? onComplete : onGranted, callback);
    }
}
