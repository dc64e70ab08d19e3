/*
 * Applies a description to a View, with a variant whose mask replaces omitted arguments by null
 * before forwarding to setDescription.
 */
package app.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public abstract class ViewExtensionsKt {
    public static void setDescription$default(View view, CharSequence description, CharSequence contentDescription, int mask, Object ignored) {
        // Bit 1 nulls description and bit 2 contentDescription; a nulled description leaves the
        // view's content description unchanged.
        if ((mask & 1) != 0) {
            description = (CharSequence)null;
        }

        if ((mask & 2) != 0) {
            contentDescription = (CharSequence)null;
        }

        setDescription(view, description, contentDescription);
    }

    public static final void setDescription(View view, CharSequence description, CharSequence contentDescription) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        if (description != null) {
            view.setContentDescription(description);
        }

    }
}
