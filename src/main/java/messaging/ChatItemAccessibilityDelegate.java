/*
 * Supplies accessibility text for a ChatActionView. The label joins the title and action texts,
 * the role reads as a button, and the hint depends on whether the action is enabled. The base
 * AccessibilityAnnouncer receives the default string resources and ChatItemActionCheck as its
 * condition.
 */
package messaging;

import com.gardafen.members.sdk.views.chat.ChatActionView;

import ui.accessibility.AccessibilityAnnouncer;

import app.ui.StringResources;

import kotlin.jvm.internal.Intrinsics;

public final class ChatItemAccessibilityDelegate extends AccessibilityAnnouncer {
    public ChatItemAccessibilityDelegate(ChatActionView chatActionView) {
        super(chatActionView, StringResources.defaultStringResource(), ChatItemActionCheck.INSTANCE);
        Intrinsics.checkNotNullParameter(chatActionView, "view");
    }

    @Override // ui.accessibility.AccessibilityAnnouncer
    protected String getHint() {
        // An enabled action gets the activate hint, and a disabled one gets "Disabled".
        return formatString(((ChatActionView) getAccessibleView()).isActionEnabled() ? "Double tap to activate." : "Disabled");
    }

    @Override // ui.accessibility.AccessibilityAnnouncer
    protected String getStateDescription() {
        return formatString("button");
    }

    @Override // ui.accessibility.AccessibilityAnnouncer
    protected String getLabel() {
        // A title of "Reply" and an action text of "Send" give the label "Reply. Send"; unlike the
        // other texts here, this one doesn't go through formatString.
        return new StringBuilder().append(((ChatActionView) getAccessibleView()).getTitleTextView().getText()).append(". ")
                .append(((ChatActionView) getAccessibleView()).getActionTextView().getText()).toString();
    }
}
