/*
 * Shows a searchable list of provider specialties for one provider type, which the user can pick
 * from, with a search field that filters by display name. On view creation it reads the plan type
 * and provider type from the arguments and sets up the title, views and search field. It then asks
 * SpecialtyPresenter for data, and the presenter hands back grouped lists through the setters and
 * calls refreshList. Each refreshList builds a new adapter. Every rebuild first takes the current
 * adapter's selection and passes it into the new adapter. A blank query shows the grouped list and
 * a non-blank query shows a flat filtered list, while focus and query decide whether the search
 * field shows a search or a back icon.
 */
package app.velroza;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.data.model.response.SpecialtyDisplay;
import com.zalderen.bsca.cem.data.model.response.plansmetadata.PlanType;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.SearchResultTitles;
import com.soltefen.mobile.GlassboxDisplayable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.request.ToolbarFragment;

import app.adapter.SpecialtySelectionAdapter;

import tracing.ClickTracer;

/**
 * Registered as the SearchView's query listener in bindViews, so onQueryTextChange and
 * onQueryTextSubmit receive every edit and every keyboard submit.
 */
public class SpecialtyListFragment extends ToolbarFragment implements SearchView.OnQueryTextListener, GlassboxDisplayable {

    private SpecialtyPresenter presenter;
    public CustomFontButton actionButton;
    private CardView searchCard;
    private SearchView searchView;
    private ImageButton backButton;
    private View dividerLine;
    private TextView infoMessage;
    /**
     * True while the search text field has focus; together with query it decides which icon the
     * search field shows.
     */
    private boolean searchFocused;
    private String query;
    private TextView noResultsMessage;

    /**
     * groupNames, specialties and groupOffsets hold the grouped data the presenter publishes, and
     * they are restored whenever the search is cleared.
     */
    private List groupNames = new ArrayList();
    private List specialties = new ArrayList();
    /**
     * The pool that filterSpecialties searches, set from the presenter's getDisplaySpecialties, so
     * it can hold fewer entries than specialties.
     */
    private List allSpecialties = new ArrayList();
    /**
     * Each entry is the list position of a group header, counting both the items and the headers
     * that come before it.
     */
    private List groupOffsets = new ArrayList();
    /**
     * The last selection read from the adapter before a rebuild, reused on resume.
     */
    private Set selectedSet = new HashSet();
    private RecyclerView specialtyList;
    private SpecialtySelectionAdapter adapter;

    private String providerType;
    /**
     * Read from the session store key "SEARCH_FILTER_SRC"; "Y", in any case, switches the screen
     * into select mode (button label and title).
     */
    private String selectMode;
    private PlanType planType;

    /**
     * Sends the plan's network identifier only when it is non-blank; otherwise passes null and
     * leaves the choice of networks to the presenter.
     */
    private void requestSpecialties() {
        if (this.planType == null || AppUtil.isBlank(this.planType.getProviderNetworkIdentifier())) {
            presenter.loadSpecialties(null);
        } else {
            presenter.loadSpecialties(this.planType.getProviderNetworkIdentifier());
        }
    }

    /**
     * Case-insensitive substring match on the display name, returning a new list and skipping null
     * entries and null names; for example "card" keeps "Cardiology" and "Pediatric Cardiology".
     * Callers pass only non-blank queries, since toLowerCase needs a non-null query.
     */
    private List filterSpecialties(List list, String query) {
        String lowerCase = query.toLowerCase();
        List arrayList = new ArrayList();
        for (SpecialtyDisplay specialty : (List<SpecialtyDisplay>) list) {
            if (specialty != null && specialty.getSpecialtyDisplayName() != null && specialty.getSpecialtyDisplayName().toLowerCase().contains(lowerCase)) {
                arrayList.add(specialty);
            }
        }
        return arrayList;
    }

