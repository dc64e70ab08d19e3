/*
 * Wraps one inflated search-options layout and exposes its ConstraintLayout container, a
 * no-results text view and a RecyclerView as typed fields. Callers either call inflate, which
 * inflates the layout and hands it to bind, or call bind directly on a view that already holds
 * this layout. bind casts the root, then looks up each required child by ID in a fixed order. It
 * throws a NullPointerException naming the first ID it cannot find, so a constructed instance
 * never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

public final class FindADoctorSearchOptionsBinding {

    @NonNull
    private final ConstraintLayout root;
    /**
     * The same object as root, because bind passes the cast rootView for both arguments.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final CustomFontTextView noResultsFoundText;
    @NonNull
    public final RecyclerView searchOptionsList;

    private FindADoctorSearchOptionsBinding(@NonNull ConstraintLayout root,
                                            @NonNull ConstraintLayout contentLayout,
                                            @NonNull CustomFontTextView noResultsFoundText,
                                            @NonNull RecyclerView searchOptionsList) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.noResultsFoundText = noResultsFoundText;
        this.searchOptionsList = searchOptionsList;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FindADoctorSearchOptionsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // With false, the inflater returns the layout's own root instead of parent, while parent
        // still supplies layout parameters. Attaching is done by the addView below instead.
        View root = inflater.inflate(R.layout.fragment_find_a_dcotor_search_options_view, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, since addView is called on
            // it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FindADoctorSearchOptionsBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up, so the throw below names the first absent view.
        // For example, if noResultsFound is found but seach_options_list is not, id still equals
        // R.id.seach_options_list when the block is left.
        int id;
        missingId:
        {
            // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException rather than the missing-view exception.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;
            id = R.id.noResultsFound;
            CustomFontTextView noResultsFound = ViewBindings.findChildViewById(rootView, id);
            if (noResultsFound != null) {
                id = R.id.seach_options_list;
                RecyclerView seachOptionsList = ViewBindings.findChildViewById(rootView, id);
                if (seachOptionsList != null) {
                    return new FindADoctorSearchOptionsBinding((ConstraintLayout) rootView, contentLayout, noResultsFound, seachOptionsList);
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
