/*
 * Shows the dental plan benefits of the logged-in member, or of a delegated family member, as
 * category rows, a deductible and limit card, and spinners for member and plan. Benefit and
 * eligibility data come from CacheManager under fixed string keys, with family entries keyed by a
 * member suffix kept in the session store. When nothing is cached, the AddCardFragment helper
 * built in onCreateView is asked to load. Results are drawn by the public showBenefits, which
 * resolves the response and eligibility list and then runs populateBenefits, showDeductibleSection
 * and the spinner setup. onCreateView must run before onResume or onTabShown, because it creates
 * planMembers, reads the cached response and sets pendingRefresh for refreshBenefits.
 */
package dental;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager.widget.ViewPager;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.CoveragePlanMember;
import com.zalderen.bsca.cem.data.model.response.CoverageResponse;
import com.zalderen.bsca.cem.data.model.response.DelegationDetail;
import com.zalderen.bsca.cem.data.model.response.MemberCoverageEligibility;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.BenefitSummeryResponse;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.CategoryLevelBenefits;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.Eligibility;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.EligibilityMemberDetails;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.PlanLevelBenefits;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.PlanLevelDeductibleInfo;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.PlanLevelLimitInfo;
import com.zalderen.bsca.cem.ui.widget.DropdownSpinner;
import com.zalderen.bsca.cem.ui.widget.NonSwipableViewPager;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.SearchFilters;
import com.zalderen.bsca.cem.util.ServiceState;
import com.zalderen.bsca.cem.util.ExternalLinkOpener;

