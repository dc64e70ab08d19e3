/*
 * Shows the vision benefits of the logged-in member, or of a delegated family member picked from a
 * dropdown, and lets the user open benefit details, help, contact, provider search and family
 * access. onCreate builds the eligible-member list from the cached coverage response and the
 * delegation details. onCreateView picks the layout, binds views, draws the list from cached
 * responses and attaches listeners. onResume and onTabShown go through reloadOnResume, which
 * either asks VisionBenefitsHandler to load, passing the listener built in onCreate, or redraws
 * from the held response. The selected member is shared across screens through a session-store
 * suffix entry and a cache entry, both keyed with TAG as a prefix.
 */
package app.vision3;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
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
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.SearchFilters;
import com.zalderen.bsca.cem.util.ServiceState;
import com.zalderen.bsca.cem.util.ExternalLinkOpener;

import app.analytics.AnalyticsTracker;
import app.dialog2.DialogManager;
import app.velroza.FindYourPlanFragment;
import app.logging.LoggerProvider;
import app.providersearch.ProviderSearchState;
import app.request.ToolbarFragment;
import app.ui.notice.IdCardTabPage;

import tracing.ClickTracer;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IdCardTabPage, so the hosting tab calls onTabShown and onTabHidden as the page is
 * shown or hidden.
 */
public class VisionBenefitsFragment extends ToolbarFragment implements IdCardTabPage {
    /**
     * Used both as the log tag and as the prefix of the session and cache keys for the selected
     * member, so changing it makes selections stored under the old prefix unreachable.
     */
    public static final String TAG = "a0";
    /**
     * Holds one inflated row per vision benefit and per copay service, and is emptied at the start
     * of every populateItems call.
     */
    private LinearLayout eye_med_layout_vision_benifit;


    /**
     * Parsed from MemberInfo in onCreate and kept at 0 if parsing fails, which makes setSpinner
     * hide the dropdown.
     */
    private int memberCount;  // no of members on plan
    /**
     * Raw list of CoveragePlanMember objects filled by getEligibleMembers; spinner positions index
     * into it directly, so its order must match members.
     */
    private List eligible_member_info; // List of members eligble for vision
    /**
     * Built only when there are at least two eligible members, with members[j] being the display
     * name of eligible_member_info.get(j); otherwise it stays null.
     */
    private String[] members; // Names of eligible members

    private int loggedInMemberIndex; // Index of person logged in in members array
    /**
     * -1 stands for "no other member selected"; set in getEligibleMembers when the cached selected
     * member's suffix equals the stored suffix.
     */
    private int selectedMemberIndex;

    /**
     * Null while the logged-in member is shown; set when another member is chosen or restored from
     * the cache.
     */
    private CoveragePlanMember selectedMember; // Currently selected eligible member

    /**
     * Created in onCreate with this fragment and handed to every VisionBenefitsHandler load
     * started here.
     */
    private BenefitsCallbackAdapter benefitsResponseListener;
    /**
     * Passed as "firstName" to the benefit detail screen; stays empty until a member is selected
     * or setEligibleMemberText runs.
     */
    private String firstNameText;
    private CustomFontTextView txt_vision_plan_name;
    private CustomFontTextView txt_family_delegation;
    private ConstraintLayout cl_vision_plan_provider;
    /**
     * Set at the end of onCreateView so the first onResume reloads, and cleared at the end of
     * reloadOnResume.
     */
    private boolean resumeReloadRequested;
    /**
     * Set by onTabShown so that the next reloadOnResume shows the loading dialog; cleared after
     * that reload.
     */
    private boolean parentNotified;
    /**
     * Together with detailsLoaded, set from outside through the setters; endLoadingDialog keeps
     * the dialog open while the matching service status is 1.
     */
    private boolean dashboardLoaded;
    private boolean detailsLoaded;
    private CustomFontTextView txt_vision_plan_date;
    private DropdownSpinner spinner;
    private LinearLayout ll_error_message_container;
    private CustomFontTextView txt_contact_mes;
    private CustomFontTextView txt_helpful_information;
    private ConstraintLayout cl_myplan_vision_mes;
    private ImageView spinner_image;
    /**
     * Filled in initial() from the cache; while it is null, reloadOnResume requests a fresh load
     * instead of redrawing.
     */
    private VisionBenefitResponse visionBenefitResponse;

    /**
     * Updates the dropdown first, then the rows; a null argument makes populateItems fall back to
     * the cached response of the logged-in member.
     */
    private void populateList(@Nullable VisionBenefitResponse visionBenefit) {
        setSpinner();

        if (visionBenefit != null) {
            populateItems(visionBenefit);
        } else {
            populateItems(null);
        }
    }

