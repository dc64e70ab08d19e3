package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.support.ViewIds;
import com.gardafen.members.sdk.views.DateTimeFieldView;
import com.gardafen.members.sdk.views.FormFieldView;
import com.gardafen.members.sdk.views.MultipleCheckFormCell;

/**
 * Navigates focus between interactive form controls within a parent group.
 */
public abstract class FocusNavigator {
    /**
     * Attempts to focus the first focusable view in a direction starting at the given index.
     *
     * <p>Used to continue editing within a multi-choice or date/time row when possible before moving
     * focus to another row.
     *
     * @param index the zero-based index within the container from which the search should begin.
     * @param container the view hierarchy to search; may include grouped rows tagged with
     * {@link ViewIds#fieldGroupTag}.
     * @param forward {@code true} to search the children after {@code index}; {@code false} to search
     * the children before it, toward {@code 0}.
     * @return {@code true} if focus was moved to a suitable view; {@code false} if no view could be focused.
     * @see #searchForward
     * @see #searchBackward
     */
    private static boolean focusFromIndex(int index, ViewGroup container, boolean forward) {
        // The short-circuit makes exactly one of the two searches run, chosen by the direction
        // flag.
        return forward && searchForward(index, container) ||
               !forward && searchBackward(index, container);
    }

    /**
     * Searches backward from the given index toward {@code 0} and focuses the first suitable view.
     *
     * <p>First tries the input inside the field at {@code index}, and supports grouped rows.
     *
     * @param index the zero-based index at which to begin the backward search.
     * @param container the view hierarchy to search.
     * @return {@code true} if a view was focused; {@code false} if no viable target was found.
     * @see #focusFromIndex
     */
    private static boolean searchBackward(int index, ViewGroup container) {
        // Returns false for -1 when the view is not a child. At index 0 only the row's own input is
        // tried, since the loop below finds nothing before 0.
        if (index < 0) return false;

        View v = container.getChildAt(index);

        // Special case for the input inside the current form field
        if (v instanceof FormFieldView) {
            // The row at the starting index gets first try, so a backward move can land on its own
            // input before going to an earlier row.
            View inner = v.findViewById(ViewIds.fieldInput);
            // Skipping an input that already has focus keeps the move from reporting success
            // without focus going anywhere.
            if (inner != null && !inner.isFocused() && inner.requestFocus(View.FOCUS_UP)) {
                return true;
            }
        }

        // Walks toward 0, so the nearest earlier row wins. For example, from index 3 the order is
        // 2, then 1, then 0.
        for (int i = index - 1; i >= 0; i--) {
            View child = container.getChildAt(i);
            // Only tagged rows that really are ViewGroups are opened, so a tagged plain view falls
            // through to the whole-row attempt below.
            if (child.getTag(ViewIds.fieldGroupTag) != null && child instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) child;
                if (group.getChildCount() > 0) {
                    // Inside a group, children are tried last to first, matching the backward
                    // direction. Landing on the group's last control mirrors the forward search
                    // landing on its first.
                    for (int j = group.getChildCount() - 1; j >= 0; j--) {
                        View groupChild = group.getChildAt(j);
                        if (focusView(groupChild, false)) {
                            return true;
                        }
                    }
                }
            }

            // If no child of a group took focus, the group itself is offered, and so is any
            // untagged row.
            if (focusView(child, false)) return true;
        }

