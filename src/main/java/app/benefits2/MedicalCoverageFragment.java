/*
 * Shows medical benefit categories in a swipe-refreshable list filled from a cached list keyed by
 * subscriber identifier. onCreateView sets the toolbar, binds views, loads the list, wires the
 * coverage tab and records a screen-view event. bindViews must come before the loading and wiring
 * steps because it assigns the adapter and coverage tab they use. Toolbar more clicks open a
 * dialog and coverage tab clicks open a single sign-on benefits link, both through static handlers
 * wrapped in ClickTracer calls.
 */
package app.benefits2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.util.MemberPlanRules;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.DeepLinkHandler;
import com.zalderen.bsca.cem.util.ExternalLinkOpener;

import java.util.ArrayList;
import java.util.List;

import app.adapter.BenefitAdapter;
import app.request.ToolbarFragment;
import tracing.ClickTracer;

public class MedicalCoverageFragment extends ToolbarFragment {
    private SwipeRefreshLayout refreshLayout;
    private BenefitAdapter adapter;

    private LinearLayout textLayout;
    /**
     * Stays at its layout-defined visibility unless showCoverageTab finds an isImapd or isGmapd
     * plan; textLayout follows the same rule.
     */
    private RelativeLayout coverageTab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_medical_index_types, container, false);
        configureToolbar();
        bindViews(inflate);
        loadBenefitsSummary();
        setupClickListeners();
        showCoverageTab();
        DeepLinkHandler.getInstance().trackBranchEvent("Android Screen View Count: My Plan > My Medical Coverage");
        return inflate;
    }

    @Override
    public void onDestroy() {
        handleBackArrow("Medical benefits");
        super.onDestroy();
    }

    private void openBenefitsPage(View view) {
        // Opens the benefits single sign-on destination with an empty final argument, passing both
        // the activity and the context of this fragment.
        ExternalLinkOpener.getInstance().openSsoLinkWithContext(getActivity(), getContext(), "benefits", "");
    }

    private void showCoverageTab() {
        if (MemberPlanRules.getInstance().isImapd() || MemberPlanRules.getInstance().isGmapd()) {
            coverageTab.setVisibility(View.VISIBLE);
            textLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setupClickListeners() {
        coverageTab.setOnClickListener(view -> onCoverageTabClick(this, view));
    }

    // Click handlers are wrapped in tracer enter/exit calls.
    private static void onCoverageTabClick(MedicalCoverageFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        // The finally block keeps each onClickEnter paired with onClickExit even when the handler
        // throws.
        try {
            fragment.openBenefitsPage(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * Reached only from the toolbar more button, which configureToolbar installs for
     * isImapdOrGmapd plans.
     */
    private static void onMoreClick(MedicalCoverageFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.showOtherBenefitsDialog(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private void showOtherBenefitsDialog(View view) {
        BenefitEvidenceDialog benefitEvidenceDialog = new BenefitEvidenceDialog();
        benefitEvidenceDialog.show(requireActivity().getSupportFragmentManager(), "other benefits");
    }

    private void configureToolbar() {
        // The two branches differ in the third showToolbar flag, and only this one installs the
        // more button's listener and icon.
        if (MemberPlanRules.getInstance().isImapdOrGmapd()) {
            showToolbar(getString(R.string.medical_benefits), true, true, false, false);
            setMoreClickListener(view -> onMoreClick(this, view));
            setMoreIcon(ContextCompat.getDrawable(requireActivity(),R.drawable.ic_new_dashboard_triple_dot));
        } else {
            showToolbar(getString(R.string.medical_benefits), true, false, false, false);
        }
    }

    private void bindViews(View view) {
        RecyclerView medicalRecyclerView = view.findViewById(R.id.exp_medical_benefit_list);
        refreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        adapter = new BenefitAdapter(requireActivity(), new ArrayList<>());
        medicalRecyclerView.setAdapter(adapter);
        medicalRecyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        refreshLayout.setOnRefreshListener(this::reloadBenefits);
        refreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary);
        coverageTab = view.findViewById(R.id.rl_benefit_coverage_tab);
        textLayout = view.findViewById(R.id.ll_text_layout);
    }

    // Restores the general benefits toolbar before the base class handles this callback.
    @Override
    public void onRefresh() {
        showToolbar(getString(R.string.benefits), false, false, false, false);
        super.onRefresh();
    }

    // Swipe-to-refresh (onRefresh is the back-press hook of ToolbarFragment).
    private void reloadBenefits() {
        ClickTracer.onRefreshEnter();
        try {
            loadBenefitsSummary();
            adapter.notifyDataSetChanged();
            // Clears the refresh spinner; the reload above is synchronous, so it can stop as soon
            // as the cache has been reread.
            refreshLayout.setRefreshing(false);
        } finally {
            ClickTracer.onRefreshExit();
        }
    }

    public void loadBenefitsSummary() {
        // Raw List because the cache returns an untyped value; the cast is unchecked, so element
        // types rest on whatever was stored under the key.
        List benefitInfoCategories = null;
        // Skips the lookup when AppUtil.isNullOrEmpty reports the identifier missing; otherwise
        // the key is the prefix plus the identifier, e.g. id 12345 gives
        // benefits_summary_categories12345.
        if (!AppUtil.isNullOrEmpty(MemberInfo.getInstance().getSubscriberIdentifier())) {
            benefitInfoCategories = (List) CacheManager.getInstance().get("benefits_summary_categories".concat(MemberInfo.getInstance().getSubscriberIdentifier()));
        }

        if (benefitInfoCategories == null) {
            // A cache miss or missing identifier yields an empty list, so the adapter shows no
            // rows instead of receiving null.
            benefitInfoCategories = new ArrayList<>();
        }

        // As a public method this may run before bindViews, in which case it builds the adapter
        // from the list; afterwards it updates the existing adapter's items.
        if(adapter == null) {
            adapter = new BenefitAdapter(requireActivity(), benefitInfoCategories);
        } else {
            adapter.updateItems(benefitInfoCategories);
        }
        adapter.notifyDataSetChanged();
    }

}
