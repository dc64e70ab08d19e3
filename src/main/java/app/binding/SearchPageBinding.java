/*
 * Gives typed access to the views of the fragment_find_a_doctor_search_page layout: a SearchView
 * with a cancel text, a tab layout, three RecyclerView lists each with a header text, a no-results
 * text, and a LinearLayout, icon and text whose IDs refer to special characters. inflate builds
 * the tree from that layout and passes the root to bind. bind finds each of the fourteen children
 * by ID in a fixed order and stops with a NullPointerException naming the first missing ID.
 * Otherwise it hands the children and the cast root to the private constructor, which sets every
 * final field once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.google.android.material.tabs.TabLayout;

/**
 * A view binding for layout.fragment_find_a_doctor_search_page
 */
public final class SearchPageBinding {

    @NonNull
    public final CustomFontTextView cancelSearch;

    @NonNull
    public final RecyclerView doctorsList;

    @NonNull
    public final CustomFontTextView doctorsListHeader;

    @NonNull
    public final ImageView errorSymbolRemoveSpecial;

    @NonNull
    public final CustomFontTextView errorTextSpecialChar;

    /**
     * The field name differs from its ID, frameLayout2, so renaming the ID in the layout means
     * changing the lookup in bind.
     */
    @NonNull
    public final ConstraintLayout searchFrameLayout;

    /**
     * Bound from the ID medical_group_list; its header below comes from medical_group_list_header.
     */
    @NonNull
    public final RecyclerView galnoVikList;

    @NonNull
    public final CustomFontTextView galnoVikListHeader;

    @NonNull
    public final CustomFontTextView noResultsFoundSearch;

    @NonNull
    public final LinearLayout removeSpecialLayout;

    @NonNull
    public final TabLayout searchTabLayout;

    @NonNull
    public final SearchView searchView;

    @NonNull
    public final RecyclerView specialtiesList;

    @NonNull
    public final CustomFontTextView specialtiesListHeader;

    // The root view itself, also exposed as a named field
    @NonNull
    public final ConstraintLayout searchPageLayout;

