/*
 * Makes a camera preview view for a form field and places it in a parent layout.
 * Factory.createAndAttach builds a holder, whose constructor creates the preview, sizes it from
 * the field's layout width and height, and stores it as the field's view. The factory then hands
 * the preview to the shared field renderer at the given index and, for ConstraintLayout parents
 * only, applies the field's margins afterwards.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.ViewLayout;
import com.gardafen.videocallui.internal.CameraPreview;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.format.DimensionUtils;

import app.forms.FieldRenderer;
import app.forms.LayoutSize;

import app.ui.StringResources;

/**
 * Creates and holds the camera preview view for a form field, sized from the field's layout.
 */
public final class CameraPreviewHolder {

    /**
     * Shared factory instance; callers use it instead of constructing Factory themselves.
     */
    public static final Factory factory = new Factory(null);

    public static final int STABILITY = 8;
    private final CameraPreview preview;

    public final static class Factory {

        /**
         * The marker argument is ignored; this just delegates to the private no-arg constructor.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        private Factory() {}

        /**
         * Builds the preview and attaches it to the given parent view.
         *
         * @param context Context for creating the view.
         * @param root Layout that should receive the preview.
         * @param field Field definition describing preview placement.
         * @param index Position passed to the renderer when adding the preview.
         */
        public final boolean createAndAttach(Context context, ViewGroup root, FormField field, int index) {
            // Each null argument fails here before any view is created.
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(root, "root");
            Intrinsics.checkNotNullParameter(field, "field");
            CameraPreviewHolder cameraPreviewHolder = new CameraPreviewHolder(context, field);
            // The boolean returned to the caller is whatever addFieldView reports; the margin step
            // below does not change it.
            boolean hasViews = FieldRenderer.helper.addFieldView(context, root, index, CameraPreviewHolder.getPreview(cameraPreviewHolder), field);
            // Margins are applied after the view is added, and only for ConstraintLayout parents;
            // other parents are left to addFieldView.
            if (root instanceof ConstraintLayout) {
                FieldRenderer.helper.applyFieldMargins(context, field);
            }
            return hasViews;
        }
    }

    /**
     * Can also be called directly, but then nothing adds the preview to a layout; only field.view
     * is set.
     */
    public CameraPreviewHolder(Context context, FormField field) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(field, "field");
        CameraPreview cameraPreview = new CameraPreview(context);
        cameraPreview.setStringResource(StringResources.defaultStringResource());
        this.preview = cameraPreview;

        // With no layout, or a width or height that DimensionUtils.toNumber cannot turn into a
        // number, the preview keeps its own default size in that dimension.
        ViewLayout layout = field.layout;
        if (layout != null) {
            LayoutSize width = layout.width;
            if (width != null) {
                Intrinsics.checkNotNullExpressionValue(width, "width");
                Number number = DimensionUtils.toNumber(width);
                if (number != null) {
                    // Fractional sizes are truncated by intValue, e.g. 120.8 becomes 120.
                    cameraPreview.updatePreviewWidth(number.intValue());
                }
            }
            LayoutSize height = layout.height;
            if (height != null) {
                Intrinsics.checkNotNullExpressionValue(height, "height");
                Number number2 = DimensionUtils.toNumber(height);
                if (number2 != null) {
                    cameraPreview.updatePreviewHeight(number2.intValue());
                }
            }
        }

        // Set last, so field.view points to a preview that is already sized.
        field.view = cameraPreview;
    }

    /**
     * Static accessor the factory uses to reach the private preview field.
     */
    public static final CameraPreview getPreview(CameraPreviewHolder holder) {
        return holder.preview;
    }
}
