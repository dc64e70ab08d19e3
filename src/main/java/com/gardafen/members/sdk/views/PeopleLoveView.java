/*
 * Builds a centered horizontal row that reads as a greeting: a localized "People" label, a love
 * icon, and the member's first name followed by "!". One localized sentence describes the whole
 * row to accessibility services. As a FieldRow it holds no value, reports no bottom margin, and
 * update only reapplies the header font to both labels.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.forms.FieldRenderer;
import app.support.Drawables;
import app.ui.FieldRow;
import app.ui.FontStyles;
import app.ui.SdkHelpers;

import com.gardafen.members.sdk.AppCallbacks;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FontStyle;
import com.gardafen.members.sdk.data.FormField;

public final class PeopleLoveView extends LinearLayout implements FieldRow {
    public static String loveTag = "loveGardafen";
    protected FormField field;
    private TextView loveLabel;
    private TextView peopleLabel;

    @Override // app.ui.FieldRow
    public String getFieldValue() {
        return null;
    }

    @Override // app.ui.FieldRow
    public void show() {
    }

    @Override // app.ui.FieldRow
    public void setFieldValue(Object value) {
    }

    @Override // app.ui.FieldRow
    public int getBottomMargin() {
        return 0;
    }

    @Override // app.ui.FieldRow
    public FormField getField() {
        return this.field;
    }

    public PeopleLoveView(Context context, FormField field) {
        super(context);
        this.field = field;
        // Links the field back to this view.
        field.view = this;
        float density = getResources().getDisplayMetrics().density;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        setLayoutParams(params);
        setOrientation(LinearLayout.HORIZONTAL);
        // Bottom gravity lines the labels and icon up along their lower edge.
        setGravity(Gravity.BOTTOM);
        this.peopleLabel = new TextView(context);
        this.peopleLabel.setTextColor(Color.BLACK);
        this.peopleLabel.setText(SdkCore.appCallbacks.getLocalizedString("People"));
        PeopleLoveView self = this;
        this.peopleLabel.setLetterSpacing(SdkHelpers.getDefaultScale(self.getContext()));
        addView(this.peopleLabel);
        setLabelFor(this.peopleLabel.getId());
        ImageView loveIcon = new ImageView(context);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Icon margins are dp converted to whole pixels; at density 2 that is 30 px left, 22 px
        // right and 17 px bottom, the bottom margin lifting the icon off the row's lower edge.
        iconParams.leftMargin = Math.round(15.0f * density);
        iconParams.rightMargin = Math.round(11.0f * density);
        iconParams.bottomMargin = Math.round(8.5f * density);
        loveIcon.setLayoutParams(iconParams);
        loveIcon.setScaleType(ImageView.ScaleType.CENTER);
        loveIcon.setImageResource(Drawables.loveIcon);
        addView(loveIcon);
        setLabelFor(loveIcon.getId());
        this.loveLabel = new TextView(context);
        this.loveLabel.setTextColor(Color.BLACK);
        this.loveLabel.setText(SdkCore.appCallbacks.getMemberFirstName() + "!");
        this.loveLabel.setLetterSpacing(SdkHelpers.getDefaultScale(self.getContext()));
        addView(this.loveLabel);
        setLabelFor(this.loveLabel.getId());
        applyFonts();
        // The row itself is made important for accessibility and carries the content description
        // set below.
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        AppCallbacks appCallbacks = SdkCore.appCallbacks;
        setContentDescription(appCallbacks.getLocalizedString("People Love %s!", appCallbacks.getMemberFirstName()));
    }

    /**
     * Builds the row, adds it to root under the given id, applies the field's margins and returns
     * true in every case.
     */
    public static boolean attach(Context context, ViewGroup root, FormField field, int id) {
        PeopleLoveView loveView = new PeopleLoveView(context, field);
        FieldRenderer.helper.addViewWithId(loveView, root, id);
        FieldRenderer.helper.applyFieldMargins(context, field);
        return true;
    }

    /**
     * Both labels get the field header font; update calls this again.
     */
    private final void applyFonts() {
        TextView loveText = this.loveLabel;
        FontStyle.setFont(loveText, FontStyles.fieldHeaderFont());
        TextView peopleText = this.peopleLabel;
        FontStyle.setFont(peopleText, FontStyles.fieldHeaderFont());
    }

    @Override // app.ui.FieldRow
    public void update() {
        applyFonts();
    }
}
