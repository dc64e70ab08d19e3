/*
 * Provides describeMessage, which picks the text that describes a chat message from its field text
 * or its first attachment.
 */
package com.gardafen.members.sdk.views.chat;

import chat.message.AttachmentData;
import chat.message.ChatMessageData;

import app.ui.FieldHelpersKt;

import kotlin.collections.ArraysKt;

public abstract class ChatMessageViewKt {
    public static final String describeMessage(final ChatItemView view, final ChatMessageData chatMessage) {
        final AttachmentData[] attachmentData = chatMessage.getAttachmentData();
        final AttachmentData firstAttachment = attachmentData != null ? ArraysKt.firstOrNull(attachmentData) : null;
        String text = firstAttachment != null ? firstAttachment.getDescription() : null;
        // Without a messaging option, non-empty field text wins. Otherwise, or when that text is
        // null or empty, the first attachment's description is used, which may be null. Example:
        // no option, text "" and description "scan.pdf" give "scan.pdf".
        return !FieldHelpersKt.hasMessagingOption(chatMessage.getField())
                ? (chatMessage.getField().text != null && chatMessage.getField().text.length() != 0)
                        ? chatMessage.getField().text : text
                : text;
    }
}
