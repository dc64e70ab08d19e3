package app.accessibility;

import android.view.View;

import app.ui.StringResources;
import chat.message.InboxRoom;
import com.gardafen.members.sdk.SdkCore;
import ui.accessibility.AccessibilityAnnouncer;

/**
 * Accessibility of an inbox row: the room's title and last line are read, with "Unread" as the
 * state of a room not yet viewed, and a hint that a double tap opens it.
 */
public final class MessageAccessibilityDelegate extends AccessibilityAnnouncer {
    private final InboxRoom message;

    public MessageAccessibilityDelegate(View row, InboxRoom message) {
        super(row, StringResources.defaultStringResource(), () -> SdkCore.isVoiceAssistantEnabled() && !SdkCore.isPushEnabled);
        this.message = message;
    }

    @Override
    protected String getTitleName() {
        return this.message.getTitle();
    }

    @Override
    protected String getSubtitle() {
        String subtitle = this.message.getSubtitle();
        return subtitle == null || subtitle.isEmpty() ? null : subtitle;
    }

    @Override
    protected String getStateDescription() {
        return this.message.getViewed() ? null : formatString("Unread");
    }

    @Override
    protected String getHint() {
        return formatString("Double tap to open the conversation");
    }
}
