/*
 * Binds an image attachment inside a chat message row. After the base binding it shows the nested
 * AttachmentImageView and tints its background with the background color in two focus-dependent
 * shades. It then binds the message and sets the accessibility header from the sender's name and
 * the timestamp. Unlike the document variant, the image view is found directly and not inside a
 * container, and the tint is applied before binding.
 */
package com.gardafen.members.sdk.views.chat;

import android.content.Context;
import android.os.Build;
import android.view.View;

import app.base.FormController;

import colors.ColorManager;

import com.gardafen.members.sdk.data.FormField;

import app.ui.ColorUtils;

import chat.message.Participant;

import app.support.ViewIds;

import app.theme.ColorRole;

import app.ui.ViewUtils;

public final class AttachmentImageMessageView extends ChatMessageView {
    public AttachmentImageMessageView(final Context context, final FormField field,
            final ColorManager colorManager, final FormController controller) {
        super(context, field, colorManager, controller);
    }

    @Override
    public void onBindContent() {
        super.onBindContent();
        final AttachmentImageView view = findViewById(ViewIds.attachmentImageView);
        view.setVisibility(View.VISIBLE);
        final int color = getColorManager().getColor(ColorRole.BACKGROUND);
        view.setBackgroundTintList(ViewUtils.createFocusColorStates(color, ColorUtils.withAlpha(color, 0.8f)));
        // Guarded because this call exists only from Android O onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            view.setDefaultFocusHighlightEnabled(false);
        }
        view.bindMessage(getField(), getChatMessage(), isRightAligned(), getController(), getColorManager());
        final Participant messageParticipant = getMessageParticipant();
        final String messageParticipantName = messageParticipant != null ? messageParticipant.getFormattedName() : null;
        view.setAccessibilityHeader(messageParticipantName, getFormattedTimestamp());
    }
}
