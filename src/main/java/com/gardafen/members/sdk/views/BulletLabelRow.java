/*
 * Builds a bulleted label row: a fixed-width, right-aligned bullet view on the left and a label
 * view offset past it. The label is driven by a throwaway FormField copied from the option. The
 * constructor adds both views and then calls layoutViews, which sizes them from the dp values
 * returned by getBulletWidth and getLabelGap.
 */
package com.gardafen.members.sdk.views;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.data.FieldOption;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.form.text.label.FormTextLabelTextView;

import app.screens.ScreenCallbacks;

public final class BulletLabelRow extends FrameLayout {

    FormTextLabelTextView bulletView;
    FormTextLabelTextView labelView;

    /**
     * The label needs a FormField, so one is built here from the option's text, links and name
     * rather than reusing the option's owning field.
     */
    public BulletLabelRow(ActivityBase activity, FieldOption option, ScreenCallbacks screenCallbacks) {
        super(activity);
        bulletView = new FormTextLabelTextView(getContext());
        bulletView.setText("\u2022");
        // The bullet is decoration only, so screen readers skip it and read just the label.
        bulletView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        addView(bulletView);
        FormField field = new FormField();
        field.title = option.text;
        field.links = option.links;
        field.name = option.name;
        // The screen is copied only when the option has an owning field; otherwise the new field's
        // screen stays as FormField's default.
        if (option.field != null) {
            field.screen = option.field.screen;
        }
        labelView = new FormTextLabelTextView(activity, field, screenCallbacks);
        addView(labelView);
        // Runs after both views are added because it replaces the layout params of both.
        layoutViews();
    }

    public void layoutViews() {
        FormTextLabelTextView formLabelTextView = this.labelView;
        FrameLayout.LayoutParams layoutParamsLabelView = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The label's left margin equals the bullet width plus the gap, in dp scaled to pixels; at
        // density 2 that is (30 + 10) * 2 = 80 px.
        layoutParamsLabelView.leftMargin = Math.round((getBulletWidth() + getLabelGap())* getResources().getDisplayMetrics().density);
        formLabelTextView.setLayoutParams(layoutParamsLabelView);
        FormTextLabelTextView formLabelTextView2 = this.bulletView;
        FrameLayout.LayoutParams layoutParamsBulletView = new FrameLayout.LayoutParams(Math.round(getResources().getDisplayMetrics().density * getBulletWidth()), LayoutParams.WRAP_CONTENT);
        formLabelTextView2.setLayoutParams(layoutParamsBulletView);
        this.bulletView.setGravity(Gravity.RIGHT);
        if (this.bulletView.getText().equals("\u2022")) {
            // For the default bullet the width shrinks by 3 dp, e.g. 60 - 6 = 54 px at density 2,
            // adding 3 dp of space between the right-aligned bullet and the label.
            this.bulletView.getLayoutParams().width -= Math.round(getResources().getDisplayMetrics().density * 3.0f);
        }
    }

    /**
     * Both sizes are in dp and are multiplied by display density in layoutViews.
     */
    public float getBulletWidth() {
        return 30.0f;
    }

    public float getLabelGap() {
        return 10.0f;
    }
}
