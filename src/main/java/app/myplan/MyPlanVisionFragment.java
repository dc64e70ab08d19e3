/*
 * Builds the Vision tab of the member's plan screen, which shows one of two scroll layouts chosen
 * from the member's plan rules. The standard layout shows coverage text, rider codes, a document
 * list and a filtered benefits summary. The other layout shows a plan name, phone numbers and
 * opening hours read from a cached contact-us JSON. Views are bound once in bindViews, which also
 * fills the standard layout for every member, and onCreateView then picks which scroll view is
 * visible. Click handlers dial numbers, open external pages behind a confirm dialog from
 * DialogManager, or push the ID card and discount fragments.
 */
package app.myplan;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;
import androidx.core.text.HtmlCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ItemClickTouchListener;
import app.adapter.PlanDocumentAdapter;
import app.analytics.AnalyticsTracker;
import app.analytics.props.PrefStoreProvider;
import app.benefit.BenefitListAdapter;
import app.config.ApiUrls;
import app.dialog2.DialogManager;
import app.logging.LoggerProvider;
import app.request.ToolbarFragment;
import app.text.links.TextLinkMovementMethod;
import app.ui.notice.IdCardTabPage;
import app.ui.notice.IdCardTabsFragment;
import app.vision.VisionDiscountFragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.BenefitCategory;
import com.zalderen.bsca.cem.data.model.response.BenefitSubCategory;
import com.zalderen.bsca.cem.data.model.response.aem.CmsResponse;
import com.zalderen.bsca.cem.util.MemberPlanRules;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.DeepLinkHandler;
import com.zalderen.bsca.cem.util.ExternalLinkOpener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as a tab page, so the hosting ID card tabs can report when it is shown or hidden.
 */
public class MyPlanVisionFragment extends ToolbarFragment implements IdCardTabPage {

    /**
     * Log tag used by the visibility logging and by dialNumber's failure log.
     */
    private static final String TAG3 = "a3";

    private CustomFontTextView phoneErrorText, accessText, questionsDescText, coverageText, planOrBenefitsText, hoursText, coverageDetailText,
            faqPhoneText, faqTtyText, errorTitleText, errorMessageText, questionsText, docsTitleText, questionsNumberText, visitWebsiteText, dateText,
            userCodeText, imapdPlanText, planNameText, effectiveDateText;
    private NestedScrollView nestedScrollView;
    private RecyclerView hospitalList, docsRecycler;
    private LinearLayout websiteLayout, ttyCallLayout, faqCallLayout;
    private RelativeLayout callServiceLayout, phoneErrorLayout, errorLayout, accessLayout, medBenefitsLayout, visionHeader, questionsLayout,
            membersDocumentsLayout;
    private CardView medBenefitsCard, discountCard;
    /**
     * Set in onCreateView and read by openLoginPage, where true sends the website link through the
     * single sign-on flow instead of a plain tab.
     */
    private boolean useImapdLayout = false;
    private ScrollView scrollView, imapdScrollView;
    private View rootView;

