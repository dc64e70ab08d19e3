/*
 * Contract for chat bubble content views: bindMessage fills the view from a message, and the
 * message views here call setAccessibilityHeader afterwards to set its spoken title and content.
 */
package com.gardafen.members.sdk.views.chat;

import app.base.FormController;

import colors.ColorManager;

import com.gardafen.members.sdk.data.FormField;

import chat.message.ChatMessage;

public interface ChatItemView {
    void setAccessibilityHeader(String title, String content);

    void bindMessage(FormField field, ChatMessage message, boolean alignToRightSide, FormController formController,
            ColorManager colorManager);
}