    /**
     * Keeps the restored response in visionBenefitResponse for reloadOnResume, but draws the first
     * list by passing null, so populateItems reads the logged-in member's cache entry.
     */
    private void initial() {
        Object visionBenefitObject = preparePreSelectedVisionData();

        // The instanceof check guards the cast; on any other type the field stays null and the
        // next reloadOnResume starts a load.
        if (visionBenefitObject != null && visionBenefitObject instanceof VisionBenefitResponse) {
            visionBenefitResponse = (VisionBenefitResponse) visionBenefitObject;
        }

        populateList(null);

        setPlansNameData();
    }

    /**
     * Starts with the "You" label, then shows the member dropdown and the family access link only
     * when at least two names exist.
     */
    private void setSpinner() {
        spinner.setText(AppUtil.fromHtml("<b>You </b>are eligible for:"));

        if (memberCount >= 2 && members != null && members.length >= 2) {
            txt_family_delegation.setVisibility(View.VISIBLE);
            spinner.setItems(members);
            int selectedPosition;

            // Falls back to the logged-in member when no other member is selected, e.g.
            // selectedMemberIndex -1 and loggedInMemberIndex 2 give position 2.
            if (selectedMemberIndex > 0)
                selectedPosition = selectedMemberIndex;
            else
                selectedPosition = loggedInMemberIndex;

            // Position 0 is never set explicitly here, and the position must lie inside members.
            if (members.length > selectedPosition && selectedPosition > 0) {
                spinner.setSelectedPosition(selectedPosition);
            }

            // The popup shows at most four rows at once, e.g. six members give four visible rows.
            spinner.setVisibleItemNo(Math.min(members.length, 4));

            spinner.setPopupWidth(AppUtil.dpToPx(224));
        } else {
            // With fewer than two members, the arrow is hidden, accessibility click handling is
            // suppressed on the label and the family access link is hidden.
            spinner_image.setVisibility(View.GONE);
            AppUtil.suppressAccessibilityClick(spinner);
            txt_family_delegation.setVisibility(View.GONE);
        }
    }

    /**
     * The plan name is written only when the rider code is non-blank, otherwise the layout's text
     * stays; the covered-since date is always written.
     */
    private void setPlansNameData() {
        if (!AppUtil.isNullOrBlank(MemberInfo.getInstance().getVisionRiderCd())) {
            txt_vision_plan_name.setText(MemberInfo.getInstance().getVisionRiderCd());
        }

        txt_vision_plan_date.setText(AppUtil.getCoveredSinceText(requireActivity()));
    }


    /**
     * Rebuilds the rows: vision benefits of the given or cached response, then the copay services
     * from the benefit summary, then the member label, and finally it may dismiss the loading
     * dialog.
     */
    private void populateItems(@Nullable VisionBenefitResponse visionBenefitResponse) {
        // Clearing first keeps repeated calls, such as a member switch, from stacking duplicate
        // rows.
        eye_med_layout_vision_benifit.removeAllViewsInLayout();

        // Fall back to the cached benefits of the logged-in member
        if (visionBenefitResponse == null) {
            visionBenefitResponse = (VisionBenefitResponse) CacheManager.getInstance().get(
                    "MES_VISION_BENEFIT");
        }

        // Only the first member of the response body is read; if any link in this chain is missing
        // or empty, no vision rows are drawn but copay rows are still added below.
        if (visionBenefitResponse != null
                && visionBenefitResponse.getResponseBody() != null
                && visionBenefitResponse.getResponseBody().getMembers() != null
                && visionBenefitResponse.getResponseBody().getMembers().length > 0
                && visionBenefitResponse.getResponseBody().getMembers()[0] != null
                && visionBenefitResponse.getResponseBody().getMembers()[0].getVisionBenefits() != null
                && visionBenefitResponse.getResponseBody().getMembers()[0].getVisionBenefits().length > 0) {
            View convertView = null;
            // i advances for every array slot, including null ones, so the position handed to the
            // detail screen is the index in the array, e.g. [A, null, B] gives B position 2.
            int i = 0;
            VisionBenefits[] members = visionBenefitResponse
                    .getResponseBody().getMembers()[0].getVisionBenefits();
            for (final VisionBenefits visionBenefits : members) {

                if (visionBenefits != null) {

                    // Inflated without a parent and then added to the container below.
                    convertView = getLayoutInflater().inflate(R.layout.vision_benefit_item, null);
                    CustomFontTextView txt_benefit_vision_cat = (CustomFontTextView) convertView.findViewById(R.id.txt_benefit_vision_cat);

                    txt_benefit_vision_cat.setText(visionBenefits.getName());

                    // Stores the first member's benefit frequencies under
                    // "visionBenefitFrequencies", overwriting the entry once per drawn row.
                    CacheManager.getInstance().put("visionBenefitFrequencies", visionBenefitResponse.getResponseBody().getMembers()[0]
                            .getVisionBenefitsFrequencies());
                    eye_med_layout_vision_benifit.addView(convertView);

                    ConstraintLayout cl_vision_item_container = (ConstraintLayout) convertView.findViewById(R.id.vision_item_container);
                    cl_vision_item_container.setContentDescription(visionBenefits.getName());

                    // Lambdas need an effectively final copy of the loop counter, taken separately
                    // for each listener.
                    final int finalI = i;
                    cl_vision_item_container.setOnClickListener(v -> {
                        ClickTracer.enterClick(v);
                        try {
                            openBenefitDetail(visionBenefits, finalI, v);
                        } finally {
                            ClickTracer.exitClick();
                        }
                    });

                    final int finalI1 = i;
                    txt_benefit_vision_cat.setOnClickListener(v -> {
                        ClickTracer.enterClick(v);
                        try {
                            openBenefitInfo(visionBenefits, finalI1, v);
                        } finally {
                            ClickTracer.exitClick();
                        }
                    });
                }

                i++;
            }
        }

        // Copay rows always follow the vision rows, even when the response was missing.
        addCopaysAndDeductiblesFakeServices();

        setEligibleMemberText();

        // Runs last so the dialog is only dismissed after the rows are in place.
        endLoadingDialog();
    }

