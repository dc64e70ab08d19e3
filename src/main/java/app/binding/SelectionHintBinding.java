/*
 * Holds the four text views of a selection hint layout, found by ID under a given root. bind looks
 * up no_selection_hint, select_or_change, selection_text and top_hint in that order and throws a
 * NullPointerException naming the first missing one. Otherwise it casts the root to
 * ConstraintLayout and builds the instance. No inflate method is declared here, so callers pass in
 * a view that is already inflated.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

/**
 * A view binding for the selection hint view
 */
public final class SelectionHintBinding {

    /**
     * The view given to bind, cast to ConstraintLayout and returned by getRoot.
     */
    private final ConstraintLayout root;

    public final CustomFontTextView noSelectionHint;

    public final CustomFontTextView selectOrChange;

    public final CustomFontTextView selectionText;

    public final CustomFontTextView topHint;

    private SelectionHintBinding(ConstraintLayout root, CustomFontTextView noSelectionHint,
                                 CustomFontTextView selectOrChange, CustomFontTextView selectionText,
                                 CustomFontTextView topHint) {
        this.root = root;
        this.noSelectionHint = noSelectionHint;
        this.selectOrChange = selectOrChange;
        this.selectionText = selectionText;
        this.topHint = topHint;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SelectionHintBinding bind(@NonNull View rootView) {

        // The last ID searched; a break leaves it naming the missing text view.
        int id;
        missingId:
        {
            id = R.id.no_selection_hint;
            CustomFontTextView noSelectionHint = ViewBindings.findChildViewById(rootView, id);
            if (noSelectionHint == null) {
                break missingId;
            }

            id = R.id.select_or_change;
            CustomFontTextView selectOrChange = ViewBindings.findChildViewById(rootView, id);
            if (selectOrChange == null) {
                break missingId;
            }

            id = R.id.selection_text;
            CustomFontTextView selectionText = ViewBindings.findChildViewById(rootView, id);
            if (selectionText == null) {
                break missingId;
            }

            id = R.id.top_hint;
            CustomFontTextView topHint = ViewBindings.findChildViewById(rootView, id);
            if (topHint == null) {
                break missingId;
            }

            // The cast comes after all four lookups, so a missing child is reported before a wrong
            // root type.
            return new SelectionHintBinding((ConstraintLayout) rootView, noSelectionHint,
                    selectOrChange, selectionText, topHint);
        }
        // For example, with top_hint absent, id still equals R.id.top_hint and the message ends in
        // id/top_hint.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
