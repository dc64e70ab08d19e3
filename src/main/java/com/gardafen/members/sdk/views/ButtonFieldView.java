/*
 * Renders a form field as a tappable row with an optional tinted drawable icon and an optional
 * bold title label, and passes taps on to the field's click action listener. The constructor links
 * the field and the view both ways and sets this view's own layout params from the field's option
 * strings and padding. It then adds the children, the click and focus behaviour, the content
 * description and the accessibility delegate. attach builds the view and hands it to the shared
 * FieldRenderer helper. The value-related FieldRow methods hold no state here, and update only
 * reapplies the bold font.
 */
package com.gardafen.members.sdk.views;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FontStyle;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.form.text.label.FormTextLabelTextView;

import app.support.DimenRes;
import app.support.Drawables;

import app.ui.FieldRow;
import app.ui.FontStyles;
import app.ui.ThemeColors;

import tracing.ClickTracer;

import field.AccessibilityHelper;

import accessibility.FormFieldLabelAccessibility;

import app.forms.FieldRenderer;

public final class ButtonFieldView extends LinearLayout implements FieldRow {

    public static String typeName = "button";
    private FormField field;
    private FormTextLabelTextView label;

    /**
     * Wraps the field's click action between ClickTracer enter and exit calls. The finally block
     * makes the exit call run even if bindField throws. When clickActionListener is null, a tap is
     * only traced.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ClickTracer.onClickEnter(v);
            try {
                if (field.clickActionListener != null) {
                    field.clickActionListener.bindField(field);
                }
            } finally {
                ClickTracer.onClickExit();
            }
        }
    };

    public ButtonFieldView(Activity activity, FormField field) {
        super(activity);

        this.field = field;
        // The back-reference lets code that holds only the FormField reach this row.
        this.field.view = this;

        // Density turns the field's unit values into pixels, so at density 2.0 the 10-unit label
        // margin becomes 20 px.
        final float scale = this.getResources().getDisplayMetrics().density;
        // Runs before any child is added, since it depends only on the field and the resources.
        this.setLayoutPosition(scale);

        if (!field.image.isEmpty()) {

            ImageView image = new ImageView(activity);
            image.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Maps the image name to a drawable resource name, so "Check-Mark" becomes
            // "check_mark". getIdentifier returns 0 when nothing matches, and the empty ImageView
            // is still added.
            String resName = field.image.toLowerCase().replace("-", "_");
            int resID = activity.getResources().getIdentifier(
                    resName, "drawable", activity.getPackageName());

            if (resID != 0)
                image.setImageResource(resID);

            // The icon takes the field's named color, or opaque black when no color is given.
            if (!field.color.isEmpty())
                image.setColorFilter(ThemeColors.resolveColor(activity, field.color));
            else
                image.setColorFilter(0xFF000000);

            // The icon is hidden from accessibility because the row itself carries the spoken
            // description.
            image.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
            this.addView(image);
        }

        // Without a title, label stays null, and applyBoldFont and the accessibility delegate both
        // receive that null.
        if (!field.title.isEmpty()) {
            label = new FormTextLabelTextView(activity, field);
            label.setText(field.title);
            label.refreshLinks();
            this.addView(label);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = Math.round(10 * scale);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            label.setLayoutParams(layoutParams);
        }

        applyBoldFont();

        // The whole row is the single click and focus target, and FOCUS_BLOCK_DESCENDANTS stops
        // the label from taking focus itself.
        this.setOnClickListener(clickListener);
        this.setFocusable(true);
        this.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // With SdkCore.isPushEnabled set, the description is the structured string "_Button_" +
        // name + "|" + helper text instead of the title. If the flag is off and there is no title,
        // no description is set.
        if (SdkCore.isPushEnabled) {
            this.setContentDescription("_Button_" + field.name + "|" + AccessibilityHelper.getDescription(field));
        } else if (!field.title.isEmpty()) {
            this.setContentDescription(field.title);
        }
        this.setBackgroundResource(Drawables.fieldBackground);

        ViewCompat.setAccessibilityDelegate(this, new FormFieldLabelAccessibility(this, field, label));
    }

    /**
     * Returns whatever helper.addFieldView reports for this row. Field margins are applied through
     * the helper only when the parent is a ConstraintLayout.
     */
    public static boolean attach(MainActivity activity, ViewGroup contentView, FormField field, int fieldIndex) {
        ButtonFieldView buttonView = new ButtonFieldView(activity, field);
        FieldRenderer.FieldViewHelper helper = FieldRenderer.helper;

        boolean autoHeight = helper.addFieldView(activity, contentView, fieldIndex, buttonView, field);

        if (contentView instanceof ConstraintLayout) {
            helper.applyFieldMargins(activity, field);
        }

        return autoHeight;
    }

    @Override
    public void update() {
        applyBoldFont();
    }

    /**
     * Does nothing for rows without a title, because label is null then.
     */
    private void applyBoldFont() {
        if (label != null) {
            FontStyle.setFont(label, FontStyles.regularFont().inBold());
        }
    }

    @Override
    public FormField getField() {
        return this.field;
    }

    /**
     * A button holds no value, so it reports null, and setFieldValue and show ignore their calls.
     */
    @Override
    public Object getFieldValue() {
        return null;
    }

    @Override
    public void setFieldValue(Object value) {

    }

    @Override
    public void show() {

    }

    @Override
    public int getBottomMargin() {
        return 0;
    }

    /**
     * Only the first matching option applies, checked in the order Center, Right, Left,
     * GravityCenter. GravityCenter centers this row's own children rather than placing the row
     * inside its parent.
     */
    private LinearLayout.LayoutParams getLinearLayoutPosition() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (field.params.contains("TDFieldOptionCenter")) {
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        } else if (field.params.contains("TDFieldOptionRight")) {
            layoutParams.gravity = Gravity.END;
        } else if (field.params.contains("TDFieldOptionLeft")) {
            layoutParams.gravity = Gravity.START;
        } else if (field.params.contains("TDFieldOptionGravityCenter")) {
            setGravity(Gravity.CENTER);
        }

        return layoutParams;
    }

    /**
     * Right alignment is the only placement supported when the row shares a line with others.
     */
    private RelativeLayout.LayoutParams getRelativeLayoutPosition() {

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (field.params.contains("TDFieldOptionRight")) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

        return layoutParams;
    }

    /**
     * Single-line rows get no horizontal margin. Other rows get the horizontal margin on the
     * right, and on the left unless the field is a footer. For example, with a horizontalMargin of
     * 16 px, padding.left of 8 and density 2, the left margin is 16 + 16 = 32 px. field.topMargin
     * is added to the top unscaled.
     */
    private void setLayoutPosition(float scale) {
        ViewGroup.MarginLayoutParams layoutParams;
        int leftMargin = 0, rightMargin = 0;

        if (isSingleLine()) {
            layoutParams = getRelativeLayoutPosition();
        } else {
            layoutParams = getLinearLayoutPosition();
            rightMargin = getResources().getDimensionPixelSize(DimenRes.horizontalMargin);
            leftMargin = (!field.isFooter() ? getResources().getDimensionPixelSize(DimenRes.horizontalMargin) : 0);
        }

        layoutParams.setMargins(leftMargin + Math.round(field.padding.left * scale),
                Math.round(field.padding.top * scale) + field.topMargin,
                rightMargin + Math.round(field.padding.right * scale),
                Math.round(field.padding.bottom * scale));

        this.setLayoutParams(layoutParams);
    }

    private boolean isSingleLine() {
        return field.params.contains("TDFieldOptionSingleLine") || field.params.contains("TDFieldOptionSameLine");
    }
}