    /**
     * bindViews runs first and fills the standard layout even when the other layout is later
     * chosen, so both layouts are bound but only one is visible.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_plan_vision, container, false);
        bindViews(rootView);

        // The alternate layout is used only with active coverage and either the novated Medicare
        // Supplement flag or an IMAPD/GMAPD plan; for example, an inactive IMAPD member still gets
        // the standard layout.
        if (MemberPlanRules.getInstance().isActiveCoverage() && (MemberPlanRules.getInstance().isNovatedMedSuppEnabled()
                || MemberPlanRules.getInstance().isImapdOrGmapd())) {
            useImapdLayout = true;
            scrollView.setVisibility(View.GONE);
            imapdScrollView.setVisibility(View.VISIBLE);
            bindImapdLayout();
        } else {
            useImapdLayout = false;
            scrollView.setVisibility(View.VISIBLE);
            imapdScrollView.setVisibility(View.GONE);
            bindEligibility();
            // Called again here after bindEligibility has already done the same, so the nested
            // scroll is reset once the final texts are in place.
            nestedScrollView.fullScroll(1);
            setClickListeners();
            hideDiscountCard();
        }

        return rootView;
    }

    /**
     * Fires on tab paging and may arrive before onCreateView; the rootView check keeps the view
     * fields from being used before bindViews has set them.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (rootView == null) {
            return;
        }

        if (isVisibleToUser) {
            LoggerProvider.LOGGER.d(TAG3, "becomes visible");
            // Only the standard scroll view is reset to the top, even when the alternate layout is
            // the visible one.
            scrollView.scrollTo(0, 0);
        } else {
            LoggerProvider.LOGGER.d(TAG3, "becomes invisible");
        }

    }

    /**
     * Besides finding views, this also installs listeners and runs bindVisionCoverage and
     * bindBenefitsSummary, so the branch in onCreateView sees views that already hold their
     * coverage and benefits state.
     */
    private void bindViews(View rootView) {
        errorTitleText = rootView.findViewById(R.id.my_plan_den_error_title);
        errorMessageText = rootView.findViewById(R.id.myplan_den_error_message);
        userCodeText = rootView.findViewById(R.id.myplan_vis_user_code);
        nestedScrollView = rootView.findViewById(R.id.nestesscroll);
        dateText = rootView.findViewById(R.id.myplan_vis_date);
        errorLayout = rootView.findViewById(R.id.my_plan_vision_error_message_layout);
        visionHeader = rootView.findViewById(R.id.my_plan_vis_header);
        medBenefitsLayout = rootView.findViewById(R.id.myplan_vis_med_benefits_rel);
        accessLayout = rootView.findViewById(R.id.my_plan_vis_access_lay);
        questionsNumberText = rootView.findViewById(R.id.my_plan_questions_number);
        // This number is what callMainNumber dials, since it reads the text straight back from
        // this view.
        questionsNumberText.setText(AppUtil.getBenefitsPhone());
        medBenefitsCard = rootView.findViewById(R.id.myplan_vis_med_benefits);
        hospitalList = rootView.findViewById(R.id.my_plan_vis_hosp_list);
        hospitalList.setNestedScrollingEnabled(false);
        websiteLayout = rootView.findViewById(R.id.my_plan_vision_website);
        docsRecycler = rootView.findViewById(R.id.my_plan_plan_docs_recycler_list);
        discountCard = rootView.findViewById(R.id.card_view_my_plan_discount_vision);
        phoneErrorLayout = rootView.findViewById(R.id.my_plan_phone_error_layout);
        phoneErrorText = rootView.findViewById(R.id.myplan_den__phone_error_page);

        accessText = rootView.findViewById(R.id.my_plan_vis_access);
        questionsDescText = rootView.findViewById(R.id.my_plan_questions_desc);
        callServiceLayout = rootView.findViewById(R.id.layout_call_service_for_benefit);
        scrollView = rootView.findViewById(R.id.my_plan_vis_scroll);
        imapdScrollView = rootView.findViewById(R.id.imapd_layout);
        questionsLayout = rootView.findViewById(R.id.my_plan_vis_questions);
        membersDocumentsLayout = rootView.findViewById(R.id.my_plan_vis_members_documents);
        docsTitleText = rootView.findViewById(R.id.my_plan_docs_title);

        imapdPlanText = rootView.findViewById(R.id.imapd_my_vision_plan);
        planNameText = rootView.findViewById(R.id.imapd_vsp_plan_name);
        effectiveDateText = rootView.findViewById(R.id.imapd_effective_date);
        coverageText = rootView.findViewById(R.id.imapd_my_vision_coverage);
        coverageDetailText = rootView.findViewById(R.id.imapd_vision_coverage_detail);
        visitWebsiteText = rootView.findViewById(R.id.imapd_visit_website);
        questionsText = rootView.findViewById(R.id.imapd_questions);
        planOrBenefitsText = rootView.findViewById(R.id.imapd_vision_plan_or_benefits);
        faqPhoneText = rootView.findViewById(R.id.imapd_faq_phone_number);
        faqTtyText = rootView.findViewById(R.id.imapd_faq_tty_number);
        hoursText = rootView.findViewById(R.id.imapd_hours_of_operation);
        faqCallLayout = rootView.findViewById(R.id.vbb_faq_call_layout);
        ttyCallLayout = rootView.findViewById(R.id.vbb_tty_call_layout);

        // These three listeners belong to the alternate layout; for dual members
        // bindVisionCoverage later replaces the two call listeners with Medicare Duals ones,
        // because it runs after this point.
        LinearLayout layout = rootView.findViewById(R.id.open_website_layout);
        layout.setOnClickListener(v -> {
            clickOpenLoginPage(v);
        });

        faqCallLayout.setOnClickListener(v -> {
            clickCallContact(v);
        });

        ttyCallLayout.setOnClickListener(v -> {
            clickCallTtyContact(v);
        });

        // Overwritten with the vision-specific number when the no-coverage view is bound in
        // bindVisionCoverage, which runs next.
        phoneErrorText.setText(AppUtil.getBenefitsPhone());
        // Must run after every findViewById above, because it writes into the header, access,
        // error, docs and questions views.
        bindVisionCoverage();
        docsRecycler.setNestedScrollingEnabled(false);
        // Needs hospitalList and medBenefitsCard, both bound earlier in this method.
        bindBenefitsSummary();
        DeepLinkHandler.getInstance().trackBranchEvent("Android Screen View Count: My Plan > Vision");
    }

