package app.myplan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.AccumulationBenefitLimit;
import com.zalderen.bsca.cem.data.model.response.BenefitAccumulation;
import com.zalderen.bsca.cem.data.model.response.BenefitsAccumulationResponse;
import com.zalderen.bsca.cem.data.model.response.HEQBalances;
import com.zalderen.bsca.cem.data.model.response.HEQBalancesResponse;
import com.zalderen.bsca.cem.data.model.response.ReimbursementAccountInfo;
import com.zalderen.bsca.cem.data.model.response.SavingsAccountInfo;
import com.zalderen.bsca.cem.data.model.response.aem.AccumNotes;
import com.zalderen.bsca.cem.data.model.response.aem.CmsResponse;
import com.zalderen.bsca.cem.data.model.response.benefitcopay.AIPBenefitCopay;
import com.zalderen.bsca.cem.data.model.response.benefitcopay.AIPBenefitCopayResponse;
import com.zalderen.bsca.cem.data.model.response.benefitcopay.AIPBenefitProductCopay;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.ExternalLinkOpener;
import com.zalderen.bsca.cem.util.MemberPlanRules;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.adapter.BenefitCategoryAdapter;
import app.adapter.BenefitCopayAdapter;
import app.adapter.MyPlanMembersAdapter;
import app.analytics.AnalyticsTracker;
import app.analytics.props.PrefStoreProvider;
import app.benefit.MyPlanDataCardAdapter;
import app.benefits2.MedicalBenefitsFragment;
import app.benefits2.MedicalCoverageFragment;
import app.config.ApiUrls;
import app.dialog2.DialogManager;
import app.request.ToolbarFragment;
import app.seldenex.SeldeNexBalanceHandler;
import app.ui.notice.IdCardTabPage;

/**
 * Medical tab of the benefits screen: the plan name, the deductible and out-of-pocket cards, the
 * entry to the medical benefits list, the common copayments, the Healthy Savings (HEQ) balances
 * with the link to the Solutran site, the general benefit pages (custom benefits, exclusions,
 * maximums) and the plan members.
 */
public class MyPlanMedicalFragment extends ToolbarFragment implements IdCardTabPage {

    private View rootView;

