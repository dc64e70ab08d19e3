/*
 * Builds a fixed-height menu row with several parts: a hidden accent bar at the left edge, an
 * optional tinted icon, a title, an optional new-message indicator, a top divider, and a bottom
 * divider only on the last row. The constructor order matters: tintColor must exist before the bar
 * and icon are made, and addIcon must run before addTitle, which places the title right of the
 * icon's id. A click forwards to the field's clickActionListener inside ClickTracer. setActive
 * shows or hides the accent bar, and update reapplies font and margins.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FontStyle;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.form.text.label.FormTextLabelTextView;

import app.forms.FieldRenderer;
import app.support.ColorIds;
import app.support.DimenRes;
import app.support.Drawables;
import app.ui.FieldRow;
import app.ui.FontStyles;
import app.ui.SdkHelpers;
import app.ui.ThemeColors;

import accessibility.LabelAccessibilityDelegate;

import tracing.ClickTracer;

public final class MenuFieldView extends RelativeLayout implements FieldRow {

    public static String MENU_BUTTON_TAG = "menuButton";

    private Context context;
    private FormField field;

    private ImageView icon;
    /**
     * Stays NO_ID unless addIcon finds a drawable; addTitle reads it to choose where the title
     * goes.
     */
    private int iconId = View.NO_ID;
    private TextView titleText;
    /**
     * Holds the accent bar from addAccentBar, not the row dividers. setActive toggles it, and the
     * accessibility delegate receives it.
     */
    private View divider;
    /**
     * Resolved once from field.color; it tints both the icon and the accent bar.
     */
    private int tintColor;
    private FormTextLabelTextView newMessageIndicator;
    protected LinearLayout.LayoutParams layoutParams;

    public MenuFieldView(Context context, FormField field) {
        super(context);
        this.context = context;
        this.field = field;
        field.view = this;
        this.tintColor = ThemeColors.resolveColor(context, field.color);

        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Runs before any child is added. It replaces the WRAP_CONTENT height with the
        // menuRowHeight dimension.
        applyMargins();
        //set the background of the menu row
        setBackgroundResource(Drawables.menuButtonBackground);
        addAccentBar();
        addIcon();
        addTitle();
        addNewMessageIndicator();
        // Every row gets a line at its top; only a row with IsLast also gets one at its bottom.
        addView(createDivider(RelativeLayout.ALIGN_PARENT_TOP));
        if (field.params.contains("TDFieldOptionIsLast")) {
            addView(createDivider(RelativeLayout.ALIGN_PARENT_BOTTOM));
        }
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracer.enterClick(v);
                try {
                    if (field.clickActionListener != null) {
                        field.clickActionListener.bindField(field);
                    }
                    ClickTracer.exitClick();
                } catch (Throwable e) {
                    ClickTracer.exitClick();
                    throw e;
                }
            }
        });
        // newMessageIndicator is null here unless the indicator option is present.
        ViewCompat.setAccessibilityDelegate(this, new LabelAccessibilityDelegate(this, field, newMessageIndicator, this.divider));
    }

    /**
     * Each padding side is scaled by defaultFontScale and rounded, e.g. left 10 at scale 1.5 gives
     * 15 px. topMargin is added afterwards without scaling.
     */
    private void applyMargins() {
        layoutParams.height = getResources().getDimensionPixelSize(DimenRes.menuRowHeight);
        layoutParams.setMargins(
                Math.round(field.padding.left * SdkCore.defaultFontScale),
                Math.round(field.padding.top * SdkCore.defaultFontScale) + field.topMargin,
                Math.round(field.padding.right * SdkCore.defaultFontScale),
                Math.round(field.padding.bottom * SdkCore.defaultFontScale));
        setLayoutParams(layoutParams);
    }

    public static boolean create(Context context, ViewGroup root, FormField field, int index) {
        MenuFieldView menuField = new MenuFieldView(context, field);
        FieldRenderer.helper.addViewWithId(menuField, root, index);
        // Unlike the other factories, field margins are applied only when the root is a
        // ConstraintLayout.
        if (root instanceof ConstraintLayout) {
            FieldRenderer.helper.applyFieldMargins(context, field);
        }
        return true;
    }

    /**
     * Each divider spans the row width, inset by menuHorizontalPadding on both sides. The rule
     * pins it to the top or bottom edge.
     */
    private View createDivider(int rule) {
        View divider = new View(context);
        divider.setBackgroundColor(getResources().getColor(ColorIds.dividerColor));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(DimenRes.dividerHeight));
        params.leftMargin = getResources().getDimensionPixelSize(DimenRes.menuHorizontalPadding);
        params.rightMargin = getResources().getDimensionPixelSize(DimenRes.menuHorizontalPadding);
        params.addRule(rule);
        divider.setLayoutParams(params);
        return divider;
    }

    /**
     * A drawable id of 0 means no icon, and the iconId field stays NO_ID. The local iconId shadows
     * the field until it is replaced by a generated view id. Size is 25 dp, e.g. 50 px at density
     * 2.0.
     */
    private void addIcon() {
        int iconId = SdkHelpers.getDrawableId(context, field.image);
        if (iconId == 0) {
            return;
        }
        icon = new ImageView(context);
        icon.setImageResource(iconId);
        icon.setColorFilter(tintColor);
        int iconSize = Math.round((getResources().getDisplayMetrics().density) * 25);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(iconSize, iconSize);
        params.leftMargin = getResources().getDimensionPixelSize(DimenRes.menuHorizontalPadding);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        icon.setLayoutParams(params);
        this.iconId = View.generateViewId();
        icon.setId(this.iconId);
        addView(icon);
    }

    private void addTitle() {
        titleText = new TextView(context);
        // toUpperCase without arguments uses the default locale.
        if (field.params.contains("TDFieldOptionCapitalizeCharacters")) {
            titleText.setText(field.title.toUpperCase());
        } else {
            titleText.setText(field.title);
        }

        applyFont();
        titleText.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // With an icon, the title sits 12 dp to its right; otherwise it takes the same left
        // padding the icon would have used.
        if (iconId != View.NO_ID) {
            params.leftMargin = Math.round((getResources().getDisplayMetrics().density) * 12);
            params.addRule(RelativeLayout.RIGHT_OF, iconId);
        } else {
            params.leftMargin = getResources().getDimensionPixelSize(DimenRes.menuHorizontalPadding);
        }
        titleText.setLayoutParams(params);

        titleText.setLetterSpacing(SdkHelpers.getDefaultScale(getContext()));

        addView(titleText);
    }

    /**
     * Inset top and bottom by the divider height so the bar does not overlap the dividers. It
     * starts INVISIBLE, so it keeps its layout space when shown.
     */
    private void addAccentBar() {
        divider = new View(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                getResources().getDimensionPixelSize(DimenRes.accentBarWidth),
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.topMargin = getResources().getDimensionPixelSize(DimenRes.dividerHeight);
        params.bottomMargin = getResources().getDimensionPixelSize(DimenRes.dividerHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        divider.setLayoutParams(params);
        divider.setBackgroundColor(tintColor);
        divider.setVisibility(View.INVISIBLE);
        addView(divider);
    }

    /**
     * Created only with the NewMessageIndicator option and starts GONE. Callers show it through
     * getNewMessageIndicator, which returns null when the option is absent.
     */
    private void addNewMessageIndicator() {
        if (!field.params.contains("TDFieldOptionNewMessageIndicator")) {
            return;
        }

        newMessageIndicator = new FormTextLabelTextView(context);
        int size = getResources().getDimensionPixelSize(DimenRes.indicatorSize);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);

        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.rightMargin = getResources().getDimensionPixelSize(DimenRes.indicatorRightMargin);
        newMessageIndicator.setLayoutParams(params);
        newMessageIndicator.setBackgroundResource(Drawables.newMessageIndicatorBackground);
        newMessageIndicator.setVisibility(View.GONE);
        newMessageIndicator.setGravity(Gravity.CENTER);
        addView(newMessageIndicator);
    }

    @Override
    public FormField getField() {
        return field;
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
        // Picks up the current font style and the current defaultFontScale for margins.
        applyFont();
        applyMargins();
    }

    @Override
    public void show() {

    }

    @Override
    public int getBottomMargin() {
        return 0;
    }

    public FormTextLabelTextView getNewMessageIndicator() {
        return newMessageIndicator;
    }

    private void applyFont() {
        FontStyle.setFont(titleText, FontStyles.smallMediumFont());
    }

    /**
     * Only toggles the accent bar's visibility. It uses INVISIBLE rather than GONE, so layout does
     * not change.
     */
    public void setActive(boolean value) {
        divider.setVisibility(value ? View.VISIBLE : View.INVISIBLE);
    }
}