    /**
     * Fills the alternate layout; planType is the key used to pick the phone entry and hours from
     * the cached contact-us JSON.
     */
    private void bindImapdLayout() {
        String planType;
        // Dual status is checked first, so a member who is both dual and IMAPD gets the
        // Medicare_Duals entry; anyone else falls through to MedSup.
        if (MemberInfo.getInstance().isDual()) {
            planType = "Medicare_Duals";
        } else if (MemberInfo.getInstance().isIMAPD()) {
            planType = "MAPD";
        } else {
            planType = "MedSup";
        }
        imapdPlanText.setText(getString(R.string.find_a_vision_care_provider));
        planNameText.setText(getPlanName());
        effectiveDateText.setText(AppUtil.getCoveredSinceText(requireActivity()));
        coverageText.setText(getString(R.string.vision_coverage));
        coverageDetailText.setText(AppUtil.getToolTipOrDefault("visionbenefitMAPD",
                getString(R.string.questions)));
        visitWebsiteText.setText(getString(R.string.my_plan_vision_visit));
        questionsText.setText(AppUtil.getToolTipOrDefault("questions", getString(R.string.questions)));
        planOrBenefitsText.setText(getString(R.string.ask_about_vision_plan_benefits));
        // An empty string is shown if the JSON is missing or cannot be read, while the hours line
        // below falls back to the data-unavailable string instead.
        faqPhoneText.setText(getCmsPhoneNumber(planType));
        hoursText.setText(getCmsContactInfo(planType));
        // The TTY text the view currently holds, from the layout, is passed as the third argument
        // to getPhoneFromLists together with the plan type key.
        faqTtyText.setText(AppUtil.getPhoneFromLists(planType, "tty", faqTtyText.getText().toString(), null));
    }

    /**
     * Prefers the consumer plan name, then the plan description with a "Plan Desc " prefix; when
     * both are null or blank it hides planNameText as a side effect and returns an empty string.
     */
    private String getPlanName() {
        if (!AppUtil.isNullOrBlank(MemberInfo.getInstance().getConsumerPlanName())) {
            return MemberInfo.getInstance().getConsumerPlanName();
        } else if (!AppUtil.isNullOrBlank(MemberInfo.getInstance().getPlanDescription())) {
            return "Plan Desc " + MemberInfo.getInstance().getPlanDescription();
        } else {
            planNameText.setVisibility(View.GONE);
            return "";
        }
    }

    /**
     * Reads byPhone[key][0] from the cached contact-us JSON and formats its working hours; any
     * exception, such as a missing key or an empty array, gives the data-unavailable string.
     */
    private String getCmsContactInfo(String key) {
        String phone = getString(R.string.data_unavailable);
        try {
            // The store value is cast to String, so the contact-us entry is expected to be saved
            // as raw JSON text.
            String cmsString = ((String) PrefStoreProvider.getInstance().getStore().get("aem_service_contact_us_phone"));
            if (!AppUtil.isBlank(cmsString)) {
                JSONObject cmsResponse = new JSONObject(cmsString).getJSONObject("cmsResponse");
                JSONArray myArray = cmsResponse.getJSONObject("byPhone").getJSONArray(key);
                // Only the first entry of the array is used; later entries for the same plan key
                // are ignored.
                phone = AppUtil.formatWorkingHours(requireActivity(), myArray.getJSONObject(0));
            }
        } catch (Exception e) {
            phone = getString(R.string.data_unavailable);
        }
        // Applied on every path, including the fallback string, so the hours view always receives
        // plain text.
        phone = AppUtil.htmlToPlainText(phone);
        return phone;
    }

    /**
     * Same lookup path as getCmsContactInfo, but returns the formatted phone field of
     * byPhone[key][0], for example under a "MAPD" key holding an array whose first object has a
     * "phone" string.
     */
    private String getCmsPhoneNumber(String key) {
        String phone = "";
        String cmsString = ((String) PrefStoreProvider.getInstance().getStore().get("aem_service_contact_us_phone"));
        try {
            if (!AppUtil.isBlank(cmsString)) {
                JSONObject cmsResponse = new JSONObject(cmsString).getJSONObject("cmsResponse");
                JSONArray myArray = cmsResponse.getJSONObject("byPhone").getJSONArray(key);
                JSONObject attributeObj = myArray.getJSONObject(0);
                phone = AppUtil.formatPhoneNumber(attributeObj.getString("phone"));
            }
        } catch (JSONException e) {

        }

        // Stays empty when the store holds no text or when a JSONException is thrown during the
        // lookup.
        return phone;
    }

    /**
     * Runs only on the standard layout path; for IMAPD members the discount card is removed even
     * though setClickListeners has just given it a listener.
     */
    private void hideDiscountCard() {
        if (MemberPlanRules.getInstance().isImapd()) {
            discountCard.setVisibility(View.GONE);
        }
    }

