/*
 * Shows a form field's image as a form row. The image comes from an http/https URL or a drawable
 * name, and the field's params, text and color decide its alignment, size, tint and horizontal
 * mirroring. The constructor links the field to this view and attaches a traced click listener
 * only when the field has an action or action event states. It then applies inner padding and runs
 * applyLayout. Afterwards, handlesProperty lets image and tint changes be pushed in.
 * Factory.create builds the view, inserts it into the root at the given index and applies the
 * field margins. The view has no value, so the value getter returns null and the setter does
 * nothing.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.base.FormController;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.ViewLayout;

import app.field2.FieldProperty;
import app.format.ActionEventStatesKt;
import app.format.ViewUtilsKt;
import app.forms.FieldRenderer;
import app.support.DimenRes;
import app.ui.FieldRow;
import app.ui.SdkHelpers;
import app.ui.ThemeColors;

import fieldstate.FieldPropertyAware;

import images.ImageLoader;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.math.MathKt;

import tracing.ClickTracer;

import kotlin.text.StringsKt;

public final class FormImageFieldView extends ImageView implements FieldRow, FieldPropertyAware {
    private final FormController controller;
    private final FormField tdField;

    public static final Factory FACTORY = new Factory(null);

    public static final int $stable = 8;

    public FormImageFieldView(Context context, FormField tdField, FormController controller) {
        super(context);
        this.tdField = tdField;
        this.controller = controller;
        // Back-reference so code holding the field can reach this view.
        tdField.view = this;
        // Without an action or action event states, no listener is set here, so taps do nothing.
        if (tdField.action != null || ActionEventStatesKt.getActionEventStates(tdField) != null) {
            setOnClickListener(view -> tracedClick(this, view));
        }
        ViewLayout layout = tdField.layout;
        if (layout != null) {
            Padding innerPadding = layout.innerPadding;
            if (innerPadding != null) {
                ViewUtilsKt.applyPadding(this, innerPadding);
            }
        }
        applyLayout();
    }

    /**
     * Forwards only to the field's clickActionListener; a field with an action but no listener
     * does nothing on click.
     */
    private static void handleClick(FormImageFieldView self, View view) {
        FormField field = self.tdField;
        if (field.clickActionListener != null) {
            field.clickActionListener.bindField(field);
        }
    }

    private void applyLayout() {
        // If the image cannot be resolved (a non-URL source with drawable id 0), everything below
        // is skipped. No scale type, layout params, accessibility setup or tint is applied.
        if (!loadImage(tdField.image)) {
            return;
        }
        // Left wins over Right when both are present. EdgeToEdge, checked next, overrides either
        // with FIT_XY and drops the side margins.
        if (tdField.params.contains("TDFieldOptionLeft")) {
            setScaleType(ImageView.ScaleType.FIT_START);
        } else if (tdField.params.contains("TDFieldOptionRight")) {
            setScaleType(ImageView.ScaleType.FIT_END);
        }
        int sideMargin;
        if (tdField.params.contains("TDFieldOptionEdgeToEdge")) {
            setScaleType(ImageView.ScaleType.FIT_XY);
            setAdjustViewBounds(true);
            sideMargin = 0;
        } else {
            sideMargin = getContext().getResources().getDimensionPixelSize(DimenRes.imageSideMargin);
        }
        // a size given in the field's text overrides full width / wrapped height
        Rect rect;
        int width;
        int height;
        // The parsed rect is scaled by defaultFontScale and rounded, e.g. 100x50 with scale 1.5
        // becomes 150x75 px. Empty text or a null parse falls back to full width and wrapped
        // height.
        if (tdField.text.length() > 0 && (rect = SdkHelpers.parseRect(tdField.text)) != null) {
            width = MathKt.roundToInt(SdkCore.defaultFontScale * rect.width());
            height = MathKt.roundToInt(SdkCore.defaultFontScale * rect.height());
        } else {
            width = LinearLayout.LayoutParams.MATCH_PARENT;
            height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.rightMargin = sideMargin;
        params.leftMargin = sideMargin;
        setLayoutParams(params);
        // When accessibility is globally disabled, neither branch runs. Otherwise, a field with no
        // label is excluded from accessibility.
        if (!SdkCore.accessibilityDisabled) {
            String accessibilityLabel = tdField.accessibilityLabel;
            if (accessibilityLabel != null) {
                setContentDescription(accessibilityLabel);
                setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            } else {
                setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
        }
        // An empty color string leaves the image untinted.
        if (tdField.color.length() > 0) {
            setColorFilter(ThemeColors.resolveColor(getContext(), tdField.color));
        }
    }

    /**
     * Returns true for IMAGE and TINT_COLOR and false for every other type. loadImage's result is
     * ignored, so an unresolvable image still counts as handled, as does a null or blank tint,
     * which is simply skipped.
     */
    @Override
    public boolean handlesProperty(FieldProperty fieldProperty) {
        FieldProperty.PropertyType type = fieldProperty.getType();
        if (type == FieldProperty.PropertyType.IMAGE) {
            loadImage(fieldProperty.getValue());
        } else if (type != FieldProperty.PropertyType.TINT_COLOR) {
            return false;
        } else {
            String value = fieldProperty.getValue();
            if (!(value == null || StringsKt.isBlank(value))) {
                Context context = getContext();
                setColorFilter(ThemeColors.resolveColor(context, value));
            }
        }
        return true;
    }

    /**
     * Only http and https sources go to the remote loader, with null turned into "". Anything else
     * is resolved as a drawable name, and false is returned only when no drawable matches. A URL
     * returns true once the load is handed off.
     */
    private boolean loadImage(String source) {
        if (URLUtil.isHttpUrl(source) || URLUtil.isHttpsUrl(source)) {
            loadRemoteImage(source != null ? source : "");
        } else {
            int drawableId = SdkHelpers.getDrawableId(getContext(), source);
            if (drawableId == 0) {
                return false;
            }
            setImageResource(drawableId);
        }
        return true;
    }

    @Override
    public Void getFieldValue() {
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        FormField field = this.tdField;
        boolean flip = false;
        if (field != null) {
            ArrayList<String> params = field.params;
            // The flip option is read on every draw. Scaling x by -1 around the view's center
            // mirrors the image left to right before the normal drawing.
            if (params != null && params.contains("TDFieldOptionImageFlipHorizontally")) {
                flip = true;
            }
        }
        if (flip) {
            canvas.scale(-1.0F, 1.0F, getWidth() / 2.0F, getHeight() / 2.0F);
        }
        super.onDraw(canvas);
    }

    /**
     * exitClick runs on both the success and the failure path, so every enterClick is paired. The
     * exception is rethrown unchanged.
     */
    private static void tracedClick(FormImageFieldView self, View view) {
        ClickTracer.enterClick(view);
        try {
            handleClick(self, view);
            ClickTracer.exitClick();
        } catch (Throwable e) {
            ClickTracer.exitClick();
            throw e;
        }
    }

    /**
     * Hands the URL and this view to ImageLoader together with the controller's main activity.
     */
    private void loadRemoteImage(String url) {
        MainActivity mainAct = controller.mainAct;
        ImageLoader.load(mainAct, url, this, null, false);
    }

    @Override
    public void show() {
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
        return tdField;
    }

    @Override
    public void setFieldValue(Object value) {
    }

    public static final class Factory {
        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Always returns true once the view is added and the margins are applied.
         */
        public final boolean create(Context context, ViewGroup root, FormField field, int index, FormController controller) {
            FormImageFieldView imageView = new FormImageFieldView(context, field, controller);
            FieldRenderer.FieldViewHelper helper = FieldRenderer.helper;
            helper.addViewWithId(imageView, root, index);
            helper.applyFieldMargins(context, field);
            return true;
        }

        private Factory() {
        }
    }
}
