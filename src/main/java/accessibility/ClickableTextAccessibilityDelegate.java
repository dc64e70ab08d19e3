/*
 * Describes a clickable TextView to accessibility services. The title, hint and state word are
 * reported only while the view has click listeners, and the node's class name is set to Button
 * whenever the supplied isActionable function returns true. The title comes from an optional
 * override, which can be replaced later, and otherwise falls back to the view's text. The shorter
 * constructors pass a bit mask to the default-argument constructor. That constructor fills the
 * omitted arguments with NeverActionable and a null override, then calls the three-argument
 * constructor.
 */
package accessibility;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import app.ui.StringResources;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.gardafen.members.sdk.SdkCore;

import ui.accessibility.AccessibilityAnnouncer;

public class ClickableTextAccessibilityDelegate extends AccessibilityAnnouncer {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    public static final int MAX_LENGTH = 8;
    /**
     * Controls only whether the node is reported as a Button. The default, NeverActionable, keeps
     * that class name off.
     */
    private final Function0 isActionable;
    private String titleOverride;

    public ClickableTextAccessibilityDelegate(TextView textView) {
        // Mask 6 has bits 2 and 4 set, so both the actionable check and the title override take
        // their defaults: NeverActionable and null.
        this(textView, null, null, 6, null);
    }

    public ClickableTextAccessibilityDelegate(TextView textView, Function0 isActionable) {
        // Mask 4 keeps the given isActionable and defaults only the title override to null.
        this(textView, isActionable, (String) null, 4, (DefaultConstructorMarker) null);
    }

    // Default-argument constructor: bit 2 defaults isActionable, bit 4 defaults the title override
    public ClickableTextAccessibilityDelegate(TextView textView, Function0 isActionable, String titleOverride, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(textView, (mask & 2) != 0 ? NeverActionable.INSTANCE : isActionable, (mask & 4) != 0 ? null : titleOverride);
    }

    private static final class NeverActionable extends Lambda implements Function0 {
        public static final NeverActionable INSTANCE = new NeverActionable();

        NeverActionable() {
            super(0);
        }

        @Override
        public final Boolean invoke() {
            return Boolean.FALSE;
        }
    }

    public ClickableTextAccessibilityDelegate(TextView textView, Function0 isActionable, String titleOverride) {
        // The base class receives TextActionableCheck, not the isActionable field; the field is
        // read only in dispatchNodeInfoToListeners.
        super(textView, StringResources.defaultStringResource(), TextActionableCheck.INSTANCE);
        this.isActionable = isActionable;
        this.titleOverride = titleOverride;
    }

    private static final class TextActionableCheck extends Lambda implements Function0 {
        public static final TextActionableCheck INSTANCE = new TextActionableCheck();

        TextActionableCheck() {
            super(0);
        }

        @Override
        public final Boolean invoke() {
            // True only when the voice assistant is on and the push flag is off.
            return Boolean.valueOf(SdkCore.isVoiceAssistantEnabled() && !SdkCore.isPushEnabled);
        }
    }

    @Override
    public void dispatchNodeInfoToListeners(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        super.dispatchNodeInfoToListeners(view, accessibilityNodeInfoCompat);
        if (((Boolean) this.isActionable.invoke()).booleanValue()) {
            // Set after the base dispatch returns, so it replaces any class name the base call put
            // on the node.
            accessibilityNodeInfoCompat.setClassName(Reflection.getOrCreateKotlinClass(Button.class).getQualifiedName());
        }
    }

    @Override
    protected String getHint() {
        if (((TextView) getAccessibleView()).hasOnClickListeners()) {
            return formatString("Double tap to activate.");
        }
        return null;
    }

    @Override
    protected String getStateDescription() {
        if (((TextView) getAccessibleView()).hasOnClickListeners()) {
            return formatString("button");
        }
        return null;
    }

    @Override
    protected String getTitleName() {
        if (((TextView) getAccessibleView()).hasOnClickListeners()) {
            String titleOverride = this.titleOverride;
            // An empty override counts as absent: with titleOverride set to an empty string and
            // text Terms, the title is Terms.
            if (titleOverride != null && titleOverride.length() > 0) {
                return titleOverride;
            }
            CharSequence text = ((TextView) getAccessibleView()).getText();
            if (text != null) {
                return text.toString();
            }
        }
        return null;
    }

    public final void setTitleOverride(String titleOverride) {
        // Null or an empty string restores the fallback to the view's text; getTitleName reads the
        // new value on its next call.
        this.titleOverride = titleOverride;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
