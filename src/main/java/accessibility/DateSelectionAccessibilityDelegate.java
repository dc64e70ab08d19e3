/*
 * Announces a date-selection control as a button whose subtitle is the label given at
 * construction, and whose hint invites choosing a date until the view is selected.
 */
package accessibility;

import android.view.View;

import app.ui.StringResources;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import com.gardafen.members.sdk.SdkCore;

import ui.accessibility.AccessibilityAnnouncer;

public final class DateSelectionAccessibilityDelegate extends AccessibilityAnnouncer {
    private final String label;

    public DateSelectionAccessibilityDelegate(View view, String label) {
        super(view, StringResources.defaultStringResource(), DateActionableCheck.INSTANCE);
        this.label = label;
    }

    @Override
    protected String getHint() {
        // Once the view is selected the hint is dropped entirely, so no instruction is spoken.
        if (getAccessibleView().isSelected()) {
            return null;
        }
        return formatString("Double tap to select a date.");
    }

    @Override
    protected String getStateDescription() {
        return formatString("button");
    }

    @Override
    protected String getSubtitle() {
        return this.label;
    }

    private static final class DateActionableCheck extends Lambda implements Function0 {
        public static final DateActionableCheck INSTANCE = new DateActionableCheck();

        DateActionableCheck() {
            super(0);
        }

        @Override
        public final Boolean invoke() {
            // True only while the voice assistant is on and the push flag is off.
            return Boolean.valueOf(SdkCore.isVoiceAssistantEnabled() && !SdkCore.isPushEnabled);
        }
    }
}
