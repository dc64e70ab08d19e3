/*
 * Builds the chat send image button, which starts disabled and recolors its icon each time its
 * enabled state changes. It installs an accessibility delegate whose title is the button's content
 * description, whose state text is "button" and whose hint appears only while the button is
 * enabled. The delegate is also given SendEnabledCheck, which yields true only when the voice
 * assistant is on and push is off.
 */
package com.gardafen.members.sdk.views.chat;

import android.content.Context;

import androidx.core.view.ViewCompat;

import com.gardafen.members.sdk.views.TDImageButton;

import app.support.DimenRes;
import app.support.Drawables;

import app.ui.StringResources;

import ui.accessibility.AccessibilityAnnouncer;

/**
 * Send button for the chat panel.
 * The button image switches colors based upon whether the button is enabled.
 */
public final class SendButton extends TDImageButton {

    private final int enabledColor;

    private final int disabledColor;

    public SendButton(Context context, int buttonColorEnabled, int buttonColorDisabled) {
        super(context);
        // Both colors are stored before the setEnabled call below, because the overridden
        // setEnabled reads them to pick the icon color.
        enabledColor = buttonColorEnabled;
        disabledColor = buttonColorDisabled;

        setImageResource(Drawables.sendIcon);
        // Goes through the override, so the icon gets the disabled color from the start.
        setEnabled(false);
        final int padding = context.getResources().getDimensionPixelSize(DimenRes.chatSendButtonPadding);
        setPadding(padding, padding, padding, padding);

        ViewCompat.setAccessibilityDelegate(this, new SendButtonAccessibility(this));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Every enable change also recolors the icon, keeping color and state in step.
        setButtonColor(enabled ? enabledColor : disabledColor);
    }

    /**
     * Custom {@link AccessibilityAnnouncer} which updates its view description data as
     * culled from attributes of the {@link SendButton}
     */
    static final class SendButtonAccessibility extends AccessibilityAnnouncer {
        public SendButtonAccessibility(SendButton view) {
            super(view, StringResources.defaultStringResource(), SendEnabledCheck.INSTANCE);
        }

        @Override
        protected String getTitleName() {
            // Returns null when no content description has been set.
            CharSequence contentDescription = ((SendButton) getAccessibleView()).getContentDescription();
            return contentDescription != null ? contentDescription.toString() : null;
        }

        @Override
        protected String getStateDescription() {
            return formatString("button");
        }

        @Override
        protected String getHint() {
            // A disabled button gives no hint, since double tapping would not send.
            return ((SendButton) getAccessibleView()).isEnabled()
                ? formatString("Double tap to send")
                : null;
        }
    }
}
