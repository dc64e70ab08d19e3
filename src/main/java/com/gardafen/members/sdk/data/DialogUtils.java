/*
 * Finds a screen's dialog by name with a linear scan.
 */
package com.gardafen.members.sdk.data;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public abstract class DialogUtils {
    /**
     * Returns the first dialog in screen.dialogs whose name equals the argument. It returns null
     * when nothing matches or the list is empty, and areEqual compares null names without
     * throwing.
     */
    public static final Dialog2 dialogByName(Screen screen, String name) {
        Dialog2 dialog2;
        Intrinsics.checkNotNullParameter(screen, "screen");
        Intrinsics.checkNotNullParameter(name, "name");
        Iterator<Dialog2> iterator = screen.dialogs.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                dialog2 = null;
                break;
            }
            dialog2 = iterator.next();
            if (Intrinsics.areEqual(dialog2.getName(), name)) {
                break;
            }
        }
        return dialog2;
    }
}
