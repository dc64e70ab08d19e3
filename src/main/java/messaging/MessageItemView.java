/*
 * Builds the accessibility text for a message row: a label from sender and body, an optional
 * subtitle with the send time, and a swipe hint that depends on the action count. The
 * four-argument constructor routes through the default-argument bridge to the full constructor.
 * The full constructor hands the view, the default string resources and SwipeEnabledCheck to
 * AccessibilityAnnouncer. sentAt is the only mutable field, so setSentAt changes every subtitle
 * produced afterwards.
 */
package messaging;

import android.view.View;

import androidx.annotation.Nullable;

import ui.accessibility.AccessibilityAnnouncer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.ui.StringResources;

public class MessageItemView extends AccessibilityAnnouncer {
    @Nullable private final String body;
    @Nullable private final String sender;
    private final int actionCount;
    @Nullable private String sentAt;

    /**
     * @param view the view instance for the message
     * @param body the main message body of the Message
     * @param sender the sender of the message
     * @param sentAt the time the message was sent. Pass in {@code null} to skip this section.
     */
    public MessageItemView(View view,
                           @Nullable String body,
                           @Nullable String sender,
                           @Nullable String sentAt) {
        // Mask 8 makes the bridge discard the 0 passed here, so the action count is 0 and getHint
        // returns no hint.
        this(view, body, sender, 0, sentAt, 8, null);
    }

    // Default-argument bridge: bit 8 of the mask selects the default action count of 0.
    public MessageItemView(View view,
                           @Nullable String body,
                           @Nullable String sender,
                           int actionCount,
                           @Nullable String sentAt,
                           int mask,
                           DefaultConstructorMarker marker) {
        this(view, body, sender, (mask & 8) != 0 ? 0 : actionCount, sentAt);
    }

    public MessageItemView(View view,
                    @Nullable String body,
             @Nullable String sender,
             int actionCount,
             @Nullable String sentAt
    ) {
        super(view, StringResources.defaultStringResource(), SwipeEnabledCheck.INSTANCE);
        this.body = body;
        this.sender = sender;
        this.actionCount = actionCount;
        this.sentAt = sentAt;
    }

    public final void setSentAt(@Nullable String sentAt) {
        this.sentAt = sentAt;
    }

    @Override
    protected String getSubtitle() {
        return sentAt != null ? formatString("sent at %s", sentAt) : null;
    }

    @Override
    protected String getHint() {
        // The hint splits singular from plural at exactly one; for example, 3 actions get the
        // plural wording, and a count of zero or less gives no hint.
        return actionCount == 1
                ? formatString("Swipe right to navigate action")
                : actionCount > 1
                    ? formatString("Swipe right to navigate actions")
                    : null;
    }

    @Override
    protected String getLabel() {
        StringBuilder builder = new StringBuilder();
        // Either part may be missing. With sender "Ann" and body "Hi" the text is "Ann. Hi", and
        // without a sender it is just the body.
        if (sender != null) {
            builder.append(sender);
            builder.append(". ");
        }
        if (body != null) {
            builder.append(body);
        }
        String text = builder.toString();
        Intrinsics.checkNotNullExpressionValue(text, "StringBuilder().apply(builderAction).toString()");

        return formatString("Message from %s", text);
    }

}
