/*
 * Read-only form row that shows a field's title above its formatted value, with an optional
 * divider underneath. The constructor does all the work: it builds the title and value views only
 * when their strings are non-empty, and converts the value by the field's params (full date, Y to
 * localized Yes or No, or a state code looked up in a bundled JSON list), then upper-cases it if
 * asked. It then derives the row's margins from the field's dp padding and topMargin, sets fonts
 * through applyFonts, which update re-runs, and adds content descriptions when push is enabled.
 * create builds the row and hands it to FieldRenderer for insertion.
 */
package com.gardafen.members.sdk.views;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FontStyle;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.form.text.label.FormTextLabelTextView;

import field.AccessibilityHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import app.forms.FieldRenderer;

import app.support.ColorIds;
import app.support.DimenRes;

import app.screens.ScreenCallbacks;

import app.ui.FieldRow;
import app.ui.FontStyles;
import ui.JSONHelpers;
import app.ui.ThemeColors;

import display.DensityUtils;

public final class FormLabelView extends LinearLayout implements FieldRow {
    public static String TAG = "formTextLabel";

    private FormField field;

    private FormTextLabelTextView titleView;
    private FormTextLabelTextView valueView;
    private boolean locked;
    private LayoutParams layoutParams;

    public FormLabelView(ActivityBase activity, FormField field, ScreenCallbacks actionListener) {
        super(activity);
        this.field = field;
        // The field keeps a back reference to this view, so code holding the field can reach its
        // row.
        field.view = this;

        this.setOrientation(LinearLayout.VERTICAL);
        if (field.params.contains("TDFieldOptionRight")) {
            this.setGravity(Gravity.RIGHT);
        }
        float density = getResources().getDisplayMetrics().density;
        // With an empty title, titleView stays null; setText and applyFonts check for that.
        if (!field.title.isEmpty()) {
            titleView = new FormTextLabelTextView(activity);
            LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.bottomMargin = Math.round(1.25f * density);
            titleView.setLayoutParams(titleParams);
            titleView.setText(field.title);
            titleView.setFormTextLabelAccessibilityDelegate(field);
            this.addView(titleView);
            titleView.setTextColor(ThemeColors.resolveColor(activity, "darkGray"));
        }
        if (!field.text.isEmpty()) {
            String text = field.text;
            // At most one conversion runs, in this order of priority: date, then boolean, then
            // state.
            if (field.params.contains("TDFieldOptionConvertFullDate")) {
                boolean hours24Format = field.params.contains("TDFieldOption24HoursFormat");
                // The listener's title is passed as the first argument, along with the raw text
                // and the 24-hour flag.
                text = JSONHelpers.formatDateTime(actionListener.getTitle(), text, hours24Format);
            } else if (field.params.contains("TDFieldOptionConvertBool")) {
                // Only an exact "Y" counts as yes; any other value, including "y", shows the
                // localized "No".
                if (text.equals("Y")) {
                    text = SdkCore.appCallbacks.localize("Yes");
                } else {
                    text = SdkCore.appCallbacks.localize("No");
                }
            } else if (field.params.contains("TDFieldOptionConvertState")) {
                // Each entry in the JSON array has a value and a text, and the first entry whose
                // value equals the field text replaces it. Any read or parse failure leaves the
                // text unchanged.
                try {
                    String content = JSONHelpers.readTextWithCallback(activity, "gardafen_sdk/state_strings.txt");
                    JSONArray options = new JSONArray(content);
                    for (int j = 0; j < options.length(); j++) {
                        JSONObject option = options.getJSONObject(j);
                        if (text.equals(option.optString("value"))) {
                            text = option.optString("text");
                            break;
                        }
                    }
                } catch (Exception ignore) {
                }
            }
            // Upper-casing runs after conversion, so converted Yes/No and state names are
            // capitalized too.
            if (field.params.contains("TDFieldOptionCapitalizeCharacters")) {
                text = text.toUpperCase();
            }
            // Link fields get the view built with the field and listener; plain fields get the
            // context-only view.
            if (field.params.contains("TDFieldOptionIsLink")) {
                valueView = new FormTextLabelTextView(activity, field, actionListener);
            } else {
                valueView = new FormTextLabelTextView(activity);
            }
            valueView.setBold(true);
            valueView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            valueView.setText(text);

            // An empty textColor falls back to the fixed dark value color.
            if (!field.textColor.isEmpty()) {
                valueView.setTextColor(ThemeColors.resolveColor(activity, field.textColor));
            } else {
                valueView.setTextColor(0xff181919);
            }

            this.addView(valueView);
        }
        layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // With a divider, the field padding goes into the divider's margins instead of the row's;
        // the row gets only the standard horizontal margin, and footers get none.
        if (field.params.contains("TDFieldOptionHasBottomDivider")) {
            View divider = new View(activity);
            LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(DimenRes.dividerHeight));

            // Field padding is in dp. The divider adds 7.5 dp above and 3 dp below. For example,
            // a top of 0 at density 2 gives 15 px plus topMargin.
            dividerLayoutParams.setMargins(
                    Math.round(field.padding.left * density),
                    Math.round((field.padding.top + 7.5f) * density) + field.topMargin,
                    Math.round(field.padding.right * density),
                    Math.round(density * (field.padding.bottom + 3.0f)));
            divider.setLayoutParams(dividerLayoutParams);
            if (!field.color.isEmpty()) {
                divider.setBackgroundColor(ThemeColors.resolveColor(activity, field.color));
            } else {
                divider.setBackgroundColor(this.getResources().getColor(ColorIds.dividerColor));
            }
            this.addView(divider);

            if (!field.isFooter()) {
                int margin = getResources().getDimensionPixelSize(DimenRes.fieldHorizontalMargin);
                layoutParams.setMargins(margin, 0, margin, 0);
            }
        } else {
            // Without a divider, dp padding converts to px and is added to the standard horizontal
            // margin, while topMargin is already in px. Example: left padding 4 at density 2 with
            // a 32 px margin gives 40 px.
            int horizontalOffset = getResources().getDimensionPixelSize(DimenRes.fieldHorizontalMargin);
            layoutParams.setMargins(Math.round(field.padding.left * density) + horizontalOffset,
                    Math.round(field.padding.top * density) + field.topMargin,
                    Math.round(field.padding.right * density) + horizontalOffset,
                    Math.round(field.padding.bottom * density));
        }

