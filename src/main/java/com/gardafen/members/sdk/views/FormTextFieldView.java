package com.gardafen.members.sdk.views;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.data.FormField;

import app.format.AccessibilityHelper;
import app.forms.BodyStyles;
import app.forms.FieldRenderer;
import app.support.DimenRes;
import app.ui.FieldRow;
import app.ui.ThemeColors;

/**
 * A "formTextView" field: a read-only value under its caption, e.g. an entry the member made on an
 * earlier screen shown for review.
 */
public final class FormTextFieldView extends LinearLayout implements FieldRow {
    public static final String formTextViewName = "formTextView";

    private final FormField field;
    private final TextView titleView;
    private final TextView valueView;

    public FormTextFieldView(ActivityBase activity, FormField field) {
        super(activity);
        this.field = field;
        field.view = this;
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int side = getResources().getDimensionPixelSize(DimenRes.formFieldSideMargin);
        setPadding(side, 0, side, 0);

        titleView = new AppCompatTextView(activity);
        AccessibilityHelper.applyTextStyle(titleView, BodyStyles.mediumTitleStyle, ThemeColors.resolveColor(activity, "darkGray"));
        titleView.setText(field.title);
        titleView.setVisibility(TextUtils.isEmpty(field.title) ? GONE : VISIBLE);
        addView(titleView);

        valueView = new AppCompatTextView(activity);
        AccessibilityHelper.applyTextStyle(valueView, BodyStyles.regularTitleStyle,
                TextUtils.isEmpty(field.textColor) ? null : ThemeColors.resolveColor(activity, field.textColor));
        addView(valueView);
        update();
    }

    @Override
    public FormField getField() {
        return field;
    }

    @Override
    public int getBottomMargin() {
        return getResources().getDimensionPixelSize(DimenRes.formFieldBottomMargin);
    }

    @Override
    public Object getFieldValue() {
        return valueView.getText().toString();
    }

    @Override
    public void setFieldValue(Object value) {
        valueView.setText(value != null ? value.toString() : "");
    }

    @Override
    public void update() {
        valueView.setText(TextUtils.isEmpty(field.text) ? field.placeholder : field.text);
        setContentDescription(field.title + " " + valueView.getText());
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    public static boolean create(ActivityBase activity, ViewGroup root, FormField field, int index) {
        FormTextFieldView view = new FormTextFieldView(activity, field);
        boolean added = FieldRenderer.helper.addFieldView(activity, root, index, view, field);
        if (root instanceof ConstraintLayout) {
            FieldRenderer.helper.applyFieldMargins(activity, field);
        }
        return added;
    }
}
