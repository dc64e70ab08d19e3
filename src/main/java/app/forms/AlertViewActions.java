/*
 * Declares how to show and dismiss an alert view and how to mark it busy. A static helper fills
 * omitted arguments with default values and then delegates to showAlertView. The helper takes a
 * bitmask in which each set bit stands for one argument.
 */
package app.forms;

import com.gardafen.members.sdk.ActivityBase;

import java.util.List;

public interface AlertViewActions {
    void dismissAlert();

    void setBusy(boolean busy);

    void showAlertView(String title, String message, String positiveText, String negativeText, List options, boolean cancelable, ActivityBase.DismissCallback callback);

    abstract class AlertViewActionsDefaults {
        // each bit set in defaultsMask replaces the matching argument with its default value
        public static void showAlertViewWithDefaults(AlertViewActions actions, String title, String message, String positiveText, String negativeText, List options, boolean cancelable, ActivityBase.DismissCallback callback, int defaultsMask, Object superMarker) {
            // A non-null superMarker marks a super call, which this helper cannot route, so it
            // throws instead of showing anything.
            if (superMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showAlertView");
            } else {
                if ((defaultsMask & 1) != 0) {
                    title = null;
                }

                if ((defaultsMask & 2) != 0) {
                    message = null;
                }

                if ((defaultsMask & 4) != 0) {
                    positiveText = null;
                }

                if ((defaultsMask & 8) != 0) {
                    negativeText = null;
                }

                // Bit 16 is not checked, so options always passes through unchanged. For example,
                // mask 33 clears title and sets cancelable to false.
                if ((defaultsMask & 32) != 0) {
                    cancelable = false;
                }

                if ((defaultsMask & 64) != 0) {
                    callback = null;
                }

                actions.showAlertView(title, message, positiveText, negativeText, options, cancelable, callback);
            }
        }
    }
}