    /**
     * bind passes the same object as rootView and searchPageLayout, so root and searchPageLayout
     * are one view.
     */
    private SearchPageBinding(@NonNull ConstraintLayout rootView,
                              @NonNull CustomFontTextView cancelSearch,
                              @NonNull RecyclerView doctorsList,
                              @NonNull CustomFontTextView doctorsListHeader,
                              @NonNull ImageView errorSymbolRemoveSpecial,
                              @NonNull CustomFontTextView errorTextSpecialChar,
                              @NonNull ConstraintLayout searchFrameLayout,
                              @NonNull RecyclerView galnoVikList,
                              @NonNull CustomFontTextView galnoVikListHeader,
                              @NonNull CustomFontTextView noResultsFoundSearch,
                              @NonNull LinearLayout removeSpecialLayout,
                              @NonNull TabLayout searchTabLayout,
                              @NonNull SearchView searchView,
                              @NonNull RecyclerView specialtiesList,
                              @NonNull CustomFontTextView specialtiesListHeader,
                              @NonNull ConstraintLayout searchPageLayout) {
        this.root = rootView;
        this.cancelSearch = cancelSearch;
        this.doctorsList = doctorsList;
        this.doctorsListHeader = doctorsListHeader;
        this.errorSymbolRemoveSpecial = errorSymbolRemoveSpecial;
        this.errorTextSpecialChar = errorTextSpecialChar;
        this.searchFrameLayout = searchFrameLayout;
        this.galnoVikList = galnoVikList;
        this.galnoVikListHeader = galnoVikListHeader;
        this.noResultsFoundSearch = noResultsFoundSearch;
        this.removeSpecialLayout = removeSpecialLayout;
        this.searchTabLayout = searchTabLayout;
        this.searchView = searchView;
        this.specialtiesList = specialtiesList;
        this.specialtiesListHeader = specialtiesListHeader;
        this.searchPageLayout = searchPageLayout;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Declared after getRoot, but as a final field it is assigned in the private constructor
     * before any instance is returned.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public static SearchPageBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up; a break carries the missing view's ID to the message after
        // the block.
        int id;
        missingId:
        {
            id = R.id.cancel_search;
            CustomFontTextView cancelSearch = ViewBindings.findChildViewById(rootView, id);
            if (cancelSearch == null) {
                break missingId;
            }

            id = R.id.doctors_list;
            RecyclerView doctorsList = ViewBindings.findChildViewById(rootView, id);
            if (doctorsList == null) {
                break missingId;
            }

            id = R.id.doctors_list_header;
            CustomFontTextView doctorsListHeader = ViewBindings.findChildViewById(rootView, id);
            if (doctorsListHeader == null) {
                break missingId;
            }

            // This ID and several others (errorTextSpecialChar, frameLayout2,
            // noResultsFoundSearch) use camelCase names, so the R.id constants must match them
            // exactly.
            id = R.id.errorSymbolRemoveSpecial;
            ImageView errorSymbolRemoveSpecial = ViewBindings.findChildViewById(rootView, id);
            if (errorSymbolRemoveSpecial == null) {
                break missingId;
            }

            id = R.id.errorTextSpecialChar;
            CustomFontTextView errorTextSpecialChar = ViewBindings.findChildViewById(rootView, id);
            if (errorTextSpecialChar == null) {
                break missingId;
            }

            id = R.id.frameLayout2;
            ConstraintLayout searchFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchFrameLayout == null) {
                break missingId;
            }

            id = R.id.medical_group_list;
            RecyclerView galnoVikList = ViewBindings.findChildViewById(rootView, id);
            if (galnoVikList == null) {
                break missingId;
            }

            id = R.id.medical_group_list_header;
            CustomFontTextView galnoVikListHeader = ViewBindings.findChildViewById(rootView, id);
            if (galnoVikListHeader == null) {
                break missingId;
            }

            id = R.id.noResultsFoundSearch;
            CustomFontTextView noResultsFoundSearch = ViewBindings.findChildViewById(rootView, id);
            if (noResultsFoundSearch == null) {
                break missingId;
            }

            id = R.id.remove_special_layout;
            LinearLayout removeSpecialLayout = ViewBindings.findChildViewById(rootView, id);
            if (removeSpecialLayout == null) {
                break missingId;
            }

            id = R.id.search_tab_layout;
            TabLayout searchTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchTabLayout == null) {
                break missingId;
            }

            id = R.id.search_view_search_page;
            SearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.specialties_list;
            RecyclerView specialtiesList = ViewBindings.findChildViewById(rootView, id);
            if (specialtiesList == null) {
                break missingId;
            }

            id = R.id.specialties_list_header;
            CustomFontTextView specialtiesListHeader = ViewBindings.findChildViewById(rootView, id);
            if (specialtiesListHeader == null) {
                break missingId;
            }

            // The root is cast only after all fourteen lookups succeed, so a missing child is
            // reported before a wrong root type would be.
            ConstraintLayout searchPageLayout = (ConstraintLayout) rootView;

            return new SearchPageBinding(searchPageLayout, cancelSearch, doctorsList,
                    doctorsListHeader, errorSymbolRemoveSpecial, errorTextSpecialChar,
                    searchFrameLayout, galnoVikList, galnoVikListHeader, noResultsFoundSearch,
                    removeSpecialLayout, searchTabLayout, searchView, specialtiesList, specialtiesListHeader,
                    searchPageLayout);
        }
        // Only a break leads here; for example, if search_tab_layout is absent, id still equals
        // R.id.search_tab_layout and the message ends in id/search_tab_layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SearchPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the parent only supplies layout parameters; addView
        // attaches the view when attachToParent is set, and bind resolves the children in either
        // case.
        View root = inflater.inflate(R.layout.fragment_find_a_doctor_search_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
