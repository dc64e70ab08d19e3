/*
 * Corrects touch coordinates for the kind of window currently shown and records the root view's
 * size for each non-Debug event. ActivityTracker and ConfigRegistry are taken from config entries
 * 2 and 13 at construction. For touches in dialogs or floating windows, the window's screen offset
 * from the root view is added to each point. For popups, the popup root's screen position is added
 * and stored as the event offset. Points are changed in place.
 */
package com.soltefen.mobile.clickmap;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import com.soltefen.mobile.gestures.GestureType;
import com.soltefen.mobile.events.EventCategories;
import com.soltefen.mobile.events.EventCategories.EventCategoryKind;
import com.soltefen.mobile.events.InteractionEvent;
import com.soltefen.mobile.geometry.PointList;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.device.ConfigRegistry;
import com.soltefen.mobile.viewelement.ActivityTracker;
import com.soltefen.mobile.viewelement.ServiceLocator;
import com.soltefen.mobile.tracking.WindowType.Kind;
import com.soltefen.mobile.view2.ViewUtils;

public class TouchProcessor extends EventProcessor {

	public static final Logger LOG7 = LogFactory.getLogger(TouchProcessor.class);
	public final ActivityTracker screenProvider;
    public final ConfigRegistry renderSizeTracker;

    public TouchProcessor(ServiceLocator locator) {
        super(locator);
        screenProvider = (ActivityTracker) config.get(2);
        renderSizeTracker = (ConfigRegistry) config.get(13);
    }

    @Override
    public ProcessResult evaluate(InteractionEvent event, EventCategoryKind category) {
        // Debug events skip both the touch correction and the render size update.
        if (EventCategories.EventCategoryKind.Debug == category) {
            return ProcessResult.Processed;
        }
        View rootView = screenProvider.getRootView();
        Kind kind = screenProvider.getWindowKind();

        // Only Touch events are shifted, and only for Dialog, FloatingWindow and Popup windows;
        // the render size below is updated for every other category too.
        if (EventCategoryKind.Touch == category) {
            switch (kind) {
                case Dialog:
                case FloatingWindow:
                    adjustTouchForWindow(event, rootView);
                    break;
                case Popup:
                    adjustPopupPoint(event);
                    break;
                default:
                    break;
            }
        }
        updateRenderSize(rootView);
        return ProcessResult.Processed;
    }

    public final void updateRenderSize(View rootView) {

        // Without a root view the last recorded size stays.
        if(rootView == null){
            LOG7.log('e',"Cant update render size root view is null");
            return;
        }
        renderSizeTracker.setRenderSize(rootView.getWidth(), rootView.getHeight());
    }

    /**
     * Unlike the window case, this adds the popup's absolute screen left and top, not a difference
     * from the parent, and records it as the event offset.
     */
    public final void adjustPopupPoint(InteractionEvent event) {
        View rootView = event.getWindowRoot();
        if (rootView == null) {
            LOG7.log('w', "Root view for popup window is null!");
            return;
        }
        Rect screenRect = ViewUtils.getScreenBounds(rootView);
        Point screenOffset = new Point(screenRect.left, screenRect.top);
        event.setOffset(screenOffset);

        Point touchLocation = event.getLocation();
        touchLocation.x += screenOffset.x;
        touchLocation.y += screenOffset.y;
    }

    /**
     * Shifts by the window's screen position relative to the root view. With no window root,
     * nothing changes.
     */
    public final void adjustTouchForWindow(InteractionEvent event, View parentView) {
        View windowView = event.getWindowRoot();
        if (windowView != null) {
            Rect parentRect = ViewUtils.getScreenBounds(parentView);
            Rect windowRect = ViewUtils.getScreenBounds(windowView);
            Point touchLocation = event.getLocation();
            adjustTouchPoint(touchLocation, parentRect, windowRect);
            if (GestureType.isMultiTouch(event.getAction())) {
                PointList allPoints = event.getPoints();
                PointList rawPoints = event.getRawPoints();
                // Raw points are shifted at every index. The adjusted points start from index 1,
                // so entry 0 is not shifted by this loop.
                for (int m = 0; m < allPoints.size(); m++) {
                    Point point = allPoints.get(m);
                    Point rawPoint = rawPoints.get(m);
                    if (m > 0) {
                        adjustTouchPoint(point, parentRect, windowRect);
                    }
                    adjustTouchPoint(rawPoint, parentRect, windowRect);
                }
            }
        }
    }

    /**
     * Example: window left 120 and parent left 20 move x from 50 to 150; y follows the same rule
     * using top edges.
     */
    public final void adjustTouchPoint(Point touchLocation, Rect parentRect, Rect windowRect) {
        int adjustedX = (windowRect.left - parentRect.left) + touchLocation.x;
        int adjustedY = (windowRect.top - parentRect.top) + touchLocation.y;

        LOG7.log('d', "Adjusting touch location from (%d, %d) to (%d, %d)", touchLocation.x, touchLocation.y, adjustedX, adjustedY);

        touchLocation.x = adjustedX;
        touchLocation.y = adjustedY;
    }


}
