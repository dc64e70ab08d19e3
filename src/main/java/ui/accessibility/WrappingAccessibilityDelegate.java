/*
 * Accessibility delegate that wraps an optional inner delegate and adds its own event and
 * node-info listeners. Only onInitializeAccessibilityEvent and onInitializeAccessibilityNodeInfo
 * run these listeners, after the inner or default handling has filled in the event or node. The
 * other overrides return or perform the inner delegate's handling alone. The companion looks up a
 * TitledButtonAccessibility held inside the wrapper currently set on a view.
 */
package ui.accessibility;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

// Forwards every call to the wrapped delegate when there is one, else to the default behaviour.
public final class WrappingAccessibilityDelegate extends AccessibilityDelegateCompat implements AccessibilityListeners {
    public static final WrappingAccessibilityDelegate.Companion Companion = new WrappingAccessibilityDelegate.Companion(null);

    /**
     * May be null, in which case every override uses AccessibilityDelegateCompat's default
     * behaviour.
     */
    private final AccessibilityDelegateCompat delegate;

    private final List<Function2> eventListeners;

    private final List<Function2> nodeInfoListeners;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Returns the inner delegate only when the view's current delegate is a wrapper that holds
         * a TitledButtonAccessibility; a TitledButtonAccessibility set directly on the view, any
         * other delegate or no delegate gives null.
         */
        public final TitledButtonAccessibility getButtonAccessibility(View view) {
            Intrinsics.checkNotNullParameter(view, "view");
            AccessibilityDelegateCompat current = ViewCompat.getAccessibilityDelegate(view);
            if (current instanceof WrappingAccessibilityDelegate) {
                WrappingAccessibilityDelegate wrapping = (WrappingAccessibilityDelegate) current;
                if (WrappingAccessibilityDelegate.access$getDelegate(wrapping) instanceof TitledButtonAccessibility) {
                    return (TitledButtonAccessibility) WrappingAccessibilityDelegate.access$getDelegate(wrapping);
                }
            }
            return null;
        }
    }

    /**
     * Null listeners are skipped; non-null ones become the first entries of their lists, ahead of
     * any added later.
     */
    public WrappingAccessibilityDelegate(AccessibilityDelegateCompat delegate, Function2 eventListener, Function2 nodeInfoListener) {
        super();
        this.delegate = delegate;
        this.eventListeners = new ArrayList<>();
        this.nodeInfoListeners = new ArrayList<>();
        if (eventListener != null) {
            addEventListener(eventListener);
        }
        if (nodeInfoListener != null) {
            addNodeInfoListener(nodeInfoListener);
        }
    }

    public static final TitledButtonAccessibility getButtonAccessibility(View view) {
        return WrappingAccessibilityDelegate.Companion.getButtonAccessibility(view);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(event, "event");
        if (this.delegate != null) {
            // The inner delegate's result is returned as it is, and the default dispatch is not
            // run as well.
            return this.delegate.dispatchPopulateAccessibilityEvent(host, event);
        }
        return super.dispatchPopulateAccessibilityEvent(host, event);
    }

    @Override
    public AccessibilityNodeProviderCompat getAccessibilityNodeProvider(View host) {
        Intrinsics.checkNotNullParameter(host, "host");
        // A null provider from the inner delegate also falls back to the default provider.
        AccessibilityNodeProviderCompat provider = this.delegate != null ? this.delegate.getAccessibilityNodeProvider(host) : null;
        return provider != null ? provider : super.getAccessibilityNodeProvider(host);
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        Unit result;
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(event, "event");
        // result is non-null only when the inner delegate handled the call, so super runs exactly
        // when there is no inner delegate.
        if (this.delegate != null) {
            this.delegate.onInitializeAccessibilityEvent(host, event);
            result = Unit.INSTANCE;
        } else {
            result = null;
        }
        if (result == null) {
            super.onInitializeAccessibilityEvent(host, event);
        }
        // Wrapper listeners run after the inner delegate, including after any listeners that
        // delegate dispatches itself.
        dispatchEventToListeners(host, event);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        Unit result;
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(info, "info");
        if (this.delegate != null) {
            this.delegate.onInitializeAccessibilityNodeInfo(host, info);
            result = Unit.INSTANCE;
        } else {
            result = null;
        }
        if (result == null) {
            super.onInitializeAccessibilityNodeInfo(host, info);
        }
        // Same order for node info, so a wrapper listener sees, and can override, text or a class
        // name written by the inner delegate, e.g. the Button class name set by
        // TitledButtonAccessibility.
        dispatchNodeInfoToListeners(host, info);
    }

    @Override
    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        Unit result;
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(event, "event");
        if (this.delegate != null) {
            this.delegate.onPopulateAccessibilityEvent(host, event);
            result = Unit.INSTANCE;
        } else {
            result = null;
        }
        if (result == null) {
            super.onPopulateAccessibilityEvent(host, event);
        }
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(child, "child");
        Intrinsics.checkNotNullParameter(event, "event");
        // When there is an inner delegate, it alone decides whether the event is sent on.
        return this.delegate != null ? this.delegate.onRequestSendAccessibilityEvent(host, child, event) : super.onRequestSendAccessibilityEvent(host, child, event);
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        Intrinsics.checkNotNullParameter(host, "host");
        // When there is an inner delegate, it alone decides whether the action is handled; the
        // default handling is not tried after it returns false.
        return this.delegate != null ? this.delegate.performAccessibilityAction(host, action, args) : super.performAccessibilityAction(host, action, args);
    }

    @Override
    public void sendAccessibilityEvent(View host, int eventType) {
        Unit result;
        Intrinsics.checkNotNullParameter(host, "host");
        if (this.delegate != null) {
            this.delegate.sendAccessibilityEvent(host, eventType);
            result = Unit.INSTANCE;
        } else {
            result = null;
        }
        if (result == null) {
            super.sendAccessibilityEvent(host, eventType);
        }
    }

    @Override
    public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
        Unit result;
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(event, "event");
        if (this.delegate != null) {
            this.delegate.sendAccessibilityEventUnchecked(host, event);
            result = Unit.INSTANCE;
        } else {
            result = null;
        }
        if (result == null) {
            super.sendAccessibilityEventUnchecked(host, event);
        }
    }

    /**
     * Gives the companion read access to the private inner delegate.
     */
    public static final AccessibilityDelegateCompat access$getDelegate(WrappingAccessibilityDelegate $this) {
        return $this.delegate;
    }

    @Override
    public List<Function2> getNodeInfoListeners() {
        return this.nodeInfoListeners;
    }

    @Override
    public List<Function2> getEventListeners() {
        return this.eventListeners;
    }

    /**
     * Listeners are added to this wrapper's own lists, not to the inner delegate's lists.
     */
    @Override
    public void addNodeInfoListener(Function2 listener) {
        AccessibilityListeners.ListenerHelper.addNodeInfoListener(this, listener);
    }

    @Override
    public void addEventListener(Function2 listener) {
        AccessibilityListeners.ListenerHelper.addEventListener(this, listener);
    }

    public void dispatchNodeInfoToListeners(View host, AccessibilityNodeInfoCompat info) {
        AccessibilityListeners.ListenerHelper.dispatchNodeInfoToListeners(this, host, info);
    }

    public void dispatchEventToListeners(View host, AccessibilityEvent event) {
        AccessibilityListeners.ListenerHelper.dispatchEventToListeners(this, host, event);
    }
}
