/*
 * Bundles eight action interfaces into one immutable holder, so a single object can carry the
 * error, activity, keyboard, alert, accessibility, auth prompt, video room and activity-provider
 * delegates. The constructor stores each reference as given, and the getters return them
 * unchanged. Equality, the hash code and the string form are all computed over the eight fields.
 * Two holders that wrap equal delegates therefore compare equal and hash alike.
 */
package app.forms;

import kotlin.jvm.internal.Intrinsics;

public final class NavExternalActions {
    private final ErrorViewActions errorViewActions;
    private final ActivityActions activityActions;
    private final KeyboardActions keyboardActions;
    private final AlertViewActions alertViewActions;
    private final AccessibilityActions accessibilityActions;
    private final AuthPromptActions authPromptActions;
    private final VideoRoomActions videoRoomActions;
    private final ActivityProvider activityProvider;

    /**
     * No argument is checked; null references are stored as given.
     */
    public NavExternalActions(ErrorViewActions errorViewActions,
                              ActivityActions activityActions,
                              KeyboardActions keyboardActions,
                              AlertViewActions alertViewActions,
                              AccessibilityActions accessibilityActions,
                              AuthPromptActions authPromptActions,
                              VideoRoomActions videoRoomActions,
                              ActivityProvider activityProvider) {
        this.errorViewActions = errorViewActions;
        this.activityActions = activityActions;
        this.keyboardActions = keyboardActions;
        this.alertViewActions = alertViewActions;
        this.accessibilityActions = accessibilityActions;
        this.authPromptActions = authPromptActions;
        this.videoRoomActions = videoRoomActions;
        this.activityProvider = activityProvider;
    }

    public final AccessibilityActions getAccessibilityActions() {
        return this.accessibilityActions;
    }

    public final ActivityActions getActivityActions() {
        return this.activityActions;
    }

    public final ActivityProvider getActivityProvider() {
        return this.activityProvider;
    }

    public final AlertViewActions getAlertViewActions() {
        return this.alertViewActions;
    }

    public final AuthPromptActions getAuthPromptActions() {
        return this.authPromptActions;
    }

    @Override
    public boolean equals(Object other) {
        // Fields are compared in declaration order with a null-tolerant check, and the first
        // mismatch returns false. Delegates are compared by their own equals.
        if (this == other) {
            return true;
        } else if (!(other instanceof NavExternalActions)) {
            return false;
        } else {
            NavExternalActions that = (NavExternalActions) other;
            if (!Intrinsics.areEqual(this.errorViewActions, that.errorViewActions)) {
                return false;
            } else if (!Intrinsics.areEqual(this.activityActions, that.activityActions)) {
                return false;
            } else if (!Intrinsics.areEqual(this.keyboardActions, that.keyboardActions)) {
                return false;
            } else if (!Intrinsics.areEqual(this.alertViewActions, that.alertViewActions)) {
                return false;
            } else if (!Intrinsics.areEqual(this.accessibilityActions, that.accessibilityActions)) {
                return false;
            } else if (!Intrinsics.areEqual(this.authPromptActions, that.authPromptActions)) {
                return false;
            } else if (!Intrinsics.areEqual(this.videoRoomActions, that.videoRoomActions)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.activityProvider, that.activityProvider);
            }
        }
    }

    public final ErrorViewActions getErrorViewActions() {
        return this.errorViewActions;
    }

    public final KeyboardActions getKeyboardActions() {
        return this.keyboardActions;
    }

    public final VideoRoomActions getVideoRoomActions() {
        return this.videoRoomActions;
    }

    @Override
    public int hashCode() {
        // Each null field contributes 0, and the running total is multiplied by 31 before the next
        // field's hash is added; int overflow wraps. If all the other fields hash to 0, the result
        // is just activityProvider's hash.
        int result = this.errorViewActions == null ? 0 : this.errorViewActions.hashCode();
        result = result * 31 + (this.activityActions == null ? 0 : this.activityActions.hashCode());
        result = result * 31 + (this.keyboardActions == null ? 0 : this.keyboardActions.hashCode());
        result = result * 31 + (this.alertViewActions == null ? 0 : this.alertViewActions.hashCode());
        result = result * 31 + (this.accessibilityActions == null ? 0 : this.accessibilityActions.hashCode());
        result = result * 31 + (this.authPromptActions == null ? 0 : this.authPromptActions.hashCode());
        result = result * 31 + (this.videoRoomActions == null ? 0 : this.videoRoomActions.hashCode());
        // activityProvider has no null guard here, so it must be non-null or this call throws
        // NullPointerException.
        return result * 31 + this.activityProvider.hashCode();
    }

    @Override
    public String toString() {
        // Lists the fields in declaration order using each delegate's own toString; a null field
        // prints as "null".
        return "NavExternalActions(errorViewActions=" + this.errorViewActions + ", activityActions=" + this.activityActions + ", keyboardActions=" + this.keyboardActions + ", alertViewActions=" + this.alertViewActions + ", accessibilityActions=" + this.accessibilityActions + ", authPromptActions=" + this.authPromptActions + ", videoRoomActions=" + this.videoRoomActions + ", activityProvider=" + this.activityProvider + ")";
    }
}
