package com.gardafen.members.sdk.views;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.data.FontStyle;
import com.gardafen.members.sdk.data.FormField;

import app.support.ColorIds;
import app.support.DimenRes;
import app.support.Drawables;
import app.support.ViewIds;

import app.ui.FieldRow;
import app.ui.FontStyles;
import app.ui.SdkHelpers;
import app.ui.ThemeColors;

/**
 * Base class for field views in a form.
 *
 * The base row view consists of a label with lines above and below the row. The lines take up the full width of the
 * row.
 */
public abstract class BaseFormFieldView extends RelativeLayout implements FieldRow {

    protected float density;
    protected MainActivity activity;
    protected FormField field;
    protected TextView labelView;
    protected View topDivider;
    protected View bottomDivider;

    /** used as a rule for the label view which places it to the left of the icon, if it exists */
    public ImageView iconView;

    /**
     * Creates a row for the given field.
     *
     * @param field the form field associated with this row.
     */
    public BaseFormFieldView(final MainActivity activity, FormField field) {
        super(activity);
        density = activity.getResources().getDisplayMetrics().density;
        this.activity = activity;
        this.field = field;
        field.view = this;

        // If the device is older than Oreo, use the rectangular background drawable.
        // Otherwise, use the default background.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            this.setBackgroundResource(Drawables.rowBackground);
        }
    }

    /**
     * Adds a line to the bottom of a row. It goes the full width of the row.
     */
    protected void addBottomDivider() {
        this.bottomDivider = new View(activity);
        this.bottomDivider.setId(ViewIds.bottomDivider);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(DimenRes.dividerHeight));
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, labelView.getId());
        this.bottomDivider.setLayoutParams(layoutParams);
        bottomDivider.setBackgroundColor(getResources().getColor(ColorIds.divider));

        this.addView(bottomDivider);
    }

    /**
     * Adds text to the left of the field.
     *
     * @param textColor the color of the label text.
     */
    protected void addLabel(int textColor) {
        this.labelView = new TextView(activity);
        labelView.setMinimumHeight(activity.getDimensionPx(DimenRes.labelMinHeight));

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        // If there is an icon that appears at the right side of the view, then the label appears to the left of it.
        if (iconView != null) {
            layoutParams.addRule(RelativeLayout.LEFT_OF, iconView.getId());
        } else {
            // Otherwise, the label goes to the edge of the view.
            layoutParams.rightMargin = Math.round(20 * density);
        }

        // Set the padding around the label.
        int padding = getResources().getDimensionPixelSize(DimenRes.labelPadding);
        labelView.setPadding(padding, padding, padding, padding);

        labelView.setEllipsize(TextUtils.TruncateAt.END);

        labelView.setId(ViewIds.label);
        labelView.setLayoutParams(layoutParams);
        this.applyFont();
        labelView.setTextColor(textColor);
        labelView.setGravity(Gravity.CENTER_VERTICAL);
        labelView.setLetterSpacing(SdkHelpers.getDefaultScale(getContext()));

        this.addView(labelView);
    }

    /**
     * Adds a line to the top of the row.
     *
     * The line goes the full width of the row.
     */
    protected void addTopDivider() {
        this.topDivider = new View(activity);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(DimenRes.dividerHeight));
        this.topDivider.setLayoutParams(layoutParams);
        topDivider.setBackgroundColor(getResources().getColor(ColorIds.divider));

        this.addView(topDivider);
    }

    @Override
    public int getBottomMargin() {
        return field.params.contains("TDFieldOptionIsLast") ? getResources().getDimensionPixelSize(DimenRes.lastFieldBottomMargin) : 0;
    }

    protected int resolveDividerColor(boolean highlighted) {
        if (highlighted) {
            return field != null && field.screen != null ? ThemeColors.resolveColor(activity, field.screen.barColor) : getResources().getColor(ColorIds.highlightedDivider);
        } else {
            return getResources().getColor(ColorIds.divider);
        }
    }

    protected void applyMargins() {
        int sideMargin = getResources().getDimensionPixelSize(DimenRes.fieldSideMargin);
        int bottomMargin = Math.round(density * field.padding.bottom) - getResources().getDimensionPixelSize(DimenRes.dividerHeight);
        if (field.params.contains("TDFieldOptionIndent")) {
            sideMargin *= 2;
        }
        if (field.isFooter()) {
            sideMargin = 0;
        }

        // Dropdown conditional switches get a fixed bottom margin; the top margin is kept only for the first dropdown
        // unless vertical padding is skipped.
        if (field.params.contains("TDFieldOptionDropdownConditionalSwitch")) {
            if (field.params.contains("TDFieldOptionDropdownFirst") && !field.params.contains("TDFieldOptionSkipVerticalPadding")) {
                field.topMargin = getResources().getDimensionPixelSize(DimenRes.dropdownSwitchMargin);
            } else {
                field.topMargin = 0;
            }

            bottomMargin = getResources().getDimensionPixelSize(DimenRes.dropdownSwitchMargin);
        }

        LinearLayout.LayoutParams layoutParameters = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParameters.setMargins(
                Math.round(density * field.padding.left) + sideMargin,
                Math.round(density * field.padding.top) + field.topMargin,
                Math.round(density * field.padding.right) + sideMargin,
                bottomMargin);

        setLayoutParams(layoutParameters);
    }

    /**
     * This method is required to highlight fields when scrolling through a form using the up/down arrows. A field is
     * highlighted when it is focused and the view is not in touch mode.
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (!focused) {
            setHighlighted(false);
        } else if (!isInTouchMode()) {
            setHighlighted(true);
        }
    }

    protected void setHighlighted(boolean highlighted) {
        int color = resolveDividerColor(highlighted);
        topDivider.setBackgroundColor(color);
        bottomDivider.setBackgroundColor(color);
    }

    /**
     * Add a label with the standard text color (black).
     */
    protected void addDefaultLabel() {
        this.addLabel(Color.BLACK);
    }

    @Override
    public void update() {
        applyFont();
    }


    @Override
    public FormField getField() { return this.field; }

    /**
     * Returns the value associated with the field when form values are returned.
     */
    @Override
    public abstract Object getFieldValue();

    protected void applyFont() {
        FontStyle.setFont(labelView, FontStyles.fieldBodyFont());
    }

    /**
     * Sets the value associated with the field.
     */
    @Override
    public abstract void setFieldValue(Object value);
}
