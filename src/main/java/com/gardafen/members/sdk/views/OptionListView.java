/*
 * Shows a field as a vertical list: an optional title label, then one BulletLabelRow per option,
 * styled from the field's params and text color. The list reports no value and ignores values set
 * on it. The constructor builds the rows once. Later, update reapplies fonts and row spacing to
 * the existing children without rebuilding them. createAndAttach is the entry point that builds
 * the view and places it in a parent.
 */
package com.gardafen.members.sdk.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FieldOption;
import com.gardafen.members.sdk.data.FontStyle;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.form.text.label.FormTextLabelTextView;

import java.util.ArrayList;

import app.forms.FieldRenderer;
import app.screens.ScreenCallbacks;
import app.support.DimenRes;
import app.ui.FieldRow;
import app.ui.FontStyles;
import app.ui.ThemeColors;

public final class OptionListView extends LinearLayout implements FieldRow {
    public static String TYPE_NAME = "list";

    private FormField field;
    private LinearLayout.LayoutParams layoutParams;
    private FormTextLabelTextView labelView;
    /**
     * Collects each row in option order as it is added.
     */
    private ArrayList optionViews = new ArrayList();

    public OptionListView(ActivityBase activity, FormField field, ScreenCallbacks callbacks) {
        super(activity);

        this.field = field;
        field.view = this;
        this.setOrientation(LinearLayout.VERTICAL);

        this.layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // updateMargins reads field.padding, so it must run after field is assigned.
        this.updateMargins();

        if(!field.title.isEmpty()) {
            this.labelView = new FormTextLabelTextView(activity);
            labelView.setFormTextLabelAccessibilityDelegate(field);
            this.addView(labelView);

            labelView.setText(field.title);
            if (!field.textColor.isEmpty()) {
                labelView.setTextColor(ThemeColors.resolveColor(activity, field.textColor));
            }
        }

        for(FieldOption fieldOption : field.options) {
            // In push mode, each option is renamed to the field name plus its index, e.g. field
            // "steps" gives "steps0", "steps1". If the option has no FormField, it gets one, and
            // that FormField is given the parent field's screen.
            if (SdkCore.isPushEnabled) {
                fieldOption.name = (field.name + field.options.indexOf(fieldOption));

                if (fieldOption.field == null) {
                    fieldOption.field = new FormField();
                }
                fieldOption.field.screen = field.screen;

            }

            BulletLabelRow row = new BulletLabelRow(activity, fieldOption, callbacks);

            // The bold and number params each redo the row layout after changing a font or the
            // bullet text.
            if (field.params.contains("TDFieldOptionBold")) {
                FontStyle.setFont(row.labelView, FontStyles.boldFont());
                row.layoutViews();
            }

            if (field.params.contains("TDFieldOptionNumber")) {
                // Numbers are 1-based, so the third option shows "3.".
                row.bulletView.setText(String.format("%d.", field.options.indexOf(fieldOption)+1));
                row.layoutViews();
            }

            if (!field.textColor.isEmpty()) {
                row.bulletView.setTextColor(ThemeColors.resolveColor(activity, field.textColor));
                row.labelView.setTextColor(ThemeColors.resolveColor(activity, field.textColor));
            }
            this.addView(row);

            LinearLayout.LayoutParams rowLayoutParams = (LinearLayout.LayoutParams) row.getLayoutParams();
            // Every row gets optionSpacing above it. The params are changed in place after addView
            // has attached the row.
            rowLayoutParams.topMargin = this.getResources().getDimensionPixelSize(DimenRes.optionSpacing);

            optionViews.add(row);
        }
    }

    @Override
    public FormField getField() {
        return this.field;
    }

    @Override
    public Object getFieldValue() {
        return null;
    }

    @Override
    public void setFieldValue(Object value) {

    }

    private void updateMargins() {
        final int cloudPadding = this.getResources().getDimensionPixelSize(DimenRes.fieldSideMargin);
        // Each margin is the field padding scaled by the default font scale and rounded.
        // fieldSideMargin is added to the left and right only. For example, scale 1.5 and left
        // padding 10 gives 15 plus the side margin.
        this.layoutParams.setMargins((Math.round(SdkCore.defaultFontScale * this.field.padding.left)) + cloudPadding, Math.round(SdkCore.defaultFontScale * this.field.padding.top), cloudPadding + Math.round(SdkCore.defaultFontScale * this.field.padding.right), Math.round(SdkCore.defaultFontScale * this.field.padding.bottom));
        this.setLayoutParams(this.layoutParams);
    }

    @Override
    public int getBottomMargin() {
        return this.getResources().getDimensionPixelSize(DimenRes.fieldBottomMargin);
    }

    /**
     * Builds the list, inserts it at index, and applies field margins whatever the parent type.
     * Always returns true.
     */
    public static boolean createAndAttach(ActivityBase activity, ViewGroup viewGroup, FormField formField, int index, ScreenCallbacks callbacks) {
        OptionListView optionListView = new OptionListView(activity, formField, callbacks);
        FieldRenderer.FieldViewHelper helper = FieldRenderer.helper;
        helper.addViewWithId(optionListView, viewGroup, index);
        helper.applyFieldMargins(activity, formField);
        return true;
    }

    @Override
    public void update() {
        // The title uses the bold font when the bold param is set, and otherwise the title label
        // font.
        if (labelView != null) {
            if (field.params.contains("TDFieldOptionBold")) {
                FontStyle.setFont(labelView, FontStyles.boldFont());
            } else {
                FontStyle.setFont(labelView, FontStyles.fieldTitleLabelFont());
            }
        }

        for (int i = 0; i < this.getChildCount(); i++) {
            View childView = this.getChildAt(i);
            if (childView instanceof BulletLabelRow) {
                BulletLabelRow bulletLabelRow = (BulletLabelRow) childView;
                // Rows without a label view are skipped entirely, including the spacing reset.
                if (bulletLabelRow.labelView != null) {
                    if (field.params.contains("TDFieldOptionBold")) {
                        FontStyle.setFont(bulletLabelRow.labelView, FontStyles.boldFont());
                    } else {
                        // Without the bold param, the row's label refreshes its own style.
                        bulletLabelRow.labelView.update();
                    }

                    ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) bulletLabelRow.getLayoutParams();
                    layoutParams.topMargin = this.getResources().getDimensionPixelSize(DimenRes.optionSpacing);
                    bulletLabelRow.setLayoutParams(layoutParams);
                    bulletLabelRow.layoutViews();
                }

            }
        }
    }

    @Override
    public void show() {
    }

}
