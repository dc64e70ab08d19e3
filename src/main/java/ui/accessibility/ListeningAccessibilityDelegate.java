/*
 * Base accessibility delegate that keeps its own event and node-info listener lists and calls them
 * after the default handling. Each onInitialize call first runs AccessibilityDelegateCompat's
 * default behaviour and then the matching dispatch method. Subclasses can override a dispatch
 * method to adjust the node after the listeners have run.
 */
package ui.accessibility;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public abstract class ListeningAccessibilityDelegate extends AccessibilityDelegateCompat implements AccessibilityListeners {
    /**
     * The getters hand out these lists themselves; a listener must not register another listener
     * on the same list during a dispatch, because the ArrayList iterator would then throw
     * ConcurrentModificationException.
     */
    private final List<Function2> eventListeners = new ArrayList<>();

    private final List<Function2> nodeInfoListeners = new ArrayList<>();

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(event, "event");
        super.onInitializeAccessibilityEvent(host, event);
        // Runs after super, so listeners see the event already filled in by the default handling.
        dispatchEventToListeners(host, event);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(info, "info");
        super.onInitializeAccessibilityNodeInfo(host, info);
        dispatchNodeInfoToListeners(host, info);
    }

    @Override
    public List<Function2> getNodeInfoListeners() {
        return this.nodeInfoListeners;
    }

    @Override
    public List<Function2> getEventListeners() {
        return this.eventListeners;
    }

    @Override
    public void addNodeInfoListener(Function2 listener) {
        AccessibilityListeners.ListenerHelper.addNodeInfoListener(this, listener);
    }

    @Override
    public void addEventListener(Function2 listener) {
        AccessibilityListeners.ListenerHelper.addEventListener(this, listener);
    }

    /**
     * Overridden by the button delegates to set the class name after the listeners have run.
     */
    public void dispatchNodeInfoToListeners(View host, AccessibilityNodeInfoCompat info) {
        AccessibilityListeners.ListenerHelper.dispatchNodeInfoToListeners(this, host, info);
    }

    public void dispatchEventToListeners(View host, AccessibilityEvent event) {
        AccessibilityListeners.ListenerHelper.dispatchEventToListeners(this, host, event);
    }
}
