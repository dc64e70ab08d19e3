/*
 * Binds the unified filter item list layout. Its RelativeLayout root contains two CardViews, an
 * ImageButton, a LinearLayout, a RelativeLayout, an appcompat SearchView, a TextView, a
 * RecyclerView and a plain divider View. inflate creates the layout unattached, adds it to parent
 * only when asked, and hands it to bind. bind resolves the nine children by ID in a fixed order,
 * each inside the previous null check, and on the first null throws a NullPointerException naming
 * that ID. The root is cast once and stored twice, as root and as contentLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;

public final class UnifiedFilterItemListBinding {

    @NonNull
    private final RelativeLayout root;
    /**
     * Bound from card_view_container, the first lookup in bind. A layout lacking it fails
     * immediately, with this ID named.
     */
    @NonNull
    public final CardView cardContainer;
    @NonNull
    public final CardView cardSearchInput;
    /**
     * Bound from imageButton_back. It must be an ImageButton or a subclass, or the assignment in
     * bind throws ClassCastException.
     */
    @NonNull
    public final ImageButton backButton;
    /**
     * Bound from linearLayout_search_input. This is a different view from searchViewLayout, which
     * is a RelativeLayout bound from search_view_input_layout.
     */
    @NonNull
    public final LinearLayout searchInputLayout;
    /**
     * Bound from recyclerView_unified_filter_items.
     */
    @NonNull
    public final RecyclerView itemsRecyclerView;
    @NonNull
    public final RelativeLayout searchViewLayout;
    /**
     * This is the androidx.appcompat SearchView, not the platform android.widget.SearchView. A
     * platform SearchView under search_view_search_input would throw ClassCastException when bind
     * assigns it.
     */
    @NonNull
    public final SearchView searchView;
    /**
     * Bound from textView_search_info. Any TextView subclass is accepted.
     */
    @NonNull
    public final TextView searchInfoText;
    /**
     * Not a child lookup: it is the root itself, the same object that getRoot returns.
     */
    @NonNull
    public final RelativeLayout contentLayout;
    /**
     * Bound from view_divider. Typed as plain View, so any view class under that ID is accepted.
     */
    @NonNull
    public final View divider;

    /**
     * Private, so bind is the only caller. The first and tenth arguments receive the same root
     * object.
     */
    private UnifiedFilterItemListBinding(@NonNull RelativeLayout root,
                                         @NonNull CardView cardContainer,
                                         @NonNull CardView cardSearchInput,
                                         @NonNull ImageButton backButton,
                                         @NonNull LinearLayout searchInputLayout,
                                         @NonNull RecyclerView itemsRecyclerView,
                                         @NonNull RelativeLayout searchViewLayout,
                                         @NonNull SearchView searchView,
                                         @NonNull TextView searchInfoText,
                                         @NonNull RelativeLayout contentLayout,
                                         @NonNull View divider) {
        this.root = root;
        this.cardContainer = cardContainer;
        this.cardSearchInput = cardSearchInput;
        this.backButton = backButton;
        this.searchInputLayout = searchInputLayout;
        this.itemsRecyclerView = itemsRecyclerView;
        this.searchViewLayout = searchViewLayout;
        this.searchView = searchView;
        this.searchInfoText = searchInfoText;
        this.contentLayout = contentLayout;
        this.divider = divider;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static UnifiedFilterItemListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // false makes the inflater return the layout's own root rather than parent. The attach
        // happens through addView below, so parent must be non-null whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.fragment_unified_filter_item_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UnifiedFilterItemListBinding bind(@NonNull View rootView) {
        // Tracks the ID of the current lookup so the throw names the first absent view. For
        // example, if the first seven children are found and textView_search_info is not, id holds
        // R.id.textView_search_info and the message ends with that name.
        int id;
        missingId:
        {
            id = R.id.card_view_container;
            CardView cardViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardViewContainer != null) {
                id = R.id.cardView_search_input;
                CardView cardViewSearchInput = ViewBindings.findChildViewById(rootView, id);
                if (cardViewSearchInput != null) {
                    id = R.id.imageButton_back;
                    ImageButton imageButtonBack = ViewBindings.findChildViewById(rootView, id);
                    if (imageButtonBack != null) {
                        id = R.id.linearLayout_search_input;
                        LinearLayout linearLayoutSearchInput = ViewBindings.findChildViewById(rootView, id);
                        if (linearLayoutSearchInput != null) {
                            id = R.id.recyclerView_unified_filter_items;
                            RecyclerView recyclerViewUnifiedFilterItems = ViewBindings.findChildViewById(rootView, id);
                            if (recyclerViewUnifiedFilterItems != null) {
                                id = R.id.search_view_input_layout;
                                RelativeLayout searchViewInputLayout = ViewBindings.findChildViewById(rootView, id);
                                if (searchViewInputLayout != null) {
                                    id = R.id.search_view_search_input;
                                    SearchView searchViewSearchInput = ViewBindings.findChildViewById(rootView, id);
                                    if (searchViewSearchInput != null) {
                                        id = R.id.textView_search_info;
                                        TextView textViewSearchInfo = ViewBindings.findChildViewById(rootView, id);
                                        if (textViewSearchInfo != null) {
                                            // The cast runs only after eight children have been
                                            // found. A ViewGroup root that is not a RelativeLayout
                                            // is therefore reported by ClassCastException, never
                                            // by the missing-view message.
                                            RelativeLayout contentLayout = (RelativeLayout) rootView;
                                            id = R.id.view_divider;
                                            // This is the last lookup, and its success is the only
                                            // path that returns a binding.
                                            View viewDivider = ViewBindings.findChildViewById(rootView, id);
                                            if (viewDivider != null) {
                                                return new UnifiedFilterItemListBinding(contentLayout, cardViewContainer, cardViewSearchInput, imageButtonBack, linearLayoutSearchInput, recyclerViewUnifiedFilterItems, searchViewInputLayout, searchViewSearchInput, textViewSearchInfo, contentLayout, viewDivider);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName yields the package:type/entry form of id, or throws
        // Resources.NotFoundException if these resources do not know it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
