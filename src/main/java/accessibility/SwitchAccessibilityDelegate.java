/*
 * Announces a TDSwitch as a switch whose subtitle follows its checked state and whose hint asks
 * for a double tap to toggle. The check handed to the base class is true only while the voice
 * assistant is on and the push flag is off.
 */
package accessibility;

import com.gardafen.members.sdk.views.TDSwitch;

import app.ui.StringResources;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import com.gardafen.members.sdk.SdkCore;

import ui.accessibility.AccessibilityAnnouncer;

public final class SwitchAccessibilityDelegate extends AccessibilityAnnouncer {
    public SwitchAccessibilityDelegate(TDSwitch tDSwitch) {
        super(tDSwitch, StringResources.defaultStringResource(), SwitchActionableCheck.INSTANCE);
    }

    @Override
    protected String getSubtitle() {
        // Read on each call, so the subtitle follows the current checked state without any update
        // from this class.
        return ((TDSwitch) getAccessibleView()).isChecked() ? formatString("selected") : formatString("not selected");
    }

    @Override
    protected String getHint() {
        return formatString("Double tap to toggle");
    }

    @Override
    protected String getStateDescription() {
        return formatString("switch");
    }

    private static final class SwitchActionableCheck extends Lambda implements Function0 {
        public static final SwitchActionableCheck INSTANCE = new SwitchActionableCheck();

        SwitchActionableCheck() {
            super(0);
        }

        @Override
        public final Boolean invoke() {
            return Boolean.valueOf(SdkCore.isVoiceAssistantEnabled() && !SdkCore.isPushEnabled);
        }
    }
}
