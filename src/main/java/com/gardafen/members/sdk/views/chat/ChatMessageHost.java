/*
 * Contract for a view that hosts one chat message: it exposes the message and its field, and takes
 * an avatar either from a participant or from an image URL.
 */
package com.gardafen.members.sdk.views.chat;

import com.gardafen.members.sdk.data.FormField;

import chat.message.ChatMessage;
import chat.message.Participant;

public interface ChatMessageHost {
    ChatMessage getChatMessage();

    FormField getViewField();

    void setAvatarImage(Participant participant);
    void setAvatarImage(String imageUrl);
}
