/*
 * Shows a horizontal pager of views from a ViewListProvider, keeping at most three pages attached:
 * the current page in the center and its right and left neighbors offset by one page width. Touch
 * drags move all of them by dragOffset through layoutPages. On release, onDragRelease picks a 100
 * ms settle to the next page, the previous page or back to rest, and the shift methods then rotate
 * the views and attach the new neighbor. With autoScroll, a 500 ms slide to the next page is
 * queued after layout and after each settle. A width change in onLayout rebuilds everything, and
 * touches are refused while either animator field is non-null.
 */
package com.gardafen.members.sdk.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.ui.VelocitySample;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class PageCarousel extends FrameLayout implements VelocitySample.SampleListener {
    private View centerView;
    /**
     * Resting translations of the three slots. layoutPages adds dragOffset to each, and the shift
     * methods copy them from the views' translations when a slide ends.
     */
    private float centerBaseX;
    private boolean circular;
    private int currentPage;
    /**
     * Pixels the pages are displaced from their bases, set by a touch drag or by the auto-slide
     * animator: negative toward the next page, positive toward the previous one.
     */
    private float dragOffset;
    /**
     * Last value from VelocitySample.trackVelocity. onDragRelease reads its sign like
     * dragOffset's: above 80 settles to the previous page, below -80 to the next.
     */
    private float velocity;
    private float downX;
    boolean isDragging;
    private final boolean autoScroll;
    private PagerIndicatorView pageIndicator;
    /**
     * Tallest measured page height in pixels. It is reset on each rebuild, and postLayout sizes
     * the carousel to it.
     */
    protected int maxPageHeight;
    private View leftView;
    private View rightView;
    private int pageWidth;
    private SelectionListener pageChangeListener;
    /**
     * One-shot listener: the first drag or auto slide calls it and then clears it.
     */
    private FormSlotView.OnScrollListener scrollListener;
    private final ViewListProvider pageSource;
    protected List pages = new ArrayList();
    private float leftBaseX;
    private float rightBaseX;
    private float halfWidth;
    /**
     * The queued auto-slide runnable, kept so scheduleAutoSlide and ACTION_DOWN can remove it from
     * the handler.
     */
    private Runnable pendingSlide;
    /**
     * Settle animation after a drag. While it or slideAnimator is non-null, onTouchEvent refuses
     * touches; the shift methods and the snap-back end listener null it again.
     */
    private ValueAnimator settleAnimator;
    private ValueAnimator slideAnimator;
    private final Handler handler;
    private final float density;
    /**
     * Touch samples handed to VelocitySample to compute velocity; they are pruned on every
     * onSampleAdded.
     */
    private final LinkedList velocityHistory = new LinkedList();
    /**
     * When true, dragging outward at either end of a non-circular list moves the pages a damped
     * distance; when false they stay put.
     */
    boolean edgeResistance = true;

    public PageCarousel(Activity context, boolean circular, boolean autoScroll, ViewListProvider pageSource, SelectionListener pageChangeListener) {
        super(context);
        this.pageChangeListener = pageChangeListener;
        this.pageSource = pageSource;
        this.density = getResources().getDisplayMetrics().density;
        this.handler = new Handler();
        this.circular = circular;
        this.autoScroll = autoScroll;
        // Auto-scrolling forces wrapping, so the end-of-list checks in animateAutoSlide never stop
        // an auto-scrolling carousel.
        if (autoScroll) {
            this.circular = true;
        }
    }

    /**
     * Returns the pages from dragOffset to rest over 100 ms, keeping the neighbors one page width
     * to either side. For example, after a -120 px drag on a 400 px page, a frame at -60 puts the
     * right page at 340.
     */
    private void animateSnapBack() {
        this.settleAnimator = ValueAnimator.ofFloat(this.dragOffset, 0.0f);
        this.settleAnimator.setDuration(100L);
        this.settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public void onAnimationUpdate(ValueAnimator animation) {
                float val = ((Float) animation.getAnimatedValue()).floatValue();
                PageCarousel.this.centerView.setTranslationX(val);
                if (PageCarousel.this.leftView != null) {
                    PageCarousel.this.leftView.setTranslationX(val - PageCarousel.this.pageWidth);
                }
                if (PageCarousel.this.rightView != null) {
                    PageCarousel.this.rightView.setTranslationX(val + PageCarousel.this.pageWidth);
                }
                PageCarousel.this.updateAlphas();
            }
        });
        this.settleAnimator.start();
        this.settleAnimator.addListener(new Animator.AnimatorListener() {
            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animation) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animation) {
                // Nulling the field lets onTouchEvent accept touches again.
                PageCarousel.this.settleAnimator = null;
                PageCarousel.this.getClass();
                if (PageCarousel.this.autoScroll) {
                    PageCarousel.this.scheduleAutoSlide(0);
                }
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationCancel(Animator animation) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Attaches page 0 as center and page 1 one width to the right. Only when circular with three
     * or more pages is the last page attached one width to the left. A circular list of two pages
     * therefore has no left view; layoutPages and onPreviousSlideUpdate move the right view to the
     * left side instead.
     */
    private void attachNeighbors() {
        if (this.pages.size() == 0) {
            return;
        }
        addView((View) this.pages.get(0));
        this.centerView = (View) this.pages.get(0);
        if (this.pages.size() > 1) {
            addView((View) this.pages.get(1));
            ((View) this.pages.get(1)).setTranslationX(this.pageWidth);
            this.rightView = (View) this.pages.get(1);
            this.rightBaseX = this.pageWidth;
        }
        if (this.circular && this.pages.size() > 2) {
            List list = this.pages;
            View view = (View) list.get(list.size() - 1);
            addView(view);
            view.setTranslationX(-this.pageWidth);
            this.leftView = view;
            this.leftBaseX = -this.pageWidth;
        }
    }

    /**
     * Runs once a slide to the previous page has ended. currentPage steps back (wrapping to the
     * last page when circular), the old right view is detached, the old center becomes the right
     * view and the old left the center, each keeping its ended translation as base. The page
     * before the new current one is then attached at minus one width, wrapping when circular, or
     * none at the start of a non-circular list.
     */
    private void shiftToPrevious() {
        int i = this.currentPage;
        if (i > 0) {
            setCurrentPage(i - 1);
        } else if (this.circular) {
            setCurrentPage(this.pages.size() - 1);
        }
        View view = this.rightView;
        if (view != null) {
            removeView(view);
        }
        this.rightBaseX = this.centerView.getTranslationX();
        this.rightView = this.centerView;
        this.centerView = this.leftView;
        // With two circular pages there is no left view. The new center is the page now current,
        // which is the old right view just detached; it is attached again where
        // onPreviousSlideUpdate or layoutPages left it, at 0.
        if (this.circular && this.pages.size() == 2) {
            this.centerView = (View) this.pages.get(this.currentPage);
            addView(this.centerView);
        }
        this.centerBaseX = this.centerView.getTranslationX();
        // That page is the only other one, so no new left view is made.
        if (this.circular && this.pages.size() == 2) {
            this.settleAnimator = null;
            return;
        }
        int current = this.currentPage;
        if (current > 0) {
            this.leftView = (View) this.pages.get(current - 1);
            addView(this.leftView);
            this.leftView.setTranslationX(-this.pageWidth);
            this.leftBaseX = -this.pageWidth;
        } else if (this.circular) {
            List pages = this.pages;
            this.leftView = (View) pages.get(pages.size() - 1);
            addView(this.leftView);
            this.leftView.setTranslationX(-this.pageWidth);
            this.leftBaseX = -this.pageWidth;
        } else {
            this.leftView = null;
        }
        // Nulling the animator re-enables touches.
        this.settleAnimator = null;
    }

    /**
     * Runs once a slide to the next page has ended. currentPage steps forward (wrapping to 0 when
     * circular), the old left view is detached, the old center becomes the left and the old right
     * the center, each keeping its ended translation as base. The page after the new current one
     * is then attached one width to the right, wrapping to page 0 when circular, or none at the
     * end of a non-circular list.
     */
    private void shiftToNext() {
        if (this.currentPage + 1 < this.pages.size()) {
            setCurrentPage(this.currentPage + 1);
        } else if (this.circular) {
            setCurrentPage(0);
        }
        View view = this.leftView;
        if (view != null) {
            removeView(view);
        }
        this.leftBaseX = this.centerView.getTranslationX();
        this.leftView = this.centerView;
        // With two circular pages the old center is detached instead of kept on the left. It is
        // exactly the page that the branch below attaches again as the right view.
        if (this.circular && this.pages.size() == 2) {
            removeView(this.leftView);
            this.leftView = null;
        }
        this.centerBaseX = this.rightView.getTranslationX();
        this.centerView = this.rightView;
        // For example, with five pages and current 3 after the move, page 4 becomes the right
        // view; at current 4 a circular list takes page 0.
        if (this.pages.size() > this.currentPage + 1) {
            this.rightView = (View) this.pages.get(this.currentPage + 1);
            addView(this.rightView);
            this.rightView.setTranslationX(this.pageWidth);
            this.rightBaseX = this.pageWidth;
        } else if (this.circular) {
            this.rightView = (View) this.pages.get(0);
            addView(this.rightView);
            this.rightView.setTranslationX(this.pageWidth);
            this.rightBaseX = this.pageWidth;
        } else {
            this.rightView = null;
        }
        this.settleAnimator = null;
    }

    /**
     * How much of a page is in view, from its translation: at width 400, a translation of -100
     * gives 0.75, and a page one full width away gives 0. A zero width, before the first layout,
     * yields 0 instead of dividing by zero.
     */
    private float pageFraction(View view) {
        if (this.pageWidth == 0) {
            return 0.0f;
        }
        return 1.0f - (Math.abs(view.getTranslationX()) / this.pageWidth);
    }

    private void updateAlphas() {
        if (this.pageIndicator == null) {
            return;
        }
        // One weight per page: the current page gets the center fraction, and the neighbor being
        // dragged toward gets the rest, wrapping across the ends when circular. For example, four
        // circular pages with current 3 and center fraction 0.75 while dragging left give page 3
        // 0.75 and page 0 0.25.
        float[] alphas = new float[this.pages.size()];
        float centerAlpha = pageFraction(this.centerView);
        for (int i = 0; i < this.pages.size(); i++) {
            alphas[i] = 0.0f;
            if (i == this.currentPage) {
                alphas[i] = centerAlpha;
            } else if (i == this.currentPage + 1 && this.dragOffset < 0.0f) {
                alphas[i] = 1.0f - centerAlpha;
            } else if (i == this.currentPage - 1 && this.dragOffset > 0.0f) {
                alphas[i] = 1.0f - centerAlpha;
            } else if (this.circular && this.dragOffset < 0.0f && this.currentPage == this.pages.size() - 1) {
                alphas[0] = 1.0f - centerAlpha;
            } else if (this.circular && this.dragOffset > 0.0f && this.currentPage == 0) {
                alphas[this.pages.size() - 1] = 1.0f - centerAlpha;
            }
        }
    }

    /**
     * Starts a drag from the finger's x. A set scroll listener is notified once and cleared, so
     * later drags do not call it again.
     */
    private void onDragStart(MotionEvent ev) {
        this.isDragging = true;
        this.dragOffset = 0.0f;
        this.downX = ev.getX();
        FormSlotView.OnScrollListener onScrollListener = this.scrollListener;
        if (onScrollListener != null) {
            onScrollListener.onScroll();
            this.scrollListener = null;
        }
    }

    /**
     * Chooses how a finished drag settles. A fling is checked first: velocity above 80 goes to the
     * previous page and below -80 to the next, unless a non-circular list is already at that end.
     * Otherwise distance decides: on a 400 px page a drag past -200 goes next, past +200 goes
     * previous, and anything between snaps back.
     */
    private void onDragRelease() {
        // No movement means a tap. There is nothing to settle, so only the auto slide is queued
        // again.
        if (this.dragOffset == 0.0f) {
            if (this.autoScroll) {
                scheduleAutoSlide(0);
            }
            return;
        }
        float velocity = this.velocity;
        if (velocity > 80.0f && (this.circular || this.currentPage != 0)) {
            animateToPrevious();
        } else if (velocity < -80.0f && (this.circular || this.currentPage != this.pages.size() - 1)) {
            animateToNext();
        } else {
            float offset = this.dragOffset;
            float half = this.halfWidth;
            if (offset < (-half)) {
                animateToNext();
            } else if ((-offset) < (-half)) {
                animateToPrevious();
            } else {
                animateSnapBack();
            }
        }
    }

    /**
     * Slides the center from dragOffset to minus one width in 100 ms, with the right view one
     * width behind so it ends at 0. It dereferences rightView, so a next page must be attached.
     * The left view stays where it is.
     */
    private void animateToNext() {
        this.settleAnimator = ValueAnimator.ofFloat(this.dragOffset, -this.pageWidth);
        this.settleAnimator.setDuration(100L);
        this.settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public void onAnimationUpdate(ValueAnimator animation) {
                float val = ((Float) animation.getAnimatedValue()).floatValue();
                PageCarousel.this.centerView.setTranslationX(val);
                PageCarousel.this.rightView.setTranslationX(val + PageCarousel.this.pageWidth);
                PageCarousel.this.updateAlphas();
            }
        });
        this.settleAnimator.start();
        this.settleAnimator.addListener(new Animator.AnimatorListener() {
            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animation) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animation) {
                // The shift turns the ended positions into new bases and nulls settleAnimator,
                // which lets touches through again.
                PageCarousel.this.shiftToNext();
                if (PageCarousel.this.autoScroll) {
                    PageCarousel.this.scheduleAutoSlide(0);
                }
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationCancel(Animator animation) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    private void animateToPrevious() {
        // Mirror of animateToNext: the center moves from dragOffset to plus one width over 100 ms,
        // and each frame goes through onPreviousSlideUpdate.
        this.settleAnimator = ValueAnimator.ofFloat(this.dragOffset, this.pageWidth);
        this.settleAnimator.setDuration(100L);
        this.settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                PageCarousel.this.onPreviousSlideUpdate(valueAnimator);
            }
        });
        this.settleAnimator.start();
        this.settleAnimator.addListener(new Animator.AnimatorListener() {
            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animation) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animation) {
                PageCarousel.this.shiftToPrevious();
                if (PageCarousel.this.autoScroll) {
                    PageCarousel.this.scheduleAutoSlide(0);
                }
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationCancel(Animator animation) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Keeps the left view one width behind the center, so it ends at 0. With two circular pages
     * the right view plays the left neighbor and moves the same way.
     */
    private void onPreviousSlideUpdate(ValueAnimator animation) {
        float val = ((Float) animation.getAnimatedValue()).floatValue();
        this.centerView.setTranslationX(val);
        View view = this.leftView;
        if (view != null) {
            view.setTranslationX(val - this.pageWidth);
        }
        if (this.circular && this.pages.size() == 2) {
            this.rightView.setTranslationX(val - this.pageWidth);
        }
        updateAlphas();
    }

    /**
     * Turns the finger's distance from downX into dragOffset and repositions the pages. Fewer than
     * two pages never move. At the first page dragging right, or at the last page dragging left,
     * of a non-circular list, the offset is damped or zero depending on edgeResistance.
     */
    private void updateDrag(MotionEvent ev) {
        if (this.pages.size() < 2) {
            this.dragOffset = 0.0f;
        } else if (!this.circular && ((this.currentPage == 0 && ev.getX() - this.downX >= 0.0f) || (this.currentPage == this.pages.size() - 1 && ev.getX() - this.downX <= 0.0f))) {
            if (this.edgeResistance) {
                // The distance is damped in dp and converted back to pixels, so the limit is the
                // same at every screen density.
                float eltDp = this.density * dampen(Math.abs(ev.getX() - this.downX) / this.density);
                this.dragOffset = ev.getX() - this.downX > 0.0f ? eltDp : -eltDp;
            } else {
                this.dragOffset = 0.0f;
            }
        } else {
            this.dragOffset = ev.getX() - this.downX;
        }
        layoutPages();
    }

    /**
     * Damping curve in dp that tends toward 30 as the input grows. 30 dp in gives 30·(1 − 1/1.95)
     * ≈ 14.6 dp, and 300 dp in gives about 27.1 dp.
     */
    private float dampen(float startValue) {
        return (float) ((1.0d - (1.0d / (((startValue * 0.95d) / 30.0d) + 1.0d))) * 30.0d);
    }

    /**
     * Fetches each page view from the provider, measures it at the current page width and appends
     * it to pages. The layout update posted afterwards sizes the carousel to the tallest page.
     */
    private void loadPages() {
        Iterator it = this.pageSource.getViews().iterator();
        while (it.hasNext()) {
            View pageView = (View) it.next();
            measureChild(pageView);
            // A hardware layer makes translating the page cheap.
            pageView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            this.pages.add(pageView);
        }
        postLayout();
    }

    protected void postLayout() {
        // Posted to the view's handler so the change runs after the layout pass that called
        // loadPages, not inside it.
        getHandler().post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                PageCarousel.this.updateLayoutParams();
            }
        });
    }

    private void updateLayoutParams() {
        // The carousel fills its parent's width and takes the tallest page's height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.maxPageHeight);
        setLayoutParams(lp);
    }

    protected void measureChild(View page) {
        // Each page gets exactly the carousel width and an unspecified height, so its measured
        // height is its natural height at that width.
        page.measure(View.MeasureSpec.makeMeasureSpec(this.pageWidth, 1073741824), View.MeasureSpec.makeMeasureSpec(0, 0));
        if (page.getMeasuredHeight() > this.maxPageHeight) {
            this.maxPageHeight = page.getMeasuredHeight();
        }
    }

    /**
     * Places each attached view at its base plus dragOffset; for example, base 400 with offset
     * -150 puts the right page at 250.
     */
    private void layoutPages() {
        View center = this.centerView;
        if (center != null) {
            center.setTranslationX(this.centerBaseX + this.dragOffset);
        }
        View right = this.rightView;
        if (right != null) {
            // With two circular pages the single other page serves both sides. On a rightward drag
            // it is drawn one width to the left of the center; otherwise it sits at its own base
            // on the right.
            if (this.circular && this.pages.size() == 2) {
                float offset = this.dragOffset;
                if (offset > 0.0f) {
                    right.setTranslationX((-this.pageWidth) + offset);
                } else {
                    right.setTranslationX(this.rightBaseX + offset);
                }
            } else {
                right.setTranslationX(this.rightBaseX + this.dragOffset);
            }
        }
        View left = this.leftView;
        if (left != null) {
            left.setTranslationX(this.leftBaseX + this.dragOffset);
        }
        updateAlphas();
    }

    /**
     * Queues one auto slide: direction 0 means next, and any other value means previous. The slide
     * already queued is removed first, so only the latest stays pending. Empty or single-page
     * carousels never slide.
     */
    public void scheduleAutoSlide(final int direction) {
        if (this.pages.size() < 2) {
            return;
        }
        this.handler.removeCallbacks(this.pendingSlide);
        Runnable runnable = new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                PageCarousel.this.animateAutoSlide(direction);
            }
        };
        this.pendingSlide = runnable;
        this.handler.postDelayed(runnable, 1L);
    }

    private void animateAutoSlide(final int direction) {
        // The scroll listener is notified once, as for a drag.
        FormSlotView.OnScrollListener onScrollListener = this.scrollListener;
        if (onScrollListener != null) {
            onScrollListener.onScroll();
            this.scrollListener = null;
        }
        if (direction == 0) {
            // The animator is created after this check, so at the end of a non-circular list the
            // field stays null and onTouchEvent still accepts touches.
            if (!this.circular && this.currentPage == this.pages.size() - 1) {
                return;
            }
            this.slideAnimator = ValueAnimator.ofFloat(0.0f, -this.pageWidth);
        } else {
            if (!this.circular && this.currentPage == 0) {
                return;
            }
            this.slideAnimator = ValueAnimator.ofFloat(0.0f, this.pageWidth);
        }
        this.slideAnimator.setDuration(500L);
        // The animator drives dragOffset itself from 0 to one width, so layoutPages moves every
        // attached view just as a drag would.
        this.slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public void onAnimationUpdate(ValueAnimator animation) {
                PageCarousel.this.dragOffset = ((Float) animation.getAnimatedValue()).floatValue();
                PageCarousel.this.layoutPages();
            }
        });
        this.slideAnimator.start();
        this.slideAnimator.addListener(new Animator.AnimatorListener() {
            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animation) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animation) {
                PageCarousel.this.slideAnimator = null;
                // A drag that started during the slide skips the page shift and its
                // notification.
                if (!PageCarousel.this.isDragging) {
                    if (direction == 0) {
                        PageCarousel.this.shiftToNext();
                    } else {
                        PageCarousel.this.shiftToPrevious();
                    }
                }
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationCancel(Animator animation) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Rebuilds the carousel whenever the width changes, including the first layout while pageWidth
     * is still 0. Old views and queued callbacks are dropped, page 0 becomes current (notifying
     * the listener), and pages are reloaded and measured at the new width before the neighbors are
     * attached again.
     */
    @Override // android.widget.FrameLayout, android.view.ViewGroup
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getWidth() != this.pageWidth) {
            this.maxPageHeight = 0;
            this.pageWidth = getWidth();
            this.halfWidth = this.pageWidth / 2.0f;
            removeAllViews();
            this.pages.clear();
            setCurrentPage(0);
            // Clearing every handler message drops any auto slide queued for the old layout.
            this.handler.removeCallbacksAndMessages(null);
            loadPages();
            attachNeighbors();
            updateAlphas();
            if (this.autoScroll) {
                scheduleAutoSlide(0);
            }
        }
    }

    /**
     * Velocity is sampled on each accepted event before the masked action routes down, up, move
     * and cancel to the drag methods.
     */
    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches are refused when the current page has no neighbor, i.e. a single page. They
        // are also refused while any animation is running, so a drag never fights an animator.
        if (this.rightView != null || this.leftView != null) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // A new touch cancels a queued auto slide even when the touch is then refused.
                this.handler.removeCallbacks(this.pendingSlide);
            }
            if (this.settleAnimator != null || this.slideAnimator != null) {
                return false;
            }
            Float v = VelocitySample.trackVelocity(ev, this.velocityHistory, this, this.density);
            if (v != null) {
                this.velocity = v.floatValue();
            }
            switch (ev.getAction() & 255) {
                case 0:
                    onDragStart(ev);
                    break;
                case 1:
                    this.isDragging = false;
                    onDragRelease();
                    break;
                case 2:
                    updateDrag(ev);
                    break;
                // Cancel applies the last position and then settles like a release. It returns
                // before the intercept request below.
                case 3:
                    this.isDragging = false;
                    updateDrag(ev);
                    onDragRelease();
                    return true;
            }
            // While the pages are displaced, the parent is asked not to intercept, so it cannot
            // take over the gesture mid-drag; at rest it may again.
            if (this.dragOffset != 0.0f) {
                requestDisallowInterceptTouchEvent(true);
            } else {
                requestDisallowInterceptTouchEvent(false);
            }
            return true;
        }
        return false;
    }

    /**
     * Records the page and notifies the listener on every call, even when the index is unchanged,
     * as with onLayout's reset to 0.
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        SelectionListener selectionListener = this.pageChangeListener;
        if (selectionListener != null) {
            selectionListener.onSelected(this.currentPage);
        }
    }

    public void setOnPositionChangedListener(FormSlotView.OnPositionChangedListener listener) {
    }

    public void setOnScrollListener(FormSlotView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setPageIndicator(PagerIndicatorView pageIndicator) {
        this.pageIndicator = pageIndicator;
    }

    /**
     * VelocitySample calls this after adding a sample, and the shared history list is pruned here.
     */
    @Override // app.ui.VelocitySample.SampleListener
    public void onSampleAdded() {
        VelocitySample.pruneOldSamples(this.velocityHistory);
    }
}
