/*
 * Renders a form field as a vertical row: an optional title label above a SliderSeekBar. The seek
 * bar's labels are painted in onDraw. create builds the row and adds it to a root. Each real
 * change in measured size runs update, which refreshes the label font, the margins and the seek
 * bar. A string value is mapped to a seek bar position in proportion to its option's index. Value,
 * score and validity all come from the seek bar, and error display is delegated to a
 * FieldErrorHolder bound to the field.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FieldOption;
import com.gardafen.members.sdk.data.FontStyle;
import com.gardafen.members.sdk.data.FormField;

import app.forms.FieldRenderer;
import app.support.DimenRes;
import app.ui.FieldErrorHolder;
import app.ui.ValidatableField;
import app.ui.FieldRow;
import app.ui.FontStyles;
import app.ui.SdkHelpers;
import field.AccessibilityHelper;
import forms.fields.ActionButton;

public final class SliderFieldView extends LinearLayout implements FieldRow, ValidatableField {
    public static String sliderType = "slider";

    private FormField field;
    private SliderSeekBar seekBar;
    private final FieldErrorHolder errorHandler;
    private ActionButton labelView;
    /**
     * Last measured size, so that layout callbacks which only move the view do not rerun update.
     */
    private int lastHeight, lastWidth;

    public static boolean create(Context context, ViewGroup root, FormField field, int customId) {
        SliderFieldView slider = new SliderFieldView(context, field);
        FieldRenderer.helper.addViewWithId(slider, root, customId);

        // Field margins get this extra step only when the root is a ConstraintLayout.
        if (root instanceof ConstraintLayout) {
            FieldRenderer.helper.applyFieldMargins(context, field);
        }
        slider.invalidate();

        return true;
    }

    @Override
    public FormField getField() {
        return field;
    }

    public SliderFieldView(Context context, FormField field) {
        super(context);
        this.field = field;
        this.field.view = this;
        errorHandler = new FieldErrorHolder(field);

        setOrientation(LinearLayout.VERTICAL);
        // No layout params exist yet at this point, so updateMargins creates new LinearLayout
        // params.
        updateMargins();

        seekBar = new SliderSeekBar(context, field);
        // With push enabled, the seek bar gets a content description built from a prefix, the
        // field name and AccessibilityHelper's description.
        if (SdkCore.isPushEnabled) {
            seekBar.setContentDescription("_Slider_" + field.name + "|" + AccessibilityHelper.describe(field));
        }
        this.field.view = this;
        addView(seekBar);

        addLabel();

        // LinearLayout skips onDraw by default; without this line the seek bar labels would never
        // be painted.
        setWillNotDraw(false);

        addOnLayoutChangeListener(this::onLayoutChanged);
    }

    private void onLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Compares measured size rather than bounds, so a pure move with the same size triggers
        // nothing.
        if (lastWidth != getMeasuredWidth() || lastHeight != getMeasuredHeight()) {
            update();
            lastWidth = getMeasuredWidth();
            lastHeight = getMeasuredHeight();
        }
    }

    private void updateLabelFont() {
        if ((labelView != null) && (labelView.getLabel() != null)) {
            FontStyle.setFont(labelView.getLabel(), FontStyles.boldFont());
        }

    }

    private void addLabel() {
        // Without a title no label is built and labelView stays null, which updateLabelFont checks
        // for.
        if (field.title == null || field.title.isEmpty()) {
            return;
        }

        labelView = new ActionButton(getContext(), field);
        labelView.setFocusable(false);
        // The label is kept out of focus and accessibility, so only the seek bar is announced.
        labelView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        if (field.params.contains("TDFieldOptionTextAlignCenter")) {
            labelView.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        labelView.getLabel().setTextColor(Color.BLACK);
        updateLabelFont();
        // Index 0 places the label above the seek bar.
        addView(labelView, 0);

        field.view = this;
    }

    @Override
    public void show() {

    }

    @Override
    public void update() {
        updateLabelFont();
        updateMargins();
        if (seekBar != null) {
            seekBar.update();
        }
    }

    protected void updateMargins() {
        int sideMargins = getResources().getDimensionPixelSize(DimenRes.FIELD_SIDE_MARGIN);
        // Footer fields span the full width without side margins.
        if (field.isFooter()) {
            sideMargins = 0;
        }

        ViewGroup.LayoutParams current = getLayoutParams();
        // Existing margin params are reused; otherwise, as on the first call from the constructor,
        // new match-width params are made.
        MarginLayoutParams params = current instanceof MarginLayoutParams
                ? (MarginLayoutParams) current
                : new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Padding is scaled by SdkCore.defaultFontScale, not density, and the bottom gets an extra
        // 5 scaled units. At scale 1.0 with padding.bottom 10, the bottom margin is 15.
        params.setMargins(
                Math.round(field.padding.left * SdkCore.defaultFontScale) + sideMargins,
                Math.round(field.padding.top * SdkCore.defaultFontScale) + field.topMargin,
                Math.round(field.padding.right * SdkCore.defaultFontScale) + sideMargins,
                Math.round(field.padding.bottom * SdkCore.defaultFontScale) + Math.round(5 * SdkCore.defaultFontScale)
        );
        setLayoutParams(params);
    }

    @Override
    public int getBottomMargin() {
        // Valid only while the params are margin params, as updateMargins sets them.
        return ((MarginLayoutParams)getLayoutParams()).bottomMargin;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (seekBar != null) {
            //labels are drawn directly on the canvas
            seekBar.drawLabels(field, canvas, seekBar.getTop());
        }
    }

    public void setCheckOnForOptionValue(String optionValue) {
        // At least two options are needed, because the divisor below is size minus one.
        if (field.options.size() < 2) {
            return;
        }

        for (int i = 0; i < field.options.size(); i++) {
            FieldOption option = field.options.get(i);
            if (!option.value.equals(optionValue)) {
                continue;
            }

            // Position is index over last index. With 5 options and a match at index 2, that is
            // 2/4 = 0.5, giving progress 50 when max is 100. indexOf returns the first option
            // equal to this one.
            float percentage = (float) field.options.indexOf(option) / (float) (field.options.size() - 1);
            int progress = Math.round(percentage * seekBar.getMax());

            // Set before progress so that isValid reports true once a value is applied.
            seekBar.hasValue = true;
            seekBar.setProgress(progress);
            break;
        }
    }

    @Override
    public void setErrorStatus(boolean error) {
        errorHandler.setErrorStatus(error);

        seekBar.setErrorStatus(error);
        seekBar.invalidate();
    }

    @Override
    public void setFieldValue(Object value) {
        // Values that are not strings are ignored.
        if (value instanceof String) {
            setCheckOnForOptionValue((String)value);
        }
    }

    @Override
    public boolean isErrorShown() {
        return errorHandler.isErrorShown();
    }

    @Override
    public String getFieldErrorMessage() {
        // Localizes a template with the field title, minus its trailing asterisk, filled in.
        return SdkCore.appCallbacks.localize("%s field is missing", SdkHelpers.stripTrailingAsterisk(getField().title));
    }

    public int getFieldScore() {
        return seekBar.getFieldScore();
    }

    @Override
    public Object getFieldValue() {
        return seekBar.getFieldValue();
    }

    @Override
    public boolean isValid() {
        // Validity is simply whether the seek bar holds a value, which setCheckOnForOptionValue
        // sets.
        return seekBar.hasValue;
    }

    @Override
    public void setErrorMessage(String errorMessage) {
        errorHandler.setErrorMessage(errorMessage);
    }

    //passes the listener through to the seek bar
    public void setOnSeekBarProgressChangeListener(SeekBarProgressListener listener) {
        seekBar.setOnSeekBarProgressChangeListener(listener);
    }
}