        // The margins are read back and set again after width and weight are reset, so the row
        // stays full width with no weight whichever branch ran.
        int top = layoutParams.topMargin;
        int bottom = layoutParams.bottomMargin;
        int left = layoutParams.leftMargin;
        int right = layoutParams.rightMargin;

        locked = field.params.contains("TDFieldOptionLocked");

        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.weight = 0;
        layoutParams.setMargins(left, top, right, bottom);
        this.setLayoutParams(layoutParams);
        // This bottom padding is the same DensityUtils.toPx(8) amount that getBaseline subtracts.
        this.setPadding(0, 0, 0, DensityUtils.toPx(8));
        applyFonts();

        // Each description joins a role prefix, the field name and the helper's identifier,
        // separated by a pipe.
        if (SdkCore.isPushEnabled) {
            if (titleView != null) {
                titleView.setContentDescription("_FormLabel_Title_" + field.name + "|" + AccessibilityHelper.identifierFor(field));
            }

            if (valueView != null) {
                valueView.setContentDescription("_FormLabel_Value_" + field.name + "|" + AccessibilityHelper.identifierFor(field));
            }
        }
    }

    /**
     * Returns whatever addFieldView returns; field margins are applied again only when the root is
     * a ConstraintLayout.
     */
    public static boolean create(ActivityBase activity, ViewGroup root, FormField field, int insertionIndex, ScreenCallbacks actionListener) {
        FormLabelView formLabel = new FormLabelView(activity, field, actionListener);
        boolean created = FieldRenderer.helper.addFieldView(activity, root, insertionIndex, formLabel, field);
        if (root instanceof ConstraintLayout) {
            FieldRenderer.helper.applyFieldMargins(activity, field);
        }
        return created;
    }

    /**
     * The value font comes from the first matching param: header (with a 6 dp upward pull), bold
     * unless pharmacy is also set, medium header, otherwise body. Bold and the default both end up
     * with the body font, and a bold field that also has the pharmacy option moves on to the
     * medium header check.
     */
    private void applyFonts() {
        if (titleView != null) {
            FontStyle.setFont(titleView, FontStyles.fieldTitleLabelFont());
        }
        if (valueView != null) {
            if (field.params.contains("TDFieldOptionFontHeader")) {
                FontStyle.setFont(valueView, FontStyles.fieldHeaderFont());
                float density = this.getResources().getDisplayMetrics().density;
                valueView.setPadding(0, -Math.round(6 * density), 0, 0);
            } else if (field.params.contains("TDFieldOptionBold") && !field.params.contains("TDFieldOptionFontPharmacy")) {
                FontStyle.setFont(valueView, FontStyles.fieldBodyFont());
            } else if (field.params.contains("TDFieldOptionFontMediumHeader")) {
                FontStyle.setFont(valueView, FontStyles.fieldHeaderFont());
            } else {
                FontStyle.setFont(valueView, FontStyles.fieldBodyFont());
            }
        }
    }

    @Override
    public int getBottomMargin() {
        return 0;
    }

    @Override
    public int getBaseline() {
        // The baseline is the middle of the height above the bottom padding: with a 100 px height
        // and toPx(8) of 16, it is round(84 / 2) = 42.
        return Math.round(((float) (getMeasuredHeight() - DensityUtils.toPx(8)) / 2));
    }

    @Override
    public void update() {
        // Only fonts are refreshed; text and margins keep their constructor values.
        applyFonts();
    }

    @Override
    public FormField getField() {
        return field;
    }

    /**
     * Changes the title, not the value, and does nothing when there is no title view.
     */
    public void setText(String text) {
        if (titleView == null) return;
        titleView.setText(text);
    }

    public void setValueText(String text) {
        if (valueView == null) return;
        valueView.setText(text);
    }

    @Override
    public void show() {

    }

    @Override
    public void setFieldValue(Object fieldValue) {

    }

    @Override
    public String getFieldValue() {
        // Returns null for empty text and otherwise strips every dollar sign, so "$12.50" gives
        // "12.50".
        if (field.text.isEmpty()) return null;
        return field.text.replace("$", "");
    }

    public void setBoldToValueView(boolean isBold) {
        valueView.setBold(isBold);
    }
}