    /**
     * Shows the back arrow while the field is focused or holds text; otherwise it shows the search
     * icon and hides the no-results divider and message. The content description is what
     * accessibility services read.
     */
    private void updateSearchIcon(String query) {
        if (searchFocused || !AppUtil.isNullOrBlank(query)) {
            backButton.setImageResource(R.drawable.icon_blue_android_arrow_back);
            backButton.setContentDescription("Back");
        } else {
            backButton.setImageResource(R.drawable.icon_blk_search);
            backButton.setContentDescription("Search");
            dividerLine.setVisibility(View.GONE);
            infoMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after selectMode is set, because the action button's label depends on it.
     */
    private void bindViews(View view) {
        searchCard = view.findViewById(R.id.cardView_search_input);
        searchView = view.findViewById(R.id.searchView_search_input);
        backButton = view.findViewById(R.id.imageButton_search_input_search_back_button);
        dividerLine = view.findViewById(R.id.view_search_input_divider_line);
        infoMessage = view.findViewById(R.id.textView_search_input_info_message);
        noResultsMessage = view.findViewById(R.id.textView_no_results_info_message);
        actionButton = view.findViewById(R.id.button_speciality_search);
        if ("Y".equalsIgnoreCase(selectMode)) {
            actionButton.setText(getString(R.string.select).toUpperCase());
        } else {
            actionButton.setText(getString(R.string.search));
        }
        specialtyList = view.findViewById(R.id.recyclerView_speciality_list);
        specialtyList.setLayoutManager(new LinearLayoutManager(getContext()));
        specialtyList.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            }

            // Any touch on the list clears search focus, which runs the focus listener and updates
            // the icon; returning false lets the list handle the touch as usual.
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                searchView.clearFocus();
                return false;
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
        // Clears the flag that onResume checks, so a refresh on resume happens only if the flag is
        // set again after this view was built.
        AppController.getInstance().getSessionStore().remove("FROM_SEARCH_RESULTS");
        searchView.setOnQueryTextListener(this);
    }

    /**
     * Only these two types get group headers, because the result is passed as the adapter's header
     * flag.
     */
    private boolean isDoctorType() {
        return "Doctor".equalsIgnoreCase(providerType) || "PrimaryCarePhysician".equalsIgnoreCase(providerType);
    }

    private boolean isBehavioralType() {
        return "MentalHealth".equalsIgnoreCase(providerType) || "AlternateMedicine".equalsIgnoreCase(providerType);
    }

    /**
     * Runs only while the search is active: it collapses the SearchView, drops focus and rebuilds
     * the full grouped list with the current selection.
     */
    private void resetSearch(View view) {
        if (searchFocused || !AppUtil.isNullOrBlank(query)) {
            backButton.setImageResource(R.drawable.icon_blk_search);
            searchView.setIconified(true);
            searchView.clearFocus();
            SpecialtySelectionAdapter specialtySelectionAdapter = adapter;
            if (specialtySelectionAdapter != null) {
                selectedSet = specialtySelectionAdapter.getSelectedSpecialties();
            }
            refreshList(specialties, groupNames, groupOffsets, selectedSet);
        }
    }

    private void onSearchFocusChanged(View view, boolean hasFocus) {
        searchFocused = hasFocus;
        updateSearchIcon(query);
    }

    /**
     * The focus listener goes on the inner text field, found by the AppCompat id, because that
     * view, not the SearchView, is the one that receives focus.
     */
    private void setupSearchView() {
        applyQueryHint();
        ((SearchView.SearchAutoComplete) searchView.findViewById(androidx.appcompat.R.id.search_src_text)).setOnFocusChangeListener((view, hasFocus) -> onSearchFocusChanged(view, hasFocus));
    }

    /**
     * A null provider type leaves the hint unset; any type not listed, "Doctor" included, gets the
     * doctor hint. Matching is case-sensitive.
     */
    private void applyQueryHint() {
        if (providerType != null) {
            switch (providerType) {
                case "PrimaryCarePhysician":
                    searchView.setQueryHint(getString(R.string.fap_search_pcp_specialty_hint));
                    break;
                case "Dentist":
                    searchView.setQueryHint(getString(R.string.fap_search_dentist_specialty_hint));
                    break;
                case "Vision":
                    searchView.setQueryHint(getString(R.string.fap_search_vision_specialty_hint));
                    break;
                case "MentalHealth":
                    searchView.setQueryHint(getString(R.string.fap_search_mental_health_specialty_hint));
                    break;
                case "AlternateMedicine":
                    searchView.setQueryHint(getString(R.string.fap_search_alternative_medicine_specialty_hint));
                    break;
                case "EquipmentAndSupplies":
                    searchView.setQueryHint(getString(R.string.fap_search_equipment_type_hint));
                    break;
                case "Facility":
                    searchView.setQueryHint(getString(R.string.fap_search_facility_type_hint));
                    break;
                default:
                    searchView.setQueryHint(getString(R.string.fap_search_doctor_specialty_hint));
                    break;
            }
        }
    }

    /**
     * In select mode the title is replaced and the toolbar's back icon becomes the down arrow.
     */
    private void setupTitle() {
        String screenTitle = getString(R.string.search_provider, SearchResultTitles.getProviderLabel(providerType, true));
        if ("Y".equalsIgnoreCase(selectMode)) {
            screenTitle = getString(R.string.select_speciality);
            setBackIconRotated(ContextCompat.getDrawable(requireActivity(), R.drawable.down_arrow));
        }
        showToolbar(screenTitle, true, false, false, false);
    }

    /**
     * Used only for Vision. When the plan's network identifier equals the listed value, ignoring
     * case, the adapter gets the non-MES list; otherwise it gets the MES list. The behavioral flag
     * is always false.
     */
    private void createAdapter(List mesSpecialties, List otherSpecialties, List groupNames, List groupOffsets, Set set, boolean showGroupHeaders) {
        if (planType != null && !AppUtil.isBlank(planType.getProviderNetworkIdentifier()) && planType.getProviderNetworkIdentifier().equalsIgnoreCase("V00000000001")) {
            adapter = new SpecialtySelectionAdapter(this, otherSpecialties, groupNames, groupOffsets, set, showGroupHeaders, false, planType);
        } else {
            adapter = new SpecialtySelectionAdapter(this, mesSpecialties, groupNames, groupOffsets, set, showGroupHeaders, false, planType);
        }
    }

    /**
     * Replaces the whole screen with the message, rendered as HTML; the presenter calls this when
     * loading fails.
     */
    public void showNoResults(String message) {
        searchCard.setVisibility(View.GONE);
        specialtyList.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);
        noResultsMessage.setVisibility(View.VISIBLE);
        noResultsMessage.setText(AppUtil.fromHtml(message));
    }