        return false;
    }

    /**
     * Searches forward from the given index and focuses the first suitable view.
     *
     * <p>Supports grouped rows and stops as soon as an appropriate view receives focus.
     *
     * @param index the zero-based index at which to begin the forward search.
     * @param container the view hierarchy to search.
     * @return {@code true} if a view was focused; {@code false} otherwise.
     * @see #focusFromIndex
     */
    private static boolean searchForward(int index, ViewGroup container) {
        // Here -1 means the view is not a child of the container. Neither -1 nor the child count
        // has anything after it to search.
        if (index == -1 || index == container.getChildCount()) return false;

        // Starts after the current row. For example, from index 2 in a five-row container it tries
        // 3 and then 4.
        for (int i = index + 1; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child.getTag(ViewIds.fieldGroupTag) != null) {
                // This cast assumes every view carrying the group tag is a ViewGroup; a tagged
                // non-group would throw ClassCastException.
                ViewGroup group = (ViewGroup) child;
                for (int j = 0; j < group.getChildCount(); j++) {
                    View groupChild = group.getChildAt(j);
                    // Group children are tried in order, first to last, before the group row
                    // itself.
                    if (focusView(groupChild, true)) return true;
                }
            }

            // The group row is offered as a whole after its children, and so is any untagged row.
            if (focusView(child, true)) return true;
        }

        return false;
    }

    /**
     * Selects the next unlocked form field after the given index.
     *
     * <p>Looks inside rows tagged with {@link ViewIds#fieldGroupTag} as well; locked fields are skipped.
     *
     * @param index the zero-based index at which to begin searching.
     * @param container the view hierarchy to search.
     * @return {@code true} if a field was selected; {@code false} if none were eligible.
     * @see #selectNextField
     */
    private static boolean selectForward(int index, ViewGroup container) {
        // Same bounds rule as searchForward: -1 (not a child) or the child count leaves nothing to
        // select.
        if (index == -1 || index == container.getChildCount()) return false;

        for (int i = index + 1; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child.getTag(ViewIds.fieldGroupTag) != null) {
                ViewGroup group = (ViewGroup) child;
                for (int j = 0; j < group.getChildCount(); j++) {
                    View groupChild = group.getChildAt(j);
                    // Only FormFieldView children can be selected; any other view inside a group
                    // is passed over.
                    if (groupChild instanceof FormFieldView) {
                        FormFieldView fvi = (FormFieldView) groupChild;
                        // Fields whose params contain "TDFieldOptionLocked" are skipped, so
                        // selection lands on the next editable field.
                        if (!fvi.getField().params.contains("TDFieldOptionLocked")) {
                            // Selection only applies the focused style. It does not request
                            // Android focus, which is the difference from focusView.
                            fvi.applyFocusedStyle();
                            return true;
                        }
                    }
                }
            }

            // A group row is checked as a whole too, though only a FormFieldView can be selected
            // here.
            if (child instanceof FormFieldView) {
                FormFieldView fvi = (FormFieldView) child;
                if (!fvi.getField().params.contains("TDFieldOptionLocked")) {
                    fvi.applyFocusedStyle();
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Finds the next focus target by spatial search: the left/right direction first,
     * then up/down, and finally the same search starting from the parent view.
     *
     * @param from the view from which to search.
     * @param forward {@code true} to search right/down, {@code false} to search left/up.
     * @return the first focusable view discovered, or {@code null} if no candidate was found.
     */
    private static View findNextFocus(View from, boolean forward) {
        // Left/right expansion (treats the row as the major axis).
        View horizontal = from.focusSearch(forward ? View.FOCUS_RIGHT : View.FOCUS_LEFT);
        // A horizontal neighbour is taken before any vertical one, so controls side by side in a
        // row are reached first.
        if (horizontal != null) return horizontal;

        // Up/down expansion.
        View vertical = from.focusSearch(forward ? View.FOCUS_DOWN : View.FOCUS_UP);
        // Vertical search runs only when nothing lies horizontally in that direction.
        if (vertical != null) return vertical;

        // Last-ditch: walk up the parent chain in case this view's container has its
        // own neighbors that the local search couldn't reach.
        ViewParent parent = from.getParent();
        // Recursion stops at the first parent that is not a ViewGroup, such as the view root, and
        // then returns null.
        if (parent instanceof ViewGroup) {
            // Each level repeats both directional searches from the larger parent. This can reach
            // neighbours that the child's own search missed.
            return findNextFocus((View) parent, forward);
        }
        return null;
    }

    /**
     * Applies default focus behavior to a candidate view.
     *
     * <p>Special handling is included for {@link FormFieldView} editors, locked fields, and fallback views.
     *
     * @param child the view being considered for focus.
     * @param forward whether the traversal is moving forward (downward/right) or backward.
     * @return {@code true} if the view handled focus; {@code false} if the caller should continue searching.
     * @see #focusFromIndex
     */
    private static boolean focusView(View child, boolean forward) {
        if (child instanceof FormFieldView) {
            FormFieldView fvi = (FormFieldView) child;
            // A locked field only gets plain view focus. Its input is neither entered nor styled.
            if (fvi.getField().params.contains("TDFieldOptionLocked")) {
                return child.requestFocus(forward ? View.FOCUS_DOWN : View.FOCUS_UP);
            } else {
                // The inner input is focused only when moving forward. Moving backward onto a
                // field just styles it, so the user is not put inside its editor.
                if (forward) {
                    View inner = fvi.findViewById(ViewIds.fieldInput);
                    // An input that already has focus, or refuses focus, falls through to styling
                    // the field instead.
                    if (inner != null && !inner.isFocused() && inner.requestFocus()) {
                        return true;
                    }
                }
                // Styling counts as handling, so once an unlocked FormFieldView is reached the
                // search always stops here.
                fvi.applyFocusedStyle();
                return true;
            }
        }

        // Any other view is handled only if it accepts focus; a false result tells the caller to
        // keep looking.
        return child.requestFocus(forward ? View.FOCUS_DOWN : View.FOCUS_UP);
    }

    /**
     * Moves focus to the next or previous editor based on the current editor's position.
     *
     * <p>Uses index-based search for form rows and falls back to a spatial focus search
     * when sequential indexing finds no target.
     *
     * @param layout the root layout containing all fields.
     * @param view the focused editor used as the navigation origin.
     * @param forward {@code true} to move forward; {@code false} to move backward.
     * @return {@code true} if a target field received focus; {@code false} if no target was found.
     */
    public static boolean moveFocus(ViewGroup layout, FormFieldView view, boolean forward) {
        // Stays null unless the editor sits in a grouped or composite parent. In that case it
        // becomes that parent, so the outer search starts from the parent's position.
        View current = null;
        // Assumes the editor's parent is a ViewGroup; a parent of any other type would throw
        // ClassCastException.
        ViewGroup parent = (ViewGroup) view.getParent();

        Object tag = parent.getTag(ViewIds.fieldGroupTag);
        // Group-tagged rows, date/time cells and multi-check cells hold several controls, so the
        // search goes through their siblings first.
        if (tag != null || parent instanceof DateTimeFieldView
                || parent instanceof MultipleCheckFormCell) {
            // Stay in the same parent view as long as there's another control
            // above/below to navigate, and
            // if there isn't navigate the parent.

            if (focusFromIndex(parent.indexOfChild(view), parent, forward)) return true;
            // The parent had no more controls in that direction, so the outer layout search
            // continues from the parent's row.
            current = parent;
        }

        // Gives -1 when the view is not a direct child of layout; both searches treat -1 as
        // nothing to search.
        int index = layout.indexOfChild((current != null) ? current : view);
        if (focusFromIndex(index, layout, forward)) return true;

        // Sequential indexing exhausted in this direction; fall back to a spatial
        // search starting from the editor itself.
        View next = findNextFocus(view, forward);
        // The spatial target must still accept focus; finding a candidate alone does not count as
        // success.
        return next != null && next.requestFocus();
    }

    /**
     * Advances to the next eligible row or field.
     *
     * <p>If the current target lives inside a grouped child view, selection is attempted within that
     * group first before continuing through the parent container.
     *
     * @param layout the root layout containing all fields.
     * @param view the current editor view.
     * @see #selectForward
     */
    public static void selectNextField(ViewGroup layout, FormFieldView view) {
        View current = null;
        // Assumes the parent is a ViewGroup, as in moveFocus.
        ViewGroup parent = (ViewGroup) view.getParent();

        Object tag = parent.getTag(ViewIds.fieldGroupTag);
        // Unlike moveFocus, only tagged groups are searched first here; date/time and multi-check
        // parents are not handled specially.
        if (tag != null) {
            if (selectForward(parent.indexOfChild(view), parent)) return;
            current = parent;
        }

        int index = layout.indexOfChild((current != null) ? current : view);
        // Returns either way; finding no eligible field leaves the current selection unchanged.
        if (selectForward(index, layout)) return;
    }
}