import app.analytics.AnalyticsTracker;
import app.request.ToolbarFragment;
import app.dates.MonthNames;
import app.dental.BenefitsCoveredFragment;
import app.dental.DentalBenefitDetailFragment;
import app.dental.DentalContactFragment;
import app.dental.DentalServicesFragment;
import app.dialog2.DialogManager;
import app.velroza.FindYourPlanFragment;
import tracing.ClickTracer;
import app.logging.LoggerProvider;
import app.wallet.model.PaymentResult;
import app.ui.notice.IdCardTabPage;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DentalBenefitsFragment extends ToolbarFragment implements IdCardTabPage {

    /**
     * Besides tagging log lines, this value prefixes the session key "SELECTED_MEMBER_SUFFIX" and
     * the cache key "SELECTED_MEMBER", so those keys follow the simple class name.
     */
    public final String logTag = DentalBenefitsFragment.class.getSimpleName();
    /**
     * Each of the four label fields is both the text shown in the deductible spinner and the value
     * showDeductibleDetails compares against, ignoring case, so one field keeps the two in step.
     */
    private final String individualDeductibleLabel = "Individual Deductible";
    private final String annualMaximumLabel = "Annual Maximum Benefit";
    private final String familyDeductibleLabel = "Family Deductible";
    private final String annualOrthoLimitLabel = "Annual Ortho Limit";
    private CustomFontTextView dentalProviderText;
    private CustomFontTextView contactMessageText;
    private CustomFontTextView helpfulInfoText;
    private ConstraintLayout dentalPlanLayout;
    private CustomFontTextView inNetworkAmountText;
    private ProgressBar inNetworkProgressBar;
    private CustomFontTextView inNetworkSpentText;
    private CustomFontTextView inNetworkRemainingText;
    private CustomFontTextView outOfNetworkAmountText;
    private ProgressBar outOfNetworkProgressBar;
    private CustomFontTextView outOfNetworkSpentText;
    /**
     * Despite its name, this view is bound to R.id.remaining_amount_txt2, and
     * showDeductibleDetails writes the out-of-network remaining amount into it.
     */
    private CustomFontTextView dentalPlanTitleText;
    private CustomFontTextView asOfDateText;
    private LinearLayout benefitContainer;
    private CustomFontTextView planTitle;
    private CustomFontTextView planNameText;
    private CustomFontTextView memberSinceText;
    private DropdownSpinner categorySpinner;
    private ConstraintLayout deductibleLayout;
    private DropdownSpinner memberSpinner;
    private LinearLayout errorMessageContainer;
    private ImageView spinnerImage;
    private CustomFontTextView errorHeaderText;
    private CustomFontTextView errorContentText;
    private CustomFontTextView familyDelegationText;
    /**
     * Created in onCreateView only when the member has a dental rider code; used to load benefits
     * for the default member, a chosen family member or a chosen plan when no cached response
     * fits.
     */
    private AddCardFragment dentalPlanAdapter;
    /**
     * The two waiting flags are set from outside through their setters and are read only by
     * hideLoading, which keeps the loading dialog up while a flagged request's state equals 1.
     */
    private boolean waitForPrimaryRequest;
    private boolean waitForSecondaryRequest;
    /**
     * Set to true by readOrthoLimits when a category described as "ortho" appears;
     * showDeductibleSection then offers the Annual Ortho Limit option.
     */
    private boolean hasOrthoBenefit;
    /**
     * Raw list of CoveragePlanMember, recreated empty in each onCreateView and filled by
     * loadPlanMembers; its indexes match the member spinner positions used by setupMemberSpinner
     * and showEligibleMember.
     */
    private List planMembers;
    /**
     * Null means the logged-in member's own data is shown; otherwise it is the member picked in
     * the member spinner, whose name and relationship showEligibleMember displays.
     */
    private CoveragePlanMember selectedMember;
    /**
     * Chooses the family cache keys, built from "dbp_benefit_response_for_family" or
     * "dbp_member_elig_response_for_family" plus the session suffix, over the default keys;
     * showBenefits resets it to false after each successful render.
     */
    private boolean isFamilyMemberSelected;
    /**
     * The six limit and deductible holders are filled by readPlanLevelBenefits and
     * readOrthoLimits, and are read by showDeductibleSection to build the spinner options and by
     * showDeductibleDetails to fill the card.
     */
    private PlanLevelLimitInfo inNetworkLimitInfo;
    private PlanLevelLimitInfo outOfNetworkLimitInfo;
    private PlanLevelDeductibleInfo inNetworkDeductibleInfo;
    private PlanLevelDeductibleInfo outOfNetworkDeductibleInfo;
    private PlanLevelLimitInfo inNetworkOrthoLimitInfo;
    private PlanLevelLimitInfo outOfNetworkOrthoLimitInfo;
    /**
     * Set in onCreateView and cleared at the end of refreshBenefits, so the first onResume after
     * the view is created refreshes whatever tab is selected.
     */
    private boolean pendingRefresh;
    /**
     * Read once in onCreateView from loadSelectedResponse; when non-null, refreshBenefits renders
     * without starting a new load.
     */
    private BenefitSummeryResponse cachedBenefitResponse;
    private ConstraintLayout medicalBenefitLayout;
    private ConstraintLayout ehbInoDeductibleLayout;
    private CustomFontTextView ehbInoText;
    /**
     * The eligibility records last rendered by showBenefits; the dual-plan spinner's selected
     * position indexes into this list.
     */
    private List eligibilityDetails = new ArrayList();
    private ConstraintLayout deductibleSelectorLayout;
    private ConstraintLayout familyContainer;
    private CardView progressBarLayout;
    private ConstraintLayout dualPlanContainer;
    private DropdownSpinner dualPlanSpinner;
    /**
     * Raw list of label strings built by showDeductibleSection; deductible spinner positions map
     * one to one onto its entries.
     */
    private ArrayList categoryOptions;
    private Group outOfNetworkGroup;

    /**
     * Returns true only when the entry is flagged covered with "Y", ignoring case, and the first
     * five characters of its code description are in the fixed list for procedureType. Example:
     * description "D1110 ..." with covered "Y" gives true for "Preventative" and false for
     * "Diagnostic". "D0431" sits in both the Diagnostic and Preventative lists, so one entry can
     * mark both. The prefix is taken before the covered check, so callers must pass a description
     * of at least five characters, or substring throws.
     */
    private boolean isCategoryCovered(String procedureType, CategoryLevelBenefits categoryLevelBenefits) {
        String substring = categoryLevelBenefits.getProcedureCategory().getCodeDesc().substring(0, 5);
        if (!"Y".equalsIgnoreCase(categoryLevelBenefits.getCoveredBenefits())) {
            return false;
        }
        String category = procedureType;
        // A procedureType that matches no case falls through the default and returns false; a null
        // procedureType would make the String switch throw, and both callers pass literals.
        switch (category) {
            case "Diagnostic":
                return "D0120".equalsIgnoreCase(substring) || "D0274".equalsIgnoreCase(substring) || "D0431".equalsIgnoreCase(substring);
            case "Preventative":
                return "D1110".equalsIgnoreCase(substring) || "D1208".equalsIgnoreCase(substring) || "D1351".equalsIgnoreCase(substring) || "D1520".equalsIgnoreCase(substring) || "D0431".equalsIgnoreCase(substring);
            case "Restorative":
                return "D2150".equalsIgnoreCase(substring) || "D2752".equalsIgnoreCase(substring);
            case "Endodontics":
                return "D3330".equalsIgnoreCase(substring);
            case "Periodontics":
                return "D4341".equalsIgnoreCase(substring) || "D4910".equalsIgnoreCase(substring);
            case "Removable Prosthetics":
                return "D5110".equalsIgnoreCase(substring);
            case "Oral Surgery":
                return "D7210".equalsIgnoreCase(substring) || "D7230".equalsIgnoreCase(substring);
            case "Fixed Prosthetics":
                return "D6752".equalsIgnoreCase(substring);
            case "Orthodontics":
                return "D8080".equalsIgnoreCase(substring) || "D8090".equalsIgnoreCase(substring);
            case "General Services":
                return "D9110".equalsIgnoreCase(substring);
            default:
        }
        return false;
    }

    /**
     * Stops at the first entry that passes the checks. Null entries, entries without a procedure
     * category or description, and descriptions of five characters or fewer are skipped, so an
     * array with none that qualify, or an empty one, gives false.
     */
    private boolean hasCoveredCategory(String procedureType, CategoryLevelBenefits[] categoryLevelBenefitsArr) {
        for (CategoryLevelBenefits categoryLevelBenefits : categoryLevelBenefitsArr) {
            if (categoryLevelBenefits != null && categoryLevelBenefits.getProcedureCategory() != null && categoryLevelBenefits.getProcedureCategory().getCodeDesc() != null && categoryLevelBenefits.getProcedureCategory().getCodeDesc().length() > 5 && isCategoryCovered(procedureType, categoryLevelBenefits)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks up the pager in the host activity instead of this fragment's view and moves it to page
     * 0; if the activity has no such view, nothing happens. The EHB deductible text uses this as
     * its link target.
     */
    private void goToFirstPage(View view) {
        ViewPager nonSwipableViewPager = (NonSwipableViewPager) requireActivity().findViewById(R.id.pager);
        if (nonSwipableViewPager != null) {
            nonSwipableViewPager.setCurrentItem(0);
        }
    }

    /**
     * Logs the analytics event first, then opens provider search for the "Dentist" provider type
     * with the icon, label and FindYourPlanFragment bundled in a PaymentResult, which
     * navigateToProviderSearch unpacks.
     */
    private void onFindDentistClicked(View view) {
        AnalyticsTracker.getInstance().trackScreenEvent("My Plan and Benefits", "Dental Benefits", "Find Dental Care", "myhealthplan: My Plan and Benefits: Dental");
        navigateToProviderSearch(new PaymentResult(R.drawable.icon_36x36_find_dentist, R.string.findadoctor_dentists, new FindYourPlanFragment(), "Dentist"));
    }

    /**
     * Adds the contact screen over the current one with an empty bundle, after the analytics
     * event.
     */
    private void onContactDbpClicked(View view) {
        AnalyticsTracker.getInstance().trackScreenEvent("My Plan and Benefits", "Dental Benefits", "Contact DBP Dental", "myhealthplan: My Plan and Benefits: Dental");
        AppUtil.addFragment(new DentalContactFragment(), requireActivity().getSupportFragmentManager(), new Bundle());
    }

    /**
     * Pushes the DentalBenefitsFragment from the app.dental package, a different class from this
     * one despite the shared simple name, with an empty bundle.
     */
    private void onHelpfulInformationClicked(View view) {
        AnalyticsTracker.getInstance().trackScreenEvent("My Plan and Benefits", "Dental Benefits", "Helpful Information", "myhealthplan: My Plan and Benefits: Dental");
        Bundle bundle = new Bundle();
        AppUtil.pushFragment(new app.dental.DentalBenefitsFragment(), requireActivity().getSupportFragmentManager(), bundle);
    }

    /**
     * Runs at the end of bindViews, because the four views it wires must already be bound. Each
     * listener calls ClickTracer.enterClick before the handler and exitClick in a finally block,
     * so the trace is closed even if the handler throws.
     */
    private void setClickListeners() {
        final DentalBenefitsFragment fragment = this;
        this.dentalProviderText.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                ClickTracer.enterClick(view);
                try {
                    fragment.onFindDentistClicked(view);
                    return;
                } finally {
                    ClickTracer.exitClick();
                }
            }
        });
        this.contactMessageText.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                ClickTracer.enterClick(view);
                try {
                    fragment.onContactDbpClicked(view);
                    return;
                } finally {
                    ClickTracer.exitClick();
                }
            }
        });
        this.helpfulInfoText.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                ClickTracer.enterClick(view);
                try {
                    fragment.onHelpfulInformationClicked(view);
                    return;
                } finally {
                    ClickTracer.exitClick();
                }
            }
        });
        this.medicalBenefitLayout.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                ClickTracer.enterClick(view);
                try {
                    fragment.openEmployerPlanInfo(view);
                    return;
                } finally {
                    ClickTracer.exitClick();
                }
            }
        });
    }

    /**
     * The spinner is shown only when there are two or more eligibility records; with zero or one,
     * the container is hidden and no listener is set. Each item is the product description of the
     * record's first eligibility, and a record without that data leaves a null item. Example: two
     * records give items for each product, with position 0 preselected; picking position 1 hides
     * the plan layout, shows loading and asks the helper to load plan benefits for the second
     * record.
     */
    private void setupDualPlanSpinner(List list) {
        if (list.size() > 1) {
            this.dualPlanContainer.setVisibility(View.VISIBLE);
            int size = list.size();
            String[] planNames = new String[size];
            for (int i = 0; i < size; i++) {
                if (list.get(i) != null && ((EligibilityMemberDetails) list.get(i)).getEligibility() != null && ((EligibilityMemberDetails) list.get(i)).getEligibility().length > 0 && ((EligibilityMemberDetails) list.get(i)).getEligibility()[0] != null && ((EligibilityMemberDetails) list.get(i)).getEligibility()[0].getProduct() != null) {
                    planNames[i] = ((EligibilityMemberDetails) list.get(i)).getEligibility()[0].getProduct().getCodeDesc();
                }
            }
            this.dualPlanSpinner.setItems(planNames);
            this.dualPlanSpinner.setText("");
            this.dualPlanSpinner.setSelectedPosition(0);
            this.dualPlanSpinner.setPopupWidth(-1);
            this.dualPlanSpinner.setVisibleItemNo(size);
            // The listener reads the eligibilityDetails field, not the list argument; showBenefits
            // assigns that field before calling this method, so positions line up with the items
            // built here.
            this.dualPlanSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override // android.widget.AdapterView.OnItemSelectedListener
                public void onNothingSelected(AdapterView adapterView) {
                }

                @Override // android.widget.AdapterView.OnItemSelectedListener
                public void onItemSelected(AdapterView adapterView, View view, int position, long id) {
                    ClickTracer.enterItemSelected(view, position);
                    try {
                        // The displayed text is cleared on every pick, as it is when the spinner
                        // is first set up.
                        DentalBenefitsFragment.this.dualPlanSpinner.setText("");
                        DentalBenefitsFragment.this.dentalPlanLayout.setVisibility(View.GONE);
                        DentalBenefitsFragment.this.showLoading();
                        DentalBenefitsFragment.this.dentalPlanAdapter.loadPlanBenefits((EligibilityMemberDetails) DentalBenefitsFragment.this.eligibilityDetails.get(position));
                    } finally {
                        ClickTracer.exitItemSelected();
                    }
                }
            });
            return;
        }
        this.dualPlanContainer.setVisibility(View.GONE);
    }

    /**
     * Builds the member list and wires the member spinner only when there are at least two
     * members; with one or none, the spinner keeps the text set by showEligibleMember and has no
     * selection handler.
     */
    private void setupCategorySpinner() {
        loadPlanMembers();
        if (this.planMembers.size() > 1) {
            setupMemberSpinner();
        }
    }

    /**
     * Each label is the first name and relationship joined with ", " and passed through
     * AppUtil.formatDisplayName; null members leave a null label at their position so the indexes
     * still match planMembers.
     */
    private void setupMemberSpinner() {
        String[] memberNames = new String[this.planMembers.size()];
        for (int i = 0; i < this.planMembers.size(); i++) {
            if (this.planMembers.get(i) != null) {
                memberNames[i] = AppUtil.formatDisplayName(((CoveragePlanMember) this.planMembers.get(i)).getMemberFirstName() + ", " + ((CoveragePlanMember) this.planMembers.get(i)).getRelationshipToSubscriberDescription());
            }
        }
        this.spinnerImage.setVisibility(View.VISIBLE);
        this.memberSpinner.setItems(memberNames);
        this.memberSpinner.setSelectedPosition(0);
        this.memberSpinner.setPopupWidth(AppUtil.dpToPx(280));
        this.memberSpinner.setVisibleItemNo(this.planMembers.size());
        this.memberSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override // android.widget.AdapterView.OnItemSelectedListener
            public void onNothingSelected(AdapterView adapterView) {
            }

            @Override // android.widget.AdapterView.OnItemSelectedListener
            public void onItemSelected(AdapterView adapterView, View view, int position, long id) {
                ClickTracer.enterItemSelected(view, position);
                try {
                    // Selecting a member clears the previously stored suffix and cached member,
                    // then chooses a cache key. The logged-in member uses "dbp_benefit_response".
                    // Anyone else has their suffix and object stored and uses
                    // "dbp_benefit_response_for_family" plus the suffix, so suffix "02" reads
                    // "dbp_benefit_response_for_family02", and the family flag is set.
                    Object cached = null;
                    DentalBenefitsFragment.this.selectedMember = (CoveragePlanMember) DentalBenefitsFragment.this.planMembers.get(position);
                    for (CoveragePlanMember coveragePlanMember : (List<CoveragePlanMember>) DentalBenefitsFragment.this.planMembers) {
                        if (coveragePlanMember != null) {
                            // The same session key is removed once for each non-null member, so
                            // after the loop no suffix from an earlier choice remains, whatever
                            // the member count.
                            AppController.getInstance().getSessionStore().remove(DentalBenefitsFragment.this.logTag + "SELECTED_MEMBER_SUFFIX");
                        }
                    }
                    CacheManager.getInstance().remove(DentalBenefitsFragment.this.logTag + "SELECTED_MEMBER");
                    if (DentalBenefitsFragment.this.selectedMember != null) {
                        if ("true".equalsIgnoreCase(DentalBenefitsFragment.this.selectedMember.getIsLoggedInMember())) {
                            cached = CacheManager.getInstance().get("dbp_benefit_response");
                        } else {
                            AppController.getInstance().getSessionStore().put(DentalBenefitsFragment.this.logTag + "SELECTED_MEMBER_SUFFIX", DentalBenefitsFragment.this.selectedMember.getMemberIdentifierSuffixNumber());
                            CacheManager.getInstance().put(DentalBenefitsFragment.this.logTag + "SELECTED_MEMBER", DentalBenefitsFragment.this.selectedMember);
                            cached = CacheManager.getInstance().get("dbp_benefit_response_for_family" + DentalBenefitsFragment.this.selectedMember.getMemberIdentifierSuffixNumber());
                            DentalBenefitsFragment.this.isFamilyMemberSelected = true;
                        }
                    }
                    DentalBenefitsFragment.this.memberSpinner.setSelectedPosition(position);
                    // Loading is shown before both paths; on the cached path showBenefits ends in
                    // hideLoading, and on the load path the layout stays hidden until the helper's
                    // result is rendered.
                    DentalBenefitsFragment.this.showLoading();
                    if (cached instanceof BenefitSummeryResponse) {
                        DentalBenefitsFragment.this.showBenefits((BenefitSummeryResponse) cached, null);
                    } else {
                        DentalBenefitsFragment.this.dentalPlanLayout.setVisibility(View.GONE);
                        DentalBenefitsFragment.this.dentalPlanAdapter.loadMemberBenefits(DentalBenefitsFragment.this.selectedMember);
                    }
                } finally {
                    ClickTracer.exitItemSelected();
                }
            }
        });
    }

    // Collects the logged-in member plus delegated members with active dental coverage.
    private void loadPlanMembers() {
        // Without a non-blank subscriber identifier the coverage lookup is skipped and planMembers
        // stays as it was. The response is cached under "AIP_COVERAGE_RESP" plus that identifier.
        CoverageResponse coverageResponse = null;
        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            coverageResponse = (CoverageResponse) CacheManager.getInstance().getObject("AIP_COVERAGE_RESP".concat(MemberInfo.getInstance().getSubscriberIdentifier()));
        }
        if (coverageResponse != null && coverageResponse.getResponseBody() != null && coverageResponse.getResponseBody().getPlanMembers() != null && coverageResponse.getResponseBody().getPlanMembers().getPlanMember() != null) {
            for (CoveragePlanMember coveragePlanMember : coverageResponse.getResponseBody().getPlanMembers().getPlanMember()) {
                if (coveragePlanMember != null) {
                    // The logged-in member is added without any coverage check; every other member
                    // must pass the delegation and coverage tests below.
                    if ("true".equalsIgnoreCase(coveragePlanMember.getIsLoggedInMember())) {
                        this.planMembers.add(coveragePlanMember);
                    } else if (MemberInfo.getInstance().getDelegationDetails() != null && MemberInfo.getInstance().getDelegationDetails().getDelegationDetail() != null && MemberInfo.getInstance().getDelegationDetails().getDelegationDetail().length > 0) {
                        for (DelegationDetail delegationDetail : MemberInfo.getInstance().getDelegationDetails().getDelegationDetail()) {
                            if (delegationDetail != null && coveragePlanMember.getMemberIdentifier() != null && coveragePlanMember.getMemberIdentifier().equalsIgnoreCase(delegationDetail.getMemberIdentifier()) && !"true".equalsIgnoreCase(coveragePlanMember.getIsRestricted()) && coveragePlanMember.getMemberCoverageEligibilities() != null && coveragePlanMember.getMemberCoverageEligibilities().getMemberCoverageEligibility() != null) {
                                for (MemberCoverageEligibility memberCoverageEligibility : coveragePlanMember.getMemberCoverageEligibilities().getMemberCoverageEligibility()) {
                                    if (memberCoverageEligibility != null && "D".equalsIgnoreCase(memberCoverageEligibility.getProductCategoryCode()) && "true".equalsIgnoreCase(memberCoverageEligibility.getIsActiveToday())) {
                                        this.planMembers.add(coveragePlanMember);
                                        // The break ends the eligibility scan at the first match,
                                        // so several qualifying eligibilities for one delegation
                                        // detail add the member once.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds one row per map entry, in the map's iteration order, which is insertion order for the
     * LinkedHashMap built in populateBenefits. The row and its category text both open
     * openBenefitDetail with the entry's key as the benefit name and its value as the benefit
     * code. The parameters are captured by the listeners, so each row keeps the response and array
     * it was built from.
     */
    private void addBenefitItems(BenefitSummeryResponse benefitSummeryResponse, CategoryLevelBenefits[] categoryLevelBenefitsArr, boolean isDhmo, Map categoryCodes) {
        for (final Map.Entry entry : (Set<Map.Entry>) categoryCodes.entrySet()) {
            // Inflating with a null parent means the row's layout parameters come from addView's
            // defaults rather than from the container.
            View itemView = getLayoutInflater().inflate(R.layout.vision_benefit_item, (ViewGroup) null);
            CustomFontTextView categoryText = (CustomFontTextView) itemView.findViewById(R.id.txt_benefit_vision_cat);
            categoryText.setText((CharSequence) entry.getKey());
            this.benefitContainer.addView(itemView);
            final DentalBenefitsFragment fragment = this;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    ClickTracer.enterClick(view);
                    try {
                        fragment.onBenefitItemClicked(entry, isDhmo, categoryLevelBenefitsArr, benefitSummeryResponse, view);
                    } finally {
                        ClickTracer.exitClick();
                    }
                }
            });
            categoryText.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    ClickTracer.enterClick(view);
                    try {
                        fragment.onBenefitCategoryClicked(entry, isDhmo, categoryLevelBenefitsArr, benefitSummeryResponse, view);
                    } finally {
                        ClickTracer.exitClick();
                    }
                }
            });
        }
    }

    /**
     * Shown by populateBenefits when the household has more than one member; a tap opens the
     * "familyAccess" single sign-on link through openFamilyAccess.
     */
    private void showFamilyDelegation() {
        this.familyDelegationText.setVisibility(View.VISIBLE);
        final DentalBenefitsFragment fragment = this;
        this.familyDelegationText.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                ClickTracer.enterClick(view);
                try {
                    fragment.openFamilyAccess(view);
                } finally {
                    ClickTracer.exitClick();
                }
            }
        });
    }

    /**
     * Fills the card for one spinner label; each branch runs only when its in-network holder is
     * non-null, and a label that matches no branch leaves the amounts as they were and only
     * refreshes the date line. The max and spent texts are set from the raw strings before any
     * arithmetic, and the remaining amount is max minus spent in BigDecimal. Example: max "1500"
     * and spent "250.50" show 1249.50 remaining, with the bar at 250 of 1500.
     */
    private void showDeductibleDetails(String label) {
        if (this.individualDeductibleLabel.equalsIgnoreCase(label) && this.inNetworkDeductibleInfo != null) {
            this.inNetworkAmountText.setText(getString(R.string.in_network_dollar) + this.inNetworkDeductibleInfo.getMemberDeductibleMaxAmt());
            this.inNetworkSpentText.setText(getString(R.string.dollar_sign) + this.inNetworkDeductibleInfo.getCurrYearMemberDeductibleAmtSatisfied() + " " + getString(R.string.spent));
            // Non-numeric text such as "N/A", or a null value, makes BigDecimal throw; the
            // exception is logged, the already-set amount texts stay, and the remaining text and
            // bar keep their previous values.
            try {
                BigDecimal maxAmount = new BigDecimal(this.inNetworkDeductibleInfo.getMemberDeductibleMaxAmt());
                BigDecimal spentAmount = new BigDecimal(this.inNetworkDeductibleInfo.getCurrYearMemberDeductibleAmtSatisfied());
                BigDecimal remainingAmount = maxAmount.subtract(spentAmount);
                this.inNetworkRemainingText.setText(getString(R.string.dollar_sign) + remainingAmount + " " + getString(R.string.remaining));
                // intValue drops the fraction, so the bar shows whole-dollar progress; amounts
                // beyond the int range would wrap.
                this.inNetworkProgressBar.setMax(maxAmount.intValue());
                this.inNetworkProgressBar.setProgress(spentAmount.intValue());
            } catch (Exception e) {
                LoggerProvider.logger.i(this.logTag, "Exception" + e);
            }
            // The out-of-network group is shown only when the matching out-of-network holder
            // exists and is hidden otherwise, so switching labels can show or hide it.
            if (this.outOfNetworkDeductibleInfo != null) {
                this.outOfNetworkGroup.setVisibility(View.VISIBLE);
                this.outOfNetworkAmountText.setText(getString(R.string.out_of_network_dollar) + this.outOfNetworkDeductibleInfo.getMemberDeductibleMaxAmt());
                this.outOfNetworkSpentText.setText(getString(R.string.dollar_sign) + this.outOfNetworkDeductibleInfo.getCurrYearMemberDeductibleAmtSatisfied() + " " + getString(R.string.spent));
                try {
                    BigDecimal maxAmount = new BigDecimal(this.outOfNetworkDeductibleInfo.getMemberDeductibleMaxAmt());
                    BigDecimal spentAmount = new BigDecimal(this.outOfNetworkDeductibleInfo.getCurrYearMemberDeductibleAmtSatisfied());
                    BigDecimal remainingAmount = maxAmount.subtract(spentAmount);
                    this.dentalPlanTitleText.setText(getString(R.string.dollar_sign) + remainingAmount + " " + getString(R.string.remaining));
                    this.outOfNetworkProgressBar.setMax(maxAmount.intValue());
                    this.outOfNetworkProgressBar.setProgress(spentAmount.intValue());
                } catch (Exception e) {
                    LoggerProvider.logger.i(this.logTag, "Exception" + e);
                }
            } else {
                this.outOfNetworkGroup.setVisibility(View.GONE);
            }
        } else if (this.annualMaximumLabel.equalsIgnoreCase(label) && this.inNetworkLimitInfo != null) {
            this.inNetworkAmountText.setText(getString(R.string.in_network_dollar) + this.inNetworkLimitInfo.getLimitMemberMaxAmt());
            this.inNetworkSpentText.setText(getString(R.string.dollar_sign) + this.inNetworkLimitInfo.getCurrYearLimitMemberAmtSatisfied() + " " + getString(R.string.spent));
            try {
                BigDecimal maxAmount = new BigDecimal(this.inNetworkLimitInfo.getLimitMemberMaxAmt());
                BigDecimal spentAmount = new BigDecimal(this.inNetworkLimitInfo.getCurrYearLimitMemberAmtSatisfied());
                BigDecimal remainingAmount = maxAmount.subtract(spentAmount);
                this.inNetworkRemainingText.setText(getString(R.string.dollar_sign) + remainingAmount + " " + getString(R.string.remaining));
                this.inNetworkProgressBar.setMax(maxAmount.intValue());
                this.inNetworkProgressBar.setProgress(spentAmount.intValue());
            } catch (Exception e) {
                LoggerProvider.logger.i(this.logTag, "Exception" + e);
            }
            if (this.outOfNetworkLimitInfo != null) {
                this.outOfNetworkGroup.setVisibility(View.VISIBLE);
                this.outOfNetworkAmountText.setText(getString(R.string.out_of_network_dollar) + this.outOfNetworkLimitInfo.getLimitMemberMaxAmt());
                this.outOfNetworkSpentText.setText(getString(R.string.dollar_sign) + this.outOfNetworkLimitInfo.getCurrYearLimitMemberAmtSatisfied() + " " + getString(R.string.spent));
                try {
                    BigDecimal maxAmount = new BigDecimal(this.outOfNetworkLimitInfo.getLimitMemberMaxAmt());
                    BigDecimal spentAmount = new BigDecimal(this.outOfNetworkLimitInfo.getCurrYearLimitMemberAmtSatisfied());
                    BigDecimal remainingAmount = maxAmount.subtract(spentAmount);
                    this.dentalPlanTitleText.setText(getString(R.string.dollar_sign) + remainingAmount + " " + getString(R.string.remaining));
                    this.outOfNetworkProgressBar.setMax(maxAmount.intValue());
                    this.outOfNetworkProgressBar.setProgress(spentAmount.intValue());
                } catch (Exception e) {
                    LoggerProvider.logger.i(this.logTag, "Exception" + e);
                }
            } else {
                this.outOfNetworkGroup.setVisibility(View.GONE);
            }
        } else if (this.familyDeductibleLabel.equalsIgnoreCase(label) && this.inNetworkDeductibleInfo != null) {
            this.inNetworkAmountText.setText(getString(R.string.in_network_dollar) + this.inNetworkDeductibleInfo.getFamilyDeductibleMaxAmt());
            this.inNetworkSpentText.setText(getString(R.string.dollar_sign) + this.inNetworkDeductibleInfo.getCurrYearFamilyDeductibleAmtSatisfied() + " " + getString(R.string.spent));
            try {
                BigDecimal maxAmount = new BigDecimal(this.inNetworkDeductibleInfo.getFamilyDeductibleMaxAmt());
                BigDecimal spentAmount = new BigDecimal(this.inNetworkDeductibleInfo.getCurrYearFamilyDeductibleAmtSatisfied());
                BigDecimal remainingAmount = maxAmount.subtract(spentAmount);
                this.inNetworkRemainingText.setText(getString(R.string.dollar_sign) + remainingAmount + " " + getString(R.string.remaining));
                this.inNetworkProgressBar.setMax(maxAmount.intValue());
                this.inNetworkProgressBar.setProgress(spentAmount.intValue());
            } catch (Exception e) {
                LoggerProvider.logger.i(this.logTag, "Exception" + e);
            }
            if (this.outOfNetworkDeductibleInfo != null) {
                this.outOfNetworkGroup.setVisibility(View.VISIBLE);
                this.outOfNetworkAmountText.setText(getString(R.string.out_of_network_dollar) + this.outOfNetworkDeductibleInfo.getFamilyDeductibleMaxAmt());
                this.outOfNetworkSpentText.setText(getString(R.string.dollar_sign) + this.outOfNetworkDeductibleInfo.getCurrYearFamilyDeductibleAmtSatisfied() + " " + getString(R.string.spent));
                try {
                    BigDecimal maxAmount = new BigDecimal(this.outOfNetworkDeductibleInfo.getFamilyDeductibleMaxAmt());
                    BigDecimal spentAmount = new BigDecimal(this.outOfNetworkDeductibleInfo.getCurrYearFamilyDeductibleAmtSatisfied());
                    BigDecimal remainingAmount = maxAmount.subtract(spentAmount);
                    this.dentalPlanTitleText.setText(getString(R.string.dollar_sign) + remainingAmount + " " + getString(R.string.remaining));
                    this.outOfNetworkProgressBar.setMax(maxAmount.intValue());
                    this.outOfNetworkProgressBar.setProgress(spentAmount.intValue());
                } catch (Exception e) {
                    LoggerProvider.logger.i(this.logTag, "Exception" + e);
                }
            } else {
                this.outOfNetworkGroup.setVisibility(View.GONE);
            }
        } else if (this.annualOrthoLimitLabel.equalsIgnoreCase(label) && this.inNetworkOrthoLimitInfo != null) {
            this.inNetworkAmountText.setText(getString(R.string.in_network_dollar) + this.inNetworkOrthoLimitInfo.getLimitMemberMaxAmt());
            this.inNetworkSpentText.setText(getString(R.string.dollar_sign) + this.inNetworkOrthoLimitInfo.getCurrYearLimitMemberAmtSatisfied() + " " + getString(R.string.spent));
            try {
                BigDecimal maxAmount = new BigDecimal(this.inNetworkOrthoLimitInfo.getLimitMemberMaxAmt());
                BigDecimal spentAmount = new BigDecimal(this.inNetworkOrthoLimitInfo.getCurrYearLimitMemberAmtSatisfied());
                BigDecimal remainingAmount = maxAmount.subtract(spentAmount);
                this.inNetworkRemainingText.setText(getString(R.string.dollar_sign) + remainingAmount + " " + getString(R.string.remaining));
                this.inNetworkProgressBar.setMax(maxAmount.intValue());
                this.inNetworkProgressBar.setProgress(spentAmount.intValue());
            } catch (Exception e) {
                LoggerProvider.logger.i(this.logTag, "Exception" + e);
            }
            if (this.outOfNetworkOrthoLimitInfo != null) {
                this.outOfNetworkGroup.setVisibility(View.VISIBLE);
                this.outOfNetworkAmountText.setText(getString(R.string.out_of_network_dollar) + this.outOfNetworkOrthoLimitInfo.getLimitMemberMaxAmt());
                this.outOfNetworkSpentText.setText(getString(R.string.dollar_sign) + this.outOfNetworkOrthoLimitInfo.getCurrYearLimitMemberAmtSatisfied() + " " + getString(R.string.spent));
                try {
                    BigDecimal maxAmount = new BigDecimal(this.outOfNetworkOrthoLimitInfo.getLimitMemberMaxAmt());
                    BigDecimal spentAmount = new BigDecimal(this.outOfNetworkOrthoLimitInfo.getCurrYearLimitMemberAmtSatisfied());
                    BigDecimal remainingAmount = maxAmount.subtract(spentAmount);
                    this.dentalPlanTitleText.setText(getString(R.string.dollar_sign) + remainingAmount + " " + getString(R.string.remaining));
                    this.outOfNetworkProgressBar.setMax(maxAmount.intValue());
                    this.outOfNetworkProgressBar.setProgress(spentAmount.intValue());
                } catch (Exception e) {
                    LoggerProvider.logger.i(this.logTag, "Exception" + e);
                }
            } else {
                this.outOfNetworkGroup.setVisibility(View.GONE);
            }
        }
        // The date line uses the device's current date, not a date from the response, and is
        // refreshed on every call whether or not a branch matched.
        Calendar instance = Calendar.getInstance();
        // The month index is 0-based, so MonthNames.names is indexed from January as 0.
        this.asOfDateText.setText("as of " + MonthNames.names[instance.get(Calendar.MONTH)] + " " + instance.get(Calendar.DAY_OF_MONTH) + ", " + instance.get(Calendar.YEAR));
    }

    /**
     * Finds the in-network ("i") and out-of-network ("o") entries whose category code equals
     * benefitCode, ignoring case; when several match, the last one of each kind wins. Every
     * element must have a procedure category, code value and provider type, since they are read
     * without checks. DHMO plans go to DentalServicesFragment, which gets the name and code in the
     * bundle and the whole response through the cache; other plans go to the detail screen with
     * the two entries, either of which may be null.
     */
    private void openBenefitDetail(String benefitName, String benefitCode, boolean isDhmo, CategoryLevelBenefits[] categoryLevelBenefitsArr, BenefitSummeryResponse benefitSummeryResponse) {
        CategoryLevelBenefits inNetworkBenefits = null;
        CategoryLevelBenefits outOfNetworkBenefits = null;
        for (CategoryLevelBenefits benefits : categoryLevelBenefitsArr) {
            if (benefits.getProcedureCategory().getCodeValue().equalsIgnoreCase(benefitCode)) {
                if (benefits.getProviderType().equalsIgnoreCase("i")) {
                    inNetworkBenefits = benefits;
                }
                if (benefits.getProviderType().equalsIgnoreCase("o")) {
                    outOfNetworkBenefits = benefits;
                }
            }
        }
        if (isDhmo) {
            // The response travels through CacheManager under "dbp_benefit_response_hmo_services"
            // rather than in the bundle; the bundle keys, including the spelling
            // "BENFIT_CODE_KEY", must match what the receiving fragment reads.
            CacheManager.getInstance().put("dbp_benefit_response_hmo_services", benefitSummeryResponse);
            DentalServicesFragment dentalServicesFragment = new DentalServicesFragment();
            Bundle bundle = new Bundle();
            bundle.putString("BENEFIT_KEY", benefitName);
            bundle.putString("BENFIT_CODE_KEY", benefitCode);
            AppUtil.addFragment(dentalServicesFragment, requireActivity().getSupportFragmentManager(), bundle);
            AnalyticsTracker.getInstance().trackScreenEvent("My Plan and Benefits", "Dental Benefits", benefitName, "myhealthplan: My Plan and Benefits: Dental");
            return;
        }
        DentalBenefitDetailFragment detailFragment = new DentalBenefitDetailFragment();
        Bundle detailBundle = new Bundle();
        detailBundle.putParcelable("IN_NETWORK_KEY", inNetworkBenefits);
        detailBundle.putParcelable("OUT_NETWORK_KEY", outOfNetworkBenefits);
        AppUtil.addFragment(detailFragment, requireActivity().getSupportFragmentManager(), detailBundle);
        // The analytics event fires only when an in-network entry with a category was found, so a
        // category offered only out of network is not reported.
        if (inNetworkBenefits != null && inNetworkBenefits.getProcedureCategory() != null) {
            AnalyticsTracker.getInstance().trackScreenEvent("My Plan and Benefits", "Dental Benefits", inNetworkBenefits.getProcedureCategory().getCodeDesc(), "myhealthplan: My Plan and Benefits: Dental");
        }
    }

    /**
     * An effective date that AppUtil.parseDate cannot read hides the line; otherwise it reads as
     * the member-since text followed by month name, day, comma and year, using the 0-based
     * MonthNames index as the date line does.
     */
    private void showMemberSince(Eligibility eligibility) {
        Date effectiveDate = AppUtil.parseDate(eligibility.getMemberEligibilityEffectiveDate());
        if (effectiveDate != null) {
            Calendar instance = Calendar.getInstance();
            instance.setTime(effectiveDate);
            this.memberSinceText.setText(getString(R.string.dashboard_header_member_since) + " " + MonthNames.names[instance.get(Calendar.MONTH)] + " " + instance.get(Calendar.DAY_OF_MONTH) + ", " + instance.get(Calendar.YEAR));
            return;
        }
        this.memberSinceText.setVisibility(View.GONE);
    }

    /**
     * Chooses among three layouts. EHB plans that are not DHMO show only a notice that their
     * accumulations are combined with the medical plan. Other non-DHMO plans with plan-level
     * benefits get the selector and progress card. DHMO plans, and plans without plan-level
     * benefits, hide the whole deductible area. Callers must pass a response whose body and plan
     * member are non-null, as populateBenefits checks before calling.
     */
    private void showDeductibleSection(BenefitSummeryResponse benefitSummeryResponse, int memberCount, boolean isDhmo, boolean isEhb) {
        if (isEhb && !isDhmo) {
            this.deductibleLayout.setVisibility(View.VISIBLE);
            this.deductibleSelectorLayout.setVisibility(View.GONE);
            this.progressBarLayout.setVisibility(View.GONE);
            this.ehbInoDeductibleLayout.setVisibility(View.VISIBLE);
            // The notice text comes from the "EHB_INO_Deductiable" config entry, with HTML
            // fallback text; the listener sits on the whole text view, so a tap anywhere on it
            // moves the pager to page 0.
            this.ehbInoText.setText(AppUtil.fromHtml(AppUtil.getConfigString("EHB_INO_Deductiable", "Your annual dental deductible and out-of-pocket maximums are combined with your medical plan accumulations.Tap <a href=\"myPlanMedical\">here</a> to view your medical plan usage.")));
            final DentalBenefitsFragment fragment = this;
            this.ehbInoText.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    ClickTracer.enterClick(view);
                    try {
                        fragment.goToFirstPage(view);
                    } finally {
                        ClickTracer.exitClick();
                    }
                }
            });
        } else if (!isDhmo && benefitSummeryResponse.getResponseBody().getEligibilityPlanMember().getPlanLevelBenefits() != null && benefitSummeryResponse.getResponseBody().getEligibilityPlanMember().getPlanLevelBenefits().length > 0) {
            readPlanLevelBenefits(benefitSummeryResponse);
            // Example: an in-network deductible with family maximum "150", an in-network limit,
            // three members and no ortho gives Individual Deductible, Annual Maximum Benefit,
            // Family Deductible. With a family maximum of "0", "N/A" or empty, or a single member,
            // the family option is left out.
            this.categoryOptions = new ArrayList();
            if (this.inNetworkDeductibleInfo != null) {
                this.categoryOptions.add(this.individualDeductibleLabel);
            }
            if (this.inNetworkLimitInfo != null) {
                this.categoryOptions.add(this.annualMaximumLabel);
            }
            if (this.inNetworkDeductibleInfo != null && !AppUtil.isEmpty(this.inNetworkDeductibleInfo.getFamilyDeductibleMaxAmt()) && !"0".equalsIgnoreCase(this.inNetworkDeductibleInfo.getFamilyDeductibleMaxAmt()) && !"N/A".equalsIgnoreCase(this.inNetworkDeductibleInfo.getFamilyDeductibleMaxAmt()) && memberCount > 1) {
                this.categoryOptions.add(this.familyDeductibleLabel);
            }
            if (this.hasOrthoBenefit) {
                this.categoryOptions.add(this.annualOrthoLimitLabel);
            }
            // The out-of-network group is hidden here only when all three out-of-network holders
            // are null; otherwise showDeductibleDetails decides per label.
            if (this.outOfNetworkDeductibleInfo == null && this.outOfNetworkLimitInfo == null && this.outOfNetworkOrthoLimitInfo == null) {
                this.outOfNetworkGroup.setVisibility(View.GONE);
            }
            // The ortho holders are not part of this test, so a plan with only ortho limits hides
            // the deductible area even though hasOrthoBenefit added its option.
            if (this.inNetworkDeductibleInfo == null && this.outOfNetworkDeductibleInfo == null && this.inNetworkLimitInfo == null && this.outOfNetworkLimitInfo == null) {
                this.deductibleLayout.setVisibility(View.GONE);
            } else {
                this.deductibleSelectorLayout.setVisibility(View.VISIBLE);
                this.progressBarLayout.setVisibility(View.VISIBLE);
                this.ehbInoDeductibleLayout.setVisibility(View.GONE);
                setupDeductibleSpinner();
            }
        } else {
            this.deductibleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Checks the ten categories in a fixed order and adds each one covered, with the code string
     * listed beside it; because the map keeps insertion order, the rows appear in this order.
     * Those code strings are what openBenefitDetail receives for DHMO rows.
     */
    private void fillDhmoCategories(CategoryLevelBenefits[] categoryLevelBenefitsArr, Map categoryCodes) {
        if (hasCoveredCategory("Diagnostic", categoryLevelBenefitsArr)) {
            categoryCodes.put("Diagnostic", "100");
        }
        if (hasCoveredCategory("Preventative", categoryLevelBenefitsArr)) {
            categoryCodes.put("Preventative", "101");
        }
        if (hasCoveredCategory("Restorative", categoryLevelBenefitsArr)) {
            categoryCodes.put("Restorative", "102");
        }
        if (hasCoveredCategory("Endodontics", categoryLevelBenefitsArr)) {
            categoryCodes.put("Endodontics", "103");
        }
        if (hasCoveredCategory("Periodontics", categoryLevelBenefitsArr)) {
            categoryCodes.put("Periodontics", "104");
        }
        if (hasCoveredCategory("Removable Prosthetics", categoryLevelBenefitsArr)) {
            categoryCodes.put("Removable Prosthetics", "105");
        }
        if (hasCoveredCategory("Oral Surgery", categoryLevelBenefitsArr)) {
            categoryCodes.put("Oral Surgery", "106");
        }
        if (hasCoveredCategory("Fixed Prosthetics", categoryLevelBenefitsArr)) {
            categoryCodes.put("Fixed Prosthetics", "107");
        }
        if (hasCoveredCategory("Orthodontics", categoryLevelBenefitsArr)) {
            categoryCodes.put("Orthodontics", "108");
        }
        if (hasCoveredCategory("General Services", categoryLevelBenefitsArr)) {
            categoryCodes.put("General Services", "109");
        }
    }

    /**
     * Adds one row per category description, mapped to its code value. Entries sharing a
     * description, such as in-network and out-of-network records of one category, collapse into a
     * single row: the later value replaces the code but the LinkedHashMap keeps the first
     * position. Each entry is also checked for ortho limits, so this must run before
     * showDeductibleSection reads hasOrthoBenefit.
     */
    private void fillPpoCategories(CategoryLevelBenefits[] categoryLevelBenefitsArr, Map categoryCodes) {
        for (CategoryLevelBenefits categoryLevelBenefits : categoryLevelBenefitsArr) {
            if (categoryLevelBenefits != null && categoryLevelBenefits.getProcedureCategory() != null) {
                categoryCodes.put(categoryLevelBenefits.getProcedureCategory().getCodeDesc(), categoryLevelBenefits.getProcedureCategory().getCodeValue());
                readOrthoLimits(categoryLevelBenefits);
            }
        }
    }

    /**
     * With no member chosen, names come from MemberInfo and the spinner points at position 0;
     * otherwise they come from selectedMember, and its position is found with indexOf, which gives
     * -1 if it is not in planMembers. The title reads "<Name>'s <product description>", so
     * eligibility.getProduct() must be non-null.
     */
    private void showEligibleMember(Eligibility eligibility) {
        String mbrFirstName = MemberInfo.getInstance().getMbrFirstName();
        CoveragePlanMember coveragePlanMember = this.selectedMember;
        if (coveragePlanMember == null) {
            this.planNameText.setText(MemberInfo.getInstance().getRelationshipDesc());
            this.memberSpinner.setText(AppUtil.formatName(MemberInfo.getInstance().getMbrFirstName() + " " + getString(R.string.is_eligible_for)));
            this.memberSpinner.setSelectedPosition(0);
        } else {
            mbrFirstName = coveragePlanMember.getMemberFirstName();
            this.planNameText.setText(this.selectedMember.getRelationshipToSubscriberDescription());
            this.memberSpinner.setSelectedPosition(this.planMembers.indexOf(this.selectedMember));
            this.memberSpinner.setText(AppUtil.formatName(this.selectedMember.getMemberFirstName() + " " + getString(R.string.is_eligible_for)));
        }
        this.planTitle.setText(AppUtil.formatName(mbrFirstName) + "'s " + eligibility.getProduct().getCodeDesc());
    }

    /**
     * Members without a dental rider code have the inactive layout with no bound views, so the
     * method returns before touching any and leaves pendingRefresh as it is. Future-effective
     * plans show only the name and plan code from MemberInfo. Otherwise the cached response is
     * rendered or a load is started.
     */
    private void refreshBenefits() {
        if (AppUtil.isEmpty(MemberInfo.getInstance().getDentalRiderCd())) {
            return;
        }
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "myhealthplan: My Plan and Benefits: Dental", "myhealthplan", "My Plan and Benefits", "My Plan and Benefits: Dental");
        if (MemberInfo.getInstance().isDentalFutureEffective()) {
            this.planNameText.setText(MemberInfo.getInstance().getRelationshipDesc());
            this.planTitle.setText(AppUtil.formatName(MemberInfo.getInstance().getMbrFirstName()) + "'s " + MemberInfo.getInstance().getDentalRiderCd());
            this.deductibleLayout.setVisibility(View.GONE);
            this.memberSpinner.setVisibility(View.GONE);
            this.familyContainer.setVisibility(View.GONE);
        } else {
            LinearLayout linearLayout = this.errorMessageContainer;
            if (linearLayout != null) {
                linearLayout.setVisibility(View.GONE);
            }
            BenefitSummeryResponse benefitSummeryResponse = this.cachedBenefitResponse;
            // With no response cached at view creation, a family member chosen earlier is reloaded
            // from the "SELECTED_MEMBER" cache entry if it holds a CoveragePlanMember; in every
            // other case the helper's default load runs.
            if (benefitSummeryResponse == null) {
                showLoading();
                this.dentalPlanLayout.setVisibility(View.GONE);
                if (this.isFamilyMemberSelected && CacheManager.getInstance().get(this.logTag + "SELECTED_MEMBER") != null && (CacheManager.getInstance().get(this.logTag + "SELECTED_MEMBER") instanceof CoveragePlanMember)) {
                    this.dentalPlanAdapter.loadMemberBenefits((CoveragePlanMember) CacheManager.getInstance().get(this.logTag + "SELECTED_MEMBER"));
                } else {
                    this.dentalPlanAdapter.loadBenefits();
                }
            } else {
                showLoading();
                // Passing null for the logged-in member makes showBenefits read
                // "dbp_benefit_response" again instead of reusing the copy from view creation.
                if (this.isFamilyMemberSelected) {
                    showBenefits(benefitSummeryResponse, null);
                } else {
                    showBenefits(null, null);
                }
            }
        }
        this.pendingRefresh = false;
    }

    /**
     * A blank stored suffix means the logged-in member's response, cached under
     * "dbp_benefit_response". Otherwise the family flag is set and the key gets the suffix
     * appended, so suffix "02" reads "dbp_benefit_response_for_family02". The result may be null
     * or another type, so onCreateView checks it with instanceof.
     */
    private Object loadSelectedResponse() {
        Object response;
        if (AppUtil.isBlank(AppController.getInstance().getSessionStore().get(this.logTag + "SELECTED_MEMBER_SUFFIX"))) {
            response = CacheManager.getInstance().get("dbp_benefit_response");
        } else {
            LoggerProvider.logger.d(this.logTag, "Suffix dbp_benefit_response_for_family" + AppController.getInstance().getSessionStore().get(this.logTag + "SELECTED_MEMBER_SUFFIX"));
            this.isFamilyMemberSelected = true;
            response = CacheManager.getInstance().get("dbp_benefit_response_for_family" + AppController.getInstance().getSessionStore().get(this.logTag + "SELECTED_MEMBER_SUFFIX"));
        }
        return response;
    }

    /**
     * Fresh search criteria are fetched when the provider type differs from the one stored in the
     * session map, or when no "providerSearchAdditionalCriteria" cache entry exists for it. The
     * type is then stored, the filter index reset to 0, and the target fragment pushed with the
     * type and a Benefits flag of true. getMessage() must be non-null, since equalsIgnoreCase is
     * called on it.
     */
    private void navigateToProviderSearch(PaymentResult paymentResult) {
        AppController.getInstance().getSessionStore().remove("SEARCH_FILTER_SRC");
        if (!paymentResult.getMessage().equalsIgnoreCase((String) AppController.getInstance().getSessionStore().getMap().get("PROVIDER_TYPE")) || AppUtil.isNullOrEmpty(CacheManager.getInstance().get("providerSearchAdditionalCriteria" + paymentResult.getMessage()))) {
            // This AnalyticsTracker is the one from app.data.location, a different class from the
            // imported tracker used for screen events.
            app.data.location.AnalyticsTracker.getInstance().fetchCriteria(paymentResult.getMessage());
        }
        AppController.getInstance().getSessionStore().getMap().put("PROVIDER_TYPE", paymentResult.getMessage());
        SearchFilters.selectedIndex = 0;
        ToolbarFragment callback = paymentResult.getCallback();
        Bundle bundle = new Bundle();
        bundle.putString("PROVIDER_TYPE", paymentResult.getMessage());
        bundle.putBoolean("Benefits", true);
        AppUtil.pushFragment(callback, requireActivity().getSupportFragmentManager(), bundle);
    }

    /**
     * Makes the deductible area visible before reading, and showDeductibleSection may hide it
     * again. Provider type "I", ignoring case, fills the in-network holders; any other value, null
     * included, fills the out-of-network ones. When several entries share a side, the last one
     * wins.
     */
    private void readPlanLevelBenefits(BenefitSummeryResponse benefitSummeryResponse) {
        this.deductibleLayout.setVisibility(View.VISIBLE);
        for (PlanLevelBenefits planLevelBenefits : benefitSummeryResponse.getResponseBody().getEligibilityPlanMember().getPlanLevelBenefits()) {
            if (planLevelBenefits != null) {
                if ("I".equalsIgnoreCase(planLevelBenefits.getProviderType())) {
                    this.inNetworkLimitInfo = planLevelBenefits.getPlanLevelLimitInfo();
                    this.inNetworkDeductibleInfo = planLevelBenefits.getPlanLevelDeductibleInfo();
                } else {
                    this.outOfNetworkLimitInfo = planLevelBenefits.getPlanLevelLimitInfo();
                    this.outOfNetworkDeductibleInfo = planLevelBenefits.getPlanLevelDeductibleInfo();
                }
            }
        }
    }

    /**
     * Only a category description equal to "ortho", ignoring case, counts; provider type "I" fills
     * the in-network ortho limit and every other type fills the out-of-network one.
     */
    private void readOrthoLimits(CategoryLevelBenefits categoryLevelBenefits) {
        if ("ortho".equalsIgnoreCase(categoryLevelBenefits.getProcedureCategory().getCodeDesc())) {
            this.hasOrthoBenefit = true;
            if ("I".equalsIgnoreCase(categoryLevelBenefits.getProviderType())) {
                this.inNetworkOrthoLimitInfo = categoryLevelBenefits.getCategoryLevelLimitInfo();
            } else {
                this.outOfNetworkOrthoLimitInfo = categoryLevelBenefits.getCategoryLevelLimitInfo();
            }
        }
    }

    /**
     * When there are options, the first is preselected and drawn at once through
     * showDeductibleDetails, so the card is filled without waiting for a selection. With none, the
     * spinner gets an empty item list and the card keeps its layout text.
     */
    private void setupDeductibleSpinner() {
        this.categorySpinner.setItems((String[]) this.categoryOptions.toArray(new String[0]));
        if (!this.categoryOptions.isEmpty()) {
            this.categorySpinner.setText((CharSequence) this.categoryOptions.get(0));
            this.categorySpinner.setSelectedPosition(0);
            showDeductibleDetails((String) this.categoryOptions.get(0));
        }
        this.categorySpinner.setPopupWidth(AppUtil.dpToPx(280));
        this.categorySpinner.setVisibleItemNo(this.categoryOptions.size());
        this.categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override // android.widget.AdapterView.OnItemSelectedListener
            public void onNothingSelected(AdapterView adapterView) {
            }

            @Override // android.widget.AdapterView.OnItemSelectedListener
            public void onItemSelected(AdapterView adapterView, View view, int position, long id) {
                ClickTracer.enterItemSelected(view, position);
                try {
                    // Positions map directly onto categoryOptions, which is why the options list
                    // and the spinner items are built from the same list.
                    DentalBenefitsFragment.this.showDeductibleDetails((String) DentalBenefitsFragment.this.categoryOptions.get(position));
                } finally {
                    ClickTracer.exitItemSelected();
                }
            }
        });
    }

    /**
     * Binds views only from the active dental layout, so it must run before any method that reads
     * these fields; onCreateView calls it only when the rider code is present. setClickListeners
     * runs last because it needs the four clickable views bound here.
     */
    private void bindViews(View view) {
        this.dentalProviderText = (CustomFontTextView) view.findViewById(R.id.txt_dental_provider);
        this.contactMessageText = (CustomFontTextView) view.findViewById(R.id.txt_contact_mes);
        this.helpfulInfoText = (CustomFontTextView) view.findViewById(R.id.txt_helpful_information);
        this.dentalPlanLayout = (ConstraintLayout) view.findViewById(R.id.constraint_layout_myplan_dental);
        this.inNetworkAmountText = (CustomFontTextView) view.findViewById(R.id.in_network_txt);
        this.inNetworkProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        this.inNetworkSpentText = (CustomFontTextView) view.findViewById(R.id.spent_amount_txt);
        this.inNetworkRemainingText = (CustomFontTextView) view.findViewById(R.id.remaining_amount_txt);
        this.outOfNetworkAmountText = (CustomFontTextView) view.findViewById(R.id.out_of_network_txt);
        this.outOfNetworkProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar1);
        this.outOfNetworkSpentText = (CustomFontTextView) view.findViewById(R.id.spent_amount_txt1);
        this.dentalPlanTitleText = (CustomFontTextView) view.findViewById(R.id.remaining_amount_txt2);
        this.asOfDateText = (CustomFontTextView) view.findViewById(R.id.date_txt);
        this.benefitContainer = (LinearLayout) view.findViewById(R.id.layout_dental_benifit);
        this.planTitle = (CustomFontTextView) view.findViewById(R.id.txt_dental_plan_title);
        this.planNameText = (CustomFontTextView) view.findViewById(R.id.txt_dental_plan_name);
        this.memberSinceText = (CustomFontTextView) view.findViewById(R.id.txt_dental_plan_date);
        this.categorySpinner = (DropdownSpinner) view.findViewById(R.id.spinner2);
        this.deductibleLayout = (ConstraintLayout) view.findViewById(R.id.ded_layout);
        this.memberSpinner = (DropdownSpinner) view.findViewById(R.id.txt_benefit_dental_cat);
        this.spinnerImage = (ImageView) view.findViewById(R.id.spinner_image);
        this.familyDelegationText = (CustomFontTextView) view.findViewById(R.id.txt_family_delegation);
        this.errorHeaderText = (CustomFontTextView) view.findViewById(R.id.tv_error_message_header);
        this.errorContentText = (CustomFontTextView) view.findViewById(R.id.tv_error_message_content);
        this.errorMessageContainer = (LinearLayout) view.findViewById(R.id.linear_layout_error_message_container);
        this.medicalBenefitLayout = (ConstraintLayout) view.findViewById(R.id.medical_benefit_layout);
        this.ehbInoDeductibleLayout = (ConstraintLayout) view.findViewById(R.id.ehb_ino_ded_layout);
        this.ehbInoText = (CustomFontTextView) view.findViewById(R.id.ehb_ino_txt_view);
        this.deductibleSelectorLayout = (ConstraintLayout) view.findViewById(R.id.ded_selector);
        this.progressBarLayout = (CardView) view.findViewById(R.id.progress_bar_layout);
        this.familyContainer = (ConstraintLayout) view.findViewById(R.id.family_container);
        this.dualPlanContainer = (ConstraintLayout) view.findViewById(R.id.dual_plan_container);
        this.dualPlanSpinner = (DropdownSpinner) view.findViewById(R.id.dual_plan_spinner);
        this.outOfNetworkGroup = (Group) view.findViewById(R.id.out_network_group);
        setClickListeners();
    }

    /**
     * Clears rows from a previous render before drawing. The full render needs at least one
     * category-level benefit. Otherwise only a PPO plan with an eligibility record gets its member
     * header, and the deductible area is hidden. The eligibility details argument must return a
     * non-null array from getEligibility(), since its length is read without a check.
     */
    void populateBenefits(BenefitSummeryResponse benefitSummeryResponse, EligibilityMemberDetails eligibilityMemberDetails) {
        boolean isDhmo = false;
        this.benefitContainer.removeAllViewsInLayout();
        this.dentalPlanLayout.setVisibility(View.VISIBLE);
        if (benefitSummeryResponse != null && benefitSummeryResponse.getResponseBody() != null && benefitSummeryResponse.getResponseBody().getEligibilityPlanMember() != null && benefitSummeryResponse.getResponseBody().getEligibilityPlanMember().getCategoryLevelBenefits() != null && benefitSummeryResponse.getResponseBody().getEligibilityPlanMember().getCategoryLevelBenefits().length > 0) {
            CategoryLevelBenefits[] categoryLevelBenefits = benefitSummeryResponse.getResponseBody().getEligibilityPlanMember().getCategoryLevelBenefits();
            int memberCount;
            try {
                // Integer.parseInt throws NumberFormatException for null, empty or non-numeric
                // text, so a missing household size counts as 1 member, which hides the family
                // link and the family deductible option.
                memberCount = Integer.parseInt(MemberInfo.getInstance().getNoOfMembers());
            } catch (NumberFormatException e) {
                LoggerProvider.logger.i(this.logTag, "Exception " + e);
                memberCount = 1;
            }
            boolean isEhb;
            if (eligibilityMemberDetails != null && eligibilityMemberDetails.getEligibility().length > 0 && eligibilityMemberDetails.getEligibility()[0] != null) {
                Eligibility eligibility = eligibilityMemberDetails.getEligibility()[0];
                showEligibleMember(eligibility);
                isDhmo = isDhmoPlan(eligibility);
                isEhb = isEhbPlan(eligibility);
                showMemberSince(eligibility);
            } else {
                isEhb = false;
            }
            LinkedHashMap categoryCodes = new LinkedHashMap();
            if (!isDhmo) {
                fillPpoCategories(categoryLevelBenefits, categoryCodes);
            } else {
                fillDhmoCategories(categoryLevelBenefits, categoryCodes);
            }
            if (memberCount > 1) {
                showFamilyDelegation();
            }
            // Rows are added before the deductible section is built, and fillPpoCategories has
            // already set the ortho holders that showDeductibleSection reads.
            addBenefitItems(benefitSummeryResponse, categoryLevelBenefits, isDhmo, categoryCodes);
            showDeductibleSection(benefitSummeryResponse, memberCount, isDhmo, isEhb);
        } else if (eligibilityMemberDetails != null && eligibilityMemberDetails.getEligibility().length > 0 && eligibilityMemberDetails.getEligibility()[0] != null && (benefitSummeryResponse != null && benefitSummeryResponse.getResponseBody() != null && benefitSummeryResponse.getResponseBody().getEligibilityPlanMember() != null && benefitSummeryResponse.getResponseBody().getEligibilityPlanMember().getCategoryLevelBenefits() != null ? benefitSummeryResponse.getResponseBody().getEligibilityPlanMember().getCategoryLevelBenefits().length : 0) <= 0) {
            Eligibility eligibility2 = eligibilityMemberDetails.getEligibility()[0];
            boolean isPpo = false;
            if (eligibility2.getProductPlanType() != null && "PPO".equalsIgnoreCase(eligibility2.getProductPlanType().getCodeValue())) {
                isPpo = true;
            }
            if (isPpo) {
                showEligibleMember(eligibility2);
                this.deductibleLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null response is read from the family or default cache according to the family flag, and a
     * null list likewise falls back to the cached eligibility list, or to an empty one. A missing
     * response or an empty list ends in the generic error. On success, the first eligibility
     * record drives the render, the member list is built only the first time, the family flag is
     * reset and loading is hidden.
     */
    public void showBenefits(BenefitSummeryResponse benefitSummeryResponse, List list) {
        if (benefitSummeryResponse == null) {
            if (this.isFamilyMemberSelected) {
                LoggerProvider.logger.d(this.logTag, "Suffix populatedbp_benefit_response_for_family" + AppController.getInstance().getSessionStore().get(this.logTag + "SELECTED_MEMBER_SUFFIX"));
                benefitSummeryResponse = (BenefitSummeryResponse) CacheManager.getInstance().get("dbp_benefit_response_for_family" + AppController.getInstance().getSessionStore().get(this.logTag + "SELECTED_MEMBER_SUFFIX"));
            } else {
                benefitSummeryResponse = (BenefitSummeryResponse) CacheManager.getInstance().get("dbp_benefit_response");
            }
        }
        List eligibilityDetails = null;
        if (benefitSummeryResponse == null) {
            showNoBenefits();
            return;
        }
        if (list == null) {
            if (this.isFamilyMemberSelected) {
                if (CacheManager.getInstance().get("dbp_member_elig_response_for_family" + AppController.getInstance().getSessionStore().get(this.logTag + "SELECTED_MEMBER_SUFFIX")) != null) {
                    eligibilityDetails = (List) CacheManager.getInstance().get("dbp_member_elig_response_for_family" + AppController.getInstance().getSessionStore().get(this.logTag + "SELECTED_MEMBER_SUFFIX"));
                } else {
                    eligibilityDetails = new ArrayList();
                }
            } else {
                if (CacheManager.getInstance().get("dbp_member_elig_response") != null) {
                    eligibilityDetails = (List) CacheManager.getInstance().get("dbp_member_elig_response");
                } else {
                    eligibilityDetails = new ArrayList();
                }
            }
        } else {
            eligibilityDetails = list;
        }
        // Having no eligibility records shows the generic error. The loading dialog is
        // dismissed on this path.
        if (eligibilityDetails.isEmpty()) {
            showNoBenefits();
            return;
        }
        // The field is assigned before setupDualPlanSpinner so its selection listener indexes the
        // same list it was built from.
        this.eligibilityDetails = eligibilityDetails;
        // The member list is built only while empty; onCreateView replaces it with a new empty
        // list, so each new view builds it once.
        if (this.planMembers.isEmpty()) {
            setupCategorySpinner();
        }
        populateBenefits(benefitSummeryResponse, (EligibilityMemberDetails) eligibilityDetails.get(0));
        setupDualPlanSpinner(eligibilityDetails);
        this.isFamilyMemberSelected = false;
        hideLoading();
    }

    /**
     * Shows the error container and hides the plan layout. Only the network case dismisses loading
     * here; for the generic case the caller handles it, as showNoBenefits does by calling
     * hideLoading first.
     */
    public void showError(boolean isNetworkError) {
        this.errorMessageContainer.setVisibility(View.VISIBLE);
        this.dentalPlanLayout.setVisibility(View.GONE);
        if (isNetworkError) {
            hideLoading();
            this.errorHeaderText.setText(getString(R.string.internet_connection_error));
            this.errorContentText.setText(getString(R.string.internet_connection_error_content));
            return;
        }
        this.errorHeaderText.setText(getString(R.string.something_went_wrong));
        this.errorContentText.setText(getString(R.string.something_went_wrong_content));
    }

    /**
     * Dismisses loading, subject to hideLoading's waiting rules, then shows the generic "something
     * went wrong" texts.
     */
    public void showNoBenefits() {
        hideLoading();
        showError(false);
    }

    /**
     * Opens the loading dialog only when none is current or the current one is not showing, so
     * repeated calls do not stack dialogs.
     */
    void showLoading() {
        if (DialogManager.getInstance().getCurrentDialog() == null || !DialogManager.getInstance().getCurrentDialog().isShowing()) {
            DialogManager.getInstance().showLoadingOnUiThread(getActivity());
        }
    }

    /**
     * Refreshes only while the fragment is attached and the shared selected tab index equals 3, so
     * showing other tabs does nothing here.
     */
    @Override // app.ui.notice.IdCardTabPage
    public void onTabShown() {
        if (isAdded() && ServiceState.selectedTab == 3) {
            refreshBenefits();
        }
    }

    /**
     * Returns without dismissing while this fragment waits on the primary or secondary request and
     * that request's shared state equals 1; otherwise any active dialog is dismissed.
     */
    void hideLoading() {
        if ((this.waitForPrimaryRequest && ServiceState.primaryRequestState == 1) || (this.waitForSecondaryRequest && ServiceState.secondaryRequestState == 1)) {
            return;
        }
        DialogManager.getInstance().dismissIfActive(getActivity());
    }

    /**
     * The rider code chooses the active layout, with the helper and bound views, or the inactive
     * one with no bound fields. A new member list and a fresh read of the cached response happen
     * on every view creation, and pendingRefresh makes the next onResume refresh.
     */
    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "myhealthplan: My Plan and Benefits: Dental", "myhealthplan", "My Plan and Benefits", "My Plan and Benefits: Dental");
        View view;
        if (!AppUtil.isEmpty(MemberInfo.getInstance().getDentalRiderCd())) {
            view = layoutInflater.inflate(R.layout.fragment_my_plan_dental_dbp, viewGroup, false);
            this.dentalPlanAdapter = new AddCardFragment(this);
            bindViews(view);
        } else {
            view = layoutInflater.inflate(R.layout.fragment_dental_benefit_inactive, viewGroup, false);
        }
        this.planMembers = new ArrayList();
        Object loadSelectedResponse = loadSelectedResponse();
        if (loadSelectedResponse instanceof BenefitSummeryResponse) {
            this.cachedBenefitResponse = (BenefitSummeryResponse) loadSelectedResponse;
        }
        this.pendingRefresh = true;
        return view;
    }

    /**
     * Refreshes after view creation through pendingRefresh, or whenever tab index 3 is selected on
     * resume.
     */
    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        if (this.pendingRefresh || ServiceState.selectedTab == 3) {
            refreshBenefits();
        }
    }

    /**
     * True only for a plan type code of "DHMO", ignoring case; a missing plan type gives false.
     */
    private boolean isDhmoPlan(Eligibility eligibility) {
        return eligibility.getProductPlanType() != null && "DHMO".equalsIgnoreCase(eligibility.getProductPlanType().getCodeValue());
    }

    /**
     * Opens BenefitsCoveredFragment with an empty bundle when the medical benefit layout is
     * tapped.
     */
    private void openEmployerPlanInfo(View view) {
        AppUtil.addFragment(new BenefitsCoveredFragment(), requireActivity().getSupportFragmentManager(), new Bundle());
    }

    /**
     * Both row handlers pass the entry's key as the benefit name and its value as the code, so a
     * tap on the row or on its text opens the same screen.
     */
    private void onBenefitItemClicked(Map.Entry entry, boolean isDhmo, CategoryLevelBenefits[] categoryLevelBenefitsArr, BenefitSummeryResponse benefitSummeryResponse, View view) {
        openBenefitDetail((String) entry.getKey(), (String) entry.getValue(), isDhmo, categoryLevelBenefitsArr, benefitSummeryResponse);
    }

    private void onBenefitCategoryClicked(Map.Entry entry, boolean isDhmo, CategoryLevelBenefits[] categoryLevelBenefitsArr, BenefitSummeryResponse benefitSummeryResponse, View view) {
        openBenefitDetail((String) entry.getKey(), (String) entry.getValue(), isDhmo, categoryLevelBenefitsArr, benefitSummeryResponse);
    }

    /**
     * Opens the "familyAccess" single sign-on link with an empty extra argument, using both the
     * activity and the context.
     */
    private void openFamilyAccess(View view) {
        ExternalLinkOpener.getInstance().openSsoLinkWithContext(getActivity(), getContext(), "familyAccess", "");
    }

    /**
     * True only when the plan code value starts with an uppercase "E", since startsWith is case
     * sensitive: "E123" gives true, "e123" and a missing plan give false.
     */
    private boolean isEhbPlan(Eligibility eligibility) {
        return (eligibility.getPlan() == null || eligibility.getPlan().getCodeValue() == null || !eligibility.getPlan().getCodeValue().startsWith("E")) ? false : true;
    }

    /**
     * No work is done when the tab is hidden; refreshes happen only in onTabShown and onResume.
     */
    @Override // app.ui.notice.IdCardTabPage
    public void onTabHidden() {
    }

    /**
     * Read by hideLoading together with ServiceState.primaryRequestState to decide whether the
     * loading dialog may be dismissed.
     */
    public void setWaitForPrimaryRequest(boolean waitForPrimaryRequest) {
        this.waitForPrimaryRequest = waitForPrimaryRequest;
    }

    /**
     * Read by hideLoading together with ServiceState.secondaryRequestState in the same way as the
     * primary flag.
     */
    public void setWaitForSecondaryRequest(boolean waitForSecondaryRequest) {
        this.waitForSecondaryRequest = waitForSecondaryRequest;
    }
}
