/*
 * Binds a document attachment bubble inside a chat message row. After the base binding runs, it
 * shows the document container and hands the message, alignment, controller and colors to the
 * nested AttachmentDocumentView. It then gives that view a background tint that changes with
 * focus, and sets its accessibility header from the sender's name and the timestamp.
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

public final class AttachmentDocumentMessageView extends ChatMessageView {
    public AttachmentDocumentMessageView(final Context context, final FormField field,
            final ColorManager colorManager, final FormController controller) {
        super(context, field, colorManager, controller);
    }

    @Override
    public void onBindContent() {
        super.onBindContent();
        final View container = findViewById(ViewIds.documentContainer);
        container.setVisibility(View.VISIBLE);
        final AttachmentDocumentView view = container.findViewById(ViewIds.attachmentDocumentView);
        view.bindMessage(getField(), getChatMessage(), isRightAligned(), getController(), getColorManager());
        final int color = getColorManager().getColor(ColorRole.BACKGROUND);
        // The tint is built from two shades of the background color: the full color, and the same
        // color at 80% alpha.
        view.setBackgroundTintList(ViewUtils.createFocusColorStates(color, ColorUtils.withAlpha(color, 0.8f)));
        // setDefaultFocusHighlightEnabled exists only from Android O (API 26), so older devices
        // skip it; with it turned off, the focus-dependent tint is the only focus cue.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            view.setDefaultFocusHighlightEnabled(false);
        }
        final Participant messageParticipant = getMessageParticipant();
        // A missing participant gives a null name instead of an exception. The name becomes the
        // title and the formatted timestamp the subtitle of the accessibility delegate.
        final String messageParticipantName = messageParticipant != null ? messageParticipant.getFormattedName() : null;
        view.setAccessibilityHeader(messageParticipantName, getFormattedTimestamp());
    }

}
