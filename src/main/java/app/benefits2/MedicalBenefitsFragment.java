/*
 * Lists the member's medical benefit categories, read from a cache keyed by subscriber id, in a
 * refreshable list that can be sorted A-Z or Z-A. The list can also be narrowed by horizontally
 * scrolling filter chips built from a JSON string in the preference store. loadCategories fills
 * the categories field and then either re-applies the selected filter or sorts everything;
 * applyFilter and applySort both end in add, which hands the list to the adapter. sortOrder and
 * selectedFilter persist across reloads, so a pull-to-refresh keeps the chosen order and filter.
 */
package app.benefits2;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.BenefitCategory;
import com.zalderen.bsca.cem.data.model.response.BenefitFilterCategory;
import com.zalderen.bsca.cem.data.model.response.aem.CmsResponse;
import com.zalderen.bsca.cem.data.model.response.aem.FilterCategory;
import com.zalderen.bsca.cem.util.MemberPlanRules;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.DeepLinkHandler;
import com.zalderen.bsca.cem.util.ExternalLinkOpener;
import com.google.gson.Gson;

import app.adapter.BenefitFilterAdapter;
import app.adapter.MedicalBenefitsAdapter;
import app.analytics.AnalyticsTracker;
import app.analytics.props.PrefStoreProvider;
import app.logging.LoggerProvider;
import app.request.ToolbarFragment;

