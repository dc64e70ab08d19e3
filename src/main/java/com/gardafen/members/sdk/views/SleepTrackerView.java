package com.gardafen.members.sdk.views;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import app.ui.SdkHelpers;
import app.ui.ThemeColors;
import display.DensityUtils;

/**
 * The "sleep_tracker_progress_bar" field: how far the member is in a sleep program, as a bar with
 * its caption. The field data give "progress" and "max" (default 100); the title is the caption.
 */
public final class SleepTrackerView extends LinearLayout implements FieldRow {

    private final FormField field;
    private final TextView caption;
    private final ProgressBar bar;

    public SleepTrackerView(ActivityBase activity, FormField field) {
        super(activity);
        this.field = field;
        field.view = this;
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int side = getResources().getDimensionPixelSize(DimenRes.formFieldSideMargin);
        setPadding(side, 0, side, 0);

        caption = new AppCompatTextView(activity);
        AccessibilityHelper.applyTextStyle(caption, BodyStyles.regularTitleStyle);
        addView(caption);

        bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        bar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(8)));
        String color = TextUtils.isEmpty(field.color) ? "primary" : field.color;
        bar.setProgressTintList(ColorStateList.valueOf(ThemeColors.resolveColor(activity, color)));
        addView(bar);
        update();
    }

    private int intData(String key, int fallback) {
        Object value = SdkHelpers.getFieldData(field, key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        return fallback;
    }

    @Override
    public void update() {
        int max = Math.max(1, intData("max", 100));
        int progress = Math.max(0, Math.min(max, intData("progress", 0)));
        bar.setMax(max);
        bar.setProgress(progress);
        caption.setText(TextUtils.isEmpty(field.title) ? progress + " / " + max : field.title);
        caption.setVisibility(TextUtils.isEmpty(caption.getText()) ? GONE : VISIBLE);
        setContentDescription(caption.getText() + ", " + Math.round(progress * 100f / max) + "%");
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
        return bar.getProgress();
    }

    @Override
    public void setFieldValue(Object value) {
        if (value instanceof Number) {
            bar.setProgress(((Number) value).intValue());
        }
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    public static boolean create(ActivityBase activity, ViewGroup root, FormField field, int index) {
        SleepTrackerView view = new SleepTrackerView(activity, field);
        boolean added = FieldRenderer.helper.addFieldView(activity, root, index, view, field);
        if (root instanceof ConstraintLayout) {
            FieldRenderer.helper.applyFieldMargins(activity, field);
        }
        return added;
    }
}
