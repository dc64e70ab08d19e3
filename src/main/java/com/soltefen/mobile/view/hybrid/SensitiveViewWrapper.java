/*
 * Hides a view's pixels from masked captures by moving the view into a FrameLayout whose drawChild
 * skips its children whenever the canvas is a MaskingCanvas, while other canvases draw normally.
 * wrapView first checks the view's parent on the calling thread, then does the re-parenting in a
 * Runnable posted to the main looper. The wrapper keeps the view's slot index and layout params in
 * the old parent. A view that already is a wrapper, or already sits inside one, is left alone, so
 * repeated calls do not nest wrappers.
 */
package com.soltefen.mobile.view.hybrid;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.soltefen.mobile.Glassbox;
import com.soltefen.mobile.clickmap.MaskingCanvas;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;

/**
 * The Wrapper view around the sensitive view passed by the developer.
 * We use this view to mask the sensitive view.
 */
public class SensitiveViewWrapper extends FrameLayout {

    /**
     * Shared by the static wrapView path and its posted Runnable, which reaches it through
     * getLogger.
     */
    public static final Logger logger = LogFactory.getLogger(Glassbox.class);

    public SensitiveViewWrapper(Context context) {
        super(context);
    }

    public SensitiveViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SensitiveViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SensitiveViewWrapper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public static Logger getLogger() {
        return logger;
    }

    // Re-parents the view into a wrapper on the main thread.
    public static void wrapView(View sensitiveView) {
        try {
            // Null views, wrappers themselves, views with no parent and views already inside a
            // wrapper return at once without posting anything.
            if (sensitiveView != null && !(sensitiveView instanceof SensitiveViewWrapper) && sensitiveView.getParent() != null &&
                    !(sensitiveView.getParent() instanceof SensitiveViewWrapper)) {

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The parent is read again here because it can change between the post
                            // and the main-thread run; a parent that is not a ViewGroup, or is
                            // already a wrapper, makes the Runnable do nothing.
                            ViewParent originalParent = sensitiveView.getParent();
                            if (originalParent instanceof ViewGroup && !(originalParent instanceof SensitiveViewWrapper)) {
                                ViewGroup group = (ViewGroup) originalParent;
                                // The index is taken before removal so the wrapper goes back into
                                // the same slot, e.g. a view at index 2 ends up with its wrapper
                                // at index 2.
                                int index = group.indexOfChild(sensitiveView);
                                // Removal must come before wrapper.addView, since Android rejects
                                // adding a child that still has a parent.
                                group.removeView(sensitiveView);
                                SensitiveViewWrapper wrapper = new SensitiveViewWrapper(sensitiveView.getContext());
                                wrapper.setLayoutParams(sensitiveView.getLayoutParams());
                                wrapper.addView(sensitiveView);
                                group.addView(wrapper, index);
                            }
                        } catch (Exception e) {
                            getLogger().log('e', "Failed wrapView view doesn't have parent", e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            logger.log('e', "Failed wrapView view doesn't have parent or SDK not initialized", e);
        }
    }


    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Only masking captures skip the children; any other canvas takes the normal FrameLayout
        // drawing path below.
        if (canvas instanceof MaskingCanvas) {
            // Do not draw child.
            return true;
        }
        return super.drawChild(canvas, child, drawingTime);
    }
}