import tracing.ClickTracer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MedicalBenefitsFragment extends ToolbarFragment implements SwipeRefreshLayout.OnRefreshListener, BenefitFilterAdapter.FilterSelectListener {
    public static final String LOG_TAG = "g0";

    /**
     * Created in bindViews with an empty list and attached to the list view; later loads only swap
     * its categories.
     */
    private MedicalBenefitsAdapter benefitsAdapter;
    private SwipeRefreshLayout swipeRefreshLayout = null;
    private ImageButton filterButton;
    /**
     * Rebuilt each time the sort menu opens; it is kept so that a tap is ignored while it is
     * showing and so that a sort choice can dismiss it.
     */
    private PopupWindow sortPopup;
    // 0 = A-Z, 1 = Z-A
    private int sortOrder = 0;
    private LinearLayout textLayout;
    private RelativeLayout coverageTab;
    private LinearLayout filterLayout;
    private RecyclerView filterRecyclerView;
    private BenefitFilterAdapter filterAdapter;
    private LinearLayoutManager filterLayoutManager;
    /**
     * Raw list of BenefitCategory from the cache, replaced on every load. It may be a fixed-size
     * array view or the immutable empty list, so applyFilter copies it before building a result.
     */
    private List categories;
    /**
     * Null until a chip is tapped; once set, loadCategories re-applies it instead of showing every
     * category.
     */
    private BenefitFilterCategory selectedFilter;

    @Override
    public void onRefresh() {
        ClickTracer.onRefreshEnter();
        try {
            // loadCategories already pushes the new list to the adapter; the spinner is stopped
            // afterwards whether or not any data was found.
            loadCategories();
            if (this.benefitsAdapter != null) {
                this.benefitsAdapter.notifyDataSetChanged();
            }
            this.swipeRefreshLayout.setRefreshing(false);
        }
        finally {
            ClickTracer.onRefreshExit();
        }
    }

    /**
     * The null branch only matters if add runs before bindViews, because onCreateView calls
     * bindViews, which creates the adapter, before the first load.
     */
    private void add(List list) {
        if (this.benefitsAdapter == null) {
            this.benefitsAdapter = new MedicalBenefitsAdapter(requireActivity(), list);
        }
        else {
            this.benefitsAdapter.setCategories(list);
        }
        this.benefitsAdapter.notifyDataSetChanged();
    }

    private void addCategoriesFor(BenefitFilterCategory filter, List result, List coveredDescs) {
        // Each category is checked twice, independently: once against this filter's descriptions
        // and once against the descriptions that every filter covers.
        if (filter.getCategories() == null || this.categories == null) {
            return;
        }
        // Matching is exact and case-sensitive on the category description.
        final List<String> filterDescs = Arrays.asList(filter.getCategories());
        for (BenefitCategory category : (List<BenefitCategory>) this.categories) {
            if (filterDescs.contains(category.getCategoryDesc())) {
                result.add(category);
            }
            if (!coveredDescs.contains(category.getCategoryDesc())) {
                result.add(category);
            }
        }
    }

    /**
     * Keeps the cache order, and the caller sorts afterwards. A filter with no description array,
     * such as the synthetic All entry, adds nothing.
     */
    private void addMatchingCategories(BenefitFilterCategory filter, List result) {
        if (filter.getCategories() == null || this.categories == null) {
            return;
        }
        final List<String> filterDescs = Arrays.asList(filter.getCategories());
        for (BenefitCategory category : (List<BenefitCategory>) this.categories) {
            if (filterDescs.contains(category.getCategoryDesc())) {
                result.add(category);
            }
        }
    }

    /**
     * Chooses the list by filter name, compared case-insensitively with string resources. All
     * copies every category, Other benefits uses otherBenefitCategories, and any other name keeps
     * only its listed descriptions. A null filter yields an empty list. The result is a fresh
     * ArrayList, so sorting it never reorders the categories field.
     */
    private void applyFilter(BenefitFilterCategory filter) {
        final List categoryList = new ArrayList<BenefitCategory>();
        if (filter != null) {
            if (this.getString(R.string.benefit_filter_all).equalsIgnoreCase(filter.getName())) {
                categoryList.addAll(this.categories);
            }
            else if (getString(R.string.benefit_filter_other_benefits).equalsIgnoreCase(filter.getName())) {
                categoryList.addAll(this.otherBenefitCategories(filter));
            }
            else {
                this.addMatchingCategories(filter, categoryList);
            }
        }
        // sortOrder 0 means ascending, so a filtered view keeps the order the user last chose.
        this.sortCategories(categoryList, this.sortOrder == 0);
        add(categoryList);
    }

    /**
     * Sorts the adapter's current list in place and hands it back, so the active filter is kept
     * and only the order changes.
     */
    private void applySort(boolean ascending) {
        sortCategories(currentCategories(), ascending);
        add(currentCategories());
    }

    /**
     * Swapping the arguments reverses natural String order. For Dental and Vision,
     * "Dental".compareTo("Vision") is negative, so Vision sorts first.
     */
    private static int compareDescending(BenefitCategory first, BenefitCategory second) {
        return second.getCategoryDesc().compareTo(first.getCategoryDesc());
    }

    /**
     * Falls back to the immutable empty list when there is no adapter or it holds nothing;
     * sortCategories skips empty lists, so that list is never sorted.
     */
    private List currentCategories() {
        List emptyResultList = Collections.emptyList();
        if (this.benefitsAdapter != null && !this.benefitsAdapter.getCategories().isEmpty()) {
            return this.benefitsAdapter.getCategories();
        }
        return emptyResultList;
    }

    /**
     * Must run before loadCategories and the setup methods, which use the adapter, the refresh
     * layout and the views found here.
     */
    private void bindViews(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.exp_medical_benefit_list);
        this.swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        this.benefitsAdapter = new MedicalBenefitsAdapter(requireActivity(), Collections.emptyList());
        recyclerView.setAdapter(this.benefitsAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.filterButton = view.findViewById(R.id.benefit_filter_button);
        this.filterRecyclerView = view.findViewById(R.id.rv_medical_benefit_filter);
        this.swipeRefreshLayout.setOnRefreshListener(this);
        this.swipeRefreshLayout.setColorSchemeResources(new int[]{R.color.colorAccent, R.color.colorPrimary});
        coverageTab = view.findViewById(R.id.rl_benefit_coverage_tab);
        textLayout = view.findViewById(R.id.ll_text_layout);
        filterLayout = view.findViewById(R.id.ll_filter_layout);
    }

    /**
     * Builds the chip list from the cached CMS JSON: a synthetic All entry comes first, with its
     * categories left unset, then one entry for each non-null filter with a non-blank name. A
     * blank JSON string or an empty filters list gives an empty result, meaning no chips and no
     * All entry.
     */
    private List loadFilterCategories() {
        final List<BenefitFilterCategory> result = new ArrayList<>();
        String jsonString = (String) PrefStoreProvider.getInstance().getStore().get("aem_service_benefits_filter");
        if (!AppUtil.isBlank(jsonString)) {
            CmsResponse cmsResponse = new Gson().fromJson(jsonString, CmsResponse.class);
            if (cmsResponse != null && !cmsResponse.getFiltersList().isEmpty()) {
                List filtersList = cmsResponse.getFiltersList();
                BenefitFilterCategory allCategory = new BenefitFilterCategory();
                allCategory.setName(getString(R.string.benefit_filter_all));
                result.add(allCategory);
                for (int i = 0; i < filtersList.size(); ++i) {
                    if (filtersList.get(i) != null && !AppUtil.isBlank(((FilterCategory) filtersList.get(i)).getName())) {
                        BenefitFilterCategory filterCategory = new BenefitFilterCategory();
                        filterCategory.setName(((FilterCategory) filtersList.get(i)).getName());
                        // For example "Dental,Vision" becomes ["Dental", "Vision"]. Parts are not
                        // trimmed, so "Dental, Vision" yields " Vision", which matches no
                        // description exactly.
                        filterCategory.setCategories(splitCategories(((FilterCategory) filtersList.get(i)).getCategories()));
                        result.add(filterCategory);
                    }
                }
            }
        }
        return result;
    }

    // Categories of the given filter plus those that no filter covers.
    private List otherBenefitCategories(BenefitFilterCategory filter) {
        final ArrayList<BenefitCategory> result = new ArrayList<>();
        final ArrayList<String> coveredDescs = new ArrayList<>();

        // Descriptions are gathered from every chip, including the one passed in; duplicates are
        // harmless because the list is only searched. Before setupFilterList runs, the adapter is
        // null and nothing counts as covered.
        if (this.filterAdapter != null && this.filterAdapter.getCategories() != null) {
            for (BenefitFilterCategory filterCategory : (List<BenefitFilterCategory>) this.filterAdapter.getCategories()) {
                if (filterCategory.getCategories() != null) {
                    coveredDescs.addAll((Collection<? extends String>) Arrays.asList(filterCategory.getCategories()));
                }
            }
        }
        this.addCategoriesFor(filter, result, coveredDescs);
        return result;
    }

    /**
     * Null yields an empty array, so callers can always wrap the result with Arrays.asList.
     */
    private String[] splitCategories(String s) {
        if (s == null) {
            return new String[0];
        }
        return s.split(",");
    }

    private void setupFilterButton() {
        filterButton.setOnClickListener(view -> {
            ClickTracer.onClickEnter(view);
            try {
                // The filter button only opens the sort menu.
                toggleSortPopup(view);
            }
            finally {
                ClickTracer.onClickExit();
            }
        });
    }

    /**
     * Closes the menu and records the analytics event, and reports it again through AppUtil, for
     * either option. It then compares the tapped view's id with each option and re-sorts only when
     * the order actually changes; picking the active order does nothing more. Any exception is
     * logged by its message, not rethrown.
     */
    private void onSortOptionSelected(TextView azTextView, TextView zaTextView, View view) {
        try {
            sortPopup.dismiss();
            AnalyticsTracker.getInstance().trackScreenEvent("Medical benefits", "Filters", AppUtil.toTitleCaseName("SORT"), "memberportal:My Plan and Benefits: Medical");
            AppUtil.reportGlassboxEvent("google_analytics","Medical benefits","Filters",AppUtil.toTitleCaseName("SORT"));
            if (view.getId() == azTextView.getId()) {
                updateSortButtons(azTextView, zaTextView);
                if (this.sortOrder != 0) {
                    this.sortOrder = 0;
                    applySort(true);
                }
            }
            else if (view.getId() == zaTextView.getId()) {
                updateSortButtons(azTextView, zaTextView);
                if (this.sortOrder != 1) {
                    this.sortOrder = 1;
                    applySort(false);
                }
            }
        }
        catch (Exception e) {
            LoggerProvider.logger.error(LOG_TAG, e.getMessage());
        }
    }

    private void onOtherBenefitsClick(View view) {
        ClickTracer.onClickEnter(view);
        try {
            showOtherBenefitsDialog(view);
        }
        finally {
            ClickTracer.onClickExit();
        }
    }

    private void resetSortIcon() {
        filterButton.setImageResource(R.drawable.benefit_sort_icon);
    }

    /**
     * Scrolls so the tapped chip sits near the middle, shifted by a fixed 130 px. With a 1000 px
     * list and a 200 px chip, the offset is 1000/2 - 200/2 + 130 = 530.
     */
    private void scrollToFilter(View view) {
        final int childAdapterPosition = filterRecyclerView.getChildAdapterPosition(view);
        filterLayoutManager.scrollToPositionWithOffset(childAdapterPosition, filterRecyclerView.getWidth() / 2 - view.getWidth() / 2 + 130);
    }

    private void setupFilterList() {
        // Orientation 0 is RecyclerView.HORIZONTAL. The fragment is passed as the select listener,
        // so chip taps arrive in onCategorySelected.
        this.filterLayoutManager = new LinearLayoutManager(requireActivity(), 0, false);
        filterRecyclerView.setLayoutManager(filterLayoutManager);
        this.filterAdapter = new BenefitFilterAdapter(requireActivity(), this.loadFilterCategories(), this);
        filterRecyclerView.setAdapter(filterAdapter);
    }

    private void setupCoverageTab() {
        coverageTab.setOnClickListener(view -> {
            ClickTracer.onClickEnter(view);
            try {
                openBenefitsPage(view);
            }
            finally {
                ClickTracer.onClickExit();
            }
        });
    }

    private void openBenefitsPage(View view) {
        ExternalLinkOpener.getInstance().openSsoLinkWithContext(getActivity(), getContext(), "benefits", "");
    }

    private void showCoverageViews() {
        // The tab and the text keep their layout state unless one of these plan checks passes.
        if (MemberPlanRules.getInstance().isImapd() || MemberPlanRules.getInstance().isGmapd()) {
            coverageTab.setVisibility(View.VISIBLE);
            this.textLayout.setVisibility(View.VISIBLE);
        }

    }

    private void toggleSortPopup(View view) {
        // Only opens when no menu is showing, so a tap while it is open does not stack a second
        // popup.
        if (this.sortPopup == null || !this.sortPopup.isShowing()) {
            showSortPopup(view);
        }
    }

    private void showOtherBenefitsDialog(View view) {
        // Shown on the activity's fragment manager under the tag "other benefits".
        new BenefitEvidenceDialog().show(requireActivity().getSupportFragmentManager(), "other benefits");
    }

    private void setupHeader() {
        // Only when other benefits are enabled does the toolbar get its third flag set and a
        // more-button listener that opens the evidence dialog.
        if (MemberPlanRules.getInstance().isOtherBenefitsEnabled()) {
            showToolbar(getString(R.string.medical_benefits), true, true, false, false);
            this.setMoreClickListener(v -> onOtherBenefitsClick(v));
        } else {
            showToolbar(getString(R.string.medical_benefits), true, false, false, false);
        }
    }

    private void showSortPopup(View view) {
        try {
            Context context = view.getContext();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated against filterLayout only for its layout params; false keeps the view out
            // of that layout, because the popup holds it.
            View inflate = inflater.inflate(R.layout.medical_benefits_sort_popup, this.filterLayout, false);

            this.sortPopup = new PopupWindow(requireActivity());
            this.sortPopup.setContentView(inflate);
            // -2 is WRAP_CONTENT, used for both width and height.
            this.sortPopup.setWidth(-2);
            this.sortPopup.setHeight(-2);
            this.sortPopup.setFocusable(true);
            this.sortPopup.setBackgroundDrawable(null);

            TextView textSortAZ = inflate.findViewById(R.id.tv_sort_az);
            TextView textSortZA = inflate.findViewById(R.id.tv_sort_za);

            textSortAZ.setContentDescription(requireActivity().getString(R.string.talkback_az));
            textSortZA.setContentDescription(requireActivity().getString(R.string.talkback_za));

            // Highlights the option that matches the current sortOrder before the menu appears.
            updateSortButtons(textSortAZ, textSortZA);

            final View.OnClickListener onClickListener = v -> {
                ClickTracer.onClickEnter(v);
                try {
                    onSortOptionSelected(textSortAZ, textSortZA, v);
                }
                finally {
                    ClickTracer.onClickExit();
                }
            };

            // However the menu closes, the button goes back to the unselected icon that is swapped
            // out below.
            this.sortPopup.setOnDismissListener(() -> {
                resetSortIcon();
            });

            textSortAZ.setOnClickListener(onClickListener);
            textSortZA.setOnClickListener(onClickListener);

            this.filterButton.setImageResource(R.drawable.benefit_sort_icon_selected);
            // Offsets are in pixels: 12 to the left of and 20 up from the button's lower start
            // corner.
            this.sortPopup.showAsDropDown(view, -12, -20, Gravity.START);
        }
        catch (Exception e) {
            LoggerProvider.logger.error(LOG_TAG, e.getMessage());
        }
    }

    private void showFilterLayout() {
        if (AppUtil.isMedicalBenefitFilterEnabled()) {
            this.filterLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Sorts in place by description. Null or empty lists are left alone, which also keeps the
     * immutable empty list from being touched. Ascending uses natural String order, which is
     * case-sensitive.
     */
    private void sortCategories(final List list, final boolean ascending) {
        if (list != null && !list.isEmpty()) {
            if (ascending) {
                list.sort(Comparator.comparing(BenefitCategory::getCategoryDesc));
            }
            else {
                list.sort((Comparator<BenefitCategory>) (aCategory, bCategory) -> {
                    return compareDescending(aCategory, bCategory);
                });
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // Views must be bound before loading, because add writes to the adapter. setupFilterList
        // runs last, so the first load sees no chips, but at that point there is no selected
        // filter either.
        final View inflate = layoutInflater.inflate(R.layout.fragment_medical_rewrite, viewGroup, false);
        this.setupHeader();
        bindViews(inflate);
        setupFilterButton();
        loadCategories();
        setupCoverageTab();
        showCoverageViews();
        showFilterLayout();
        this.setupFilterList();
        DeepLinkHandler.getInstance().trackBranchEvent("Android Screen View Count: My Plan > My Medical Coverage");
        return inflate;
    }

    @Override
    public void onCategorySelected(BenefitFilterCategory filter, View view) {
        // Stored so that a later refresh re-applies this filter.
        this.selectedFilter = filter;
        applyFilter(filter);
        scrollToFilter(view);
    }

    /**
     * Reads the cached categories under a key made of a fixed prefix plus the subscriber id. A
     * blank id skips the cache and leaves an empty list.
     */
    public void loadCategories() {
        Object data = null;
        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            data = CacheManager.getInstance().get("benefits_summary_categories" + MemberInfo.getInstance().getSubscriberIdentifier());
        }

        this.categories = Collections.emptyList();
        if (data != null) {
            // The cache may hold a BenefitCategory array or a collection. From a collection only
            // BenefitCategory elements are kept, and any other type leaves the list empty.
            if (data.getClass().isArray()) {
                this.categories = Arrays.asList((BenefitCategory[]) data);
            }
            else if (data instanceof Collection) {
                ArrayList list = new ArrayList((Collection) data);
                ArrayList benefitCategories = new ArrayList();
                for (Object o : list) {
                    if (o instanceof BenefitCategory) {
                        benefitCategories.add((BenefitCategory) o);
                    }
                }
                this.categories = benefitCategories;
            }
        }

        if (this.selectedFilter != null) {
            applyFilter(selectedFilter);
        }
        else {
            // Sorting here reorders the categories field itself, so a later All filter starts from
            // the sorted order.
            sortCategories(this.categories, this.sortOrder == 0);
            add(this.categories);
        }
    }

    /**
     * Resets the A-Z option to plain colors, then fills whichever option matches sortOrder; values
     * other than 0 and 1 highlight nothing.
     */
    private void updateSortButtons(final TextView azTextView, final TextView zaTextView) {
        azTextView.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.color_white));
        azTextView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_blue_text_vision_claims));
        azTextView.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.color_white));
        azTextView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_blue_text_vision_claims));
        switch (this.sortOrder) {
            case 0: {
                azTextView.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.color_blue_text_vision_claims));
                azTextView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.textWhite));
                break;
            }
            case 1: {
                zaTextView.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.color_blue_text_vision_claims));
                zaTextView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.textWhite));
                break;
            }
        }
    }
}
