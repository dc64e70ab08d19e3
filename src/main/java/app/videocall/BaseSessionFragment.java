package app.videocall;

import android.content.pm.PackageManager;

import com.gardafen.videocallui.internal.GenericDialog;

import org.json.JSONObject;

import app.base.FormController;
import app.permissions.PermissionType;
import app.ui.Permissions;
import app.ui.SdkHelpers;
import app.ui.StringResources;
import com.gardafen.members.sdk.data.Screen;
import resources.StringResource;

/**
 * Base of the screens of a video session (the waiting room and the call). The screen's
 * screen_data is read into the session data of type T; camera and microphone are asked for once
 * the screen is shown, and a subclass starts its part of the session when they are granted. The
 * screen's pause, resume and removal reach the subclass as onPauseUi, onResumeUi, onDestroyTimers
 * and onTeardown.
 */
public abstract class BaseSessionFragment<T> extends FormController {
    /** Request code of the camera and microphone request. */
    private static final int VIDEO_PERMISSION_REQUEST = 56790;

    private T sessionData;
    /** The dialog the screen shows (leave the call?), dismissed when the screen goes. */
    private GenericDialog dialog;
    private final StringResource stringResource = StringResources.defaultStringResource();

    /** The session data of the screen's screen_data, or null when it is missing or wrong. */
    protected abstract T parseSessionPayload(JSONObject dataJsonObject);

    protected abstract void onPermissionGranted(PermissionType permissionType);

    /** True while the screen's session part runs (a connector or a call UI exists). */
    protected abstract boolean isUiActive();

    public T getSessionData() {
        return this.sessionData;
    }

    public StringResource getStringResource() {
        return this.stringResource;
    }

    /** Another session screen shown above this one, or null. */
    public BaseSessionFragment<?> getForegroundSession() {
        if (this.navigator == null) {
            return null;
        }
        FormController top = this.navigator.currentScreen();
        return top != this && top instanceof BaseSessionFragment ? (BaseSessionFragment<?>) top : null;
    }

    public void setDialog(GenericDialog dialog) {
        this.dialog = dialog;
    }

    public GenericDialog getDialog() {
        return this.dialog;
    }

    protected void runOnUIThread(Runnable runnable) {
        if (this.mainAct != null) {
            this.mainAct.runOnUiThread(runnable);
        }
    }

    @Override
    public void onScreenLoaded(Screen screen) {
        super.onScreenLoaded(screen);
        Object data = screen != null ? screen.data.get("screen_data") : null;
        this.sessionData = data instanceof JSONObject ? parseSessionPayload((JSONObject) data) : null;
    }

    /** Shown on top of the navigator: camera and microphone are asked for now. */
    @Override
    public void onScreenShown() {
        super.onScreenShown();
        requestVideoPermission();
    }

    private void requestVideoPermission() {
        String[] permissions = Permissions.permissions.toArray(new String[0]);
        if (SdkHelpers.hasAllPermissions(this.activity, permissions)) {
            onPermissionGranted(PermissionType.VIDEO);
            return;
        }
        this.activity.setPermissionCallback((requestCode, requested, grantResults) -> {
            if (requestCode != VIDEO_PERMISSION_REQUEST || grantResults.length == 0) {
                return;
            }
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            onPermissionGranted(PermissionType.VIDEO);
        });
        this.activity.requestPermissions(permissions, VIDEO_PERMISSION_REQUEST);
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeUi();
    }

    @Override
    public void onPause() {
        super.onPause();
        onPauseUi();
    }

    @Override
    public void onDestroyed() {
        onDestroyTimers();
        onTeardown();
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
        super.onDestroyed();
    }

    @Override
    public void onDestroyView() {
        onViewDestroyed();
        super.onDestroyView();
    }

    protected void onResumeUi() {
    }

    protected void onPauseUi() {
    }

    /** Stops the screen's timers. */
    protected void onDestroyTimers() {
    }

    /** Ends the screen's part of the session. */
    protected void onTeardown() {
    }

    protected void onViewDestroyed() {
    }
}
