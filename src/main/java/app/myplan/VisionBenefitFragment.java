/*
 * Shows vision benefits and vision-related covered services for the logged-in member or a
 * delegated family member picked from a dropdown. onCreate builds the eligible-member list from
 * persisted coverage data. onCreateView then picks an inactive layout or the full layout, binds
 * views, renders any cached response and attaches listeners. onResume and onTabShown call
 * reloadBenefits, which renders held data, shows the error container, or asks
 * BenefitsRequestHandler for a vision token with a VisionBenefitPresenter as listener;
 * onVisionDataUpdated and showErrorMessage are the public entry points for new data and failure.
 * The chosen member is shared through a session-store suffix key and a cached member object, so
 * the choice survives the fragment being recreated.
 */
package app.myplan;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.BenefitCategory;
import com.zalderen.bsca.cem.data.model.response.BenefitSubCategory;
import com.zalderen.bsca.cem.data.model.response.CoveragePlanMember;
import com.zalderen.bsca.cem.data.model.response.CoverageResponse;
import com.zalderen.bsca.cem.data.model.response.DelegationDetail;
import com.zalderen.bsca.cem.data.model.response.MemberCoverageEligibility;
import com.zalderen.bsca.cem.data.model.response.Service;
import com.zalderen.bsca.cem.data.model.response.mesvision.VisionBenefitResponse;
import com.zalderen.bsca.cem.data.model.response.mesvision.VisionBenefits;
import com.zalderen.bsca.cem.ui.widget.DropdownSpinner;
import com.zalderen.bsca.cem.util.SearchFilters;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.ServiceState;
import com.zalderen.bsca.cem.util.ExternalLinkOpener;

import app.providersearch.ProviderSearchState;
import app.analytics.AnalyticsTracker;
import app.benefits.BenefitsRequestHandler;
import app.dialog2.DialogManager;
import app.velroza.FindYourPlanFragment;
import app.logging.LoggerProvider;
import app.presenter.VisionBenefitPresenter;
import app.request.ToolbarFragment;
import tracing.ClickTracer;
import app.ui.notice.IdCardTabPage;
import app.vision.VisionBenefitsFragment;
import app.vision.VisionContactFragment;
import app.vision.VisionHelpfulInfoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * As an IdCardTabPage it is told when its tab is shown or hidden; only showing the tab has an
 * effect.
 */
public class VisionBenefitFragment extends ToolbarFragment implements IdCardTabPage {
    /**
     * Serves both as the log tag and as the prefix of the session-store key SELECTED_MEMBER_SUFFIX
     * and the cache key SELECTED_MEMBER.
     */
    public static final String TAG4 = "k3";
    /**
     * Filled in response order by loadEligibleMembers; a dropdown position is used directly as an
     * index into this list, so memberNames must stay parallel to it.
     */
    private List<CoveragePlanMember> eligibleMembers;
    private LinearLayout benefitsContainer;
    /**
     * Created in onCreate and handed to BenefitsRequestHandler as the listener for every vision
     * token request this fragment makes.
     */
    private VisionBenefitPresenter benefitRefreshListener;
    private ConstraintLayout providerLayout;
    private CustomFontTextView planNameText, planDateText, helpfulInfoText, contactMesText, familyDelegationText;
    private DropdownSpinner benefitSpinner;
    private ImageView spinnerImage;
    /**
     * Parsed from MemberInfo in onCreate; it stays 0 when parsing fails, and any value below 2
     * hides the dropdown.
     */
    private int memberCount;
    /**
     * Set in onCreateView and cleared by reloadBenefits, so only the first onResume after a view
     * is created reloads, unless mesCallState is 3.
     */
    private boolean refreshOnResume;
    /**
     * The two refreshed flags come from the public setters and are read only by hideLoadingDialog;
     * pendingDialog is set by onTabShown so that the next fetch shows a loading dialog.
     */
    private boolean coverageRefreshed, mesRefreshed, pendingDialog;
    private LinearLayout errorContainer;
    /**
     * Passed to the detail fragment under the "firstName" argument; it starts empty and is
     * rewritten whenever a member is selected.
     */
    private String eligibilityLabel;
    private CoveragePlanMember selectedMember;
    private ConstraintLayout inactiveMessageLayout;
    /**
     * Built only when more than one member is eligible, so it is null for a single member.
     */
    private String[] memberNames;
    /**
     * loggedInIndex defaults to 0; a selectedIndex of -1 means no delegate is selected and the
     * logged-in member's data applies.
     */
    private int loggedInIndex, selectedIndex;
    /**
     * Assigned only from the cache in restoreBenefits; while it is non-null, reloadBenefits
     * renders it and never starts a fetch.
     */
    private VisionBenefitResponse visionResponse;

