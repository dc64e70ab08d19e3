/*
 * Displays a form field's text as a centered, full-width line among chat messages.
 * Factory.createAndAttach derives a ChatMessage from the field, finds the palette named by that
 * message, and builds a ColorManager from the field and palette. It then appends the view after
 * the root's current children and records it as the field's view. The constructor stores its
 * inputs and then styles the text, so the colors come from the ColorManager passed to it.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardafen.members.sdk.data.FontStyle;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.chat.ChatMessageHost;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import chat.message.ChatMessage;
import chat.message.Participant;

import app.forms.FieldRenderer;

import app.palette.PaletteRegistry;

import app.support.DimenRes;

import app.ui.FontStyles;

import app.theme.ColorRole;
import app.theme.Palette;

import colors.ColorManager;
import app.colors.ColorManagerFactory;

/**
 * Centered text row shown among the chat messages for a form field.
 */
public final class ChatTextView extends AppCompatTextView implements ChatMessageHost {

    public static final int STABILITY = 8;
    /**
     * Shared factory instance used to create and attach these views.
     */
    public static final Factory factory = new Factory(null);
    private final ChatMessage chatMessage;
    private final FormField formField;
    private final ColorManager colorManager;

    public final static class Factory {

        /**
         * The marker is ignored; this only delegates to the private constructor.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        private Factory() {}

        /**
         * Builds the chat message and its view for the field and adds the view to {@code root}.
         */
        public final boolean createAndAttach(Context context, ViewGroup root, FormField field) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(root, "root");
            Intrinsics.checkNotNullParameter(field, "field");
            ChatMessage chatMessage = ChatMessage.Factory.fromField(field);
            // The palette comes from the message's palette id, not from the field, and is used
            // only to build the ColorManager.
            Palette chatScreenPalette = PaletteRegistry.findPalette(chatMessage.getPaletteId());
            ChatTextView chatTextView = new ChatTextView(context, chatMessage, field,
                ColorManagerFactory.INSTANCE.create(context, field, chatScreenPalette));
            // Passing the current child count as the index appends the view after every existing
            // child.
            FieldRenderer.helper.addViewWithId(chatTextView, root, root.getChildCount());
            field.view = chatTextView;
            // Returns true on every path that gets past the null checks; a failure surfaces as an
            // exception instead.
            return true;
        }
    }

    public ChatTextView(Context context, ChatMessage chatMessage, FormField field, ColorManager colorManager) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(chatMessage, "chatMessage");
        Intrinsics.checkNotNullParameter(field, "field");
        Intrinsics.checkNotNullParameter(colorManager, "colorManager");
        this.chatMessage = chatMessage;
        this.formField = field;
        this.colorManager = colorManager;
        // Must run after the fields are assigned because setupText reads formField and
        // colorManager.
        setupText();
    }

    /**
     * Configure the label to take the full width with standard margins.
     */
    private void applyMargins() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // getDimension yields pixels as a float and the cast truncates, e.g. 12.7 px becomes 12.
        int sideMargin = (int) getContext().getResources().getDimension(DimenRes.chatSideMargin);
        int topBottomMargin = (int) getContext().getResources().getDimension(DimenRes.chatVerticalMargin);
        ViewGroup.MarginLayoutParams marginLayoutParams = lp;
        // Start and end margins, rather than left and right, follow layout direction, so
        // right-to-left locales mirror correctly.
        marginLayoutParams.setMarginStart(sideMargin);
        marginLayoutParams.setMarginEnd(sideMargin);
        marginLayoutParams.topMargin = topBottomMargin;
        marginLayoutParams.bottomMargin = topBottomMargin;
        // LinearLayout params are used, which assumes the parent is a LinearLayout.
        setLayoutParams(lp);
    }

    /**
     * Set the text style and apply layout.
     */
    private void setupText() {
        setText(formField.text);
        // Text color comes from the TEXT role of the palette-aware ColorManager, not from a fixed
        // color.
        setTextColor(colorManager.getColor(ColorRole.TEXT));
        setTextAlignment(TEXT_ALIGNMENT_CENTER);
        FontStyle.setFont(this, FontStyles.regularFont());
        // Gravity centers the text within the full-width view, while text alignment centers each
        // line.
        setGravity(Gravity.CENTER);
        applyMargins();
    }

    @Override
    public ChatMessage getChatMessage() {
        // Returns the message built from the field in the factory.
        return this.chatMessage;
    }

    @Override
    public void setAvatarImage(Participant participant) {
    }

    @Override
    public void setAvatarImage(String fileName) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
    }

    @Override
    public FormField getViewField() {
        // Returns the same field this view was created for.
        return this.formField;
    }
}
