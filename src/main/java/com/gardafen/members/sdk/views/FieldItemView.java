/*
 * Renders a display-only form row with an avatar followed by the field title, laid out
 * horizontally and centred vertically. The avatar is the field's image when one is set, loaded at
 * size 64. Otherwise it is a text view on the avatar background drawable showing the title's
 * initials, hidden from accessibility. The Factory builds the row and adds it to a parent, and the
 * row registers itself as field.view while holding no value.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.data.FontStyle;
import com.gardafen.members.sdk.data.FormField;

import app.format.FieldFormatterKt;
import app.forms.FieldRenderer;
import images.ImageLoader;
import app.support.DimenRes;
import app.support.Drawables;
import android.text.TextUtils;
import app.ui.DimenUtils;
import app.ui.FieldRow;
import app.ui.FontStyles;

public final class FieldItemView extends LinearLayout implements FieldRow {

    private final FormField field;
    private View avatarView;
    private TDTextView titleView;

    public FieldItemView(Context context, FormField field) {
        super(context);

        this.field = field;

        // margin
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Sets equal side margins and a top margin, with a bottom margin of 0, matching what
        // getBottomMargin reports.
        int margin = DimenUtils.getPixelOffset(context, DimenRes.horizontalMargin);
        int topMargin = DimenUtils.getPixelOffset(context, DimenRes.topMargin);
        lp.setMargins(margin, topMargin, margin, 0);
        setLayoutParams(lp);

        // orientation
        setOrientation(HORIZONTAL);
        // gravity
        setGravity(Gravity.CENTER_VERTICAL);

        // avatar
        String avatarImage = field.image;
        boolean hasAvatar = !TextUtils.isEmpty(avatarImage);
        if (hasAvatar) {

            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // The context is cast to MainActivity, so a field with an image needs that activity as
            // its context.
            ImageLoader.load(((MainActivity) context), avatarImage, imageView, null, false, true, false, 64, null);

            avatarView = imageView;
        } else {

            TDTextView textView = new TDTextView(context, null);

            final Drawable drawable = ContextCompat.getDrawable(context, Drawables.avatarBackground);
            textView.setBackground(drawable);
            textView.setGravity(Gravity.CENTER);
            textView.setText(FieldFormatterKt.getInitials(field.title));
            textView.setTextColor(Color.WHITE);
            FontStyle.setFont(textView, FontStyles.regularFont());
            // We want the title only to be read once
            // The avatar is an extra image and should not be spoken
            textView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            avatarView = textView;
        }

        // Both kinds of avatar get the same square size, plus an end margin separating them from
        // the title.
        int avatarSize = DimenUtils.getPixelOffset(context, DimenRes.avatarSize);
        LinearLayout.LayoutParams params = new LayoutParams(avatarSize, avatarSize);
        int avatarEndMargin = DimenUtils.getPixelOffset(context, DimenRes.avatarEndMargin);
        params.setMargins(0, 0, avatarEndMargin, 0);
        avatarView.setLayoutParams(params);
        addView(avatarView);

        // title
        TDTextView titleView = new TDTextView(context, null);
        titleView.setText(field.title);
        titleView.setTextColor(Color.BLACK);
        FontStyle.setFont(titleView, FontStyles.regularFont().withMediumBodySize(context));

        this.titleView = titleView;
        addView(titleView);

        // The row itself is exposed to accessibility, while the initials badge above is excluded.
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);

        field.view = this;
    }

    /**
     * Factory
     */
    public static final class Factory {
        /**
         * Only the shared factory instance below is created.
         */
        private Factory() {
        }

        /**
         * Adds the row at the given position, and for a ConstraintLayout parent also applies the
         * field margins through the helper. Always returns true.
         */
        public boolean createAndAttach(Context context, ViewGroup parent, FormField field,  int position) {
            FieldItemView item = new FieldItemView(context, field);

            FieldRenderer.helper.addViewWithId(item, parent, position);
            if (parent instanceof ConstraintLayout) {
                FieldRenderer.helper.applyFieldMargins(context, field);
            }

            return true;
        }
    }

    public static final Factory factory = new Factory();

    @Override
    public Object getFieldValue() {
        // Display-only: there is no value to read, and setFieldValue, show and update do nothing.
        return null;
    }

    @Override
    public void setFieldValue(Object value) {
    }

    @Override
    public FormField getField() {
        return field;
    }

    @Override
    public void show() {
    }

    @Override
    public void update() {
    }

    @Override
    public int getBottomMargin() {
        return 0;
    }
}
