/*
 * Marks a view as a heading for accessibility services. The check given to the base class is true
 * only while the voice assistant is on and the push flag is off.
 */
package accessibility;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import app.ui.StringResources;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import com.gardafen.members.sdk.SdkCore;

import ui.accessibility.AccessibilityAnnouncer;

public final class ViewAccessibilityDelegate extends AccessibilityAnnouncer {
    public ViewAccessibilityDelegate(View view) {
        super(view, StringResources.defaultStringResource(), ViewActionableCheck.INSTANCE);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
        // Set after the base initialization, so the heading flag is added to whatever node info
        // the base class has filled in.
        accessibilityNodeInfoCompat.setHeading(true);
    }

    private static final class ViewActionableCheck extends Lambda implements Function0 {
        public static final ViewActionableCheck INSTANCE = new ViewActionableCheck();

        ViewActionableCheck() {
            super(0);
        }

        @Override
        public final Boolean invoke() {
            return Boolean.valueOf(SdkCore.isVoiceAssistantEnabled() && !SdkCore.isPushEnabled);
        }
    }
}
