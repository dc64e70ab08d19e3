/*
 * Builds a vertical form row for a photo-taking field: an ActionButton header followed by one
 * PhotoTakerItemView sized as a camera preview. The row keeps an "active" item, first set to that
 * initial item, which other code reads or replaces through the getter and setter. The items list
 * holds the item views created so far. The row reports no value and ignores setFieldValue, show
 * and update.
 */
package com.gardafen.members.sdk.views;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gardafen.members.sdk.data.FormField;

import java.util.ArrayList;

import app.ui.FieldRow;
import app.forms.FieldRenderer;
import forms.fields.ActionButton;

public final class PhotoTakerFieldView extends LinearLayout implements FieldRow {

    public static String typeName = "photoTaker";
    FormField field;
    private ActionButton headerView;
    private PhotoTakerItemView activePhotoTakerItem;
    private ArrayList items;

    public PhotoTakerFieldView(Activity activity, FormField field) {
        super(activity);

        this.field = field;
        final float scale = this.getResources().getDisplayMetrics().density;
        this.setOrientation(LinearLayout.VERTICAL);
        // Two thirds of the screen width less the scaled left padding on both sides. For example,
        // a width of 1080 px, padding.left of 12 and density 3 give (1080 − 72) × 2 / 3 = 672 px.
        final int cameraPreviewHeight = Math.round((getResources().getDisplayMetrics().widthPixels - 2 * field.padding.left * scale) * 2 / 3);
        this.setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        headerView = new ActionButton(activity, field);
        this.addView(headerView);

        items = new ArrayList();
        // The item receives this row so it can reach the active-item accessors.
        activePhotoTakerItem = new PhotoTakerItemView(activity, field, this);
        this.addView(activePhotoTakerItem);
        activePhotoTakerItem.setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, cameraPreviewHeight));
        items.add(activePhotoTakerItem);

        // The field is linked to this row only after its children are built.
        field.view = this;
    }

    /**
     * Always returns true, and always applies field margins whatever the parent layout type is.
     */
    public static boolean attach(Activity activity, ViewGroup contentView, FormField field, int fieldIndex) {
        PhotoTakerFieldView fieldView = new PhotoTakerFieldView(activity, field);
        FieldRenderer.FieldViewHelper helper = FieldRenderer.helper;
        helper.addViewWithId(fieldView, contentView, fieldIndex);
        helper.applyFieldMargins(activity, field);
        return true;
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

    @Override
    public void show() {

    }

    @Override
    public int getBottomMargin() {
        return 0;
    }

    @Override
    public void update() {
    }

    public PhotoTakerItemView getActivePhotoTakerItem() {
        return activePhotoTakerItem;
    }

    /**
     * Only replaces the reference; it neither adds the item to items nor changes the view
     * hierarchy.
     */
    public void setActivePhotoTakerItem(PhotoTakerItemView formItem) {
        activePhotoTakerItem = formItem;
    }
}