    /**
     * Date and rider code are set only when an eligibility effective date exists; otherwise both
     * views keep their layout text.
     */
    private void bindEligibility() {
        if (MemberInfo.getInstance().getEligibilityEffectiveDate() != null) {
            dateText.setText(AppUtil.getCoveredSinceText(requireActivity()));
            // A Medicare Supplement member who is dental eligible sees the dental rider code in
            // this slot; everyone else sees the vision rider code.
            if (MemberPlanRules.getInstance().isMedSupp() && MemberPlanRules.getInstance().isDentalEligible()) {
                userCodeText.setText(MemberInfo.getInstance().getDentalRiderCd());
            } else {
                userCodeText.setText(MemberInfo.getInstance().getVisionRiderCd());
            }
        }
        nestedScrollView.fullScroll(1);
    }

    /**
     * Attached only on the standard layout path, so these views stay without listeners when the
     * alternate layout is shown.
     */
    private void setClickListeners() {
        discountCard.setOnClickListener(v -> {
            clickOpenFaq(v);
        });

        // Installs the dialing listener
        questionsNumberText.setOnClickListener((view) -> {
            clickMainPhone(view);
        });

        websiteLayout.setOnClickListener((view) -> {
            clickOpenLoginPage(view);
        });

        phoneErrorLayout.setOnClickListener((view) -> {
            clickCallPhoneError(view);
        });
    }
    private void clickOpenFaq(View view) {
        AppUtil.pushFragment(new VisionDiscountFragment(), requireActivity().getSupportFragmentManager(), new Bundle());
    }

    private void clickMainPhone(View view) {
        callMainNumber(view);
    }

    private void clickCallPhoneError(View view) {
        callPhoneErrorNumber(view);
    }

    private void clickOpenLoginPage(View view) {
        openLoginPage();
    }

    /**
     * Parses the cached vision benefits JSON with Gson each call and returns the first non-blank
     * description for the requested type; a blank store value, a null parse result, an unknown
     * type or an empty list all yield an empty string.
     */
    private String getCmsValue(String cmsType) {
        CmsResponse cmsResponse = null;
        String cmsString = ((String) PrefStoreProvider.getInstance().getStore().get("aem_service_benefits_vision"));
        String message = "";

        if (!AppUtil.isBlank(cmsString)) {
            cmsResponse = new Gson().fromJson(cmsString, CmsResponse.class);
            if (cmsResponse != null) {
                // Type names compare ignoring case, so "visiongmapdcoverage" routes the same as
                // "visionGmapdCoverage".
                if ("visionGmapdCoverage".equalsIgnoreCase(cmsType) || "visionGmapdContact".equalsIgnoreCase(cmsType)) {
                    message = getGmapdCmsText(cmsResponse, cmsType);
                } else if ("visionImapdCoverage".equalsIgnoreCase(cmsType) || "visionImapdContact".equalsIgnoreCase(cmsType)) {
                    message = getImapdCmsText(cmsResponse, cmsType);
                } else if ("visionNoCoverage".equalsIgnoreCase(cmsType)) {
                    // Only element 0 is checked; if it is null or blank the result stays empty
                    // even when later elements have text.
                    if (!cmsResponse.getVisionNoCoverageList().isEmpty() && cmsResponse.getVisionNoCoverageList().get(0) != null && !AppUtil.isBlank(cmsResponse.getVisionNoCoverageList().get(0).getDescription())) {
                        message = cmsResponse.getVisionNoCoverageList().get(0).getDescription();
                    }
                }
            }
        }

        return message;
    }

    /**
     * Same first-element rule as getCmsValue, applied to the IMAPD coverage or contact list; any
     * other type gives an empty string.
     */
    private String getImapdCmsText(CmsResponse cmsResponse, String cmsType) {
        String imapdCmsText = "";
        if (cmsResponse != null) {
            if ("visionImapdCoverage".equalsIgnoreCase(cmsType)) {
                if (!cmsResponse.getVisionImapdCoverageList().isEmpty() && cmsResponse.getVisionImapdCoverageList().get(0) != null && !AppUtil.isBlank(cmsResponse.getVisionImapdCoverageList().get(0).getDescription())) {
                    imapdCmsText = cmsResponse.getVisionImapdCoverageList().get(0).getDescription();
                }
            } else if ("visionImapdContact".equalsIgnoreCase(cmsType)) {
                if (!cmsResponse.getVisionImapdContactList().isEmpty() && cmsResponse.getVisionImapdContactList().get(0) != null && !AppUtil.isBlank(cmsResponse.getVisionImapdContactList().get(0).getDescription())) {
                    imapdCmsText = cmsResponse.getVisionImapdContactList().get(0).getDescription();
                }
            }
        }
        return imapdCmsText;
    }

