/*
 * Shows a centered text label in a chat by reusing the form text label, with chat-specific padding
 * and an accessibility delegate. The Companion's attachTo creates the label, adds it to the given
 * root at a position through FieldRenderer's helper, and then applies the field margins.
 */
package com.gardafen.members.sdk.views.chat;

import android.view.Gravity;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.form.text.label.FormTextLabelTextView;

import accessibility.ViewAccessibilityDelegate;

import app.forms.FieldRenderer;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.screens.ScreenCallbacks;

import app.support.DimenRes;

public final class ChatTextLabelView extends FormTextLabelTextView {
    public static final Companion Companion = new Companion(null);

    public ChatTextLabelView(final ActivityBase context, final FormField field,
            final ScreenCallbacks controllerActions) {
        super(context, field, controllerActions);

        setGravity(Gravity.CENTER);
        // Top and bottom padding are both the small chat padding, and start and end padding become
        // zero.
        setPaddingRelative(0, context.getResources().getDimensionPixelSize(DimenRes.chatSmallPadding), 0, context.getResources().getDimensionPixelSize(DimenRes.chatSmallPadding));
        ViewCompat.setAccessibilityDelegate(this, new ViewAccessibilityDelegate(this));
    }

    public static final class Companion {
        private Companion() {
        }

        public final boolean attachTo(final ActivityBase context, final ViewGroup root, final FormField field,
                final int position, final ScreenCallbacks controllerActions) {
            final ChatTextLabelView view = new ChatTextLabelView(context, field, controllerActions);
            // The margins are applied even when adding reports false; the add result is what the
            // caller gets back.
            final boolean add = FieldRenderer.helper.addFieldView(context, root, position, view, field);
            FieldRenderer.helper.applyFieldMargins(context, field);
            return add;
        }
        // synthetic constructor
        public Companion(final DefaultConstructorMarker mkc) {
            this();
        }
    }
}
