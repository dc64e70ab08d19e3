package app.messages;

import android.view.View;
import android.view.ViewGroup;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.chat.ActionFieldView;
import com.gardafen.members.sdk.views.chat.AttachmentDocumentMessageView;
import com.gardafen.members.sdk.views.chat.AttachmentImageMessageView;
import com.gardafen.members.sdk.views.chat.ParticipantBubbleView;

import java.util.List;

import app.base.FormController;
import app.colors.ColorManagerFactory;
import app.forms.FieldRenderer;
import app.palette.PaletteExtensionsKt;
import chat.message.AttachmentData;
import chat.message.ChatActionData;
import chat.message.ChatMessage;
import colors.ColorManager;

/**
 * The bubble of one message of a message room ("messageRoomBubble" fields): a message with
 * actions is an action bubble, a message whose first attachment is an image ("preview") or a
 * document shows that attachment, and any other message is a text bubble with the sender's
 * avatar.
 */
public final class MessageRoomBubbleView {
    private MessageRoomBubbleView() {
    }

    /** Adds the message's bubble to root at index (-1 appends); true when it was added to root. */
    public static boolean create(MainActivity activity, ViewGroup root, FormField field, int index, FormController controller) {
        View view = createBubble(activity, field, controller);
        boolean added = FieldRenderer.helper.addFieldView(activity, root, index, view, field);
        FieldRenderer.helper.applyFieldMargins(activity, field);
        return added;
    }

    private static View createBubble(MainActivity activity, FormField field, FormController controller) {
        ChatMessage message = ChatMessage.Factory.fromField(field);
        List<ChatActionData> actions = message.getData().getActionsData();
        AttachmentData[] attachments = message.getAttachmentData();
        ColorManager colorManager = ColorManagerFactory.create(activity, field, PaletteExtensionsKt.paletteFromScreen(field));
        if (actions != null && !actions.isEmpty()) {
            return new ActionFieldView(activity, field, colorManager, controller);
        }
        if (attachments != null && attachments.length > 0) {
            String type = attachments[0].getType();
            if (AttachmentData.ATTACHMENT_TYPE_IMAGE.equals(type)) {
                return new AttachmentImageMessageView(activity, field, colorManager, controller);
            }
            if (AttachmentData.ATTACHMENT_TYPE_DOCUMENT.equals(type)) {
                return new AttachmentDocumentMessageView(activity, field, colorManager, controller);
            }
        }
        return new ParticipantBubbleView(activity, field, controller);
    }
}