    /** SeldeNexBalanceHandler reports each outcome of its fetch with this broadcast. */
    private final BroadcastReceiver heqReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showHealthySavingsBalances();
        }
    };

    /**
     * Limits of the cached accumulations of the subscriber that have a card (the medical
     * deductible, out-of-pocket and first-dollar limits MyPlanDataCardAdapter titles; another
     * product's, such as the pharmacy deductible, has none), in the order the service gave them.
     */
    private List<AccumulationBenefitLimit> loadBenefitLimits() {
        List<AccumulationBenefitLimit> limits = new ArrayList<>();
        BenefitsAccumulationResponse response = null;
        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            response = (BenefitsAccumulationResponse) CacheManager.getInstance().get("benefitsaccumulations_response" + MemberInfo.getInstance().getSubscriberIdentifier());
        }
        if (response == null || response.getResponseBody() == null || response.getResponseBody().getPlanMember() == null
                || response.getResponseBody().getPlanMember().getBenefitAccumulations() == null
                || response.getResponseBody().getPlanMember().getBenefitAccumulations().getBenefitAccumulation() == null) {
            return limits;
        }
        for (BenefitAccumulation accumulation : response.getResponseBody().getPlanMember().getBenefitAccumulations().getBenefitAccumulation()) {
            if (accumulation != null && accumulation.getBenefitLimits() != null && accumulation.getBenefitLimits().getBenefitLimit() != null) {
                for (AccumulationBenefitLimit limit : accumulation.getBenefitLimits().getBenefitLimit()) {
                    if (limit != null && Arrays.asList("MEDICAL", "OOP", "FIRSTDOLLAR").contains(String.valueOf(limit.getBenefitType()).toUpperCase(Locale.ROOT))) {
                        limits.add(limit);
                    }
                }
            }
        }
        return limits;
    }

    /**
     * The info notes of the cards come from the CMS accumulator notes, by accumulator type.
     */
    private void loadNotes(StringBuilder medicalNotes, StringBuilder oopNotes, StringBuilder firstDollarNotes) {
        String notes = (String) PrefStoreProvider.getInstance().getStore().get("aem_service_accumulator_notes");
        if (AppUtil.isBlank(notes)) {
            return;
        }
        CmsResponse cmsResponse = new Gson().fromJson(notes, CmsResponse.class);
        if (cmsResponse == null || cmsResponse.getAccumNotesList() == null) {
            return;
        }
        for (AccumNotes note : cmsResponse.getAccumNotesList()) {
            if (note == null || AppUtil.isBlank(note.getMessage())) {
                continue;
            }
            if ("MEDICAL".equalsIgnoreCase(note.getAccumulatorType())) {
                medicalNotes.append(note.getMessage());
            } else if ("OOP".equalsIgnoreCase(note.getAccumulatorType())) {
                oopNotes.append(note.getMessage());
            } else if ("FIRSTDOLLAR".equalsIgnoreCase(note.getAccumulatorType())) {
                firstDollarNotes.append(note.getMessage());
            }
        }
    }

    private List<AIPBenefitCopay> loadCopays() {
        List<AIPBenefitCopay> copays = new ArrayList<>();
        AIPBenefitCopayResponse response = null;
        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            response = (AIPBenefitCopayResponse) CacheManager.getInstance().get("benefitscopay_response" + MemberInfo.getInstance().getSubscriberIdentifier());
        }
        if (response == null || response.getResponseBody() == null || response.getResponseBody().getProductCopays() == null
                || response.getResponseBody().getProductCopays().getAipBenefitProductCopay() == null) {
            return copays;
        }
        for (AIPBenefitProductCopay productCopay : response.getResponseBody().getProductCopays().getAipBenefitProductCopay()) {
            if (productCopay != null && productCopay.getAipBenefitCopays() != null && productCopay.getAipBenefitCopays().getAipBenefitCopay() != null) {
                for (AIPBenefitCopay copay : productCopay.getAipBenefitCopays().getAipBenefitCopay()) {
                    if (copay != null) {
                        copays.add(copay);
                    }
                }
            }
        }
        return copays;
    }

    /**
     * The member's savings and reimbursement accounts with their available balances, from the
     * balances that SeldeNexBalanceHandler cached for the subscriber (only a successful reply is
     * cached).
     */
    private void showHealthySavingsBalances() {
        if (rootView == null) {
            return;
        }
        HEQBalancesResponse response = (HEQBalancesResponse) CacheManager.getInstance().get("heq_response" + MemberInfo.getInstance().getSubscriberIdentifier());
        HEQBalances balances = response == null || response.getResponseBody() == null ? null : response.getResponseBody().getHeqBalances();
        if (balances == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        if (balances.getSavingsAccountInfo() != null) {
            for (SavingsAccountInfo account : balances.getSavingsAccountInfo()) {
                text.append(account.getDescription()).append(": ").append(AppUtil.formatCurrency(account.getAvailableBalance())).append('\n');
            }
        }
        if (balances.getReimbursementAccountInfo() != null) {
            for (ReimbursementAccountInfo account : balances.getReimbursementAccountInfo()) {
                text.append(account.getDescription()).append(": ").append(AppUtil.formatCurrency(String.valueOf(account.getAvailableBalance()))).append('\n');
            }
        }
        ((CustomFontTextView) rootView.findViewById(R.id.my_plan_medical_healthy_savings_balances)).setText(text.toString().trim());
    }

    /**
     * The Healthy Savings site, signed in through its Ping start-SSO address (the Solutran ACS is
     * the target).
     */
    private void openHealthySavings() {
        AnalyticsTracker.getInstance().trackScreenEvent("My Plan and Benefits", "Medical", "Healthy Savings", "myhealthplan: My Plan and Benefits: Medical");
        ExternalLinkOpener.getInstance().requestHealthSparqSso(requireActivity(), ApiUrls.getSolutranPingUrl(), ApiUrls.getSolutranAcsUrl(),
                DialogManager.getInstance().showLoadingOverlay(getContext()));
    }

    private void bindViews() {
        CustomFontTextView planName = rootView.findViewById(R.id.my_plan_medical_plan_name);
        planName.setText(MemberInfo.getInstance().getConsumerPlanName());

        List<AccumulationBenefitLimit> limits = loadBenefitLimits();
        ViewPager cardPager = rootView.findViewById(R.id.my_plan_medical_data_card_pager);
        if (limits.isEmpty()) {
            cardPager.setVisibility(View.GONE);
        } else {
            StringBuilder medicalNotes = new StringBuilder();
            StringBuilder oopNotes = new StringBuilder();
            StringBuilder firstDollarNotes = new StringBuilder();
            loadNotes(medicalNotes, oopNotes, firstDollarNotes);
            cardPager.setAdapter(new MyPlanDataCardAdapter(limits, requireActivity(), medicalNotes, oopNotes, firstDollarNotes));
        }

        rootView.findViewById(R.id.my_plan_medical_benefits_layout).setOnClickListener(v -> openMedicalBenefits());

        List<AIPBenefitCopay> copays = loadCopays();
        RecyclerView copayRecycler = rootView.findViewById(R.id.my_plan_medical_copays_recycler);
        if (copays.isEmpty()) {
            rootView.findViewById(R.id.my_plan_medical_copays_layout).setVisibility(View.GONE);
        } else {
            copayRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            copayRecycler.setAdapter(new BenefitCopayAdapter(requireActivity(), copays, null, null, null, null, null));
        }

        if (MemberInfo.getInstance().isHEQ()) {
            rootView.findViewById(R.id.my_plan_medical_healthy_savings_layout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.my_plan_medical_healthy_savings_link).setOnClickListener(v -> openHealthySavings());
            LocalBroadcastManager.getInstance(requireContext()).registerReceiver(heqReceiver, new IntentFilter("HEQ_RESP_READY"));
            SeldeNexBalanceHandler.getInstance().fetchBalances();
            showHealthySavingsBalances();
        }

        RecyclerView categoryRecycler = rootView.findViewById(R.id.my_plan_medical_categories_recycler);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        categoryRecycler.setAdapter(new BenefitCategoryAdapter(requireActivity(),
                new ArrayList<>(Arrays.asList("Custom Benefits", "General Exclusions", "Benefit Maximums"))));

        RecyclerView memberRecycler = rootView.findViewById(R.id.my_plan_medical_members_recycler);
        memberRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        memberRecycler.setAdapter(new MyPlanMembersAdapter(requireActivity(), "MEMBER"));
    }

    /**
     * IFP members for whom the rewrite is on get the rewritten medical benefits screen, everyone
     * else the other one, as for the medical coverage deep link.
     */
    private void openMedicalBenefits() {
        AnalyticsTracker.getInstance().trackScreenEvent("My Plan and Benefits", "Medical", "Medical Benefits", "myhealthplan: My Plan and Benefits: Medical");
        if (MemberInfo.getInstance().isIFP()
                && MemberPlanRules.getInstance().isMedicalBenefitRewriteEligible() && AppUtil.isMedicalBenefitRewriteEnabled()) {
            AppUtil.pushFragment(new MedicalBenefitsFragment(), requireActivity().getSupportFragmentManager(), new Bundle());
        } else {
            AppUtil.pushFragment(new MedicalCoverageFragment(), requireActivity().getSupportFragmentManager(), new Bundle());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_plan_medical, container, false);
        bindViews();
        if (getArguments() != null) {
            if (getArguments().getBoolean("My Plan Medical Coverage deeplink", false)) {
                openMedicalBenefits();
            } else if (getArguments().getBoolean("My Plan Common Copayments", false)) {
                rootView.findViewById(R.id.my_plan_medical_copays_layout).requestFocus();
            } else if (getArguments().getBoolean("My Plan Show Healthy Savings", false) && MemberInfo.getInstance().isHEQ()) {
                openHealthySavings();
            }
            // Used once, so coming back to the tab does not open the page again.
            getArguments().clear();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(heqReceiver);
        super.onDestroyView();
    }

    @Override
    public void onTabShown() {
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "myhealthplan: My Plan and Benefits: Medical",
                "myhealthplan", "My Plan and Benefits", "My Plan and Benefits: Medical");
    }

    @Override
    public void onTabHidden() {
    }
}
