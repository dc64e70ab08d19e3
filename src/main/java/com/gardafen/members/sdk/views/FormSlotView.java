/*
 * Lays out a form field as a vertical stack: a paged carousel with a page indicator below it. The
 * constructor links the field back to this view and turns the field's padding into pixel margins.
 * Subclasses supply the pages through getItems and must call setUpCarousel with a non-zero count
 * before onResult, setCurrentPageIndex or the listener setters are used, because carousel stays
 * null until then. The indicator is handed to the carousel, and the indicator's accessibility
 * events move the carousel, so the two stay on the same page.
 */
package com.gardafen.members.sdk.views;

import android.app.Activity;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;

import com.gardafen.members.sdk.data.FormField;

import java.util.ArrayList;

import app.support.Drawables;
import app.support.DimenRes;

import app.ui.FieldRow;

abstract public class FormSlotView extends LinearLayout implements FieldRow, PermissionResultListener {
    protected Activity activity;

    protected PageCarousel carousel;
    private PagerIndicatorView pageIndicator;
    private FormField field;

    public FormSlotView(Activity activity, FormField field) {
        super(activity);

        this.activity = activity;
        this.field = field;
        // Back-reference so code holding only the field can reach the view that renders it.
        field.view = this;

        setOrientation(LinearLayout.VERTICAL);

        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Padding is scaled by screen density and rounded, while topMargin is added unscaled. For
        // example, padding.left 8 at density 2.75 gives 22 px.
        layoutParams.setMargins(
            Math.round(field.padding.left * density),
            Math.round(field.padding.top * density) + field.topMargin,
            Math.round(field.padding.right * density),
            Math.round(field.padding.bottom * density)
        );
        setLayoutParams(layoutParams);
    }

    public void clearViews(){
        removeView(carousel);
        removeView(pageIndicator);
    }
    void setUpCarousel(int itemCount) {
        // With no items nothing is added, and carousel and pageIndicator stay null.
        if (itemCount == 0){
            return;
        }
        // The auto-scroll option sets both boolean arguments of the carousel to the same value.
        boolean infiniteMode = this.field.params.contains("TDFieldOptionAutoScroll");
        pageIndicator = new PagerIndicatorView(activity,itemCount,this);
        // Pages are not passed in here; the carousel pulls them through getItems when it needs
        // them.
        carousel = new PageCarousel(activity, infiniteMode, infiniteMode, this::getItems,pageIndicator);

        carousel.setBackground(ResourcesCompat.getDrawable(this.getResources(), Drawables.CAROUSEL_BACKGROUND, null));
        addView(carousel);

        LinearLayout.LayoutParams pageIndicatorParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        pageIndicatorParams.topMargin = activity.getResources().getDimensionPixelSize(DimenRes.INDICATOR_TOP_MARGIN);
        pageIndicatorParams.gravity = Gravity.CENTER_HORIZONTAL;
        pageIndicator.setLayoutParams(pageIndicatorParams);
        // Lets accessibility navigation on the indicator move the carousel to the chosen page.
        pageIndicator.setAccessibilityEventListener(this::setCurrentPageIndex);
        addView(pageIndicator);


        carousel.setPageIndicator(pageIndicator);


        // A single page needs no indicator; GONE also frees the space it would take.
        if(itemCount < 2){
                    pageIndicator.setVisibility(GONE);
        }

    }


    private void setCurrentPageIndex(int index) {
        carousel.setCurrentPage(index);

    }

    abstract ArrayList getItems();

    @Override
    public void onResult(int requestCode) {
        // Forwards the request code to the carousel's auto-slide scheduling; this needs a carousel
        // built by setUpCarousel.
        carousel.scheduleAutoSlide(requestCode);
    }

    @Override
    public void show() {

    }

    @Override
    public FormField getField() {
        return field;
    }
    @Override
    public int getBottomMargin() {
        // This row reports no extra bottom margin.
        return 0;
    }
    /*
     * Start Overrides
     */

    @Override
    public void setFieldValue(Object value) {

    }

    @Override
    public String getFieldValue() {
        // The carousel holds no field value, so none is reported.
        return null;
    }

    /*
     * End Overrides
     *
     */

    /*
     * Holds the title, subtitle and count of a carousel page.
     */
    public class PageLabel {

        CharSequence title;
        CharSequence subtitle;
        int count;

        PageLabel(CharSequence title, CharSequence subtitle, int count) {
            // Null title or subtitle becomes an empty string, so readers of PageLabel never see
            // null text.
            this.title = title == null ? "" : title;
            this.subtitle = subtitle == null ? "" : subtitle;
            this.count = count;
        }
    }
    public void setOnPositionChangedListener(OnPositionChangedListener onPositionChangedListener) {
        this.carousel.setOnPositionChangedListener(onPositionChangedListener);
    }


    public interface OnPositionChangedListener {

    }
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        carousel.setOnScrollListener(onScrollListener);
    }


/*
* Scroll event listener
*/
    public interface OnScrollListener {
        void onScroll();
    }
}
