package com.gardafen.members.sdk.views;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FormField;

import app.forms.FieldRenderer;
import app.ui.FieldRow;
import app.ui.ThemeColors;
import display.DensityUtils;

/**
 * The "unread_message" divider of a message room: a line with "Unread messages" in the middle,
 * placed above the first message the member has not read.
 */
public final class UnreadMessageView extends LinearLayout implements FieldRow {
    public static final String TYPE = "unread_message";

    private final FormField field;

    public UnreadMessageView(ActivityBase activity, FormField field) {
        super(activity);
        this.field = field;
        field.view = this;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int color = ThemeColors.resolveColor(activity, "primary");
        addView(line(activity, color));
        TextView label = new AppCompatTextView(activity);
        label.setText(field.title);
        label.setTextColor(color);
        label.setTextSize(13f);
        int gap = DensityUtils.dpToPx(8);
        label.setPadding(gap, 0, gap, 0);
        addView(label);
        addView(line(activity, color));
        setContentDescription(field.title);
    }

    private static View line(ActivityBase activity, int color) {
        View line = new View(activity);
        line.setBackgroundColor(color);
        LayoutParams params = new LayoutParams(0, DensityUtils.dpToPx(1));
        params.weight = 1f;
        line.setLayoutParams(params);
        return line;
    }

    @Override
    public FormField getField() {
        return field;
    }

    @Override
    public int getBottomMargin() {
        return DensityUtils.dpToPx(8);
    }

    @Override
    public Object getFieldValue() {
        return null;
    }

    @Override
    public void setFieldValue(Object value) {
    }

    @Override
    public void update() {
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * The divider's field, for a screen that inserts it among its messages.
     */
    public static FormField create() {
        FormField field = new FormField();
        field.type = TYPE;
        field.name = TYPE;
        field.title = SdkCore.appCallbacks.getLocalizedString("Unread messages");
        return field;
    }

    public static boolean create(ActivityBase activity, ViewGroup root, FormField field, int index) {
        UnreadMessageView view = new UnreadMessageView(activity, field);
        boolean added = FieldRenderer.helper.addFieldView(activity, root, index, view, field);
        if (root instanceof ConstraintLayout) {
            FieldRenderer.helper.applyFieldMargins(activity, field);
        }
        return added;
    }
}