    /**
     * Passes null to refreshViews, so renderBenefits reads the unsuffixed cache entry; the
     * response held in visionResponse, which may be a delegate's suffixed entry, is rendered later
     * by reloadBenefits.
     */
    private void restoreBenefits() {
        Object visionData = loadCachedResponse();
        if (visionData instanceof VisionBenefitResponse) {
            visionResponse = (VisionBenefitResponse) visionData;
        }
        refreshViews(null);
        showPlanInfo();
    }

    /**
     * When the rider code is blank, the plan name keeps whatever text the layout gives it; the
     * covered-since date is always set.
     */
    private void showPlanInfo() {
        if (!AppUtil.isNullOrBlank(MemberInfo.getInstance().getVisionRiderCd())) {
            planNameText.setText(MemberInfo.getInstance().getVisionRiderCd());
        }
        planDateText.setText(AppUtil.getCoveredSinceText(requireActivity()));
    }

    /**
     * The default label names the logged-in member; updateEligibilityLabel later replaces it when
     * a delegate is selected.
     */
    private void refreshBenefits() {
        benefitSpinner.setText(AppUtil.fromHtml("<b>You </b>are eligible for:"));
        // The dropdown needs both a member count of at least 2 and at least two built names.
        if (memberCount >= 2 && memberNames != null && memberNames.length >= 2) {
            familyDelegationText.setVisibility(View.VISIBLE);
            benefitSpinner.setItems(memberNames);
            // The stored delegate index wins over the logged-in index when it is above 0. For
            // example, with loggedInIndex 0 and selectedIndex 2, position 2 is chosen; with
            // selectedIndex -1 and loggedInIndex 1, position 1 is chosen.
            int selection = loggedInIndex;
            if (selectedIndex > 0) {
                selection = selectedIndex;
            }
            // Position 0 is never set explicitly here, so the spinner keeps its own default for
            // it.
            if (memberNames.length > selection && selection > 0) {
                benefitSpinner.setSelectedPosition(selection);
            }
            // Caps the visible rows at four: with six names, four are visible at a time; with two
            // names, two are.
            benefitSpinner.setVisibleItemNo(Math.min(memberNames.length, 4));
            benefitSpinner.setPopupWidth(AppUtil.dpToPx(224));
        } else {
            // For a single member the arrow is hidden and the accessibility click action is
            // suppressed, so the spinner reads as a plain label.
            spinnerImage.setVisibility(View.GONE);
            AppUtil.suppressAccessibilityClick(benefitSpinner);
            familyDelegationText.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first member of the response is used. Benefit rows are added first, then service
     * rows from renderCoveredServices, then the eligibility label is updated and the loading
     * dialog is released.
     */
    private void renderBenefits(VisionBenefitResponse result) {
        // Clearing first keeps repeated renders, such as a cached render followed by fresh data,
        // from stacking duplicate rows.
        benefitsContainer.removeAllViewsInLayout();
        // A null argument falls back to the unsuffixed cache entry, which holds the logged-in
        // member's data.
        if (result == null) {
            result = (VisionBenefitResponse) CacheManager.getInstance().get("MES_VISION_BENEFIT");
        }
        // Every level from the response body down to the first member's benefit array must be
        // present and non-empty; otherwise no benefit rows are added, but the service rows and the
        // label update still run.
        if (result != null && result.getResponseBody() != null && result.getResponseBody().getMembers() != null
                && result.getResponseBody().getMembers().length > 0 && result.getResponseBody().getMembers()[0] != null
                && result.getResponseBody().getMembers()[0].getVisionBenefits() != null
                && result.getResponseBody().getMembers()[0].getVisionBenefits().length > 0) {

            VisionBenefits[] benefits = result.getResponseBody().getMembers()[0].getVisionBenefits();
            int index = 0;
            for (VisionBenefits benefit : benefits) {
                // The index advances for null entries as well, so the position always matches the
                // array index. For benefits [A, null, B], B opens with position 2.
                final int position = index;
                // Rows are skipped while the fragment is detached, which can happen when a
                // response arrives after the fragment has left its activity.
                if (benefit != null && isAdded()) {
                    View item = getLayoutInflater().inflate(R.layout.vision_benefit_item, null);
                    CustomFontTextView category = item.findViewById(R.id.txt_benefit_vision_cat);
                    category.setText(benefit.getName());
                    // The same frequencies array is written once per added row; the cache keeps
                    // the latest write.
                    CacheManager.getInstance().put("visionBenefitFrequencies", result.getResponseBody().getMembers()[0].getVisionBenefitsFrequencies());
                    benefitsContainer.addView(item);
                    ConstraintLayout layoutItem = item.findViewById(R.id.vision_item_container);
                    layoutItem.setContentDescription(benefit.getName());
                    // The row container and its text label both open the same detail screen, each
                    // through its own traced wrapper.
                    layoutItem.setOnClickListener(v -> invokeBenefitDetail(this, benefit, position, v));
                    category.setOnClickListener(v -> invokeBenefitDetailAlt(this, benefit, position, v));
                }
                index++;
            }
        }
        renderCoveredServices();
        updateEligibilityLabel();
        hideLoadingDialog();
    }

    /**
     * Appends rows to the container without clearing it, so it relies on renderBenefits having
     * cleared the container just before. The rows come from the persisted benefits summary rather
     * than the vision response.
     */
    private void renderCoveredServices() {
        List<BenefitCategory> categories = null;
        // With a blank subscriber identifier there is no cache key to build, so no service rows
        // are added.
        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            categories = (List<BenefitCategory>) CacheManager.getInstance().getPersisted("benefits_summary_categories".concat(MemberInfo.getInstance().getSubscriberIdentifier()));
        }
        if (categories != null && !categories.isEmpty()) {
            for (BenefitCategory categoryData : categories) {
                // Only category C021 and, inside it, subcategory S002 supply rows; the codes are
                // compared case-insensitively.
                if (categoryData == null || !"C021".equalsIgnoreCase(categoryData.getCategoryCd())
                        || categoryData.getSubCategories() == null || categoryData.getSubCategories().length <= 0) {
                    continue;
                }
                for (BenefitSubCategory subCategories : categoryData.getSubCategories()) {
                    if (subCategories == null || !"S002".equalsIgnoreCase(subCategories.getSubCategoryCd())) {
                        continue;
                    }
                    Service[] services = subCategories.getServices();
                    if (services != null && services.length > 0) {
                        for (Service service : services) {
                            if (service == null || !isAdded()) {
                                continue;
                            }
                            View item = getLayoutInflater().inflate(R.layout.vision_benefit_item, null);
                            CustomFontTextView category = item.findViewById(R.id.txt_benefit_vision_cat);
                            category.setText(service.getServiceDesc());
                            // Only service rows show the help icon; benefit rows leave it in its
                            // layout default state.
                            ImageView helpIcon = item.findViewById(R.id.img_vision_benefit_tool_tip);
                            helpIcon.setVisibility(View.VISIBLE);
                            helpIcon.setOnClickListener(v -> invokeServiceTooltip(this, service, v));
                            final ConstraintLayout layoutItem = item.findViewById(R.id.vision_item_container);
                            // Each listener captures its own service, category and subcategory, so
                            // a later click opens the entry that this row was built from.
                            layoutItem.setOnClickListener(v -> invokeServiceDetail(this, service, categoryData, subCategories, v));
                            category.setOnClickListener(v -> invokeServiceDetailAlt(this, service, categoryData, subCategories, v));
                            layoutItem.setContentDescription(service.getServiceDesc());
                            benefitsContainer.addView(item);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends a screen-view event for service codes V01 and V02 only; other codes send nothing. Any
     * exception is logged rather than thrown, so the detail screen still opens.
     */
    private void trackServiceClick(Service service) {
        try {
            if ("V01".equalsIgnoreCase(service.getServiceCode())) {
                AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "My Plan and Benefits: Medical: Eye Refraction",
                        "myhealthportal",
                        "My Plan and Benefits", "My Plan and Benefits: Medical");
            } else if ("V02".equalsIgnoreCase(service.getServiceCode())) {
                AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "My Plan and Benefits: Medical: Corrective Lenses",
                        "myhealthportal",
                        "My Plan and Benefits", "My Plan and Benefits: Medical");
            }
        } catch (Exception e) {
           LoggerProvider.logger.logException(TAG4, e);
        }
    }

    /**
     * Runs only when a delegate is selected. When the logged-in member is selected, selectedMember
     * is null and the label set by refreshBenefits or the dropdown listener stays.
     */
    private void updateEligibilityLabel() {
        if (selectedMember != null && isAdded()) {
            String eligibilityText = "<b>" + AppUtil.toTitleCaseWords(selectedMember.getMemberFirstName()) + " </b>"
                    + getString(R.string.is_eligible_for) + ":";
            benefitSpinner.setText(AppUtil.fromHtml(eligibilityText));
            // The stored label keeps the bolded first name plus only the first two characters of
            // the eligibility string resource, and it is passed on to the detail screen.
            eligibilityLabel = "<b>" + (AppUtil.toTitleCaseWords(selectedMember.getMemberFirstName()) + " </b>" + (getString(R.string.is_eligible_for).substring(0, 2)));
            // Re-applies the delegate's dropdown position after a render, under the same above-0
            // rule that refreshBenefits uses.
            if (memberNames.length > selectedIndex && selectedIndex > 0) {
                benefitSpinner.setSelectedPosition(selectedIndex);
            }
        }
    }

    private void reloadBenefits() {
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "myhealthportal: My Plan and Benefits: Vision",
                "myhealthportal",
                "My Plan and Benefits", "My Plan and Benefits: Vision");
        // A fetch happens only when vision claims are enabled, no response is held and a vision
        // rider code exists. Without them nothing is shown or fetched. The error container is
        // hidden first; a mesCallState of 3 then replaces the list with it.
        if (errorContainer != null) {
            errorContainer.setVisibility(View.GONE);
        }
        // Fetching is the else branch: vision claims are enabled, a rider code exists and no
        // response is held.
        if (visionResponse != null || !AppUtil.isVisionClaimsEnabled() || (AppUtil.isNullOrBlank(MemberInfo.getInstance().getVisionRiderCd()))) {
            if (AppUtil.isVisionClaimsEnabled() && !AppUtil.isNullOrBlank(MemberInfo.getInstance().getVisionRiderCd())) {
                if (ServiceState.mesCallState == 3)
                    showErrorMessage();
                else {
                    // A null visionResponse can reach here only when the held data is absent and
                    // the fetch conditions fail, so renderBenefits then falls back to the cache.
                    refreshViews(visionResponse);
                }
            }
        } else {
            // The message layout stays hidden while a fetch runs; onVisionDataUpdated shows it
            // again and showErrorMessage keeps it hidden.
            inactiveMessageLayout.setVisibility(View.GONE);
            if (pendingDialog)
                showLoadingDialog();
            BenefitsRequestHandler.getInstance().requestVisionTokenIfNeeded(benefitRefreshListener);
        }
        // Both flags reset on every path, so later resumes reload only when mesCallState is 3, and
        // a loading dialog appears only after the tab is shown again.
        refreshOnResume = false;
        pendingDialog = false;

    }

    /**
     * Shows the loading dialog only when no dialog is showing, so repeated reloads never stack a
     * second one.
     */
    private void showLoadingDialog() {
        Dialog curr = DialogManager.getInstance().getCurrentDialog();
        if (curr == null || !curr.isShowing()) {
            DialogManager.getInstance().showLoadingOnUiThread(getActivity());
        }
    }

    /**
     * With no stored suffix, the logged-in member's unsuffixed entry is returned. Otherwise, as a
     * side effect, selectedMember is restored from the cache, and the entry key is the base key
     * with the suffix appended; for a suffix "02", it is MES_VISION_BENEFIT02.
     */
    private Object loadCachedResponse() {
        if (AppUtil.isBlank(AppController.getInstance().getSessionStore().getValue(TAG4 + "SELECTED_MEMBER_SUFFIX"))) {
            return CacheManager.getInstance().get("MES_VISION_BENEFIT");
        } else {
            LoggerProvider.logger.d(TAG4, "Suffix MES_VISION_BENEFIT" + AppController.getInstance().getSessionStore().getValue(TAG4 + "SELECTED_MEMBER_SUFFIX"));
            selectedMember = (CoveragePlanMember) CacheManager.getInstance().get(TAG4 + "SELECTED_MEMBER");
            return CacheManager.getInstance().get("MES_VISION_BENEFIT" + AppController.getInstance().getSessionStore().getValue(TAG4 + "SELECTED_MEMBER_SUFFIX"));
        }
    }

    // Collects the logged-in member plus delegated, unrestricted members with an active "V" or "W" eligibility
    private void loadEligibleMembers() {
        // Reads the persisted coverage response keyed by the subscriber identifier, so a blank
        // identifier leaves the list empty.
        CoverageResponse response = null;
        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            response = (CoverageResponse) CacheManager.getInstance().getPersisted("AIP_COVERAGE_RESP".concat(MemberInfo.getInstance().getSubscriberIdentifier()));
        }
        if (response != null && response.getResponseBody() != null &&
                response.getResponseBody().getPlanMembers() != null && response.getResponseBody().getPlanMembers().getPlanMember() != null) {
            for (CoveragePlanMember eamMember : response.getResponseBody().getPlanMembers().getPlanMember()) {
                if (eamMember == null)
                    continue;
                // The logged-in member is always added, whatever their eligibilities, and no
                // delegation check is applied to them.
                if ("true".equalsIgnoreCase(eamMember.getIsLoggedInMember())) {
                    eligibleMembers.add(eamMember);
                    continue;
                }
                if (MemberInfo.getInstance().getDelegationDetails() != null && MemberInfo.getInstance().getDelegationDetails().getDelegationDetail() != null
                        && MemberInfo.getInstance().getDelegationDetails().getDelegationDetail().length > 0) {
                    for (DelegationDetail delegationDetail : MemberInfo.getInstance().getDelegationDetails().getDelegationDetail()) {
                        // A delegated member must match a delegation entry by identifier, ignoring
                        // case, and must not be flagged restricted.
                        if (delegationDetail != null && eamMember.getMemberIdentifier() != null &&
                                eamMember.getMemberIdentifier().equalsIgnoreCase(delegationDetail.getMemberIdentifier())
                                && !"true".equalsIgnoreCase(eamMember.getIsRestricted())) {
                            if (eamMember.getMemberCoverageEligibilities() != null && eamMember.getMemberCoverageEligibilities().getMemberCoverageEligibility() != null) {
                                for (MemberCoverageEligibility visionEligibility : eamMember.getMemberCoverageEligibilities().getMemberCoverageEligibility()) {
                                    if (visionEligibility == null) {
                                        continue;
                                    }
                                    if (("V".equalsIgnoreCase(visionEligibility.getProductCategoryCode())
                                            || "W".equalsIgnoreCase(visionEligibility.getProductCategoryCode()))
                                            && "true".equalsIgnoreCase(visionEligibility.getIsActiveToday())) {
                                        eligibleMembers.add(eamMember);
                                        // Stops at the first active V or W eligibility, so one
                                        // delegation match adds the member once.
                                        break;
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }
        // With one or no eligible member, memberNames stays null and both indexes keep their
        // defaults.
        if (eligibleMembers.size() > 1) {
            memberNames = new String[eligibleMembers.size()];
            CoveragePlanMember memberObj = (CoveragePlanMember) CacheManager.getInstance().get(TAG4 + "SELECTED_MEMBER");
            for (int i = 0; i < eligibleMembers.size(); i++) {
                if (eligibleMembers.get(i) != null) {
                    // Each name is first plus last name in title case, at the same index as its
                    // member in eligibleMembers.
                    memberNames[i] = AppUtil.toTitleCaseWords(eligibleMembers.get(i).getMemberFirstName() + " " +
                            (eligibleMembers.get(i).getMemberLastName()));
                    if ("true".equalsIgnoreCase(eligibleMembers.get(i).getIsLoggedInMember())) {
                        loggedInIndex = i;
                        // When no suffix is stored yet, the logged-in member's own suffix is
                        // stored.
                        if (AppUtil.isBlank(AppController.getInstance().getSessionStore().getValue(TAG4 + "SELECTED_MEMBER_SUFFIX"))) {
                            AppController.getInstance().getSessionStore().putValue(TAG4 + "SELECTED_MEMBER_SUFFIX",
                                    eligibleMembers.get(i).getMemberIdentifierSuffixNumber());
                        }
                    }
                    // A member counts as selected only when the cached selected member's suffix
                    // equals the stored suffix and that member sits at this index. With no cached
                    // member, selectedIndex stays -1.
                    if (memberObj != null && !AppUtil.isBlank(memberObj.getMemberIdentifierSuffixNumber()) && memberObj.getMemberIdentifierSuffixNumber().
                            equalsIgnoreCase(AppController.getInstance().getSessionStore().getValue(TAG4 + "SELECTED_MEMBER_SUFFIX"))) {
                        selectedIndex = i;
                    }
                }
            }

        }
    }

    /**
     * The dialog stays up while a call that was marked refreshed still has state 1. For example,
     * with mesRefreshed true and mesCallState 1, it returns early; with both flags false, it
     * always dismisses.
     */
    private void hideLoadingDialog() {
        if ((coverageRefreshed && ServiceState.coverageCallState == 1)
                || (mesRefreshed && ServiceState.mesCallState == 1)) {
            return;
        }
        // Dismissal needs an attached fragment because it uses the activity.
        if (isAdded()) {
            DialogManager.getInstance().dismissIfActive(getActivity());
        }
    }

    /**
     * Called only for the full layout; with the inactive layout none of these fields are assigned
     * and they stay null.
     */
    private void bindViews(final View view) {
        benefitsContainer = view.findViewById(R.id.layout_vision_benifit);
        planNameText = view.findViewById(R.id.txt_vision_plan_name);
        planDateText = view.findViewById(R.id.txt_vision_plan_date);
        providerLayout = view.findViewById(R.id.layout_vision_provider);
        benefitSpinner = view.findViewById(R.id.txt_benefit_vision_cat);
        spinnerImage = view.findViewById(R.id.spinner_image);
        helpfulInfoText = view.findViewById(R.id.txt_helpful_information);
        contactMesText = view.findViewById(R.id.txt_contact_mes);
        familyDelegationText = view.findViewById(R.id.txt_family_delegation);
        errorContainer = view.findViewById(R.id.linear_layout_error_message_container);
        inactiveMessageLayout = view.findViewById(R.id.constraint_layout_myplan_vision_mes_);
    }

    private void bindListeners() {
        providerLayout.setOnClickListener(v -> invokeFindDoctor(this, v));
        helpfulInfoText.setOnClickListener(v -> invokeProviderDialog(this, v));
        contactMesText.setOnClickListener(v -> invokeDelegationDialog(this, v));

        // The position doubles as the index into eligibleMembers, which holds because the dropdown
        // items are memberNames in the same order.
        benefitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedItem, int position, long id) {
                ClickTracer.onItemSelectedEnter(selectedItem, position);
                try {
                    // Clears the stored suffix and cached member before choosing, so the logged-in
                    // branch leaves no delegate selection behind.
                    for (CoveragePlanMember planMember : eligibleMembers) {
                        if (planMember != null) {
                            AppController.getInstance().getSessionStore().removeValue(TAG4 + "SELECTED_MEMBER_SUFFIX");
                        }
                    }
                    CacheManager.getInstance().remove(TAG4 + "SELECTED_MEMBER");
                    CoveragePlanMember points = eligibleMembers.get(position);
                    VisionBenefitResponse benefitResult = null;
                    if (points != null) {
                        // Choosing the logged-in member resets selectedIndex to -1 and
                        // selectedMember to null, and reads the unsuffixed cache entry.
                        if ("true".equalsIgnoreCase(points.getIsLoggedInMember())) {
                            benefitSpinner.setText(AppUtil.fromHtml(getString(R.string.you_are_eligible_for)));
                            eligibilityLabel = getString(R.string.you_are) + " ";
                            selectedMember = null;
                            selectedIndex = -1;
                            benefitResult = (VisionBenefitResponse) CacheManager.getInstance().get("MES_VISION_BENEFIT");
                        } else {
                            String eligibilityText = ("<b>" + AppUtil.toTitleCaseWords(points.getMemberFirstName()) + " </b>" +
                                    getString(R.string.is_eligible_for) + ":");
                            benefitSpinner.setText(AppUtil.fromHtml(eligibilityText));
                            selectedMember = points;
                            eligibilityLabel = "<b>" + (AppUtil.toTitleCaseWords(points.getMemberFirstName()) + " </b>" +
                                    (getString(R.string.is_eligible_for).substring(0, 2)));
                            // Storing the suffix and member lets loadCachedResponse and
                            // loadEligibleMembers restore this delegate when the fragment is
                            // recreated.
                            AppController.getInstance().getSessionStore().putValue(TAG4 + "SELECTED_MEMBER_SUFFIX",
                                    points.getMemberIdentifierSuffixNumber());
                            CacheManager.getInstance().put(TAG4 + "SELECTED_MEMBER", points);
                            benefitResult = (VisionBenefitResponse) CacheManager.getInstance().get("MES_VISION_BENEFIT" + points.getMemberIdentifierSuffixNumber());
                        }
                        // The dialog is shown before either path; renderBenefits closes it through
                        // hideLoadingDialog, and a fetch leaves it open until the result arrives.
                        DialogManager.getInstance().showLoadingOnUiThread(getActivity());
                        if (benefitResult != null) {
                            renderBenefits(benefitResult);
                        } else {
                            // A cache miss for the logged-in member uses the conditional token
                            // request; for a delegate, it requests a token with that member's
                            // suffix.
                            if ("true".equalsIgnoreCase(points.getIsLoggedInMember())) {
                                BenefitsRequestHandler.getInstance().requestVisionTokenIfNeeded(benefitRefreshListener);
                            } else {
                                BenefitsRequestHandler.getInstance().requestVisionToken(points.getMemberIdentifierSuffixNumber(), benefitRefreshListener);
                            }
                        }
                    }
                } finally {
                    ClickTracer.onItemSelectedExit();
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        familyDelegationText.setOnClickListener(v -> invokeFamilyAccess(this, v));
    }

    /**
     * Clears the stored filter source, resets filterMode to 0 and sets the provider type to Vision
     * in the search state, the session store and the bundle before pushing the plan-search screen.
     */
    private void openFindDoctor(final View v) {
        AppController.getInstance().getSessionStore().removeValue("SEARCH_FILTER_SRC");
        SearchFilters.filterMode = 0;
        ProviderSearchState.getInstance().setProviderType("Vision");
        AppController.getInstance().getSessionStore().getValues().put("PROVIDER_TYPE", "Vision");
        FindYourPlanFragment planFragment = new FindYourPlanFragment();
        Bundle bundle = new Bundle();
        bundle.putString("PROVIDER_TYPE", "Vision");
        bundle.putBoolean("Benefits", true);
        AppUtil.pushFragment(planFragment, requireActivity().getSupportFragmentManager(), bundle);
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "Find a Doctor: Search: Vision", "Find a Doctor",
                "Find a Doctor", "Find a Doctor: Search");

    }

    /**
     * Passes the benefit, its index in the first member's benefit array and the current
     * eligibility label as arguments to the detail screen.
     */
    private void openBenefitDetail(VisionBenefits benefit, int position, final View v) {

        VisionBenefitsFragment fragment = new VisionBenefitsFragment();
        Bundle args = new Bundle();
        args.putParcelable("visionBenefits", benefit);
        args.putInt("position", position);
        args.putString("firstName", eligibilityLabel);
        AppUtil.addFragment(fragment, requireActivity().getSupportFragmentManager(), args);
    }

    /**
     * Builds the same arguments as openBenefitDetail, so a tap on the label and a tap on the row
     * open identical screens.
     */
    private void openBenefitDetailFromItem(VisionBenefits data, int position, final View v) {

        VisionBenefitsFragment fragment = new VisionBenefitsFragment();
        Bundle args = new Bundle();
        args.putParcelable("visionBenefits", data);
        args.putInt("position", position);
        args.putString("firstName", eligibilityLabel);
        AppUtil.addFragment(fragment, requireActivity().getSupportFragmentManager(), args);
    }

    /**
     * Shows a dialog only for V01 and V02; any other service code does nothing. The fallback text
     * is used when no tooltip text is found under the given key.
     */
    private void showServiceTooltip(Service service, final View v) {

        String toolTipData = null;
        if ("V01".equalsIgnoreCase(service.getServiceCode())) {
            toolTipData = AppUtil.getToolTipOrDefault("VisionEyeRefraction",
                    "Vision Benefits covered by your Medical Plan.");
            AppUtil.showTooltipDialog(requireActivity().getSupportFragmentManager(), "Eye refraction",
                    toolTipData);

        } else if ("V02".equalsIgnoreCase(service.getServiceCode())) {
            toolTipData = AppUtil.getToolTipOrDefault("VisionCorrectivelenses",
                    "Vision Benefits covered by your Medical Plan.");
            AppUtil.showTooltipDialog(requireActivity().getSupportFragmentManager(), "Corrective lenses",
                    toolTipData);
        }

    }

    private void openProviderDialog(final View v) {
        AppUtil.pushFragment(new VisionHelpfulInfoFragment(), requireActivity().getSupportFragmentManager(), new Bundle());
    }

    private void openDelegationDialog(final View v) {
        AppUtil.addFragment(new VisionContactFragment(), requireActivity().getSupportFragmentManager(), new Bundle());
    }

    /**
     * Records the analytics event before opening the service detail, passing true and an empty
     * string through to the shared helper.
     */
    private void openServiceDetail(Service service, BenefitCategory categoryData, BenefitSubCategory subCategory, final View v) {
        trackServiceClick(service);
        AppUtil.openServiceDetail(requireActivity(), categoryData, subCategory, service, true, "");

    }

    private void openServiceDetailFromText(Service service, BenefitCategory categoryData, BenefitSubCategory subCategory, final View v) {

        trackServiceClick(service);
        AppUtil.openServiceDetail(requireActivity(), categoryData, subCategory, service, true, "");
    }

    /**
     * Opens the single-sign-on link registered under the familyAccess key.
     */
    private void openFamilyAccess(final View v) {
        ExternalLinkOpener.getInstance().openSsoLinkWithContext(getActivity(), getContext(), "familyAccess", "");
    }

    /**
     * Reloads only when attached and mesCallState is 3. pendingDialog is set after the reload,
     * because reloadBenefits clears it, so it applies to the next reload.
     */
    @Override
    public void onTabShown() {
        if (isAdded() && ServiceState.mesCallState == 3) {
                reloadBenefits();
        }
        pendingDialog = true;
    }

    @Override
    public void onTabHidden() {

    }

    /**
     * Read by hideLoadingDialog together with coverageCallState.
     */
    public void setCoverageRefreshed(boolean coverageLoadingFinished) {
        coverageRefreshed = coverageLoadingFinished;
    }

    /**
     * Read by hideLoadingDialog together with mesCallState.
     */
    public void setMesRefreshed(boolean mesLoadingFinished) {
        mesRefreshed = mesLoadingFinished;
    }

    /**
     * Runs before any view exists. The list and defaults must be set before loadEligibleMembers
     * fills them. A bad member count is logged and leaves memberCount at 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            memberCount = Integer.parseInt(MemberInfo.getInstance().getNoOfMembers());
        } catch (NumberFormatException nex) {
            LoggerProvider.logger.logException(TAG4, nex);
        }
        eligibleMembers = new ArrayList<>();
        eligibilityLabel = "";
        selectedIndex = -1;
        selectedMember = null;
        loadEligibleMembers();
        benefitRefreshListener = new VisionBenefitPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // When claims are disabled or the rider code is blank, only the inactive layout is
        // inflated and no views are bound; reloadBenefits then skips every view call except the
        // null-checked error container.
        if (!AppUtil.isVisionClaimsEnabled() || AppUtil.isNullOrBlank(MemberInfo.getInstance().getVisionRiderCd())) {
            view = inflater.inflate(R.layout.fragment_vision_benefit_inactive, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_myplan_vision_mes, container, false);
            // Views are bound before restoreBenefits renders into them, and listeners are attached
            // after that first render.
            bindViews(view);
            restoreBenefits();
            bindListeners();
            // When mesCallState is 3, the error container replaces the message layout right after
            // the first render.
            if (ServiceState.mesCallState == 3) {
                inactiveMessageLayout.setVisibility(View.GONE);
                errorContainer.setVisibility(View.VISIBLE);
            }
        }
        // Makes the first onResume after view creation run reloadBenefits.
        refreshOnResume = true;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (refreshOnResume || ServiceState.mesCallState == 3) {
                reloadBenefits();

        }
    }

    /**
     * Ignored while detached. Otherwise the message layout, hidden during the fetch, is shown
     * again and the result is rendered, with a null result falling back to the cache.
     */
    public void onVisionDataUpdated(VisionBenefitResponse result) {
        if (isAdded()) {
            inactiveMessageLayout.setVisibility(View.VISIBLE);
            renderBenefits(result);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The view changes need an attached fragment. hideLoadingDialog runs either way, because it
     * checks attachment itself.
     */
    public void showErrorMessage() {
        if (isAdded()) {
            inactiveMessageLayout.setVisibility(View.GONE);
            errorContainer.setVisibility(View.VISIBLE);
        }
        hideLoadingDialog();
    }

    /**
     * The dropdown is set up before rendering, so the delegate label from updateEligibilityLabel
     * replaces the default text rather than being overwritten by it.
     */
    private void refreshViews(VisionBenefitResponse result) {
        refreshBenefits();
        renderBenefits(result);
    }

    /**
     * Each static invoke helper brackets one handler between ClickTracer enter and exit calls; the
     * finally block runs the exit even when the handler throws.
     */
    private static void invokeFindDoctor(VisionBenefitFragment target, View v) {
        ClickTracer.onClickEnter(v);
        try {
            target.openFindDoctor(v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void invokeBenefitDetail(VisionBenefitFragment target, VisionBenefits benefit, int position, View v) {
        ClickTracer.onClickEnter(v);
        try {
            target.openBenefitDetail(benefit, position, v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void invokeServiceTooltip(VisionBenefitFragment target, Service service, View v) {
        ClickTracer.onClickEnter(v);
        try {
            target.showServiceTooltip(service, v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void invokeProviderDialog(VisionBenefitFragment target, View v) {
        ClickTracer.onClickEnter(v);
        try {
            target.openProviderDialog(v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * Used by the label inside a benefit row, while invokeBenefitDetail serves the row container.
     */
    private static void invokeBenefitDetailAlt(VisionBenefitFragment target, VisionBenefits data, int position, View v) {
        ClickTracer.onClickEnter(v);
        try {
            target.openBenefitDetailFromItem(data, position, v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void invokeServiceDetail(VisionBenefitFragment target, Service service, BenefitCategory categoryData, BenefitSubCategory subCategory, View v) {
        ClickTracer.onClickEnter(v);
        try {
            target.openServiceDetail(service, categoryData, subCategory, v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void invokeDelegationDialog(VisionBenefitFragment target, View v) {
        ClickTracer.onClickEnter(v);
        try {
            target.openDelegationDialog(v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * Used by the label inside a service row, while invokeServiceDetail serves the row container.
     */
    private static void invokeServiceDetailAlt(VisionBenefitFragment target, Service service, BenefitCategory categoryData, BenefitSubCategory subCategory, View v) {
        ClickTracer.onClickEnter(v);
        try {
            target.openServiceDetailFromText(service, categoryData, subCategory, v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void invokeFamilyAccess(VisionBenefitFragment target, View v) {
        ClickTracer.onClickEnter(v);
        try {
            target.openFamilyAccess(v);
        } finally {
            ClickTracer.onClickExit();
        }
    }
}
