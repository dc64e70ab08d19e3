/*
 * Gives views a focused-state background and searches a view's parent chain. applyFocusBackground
 * chooses a focused drawable based on the type of the current background and pairs the two with
 * createFocusStateDrawable. createFocusColorStates builds the same focused/default pairing for
 * colors. The ancestor searches walk getParent() upward, one matching by class and one by id with
 * an optional depth limit.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import androidx.core.content.res.ResourcesCompat;
import app.support.ColorIds;
import app.support.Drawables;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;

/**
 * Helper methods for focus backgrounds and for searching a view's ancestors.
 */
public abstract class ViewUtils {

    public static final void applyFocusBackground(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Drawable current = view.getBackground();
        // With no background, the shared focus drawable resource is used instead of building a
        // state list.
        if (current == null) {
            view.setBackgroundResource(Drawables.focusBackground);
        } else if (current instanceof ColorDrawable) {
            // A plain color background keeps its drawable for the default state; the focused state
            // uses the color returned by ThemeColors.toOpaque for the current color.
            int startColor = ThemeColors.toOpaque(((ColorDrawable) current).getColor());
            view.setBackground(createFocusStateDrawable(current, new ColorDrawable(startColor)));
        } else if (current instanceof GradientDrawable) {
            // For a gradient, the focused state uses the backgroundColor resource rather than
            // anything taken from the gradient.
            int startColor = ResourcesCompat.getColor(view.getResources(), ColorIds.backgroundColor, null);
            view.setBackground(createFocusStateDrawable(current, new ColorDrawable(startColor)));
        } else if (current instanceof StateListDrawable) {
            StateListDrawable stateList = (StateListDrawable) current;
            boolean hasFocusedEntry = false;
            // Stops at the first state set that contains state_focused; a list that already
            // handles focus is left alone, as is any other drawable type.
            for (int i = 0; i < stateList.getStateCount() && !hasFocusedEntry; i++) {
                hasFocusedEntry = ArraysKt.contains(stateList.getStateSet(i), android.R.attr.state_focused);
            }
            if (!hasFocusedEntry) {
                int startColor = ResourcesCompat.getColor(view.getResources(), ColorIds.backgroundColor, null);
                Drawable start = new ColorDrawable(startColor);
                view.setBackground(createFocusStateDrawable(current, start));
            }
        }
    }

    public static final Drawable createFocusStateDrawable(Drawable regular, Drawable focused) {
        Intrinsics.checkNotNullParameter(regular, "regular");
        Intrinsics.checkNotNullParameter(focused, "focused");
        StateListDrawable stateList = new StateListDrawable();
        // Order matters: StateListDrawable picks the first matching entry, and the empty set
        // matches every state, so it must come last or the focused look would never show.
        stateList.addState(new int[]{android.R.attr.state_focused}, focused);
        stateList.addState(new int[0], regular);
        return stateList;
    }

    public static final ViewParent findParentOfType(View view, Class parentClass) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(parentClass, "parentClass");
        ViewParent current;
        // The loop has an empty body; its header climbs until a parent of the class is found or
        // the top is passed, leaving current as the match or null.
        for (current = view.getParent();
             current != null && !parentClass.isInstance(current);
             current = current.getParent()) {
        }
        ViewParent value = current;
        // instanceof is false for null, so a failed search returns null.
        return value instanceof ViewParent ? value : null;
    }

    /**
     * The nearest ancestor with the given id, at any depth.
     */
    public static final ViewGroup findAncestorById(View view, int id) {
        return findAncestorById(view, id, Integer.MAX_VALUE);
    }

    public static final ViewGroup findAncestorById(View view, int id, int maxDepth) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        ViewGroup current = null;
        ViewParent start = view.getParent();
        if (start instanceof ViewGroup) {
            current = (ViewGroup) start;
        }
        // With maxDepth 2, only the parent and the grandparent are compared; a parent that is not
        // a ViewGroup ends the search with null, and a match leaves current set.
        for (int depth = 0; depth < maxDepth && current != null; depth++) {
            if (current.getId() == id) {
                break;
            }
            ViewParent next = current.getParent();
            if (next instanceof ViewGroup) {
                current = (ViewGroup) next;
            } else {
                current = null;
            }
        }
        return current;
    }

    public static final ColorStateList createFocusColorStates(int regularColor, int focusedColor) {
        // Same ordering as createFocusStateDrawable: the focused set first and the empty set last,
        // with colors in the matching positions.
        int[][] states = {{android.R.attr.state_focused}, new int[0]};
        int[] colors = {focusedColor, regularColor};
        return new ColorStateList(states, colors);
    }

    // Uses an unlimited depth when bit 2 of the flags is set.
    public static ViewGroup findAncestorById(View view, int id, int maxDepth, int flags, Object marker) {
        return findAncestorById(view, id, (flags & 2) != 0 ? Integer.MAX_VALUE : maxDepth);
    }
}
