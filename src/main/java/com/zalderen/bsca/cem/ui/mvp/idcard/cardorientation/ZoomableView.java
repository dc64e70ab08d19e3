/*
 * Lets a pinch scale the first child between 1x and 2x and, while it is zoomed past 1x, lets a
 * drag move it within bounds. onTouchEvent first updates the touch mode and drag offsets from the
 * masked action. It then feeds the event to a ScaleGestureDetector, whose onScale callback updates
 * the shared scale. While dragging or zooming, it stops the parent from intercepting, clamps the
 * translation and writes scale and translation onto the child. reset puts every shared field back
 * to identity and reapplies it.
 */
package com.zalderen.bsca.cem.ui.mvp.idcard.cardorientation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A view that must have only one child is subject to gestures, distinct from onClicks.
 * <p>
 * A pinch gesture scales the child; dragging moves it while it is zoomed in.
 */
public class ZoomableView extends RelativeLayout implements ScaleGestureDetector.OnScaleGestureListener{

    /**
     * NONE ignores moves, DRAG translates with one finger, and ZOOM marks a multi-finger pinch.
     */
    private enum  TouchMode {
        NONE, DRAG, ZOOM
    }

    /**
     * The scale limits that onScale clamps to; at 1x the drag bounds are zero, so the child cannot
     * move.
     */
    private final float          minScale      = 1.0f;
    private final float          maxScale      = 2.0f;
    private       ScaleGestureDetector gestureDetector;
    private       TouchMode      mode          = TouchMode.NONE;
    private       float          scale         = 1.0f;
    /**
     * Zero means there is no previous factor to compare with, so the next factor is always
     * accepted.
     */
    private       float          lastScaleFactor = 0f;
    // X and Y coordinates, the last touch point, the dragged position and the difference between them
    private       float          startX = 0.0f, startY = 0.0f, translateX = 0.0f, translateY = 0.0f, lastTranslateX = 0.0f, lastTranslateY = 0.0f;

    public ZoomableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initGestureDetector(context);
    }

    /**
     * Both constructors call this; without it, onTouchEvent would dereference a null detector.
     */
    public void initGestureDetector(Context context) {
        gestureDetector = new ScaleGestureDetector(context, this);
    }

    /**
     * The view is expected to have at least one child; with none, applyTransform and the bound
     * calculation would throw.
     */
    private View getContentView() {
        return getChildAt(0);
    }

    public ZoomableView(Context context, AttributeSet attrs){
        super(context, attrs);

        initGestureDetector(context);
    }

    private void applyTransform() {
        getContentView().setScaleX(scale);
        getContentView().setScaleY(scale);
        getContentView().setTranslationX(translateX);
        getContentView().setTranslationY(translateY);
    }

    /**
     * Clears mode, scale and all offsets, then pushes the identity transform to the child
     * immediately.
     */
    public void reset() {
        mode = TouchMode.NONE;
        scale = 1.0f;
        lastScaleFactor = 0.0f;
        startX = 0.0f;
        startY = 0.0f;
        translateX = 0.0f;
        translateY = 0.0f;
        lastTranslateX = 0.0f;
        lastTranslateY = 0.0f;
        applyTransform();
    }


    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector keep delivering onScale for this gesture.
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        // check for opposite direction of pinch gesture
        if (lastScaleFactor == 0 || (Math.signum(scaleFactor) == Math.signum(lastScaleFactor))) {
            // Don't let the object get too small or too large.
            scale *= scaleFactor;
            // The clamp runs after every multiplication: at scale 1.5, a factor of 1.6 gives 2.4,
            // which becomes 2.0, and a factor of 0.5 gives 0.75, which becomes 1.0.
            scale = Math.max(minScale, Math.min(scale, maxScale));
            lastScaleFactor = scaleFactor;
        } else {
            // Dropping the stored factor means the next callback passes the first test and is
            // applied.
            lastScaleFactor = 0;
        }
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking out the pointer index lets second-finger down and up events match the POINTER
        // cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A drag starts only when zoomed. The start point is offset by the last
                // translation so the child continues from where it stopped. For example, with
                // lastTranslateX 50 and a touch at 300, startX is 250, and moving to 320 gives
                // translateX 70.
                if (scale > 1.0f) {
                    mode = TouchMode.DRAG;
                    startX = event.getX() - lastTranslateX;
                    startY = event.getY() - lastTranslateY;
                }
                break;
            // A second finger switches to zoom, so the MOVE case stops translating while the
            // detector scales.
            case MotionEvent.ACTION_POINTER_DOWN:
                mode = TouchMode.ZOOM;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == TouchMode.DRAG) {
                    translateX = event.getX() - startX;
                    translateY = event.getY() - startY;
                }
                break;
            // Lifting one finger of a pinch ends the mode, so the remaining finger does not drag
            // until a new ACTION_DOWN. The current offset is saved as the base for the next drag.
            case MotionEvent.ACTION_POINTER_UP:
                mode = TouchMode.NONE;
                lastTranslateX = translateX;
                lastTranslateY = translateY;
                break;
            case MotionEvent.ACTION_UP:
                mode = TouchMode.NONE;
                lastTranslateX = translateX;
                lastTranslateY = translateY;
                break;
        }

        // Runs after the switch, so onScale updates scale before the bounds below are computed for
        // this event.
        gestureDetector.onTouchEvent(event);
        if ((mode == TouchMode.DRAG && scale >= 1f) || mode == TouchMode.ZOOM) {
            // Keeps a scrolling parent from taking over the gesture while the child is being moved
            // or scaled.
            getParent().requestDisallowInterceptTouchEvent(true);

            // The bound is half of the scaled overflow: width 400 at scale 2 gives ((400 - 200) /
            // 2) * 2 = 200, half of the 400 pixels by which the 800-pixel scaled child exceeds its
            // width.
            float maxTranslateX = ((getContentView().getWidth() - (getContentView().getWidth() / scale)) / 2f) * scale;
            float maxTranslateY = ((getContentView().getHeight() - (getContentView().getHeight() / scale)) / 2f) * scale;
            translateX = Math.min(Math.max(translateX, -maxTranslateX), maxTranslateX);
            translateY = Math.min(Math.max(translateY, -maxTranslateY), maxTranslateY);
            applyTransform();
        }
        // Every event is consumed, including ACTION_DOWN, so the whole gesture keeps arriving
        // here.
        return true;
    }
}
