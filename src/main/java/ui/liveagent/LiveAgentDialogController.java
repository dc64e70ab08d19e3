/*
 * Tracks a live agent status and a close dialog payload, and shows that dialog through
 * MainActivity. onScreenData and onFieldData pull a JSONObject out of their payloads and pass it
 * to applyCloseDialogData. That method replaces status and closeDialog together and then runs the
 * status-changed callback. isCloseDialogActive depends on both values, and showDialog shows
 * nothing until a closeDialog object has been stored.
 */
package ui.liveagent;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.views.ButtonClickListener;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

/**
 * Handles live agent status and close dialog state.
 */
public final class LiveAgentDialogController {
    public static final Companion Companion = new Companion(null);
    public static final int STABILITY = 8;
    private final MainActivity activity;
    private final Function0 onStatusChanged;
    /**
     * Starts at NOT_REQUESTED and is changed only by applyCloseDialogData.
     */
    private LiveAgentStatus status;
    /**
     * Null until a payload with closeDialog arrives; optJSONObject sets it back to null if that
     * key holds something other than an object.
     */
    private JSONObject closeDialog;

    /**
     * Each constant carries the string used for liveAgentStatus in incoming data.
     */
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
             * Scans values() in order and returns the first constant whose string matches; for
             * example "is_waiting" gives IS_WAITING, and an empty string finds no match.
             */
            public final LiveAgentStatus fromValue(String value) {
                Intrinsics.checkNotNullParameter(value, "str");
                LiveAgentStatus[] statuses = LiveAgentStatus.values();
                int length = statuses.length;
                int index = 0;
                while (index < length) {
                    LiveAgentStatus status = statuses[index];
                    if (Intrinsics.areEqual(status.getValue(), value)) {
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
        Intrinsics.checkNotNullParameter(activity, "mainActivity");
        Intrinsics.checkNotNullParameter(onLiveAgentStatusChanged, "onLiveAgentStatusChanged");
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
    public final Unit showDialog(String color, ButtonClickListener acceptActionListener) {
        Intrinsics.checkNotNullParameter(acceptActionListener, "acceptActionListener");
        // With no stored payload, nothing is shown and null is returned; otherwise Unit is
        // returned after the alert is requested.
        JSONObject closeDialog = this.closeDialog;
        Unit resourceHolder;
        if (closeDialog != null) {
            // optString gives an empty string for a missing key, and the null checks add a further
            // empty-string fallback.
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
            // Unlike the other fields, the image value gets no fallback and goes to
            // showSimpleAlert exactly as read.
            String imageUrl = closeDialog.optString("image");
            // The accept action becomes the only entry in the button list, titled from buttonOk
            // and styled with the given color; the cancel label is passed separately as a string.
            FormField okButton = new FormField();
            String okTitle = closeDialog.optString("buttonOk");
            okButton.title = okTitle == null ? "" : okTitle;
            okButton.color = color;
            okButton.clickActionListener = acceptActionListener;

            List alertButtons = CollectionsKt.listOf(okButton);
            this.activity.showSimpleAlert(title, null, message, cancelButton, imageUrl, alertButtons, false, null);
            resourceHolder = Unit.INSTANCE;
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
    public final void onScreenData(Screen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        // Anything other than a JSONObject under screen_data, including a missing entry, becomes
        // an empty object, which applyCloseDialogData then ignores because it has no closeDialog
        // key.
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
        Intrinsics.checkNotNullParameter(hashData, "hashData");
        // Uses the same extraction as onScreenData, but reads the field_data entry of the raw map.
        Object fieldData = hashData.get("field_data");
        JSONObject data = fieldData instanceof JSONObject ? (JSONObject) fieldData : null;
        applyCloseDialogData(data == null ? new JSONObject() : data);
    }

    public final void applyCloseDialogData(JSONObject data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // Both keys must be present or nothing changes and the callback is skipped, so status and
        // closeDialog are always replaced as a pair.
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
        // An unknown or empty status string maps to NOT_REQUESTED; for example "closed" leaves
        // isLiveAgentRequested false even though closeDialog is still updated.
        this.status = LiveAgentStatus.Companion.fromValue(statusValue);
        this.closeDialog = data.optJSONObject("closeDialog");
        // The callback runs only after both fields are assigned, so listeners that read getStatus
        // or isCloseDialogActive see the new state.
        this.onStatusChanged.invoke();
    }

    /**
     * Returns true when the close dialog should be shown.
     *
     * @return true if close dialog data should be used
     */
    public final boolean isCloseDialogActive() {
        // Requires stored dialog data and a status of IS_WAITING or IS_ACTIVE.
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
