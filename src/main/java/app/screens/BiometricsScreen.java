/*
 * Wires the "android_biometric" switch on the "SignInSecurityPreferences" screen to the stored
 * biometrics preference and to the current user's biometrics flag. onScreenLoaded finds the switch
 * inside the first layout of the "username_password_container" field, seeds it from AppPreferences
 * and installs a change listener. Each change saves the preference first; applyBiometricsSetting
 * then shows the biometric prompt when turning on, or clears the user flag when turning off, and
 * does nothing while MainActivity is not resumed. The toggle callback either sets the user flag
 * and refreshes, or unchecks the switch and hands the toggle to the parent.
 */
package app.screens;

import app.base.FormController;
import app.base.ScreenStackController;

import com.gardafen.members.sdk.AppPreferences;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.User;
import com.gardafen.members.sdk.views.SwitchFieldView;
import com.gardafen.members.sdk.views.TDSwitch;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Control Biometric settings/enablement
 */
public final class BiometricsScreen extends FormController {

    public static final int $stable = 8;
    public static String TAG = "BiometricsViewController";

    /**
     * Stays null until onScreenLoaded finds the biometric field, so handleToggle null-checks it
     * before unchecking.
     */
    private SwitchFieldView biometricSwitch;
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

    private final void applyBiometricsSetting(boolean enabled) {
        // When not resumed, neither the prompt nor the user flag changes, even though the listener
        // has already saved the preference.
        if (!MainActivity.isResumed) {
            return;
        }

        // Turning on only shows the prompt here; within this class the user flag is set true only
        // in enableBiometrics.
        if (enabled) {
            this.showBiometricPrompt();
        } else {
            User user = SdkCore.trackingHelper.getCurrentUser();
            if (user != null) {
                user.setBiometricsEnabled(false);
            }
        }

    }

    private final void enableBiometrics() {
        User user = SdkCore.trackingHelper.getCurrentUser();
        if (user != null) {
            user.setBiometricsEnabled(true);
        }

        refreshView();
    }

    public void handleToggle(boolean animate, int userId) {
        // True enables and refreshes; false reverts the switch to off and calls super.onToggle
        // directly, so the call does not loop back through this class's onToggle override.
        if (animate) {
            this.enableBiometrics();
        } else {
            SwitchFieldView switchField = biometricSwitch;
            if (switchField != null) {
                switchField.setChecked(false);
            }

            super.onToggle(animate, userId);
        }
    }

    @Override
    public void onScreenLoaded(Screen screen) {
        super.onScreenLoaded(screen);
        // The null-safe name check also guards screen, so screen is non-null inside this block.
        if (Intrinsics.areEqual(screen != null ? screen.name : null, "SignInSecurityPreferences")) {
            FormField container = null;

            List<FormField> fields = screen.fields;
            Intrinsics.checkNotNullExpressionValue(fields, "screen.fields");
            Iterator<FormField> fieldIterator = fields.iterator();

            while(fieldIterator.hasNext()) {
                FormField field = fieldIterator.next();
                if (Intrinsics.areEqual(field.name, "username_password_container")) {
                    container = field;
                    break;
                }
            }

            if (container != null) {
                FormField biometricField = null;

                // Only the container's first field layout is searched, so index 0 must exist.
                List<FormField> containerFields = container.fieldLayouts.get(0).containerFields;
                Intrinsics.checkNotNullExpressionValue(containerFields, "container.fieldLayouts[0].containerFields");
                Iterator<FormField> containerIterator = containerFields.iterator();

                while(containerIterator.hasNext()) {
                    FormField field = containerIterator.next();
                    if (Intrinsics.areEqual(field.name, "android_biometric")) {
                        biometricField = field;
                        break;
                    }
                }

                // The field's view is cast to SwitchFieldView; when no biometric field is found
                // the switch stays null and setup is skipped.
                biometricSwitch = (SwitchFieldView)(biometricField != null ? biometricField.view : null);
                if (biometricSwitch != null) {
                    SwitchFieldView switchView = biometricSwitch;
                    switchView.removeCellViews();
                    // The initial state comes from the stored preference, not from the user
                    // object.
                    switchView.setChecked(AppPreferences.Companion.getInstance().isBiometrics());
                    switchView.setOnCheckedChangeListener(new TDSwitch.OnCheckedChangeListener() {
                        @Override
                        public final void onCheckedChanged(TDSwitch tdSwitch, boolean checked) {
                            Intrinsics.checkNotNullParameter(tdSwitch, "<anonymous parameter 0>");
                            // Saving before applying keeps the preference in step with the switch
                            // even when applyBiometricsSetting returns early.
                            AppPreferences.Companion.getInstance().setBiometrics(checked);
                            applyBiometricsSetting(checked);
                        }
                    });
                }
            }

        }
    }

    @Override
    public void onToggle(boolean animate, Integer userId) {
        // userId is unboxed into an int, so it must not be null here.
        handleToggle(animate, userId);
    }

    @Override
    public void onNavigateBack() {
        ScreenStackController navigationController =  this.navigationController;
        Intrinsics.checkNotNullExpressionValue(navigationController, "navigationController");
        // Going back closes the modal that hosts this screen through the navigation controller's
        // default-argument helper.
        ScreenStackController.hideModalWithDefaults(navigationController, false, null, 3, null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