    /**
     * GMAPD counterpart of getImapdCmsText, reading the GMAPD coverage or contact list by the same
     * rule.
     */
    private String getGmapdCmsText(CmsResponse cmsResponse, String cmsType) {
        String gmapdCmsText = "";
        if (cmsResponse != null) {
            if ("visionGmapdCoverage".equalsIgnoreCase(cmsType)) {
                if (!cmsResponse.getVisionGmapdCoverageList().isEmpty() && cmsResponse.getVisionGmapdCoverageList().get(0) != null && !AppUtil.isBlank(cmsResponse.getVisionGmapdCoverageList().get(0).getDescription())) {
                    gmapdCmsText = cmsResponse.getVisionGmapdCoverageList().get(0).getDescription();
                }
            } else if ("visionGmapdContact".equalsIgnoreCase(cmsType)) {
                if (!cmsResponse.getVisionGmapdContactList().isEmpty() && cmsResponse.getVisionGmapdContactList().get(0) != null && !AppUtil.isBlank(cmsResponse.getVisionGmapdContactList().get(0).getDescription())) {
                    gmapdCmsText = cmsResponse.getVisionGmapdContactList().get(0).getDescription();
                }
            }
        }
        return gmapdCmsText;
    }

    /**
     * Decides between the no-coverage view and the coverage view, fills the document list, and
     * sets which handler document taps use.
     */
    private void bindVisionCoverage() {
        // No coverage means no vision rider code, not a dental-eligible Medicare Supplement
        // member, and neither IMAPD nor GMAPD; for example a null rider with MedSupp true and
        // dental false still lands here unless the plan is IMAPD or GMAPD.
        if ((MemberInfo.getInstance().getVisionRiderCd() == null && (!MemberPlanRules.getInstance().isMedSupp()
                || !MemberPlanRules.getInstance().isDentalEligible()) && !MemberPlanRules.getInstance().isImapd() && !MemberPlanRules
                .getInstance().isGmapd())) {
            visionHeader.setVisibility(View.GONE);
            accessLayout.setVisibility(View.GONE);
            medBenefitsLayout.setVisibility(View.GONE);

            // The no-coverage text comes from the vision benefits JSON as HTML; an empty result
            // leaves the message empty.
            String visionNoCoverage = getCmsValue("visionNoCoverage");
            errorMessageText.setText(HtmlCompat.fromHtml(visionNoCoverage, HtmlCompat.FROM_HTML_MODE_LEGACY));
            errorLayout.setVisibility(View.VISIBLE);
            errorTitleText.setText(getString(R.string.my_plan_vision_error_message_title));
            // Replaces the general benefits number set in bindViews, so callPhoneErrorNumber dials
            // the vision-specific number here.
            phoneErrorText.setText(getString(R.string.my_plan_vision_phone_number));

            // This list holds at most the ID card entry, so onDocumentTouch opens the ID card for
            // any position; with the flag or session value off the list is empty and nothing can
            // be tapped.
            List<String> docs = new ArrayList<>();
            if (AppUtil.isVisionIdCardEnabled() && "Y".equalsIgnoreCase(AppController.getInstance().getSessionStore().getValue("MES"))) {
                docs.add(getString(R.string.vision_id_card));
            }

            docsRecycler.setLayoutManager(new LinearLayoutManager(requireActivity().getApplicationContext(),
                    LinearLayoutManager.VERTICAL, false));
            PlanDocumentAdapter mAdapter = new PlanDocumentAdapter(getActivity(), docs, "document");
            docsRecycler.setAdapter(mAdapter);
            // addOnItemTouchListener adds rather than replaces, so each call of this method adds
            // one more touch listener to the recycler.
            docsRecycler.addOnItemTouchListener(new ItemClickTouchListener(getContext(), (view, position) -> {
                onDocumentTouch(view, position);
            }));

        } else {
            visionHeader.setVisibility(View.VISIBLE);
            accessLayout.setVisibility(View.VISIBLE);

            // Position matters here: index 0 is always the claim form and index 1, when present,
            // the ID card, which is what onDocumentItemClick relies on.
            List<String> docs = new ArrayList<>();
            docs.add("Vision Claim Form");


            // The ID card entry is added only when the vision ID card feature is enabled and the
            // session store holds "Y", compared ignoring case, for "MES".
            if (AppUtil.isVisionIdCardEnabled() && "Y".equalsIgnoreCase(AppController.getInstance().getSessionStore().getValue("MES"))) {
                docs.add(getString(R.string.vision_id_card));
            }

            // GMAPD members get CMS coverage and contact text with links, and the date, rider code
            // and call-service views are hidden.
            if(MemberPlanRules.getInstance().isGmapd()) {
                docsTitleText.setText(getString(R.string.vision_documents));
                String cmsString = getCmsValue("visionGmapdCoverage");
                accessText.setText(AppUtil.replaceUrlSpansNoUnderline((Spannable) AppUtil.fromHtml(cmsString)));
                // One movement method instance is shared by both texts, each set up with the
                // activity's fragment manager so links in the CMS HTML are handled through it.
                TextLinkMovementMethod link = new TextLinkMovementMethod();
                accessText.setMovementMethod(link.initWithFragmentManager(requireActivity().getSupportFragmentManager()));
                dateText.setVisibility(View.GONE);
                userCodeText.setVisibility(View.GONE);
                cmsString = getCmsValue("visionGmapdContact");
                questionsDescText.setText(AppUtil.replaceUrlSpansNoUnderline((Spannable) AppUtil.fromHtml(cmsString)));
                questionsDescText.setMovementMethod(link.initWithFragmentManager(requireActivity().getSupportFragmentManager()));
                callServiceLayout.setVisibility(View.GONE);
            }

            // For IMAPD the whole documents section is hidden, although the adapter and touch
            // listener below are still installed.
            if (MemberPlanRules.getInstance().isImapd()){
                membersDocumentsLayout.setVisibility(View.GONE);
            }
            docsRecycler.setLayoutManager(new LinearLayoutManager(requireActivity().getApplicationContext(),
                    LinearLayoutManager.VERTICAL, false));
            PlanDocumentAdapter mAdapter = new PlanDocumentAdapter(getActivity(), docs, "document");
            docsRecycler.setAdapter(mAdapter);
            errorLayout.setVisibility(View.GONE);
            docsRecycler.addOnItemTouchListener(new ItemClickTouchListener(getContext(), (view, position) -> {
                onDocumentItemClick(view, position);
            }));
            // Runs after the GMAPD block, so a member matching both has the IMAPD coverage text
            // written over the GMAPD text.
            if (MemberInfo.getInstance().isDual() || MemberPlanRules.getInstance().isImapd()) {
                String cmsString = getCmsValue("visionImapdCoverage");
                accessText.setText(AppUtil.replaceUrlSpansNoUnderline((Spannable) AppUtil.fromHtml(cmsString)));
                TextLinkMovementMethod link = new TextLinkMovementMethod();
                accessText.setMovementMethod(link.initWithFragmentManager(requireActivity().getSupportFragmentManager()));
                dateText.setVisibility(View.GONE);
                userCodeText.setVisibility(View.GONE);
                callServiceLayout.setVisibility(View.GONE);
                questionsDescText.setMovementMethod(link.initWithFragmentManager(requireActivity().getSupportFragmentManager()));
                // Dual members get question text built from a string resource rather than CMS
                // contact text, plus call handlers that look up Medicare_Duals numbers.
                if(MemberInfo.getInstance().isDual()) {
                    String questionsText = AppUtil.getMedicareDualsPhoneText(R.string.benefits_vision_question_message,
                            requireContext());
                    questionsDescText.setText(AppUtil.fromHtml(questionsText));
                    // Overrides the listeners set in bindViews; because this runs later, dual
                    // members dial the CMS Medicare_Duals numbers instead of the fixed contact-us
                    // resources.
                    faqCallLayout.setOnClickListener(v -> {
                        callMedicareDuals(v);
                    });

                    ttyCallLayout.setOnClickListener(v -> {
                        clickCallTty(v);
                    });

                } else {
                    // Non-dual IMAPD members get the IMAPD contact text from CMS, with links
                    // handled by the movement method set above.
                    cmsString = getCmsValue("visionImapdContact");
                    questionsDescText.setText(AppUtil.replaceUrlSpansNoUnderline((Spannable) AppUtil.fromHtml(cmsString)));
                }
            }
        }

        // Hide the questions section for ASO members
        if ("YES".equalsIgnoreCase((String) PrefStoreProvider.getInstance().getStore().get("ASO_MEMBER"))) {
            // Runs after both coverage branches, so the questions section is affected for ASO
            // members whether or not they have coverage.
            HashMap<String, View> suppressedViews = new HashMap<>();
            suppressedViews.put("P088_S4.C9", questionsLayout);
            AppUtil.hideSuppressedViews(suppressedViews);
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call; the
     * number is whatever questionsNumberText shows at click time.
     */
    private void callMainNumber(View v) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + questionsNumberText.getText().toString()));
        AnalyticsTracker.getInstance().trackScreenEvent("Contact Us", "Click To Call",
                questionsNumberText.getText().toString(), "myhealthplan: My Plan and Benefits: Vision");
        startActivity(intent);
    }

    /**
     * Dials the current text of phoneErrorText, which is the vision-specific number in the
     * no-coverage view and the general benefits number otherwise.
     */
    private void callPhoneErrorNumber(View v) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneErrorText.getText().toString()));
        AnalyticsTracker.getInstance().trackScreenEvent("Contact Us", "Click To Call",
                phoneErrorText.getText().toString(), "myhealthplan: My Plan and Benefits: Vision");
        startActivity(intent);
    }

    /**
     * Uses the same CMS lookup as the alternate layout, so an unreadable contact-us JSON gives an
     * empty number and the dialer opens with no digits.
     */
    private void callMedicareDuals(View v) {
        String planType = "Medicare_Duals";
        String phone = getCmsPhoneNumber(planType);
        dialNumber(phone);
    }

    /**
     * Any exception from building the intent or starting the dialer is logged at info level and
     * not rethrown, so a missing dialer app does not crash the screen.
     */
    private void dialNumber(String phoneNumberAsText) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNumberAsText));
            startActivity(intent);
        } catch (Exception ex) {
            LoggerProvider.LOGGER.i(TAG3, "Exception" + " " + ex);
        }
    }

    /**
     * Resolves the Medicare_Duals TTY number, with the TTY view's current text as the fallback
     * argument.
     */
    private void clickCallTty(View v) {
        String planType = "Medicare_Duals";
        String ttyPhone = AppUtil.getPhoneFromLists(planType, "tty", faqTtyText.getText().toString(), null);
        dialNumber(ttyPhone);
    }

    /**
     * Every branch logs the external link click first; only the last branch opens the page
     * directly without a confirm dialog.
     */
    private void openLoginPage() {
        String dialogTitle = getString(R.string.benefit_web_link_alert_title);
        String dialogMsg = getString(R.string.benefit_web_link_alert_msg);
        // IMAPD and GMAPD members see a Medicare leaving-site message, from a tooltip entry or the
        // string resource.
        if (MemberPlanRules.getInstance().isImapdOrGmapd()) {
            dialogMsg = AppUtil.getToolTipOrDefault("leavingMedicareDialogMessage", getString(R.string.medicare_leaving_message));
        }

        String trackEventLabel = "myhealthplan: My Plan and Benefits: Vision";
        String ssoLinkLabel = "https://www.mesvision.com/patients/login.htm?cr=bsc";
        AnalyticsTracker.getInstance().trackScreenEvent("External Links",
                "External Link Clicks", ssoLinkLabel, trackEventLabel);

        // With the alternate layout shown, OK starts single sign-on through openVspSso and the
        // negative button only dismisses the dialog.
        if (useImapdLayout) {
            AnalyticsTracker.getInstance().trackScreenEvent("Benefits", "Vision Benefits", "VSP SSO Link", trackEventLabel);
            DialogManager.getInstance().showSimpleConfirmDialog(getActivity(), dialogTitle, dialogMsg,
                    nf -> {
                        DialogManager.getInstance().getCurrentDialog().dismiss();
                    }, ok -> {
                        openVspSso(ok);
                    });
        } else if (MemberPlanRules.getInstance().isImapd()) {
            DialogManager.getInstance().showSimpleConfirmDialog(getContext(), dialogTitle, dialogMsg,
                    noth -> DialogManager.getInstance().getCurrentDialog().dismiss(),
                    ok -> {
                        openMemberPortal(ok);
                    });
        } else {
            // Everyone else opens the hard-coded login address in a tab with no dialog.
            AppUtil.openUrlInTab(getActivity(), ssoLinkLabel);
        }
    }

    /**
     * Clears the active confirm dialog before opening the portal so it does not stay behind the
     * tab.
     */
    private void openMemberPortal(View view) {
        DialogManager.getInstance().dismissIfActive(getActivity());
        AppUtil.openUrlInTab(getActivity(), "https://member.eyemedvisioncare.com/member/en");
    }

    /**
     * Fixed contact-us number from resources, used for non-dual members on the alternate layout.
     */
    private void clickCallContact(View v) {
        String phone = rootView.getContext().getString(R.string.contact_us_phone);
        dialNumber(phone);
    }

    private void clickCallTtyContact(View v) {
        String phone = getString(R.string.contact_us_tty_phone);
        dialNumber(phone);
    }

    /**
     * Keeps only category C021 entries that have sub-category S002 and shows them in hospitalList;
     * when nothing matches the medical benefits card is hidden.
     */
    private void bindBenefitsSummary() {
        // The list comes from the in-memory cache keyed by the subscriber id; a blank id or a
        // cache miss gives null.
        List<BenefitCategory> categoryList = (List<BenefitCategory>) (AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier()) ? null :
                CacheManager.getInstance().get("benefits_summary_categories" + MemberInfo.getInstance().getSubscriberIdentifier()));
        List<BenefitCategory> mhCategoryList = new ArrayList<>();

        if (categoryList != null) {
            if (!categoryList.isEmpty()) {
                mhCategoryList = new ArrayList<>();
                for (BenefitCategory category : categoryList) {
                    // Null categories, null sub-category arrays and other category codes are
                    // skipped without error.
                    if (category != null && category.getSubCategories() != null && ("C021".equals(category.getCategoryCd()))) {
                        for (BenefitSubCategory subCategory : category.getSubCategories()) {
                            if (subCategory != null && "S002".equals(subCategory.getSubCategoryCd())) {
                                // Each matching sub-category yields its own copy of the parent, so
                                // a C021 category holding two S002 entries adds two items.
                                BenefitCategory mhCat = new BenefitCategory();
                                mhCat.setCategoryCd(category.getCategoryCd());
                                mhCat.setCategoryDesc(category.getCategoryDesc());
                                mhCat.setCategoryTabDesc(category.getCategoryTabDesc());
                                mhCat.setCategoryHotKeyCd(category.getCategoryHotKeyCd());
                                mhCat.setCategorySortOrderNum(category.getCategorySortOrderNum());
                                mhCat.setCategoryTxt(category.getCategoryTxt());
                                mhCat.setCategoryUnformattedTxt(category.getCategoryUnformattedTxt());
                                mhCat.setCategoryLink(category.getCategoryLink());
                                mhCat.setMhProvider(category.getMhProvider());
                                // Keep only the matched sub category
                                mhCat.setSubCategories(new BenefitSubCategory[]{subCategory});

                                mhCategoryList.add(mhCat);
                            }
                        }
                    }
                }
            }
            // Nothing matched, so hide the card
            if (mhCategoryList.isEmpty()) {
                // Reached for a non-null cached list that was empty or had no match; returning
                // here leaves hospitalList with no adapter.
                medBenefitsCard.setVisibility(View.GONE);
                return;
            }
        }
        // When the cached list was null the card is hidden here, but the code still goes on to
        // attach an adapter over the empty list.
        if (mhCategoryList.size() < 1) {
            medBenefitsCard.setVisibility(View.GONE);
        }
        hospitalList.setLayoutManager(
                new LinearLayoutManager(requireActivity().getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        BenefitListAdapter adapter = new BenefitListAdapter(requireActivity(), mhCategoryList, null);
        hospitalList.setAdapter(adapter);
        nestedScrollView.fullScroll(1);
    }

    /**
     * Pushes the ID card tabs fragment with "MES" set to true in its arguments.
     */
    private void openVisionIdCard() {
        IdCardTabsFragment idCardTabsFragment = new IdCardTabsFragment();
        Bundle bundle = new Bundle();
        boolean isMesCard = true;
        bundle.putBoolean("MES", isMesCard);
        AppUtil.pushFragment(idCardTabsFragment, requireActivity().getSupportFragmentManager(), bundle);
    }

    /**
     * Called from the confirm dialog's OK button, so it dismisses that dialog first and then logs
     * and opens the claim form PDF in an external tab.
     */
    private void openClaimForm(View v) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
        String claimLabel = "https://www.mesvision.com/includes/pdf/blue-shield/claim-form.pdf?SESSID=A5FEC0020EB121002180A61220002EC0";
        String trackEventLabel = "myhealthplan: My Plan and Benefits: Vision";
        AnalyticsTracker.getInstance().trackScreenEvent("External Links", "External Link Clicks", claimLabel, trackEventLabel);
        AppUtil.openExternalTab(getActivity(), claimLabel);

    }

    /**
     * Relies on the coverage-branch order: position 0 is the claim form, behind a confirm dialog,
     * and any other position is the ID card.
     */
    private void onDocumentItemClick(View view, int pos) {
        String title = getString(R.string.benefit_web_link_alert_title);
        String message = getString(R.string.benefit_web_link_alert_msg);

        if (pos == 0) {
            DialogManager.getInstance().showSimpleConfirmDialog(getActivity(), title,
                    message, no -> {
                        dismissDialog(no);
                    }, ok -> {
                        openClaimForm(ok);
                    });
        } else {
            openVisionIdCard();
        }
    }

    /**
     * Dismisses the confirm dialog first, then shows a loading overlay and passes it to
     * requestVspSso together with the two URLs from ApiUrls.
     */
    private void openVspSso(View v) {
        DialogManager.getInstance().getCurrentDialog().dismiss();

        Dialog spinnerDialog = DialogManager.getInstance().showLoadingOverlay(getContext());
        String trackEventLabel = "myhealthplan: My Plan and Benefits: Vision";
        AnalyticsTracker.getInstance().trackScreenEvent("External Links", "Benefits", "VSP SSO Link", trackEventLabel);
        ExternalLinkOpener.getInstance().requestVspSso(getActivity(), ApiUrls.getVspPingUrl(),
                ApiUrls.getVspPingfedUrl(), spinnerDialog);
    }

    /**
     * Used by the no-coverage list, whose only possible entry is the ID card, so the position is
     * not checked.
     */
    private void onDocumentTouch(View view, int pos) {
        openVisionIdCard();
    }

    /**
     * Negative-button handler for the claim form confirm dialog.
     */
    private void dismissDialog(View view) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

    // ====================================================================================
    // IdCardTabPage Implementation
    // ====================================================================================


    @Override
    public void onTabShown() {
        // Screen view analytics are sent each time the hosting tabs report this page as shown.
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(),
                "myhealthplan: My Plan and Benefits: Vision", "myhealthplan", "My Plan and Benefits", "My Plan and Benefits: Vision");
    }

    /**
     * No state is saved or cleared when the tab is hidden.
     */
    @Override
    public void onTabHidden() {
        // Nothing to do here
    }
}
