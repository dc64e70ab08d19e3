/*
 * Shows a form field as a paged carousel with one page for each of the field's layouts. The
 * constructor sizes the carousel from the count of field.fieldLayouts. getItems builds one
 * LayoutContainer per layout and hands that layout's field list to the FieldRenderer to fill. An
 * UPDATE_CAROUSEL_PAGES property replaces the layouts from a JSON "pages" array and rebuilds the
 * carousel, and update refreshes and re-measures every page before one layout pass. The Companion
 * creates the view, stores it on field.view and inserts it into a parent.
 */
package com.gardafen.members.sdk.views;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.gardafen.members.sdk.data.FieldLayout;
import com.gardafen.members.sdk.data.FormField;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.IntIterator;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.field2.FieldProperty;
import app.forms.FieldRenderer;
import app.forms.LayoutContainer;
import app.ui.SdkLogger;
import app.ui.ScreenLoader;
import fieldstate.FieldPropertyAware;

public final class CarouselFieldView extends FormSlotView implements FieldPropertyAware {

    public static final Companion Companion = new Companion(null);
    private final FieldRenderer uiFactory;

    /**
     * Static and non-final, so the one value is shared by every instance and is read through
     * Companion.getCarouselTag.
     */
    private static String carouselTag = "containerCarousel";

    public CarouselFieldView(Activity activity, FormField field, FieldRenderer uiFactory) {
        super(activity, field);
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(field, "field");
        Intrinsics.checkNotNullParameter(uiFactory, "uiFactory");
        this.uiFactory = uiFactory;
        // handlesProperty calls this same method again after it replaces the layouts.
        setUpCarousel(field.fieldLayouts.size());
    }

    @Override
    public void update() {
        // If no carousel has been set up yet, the update is skipped.
        PageCarousel pageCarousel = this.carousel;
        if (pageCarousel == null) {
            return;
        }
        // Clears the stored maximum page height before every page is measured again.
        pageCarousel.maxPageHeight = 0;
        Iterator<View> it = pageCarousel.pages.iterator();
        while (true) {
            if (!it.hasNext()) {
                // A single layout pass is requested, and only after every page has been updated
                // and measured.
                carousel.postLayout();
                return;
            }
            View next = it.next();
            // Only LayoutContainer pages refresh their contents, but every page is measured.
            if (next instanceof LayoutContainer) {
                ((LayoutContainer) next).update();
            }
            carousel.measureChild(next);
        }
    }

    @Override
    public boolean handlesProperty(FieldProperty fieldProperty) {
        Intrinsics.checkNotNullParameter(fieldProperty, "property");
        // UPDATE_CAROUSEL_PAGES returns true even when nothing changes, such as when data is null
        // or "pages" is not an array. Any other type returns false.
        switch (fieldProperty.getType()) {
            case UPDATE_CAROUSEL_PAGES: {
                JSONObject data = fieldProperty.getData();
                // JSON errors are rethrown unchecked, as the interface method declares no checked exceptions
                try {
                    // JSONObject.get throws when "pages" is absent, and that surfaces as
                    // IllegalStateException. A value that is present but not a JSONArray is
                    // skipped.
                    Object pagesData = data != null ? data.get("pages") : null;
                    JSONArray pagesArray = pagesData instanceof JSONArray ? (JSONArray) pagesData : null;
                    if (pagesArray != null) {
                        // Old views and layouts are cleared before parsing. If a later page fails,
                        // the field keeps only the pages parsed before the failure.
                        clearViews();
                        getField().fieldLayouts.clear();
                        // Walks indexes from 0 up to length minus 1. For a three-element array,
                        // elements 0, 1 and 2 go to parseFieldLayout in order.
                        Iterator iterator = RangesKt.until(0, pagesArray.length()).iterator();
                        while (iterator.hasNext()) {
                            ScreenLoader.parseFieldLayout(pagesArray.getJSONObject(((IntIterator) iterator).nextInt()), getField());
                        }
                        // The new size comes from fieldLayouts after parsing, not from the array
                        // length.
                        setUpCarousel(getField().fieldLayouts.size());
                    }
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    protected ArrayList getItems() {
        ArrayList items = new ArrayList();
        Iterator<FieldLayout> it = getField().fieldLayouts.iterator();
        while (it.hasNext()) {
            FieldLayout next = it.next();
            Activity activity = this.activity;
            Intrinsics.checkNotNullExpressionValue(activity, "activity");
            // Each layout needs at least one container field, because this get(0) runs outside the
            // try block below.
            Object firstField = next.containerFields.get(0);
            Intrinsics.checkNotNullExpressionValue(firstField, "layout.containerFields[0]");
            LayoutContainer layoutContainer = new LayoutContainer(activity, (FormField) firstField);
            // Copies the container's current constraints into its own ConstraintSet before any
            // fields are rendered into it.
            layoutContainer.getConstraintSet().clone(layoutContainer);
            FieldRenderer.FieldViewHelper fieldViewHelper = FieldRenderer.helper;
            Activity activity2 = this.activity;
            Intrinsics.checkNotNullExpressionValue(activity2, "activity");
            FormField field = getField();
            Intrinsics.checkNotNullExpressionValue(field, "field");
            // Margins are applied for the carousel's own field, not for the page.
            fieldViewHelper.applyFieldMargins(activity2, field);
            // The page is added before rendering. If renderContainer throws, the page stays in the
            // list and the error is only logged.
            items.add(layoutContainer);
            try {
                FieldRenderer fieldRenderer = this.uiFactory;
                FormField field2 = getField();
                Intrinsics.checkNotNullExpressionValue(field2, "field");
                List<FormField> list = next.containerFields;
                Intrinsics.checkNotNullExpressionValue(list, "layout.containerFields");
                fieldRenderer.renderContainer(layoutContainer, field2, list);
            } catch (Exception e) {
                SdkLogger.logError(this, "setContainerLayout error: " + e.getMessage());
            }
        }
        return items;
    }

    public final FieldRenderer getUiFactory() {
        return uiFactory;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final boolean attachCarousel(Activity context, ViewGroup root, FormField field, int insertIndex, FieldRenderer uiFactory) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(root, "root");
            Intrinsics.checkNotNullParameter(field, "field");
            Intrinsics.checkNotNullParameter(uiFactory, "uiFactory");
            // The new view is stored on field.view before it is placed at insertIndex in root.
            // This method always returns true.
            CarouselFieldView carouselView = (CarouselFieldView) (field.view = new CarouselFieldView(context, field, uiFactory));
            FieldRenderer.helper.addViewWithId(carouselView, root, insertIndex);
            FieldRenderer.helper.applyFieldMargins(context, field);
            return true;
        }

        public final String getCarouselTag() {
            return CarouselFieldView.carouselTag;
        }
    }
}
