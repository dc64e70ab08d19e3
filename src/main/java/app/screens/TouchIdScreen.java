/*
 * Drives a form screen whose switch field, named "touchIDSwitch", turns device biometrics on or
 * off in the stored user config. When screen data arrives, setScreenData finds the switch field,
 * rewrites its title and Y/N text, and adds a localized notice row when biometrics can't be used.
 * It then lets the base class build the views, syncs the switch view and attaches a change
 * listener. Each toggle goes through dispatchCheckedChange to applyBiometricsToggle, which either
 * requests enrollment or clears the flag. The enrollment outcome comes back through
 * onBiometricsResult to onSwitchResult. switchField and messageField are shared by these steps,
 * and refreshSwitch reads their views, so it runs after super.setScreenData.
 */
package app.screens;

import android.view.View;
import android.widget.TextView;

import app.base.FormController;
import app.base.ScreenStackController;
import app.biometrics.BiometryType;
import app.format.FieldFormatterKt;
import app.support.ScreenStore;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FieldOption;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.User;
import com.gardafen.members.sdk.views.SwitchFieldView;
import com.gardafen.members.sdk.views.TDSwitch;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TouchIdScreen extends FormController {

    public static final Companion companion = new Companion(null);
    public static final int $stable = 8;

    /**
     * The field named "touchIDSwitch" in the current screen data, or null when the screen has
     * none; updateSwitchTitle and refreshSwitch then do nothing.
     */
    private FormField switchField;
    /**
     * The notice row created by addUnavailableNotice; it stays null while biometrics are usable,
     * and refreshSwitch then skips its visibility changes.
     */
    private FormField messageField;

    /**
     * Adds a notice row when the device reports no biometry type or biometrics are unavailable.
     */
    private void addUnavailableNotice() {
        // Returns early when a biometry type is known and biometrics are available, so a notice is
        // added only when the device reports no biometry type or biometrics are unavailable.
        BiometryType biometryType = mainActivity.biometricHelper.getBiometryType();
        if (biometryType != BiometryType.NONE && mainActivity.biometricHelper.isAvailable() == true) {
            return;
        }

        // The same display name fills both %s slots in the NONE message.
        String typeName = mainActivity.biometricHelper.getBiometryType().getDisplayName();
        String noticeText;

        // The NONE branch asks the user to enable biometrics on the device; otherwise the
        // "currently unavailable" text is chosen.
        if (mainActivity.biometricHelper.getBiometryType() == BiometryType.NONE) {
            noticeText = FieldFormatterKt.localize(
                    "To use %s for the app, you must first have %s enabled on your device.",
                    typeName, typeName);
        } else {
            noticeText = FieldFormatterKt.localize(
                    "%s is currently unavailable on this device. Please try again another time.",
                    typeName);
        }

        // A field whose title already equals the notice text means nothing is added, so running
        // this again on the same screen data does not stack duplicate notices.
        List<FormField> fields = screenData.fields;
        Intrinsics.checkNotNullExpressionValue(fields, "screenData.fields");
        boolean found = false;
        for (FormField field : (Iterable<FormField>) fields) {
            if (Intrinsics.areEqual(field.title, noticeText)) {
                found = true;
                break;
            }
        }
        if (found) {
            return;
        }

        FormField notice = new FormField();
        notice.type = "text";
        notice.title = noticeText;
        // Kept so that refreshSwitch can later show or hide this row's view.
        messageField = notice;
        screenData.fields.add(notice);
    }

    /**
     * Handles a switch toggle: starts enrollment when switched on, otherwise
     * disables biometrics in the user config.
     */
    private void applyBiometricsToggle(boolean enabled) {
        // While the activity is not resumed, the change is ignored and the stored config is left
        // as it was.
        boolean resumed = MainActivity.isResumed;
        if (!resumed) {
            return;
        }
        if (enabled) {
            // Switching on does not set the flag here; it is stored only when onSwitchResult
            // reports success.
            requestBiometricsEnrollment();
        } else {
            ScreenStore store = SdkCore.trackingHelper;
            User user = store.getConfig();
            if (user != null) {
                user.setBiometricsEnabled(false);
            }
        }
    }

    /**
     * Refreshes the switch UI state and the unavailable notice state.
     */
    private void refreshSwitch() {
        FormField switchHost = this.switchField;
        View switchHostView = switchHost != null ? switchHost.view : null;
        SwitchFieldView switchView = switchHostView instanceof SwitchFieldView ? (SwitchFieldView) switchHostView : null;
        if (switchView == null) {
            return;
        }

        boolean available = mainActivity.biometricHelper.isAvailable() == true;
        if (available) {
            // The listener is detached while setChecked runs so that this change, made by code,
            // does not reach applyBiometricsToggle and start enrollment or clear the flag; it is
            // restored right after.
            TDSwitch.OnCheckedChangeListener listener = switchView.getCheckedChangeListener();
            switchView.setOnCheckedChangeListener(null);
            boolean enabled = isBiometricsEnabled();
            switchView.setChecked(enabled);
            switchView.setOnCheckedChangeListener(listener);
            switchView.setEnabled(true);
            FormField noticeField = this.messageField;
            View noticeView = noticeField != null ? noticeField.view : null;
            if (noticeView != null) {
                noticeView.setVisibility(View.GONE);
            }
        } else {
            // When biometrics are unavailable, the checked state is left as is; the switch is only
            // disabled and the notice shown.
            switchView.setEnabled(false);
            FormField noticeField = this.messageField;
            View noticeView = noticeField != null ? noticeField.view : null;
            if (noticeView != null) {
                noticeView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Updates the toggle title and text UI.
     */
    private void updateSwitchTitle() {
        FormField field = this.switchField;
        if (field != null) {
            boolean enabled = isBiometricsEnabled();
            // The label comes from the stored config, so enabled gives "Y", which is written to
            // the field text and to the first option's name and value.
            String toggleLabel = enabled ? "Y" : "N";
            field.title = FieldFormatterKt.localize("Use %s", mainActivity.biometricHelper.getBiometryType().getDisplayName());
            field.text = toggleLabel;
            // Only the first option is rewritten; a switch field with no options keeps just the
            // title and text.
            if (field.options.size() > 0) {
                List<FieldOption> options = this.switchField.options;
                FieldOption option = options.get(0);
                option.name = toggleLabel;
                option.value = toggleLabel;
            }
        }
    }

    /**
     * Handles biometrics callback results.
     */
    public void onSwitchResult(boolean success, int resultCode) {
        // On success the flag is stored as enabled. On failure refreshSwitch resets the switch
        // from the unchanged config, which undoes the user's toggle, and the base class then
        // handles the result.
        if (success) {
            ScreenStore store = SdkCore.trackingHelper;
            User user = store.getConfig();
            if (user != null) {
                user.setBiometricsEnabled(true);
            }
        } else {
            refreshSwitch();
            super.onBiometricsResult(success, resultCode);
        }
    }

    @Override
    public void setScreenData(Screen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        screenData = screen;

        // Title and notice are prepared on the field objects before super.setScreenData builds the
        // views from them; refreshSwitch then works on those built views.
        switchField = FormField.getFieldByName(screen.fields, "touchIDSwitch");
        updateSwitchTitle();
        addUnavailableNotice();
        super.setScreenData(screen);
        refreshSwitch();

        // The listener is attached last, so the setChecked inside the refreshSwitch call above
        // runs before this listener is in place.
        SwitchFieldView switchView = (SwitchFieldView) viewsByName.get("touchIDSwitch");
        if (switchView != null) {
            switchView.setOnCheckedChangeListener(new TDSwitch.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(TDSwitch tdSwitch, boolean checked) {
                    dispatchCheckedChange(TouchIdScreen.this, checked);
                }
            });
        }
    }

    @Override
    public void refreshScreen() {
        super.refreshScreen();
        updateSwitchTitle();
        // The screen title is copied into emptyTitleView only when that view exists.
        TextView titleView = emptyTitleView;
        if (titleView != null) {
            titleView.setText(screenData.title);
        }
        refreshSwitch();
    }

    /**
     * Dispatches listener callback for switch changes.
     */
    public static final void dispatchCheckedChange(TouchIdScreen screen, boolean checked) {
        screen.applyBiometricsToggle(checked);
    }

    /**
     * Returns whether biometrics are enabled.
     */
    private boolean isBiometricsEnabled() {
        // Gives false when the store, its config or the flag is missing.
        ScreenStore store = SdkCore.trackingHelper;
        boolean result = false;
        if (store != null) {
            User user = store.getConfig();
            if (user != null) {
                if (user.hasBiometricsEnabled()) {
                    result = true;
                }
            }
        }
        return result;
    }

    @Override
    public void onCloseAction() {
        // Closes the modal holding this screen through the navigation controller, which must not
        // be null.
        ScreenStackController controller = this.navigationController;
        Intrinsics.checkNotNullExpressionValue(controller, "navigationController");
        ScreenStackController.hideModalWithDefaults(controller, false, null, 3, null);
    }

    @Override
    public void onBiometricsResult(boolean success, Integer code) {
        // Forwards the result code to onSwitchResult, which decides between storing the flag and
        // resetting the switch.
        onSwitchResult(success, code);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
