/*
 * Shows a chat document attachment as a horizontal row holding a description text and a document
 * icon, and runs the attachment's action when tapped. bindMessage stores the field, message and
 * alignment first, then fills and colors the description, adds the icon and installs the click
 * listener; buildDescription and addIconView read those stored values. setAccessibilityHeader also
 * reads the stored message, so it has to be called after bindMessage. The extension, size and
 * click action come from the first element of the attachment array.
 */
package com.gardafen.members.sdk.views.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;

import messaging.AttachmentWithExtensionDelegate;

import app.base.FormController;

import colors.ColorManager;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.FontStyle;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.TDTextView;

import app.format.MiscUtilsKt;

import kotlin.jvm.functions.Function0;

import chat.message.AttachmentData;
import chat.message.ChatMessage;

import app.support.DimenRes;
import app.support.Drawables;
import app.support.SdkLayoutIds;
import app.support.ViewIds;

import app.theme.ColorRole;

import app.ui.FontStyles;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * A view that shows a document attachment of a chat message and opens it when clicked.
 */
@SuppressLint("ViewConstructor")
public final class AttachmentDocumentView extends LinearLayout implements ChatItemView {
    /**
     * Finds the description text view on first access, after the constructor's inflation has added
     * it.
     */
    private final Lazy descriptionTextViewHolder;
    /**
     * True when the message is end-aligned; decides where addIconView inserts the icon and on
     * which side its margin goes.
     */
    private boolean endAligned;
    private FormField chatField;
    /**
     * Set by bindMessage and read by buildDescription and buildAccessibilityInfo, so both need a
     * bind first.
     */
    private ChatMessage chatMessage;

    public AttachmentDocumentView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        descriptionTextViewHolder = LazyKt.lazy(new Function0<TDTextView>() {
            @Override
            public final TDTextView invoke() {
                return findViewById(ViewIds.descriptionText);
            }
        });

        // Inflating into this view adds the layout's children, including the description text that
        // the lazy holder looks up later.
        View.inflate(context, SdkLayoutIds.attachmentDocumentView, this);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Only horizontal padding is replaced with the chat content padding; vertical padding from
        // the layout or its attributes is kept.
        final int hPadding = (int) getResources().getDimension(DimenRes.chatContentPadding);
        setPadding(hPadding, getPaddingTop(), hPadding, getPaddingBottom());
    }


    private TDTextView getDescriptionTextView() {
        Object value = descriptionTextViewHolder.getValue();
        return (TDTextView) value;
    }

    // Builds the description text: the file name, then the extension and, when known, the file size.
    private String buildDescription(final String filename) {
        final AttachmentData[] attachments = chatMessage.getAttachmentData();
        final String extension = attachments != null && attachments[0] != null ? attachments[0].getAttachmentExtension()
                : null;
        final StringBuilder sb = new StringBuilder();
        // When no extension is known nothing is appended after the line break.
        sb.append(filename).append("\n").append(extension != null ? extension : "");
        final Number fileSize = attachments != null && attachments[0] != null ? attachments[0].getFileSizeBytes() : null;
        // A null, zero or negative size is left out. Example: name "report.pdf", extension "PDF"
        // and size 2048 give "report.pdf", a line break, "PDF | " and then the formatted 2048.
        if (fileSize != null && fileSize.intValue() > 0.0) {
            sb.append(" | ").append(MiscUtilsKt.formatFileSize(fileSize.intValue()));
        }
        return sb.toString();
    }


    private void addIconView() {
        final ImageView arrowView = new ImageView(getContext());
        // Gap between the icon and the text, placed on the icon's side that faces the text.
        final int iconSpace = getResources().getDimensionPixelSize(DimenRes.chatContentPadding);
        arrowView.setImageResource(Drawables.documentIcon);

        final int padding = getResources().getDimensionPixelSize(DimenRes.chatSmallPadding);
        arrowView.setPadding(padding, padding, padding, padding);
        arrowView.setBackgroundResource(Drawables.documentIconBackground);
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        // End-aligned messages get the icon at index 0, before the text, with an end margin.
        // Otherwise the icon is appended after the existing children with a start margin.
        int index = 0;
        if (endAligned) {
            lp.setMarginEnd(iconSpace);
        } else {
            index = getChildCount();
            lp.setMarginStart(iconSpace);
        }
        arrowView.setLayoutParams(lp);
        addView(arrowView, index);
        if (SdkCore.isPushEnabled) {
            arrowView.setContentDescription("DocumentMessageView");
        }

    }

    /**
     * Takes the action of the first attachment and passes it to the controller; when there is no
     * attachment array or first element, the action passed is null.
     */
    private static void openAttachment(final FormController controller, final ChatMessage chatMessage, final View v) {
        final AttachmentData[] attachments = chatMessage.getAttachmentData();
        final Action action = attachments != null && attachments[0] != null ? attachments[0].getAction() : null;
        controller.handleAction(action, null);
    }

    /**
     * Title and subtitle come from setAccessibilityHeader, with the describeMessage text passed
     * between them. A null attachment array becomes an empty one, so the delegate always gets an
     * array.
     */
    private AttachmentWithExtensionDelegate buildAccessibilityInfo(final String title, final String subtitle) {
        return new AttachmentWithExtensionDelegate(this, title, ChatMessageViewKt.describeMessage(this, chatMessage.getData()),
                chatMessage.getAttachmentData() == null ? new AttachmentData[]{}
                : chatMessage.getAttachmentData(), subtitle);
    }

    private void setOtherDescription(final String filename) {
        FontStyle.setFont(getDescriptionTextView(), FontStyles.regularFont());
        getDescriptionTextView().setText(buildDescription(filename));
    }

    @Override
    public void setAccessibilityHeader(final String timestampTOD, final String screenReaderDateFormat) {
        // Makes the row itself an accessibility node, so the delegate installed next applies to
        // it.
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        final AttachmentWithExtensionDelegate accessibilityInfo = buildAccessibilityInfo(timestampTOD, screenReaderDateFormat);
        ViewCompat.setAccessibilityDelegate(this, accessibilityInfo);
    }

    @Override
    public void bindMessage(final FormField field, final ChatMessage chatMessage,
            final boolean endAligned, final FormController controller, final ColorManager colorManager) {
        this.chatField = field;
        this.chatMessage = chatMessage;
        this.endAligned = endAligned;

        // The base text comes from describeMessage, which is either the field text or the first
        // attachment's description; buildDescription then appends the extension and size.
        setOtherDescription(ChatMessageViewKt.describeMessage(this, chatMessage.getData()));
        final int textColor = colorManager.getColor(ColorRole.TEXT);
        getDescriptionTextView().setTextColor(textColor);

        // Runs after endAligned is stored, because the icon's position depends on it.
        addIconView();
        // The listener captures the controller and message from this call.
        setOnClickListener(v->openAttachment(controller, chatMessage, v));
    }

}
