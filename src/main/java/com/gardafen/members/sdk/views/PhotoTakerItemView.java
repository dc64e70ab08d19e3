/*
 * Shows one photo slot of a photo taker field as a coloured panel that displays a placeholder, a
 * loading spinner or a preview bitmap. The three child views are stacked in the centre, and
 * setItemState shows exactly one of them and records the state. The slot registers itself as the
 * container's active item when it is built, and again on each touch while it is interactive. A
 * touch moves it to the loading state, and setPreviewImage moves it to showing the image.
 */
package com.gardafen.members.sdk.views;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.spinner.ProgressSpinner;

import app.support.Drawables;
import app.support.DimenRes;
import app.ui.ThemeColors;

public final class PhotoTakerItemView extends RelativeLayout {

    /**
     * DEFAULT shows the placeholder, LOADING shows the spinner and DISPLAYING_IMAGE shows the
     * preview.
     */
    public enum ItemState {
        FORM_PHOTO_TAKER_ITEM_STATE_DEFAULT,
        FORM_PHOTO_TAKER_ITEM_STATE_LOADING,
        FORM_PHOTO_TAKER_ITEM_STATE_DISPLAYING_IMAGE
    }

    FormField field;
    ImageView placeholderImage;
    ImageView previewImage;
    ProgressSpinner loadingSpinner;
    PhotoTakerFieldView container;
    ItemState itemState;
    MainActivity mainActivity;
    /**
     * Touches change the state only when this is true; it starts false.
     */
    boolean interactive = false;
    Object previewCard;

    public PhotoTakerItemView(Activity activity, FormField field, PhotoTakerFieldView container) {
        super(activity);
        this.field = field;
        this.mainActivity = (MainActivity)activity;
        this.container = container;
        // This runs before the children exist, so the container gets a reference to a slot that is
        // still being built; a null container is skipped.
        this.registerActive();

        String color = this.field.color;

        // The same field colour string fills the background and, further down, colours the
        // spinner.
        int colorValue = ThemeColors.resolveColor(activity, color);

        this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.setBackgroundColor(colorValue);

        this.placeholderImage = new ImageView(activity);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // CENTER_INSIDE keeps the placeholder at its own size unless it is larger than the slot,
        // in which case it is scaled down.
        placeholderImage.setImageDrawable(activity.getResources().getDrawable(Drawables.placeholder));
        placeholderImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.addView(this.placeholderImage, lp);

        this.loadingSpinner = new ProgressSpinner(activity);
        int spinnerSize = activity.getResources().getDimensionPixelSize(DimenRes.spinnerSize);
        lp = new RelativeLayout.LayoutParams(spinnerSize, spinnerSize);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The spinner starts hidden; setItemState at the end of the constructor picks which child
        // is visible.
        loadingSpinner.setVisibility(View.GONE);
        this.addView(this.loadingSpinner, lp);
        loadingSpinner.setColorByFieldColor(color);

        previewImage = new ImageView(activity);
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // FIT_CENTER scales the photo to fit the slot while keeping its aspect ratio.
        previewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        previewImage.setVisibility(View.GONE);
        this.addView(this.previewImage, lp);

        this.setItemState(ItemState.FORM_PHOTO_TAKER_ITEM_STATE_DEFAULT);
    }

    private void hideAllViews() {
        this.placeholderImage.setVisibility(View.GONE);
        this.loadingSpinner.setVisibility(View.GONE);
        this.previewImage.setVisibility(View.GONE);
    }

    private void registerActive() {
        if (this.container != null) {
            this.container.setActivePhotoTakerItem(this);
        }
    }

    private void setItemState(ItemState pItemState) {
        // Hiding every child first ensures that only the one chosen below is visible, whatever the
        // previous state was.
        hideAllViews();
        if (pItemState == ItemState.FORM_PHOTO_TAKER_ITEM_STATE_LOADING) {
            this.loadingSpinner.setVisibility(View.VISIBLE);
            if (this.previewImage.getVisibility() == View.VISIBLE) {
                this.previewImage.setVisibility(View.GONE);
            }
        }
        else if (pItemState == ItemState.FORM_PHOTO_TAKER_ITEM_STATE_DEFAULT) {
            this.placeholderImage.setVisibility(View.VISIBLE);
        }
        else {
            // The only remaining state, DISPLAYING_IMAGE, shows the preview.
            this.previewImage.setVisibility(View.VISIBLE);
        }

        this.itemState = pItemState;
    }

    @Override
    public boolean onTouchEvent(MotionEvent pEvent) {
        // A touch on an idle or image-showing slot switches it to the spinner; a slot that is
        // already loading stays as it is.
        if (this.interactive) {
            this.registerActive();
            switch (this.getItemState()) {
                case FORM_PHOTO_TAKER_ITEM_STATE_DEFAULT:
                    this.setItemState(ItemState.FORM_PHOTO_TAKER_ITEM_STATE_LOADING);
                    break;
                case FORM_PHOTO_TAKER_ITEM_STATE_DISPLAYING_IMAGE:
                    this.setItemState(ItemState.FORM_PHOTO_TAKER_ITEM_STATE_LOADING);
                    break;
                default:
                    break;
            }
            // Returning false in both branches leaves the event unconsumed, so parent views can
            // still handle it.
            return false;
        }
        else {
            return false;
        }
    }

    public void setPreviewImage(Bitmap image) {
        // The bitmap is set before the state changes, so the preview already holds the image when
        // it becomes visible.
        this.previewImage.setImageBitmap(image);
        this.setItemState(ItemState.FORM_PHOTO_TAKER_ITEM_STATE_DISPLAYING_IMAGE);
    }

    public ItemState getItemState() {
        return this.itemState;
    }

    public Object getPreviewCard() {
        return previewCard;
    }
}
