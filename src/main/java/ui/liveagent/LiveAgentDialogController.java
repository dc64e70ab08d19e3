package ui.liveagent;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.data.AlertButton;
import com.gardafen.members.sdk.data.ScreenData;
import com.gardafen.members.sdk.views.ButtonClickListener;

import java.util.HashMap;
import java.util.List;

import ji.Function0;

import ki.DefaultConstructorMarker;
import ki.m_2;

import org.json.JSONObject;

import xh.z_2;

import yh.s_2;

/**
 * Handles live agent status and close dialog state.
 */
public final class LiveAgentDialogController {
    /**
     * Both statuses start at NOT_REQUESTED and only applyCloseDialogData replaces it.
     */
    public static final Companion Companion = new Companion(null);
    public static final int STABILITY = 8;
    private final MainActivity activity;
    private final Function0 onStatusChanged;
    private LiveAgentStatus status;
    private JSONObject closeDialog;

    public enum LiveAgentStatus {
        NOT_REQUESTED("not_requested"),
        IS_WAITING("is_waiting"),
        IS_ACTIVE("is_active");

        public static final Companion Companion = new Companion(null);
        private final String value;

        LiveAgentStatus(String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }

        public static final class Companion {
            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            private Companion() {
            }

            /**
             * Compares each constant's wire value in declaration order; an empty or unmatched
             * string yields NOT_REQUESTED rather than failing.
             */
            public final LiveAgentStatus fromValue(String str) {
                m_2.h(str, "str");
                LiveAgentStatus[] statuses = LiveAgentStatus.values();
                int length = statuses.length;
                int index = 0;
                while (index < length) {
                    LiveAgentStatus status = statuses[index];
                    if (m_2.c(status.getValue(), str)) {
                        LiveAgentStatus result = status;
                        return result == null ? LiveAgentStatus.NOT_REQUESTED : result;
                    }
                    index++;
                }
                // Unknown values fall back to NOT_REQUESTED
                return LiveAgentStatus.NOT_REQUESTED;
            }
        }
    }

    public LiveAgentDialogController(MainActivity activity, Function0 onLiveAgentStatusChanged) {
        m_2.h(activity, "mainActivity");
        m_2.h(onLiveAgentStatusChanged, "onLiveAgentStatusChanged");
        this.activity = activity;
        this.onStatusChanged = onLiveAgentStatusChanged;
        this.status = LiveAgentStatus.NOT_REQUESTED;
    }

    /**
     * Shows the close dialog with the provided accept action.
     *
     * @param color button color
     * @param acceptActionListener action executed on accept
     */
    public final z_2 showDialog(String color, ButtonClickListener acceptActionListener) {
        m_2.h(acceptActionListener, "acceptActionListener");
        // Reads the field once so the whole dialog is built from a single payload.
        JSONObject closeDialog = this.closeDialog;
        z_2 resourceHolder;
        if (closeDialog != null) {
            // optString gives empty text for a missing key, so absent parts show blank instead of
            // failing.
            String title = closeDialog.optString("title");
            if (title == null) {
                title = "";
            }
            String message = closeDialog.optString("message");
            if (message == null) {
                message = "";
            }
            String cancelButton = closeDialog.optString("buttonCancel");
            if (cancelButton == null) {
                cancelButton = "";
            }
            String imageUrl = closeDialog.optString("image");
            AlertButton okButton = new AlertButton();
            String okTitle = closeDialog.optString("buttonOk");
            okButton.title = okTitle == null ? "" : okTitle;
            okButton.color = color;
            okButton.clickActionListener = acceptActionListener;

            // Accept is the only entry in the button list; the cancel label goes as its own
            // argument.
            List alertButtons = s_2.d(okButton);
            // A non-null return means a dialog was requested; null means no close dialog data has
            // arrived yet.
            this.activity.showAlertDialog(title, null, message, cancelButton, imageUrl, alertButtons, false, null);
            resourceHolder = z_2.a;
        } else {
            resourceHolder = null;
        }
        return resourceHolder;
    }

    /**
     * Processes screen data to update status and close dialog data.
     *
     * @param screen screen data payload
     */
    public final void onScreenData(ScreenData screen) {
        m_2.h(screen, "screen");
        // A missing or non-object screen_data becomes an empty object, which applyCloseDialogData
        // ignores, so state stays unchanged.
        Object screenData = screen.data.get("screen_data");
        JSONObject data = screenData instanceof JSONObject ? (JSONObject) screenData : null;
        applyCloseDialogData(data == null ? new JSONObject() : data);
    }

    /**
     * Processes field data to update status and close dialog data.
     *
     * @param hashData hash payload
     */
    public final void onFieldData(HashMap hashData) {
        m_2.h(hashData, "hashData");
        // Same fallback as onScreenData: missing or non-object field_data leaves state untouched.
        Object fieldData = hashData.get("field_data");
        JSONObject data = fieldData instanceof JSONObject ? (JSONObject) fieldData : null;
        applyCloseDialogData(data == null ? new JSONObject() : data);
    }

    /**
     * Both keys must be present; otherwise status, dialog data and the callback are all left
     * alone.
     */
    public final void applyCloseDialogData(JSONObject data) {
        m_2.h(data, "data");
        if (!data.has("closeDialog")) {
            return;
        }
        if (!data.has("liveAgentStatus")) {
            return;
        }
        String statusValue = data.optString("liveAgentStatus");
        if (statusValue == null) {
            statusValue = "";
        }
        this.status = LiveAgentStatus.Companion.fromValue(statusValue);
        // optJSONObject yields null when closeDialog is not an object, clearing earlier dialog
        // data while the status still updates.
        this.closeDialog = data.optJSONObject("closeDialog");
        // Fires on every accepted payload, even when the status did not change.
        this.onStatusChanged.invoke();
    }

    /**
     * Returns true when the close dialog should be shown.
     *
     * @return true if close dialog data should be used
     */
    public final boolean isCloseDialogActive() {
        // Needs both stored dialog data and a status other than NOT_REQUESTED.
        return this.closeDialog != null && isLiveAgentRequested();
    }

    /**
     * Latest live agent status.
     *
     * @return current live agent status
     */
    public final LiveAgentStatus getStatus() {
        return this.status;
    }

    public final boolean isLiveAgentRequested() {
        return this.status != LiveAgentStatus.NOT_REQUESTED;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
