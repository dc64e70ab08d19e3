/*
 * Page counter reading "N of M" between previous and next arrow buttons, laid out in a
 * ConstraintLayout. The constructor builds the three views, centers the label and places each
 * arrow 18 dp outside its side. It routes arrow clicks through ClickTracer to the
 * PermissionResultListener, with 1 for previous and 0 for next. onSelected, called with each new
 * position, updates the label and arrow visibility and records the index that accessibility click
 * events report to the PageListener. One StringBuilder is reused for every label and cleared after
 * each use.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.res.ResourcesCompat;

import app.support.ColorIds;
import app.support.Drawables;

import kotlin.text.StringsKt;

import tracing.ClickTracer;

import app.ui.DimenUtils;

public final class PagerIndicatorView extends ConstraintLayout implements SelectionListener {
    /**
     * Total pages, fixed at construction; used for the label and to detect the last page.
     */
    private final int count;
    private final ImageView prevButton;
    private final ImageView nextButton;
    private final TextView pageLabel;
    private final StringBuilder pageText;
    /**
     * Last position passed to onSelected; it is 0 until the first call.
     */
    private int currentIndex;
    private PageListener accessibilityEventListener;

    public PagerIndicatorView(Context context, int count, final PermissionResultListener listener) {
        super(context);

        prevButton = new ImageView(context);
        nextButton = new ImageView(context);
        pageLabel = new TextView(context);
        pageText = new StringBuilder();
        setId(View.generateViewId());

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.count = count;
        pageLabel.setId(View.generateViewId());
        // The first label always says page 1, before any onSelected call.
        pageText.append("1 of ");
        pageText.append(String.valueOf(count));
        pageLabel.setText(pageText.toString());
        StringsKt.clear(pageText);
        pageLabel.setTextColor(getResources().getColor(ColorIds.pagerLabelColor, null));

        // One 14 dp square params object is shared by both arrows.
        ViewGroup.LayoutParams buttonLayoutParams = new ViewGroup.LayoutParams(DimenUtils.dpToPx(context, 14.0f), DimenUtils.dpToPx(context, 14.0f));
        prevButton.setLayoutParams(buttonLayoutParams);
        prevButton.setId(View.generateViewId());
        prevButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), Drawables.previousArrow, null));
        prevButton.setVisibility(View.GONE);
        nextButton.setLayoutParams(buttonLayoutParams);
        nextButton.setId(View.generateViewId());
        nextButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), Drawables.nextArrow, null));

        addView(pageLabel);
        addView(prevButton);
        addView(nextButton);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this);
        // Connecting all four sides to the parent (id 0) centers the label, and the arrows are
        // anchored to its edges, so they move with the label's width.
        constraintSet.connect(pageLabel.getId(), ConstraintSet.TOP, 0, ConstraintSet.TOP, 0);
        constraintSet.connect(pageLabel.getId(), ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM, 0);
        constraintSet.connect(pageLabel.getId(), ConstraintSet.LEFT, 0, ConstraintSet.LEFT, 0);
        constraintSet.connect(pageLabel.getId(), ConstraintSet.RIGHT, 0, ConstraintSet.RIGHT, 0);
        // These connections have no margin, so each arrow sits vertically centered in the view.
        constraintSet.connect(prevButton.getId(), ConstraintSet.TOP, 0, ConstraintSet.TOP);
        constraintSet.connect(prevButton.getId(), ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM);
        constraintSet.connect(prevButton.getId(), ConstraintSet.RIGHT, pageLabel.getId(), ConstraintSet.LEFT, DimenUtils.dpToPx(context, 18.0f));
        constraintSet.connect(nextButton.getId(), ConstraintSet.TOP, 0, ConstraintSet.TOP);
        constraintSet.connect(nextButton.getId(), ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM);
        constraintSet.connect(nextButton.getId(), ConstraintSet.LEFT, pageLabel.getId(), ConstraintSet.RIGHT, DimenUtils.dpToPx(context, 18.0f));
        constraintSet.applyTo(this);

        prevButton.setVisibility(View.GONE);

        // Previous starts hidden because the view opens on page 1; next stays visible until
        // onSelected runs.
        prevButton.setOnClickListener((view) -> handlePrevClick(listener, view));

        nextButton.setOnClickListener((view) -> handleNextClick(listener, view));
    }

    private static final void onPrevClick(PermissionResultListener listener, View v) {
        listener.onResult(1);
    }

    private static final void onNextClick(PermissionResultListener listener, View v) {
        listener.onResult(0);
    }

    @Override
    public void onSelected(int position) {
        currentIndex = position;
        // Position is zero-based: position 2 with a count of 5 shows "3 of 5" and both arrows.
        pageText.append(String.valueOf(position + 1));
        pageText.append(" of ");
        pageText.append(String.valueOf(count));
        pageLabel.setText(pageText.toString());
        StringsKt.clear(pageText);

        // The first page hides "previous" and the last hides "next". If count is 1, position 0
        // takes the first branch and "next" stays hidden.
        if (position == 0) {
            prevButton.setVisibility(View.GONE);
            nextButton.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        } else if (position == count - 1) {
            prevButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.GONE);
        } else {
            prevButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPopulateAccessibilityEvent(AccessibilityEvent event) {
        super.onPopulateAccessibilityEvent(event);
        // Only click-type events report the page; other accessibility events are handled by super
        // alone.
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_CLICKED) {
            if (accessibilityEventListener != null) {
                accessibilityEventListener.onPageSelected(currentIndex);
            }
        }
    }

    /**
     * onClickExit runs in finally, so the tracer is closed even if the listener throws.
     */
    private static void handlePrevClick(PermissionResultListener listener, View view) {
        ClickTracer.onClickEnter(view);
        try {
            onPrevClick(listener, view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void handleNextClick(PermissionResultListener listener, View view) {
        ClickTracer.onClickEnter(view);
        try {
            onNextClick(listener, view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * Exposes the shared buffer; text left in it would appear before the next label, since
     * onSelected appends before it clears.
     */
    public final StringBuilder getSb() {
        return pageText;
    }

    public final void setAccessibilityEventListener(PageListener listener) {
        accessibilityEventListener = listener;
    }

    public interface PageListener {
        void onPageSelected(int index);
    }
}
