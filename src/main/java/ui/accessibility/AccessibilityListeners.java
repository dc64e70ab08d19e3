/*
 * Contract for delegates that keep two listener lists, one called with initialised accessibility
 * events and one with node info. A nested helper holds the add and dispatch logic that
 * implementers forward to.
 */
package ui.accessibility;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import java.util.List;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public interface AccessibilityListeners {
    List<Function2> getNodeInfoListeners();
    List<Function2> getEventListeners();

    void addNodeInfoListener(Function2 listener);

    void addEventListener(Function2 listener);

    /**
     * The helpers work on whichever lists the instance returns, so implementers must return their
     * own live, mutable lists.
     */
    public abstract class ListenerHelper {
        public static void dispatchNodeInfoToListeners(AccessibilityListeners accessibility, View host, AccessibilityNodeInfoCompat info) {
            Intrinsics.checkNotNullParameter(host, "host");
            Intrinsics.checkNotNullParameter(info, "info");
            // Listeners run in insertion order with the host and the node info; return values are
            // ignored, and a listener added twice runs twice.
            for (Function2 listener : accessibility.getNodeInfoListeners()) {
                listener.invoke(host, info);
            }
        }

        public static void dispatchEventToListeners(AccessibilityListeners accessibility, View host, AccessibilityEvent event) {
            Intrinsics.checkNotNullParameter(host, "host");
            Intrinsics.checkNotNullParameter(event, "event");
            for (Function2 listener : accessibility.getEventListeners()) {
                listener.invoke(host, event);
            }
        }

        public static void addEventListener(AccessibilityListeners accessibility, Function2 listener) {
            Intrinsics.checkNotNullParameter(listener, "listener");
            // The listener goes straight into the returned list, so getEventListeners must not
            // return a copy or an unmodifiable view.
            accessibility.getEventListeners().add(listener);
        }

        public static void addNodeInfoListener(AccessibilityListeners accessibility, Function2 listener) {
            Intrinsics.checkNotNullParameter(listener, "listener");
            accessibility.getNodeInfoListeners().add(listener);
        }
    }
}
