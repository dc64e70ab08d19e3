/*
 * Binds the fragment_retail_pharmacy layout. inflate builds it and passes the tree to bind, which
 * looks up six child views, two RelativeLayouts and four CustomFontTextViews, casts the root to
 * ConstraintLayout and hands everything to the private constructor. bind throws a
 * NullPointerException naming the first id it cannot find. The root is reachable only through
 * getRoot, since no public field holds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

public final class RetailPharmacyBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * layoutPharmacy and layoutPharmacySearch are cast to RelativeLayout, so these ids must be on
     * that class or a subclass of it in the layout.
     */
    @NonNull
    public final RelativeLayout layoutPharmacy;

    @NonNull
    public final RelativeLayout layoutPharmacySearch;

    @NonNull
    public final CustomFontTextView textViewPharmacy;

    /**
     * textViewPharmacyAddress and textViewWithinAddress are separate lookups bound to different
     * ids.
     */
    @NonNull
    public final CustomFontTextView textViewPharmacyAddress;

    @NonNull
    public final CustomFontTextView textViewSelectPharmacy;

    @NonNull
    public final CustomFontTextView textViewWithinAddress;

    /**
     * Private, so instances come only from bind, once all six lookups have succeeded.
     */
    private RetailPharmacyBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull RelativeLayout layoutPharmacy,
            @NonNull RelativeLayout layoutPharmacySearch,
            @NonNull CustomFontTextView textViewPharmacy,
            @NonNull CustomFontTextView textViewPharmacyAddress,
            @NonNull CustomFontTextView textViewSelectPharmacy,
            @NonNull CustomFontTextView textViewWithinAddress) {
        this.rootView = rootView;
        this.layoutPharmacy = layoutPharmacy;
        this.layoutPharmacySearch = layoutPharmacySearch;
        this.textViewPharmacy = textViewPharmacy;
        this.textViewPharmacyAddress = textViewPharmacyAddress;
        this.textViewSelectPharmacy = textViewSelectPharmacy;
        this.textViewWithinAddress = textViewWithinAddress;
    }

    /**
     * Returns the view passed to bind, cast to ConstraintLayout.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The root is inflated detached and attached by hand, so the returned root is the inflated
     * view. parent must be non-null when attachToParent is true, because addView is called on it
     * directly.
     */
    @NonNull
    public static RetailPharmacyBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_retail_pharmacy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks six ids in a fixed order and returns a binding only when all are found.
     */
    @NonNull
    public static RetailPharmacyBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported by name.
        int id;
        missingId: {
            // findChildViewById searches below the root but not the root itself. A root that is
            // not a ViewGroup makes this first lookup fail and report layout_pharmacy.
            id = R.id.layout_pharmacy;
            RelativeLayout layoutPharmacy = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutPharmacy == null) {
                break missingId;
            }

            id = R.id.layout_pharmacy_search;
            RelativeLayout layoutPharmacySearch = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutPharmacySearch == null) {
                break missingId;
            }

            id = R.id.text_view_pharmacy;
            CustomFontTextView textViewPharmacy = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewPharmacy == null) {
                break missingId;
            }

            id = R.id.text_view_pharmacy_address;
            CustomFontTextView textViewPharmacyAddress = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewPharmacyAddress == null) {
                break missingId;
            }

            id = R.id.text_view_select_pharmacy;
            CustomFontTextView textViewSelectPharmacy = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewSelectPharmacy == null) {
                break missingId;
            }

            id = R.id.text_view_within_address;
            CustomFontTextView textViewWithinAddress = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewWithinAddress == null) {
                break missingId;
            }

            // The root cast comes last. A root of another type that contains all six ids fails
            // here with ClassCastException.
            return new RetailPharmacyBinding((ConstraintLayout) rootView, layoutPharmacy,
                    layoutPharmacySearch, textViewPharmacy, textViewPharmacyAddress,
                    textViewSelectPharmacy, textViewWithinAddress);
        }
        // getResourceName turns the failed id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
