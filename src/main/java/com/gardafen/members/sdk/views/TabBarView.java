/*
 * Builds a horizontal row of tappable tabs, each an icon above a text label, from the JSON object
 * stored under field_data in the field's data. The constructor sets the margins and centring,
 * reads the tab width and the spacing values, then adds one tab per entry of the tabs array, with
 * spacers between them. A tap on a tab passes its url string to the ScreenCallbacks handler's
 * showError. The FieldRow methods hold no value and do nothing, so the bar is for display only.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.gardafen.members.sdk.data.FontStyle;
import com.gardafen.members.sdk.data.FormField;

import org.json.JSONArray;
import org.json.JSONObject;

import app.forms.FieldRenderer;
import app.screens.ScreenCallbacks;
import app.support.Drawables;
import app.ui.FieldRow;
import app.ui.FontStyles;
import app.ui.SdkHelpers;
import app.ui.ThemeColors;

public final class TabBarView extends LinearLayout implements FieldRow
{
    /**
     * Adds the bar at the given position, applies the field margins only for a ConstraintLayout
     * parent, and always returns true.
     */
    public static final boolean create(Context context, ViewGroup root, FormField field, int position, ScreenCallbacks linkHandler) {
        TabBarView tabBarView = new TabBarView(context, field, linkHandler);
        FieldRenderer.helper.addViewWithId(tabBarView, root, position);
        if (root instanceof ConstraintLayout) {
            FieldRenderer.helper.applyFieldMargins(context, field);
        }
        return true;
    }

    private FormField field;
    private Context context;
    private ScreenCallbacks linkHandler;
    private float density;
    /**
     * -1 marks these spacing values as unread; they change only when field_data is present.
     */
    private int tabSpacing = -1;
    private int labelTopSpacing = -1;
    private int tabWidth = ViewGroup.LayoutParams.WRAP_CONTENT;


    public TabBarView(Context context, FormField field, ScreenCallbacks linkHandler) {
        super(context);
        this.field = field;
        this.context = context;
        this.linkHandler = linkHandler;

        density = getResources().getDisplayMetrics().density;

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Padding values are in dp and are scaled by density, while topMargin is added as it is;
        // with density 2, a top padding of 8 and a topMargin of 10, the top margin is 26 pixels.
        layoutParams.setMargins(
                Math.round(field.padding.left * density),
                Math.round(field.padding.top * density) + field.topMargin,
                Math.round(field.padding.right * density),
                Math.round(field.padding.bottom * density));
        setLayoutParams(layoutParams);
        setGravity(Gravity.CENTER_HORIZONTAL);

        Object fieldDataObject = field.data.get("field_data");
        // Missing or non-object field_data leaves an empty bar that has only its margins and
        // gravity set.
        if (fieldDataObject == null || !(fieldDataObject instanceof JSONObject)) {
            return;
        }

        JSONObject fieldData = (JSONObject)fieldDataObject;

        // optInt yields 0 for an absent key, so a missing value becomes 0 rather than the field's
        // default.
        tabWidth = fieldData.optInt("tab_width");
        tabSpacing = fieldData.optInt("tab_spacing");
        labelTopSpacing = fieldData.optInt("label_top_spacing");

        JSONArray tabs = fieldData.optJSONArray("tabs");
        // A missing tabs array gives a count of zero, so no tabs are built.
        int tabCount = (tabs != null ? tabs.length() : 0);

        for (int i = 0; i < tabCount; i++) {
            JSONObject tab = tabs.optJSONObject(i);
            addTab(tab);
            // Spacers go only between tabs: three tabs with spacing 10 at density 2 give tab, 20
            // px gap, tab, 20 px gap, tab, and spacing 0 adds no spacers.
            if (tabSpacing != 0 && i != tabCount - 1) {
                addSpacer();
            }
        }
    }

    private void addSpacer() {
        View spacer = new View(context);
        // The spacer fills the bar's height and has a fixed pixel width derived from the dp
        // spacing.
        spacer.setLayoutParams(new LayoutParams(Math.round(tabSpacing * density), LayoutParams.MATCH_PARENT));
        addView(spacer);
    }

    private void addTab(JSONObject tab) {
        // A null entry, such as a non-object item in the tabs array, adds no tab.
        if (tab == null)
            return;

        LinearLayout tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.VERTICAL);
        tabLayout.setGravity(Gravity.CENTER | Gravity.BOTTOM);
        // Tab width is in dp, so a tab_width of 80 at density 2 gives 160 pixels.
        tabLayout.setLayoutParams(new LayoutParams(Math.round(tabWidth * density), ViewGroup.LayoutParams.WRAP_CONTENT));
        tabLayout.setBackgroundResource(Drawables.tabBackground);
        addView(tabLayout);

        TextView tabLabel = new TextView(context);
        LinearLayout.LayoutParams labelLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The -1 check keeps the label's default top margin when the spacing was never read.
        if (labelTopSpacing != -1) {
            labelLayoutParams.topMargin = Math.round(labelTopSpacing * density);
        }
        tabLabel.setLayoutParams(labelLayoutParams);
        tabLabel.setGravity(Gravity.CENTER_HORIZONTAL);
        FontStyle fontStyle = FontStyles.tagLabelFont();
        if (field.params.contains("TDFieldOptionBold"))
            FontStyle.setFont(tabLabel, fontStyle.inBold());
        else
            FontStyle.setFont(tabLabel, fontStyle);
        tabLabel.setText(tab.optString("title"));
        tabLabel.setTextColor(0xFF21213B);
        // Line breaks in the title become spaces, so a multi-line label is announced as a single
        // phrase.
        tabLabel.setContentDescription(tabLabel.getText().toString().replace("\n", " "));
        SdkHelpers.setButtonAccessibility(tabLabel);
        tabLayout.addView(tabLabel);

        ImageView tabIcon = new ImageView(context);
        loadIcon(tabIcon, tab.optString("icon"));
        // optInt and optString return 0 and an empty string for missing keys, and sizeIcon and
        // tintIcon treat those values as no change.
        sizeIcon(tabIcon, tab.optInt("icon_width"), tab.optInt("icon_height"));
        tintIcon(tabIcon, tab.optString("icon_tint"));

        // The icon goes above the label
        tabLayout.addView(tabIcon, 0);

        tabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab JSON is captured by the listener, so the url is read at tap time; an
                // absent url is passed as an empty string.
                linkHandler.showError(tab.optString("url"));
            }
        });
    }

    private void loadIcon(ImageView iconView, String icon) {
        int resourceId = SdkHelpers.getDrawableId(context, icon);
        // A zero id leaves the icon without an image.
        if (resourceId != 0)
            iconView.setImageResource(resourceId);
    }

    private void sizeIcon(ImageView iconView, int iconWidth, int iconHeight) {
        // Both sizes must be nonzero; otherwise the icon keeps the layout params it gets when it
        // is added to the tab.
        if (iconWidth == 0 || iconHeight == 0)
            return;
        iconView.setLayoutParams(new LinearLayout.LayoutParams(Math.round(iconWidth * density), Math.round(iconHeight * density)));
    }

    private void tintIcon(ImageView iconView, String iconTint) {
        if (iconTint.isEmpty())
            return;
        // The tint is applied as a colour filter over the icon's image.
        iconView.setColorFilter(ThemeColors.resolveColor(context, iconTint));
    }

    @Override
    public void update() {
    }

    @Override
    public int getBottomMargin() {
        return 0;
    }

    @Override
    public FormField getField() {
        return this.field;
    }

    @Override
    public void setFieldValue(Object pObject) {
    }

    @Override
    public Object getFieldValue() {
        // The bar holds no value, so it reports null here and ignores values passed to
        // setFieldValue.
        return null;
    }

    @Override
    public void show() {
    }

    public static String typeName = "tabBar";
}
