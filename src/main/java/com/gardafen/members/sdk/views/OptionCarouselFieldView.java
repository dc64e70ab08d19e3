/*
 * Shows a form field's options as carousel pages, one page per option, each with its text and an
 * optional author line. The constructor turns each option into a PageLabel that holds the display
 * text, the option value and a colour, then passes the page count to setUpCarousel. getItems later
 * inflates one page view per label, and update restyles and re-measures the views the carousel
 * holds. A nested Factory creates the view and inserts it into a parent layout.
 */
package com.gardafen.members.sdk.views;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.text.HtmlCompat;

import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.data.FieldOption;
import com.gardafen.members.sdk.data.FontStyle;
import com.gardafen.members.sdk.data.FormField;

import java.util.ArrayList;
import java.util.Iterator;

import app.forms.FieldRenderer;
import app.support.SdkLayoutIds;
import app.support.ViewIds;
import app.ui.FontStyles;
import app.ui.SdkHelpers;
import app.ui.ThemeColors;

/**
 * Displays the field's options as pages of a carousel.
 */
public final class OptionCarouselFieldView extends FormSlotView {

    public static final class Factory {

        /**
         * Adds the view at the given index and applies the field margins only when the parent is a
         * ConstraintLayout; it returns true in every case.
         */
        public final boolean create(ActivityBase context, ViewGroup root, FormField field, int index) {
            OptionCarouselFieldView fieldView = new OptionCarouselFieldView(context, field);
            FieldRenderer.helper.addViewWithId(fieldView, root, index);
            if (root instanceof ConstraintLayout) {
                FieldRenderer.helper.applyFieldMargins(context, field);
            }
            return true;
        }

        public final String getTypeName() {
            return OptionCarouselFieldView.getTypeName();
        }
    }

    /**
     * PageLabel entries in option order, filled once by the constructor before the carousel is set
     * up.
     */
    private ArrayList pages = new ArrayList();

    public OptionCarouselFieldView(Activity activity, FormField field) {
        super(activity, field);
        buildPages();
        setUpCarousel(pages.size());
    }

    private void buildPages() {
        int optCount = getField().options.size();
        for (int i = 0; i < optCount; i++) {
            FieldOption option = getField().options.get(i);
            // Markdown rendering wins when both the markdown and HTML params are present; with
            // neither param, the raw option text is used.
            CharSequence itemText = (getField().params.contains("TDFieldOptionMarkdown")) ?
                    SdkHelpers.renderMarkdownDefault(activity, null, option.text) :
                    (getField().params.contains("TDFieldOptionHTML")) ?
                            HtmlCompat.fromHtml(option.text, 0) :
                            option.text;
            // An empty field colour falls back to opaque black.
            int textColor = (getField().textColor.length() > 0) ? ThemeColors.resolveColor(activity, getField().textColor) : 0xFF000000;
            // The option value is stored as the PageLabel subtitle and the colour as count, and
            // getItems reads them back under those names.
            pages.add(new PageLabel(itemText, option.value, textColor));
        }
    }

    @Override
    public void update() {
        if (carousel == null) return;
        // Resetting the maximum before measuring lets the tallest restyled page set the new
        // height.
        carousel.maxPageHeight = 0;
        View view;
        Iterator it = carousel.pages.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            view = (View) it.next();
            TextView textView = view.findViewById(ViewIds.carouselPageText);
            FontStyle.setFont(textView, FontStyles.mediumFont());
            carousel.measureChild(view);
        }
        carousel.postLayout();
    }

    @Override
    protected ArrayList getItems() {
        ArrayList result = new ArrayList();
        Iterator pagesIterator = pages.iterator();
        while (true) {
            if (!pagesIterator.hasNext()) {
                break;
            }
            PageLabel cp = (PageLabel) pagesIterator.next();
            View view = activity.getLayoutInflater().inflate(SdkLayoutIds.carouselPage, null);
            TextView title = (TextView) view.findViewById(ViewIds.carouselPageText);
            title.setText(cp.title);
            // count holds the resolved text colour, not a number of items.
            title.setTextColor(cp.count);
            title.setLetterSpacing(SdkHelpers.getDefaultScale(getContext()));
            // The author line is only shown when the page has an author
            if (cp.subtitle.length() > 0) {
                TextView subtitle = (TextView) view.findViewById(ViewIds.carouselPageAuthor);

                // A subtitle of x is shown as -x.
                subtitle.setText("-" + cp.subtitle);
                subtitle.setTextColor(cp.count);
                subtitle.setLetterSpacing(SdkHelpers.getDefaultScale(getContext()));
            } else {
                // GONE removes the author line's space from the page layout as well as hiding it.
                view.findViewById(ViewIds.carouselPageAuthor).setVisibility(View.GONE);
            }
            result.add(view);
        }
        return result;
    }

    static {
        // The later declaration of typeName has no initializer, so this value stays in place.
        typeName = "carousel";
    }

    public static final Factory factory = new Factory();

    public static final String getTypeName() {
        return typeName;
    }

    public static final int STABILITY = 8;

    private static String typeName;
}