    /**
     * Adds the services of the cached benefit summary categories to the Vision module View.
     */
    private void addCopaysAndDeductiblesFakeServices() {
        View itemView;

        // The cache key is the subscriber id appended to a fixed prefix; a missing entry returns
        // null and adds no rows.
        String subscriberId = MemberInfo.getInstance().getSubscriberIdentifier();
        String cacheKey = "benefits_summary_categories".concat(subscriberId);
        //noinspection unchecked
        List<BenefitCategory> benefitCategories = (List<BenefitCategory>) CacheManager.getInstance().lookup(cacheKey);

        if (benefitCategories != null && !benefitCategories.isEmpty()) {
            for (final BenefitCategory category : benefitCategories) {
                // Only the category with code C021 and, inside it, the subcategory with code S002
                // are used; each non-null service of that subcategory gets one row.
                boolean visionCoPaysCategory = category != null && "C021".equalsIgnoreCase(category.getCategoryCd());

                if (category != null && visionCoPaysCategory) {
                    final BenefitSubCategory[] subCategories = category.getSubCategories();

                    if (subCategories != null && subCategories.length > 0) {
                        for (final BenefitSubCategory subCategory : subCategories) {
                            if (subCategory != null && "S002".equalsIgnoreCase(subCategory.getSubCategoryCd())) {
                                final Service[] services = subCategory.getServices();

                                if (services != null && services.length > 0) {
                                    for (final Service service : services) {
                                        if (service != null) {

                                            itemView = getLayoutInflater().inflate(R.layout.vision_benefit_item, null);
                                            CustomFontTextView txt_benefit_vision_cat = (CustomFontTextView) itemView.findViewById(R.id.txt_benefit_vision_cat);

                                            txt_benefit_vision_cat.setText(service.getServiceDesc());

                                            ImageView tipDescription = (ImageView) itemView.findViewById(R.id.img_vision_benefit_tool_tip);
                                            // The tooltip icon is made visible only on these
                                            // service rows; vision benefit rows keep the layout's
                                            // default.
                                            tipDescription.setVisibility(View.VISIBLE);
                                            tipDescription.setOnClickListener(v -> {
                                                ClickTracer.enterClick(v);
                                                try {
                                                    showServiceTooltip(service, v);
                                                } finally {
                                                    ClickTracer.exitClick();
                                                }
                                            });

                                            ConstraintLayout cl_vision_item_container = (ConstraintLayout) itemView.findViewById(R.id.vision_item_container);
                                            // Tapping the row and tapping its label both lead
                                            // through trackServiceClick to the same service detail
                                            // screen.
                                            cl_vision_item_container.setOnClickListener(v -> {
                                                ClickTracer.enterClick(v);
                                                try {
                                                    onServiceClicked(service, category, subCategory, v);
                                                } finally {
                                                    ClickTracer.exitClick();
                                                }
                                            });
                                            txt_benefit_vision_cat.setOnClickListener(v -> {
                                                ClickTracer.enterClick(v);
                                                try {
                                                    onServiceInfoClicked(service, category, subCategory, v);
                                                } finally {
                                                    ClickTracer.exitClick();
                                                }
                                            });

                                            cl_vision_item_container.setContentDescription(service.getServiceDesc());

                                            eye_med_layout_vision_benifit.addView(itemView);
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

    /**
     * Tracks user interactions in this section of Vision module
     *
     * @param benefit The Service entity object representing the displayed benefit.
     */
    private void trackServiceClick(final Service benefit) {
        // Only service codes V01 and V02 are tracked, each under its own screen name; any
        // exception, including one from a null service, is logged and swallowed so navigation
        // still follows.
        try {
            if ("V01".equalsIgnoreCase(benefit.getServiceCode())) {
                AnalyticsTracker.getInstance().trackSectionScreenView(
                        getActivity(),
                        "My Plan and Benefits: Medical: Eye Refraction",
                        "myhealthplan",
                        "My Plan and Benefits",
                        "My Plan and Benefits: Medical"
                );
            } else if ("V02".equalsIgnoreCase(benefit.getServiceCode())) {
                AnalyticsTracker.getInstance().trackSectionScreenView(
                        getActivity(),
                        "My Plan and Benefits: Medical: Corrective Lenses",
                        "myhealthplan",
                        "My Plan and Benefits",
                        "My Plan and Benefits: Medical"
                );
            }
        } catch (Exception ex) {
            LoggerProvider.logger.error(TAG, ex);
        }
    }

    /**
     * Checks the current dialog so a second loading dialog is not stacked over one already
     * showing.
     */
    private void startLoadingDialog() {
        final Dialog dialog = DialogManager.getInstance().getCurrentDialog();

        if (dialog == null || !dialog.isShowing()) {
            DialogManager.getInstance().showLoadingOnUiThread(getActivity());
        }
    }

    /**
     * Leaves the dialog open while a load flagged by dashboardLoaded or detailsLoaded still
     * reports status 1 for its service; in every other case it is dismissed.
     */
    private void endLoadingDialog() {

        if (dashboardLoaded && ServiceState.dashboardStatus == 1) {

        } else if (detailsLoaded && ServiceState.visionBenefitStatus == 1) {

        } else {
            DialogManager.getInstance().dismissIfActive(getActivity());
        }
    }

    /**
     * For a selected non-logged-in member, replaces the "You" label with that member's first name
     * and re-applies the dropdown position; with no selected member the current label stays.
     */
    private void setEligibleMemberText() {
        String otherSpinnerText;
        if (selectedMember != null) {
            otherSpinnerText = "<b>" + AppUtil.toTitleCaseWords(selectedMember.getMemberFirstName()) + " </b>" + getString(R.string.is_eligible_for) + ":";

            spinner.setText(AppUtil.fromHtml(otherSpinnerText));
            // Builds the name text handed to the detail screen from the title-cased first name and
            // the start of the eligibility string.
            firstNameText = "<b>" + AppUtil.toTitleCaseWords(selectedMember.getMemberFirstName()) + " </b>" + getString(R.string.is_eligible_for).substring(0, 2);

            if (members.length > selectedMemberIndex && selectedMemberIndex > 0) {
                spinner.setSelectedPosition(selectedMemberIndex);
            }
        }

    }

    /**
     * Wires the help, contact, provider search and family access links and the member dropdown;
     * must run after findElement, since every view field is used here.
     */
    private void setListeners() {
        txt_helpful_information.setOnClickListener(v -> {
            ClickTracer.enterClick(v);
            try {
                openHelpDialog(v);
            } finally {
                ClickTracer.exitClick();
            }
        });

        txt_contact_mes.setOnClickListener(v -> {
            ClickTracer.enterClick(v);
            try {
                openContactDialog(v);
            } finally {
                ClickTracer.exitClick();
            }
        });

        cl_vision_plan_provider.setOnClickListener(v -> {
            ClickTracer.enterClick(v);
            try {
                openProviderSearch(v);
            } finally {
                ClickTracer.exitClick();
            }
        });

        // On each pick it clears the stored selection, resolves the member at that position,
        // stores the new selection if it is not the logged-in member, then shows either cached
        // benefits or starts a load.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View v, final int position, long key) {
                ClickTracer.enterItemSelected(v, position);
                try {
                    for (Object eligible_member_info1 : eligible_member_info) {
                        CoveragePlanMember m = (CoveragePlanMember) eligible_member_info1;
                        if (m != null)
                            AppController.getInstance().getSessionStore().remove(TAG + "SELECTED_MEMBER_SUFFIX");
                    }

                    CacheManager.getInstance().remove(TAG + "SELECTED_MEMBER");

                    // The position indexes eligible_member_info directly, since members was built
                    // from it in the same order.
                    final CoveragePlanMember m = (CoveragePlanMember) eligible_member_info.get(position);
                    // Set list items for the selected member
                    if (m != null) {
                        VisionBenefitResponse visionBenefit;

                        if ("true".equalsIgnoreCase(m.getIsLoggedInMember())) {

                            spinner.setText(AppUtil.fromHtml(getString(R.string.you_are_eligible_for)));
                            firstNameText = getString(R.string.you_are) + " ";
                            selectedMember = null;
                            // Resetting to -1 makes later setSpinner calls fall back to the
                            // logged-in member's position.
                            selectedMemberIndex = -1;

                            // The logged-in member's benefits live under the base key without a
                            // suffix.
                            visionBenefit = (VisionBenefitResponse) CacheManager.getInstance().get("MES_VISION_BENEFIT");
                        } else {
                            String otherSpinnerText = "<b>" + AppUtil.toTitleCaseWords(m.getMemberFirstName()) + " </b>" + getString(R.string.is_eligible_for) + ":";

                            spinner.setText(AppUtil.fromHtml(otherSpinnerText));
                            selectedMember = m;
                            firstNameText = "<b>" + AppUtil.toTitleCaseWords(m.getMemberFirstName()) + " </b>" + getString(R.string.is_eligible_for).substring(0, 2);

                            // The suffix goes into the session store and the member into the
                            // cache, so preparePreSelectedVisionData and getEligibleMembers can
                            // restore this choice when the fragment is recreated.
                            AppController.getInstance().getSessionStore().put(TAG + "SELECTED_MEMBER_SUFFIX", m.getMemberIdentifierSuffixNumber());
                            CacheManager.getInstance().put(TAG + "SELECTED_MEMBER", m);

                            // Other members are cached under the base key followed by their
                            // suffix, e.g. suffix "02" gives the base key with "02" appended.
                            visionBenefit = (VisionBenefitResponse) (CacheManager.getInstance().get(
                                    "MES_VISION_BENEFIT" + m.getMemberIdentifierSuffixNumber()));
                        }
                        // Shown before both branches; on a cache hit populateItems dismisses it
                        // through endLoadingDialog.
                        DialogManager.getInstance().showLoadingOnUiThread(getActivity());

                        if (visionBenefit != null) {
                            populateItems(visionBenefit);
                        } else {
                            if ("true".equalsIgnoreCase(m.getIsLoggedInMember())) {
                                // The logged-in member is loaded directly, while another member
                                // first needs a token requested for their suffix; both report back
                                // through benefitsResponseListener.
                                VisionBenefitsHandler.getInstance().loadBenefits(benefitsResponseListener);
                            } else {
                                VisionBenefitsHandler.getInstance().requestJwtToken(m.getMemberIdentifierSuffixNumber(), benefitsResponseListener);
                            }
                        }
                    }
                } finally {
                    ClickTracer.exitItemSelected();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }

        });

        txt_family_delegation.setOnClickListener(v -> {
            ClickTracer.enterClick(v);
            try {
                openFamilyAccess(v);
            } finally {
                ClickTracer.exitClick();
            }
        });

    }


    /**
     * With no stored suffix it returns the base cache entry; otherwise it restores selectedMember
     * from the cache and returns the entry stored under the base key plus that suffix.
     */
    private Object preparePreSelectedVisionData() {
        if (AppUtil.isBlank(AppController.getInstance().getSessionStore().get(TAG + "SELECTED_MEMBER_SUFFIX"))) {
            return CacheManager.getInstance().get("MES_VISION_BENEFIT");
        } else {
            // When getEligibleMembers has already written the logged-in member's own suffix, this
            // branch is taken and reads the entry under that suffix.
            LoggerProvider.logger.debug(TAG, "Suffix MES_VISION_BENEFIT" + AppController.getInstance().getSessionStore().get(TAG + "SELECTED_MEMBER_SUFFIX"));
            selectedMember = (CoveragePlanMember) CacheManager.getInstance().get(TAG + "SELECTED_MEMBER");
            return CacheManager.getInstance().get(
                    "MES_VISION_BENEFIT" + AppController.getInstance().getSessionStore().get(TAG + "SELECTED_MEMBER_SUFFIX"));
        }

    }


    /**
     * Collects eligible members from the cached coverage response: the logged-in member always,
     * and others only when listed in the delegation details, not restricted, and holding an
     * eligibility with product category V or W that is active today.
     */
    private void getEligibleMembers() {

        CoverageResponse coverageResponse = (CoverageResponse) CacheManager.getInstance().lookup(
                "AIP_COVERAGE_RESP".concat(MemberInfo.getInstance().getSubscriberIdentifier()));

        if (coverageResponse != null && coverageResponse.getResponseBody() != null
                && coverageResponse.getResponseBody().getPlanMembers() != null
                && coverageResponse.getResponseBody().getPlanMembers().getPlanMember() != null) {
            for (CoveragePlanMember m : coverageResponse
                    .getResponseBody().getPlanMembers().getPlanMember()) {
                // Null plan members are skipped, so they never reach the list or the dropdown.
                if (m != null) {
                    if ("true".equalsIgnoreCase(m.getIsLoggedInMember())) {
                        eligible_member_info.add(m);
                    } else if (MemberInfo.getInstance().getDelegationDetails() != null && MemberInfo.getInstance().getDelegationDetails().getDelegationDetail() != null && MemberInfo.getInstance().getDelegationDetails().getDelegationDetail().length > 0) {

                        for (DelegationDetail delegationDetail : MemberInfo
                                .getInstance().getDelegationDetails().getDelegationDetail()) {
                            if (delegationDetail != null) {
                                if (m.getMemberIdentifier() != null
                                        && m.getMemberIdentifier().equalsIgnoreCase(
                                        delegationDetail.getMemberIdentifier())
                                        && !"true".equalsIgnoreCase(m.getIsRestricted())
                                        && m.getMemberCoverageEligibilities() != null
                                        && m.getMemberCoverageEligibilities().getMemberCoverageEligibility() != null) {
                                    for (MemberCoverageEligibility eligibility : m
                                            .getMemberCoverageEligibilities().getMemberCoverageEligibility()) {
                                        if (eligibility != null && ("V".equalsIgnoreCase(eligibility.getProductCategoryCode()) || "W".equalsIgnoreCase(eligibility.getProductCategoryCode()))
                                                && "true".equalsIgnoreCase(eligibility.getIsActiveToday())) {
                                            eligible_member_info.add(m);
                                            // Stops at the first qualifying eligibility, so one
                                            // delegation entry adds the member once.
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

        // Process the eligibe members if member count is > 1
        if (eligible_member_info.size() > 1) {
            members = new String[eligible_member_info.size()];

            // A local variable that shadows the field; it only feeds the index match below and
            // does not change the field.
            CoveragePlanMember selectedMember = (CoveragePlanMember) CacheManager.getInstance().get(TAG + "SELECTED_MEMBER");

            for (int j = 0; j < eligible_member_info.size(); j++) {
                if (eligible_member_info.get(j) != null) {
                    // Display name is "first last", title-cased as one string.
                    members[j] = AppUtil.toTitleCaseWords(((CoveragePlanMember) eligible_member_info.get(j)).getMemberFirstName() + " " + ((CoveragePlanMember) eligible_member_info.get(j)).getMemberLastName());

                    if ("true".equalsIgnoreCase(((CoveragePlanMember) eligible_member_info.get(j)).getIsLoggedInMember())) {
                        loggedInMemberIndex = j;
                        // When no suffix is stored yet, writes the logged-in member's own suffix
                        // as the selected suffix. The suffix comparison just below reads the
                        // stored value for every j that follows.
                        if (AppUtil.isBlank(AppController.getInstance().getSessionStore().get(TAG + "SELECTED_MEMBER_SUFFIX"))) {
                            AppController.getInstance().getSessionStore().put(TAG + "SELECTED_MEMBER_SUFFIX", ((CoveragePlanMember) eligible_member_info.get(j)).getMemberIdentifierSuffixNumber());
                        }
                    }
                    // Records the index whose cached selected member has the stored suffix, so
                    // setSpinner can re-select it.
                    if (selectedMember != null && !AppUtil.isBlank(selectedMember.getMemberIdentifierSuffixNumber()) && selectedMember
                            .getMemberIdentifierSuffixNumber().equalsIgnoreCase(
                                    AppController.getInstance().getSessionStore().get(TAG + "SELECTED_MEMBER_SUFFIX"))) {
                        selectedMemberIndex = j;
                    }
                }
            }
        }

    }

    /**
     * Binds the views of the active layout only; with the inactive layout it is never called, so
     * these fields stay null.
     */
    private void findElement(View botFocusView) {
        eye_med_layout_vision_benifit = (LinearLayout) botFocusView.findViewById(R.id.eye_med_layout_vision_benifit);
        txt_vision_plan_name = (CustomFontTextView)  botFocusView.findViewById(R.id.eye_med_txt_vision_plan_name);
        txt_vision_plan_date = (CustomFontTextView)  botFocusView.findViewById(R.id.eye_med_txt_vision_plan_date);

        cl_vision_plan_provider = (ConstraintLayout)  botFocusView.findViewById(R.id.eye_med_layout_vision_provider);
        spinner = (DropdownSpinner)  botFocusView.findViewById(R.id.eye_med_txt_benefit_vision_cat);
        spinner_image = (ImageView)  botFocusView.findViewById(R.id.eye_med_spinner_image);
        txt_helpful_information = (CustomFontTextView)  botFocusView.findViewById(R.id.eye_med_txt_helpful_information);
        txt_contact_mes = (CustomFontTextView)  botFocusView.findViewById(R.id.eye_med_txt_contact_mes);
        txt_family_delegation = (CustomFontTextView)  botFocusView.findViewById(R.id.eye_med_txt_family_delegation);
        ll_error_message_container = (LinearLayout)  botFocusView.findViewById(R.id.eye_med_linear_layout_error_message_container);
        cl_myplan_vision_mes = (ConstraintLayout)  botFocusView.findViewById(R.id.eye_med_constraint_layout_myplan_vision_mes);

    }

    /**
     * Resets the search filter source and index, sets the provider type "Vision" in the search
     * state, the session values and the bundle, then pushes the search screen and logs the screen
     * view.
     */
    private void openProviderSearch(View v) {
        String sessionName = "SEARCH_FILTER_SRC";
        AppController.getInstance().getSessionStore().remove(sessionName);
        SearchFilters.filterIndex = 0;
        String providerType = "Vision";
        ProviderSearchState.getInstance().setProviderType(providerType);
        AppController.getInstance().getSessionStore().getValues().put("PROVIDER_TYPE", providerType);
        FindYourPlanFragment findYourPlanFragment =
                new FindYourPlanFragment();
        Bundle bundle = new Bundle();
        bundle.putString("PROVIDER_TYPE", providerType);
        bundle.putBoolean("Benefits", true);
        AppUtil.pushFragment(findYourPlanFragment, requireActivity().getSupportFragmentManager(), bundle);

        AnalyticsTracker.getInstance().trackSectionScreenView(
                getActivity(),
                "Find a Doctor: Search: Vision",
                "Find a Doctor",
                "Find a Doctor",
                "Find a Doctor: Search"
        );
    }

    /**
     * Adds the secondary screen with the benefit as a parcelable, its array position and the
     * current name text.
     */
    private void openBenefitDetail(VisionBenefits visionBenefits, int position, View v) {
        VisionBenefitsSecondaryFragment visionBenefitsFragment2 = new VisionBenefitsSecondaryFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("visionBenefits", visionBenefits);
        bundle.putInt("position", position);
        bundle.putString("firstName", firstNameText);
        AppUtil.addFragment(visionBenefitsFragment2, requireActivity().getSupportFragmentManager(), bundle);
    }

    /**
     * Builds the same bundle as openBenefitDetail, so tapping the label and tapping the row open
     * the same screen.
     */
    private void openBenefitInfo(VisionBenefits visionBenefits, int position, View v) {
        VisionBenefitsSecondaryFragment visionBenefitsFragment2 = new VisionBenefitsSecondaryFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("visionBenefits", visionBenefits);
        bundle.putInt("position", position);
        bundle.putString("firstName", firstNameText);
        AppUtil.addFragment(visionBenefitsFragment2, requireActivity().getSupportFragmentManager(), bundle);
    }

    /**
     * Shows a tooltip content for the passed benefit to display information related to the benefits covered
     * by the user's medical plan.
     *
     * @param service The Service entity object representing the displayed benefit.
     * @param v       The view the user just clicked
     */
    private void showServiceTooltip(final Service service, final View v) {
        // Codes other than V01 and V02 show no tooltip; each known code falls back to a fixed
        // default message when no tooltip text is configured.
        if ("V01".equalsIgnoreCase(service.getServiceCode())) {
            String tooltipMessage = AppUtil.getToolTipOrDefault("VisionEyeRefraction", "Vision Benefits covered by your Medical Plan.");
            AppUtil.showTooltipDialog(requireActivity().getSupportFragmentManager(), "Eye refraction", tooltipMessage);
        } else if ("V02".equalsIgnoreCase(service.getServiceCode())) {
            String tooltipMessage = AppUtil.getToolTipOrDefault("VisionCorrectivelenses", "Vision Benefits covered by your Medical Plan.");
            AppUtil.showTooltipDialog(requireActivity().getSupportFragmentManager(), "Corrective lenses", tooltipMessage);
        }
    }

    /**
     * Called when clicks on a benefit item. It will load a details screen.
     *
     * @param benefit The Service entity object representing the benefit associated with the clicked item.
     * @param v       The view the user just clicked
     */
    private void onServiceClicked(final Service benefit, final BenefitCategory category,
                                  final BenefitSubCategory subCategory, View v) {
        // Tracking runs first; its exceptions are swallowed, so the detail screen still opens.
        trackServiceClick(benefit);

        AppUtil.openServiceDetail(requireActivity(), category, subCategory, benefit, true, "");
    }

    private void onServiceInfoClicked(final Service benefit, final BenefitCategory category,
                                      final BenefitSubCategory subCategory, View v) {
        trackServiceClick(benefit);

        AppUtil.openServiceDetail(requireActivity(), category, subCategory, benefit, true, "");
    }


    /**
     * Makes the content visible and redraws it; a null response falls back to the logged-in
     * member's cached entry.
     */
    public void showBenefits(VisionBenefitResponse visionBenefitResponse) {
        cl_myplan_vision_mes.setVisibility(View.VISIBLE);
        populateItems(visionBenefitResponse);
    }


    /**
     * Pushes the helpful information screen with an empty bundle.
     */
    private void openHelpDialog(View v) {
        VisionHelpfulInfoFragment visionHelpfulInfoFragment =
                new VisionHelpfulInfoFragment();
        Bundle bundle = new Bundle();
        AppUtil.pushFragment(visionHelpfulInfoFragment, requireActivity().getSupportFragmentManager(), bundle);

    }

    /**
     * Adds the contact screen with an empty bundle.
     */
    private void openContactDialog(View v) {
        VisionContactFragment visionContactFragment =
                new VisionContactFragment();
        Bundle bundle = new Bundle();
        AppUtil.addFragment(visionContactFragment, requireActivity().getSupportFragmentManager(), bundle);
    }

    /**
     * Reloads only while attached and while the vision benefit status is 3; the flag is set either
     * way so the next reload shows the loading dialog.
     */
    @Override
    public void onTabShown() {
        if (isAdded()) {
            if (ServiceState.visionBenefitStatus == 3) {
                reloadOnResume();
            }
        }
        this.parentNotified = true;
    }

    @Override
    public void onTabHidden() {
    }

    /**
     * Read only by endLoadingDialog to decide whether the dialog stays open.
     */
    public void setDashboardLoaded(final boolean dashboardLoaded) {
        this.dashboardLoaded = dashboardLoaded;
    }

    /**
     * Read only by endLoadingDialog, paired with the vision benefit status.
     */
    public void setDetailsLoaded(final boolean detailsLoaded) {
        this.detailsLoaded = detailsLoaded;
    }

    /**
     * Runs before onCreateView, so members, indexes and the listener are ready when the view is
     * built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // On a non-numeric value memberCount keeps its previous value, 0 for a new instance.
            memberCount = Integer.parseInt(MemberInfo.getInstance().getNoOfMembers());
        } catch (NumberFormatException e) {
            LoggerProvider.logger.error(TAG, e);
        }

        // The list must exist before getEligibleMembers, which appends to it.
        eligible_member_info = new ArrayList<>();
        firstNameText = "";

        // The selection is reset before getEligibleMembers, which may set the index again from
        // stored state.
        selectedMemberIndex = -1;
        selectedMember = null;

        getEligibleMembers();

        benefitsResponseListener = new BenefitsCallbackAdapter(this);

    }

    /**
     * The full layout is used only when vision claims are enabled and the member has a rider code;
     * otherwise the inactive layout is shown with no bound views or listeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root;

        if (AppUtil.isVisionClaimsEnabled() && !AppUtil.isNullOrBlank(MemberInfo.getInstance().getVisionRiderCd())) {
            root = inflater.inflate(R.layout.fragment_benefits_vision_mirivex, container, false);
            findElement(root);

            // initial fills the spinner before setListeners attaches its selection listener.
            initial();

            setListeners();

            // With status 3 the content is hidden and the error container shown from the start.
            if (ServiceState.visionBenefitStatus == 3) {
                cl_myplan_vision_mes.setVisibility(View.GONE);
                ll_error_message_container.setVisibility(View.VISIBLE);
            }
        } else {
            root = inflater.inflate(R.layout.fragment_vision_benefit_inactive, container, false);
        }

        // Set for either layout, so the first onResume always calls reloadOnResume.
        resumeReloadRequested = true;

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A status of 3 forces a reload on every resume, not only the first.
        if (resumeReloadRequested || ServiceState.visionBenefitStatus == 3) {
            reloadOnResume();
        }
    }

    /**
     * Logs the screen view, then either starts a load when no response is held or redraws from the
     * held one, showing the error state instead when the status is 3.
     */
    private void reloadOnResume() {
        AnalyticsTracker.getInstance().trackSectionScreenView(
                getActivity(),
                "myhealthplan: My Plan and Benefits: Vision",
                "myhealthplan",
                "My Plan and Benefits",
                "My Plan and Benefits: Vision"
        );

        // Null only when the inactive layout was inflated. The error container is hidden before
        // the state below is applied, so showNoVisionPlan can show it again.
        if (this.ll_error_message_container != null) {
            ll_error_message_container.setVisibility(View.GONE);
        }

        // cl_myplan_vision_mes is null with the inactive layout, so that layout skips loading
        // entirely.
        if (cl_myplan_vision_mes != null && !AppUtil.isNullOrBlank(MemberInfo.getInstance().getVisionRiderCd())) {
            if (visionBenefitResponse == null) {
                // The content stays hidden until the load answers through
                // benefitsResponseListener.
                cl_myplan_vision_mes.setVisibility(View.GONE);
                if (parentNotified) {
                    startLoadingDialog();
                }
                VisionBenefitsHandler.getInstance().loadBenefits(this.benefitsResponseListener);

            } else {
                if(ServiceState.visionBenefitStatus==3){
                    showNoVisionPlan();
                }else {
                    populateList(this.visionBenefitResponse);
                }
            }
        }
        // Both flags are cleared on every path, so the next resume reloads only when the status is
        // 3 or onTabShown runs again.
        this.resumeReloadRequested = false;
        this.parentNotified = false;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Public entry that hides the content, shows the error container and may dismiss the loading
     * dialog; it needs the views bound by findElement.
     */
    public void showNoVisionPlan() {
        cl_myplan_vision_mes.setVisibility(View.GONE);

        ll_error_message_container.setVisibility(View.VISIBLE);

        endLoadingDialog();
    }

    private void openFamilyAccess(View v) {
        // Opens the family access page through SSO
        ExternalLinkOpener.getInstance().openSsoLinkWithContext(getActivity(), getContext(), "familyAccess", "");
    }
}