    /**
     * A new adapter is created on every call rather than updated, which is why callers pass the
     * selection to keep.
     */
    public void refreshList(List specialties, List groups, List offsets, Set set) {
        SpecialtySelectionAdapter specialtySelectionAdapter;

        boolean isDoctor = isDoctorType();
        boolean isBehavioral = isBehavioralType();
        // Vision entries with a blank code are dropped, and the rest are split by whether the code
        // contains "MES"; for example "MES01" goes to the MES list and "EYE02" to the other list.
        if ("Vision".equalsIgnoreCase(providerType)) {
            List mesSpecialties = new ArrayList();
            List otherSpecialties = new ArrayList();

            for (Object t : specialties) {
                if (t != null && !AppUtil.isBlank(((SpecialtyDisplay) t).getSpecialtyCode())) {
                    if (((SpecialtyDisplay) t).getSpecialtyCode().contains("MES")) {
                        mesSpecialties.add((SpecialtyDisplay) t);
                    } else {
                        otherSpecialties.add((SpecialtyDisplay) t);
                    }
                }
            }
            createAdapter(mesSpecialties, otherSpecialties, groups, offsets, set, isDoctor);
        } else {
            specialtySelectionAdapter = new SpecialtySelectionAdapter(this, specialties, groups, offsets, set, isDoctor, isBehavioral, planType);
            adapter = specialtySelectionAdapter;
        }
        specialtyList.setAdapter(adapter);

    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The order below matters. Arguments come first because the title, hint and presenter
        // cache key depend on providerType. Views are bound before the search and back-button
        // setup that use them. The data request comes last, because a cache hit calls refreshList
        // at once and needs specialtyList.
        View inflate = layoutInflater.inflate(R.layout.fragment_search_by_provider_type, viewGroup, false);
        if (getArguments() != null) {
            // Above S_V2 the type-checked getParcelable overload is used; older versions use the
            // untyped one.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                planType = getArguments().getParcelable("PLAN_TYPE", PlanType.class);
            } else {
                planType = getArguments().getParcelable("PLAN_TYPE");
            }
            // Falls back to "Doctor" when the key is missing; with no arguments at all,
            // providerType stays null.
            providerType =getArguments().getString("PROVIDER_TYPE", "Doctor");
        }
        presenter = new SpecialtyPresenter(this);
        selectMode = AppController.getInstance().getSessionStore().get("SEARCH_FILTER_SRC");
        setupTitle();
        bindViews(inflate);
        setupSearchView();
        setupBackButton();
        requestSpecialties();
        return inflate;
    }

    /**
     * There are three outcomes. A blank query restores the grouped list. A query with no match
     * shows the message but still lists everything grouped. A query with matches shows a flat
     * list, and the empty group and offset lists mean no headers. For example "xyz" with no match
     * shows "No results containing xyz." above the full list.
     */
    @Override
    public boolean onQueryTextChange(String query) {
        this.query = query;
        updateSearchIcon(query);
        if (AppUtil.isNullOrBlank(query)) {
            dividerLine.setVisibility(View.GONE);
            infoMessage.setVisibility(View.GONE);
            SpecialtySelectionAdapter specialtySelectionAdapter = adapter;
            if (specialtySelectionAdapter != null) {
                selectedSet = specialtySelectionAdapter.getSelectedSpecialties();
            }
            refreshList(specialties, groupNames, groupOffsets, selectedSet);
        } else {
            List filterSpecialties = filterSpecialties(allSpecialties, query);
            if (filterSpecialties.isEmpty()) {
                dividerLine.setVisibility(View.VISIBLE);
                infoMessage.setVisibility(View.VISIBLE);
                // The query is HTML-encoded so characters such as "<" show as typed instead of
                // being parsed by fromHtml.
                infoMessage.setText(AppUtil.fromHtml("No results containing <b>" + TextUtils.htmlEncode(query) + ".</b><br>Please try again."));
                SpecialtySelectionAdapter specialtySelectionAdapter2 = adapter;
                if (specialtySelectionAdapter2 != null) {
                    selectedSet = specialtySelectionAdapter2.getSelectedSpecialties();
                }
                refreshList(specialties, groupNames, groupOffsets, selectedSet);
                return true;
            }
            dividerLine.setVisibility(View.GONE);
            infoMessage.setVisibility(View.GONE);
            SpecialtySelectionAdapter specialtySelectionAdapter3 = adapter;
            if (specialtySelectionAdapter3 != null) {
                selectedSet = specialtySelectionAdapter3.getSelectedSpecialties();
            }
            refreshList(filterSpecialties, new ArrayList(), new ArrayList(), selectedSet);
            return true;
        }
        return true;
    }

    /**
     * A keyboard submit applies the adapter's selection instead of searching; returning true in
     * both branches tells SearchView the event was handled.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        SpecialtySelectionAdapter specialtySelectionAdapter = adapter;
        if (specialtySelectionAdapter != null) {
            specialtySelectionAdapter.applySelection();
            return true;
        }
        return true;
    }

    /**
     * When returning from results with the flag exactly "Y", the list is rebuilt with the last
     * saved selection.
     */
    @Override
    public void onResume() {
        super.onResume();
        if ("Y".equals(AppController.getInstance().getSessionStore().get("FROM_SEARCH_RESULTS"))) {
            refreshList(specialties, groupNames, groupOffsets, selectedSet);
        }
    }

    private void setupBackButton() {
        // The finally block makes sure the tracer's exit call runs even if resetSearch throws.
        backButton.setOnClickListener(view -> {
            ClickTracer.onClickEnter(view);
            try {
                resetSearch(view);
            } finally {
                ClickTracer.onClickExit();
            }
        });
    }

    public List getAllSpecialties() {
        return allSpecialties;
    }

    /**
     * The setters keep the given list reference; the presenter calls them just before refreshList.
     */
    public void setAllSpecialties(List list) {
        this.allSpecialties = list;
    }

    public void setGroupOffsets(List list) {
        this.groupOffsets = list;
    }

    public void setSpecialties(List list) {
        this.specialties = list;
    }

    public void setGroupNames(List list) {
        this.groupNames = list;
    }

    @Override
    public String displayName() {
        return "FAD provider speciality list";
    }

    /**
     * Returns an empty string for a null type, so the presenter's switch and its string
     * comparisons never receive null.
     */
    public String getProviderType() {
        return providerType == null ? "" : providerType;
    }
}
