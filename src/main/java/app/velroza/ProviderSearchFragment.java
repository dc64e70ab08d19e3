/*
 * Shows a provider name search screen with a search button and a card of recent searches, then
 * hands the search to a results screen. onCreateView reads the provider type and plan type from
 * the arguments, binds the views, attaches the listeners and fills the recent list, and onResume
 * fills that list again. The recent list is shown newest first by reversing the stored list. A tap
 * on it reverses the stored list too, so the same position points to the same entry. A search
 * writes the trimmed text and a location into the static SearchFilters, updates the session store
 * and the recent searches, and pushes ProviderResultsFragment with the plan type, the request and
 * the provider type.
 */
package app.velroza;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.cardview.widget.CardView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.ProviderSearchRequest;
import com.zalderen.bsca.cem.data.model.response.plansmetadata.PlanType;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.SearchResultTitles;
import com.zalderen.bsca.cem.util.SearchFilters;
import com.zalderen.bsca.cem.util.SessionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.StringTokenizer;

import app.request.ToolbarFragment;
import app.logging.LoggerProvider;
import app.analytics.props.PrefStoreProvider;
import app.providersearch.ProviderResultsFragment;
import tracing.ClickTracer;

/**
 * The type Provider search fragment.
 */
public class ProviderSearchFragment extends ToolbarFragment {


    /**
     * The m root view.
     */
    private View mRootView;
    private Context mContext;
    /**
     * The Search button.
     */
    private Button mSearchButton;
    /**
     * The Name edit text.
     */
    private EditText mNameEditText;
    /**
     * The fname edittext.
     */
    private EditText fNameEditText;
    /**
     * The Recent search list.
     */
    private ListView mRecentSearchList;
    /**
     * The Recent search card.
     */
    private CardView mRecentSearchCard;
    /**
     * Defaults to Doctor when there are no arguments or no PROVIDER_TYPE entry. It selects the
     * hint, which fields enable the button, the recent-search storage key and the location source
     * for a search.
     */
    private String mProviderType = "Doctor";
    /**
     * Only passed on to the results fragment; it stays null when the fragment has no arguments.
     */
    private PlanType mPlanType;

    private static final String TAG = "q";

