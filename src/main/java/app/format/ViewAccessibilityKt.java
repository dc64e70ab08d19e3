/*
 * Accessibility helpers for views. They attach event and node-info listeners through a view's
 * delegate, find focused or important views by depth-first search, move accessibility focus, and
 * switch a view's importance-for-accessibility mode. Listeners are added to an existing
 * AccessibilityListeners delegate rather than wrapped again. Each mode setter first saves the
 * current mode in a view tag, which restoreImportantForAccessibility reads back, so a set followed
 * by a restore returns the view to its earlier mode.
 */
package app.format;

import android.view.View;
import android.view.ViewGroup;

import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewGroupKt;

import java.util.Iterator;
import java.util.List;

import app.support.R;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;
import ui.accessibility.AccessibilityListeners;
import ui.accessibility.WrappingAccessibilityDelegate;

public abstract class ViewAccessibilityKt {
    /**
     * If the view already has an AccessibilityListeners delegate, the non-null listeners are added
     * to it. Otherwise the current delegate, which may be null, is wrapped in a new
     * WrappingAccessibilityDelegate together with both listeners as given, null or not.
     */
    public static final void setAccessibilityHandlers(View view, Function2 eventListener, Function2 nodeInfoListener) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        AccessibilityDelegateCompat delegate = ViewCompat.getAccessibilityDelegate(view);
        if (delegate instanceof AccessibilityListeners) {
            if (eventListener != null) {
                ((AccessibilityListeners) delegate).addEventListener(eventListener);
            }
            if (nodeInfoListener != null) {
                ((AccessibilityListeners) delegate).addNodeInfoListener(nodeInfoListener);
            }
        } else {
            ViewCompat.setAccessibilityDelegate(view, new WrappingAccessibilityDelegate(delegate, eventListener, nodeInfoListener));
        }
    }

    /**
     * Default-argument bridge: bit 1 of mask nulls the event listener and bit 2 nulls the
     * node-info listener.
     */
    public static void setAccessibilityHandlers$default(View view, Function2 eventListener, Function2 nodeInfoListener, int mask, Object marker) {
        if ((mask & 1) != 0) {
            eventListener = null;
        }
        if ((mask & 2) != 0) {
            nodeInfoListener = null;
        }
        setAccessibilityHandlers(view, eventListener, nodeInfoListener);
    }

    public static final void setAccessibilityAction(View view, Function2 block) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(block, "block");
        // Mask 1 drops the event listener, so block is registered only as a node-info listener.
        setAccessibilityHandlers$default(view, null, block, 1, null);
    }

    public static final void setButtonRole(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // Registers the shared ButtonRoleSetter as a node-info listener, which reports the view as
        // a Button.
        setAccessibilityHandlers$default(view, null, ButtonRoleSetter.INSTANCE, 1, null);
    }

    /**
     * Finds the [View] in this [View] hierarchy that has accessibility focus, if any.
     */
    public static final View findAccessibilityFocus(View view) {
        ViewGroup viewGroup;
        Intrinsics.checkNotNullParameter(view, "<this>");
        // Pre-order depth-first search: a view is tested before its children, children are
        // searched in order, and the first hit is returned.
        if (view.isAccessibilityFocused()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            viewGroup = (ViewGroup) view;
        } else {
            viewGroup = null;
        }
        if (viewGroup != null) {
            Iterator<View> iterator = ViewGroupKt.getChildren(viewGroup).iterator();
            while (iterator.hasNext()) {
                View hit = findAccessibilityFocus(iterator.next());
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    public static final void requestAccessibilityFocus(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // Accessibility focus is requested and a view-focused event is then sent. Both calls
        // are always made, in this order.
        view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    /**
     * Default-argument bridge: bit 1 of mask resets reversed to false, so children are visited
     * first to last.
     */
    public static View findImportantView$default(View view, boolean reversed, int mask, Object marker) {
        if ((mask & 1) != 0) {
            reversed = false;
        }
        return findImportantView(view, reversed);
    }

    public static final View findImportantView(View view, boolean reversed) {
        // With reversed set, children at every level are visited last to first, though each view
        // is still tested before its children. Only GONE stops the search, so invisible views are
        // still examined.
        Intrinsics.checkNotNullParameter(view, "<this>");
        // A gone view hides its whole subtree from this search.
        if (view.getVisibility() == View.GONE) {
            return null;
        }

        // Test the view itself
        if (view.isImportantForAccessibility()) {
            return view;
        }

        // Recursively test the view hierarchy
        if (view instanceof ViewGroup) {
            // Children are copied into a list so the order can be reversed.
            List list = SequencesKt.toList(ViewGroupKt.getChildren((ViewGroup) view));
            if (reversed) {
                list = CollectionsKt.reversed(list);
            }
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                View hit = findImportantView(((View) iterator.next()), reversed);

                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /**
     * Marks the target view as not important for accessibility.
     */
    public static final void makeInaccessible(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // Saving first lets restoreImportantForAccessibility undo this change.
        saveImportantForAccessibility(view);
        // "No" applies to this view only; its descendants are not affected.
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    public static final void exposeToAccessibility(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // The previous mode is saved before switching to YES, so a later restore can return to it.
        saveImportantForAccessibility(view);
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    /**
     * Hides the target [View] and its descendants from being queried for Accessibility information.
     */
    public static final void hideDescendantsFromAccessibility(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        saveImportantForAccessibility(view);
        view.setImportantForAccessibility(4);
    }

    /**
     * Saves the current accessibility importance mode so it can be restored later.
     */
    public static final void saveImportantForAccessibility(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // A second save overwrites the first. Two setters in a row, e.g. makeInaccessible then
        // exposeToAccessibility, therefore restore to NO, the mode between them.
        view.setTag(R.id.previous_important_for_accessibility,
                Integer.valueOf(view.getImportantForAccessibility()));
    }

    /**
     * Restores the accessibility importance mode to the original state.
     */
    public static final void restoreImportantForAccessibility(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Object tag = view.getTag(R.id.previous_important_for_accessibility);
        Integer savedMode;
        if (tag instanceof Integer) {
            savedMode = (Integer) tag;
        } else {
            savedMode = null;
        }
        // Mode 0 is applied when no Integer was saved under the tag.
        view.setImportantForAccessibility(savedMode != null ? savedMode.intValue() : 0);
        // The restored mode is saved again, so repeated restores keep applying the same mode.
        view.setTag(R.id.previous_important_for_accessibility,
                Integer.valueOf(view.getImportantForAccessibility()));
    }
}
