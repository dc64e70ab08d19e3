package com.soltefen.mobile.lifecycle;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.soltefen.mobile.events.EventCategories.EventCategoryKind;
import com.soltefen.mobile.events.InteractionEvent;
import com.soltefen.mobile.gestures.GestureType;
import com.soltefen.mobile.hooking.HookTarget;
import com.soltefen.mobile.location.EventLocation;
import com.soltefen.mobile.support.NameNormalizer;
import com.soltefen.mobile.touch.TouchPoint;

/**
 * Wraps a window's callback to see its touches: every gesture (tap, long press, swipe or scroll,
 * pinch) ending in the window becomes a Touch event for the hook's listener. The window gets
 * every call as before.
 */
public class WindowCallbackWrapper extends androidx.appcompat.view.WindowCallbackWrapper {

    public interface Factory {
        Window.Callback create(Window.Callback original, HookTarget target, NetworkManager options);
    }

    public static final long FLING_MILLIS = 300;

    public final HookTarget target;
    public final NetworkManager options;
    public float downX;
    public float downY;
    public long downTime;
    public float startSpan;
    public float lastSpan;
    public boolean multiTouch;

    public WindowCallbackWrapper(Window.Callback original, HookTarget target, NetworkManager options) {
        super(original);
        this.target = target;
        this.options = options;
    }

    public static Factory factory() {
        return new Factory() {
            @Override
            public Window.Callback create(Window.Callback original, HookTarget target, NetworkManager options) {
                return new WindowCallbackWrapper(original, target, options);
            }
        };
    }

    public HookTarget getTarget() {
        return target;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = super.dispatchTouchEvent(event);
        try {
            track(event);
        } catch (RuntimeException ignore) {
            // a recording problem never breaks the app's touch handling
        }
        return handled;
    }

    public final void track(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                downTime = event.getEventTime();
                multiTouch = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                multiTouch = true;
                startSpan = span(event);
                lastSpan = startSpan;
                break;
            case MotionEvent.ACTION_MOVE:
                if (multiTouch && event.getPointerCount() > 1) {
                    lastSpan = span(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                report(event);
                break;
            default:
                break;
        }
    }

    public final void report(MotionEvent up) {
        float upX = up.getRawX();
        float upY = up.getRawY();
        long duration = up.getEventTime() - downTime;
        GestureType gesture;
        if (multiTouch) {
            gesture = lastSpan >= startSpan ? GestureType.ZoomIn : GestureType.ZoomOut;
        } else if (Math.hypot(upX - downX, upY - downY) <= options.getTouchSlop()) {
            gesture = duration >= options.getLongPressMillis() ? GestureType.LongPress : GestureType.Tap;
        } else {
            gesture = duration <= FLING_MILLIS ? GestureType.Swipe : GestureType.Scroll;
        }
        InteractionEvent event = new InteractionEvent(EventCategoryKind.Touch, System.currentTimeMillis());
        event.setGestureType(gesture);
        event.setLocation(new EventLocation(Math.round(downX), Math.round(downY)));
        event.setTouchPoints(new TouchPoint(downX, downY), new TouchPoint(upX, upY));
        View root = target.getRootView();
        event.setRootView(root);
        event.setWindowRoot(root);
        Activity activity = target.getActivity();
        if (activity != null) {
            String name = NameNormalizer.screenNameOf(activity);
            event.setActivityName(name);
            event.setScreenName(name);
        }
        EventListener listener = options.getListener();
        if (listener != null) {
            listener.onTimedEvent(event, duration);
        }
    }

    public static float span(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.hypot(dx, dy);
    }
}