    /**
     * One shared watcher; only afterTextChanged does any work, and it re-evaluates the button
     * after each edit of whichever field it is attached to.
     */
    private final TextWatcher fSearchTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count,
                final int after) {
            // do nothing
        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before,
                final int count) {
            // do nothing
        }

        @Override
        public void afterTextChanged(final Editable s) {
            updateSearchButtonState();
        }
    };

    /**
     * Disables the button only when both fields are null or blank, and enables it when either has
     * text, swapping the background drawable to match. For example, a blank fNameEditText with
     * "Lee" in mNameEditText enables it.
     */
    private void updateSearchButtonState() {
        String facilityType = fNameEditText.getText().toString();
        String facility = mNameEditText.getText().toString();
        if ((AppUtil.isNullOrBlank(facilityType)) && (AppUtil.isNullOrBlank(facility))) {
            mSearchButton.setEnabled(false);
            mSearchButton.setBackground(AppUtil.getDrawableById(getContext(), R.drawable.button_rounded));
        } else {
            mSearchButton.setBackground(AppUtil.getDrawableById(getContext(), R.drawable.button_rounded_enable_blue));
            mSearchButton.setEnabled(true);
        }
    }

    /**
     * The arguments are read before bindViews because the toolbar title built there uses
     * mProviderType. refreshRecentSearches must come after bindViews because it sets the hint and
     * the list on the bound views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.fragment_center_name, container, false);
        // Kept for the ArrayAdapter built in refreshRecentSearches; requireActivity throws
        // IllegalStateException if the fragment is not attached.
        mContext = requireActivity();

        if (getArguments() != null) {
            mProviderType = getArguments().getString("PROVIDER_TYPE", "Doctor");
            mPlanType = getArguments().getParcelable("PLAN_TYPE");
            LoggerProvider.LOGGER.debugTagged(TAG, "provider type:" + mProviderType);
        }

        bindViews();
        bindListeners();
        refreshRecentSearches();

        return mRootView;
    }

    /*
     * utility to get label to show for search box based on the provider type,
     * also attaching the text watcher that enables the search button where needed
     *
     * @param providerType
     *
     * @return string resource id of the hint
     */
    private Integer getHintResIdForType(String providerType) {
        // Besides choosing the hint, this sets the button state once and attaches the watcher. For
        // Facility and EquipmentAndSupplies the watcher goes on mNameEditText only. For any
        // unlisted type, such as Doctor, it goes on both fields. For MentalHealth,
        // AlternateMedicine, Pharmacies and UrgentCare this method does not touch the button or
        // attach a watcher.
        int hintId;
        switch (providerType) {
            case "Facility":
                hintId = R.string.search_by_facility_name;
                updateSearchButtonState();
                mNameEditText.addTextChangedListener(fSearchTextWatcher);
                break;
            case "MentalHealth":
            case "AlternateMedicine":
                hintId = R.string.search_by_first_last_name;
                break;
            case "EquipmentAndSupplies":
                hintId = R.string.search_by_equipment_and_supplies_name;
                updateSearchButtonState();
                mNameEditText.addTextChangedListener(fSearchTextWatcher);
                break;
            case "Pharmacies":
                hintId = R.string.search_by_pharmacy_name;
                break;
            case "UrgentCare":
                hintId = R.string.search_by_urgent_care_name;
                break;
            default:
                hintId = R.string.search_by_last_name;
                updateSearchButtonState();
                fNameEditText.addTextChangedListener(fSearchTextWatcher);
                mNameEditText.addTextChangedListener(fSearchTextWatcher);
        }
        return hintId;
    }

    /**
     * To Bind the views
     */
    private void bindViews() {
        mSearchButton = (Button) mRootView.findViewById(R.id.btn_fap_center_search);
        mNameEditText = (EditText) mRootView.findViewById(R.id.textview_fap_name);
        fNameEditText = (EditText) mRootView.findViewById(R.id.textview_fap_first_name);
        mRecentSearchList = (ListView) mRootView.findViewById(R.id.listview_fap_recent_search);
        mRecentSearchCard =
                (CardView) mRootView.findViewById(R.id.fap_recent_search_card_view);

        // The title formats search_provider with the provider label for mProviderType, so
        // mProviderType must already hold its final value here.
        showToolbar(
                getString(R.string.search_provider, SearchResultTitles.getProviderLabel(mProviderType, true)),
                true, false, false, false);
    }

    /**
     * To bind the listener to the views
     */
    private void bindListeners() {

        // search provider text/edit listener
        mNameEditText.setOnEditorActionListener((v, actionId, event) -> {

            // Only the Done action is consumed: it hides the keyboard and returns true. Any other
            // action returns false, so default handling continues. Neither path starts a search.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                final InputMethodManager imm =
                        (InputMethodManager) mRootView.getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(mRootView.getWindowToken(), 0);
                }
                return true;
            }
            return false;
        });

        // Adding OnItemClickListener on mRecentSearchList, reporting the click to the tracer
        mRecentSearchList.setOnItemClickListener((parent, view, position, id) -> {
            // The enter and exit calls wrap the handler in try/finally, so the tracer's exit call
            // runs even if the handler throws.
            ClickTracer.onItemClickEnter(view, position);
            try {
                onRecentSearchSelected(parent, view, position, id);
            } finally {
                ClickTracer.onItemClickExit();
            }
        });


        mSearchButton.setOnClickListener(v -> {
            // Same tracer pairing as the list click; the search itself runs only from this button.
            ClickTracer.onClickEnter(v);
            try {
                performSearch();
            } finally {
                ClickTracer.onClickExit();
            }
        });

    }

    /**
     * Method to handle recent mp_search item click event
     *
     * @param parent   -
     * @param view     -
     * @param position -
     * @param id       -
     */

    private void onRecentSearchSelected(final AdapterView<?> parent, final View view,
            final int position, final long id) {
        // Recent search item: if user selects from the list, populate the name field

        // Getting item from ListView at clicked position
        final String selectedFromList = (String) (mRecentSearchList.getItemAtPosition(position));

        // The storage key must be built exactly as in refreshRecentSearches, or the tapped
        // position would index a different list. It is the user id upper-cased and trimmed, an
        // underscore, the provider type treated the same way, then _FAP_RECENT_SEARCHES. With no
        // user id, the shared FAP_RECENT_SEARCHES key is used. Example: user id "ab1 " with type
        // Doctor gives AB1_DOCTOR_FAP_RECENT_SEARCHES.
        final String userId = SessionManager.getInstance().getTransientValue("KEY_USERID");
        // Getting stored recent searches

        ArrayList<String> mRecentSearches;
        if (userId != null) {
            final String userKey =
                    userId.toUpperCase().trim() + '_' + mProviderType.toUpperCase().trim();

            mRecentSearches = PrefStoreProvider.getInstance().getStore().getRecentSearches(
                    userKey + "_FAP_RECENT_SEARCHES");
        } else {
            mRecentSearches = PrefStoreProvider.getInstance().getStore().getRecentSearches(
                    "FAP_RECENT_SEARCHES");
        }
        // Reverse the order of search items as they will be displayed chronologically
        if ((mRecentSearches != null) && ((mRecentSearches.size() - 1) >= position)) {
            // The size check keeps get(position) in range: with three stored items, positions 0 to
            // 2 pass. Reversing matches the reversed display order, so stored [A, B, C] shows as
            // C, B, A, and position 0 reads C.
            Collections.reverse(mRecentSearches);
            // Get provider name from list
            String searchName = mRecentSearches.get(position);
            LoggerProvider.LOGGER.debugTagged(TAG, "searchName::" + searchName);

            // Some of search names get stored as provider|facility , so splitting and
            // populating only 1st part
            if (searchName != null) {
                // Only the part before the first pipe is kept. " Smith|Clinic " trims to
                // "Smith|Clinic" and yields "Smith", while a value starting with a pipe, such as
                // "|Clinic", yields an empty string.
                if (searchName.indexOf('|') != -1) {
                    searchName = searchName.trim();

                    final StringTokenizer st = new StringTokenizer(searchName, "|");

                    if (!searchName.startsWith("|") && st.hasMoreTokens()) {
                        searchName = st.nextToken().trim();
                    } else {
                        searchName = "";
                    }

                }

            }

            // The field is set title-cased, or cleared when nothing usable remains; setText also
            // fires any attached watcher, which re-evaluates the button.
            if (!AppUtil.isNullOrBlank(searchName)) {
                mNameEditText.setText(AppUtil.toTitleCase(searchName.trim()));
            } else {
                mNameEditText.setText("");
            }
        }

        // selectedFromList is the displayed, reformatted string and is only logged; the field is
        // filled from the raw stored entry instead.
        LoggerProvider.LOGGER.debugTagged(TAG, "selectedFromList::" + selectedFromList);


    }


    /**
     * Method to refresh Recent Searches List
     */
    private void refreshRecentSearches() {

        // Each refresh re-applies the hint through getHintResIdForType, which also sets the button
        // state and attaches the watcher for the type.
        mNameEditText.setHint(getHintResIdForType(mProviderType));

        // Same key rule as onRecentSearchSelected; the two must stay identical for taps to match
        // what is shown.
        final String userId = SessionManager.getInstance().getTransientValue("KEY_USERID");

        ArrayList<String> mRecentSearches;
        if (userId != null) {
            final String userKey =
                    userId.toUpperCase().trim() + '_' + mProviderType.toUpperCase().trim();

            mRecentSearches = PrefStoreProvider.getInstance().getStore().getRecentSearches(
                    userKey + "_FAP_RECENT_SEARCHES");
        } else {
            mRecentSearches = PrefStoreProvider.getInstance().getStore().getRecentSearches(
                    "FAP_RECENT_SEARCHES");
        }
        // A null or empty list hides the whole card instead of showing an empty list.
        if (mRecentSearches != null && mRecentSearches.size() > 0) {

            // Create ArrayAdapter using the search list.
            final ArrayAdapter<String> searchListAdapter =
                    new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1,
                            formatRecentSearches(mRecentSearches));

            mRecentSearchList.setDividerHeight(0);
            // Set the ArrayAdapter to the ListView
            mRecentSearchList.setAdapter(searchListAdapter);
            mRecentSearchCard.setVisibility(View.VISIBLE);
        } else {
            mRecentSearchCard.setVisibility(View.GONE);
        }


    }

    /**
     * Method to Format Recent Searches
     *
     * @param searchItems -
     * @return -
     */
    private ArrayList<String> formatRecentSearches(final ArrayList<String> searchItems) {

        // Builds the display strings: each pipe becomes a space, and the result is trimmed and
        // title-cased, so "SMITH|CLINIC" shows as the title-cased form of "SMITH CLINIC". Null
        // entries are added as null. The final reverse puts the last stored entry first, and
        // onRecentSearchSelected relies on that order.
        ArrayList<String> searchList = new ArrayList<String>();
        String name;
        for (final String item : searchItems) {
            name = item;
            if (name != null) {
                if (name.indexOf('|') != -1) {
                    name = name.replace("|", " ");
                }
                name = AppUtil.toTitleCase(name.trim());
            }
            searchList.add(name);
            LoggerProvider.LOGGER.debugTagged(TAG, "name::" + name);
        }

        Collections.reverse(searchList);
        return searchList;
    }


    /**
     * Refreshing here lets entries stored by performSearch before the results screen was pushed
     * appear when this screen resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshRecentSearches();
    }

    /**
     * To Perform the Search operation
     */
    private void performSearch() {
        // Trimmed once and reused for logging, every name filter and the recent-search entry.
        final String selectedFacilityText = mNameEditText.getText().toString().trim();
        LoggerProvider.LOGGER.debugTagged(TAG, "name::" + selectedFacilityText);

        ProviderSearchRequest searchRequest = new ProviderSearchRequest();

        // SearchFilters is static and shared between screens, so it is reset before this search's
        // values are written.
        SearchFilters.reset();
        // urgent care searches use the current location, all others the home location
        if (mProviderType.equals("UrgentCare")) {
            // UrgentCare reads the current-location session values written by
            // SearchTabsFragment.onLocationChanged. Every other type reads the HOME_LOCATION
            // values that the same method stores with putValue. Either pair is only present once
            // that method has stored it.
            SearchFilters.latitude =
                    AppController.getInstance().getSessionStore().getSessionValue("LOCATION_LATITUDE");
            SearchFilters.longitude =
                    AppController.getInstance().getSessionStore().getSessionValue("LOCATION_LONGITUDE");

        } else {

            SearchFilters.latitude =
                    AppController.getInstance().getSessionStore().getValue("HOME_LOCATION_LATITUDE");
            SearchFilters.longitude =
                    AppController.getInstance().getSessionStore().getValue("HOME_LOCATION_LONGITUDE");

        }

        // The same trimmed text is used as the name, last name, provider and facility query, so
        // the results screen can use whichever field fits the type.
        SearchFilters.nameQuery = selectedFacilityText;
        SearchFilters.lastName = selectedFacilityText;

        SearchFilters.providerName = selectedFacilityText;
        SearchFilters.facilityName = selectedFacilityText;

        // UrgentCare sets SPECIALTY_ID to L3 in the session store. Other types remove both
        // SPECIALTY_ID and SPECIALTY_NAME, so no specialty values from earlier remain in the store
        // for this search.
        if (mProviderType.equals("UrgentCare")) {
            AppController.getInstance().getSessionStore().putValue("SPECIALTY_ID",
                    "L3");
        } else {
            AppController.getInstance().getSessionStore().removeValue("SPECIALTY_ID");
            AppController.getInstance().getSessionStore().removeValue("SPECIALTY_NAME");

        }

        // store user input in recent searches
        if (!AppUtil.isNullOrBlank(selectedFacilityText)) {
            PrefStoreProvider.getInstance().getStore()
                    .addRecentSearch(selectedFacilityText.toUpperCase(), mProviderType);
        }

        // Called only after SearchFilters and the session store have been updated for this search.
        searchRequest.populateFilterData();

        ProviderResultsFragment providerResultsFragment = new ProviderResultsFragment();
        Bundle args = new Bundle();
        args.putParcelable("PLAN_TYPE", mPlanType);
        args.putParcelable("PROVIDER_SEARCH_REQUEST", searchRequest);
        args.putString("PROVIDER_TYPE", mProviderType);

        // mPlanType may be null here when this fragment was created without arguments.
        AppUtil.pushFragment(providerResultsFragment, requireActivity().getSupportFragmentManager(), args);

    }
}
