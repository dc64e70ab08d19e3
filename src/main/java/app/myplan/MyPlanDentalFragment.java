/*
 * Builds the dental tab of the My Plan screen and picks one of two layouts when the view is
 * created. Members for whom isNovatedDentalEligible reports true get a static card filled from
 * tooltip text and contact JSON. Everyone else gets the scrollable layout: an IMAPD, GMAPD or
 * commercial coverage branch, then the documents list and the benefit-category list.
 * setupCoverageByType must run before setupDocuments, because it sets the claimFormEnabled and
 * hasDentalCoverage fields that setupDocuments reads. Every click goes through a static wrapper
 * that brackets the real handler with ClickTracer.enter and exit; external links go through
 * confirm dialogs held by DialogManager.
 */
package app.myplan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ItemClickTouchListener;
import app.adapter.PlanDocumentAdapter;
import app.analytics.AnalyticsTracker;
import app.analytics.props.PrefStoreProvider;
import app.benefit.BenefitListAdapter;
import app.dialog2.DialogManager;
import app.request.ToolbarFragment;
import app.text.links.TextLinkMovementMethod;
import app.ui.notice.IdCardTabPage;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.BenefitCategory;
import com.zalderen.bsca.cem.data.model.response.CoverageVisibilityData;
import com.zalderen.bsca.cem.data.model.response.aem.CmsResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.DeepLinkHandler;
import com.zalderen.bsca.cem.util.MemberPlanRules;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tracing.ClickTracer;

/**
 * Tab page that the hosting tab container notifies through onTabShown and onTabHidden, so
 * analytics can fire on each return to the tab, not only when the view is created.
 */
public class MyPlanDentalFragment extends ToolbarFragment implements IdCardTabPage {
  /**
   * Layout manager for the benefit-category list only; the documents list gets its own instance
   * because a RecyclerView refuses a LayoutManager that is already attached to another one.
   */
  private LinearLayoutManager layoutManager;
  private RelativeLayout errorMessageLayout;
  private RelativeLayout benefitsHeaderLayout;
  private RelativeLayout accessLayout;
  private RelativeLayout benefitsLayout;
  private RelativeLayout documentsLayout;
  private CustomFontTextView questionsPhoneText;
  private CustomFontTextView workingHoursText;
  private RelativeLayout contactPhoneLayout;
  private CustomFontTextView ttyPhoneText;
  private CustomFontTextView noPlanMessageText;
  private CustomFontTextView accessText;
  private RecyclerView hospitalList;
  private LinearLayout visitDentalLayout;
  private RecyclerView documentsList;
  private CustomFontTextView userCodeText;
  private RelativeLayout phoneErrorLayout;
  private CustomFontTextView phoneErrorText;
  private NestedScrollView scrollView;
  private RelativeLayout questionsLayout;
  private RelativeLayout callServiceLayout;
  private CustomFontTextView dateText;
  private RelativeLayout headerLayout;
  private CustomFontTextView noDocsText;
  /**
   * Starts true and is only ever set to false by checkClaimFormVisibility when a SUPPRESS entry is
   * cached; nothing sets it back to true for the life of the fragment.
   */
  private boolean claimFormEnabled = true;
  /**
   * Set by whichever coverage branch runs (true for IMAPD and for members with CMS coverage, false
   * for GMAPD, untouched and so false otherwise) and read by setupDocuments to decide whether the
   * documents section shows.
   */
  private boolean hasDentalCoverage;
  private CustomFontTextView planNameText;
  private CustomFontTextView effectiveDateText;
  private CustomFontTextView coverageHeaderText;
  private CustomFontTextView coverageDetailText;
  private CustomFontTextView visitWebsiteText;
  private CustomFontTextView questionsText;
  private CustomFontTextView callAskText;
  private CustomFontTextView faqPhoneText;
  private CustomFontTextView hoursOfOperationText;
  private CustomFontTextView ttyPhoneNumberText;
  /**
   * Inflated root kept so initViews can look up every child view after onCreateView assigns it.
   */
  private View rootView;
  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
      Bundle bundle) {
    // Inflate the layout for this fragment
    rootView = layoutInflater.inflate(com.blueshieldca.prod.R.layout.fragment_my_plan_dental,
        viewGroup, false);
    // Must run after rootView is assigned, since every lookup and the static-or-dynamic decision
    // inside it use the inflated tree.
    initViews();
    AnalyticsTracker.getInstance()
        .trackSectionScreenView(getActivity(),
            "acmehealth: My Plan and Benefits: Dental", "acmehealth",
            "My Plan and Benefits","My Plan and Benefits: Dental");

    // Separate deep-link event counter, sent only on view creation and not on later tab switches.
    DeepLinkHandler.getInstance().trackBranchEvent("Android Screen View Count: My Plan > Dental");

    return rootView;
  }

  @Override
  public void onTabHidden() {

  }

  /**
   * Re-sends the same section screen view as onCreateView each time the tab becomes visible again.
   */
  @Override
  public void onTabShown() {
    AnalyticsTracker.getInstance()
        .trackSectionScreenView(getActivity(),
            "acmehealth: My Plan and Benefits: Dental", "acmehealth",
            "My Plan and Benefits","My Plan and Benefits: Dental");
  }

  /**
   * Looks up every view, fills the shared plan header, then takes exactly one of two branches and
   * hides the other branch's container, so only one of the two layouts is ever visible.
   */
  private void initViews() {
    layoutManager = new LinearLayoutManager(getActivity(),
        LinearLayoutManager.VERTICAL, false);
    errorMessageLayout = (RelativeLayout) rootView
        .findViewById(com.blueshieldca.prod.R.id.my_plan_dental_error_message_layout);
    benefitsHeaderLayout = (RelativeLayout) rootView
        .findViewById(com.blueshieldca.prod.R.id.my_plan_dental_header_lay);
    accessLayout = (RelativeLayout) rootView
        .findViewById(com.blueshieldca.prod.R.id.my_plan_dental_access_lay);
    benefitsLayout = (RelativeLayout) rootView
        .findViewById(com.blueshieldca.prod.R.id.my_plan_dental_benefits_lay);
    documentsLayout = (RelativeLayout) rootView
        .findViewById(com.blueshieldca.prod.R.id.my_plan_dental_documents_lay);

    questionsPhoneText = (CustomFontTextView) rootView
        .findViewById(com.blueshieldca.prod.R.id.my_plan_questions_number);
    // Default benefits phone; the IMAPD and GMAPD branches later overwrite this text, and
    // callServicePhone dials whatever text the view holds when it is tapped.
    questionsPhoneText.setText(AppUtil.getBenefitsPhone());
    workingHoursText = (CustomFontTextView) rootView
        .findViewById(com.blueshieldca.prod.R.id.contact_my_plan_working_hours);
    contactPhoneLayout = (RelativeLayout) rootView
        .findViewById(com.blueshieldca.prod.R.id.contact_us_phone);
    ttyPhoneText = (CustomFontTextView) rootView
        .findViewById(com.blueshieldca.prod.R.id.contact_tty_phone);
    noPlanMessageText = (CustomFontTextView) rootView
        .findViewById(com.blueshieldca.prod.R.id.myplan_den_error_message);
    accessText = (CustomFontTextView) rootView
        .findViewById(com.blueshieldca.prod.R.id.my_plan_dental_access);
    hospitalList = (RecyclerView) rootView
        .findViewById(com.blueshieldca.prod.R.id.my_plan_dental_hosp_list);
    // Lets the list scroll with the outer NestedScrollView instead of scrolling on its own inside
    // it.
    hospitalList.setNestedScrollingEnabled(false);
    visitDentalLayout = (LinearLayout) rootView
        .findViewById(com.blueshieldca.prod.R.id.liner_visit_dental);
    documentsList = (RecyclerView) rootView
        .findViewById(com.blueshieldca.prod.R.id.my_plan_plan_docs_recycler_list);
    userCodeText = (CustomFontTextView) rootView
        .findViewById(com.blueshieldca.prod.R.id.myplan_den_user_code);
    phoneErrorLayout = (RelativeLayout) rootView
        .findViewById(com.blueshieldca.prod.R.id.my_plan_phone_error_layout);
    phoneErrorText = (CustomFontTextView) rootView
        .findViewById(com.blueshieldca.prod.R.id.myplan_den__phone_error_page);
    phoneErrorText.setText(AppUtil.getBenefitsPhone());
    scrollView = (NestedScrollView) rootView.findViewById(com.blueshieldca.prod.R.id.nestesscroll);
    questionsLayout = (RelativeLayout) rootView
        .findViewById(com.blueshieldca.prod.R.id.my_plan_dental_questions_lay);
    callServiceLayout = (RelativeLayout) rootView
        .findViewById(com.blueshieldca.prod.R.id.layout_call_service_for_benefit);
    dateText = (CustomFontTextView) rootView.findViewById(com.blueshieldca.prod.R.id.myplan_den_date);
    headerLayout = (RelativeLayout) rootView.findViewById(com.blueshieldca.prod.R.id.my_plan_den_header);
    noDocsText = (CustomFontTextView) rootView.findViewById(com.blueshieldca.prod.R.id.my_plan_medical_no_plan_docs);

    //Static Content
    ScrollView dentalLayout = (ScrollView) rootView.findViewById(R.id.dental_layout);
    // Views of the static card, used only when the static branch is taken.
    planNameText = (CustomFontTextView) rootView.findViewById(R.id.dental_plan_name);
    effectiveDateText = (CustomFontTextView) rootView.findViewById(R.id.dental_effective_date);
    coverageHeaderText = (CustomFontTextView) rootView.findViewById(R.id.my_dental_coverage);
    coverageDetailText = (CustomFontTextView) rootView.findViewById(R.id.dental_coverage_detail);
    visitWebsiteText = (CustomFontTextView) rootView.findViewById(R.id.dental_visit_website);
    questionsText = (CustomFontTextView) rootView.findViewById(R.id.dental_questions);
    callAskText = (CustomFontTextView) rootView
        .findViewById(R.id.dental_call_to_ask_plan_or_benefits);
    faqPhoneText = (CustomFontTextView) rootView
        .findViewById(R.id.dental_faq_phone_number);
    hoursOfOperationText = (CustomFontTextView) rootView
        .findViewById(R.id.dental_hours_of_operation);
    ttyPhoneNumberText = (CustomFontTextView) rootView
        .findViewById(R.id.dental_tty_phone_number);

    LinearLayout openWebsiteLayout = (LinearLayout) rootView
        .findViewById(R.id.open_website_layout);
    LinearLayout callNumberLayout = (LinearLayout) rootView
        .findViewById(R.id.vbb_faq_call_layout);
    LinearLayout ttyNumberLayout = (LinearLayout) rootView
        .findViewById(R.id.vbb_tty_call_layout);

    // Static-card listeners are attached on both branches, but they only matter when the static
    // card is visible.
    openWebsiteLayout.setOnClickListener(view -> onOpenWebsiteClick(this, view));
    callNumberLayout.setOnClickListener(view -> onFaqPhoneClick(this, view));
    ttyNumberLayout.setOnClickListener(view -> onTtyCallClick(this, view));
    
    // Plan name and effective date are shown, or hidden, before the branch so both layouts share
    // the same header state.
    showPlanInfo();
    if(MemberPlanRules.getInstance().isNovatedDentalEligible()){
      scrollView.setVisibility(View.GONE);
      showStaticContent();
    }else {
      dentalLayout.setVisibility(View.GONE);
      // Order matters here: coverage setup fixes hasDentalCoverage and claimFormEnabled, which
      // setupDocuments then reads.
      setupCoverageByType();
      setupDocuments();
      setClickListeners();
      setupBenefitsList();
      scrollView.fullScroll(1);
    }
  }
  /**
   * Confirm action of the external-link dialog; it closes that dialog first, then logs the click
   * and opens list[pos] in a browser tab, skipping both when the entry is blank.
   */
  private void openBenefitLink(String[] list, int pos,View view) {
    DialogManager.getInstance().getCurrentDialog().dismiss();
    String url = list[pos];
    if (!AppUtil.isBlank(url)) {
      AnalyticsTracker.getInstance().trackScreenEvent(
          "External Links", "External Link Clicks", url,
          "acmehealth: My Plan and Benefits: Dental");

      AppUtil.openUrlInTab(getActivity(), url);
    }
  }


/**
 * Listeners for the scrollable layout only; each lambda passes this fragment to a static wrapper
 * so the tracer sees the click.
 */
private void setClickListeners() {
  //phone number to call
  callServiceLayout.setOnClickListener(view -> onCallServiceClick(this, view));

  //tty number to call
  contactPhoneLayout.setOnClickListener(view -> onTtyPhoneClick(this, view));

  //website link where to visit dental resources
  visitDentalLayout.setOnClickListener(view -> onVisitDentalClick(this, view));

  //phone number shown in the error layout to call
  phoneErrorLayout.setOnClickListener(view -> onPhoneErrorClick(this, view));

}
  /**
   * Dials the text currently shown in the questions phone view, so the number is whatever the last
   * coverage branch wrote there.
   */
  private void callServicePhone(View view) {
    AppUtil.trackAndDial(requireActivity(),
        questionsPhoneText.getText().toString(), "acmehealth:My Plan and Benefits: Dental");
  }

  private void callTtyPhone(View view) {
    AppUtil.trackAndDial(requireActivity(), ttyPhoneText.getText().toString(),
        "acmehealth:My Plan and Benefits: Dental");
  }

  private void callFaqPhone(View view) {
    AppUtil.trackAndDial(requireActivity(), faqPhoneText.getText().toString(),
        "acmehealth:My Plan and Benefits: Dental");
  }

  private void callStaticTtyPhone(View view) {
    AppUtil.trackAndDial(requireActivity(), ttyPhoneNumberText.getText().toString(),
        "acmehealth:My Plan and Benefits: Dental");
  }
  /**
   * ACTION_DIAL only opens the dialer with the number filled in and does not place the call; the
   * click is logged before the dialer starts.
   */
  private void dialPhoneError(View view) {
    Intent intent = new Intent("android.intent.action.DIAL",
        Uri.parse("tel:" + phoneErrorText.getText().toString()));
    AnalyticsTracker.getInstance()
        .trackScreenEvent("Contact Us",
            "Click To Call", phoneErrorText.getText().toString(), "acmehealth: My Plan and Benefits: Dental");
    startActivity(intent);
  }

  /**
   * Medicare-type members (isImapdOrGmapd or isPdp true) get a leaving-app confirm dialog whose
   * message comes from a tooltip with a string-resource fallback; the confirm button leads to
   * openMemberFaqs and the cancel button only dismisses it. All other members skip the dialog and
   * go straight to the FAQ page, with the click logged first.
   */
  private void showMemberFaqsAlert(View v) {
    String title = getString(com.blueshieldca.prod.R.string.benefit_web_link_alert_title);
    String content = getString(com.blueshieldca.prod.R.string.benefit_web_link_alert_msg);

    if (MemberPlanRules.getInstance().isImapdOrGmapd() || MemberPlanRules.getInstance().isPdp()) {
      content = AppUtil.getToolTipOrDefault("leavingMedicareDialogMessage",getString(com.blueshieldca.prod.R.string.medicare_leaving_message));
      DialogManager.getInstance().showSimpleConfirmDialog(getActivity(), title, content, view -> onDismissDialogClick(view), view -> onMemberFaqsAlertClick(this, view));
    } else {
      AnalyticsTracker.getInstance()
          .trackScreenEvent("External Links",
              "External Link Clicks", "https://www.yourdentalplan.com/bsca/presence/release/memberfaqs.asp",
              "acmehealth: My Plan and Benefits: Dental");
      AppUtil.openUrlInTab(getActivity(),
          "https://www.yourdentalplan.com/bsca/presence/release/memberfaqs.asp");
    }
  }

  /**
   * Static so it can serve as a dialog callback without holding the fragment; it closes whatever
   * dialog DialogManager currently tracks.
   */
  private static void dismissDialog(View view) {
    DialogManager.getInstance().getCurrentDialog().dismiss();
  }

  /**
   * Each static wrapper below follows the same pattern: enter the tracer with the clicked view,
   * run one fragment method, and exit in a finally block so the tracer is closed even when the
   * handler throws.
   */
  private static void onCallServiceClick(MyPlanDentalFragment fragment, View view) {
    ClickTracer.enter(view);

    try {
      fragment.callServicePhone(view);
    } finally {
      ClickTracer.exit();
    }

  }

  private static void onOpenWebsiteClick(MyPlanDentalFragment fragment, View view) {
    ClickTracer.enter(view);

    try {
      fragment.onVisitWebsiteClick(view);
    } finally {
      ClickTracer.exit();
    }

  }

  private static void onDismissDialogClick(View view) {
    ClickTracer.enter(view);

    try {
      dismissDialog(view);
    } finally {
      ClickTracer.exit();
    }

  }

  private static void onCancelAlertClick(View view) {
    ClickTracer.enter(view);

    try {
      dismissCancelAlert(view);
    } finally {
      ClickTracer.exit();
    }

  }

  private static void onDentalAlertCancelClick(View view) {
    ClickTracer.enter(view);

    try {
      dismissDentalAlert(view);
    } finally {
      ClickTracer.exit();
    }

  }

  private static void onTtyPhoneClick(MyPlanDentalFragment fragment, View view) {
    ClickTracer.enter(view);

    try {
      fragment.callTtyPhone(view);
    } finally {
      ClickTracer.exit();
    }

  }

  private static void onFaqPhoneClick(MyPlanDentalFragment fragment, View view) {
    ClickTracer.enter(view);

    try {
      fragment.callFaqPhone(view);
    } finally {
      ClickTracer.exit();
    }

  }

  private static void onMemberFaqsAlertClick(MyPlanDentalFragment fragment, View view) {
    ClickTracer.enter(view);

    try {
      fragment.openMemberFaqs(view);
    } finally {
      ClickTracer.exit();
    }

  }

  /**
   * Carries the link array and position into the dialog's confirm callback, so the URL that opens
   * is the one from the tapped row.
   */
  private static void onBenefitLinkConfirm(MyPlanDentalFragment fragment, String[] list, int pos, View view) {
    ClickTracer.enter(view);

    try {
      fragment.openBenefitLink(list, pos, view);
    } finally {
      ClickTracer.exit();
    }

  }

  private static void onDeltaWebsiteConfirm(MyPlanDentalFragment fragment, View view) {
    ClickTracer.enter(view);

    try {
      fragment.openDeltaWebsite(view);
    } finally {
      ClickTracer.exit();
    }

  }

  private static void onVisitDentalClick(MyPlanDentalFragment fragment, View view) {
    ClickTracer.enter(view);

    try {
      fragment.showMemberFaqsAlert(view);
    } finally {
      ClickTracer.exit();
    }

  }

  private static void onTtyCallClick(MyPlanDentalFragment fragment, View view) {
    ClickTracer.enter(view);

    try {
      fragment.callStaticTtyPhone(view);
    } finally {
      ClickTracer.exit();
    }

  }

  private static void onPhoneErrorClick(MyPlanDentalFragment fragment, View view) {
    ClickTracer.enter(view);

    try {
      fragment.dialPhoneError(view);
    } finally {
      ClickTracer.exit();
    }

  }



  /**
   * Reached only from the confirm button of the FAQ dialog; it dismisses that dialog before
   * opening the page in a tab.
   */
  private void openMemberFaqs(View v) {
    DialogManager.getInstance().getCurrentDialog().dismiss();
    String url = "https://www.yourdentalplan.com/bsca/presence/release/memberfaqs.asp";
    if (!AppUtil.isBlank(url)) {
      AnalyticsTracker.getInstance().trackScreenEvent(
          "External Links", "External Link Clicks", url,
          "acmehealth: My Plan and Benefits: Dental");

      AppUtil.openUrlInTab(getActivity(), url);
    }
  }

  /**
   * The documents adapter holds a single row, so the one-element array lines up with position 0; a
   * tapped row's position is used as the index into this array.
   */
  private void setupLinkTouchListener() {
    final String[] list = {
        "https://www.yourdentalplan.com/member/preLoginFormInfoLayout.do?psnName=link.FormInformation&requestor=/linksAndTools"
    };
    documentsList.addOnItemTouchListener(
        new ItemClickTouchListener(getActivity(),
            (view, pos) -> onBenefitLinkClick(list, view, pos)));
  }
  /**
   * Builds the same title and message as the FAQ alert. The Medicare leaving message replaces the
   * generic one only for position 0 when isImapd is true, so a GMAPD or PDP member still sees the
   * generic text in the dialog. Members outside those plan checks skip the dialog and the URL
   * opens right away.
   */
  private void onBenefitLinkClick(String[] list, View view, int pos) {

    String title = getString(com.blueshieldca.prod.R.string.benefit_web_link_alert_title);
    String content = getString(com.blueshieldca.prod.R.string.benefit_web_link_alert_msg);

    if (pos == 0 && (MemberPlanRules.getInstance().isImapd())) {
      content = AppUtil.getToolTipOrDefault("leavingMedicareDialogMessage",getString(com.blueshieldca.prod.R.string.medicare_leaving_message));
    }

    // Confirm goes to openBenefitLink with the same list and position; cancel only dismisses the
    // dialog.
    if (MemberPlanRules.getInstance().isImapdOrGmapd() || MemberPlanRules.getInstance().isPdp()) {
      DialogManager.getInstance().showSimpleConfirmDialog(getActivity(), title, content, dialogView -> onCancelAlertClick(dialogView),
          dialogView -> onBenefitLinkConfirm(this, list, pos, dialogView));
    } else {
      String url = list[pos];
      AnalyticsTracker.getInstance().trackScreenEvent(
          "External Links", "External Link Clicks", url,
          "acmehealth: My Plan and Benefits: Dental");


      AppUtil.openUrlInTab(getActivity(), url);
    }
  }

  private static void dismissCancelAlert(View view) {
    DialogManager.getInstance().getCurrentDialog().dismiss();
  }
  /**
   * Scans the cached visibility array for an entry whose control name is "Dental Claim Form
   * button" and whose visibility is SUPPRESS, both compared without case; the first match disables
   * the claim form and ends the loop. A missing cache entry (null) leaves the flag as it was.
   */
  private void checkClaimFormVisibility() {
    CoverageVisibilityData[] data = (CoverageVisibilityData[]) CacheManager
        .getInstance().getValue("visibility_response");
    if(data != null) {
    for (CoverageVisibilityData item : data) {
      if ("Dental Claim Form button".equalsIgnoreCase(item.getDataControlName()) && "SUPPRESS"
          .equalsIgnoreCase(item.getVisibility())) {
        claimFormEnabled = false;
        break;
      }
    }
  }
  }
  /**
   * Reads the cached benefit categories for this subscriber and keeps only entries whose category
   * code is exactly "C027". For example, a cached list with codes C027, X, null and C027 yields
   * two rows. If nothing is left the whole benefits section is hidden.
   */
  private void setupBenefitsList() {
    List<BenefitCategory> categoryList;
    List<BenefitCategory> list = null;
    // The cache key joins the prefix with the subscriber id; a blank id skips the lookup, which
    // leaves an empty list and so hides the section.
    if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
      list = (List<BenefitCategory>) CacheManager.getInstance().getStoredValue("benefits_summary_categories" + MemberInfo.getInstance().getSubscriberIdentifier());
    }
    if (list != null && !list.isEmpty()) {
      categoryList = new ArrayList<>();
      for (BenefitCategory value : list) {
        // Null entries are skipped, and the code comparison is case-sensitive.
        if (value != null && "C027".equals(value.getCategoryCd())) {
          categoryList.add(value);
        }
      }
    } else {
      categoryList = new ArrayList<>();
    }
    if (categoryList.isEmpty()) {
      benefitsLayout.setVisibility(View.GONE);
    } else {
      hospitalList.setNestedScrollingEnabled(false);
      hospitalList.setLayoutManager(layoutManager);
      hospitalList.setAdapter(new BenefitListAdapter(requireActivity(),categoryList,null));
      scrollView.fullScroll(1);
    }

  }
  /**
   * Three outcomes: no coverage hides the whole documents section; coverage with the claim form
   * enabled shows a one-row list wired to setupLinkTouchListener; coverage with the form
   * suppressed hides the list and shows the no-documents text instead.
   */
  private void setupDocuments() {
    if(!hasDentalCoverage){
      documentsLayout.setVisibility(View.GONE);
    }else if(claimFormEnabled){
      // The single row label; its position 0 pairs with the one URL in setupLinkTouchListener.
      ArrayList list = new ArrayList();
      list.add("Dental Claim Form");
      documentsList.setNestedScrollingEnabled(false);
      documentsList.setLayoutManager(
          new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false));

      PlanDocumentAdapter adapter = new PlanDocumentAdapter(getActivity(), list, "document");
      documentsList.setAdapter(adapter);
      scrollView.fullScroll(1);
      setupLinkTouchListener();
    }else{
      documentsList.setVisibility(View.GONE);
      noDocsText.setVisibility(View.VISIBLE);
    }

  }

  /**
   * The claim-form check runs first so setupDocuments sees its result. IMAPD is tested before
   * GMAPD, so a member for whom both report true takes the IMAPD path; anyone matching neither
   * falls to the commercial dental path.
   */
  private void setupCoverageByType() {
    checkClaimFormVisibility();
    if (MemberPlanRules.getInstance().isImapd()) {
      setupImapdCoverage();
    } else if (MemberPlanRules.getInstance().isGmapd()) {
      setupGmapdCoverage();
    } else {
      setupDentalCoverage();
    }
  }

  /*
  * Dental Plan coverage setup based on rider code availability
  * If the Rider code is not empty or the plan is dental only, setup the data else error feed.*/
  private void setupDentalCoverage() {
    // A blank rider code still reaches showCmsCoverage when isDentalOnlyPlan is true; in that case
    // showCmsCoverage leaves the code view untouched.
    String dentalRiderCode = MemberInfo.getInstance().getDentalRiderCd();

    if (!AppUtil.isBlank(dentalRiderCode) || MemberInfo.getInstance()
        .isDentalOnlyPlan()) {
      showCmsCoverage(dentalRiderCode);
    } else {
      // No-coverage path: the header and access sections are hidden and the error layout is shown
      // with a message built from CMS JSON held in the preference store.
      benefitsHeaderLayout.setVisibility(View.GONE);
      accessLayout.setVisibility(View.GONE);
      String den_benefits = (String) PrefStoreProvider.getInstance().getStore()
          .get("aem_service_benefits_dental");
      Gson gsonBuilder = new Gson();
      // Gson parses the stored string into CmsResponse; a malformed string makes fromJson throw,
      // and nothing here catches it.
      if(!AppUtil.isBlank(den_benefits)) {
      CmsResponse cmsResponse = gsonBuilder.fromJson(den_benefits, CmsResponse.class);
      // The CMS disclaimer text replaces the default no-plan string only when the coverage list is
      // non-empty, the no-coverage list has a non-null first entry, and that entry's description
      // is blank; any other shape uses the string resource.
      if (cmsResponse!=null && !cmsResponse.getDentalCoverageList().isEmpty() && !cmsResponse.getDentalNoCoverageList().isEmpty() && cmsResponse.getDentalNoCoverageList().get(0)!=null && AppUtil
          .isBlank(cmsResponse.getDentalNoCoverageList().get(0).getDescription())) {
        noPlanMessageText.setText(AppUtil.fromHtml(cmsResponse.getDentalDisclaimerList().get(0).getDescription()));
      } else {
        noPlanMessageText.setText(getString(com.blueshieldca.prod.R.string.no_dental_plan));
      }
    }else{
        noPlanMessageText.setText(getString(com.blueshieldca.prod.R.string.no_dental_plan));
      }
      errorMessageLayout.setVisibility(View.VISIBLE);
    }
    // Runs after either branch. A store value of "YES", in any case, hands the questions layout
    // under the key "P088_S4.C9" to AppUtil.hideSuppressedViews.
    String asoMember = (String) PrefStoreProvider.getInstance().getStore().get("ASO_MEMBER");
    if ("YES".equalsIgnoreCase(asoMember)) {
      HashMap suppressionKey = new HashMap<>();
      suppressionKey.put("P088_S4.C9", questionsLayout);
      AppUtil.hideSuppressedViews(suppressionKey);
    }
  }

  /**
   * Marks the member as covered, which later lets setupDocuments show the documents section, and
   * fills the header with the rider code and effective date.
   */
  private void showCmsCoverage(String riderCode) {
    hasDentalCoverage = true;

    // The rider code view keeps its layout text when the code is blank, which happens for
    // dental-only plans.
    if (!AppUtil.isBlank(riderCode)) {
      userCodeText.setText(riderCode);
    }
    dateText.setText(AppUtil.getEffectiveDate(requireActivity()));
    benefitsHeaderLayout.setVisibility(View.VISIBLE);
    String den_benefits = (String) PrefStoreProvider.getInstance().getStore()
        .get("aem_service_benefits_dental");

    Gson gsonBuilder = new Gson();
    if (!AppUtil.isBlank(den_benefits)) {
      CmsResponse cmsResponse = gsonBuilder.fromJson(den_benefits, CmsResponse.class);
      // The access section appears only when the first coverage entry exists and has a blank
      // description; its text then comes from the first disclaimer entry. Every path through this
      // block hides the error layout.
      if (cmsResponse!=null && !cmsResponse.getDentalCoverageList().isEmpty() && cmsResponse.getDentalCoverageList().get(0)!=null && AppUtil.isBlank(cmsResponse.getDentalCoverageList().get(0).getDescription())) {
        accessText.setText(AppUtil.fromHtml(cmsResponse.getDentalDisclaimerList().get(0).getDescription()));
        // Makes links inside the HTML disclaimer tappable.
        accessText.setMovementMethod(LinkMovementMethod.getInstance());
        accessLayout.setVisibility(View.VISIBLE);
        errorMessageLayout.setVisibility(View.GONE);
      } else {
        errorMessageLayout.setVisibility(View.GONE);
      }
    } else {
      errorMessageLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Picks a contact key and a header description from two facts: whether isDentalPlanSupported is
   * true, and whether the member is dual or HMO. Example: a supported, non-dual, non-HMO member
   * gets "dentalImapdScenarioOneContact" and the ScenarioOne header. A dual member gets
   * "Medicare_Duals", and the access text keeps its layout value.
   */
  private void setupImapdCoverage() {
    // Set true in both the supported and unsupported branches, so IMAPD members always get the
    // documents section.
    hasDentalCoverage = true;
    // Default contact key, kept for HMO members in either branch.
    String planType = "dentalImapdChoiceContact";
    //if member have dental coverage
    if (MemberPlanRules.getInstance().isDentalPlanSupported()) {
      dateText.setText(AppUtil.getEffectiveDate(requireActivity()));
      userCodeText.setText(getDentalRiderCode());
      // Changes the height on the header's existing params object to WRAP_CONTENT.
      ViewGroup.LayoutParams params = headerLayout.getLayoutParams();
      params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      // The cast to Spannable below requires AppUtil.fromHtml to return a Spannable; the helper
      // strips link underlines before the text is set.
      if (!MemberInfo.getInstance().isDual()) {
        if (MemberPlanRules.getInstance().isImapdHmo()) {
          accessText.setText(AppUtil.replaceUrlSpansNoUnderline(
              (Spannable) AppUtil.fromHtml(getCoverageDescription("dentalImapdChoiceScenarioOneHeader"))));
        } else {
          planType = "dentalImapdScenarioOneContact";
          accessText.setText(AppUtil.replaceUrlSpansNoUnderline(
              (Spannable) AppUtil.fromHtml(getCoverageDescription("dentalImapdScenarioOneHeader"))));
        }
      } else {
        planType = "Medicare_Duals";
      }
    } else {
      // Unsupported path: hides the date, rider code and dental-website row, then uses the
      // ScenarioTwo header variants.
      dateText.setVisibility(View.GONE);
      userCodeText.setVisibility(View.GONE);
      visitDentalLayout.setVisibility(View.GONE);

      //if member does not have dental coverage
      if (!MemberInfo.getInstance().isDual()) {
        if (MemberPlanRules.getInstance().isImapdHmo()) {
          accessText.setText(AppUtil.replaceUrlSpansNoUnderline(
              (Spannable) AppUtil.fromHtml(getCoverageDescription("dentalImapdChoiceScenarioTwoHeader"))));
        } else {
          planType = "dentalImapdScenarioTwoContact";
          accessText.setText(AppUtil.replaceUrlSpansNoUnderline(
              (Spannable) AppUtil.fromHtml(getCoverageDescription("dentalImapdScenarioTwoHeader"))));
        }
      } else {
        planType = "Medicare_Duals";
      }
    }
    errorMessageLayout.setVisibility(View.GONE);
    // The custom movement method gets the activity's fragment manager so links tapped in the
    // access text can act through it.
    TextLinkMovementMethod movementMethod = new TextLinkMovementMethod();
    accessText.setMovementMethod(movementMethod.initWithFragmentManager(requireActivity().getSupportFragmentManager()));
    // Contact rows are always shown for IMAPD; phone, hours and TTY each come from
    // getContactUsField under the chosen plan key, and only the phone is formatted.
    contactPhoneLayout.setVisibility(View.VISIBLE);
    workingHoursText.setVisibility(View.VISIBLE);
    questionsPhoneText.setText(AppUtil.formatPhoneNumber(AppUtil.getContactUsField(requireActivity(), planType, "phone")));

    workingHoursText.setText(AppUtil.getContactUsField(requireActivity(), planType, "workingHours"));
    ttyPhoneText.setText(AppUtil.getContactUsField(requireActivity(), planType, "tty"));
  }

  /**
   * GMAPD members are marked uncovered and the documents section is hidden directly. The access
   * text comes from the GMAPD CMS entry, and all three contact fields come from the
   * "dentalGmapdContact" key.
   */
  private void setupGmapdCoverage() {
    hasDentalCoverage = false;
    errorMessageLayout.setVisibility(View.GONE);
    dateText.setVisibility(View.GONE);
    userCodeText.setVisibility(View.GONE);
    accessText.setText(AppUtil.replaceUrlSpansNoUnderline(
        (Spannable) AppUtil.fromHtml(getCoverageDescription("dentalGmapdCoverage"))));
    TextLinkMovementMethod movementMethod = new TextLinkMovementMethod();
    accessText.setMovementMethod(movementMethod.initWithFragmentManager(requireActivity().getSupportFragmentManager()));
    visitDentalLayout.setVisibility(View.GONE);
    contactPhoneLayout.setVisibility(View.VISIBLE);
    workingHoursText.setVisibility(View.VISIBLE);
    documentsLayout.setVisibility(View.GONE);
    questionsPhoneText.setText(AppUtil.formatPhoneNumber(AppUtil.getContactUsField(requireActivity(), "dentalGmapdContact", "phone")));
    workingHoursText.setText(AppUtil.getContactUsField(requireActivity(), "dentalGmapdContact", "workingHours"));
    ttyPhoneText.setText(AppUtil.getContactUsField(requireActivity(), "dentalGmapdContact", "tty"));
  }

  /**
   * Resolves CMS copy for a description key. "dentalGmapdCoverage" returns the first GMAPD entry
   * when it is non-blank, the four IMAPD header keys go to getImapdDescription, and every other
   * case returns the data-unavailable string. Example: "dentalGmapdCoverage" with an empty list
   * matches none of the IMAPD keys, so the fallback is returned.
   */
  private String getCoverageDescription(String coveragePlanType) {
    String error_msg;
    String den_benefits = (String) PrefStoreProvider.getInstance().getStore().get("aem_service_benefits_dental");
    // Fallback is set before parsing so a blank store value or an unknown key still returns
    // readable text.
    error_msg = getString(com.blueshieldca.prod.R.string.data_unavailable);
    if (!AppUtil.isBlank(den_benefits)) {
      Gson gsonBuilder = new Gson();
      CmsResponse cmsResponse = gsonBuilder.fromJson(den_benefits, CmsResponse.class);
      if (cmsResponse != null) {
        if ("dentalGmapdCoverage".equalsIgnoreCase(coveragePlanType)) {
          if (!cmsResponse.getDentalGmapdCoverageList().isEmpty() && cmsResponse.getDentalGmapdCoverageList().get(0)!=null && !AppUtil
              .isBlank(cmsResponse.getDentalGmapdCoverageList().get(0).getDescription())) {
            error_msg = cmsResponse.getDentalGmapdCoverageList().get(0).getDescription();
            return error_msg;
          }
        }

        // Keys are compared without case, so "DENTALIMAPDSCENARIOONEHEADER" also matches.
        if ("dentalImapdChoiceScenarioOneHeader".equalsIgnoreCase(coveragePlanType)
            || "dentalImapdScenarioOneHeader"
            .equalsIgnoreCase(coveragePlanType)
            || "dentalImapdChoiceScenarioTwoHeader"
            .equalsIgnoreCase(coveragePlanType)
            || "dentalImapdScenarioTwoHeader"
            .equalsIgnoreCase(coveragePlanType)) {
          return getImapdDescription(cmsResponse, coveragePlanType);
        }
      }
    }
    return error_msg;
  }

  /**
   * Each key reads its own CMS list and returns that list's first description only when the entry
   * is non-null and the description non-blank; a miss on any check, or an unmatched key, gives the
   * data-unavailable string.
   */
  private String getImapdDescription(CmsResponse cmsResponse, String s) {

    if(cmsResponse!=null) {
      if ("dentalImapdChoiceScenarioOneHeader".equalsIgnoreCase(s)) {
        if (!cmsResponse.getDentalImapdChoiceScenarioOneHeaderList().isEmpty() && cmsResponse.getDentalImapdChoiceScenarioOneHeaderList().get(0)!=null && !AppUtil
            .isBlank(cmsResponse.getDentalImapdChoiceScenarioOneHeaderList().get(0).getDescription())) {
          return cmsResponse.getDentalImapdChoiceScenarioOneHeaderList().get(0).getDescription();
        }
      }
      if ("dentalImapdScenarioOneHeader".equalsIgnoreCase(s)) {
        if (!cmsResponse.getDentalImapdScenarioOneHeaderList().isEmpty() && cmsResponse.getDentalImapdScenarioOneHeaderList().get(0)!=null && !AppUtil
            .isBlank(cmsResponse.getDentalImapdScenarioOneHeaderList().get(0).getDescription())) {
          return cmsResponse.getDentalImapdScenarioOneHeaderList().get(0).getDescription();
        }
      }
      if ("dentalImapdChoiceScenarioTwoHeader".equalsIgnoreCase(s)) {
        if (!cmsResponse.getDentalImapdChoiceScenarioTwoHeaderList().isEmpty() && cmsResponse.getDentalImapdChoiceScenarioTwoHeaderList().get(0)!=null&& !AppUtil
            .isBlank(cmsResponse.getDentalImapdChoiceScenarioTwoHeaderList().get(0).getDescription())) {
          return cmsResponse.getDentalImapdChoiceScenarioTwoHeaderList().get(0).getDescription();
        }
      }
      if ("dentalImapdScenarioTwoHeader".equalsIgnoreCase(s)) {
        if (!cmsResponse.getDentalImapdScenarioTwoHeaderList().isEmpty() && cmsResponse.getDentalImapdScenarioTwoHeaderList().get(0)!= null && !AppUtil
            .isBlank(cmsResponse.getDentalImapdScenarioTwoHeaderList().get(0).getDescription())) {
          return cmsResponse.getDentalImapdScenarioTwoHeaderList().get(0).getDescription();
        }
      }
    }
    return getString(com.blueshieldca.prod.R.string.data_unavailable);
  }

  /**
   * Turns a blank or null rider code into an empty string so setText never receives null.
   */
  private String getDentalRiderCode() {

    return (!AppUtil.isBlank(MemberInfo.getInstance().getDentalRiderCd()))
        ? MemberInfo.getInstance().getDentalRiderCd() : "";
  }

  /**
   * Confirm action of the website dialog: it logs, dismisses any active dialog, and opens the URL
   * from the "delta_dental_website" tooltip, using the literal default when no tooltip is set.
   */
  private void openDeltaWebsite(View view) {
    AnalyticsTracker.getInstance()
        .trackScreenEvent("External Links",
            "My Plan and Benefits", "Visit Delta Dental Website",
            "acmehealth: My Plan and Benefits: Dental");

    DialogManager.getInstance().dismissIfActive(getActivity());
    String deltaWeb = AppUtil
        .getToolTipOrDefault("delta_dental_website", "https://www.deltadentalins.com/find-a-dentist/");
    AppUtil.openUrlInTab(getActivity(), deltaWeb);
  }

  private void onVisitWebsiteClick(View view) {
    showDeltaWebsiteAlert();
  }

  /**
   * Unlike the FAQ alert, this dialog is shown for every member with no plan check, and the click
   * is logged before it appears.
   */
  private void showDeltaWebsiteAlert() {
    String title = getString(com.blueshieldca.prod.R.string.benefit_web_link_alert_title);
    String content = getString(com.blueshieldca.prod.R.string.benefit_web_link_alert_msg);
      AnalyticsTracker.getInstance()
          .trackScreenEvent("My Plan and Benefits",
              "Dental Benefits", "Visit Delta Dental Website",
              "acmehealth: My Plan and Benefits: Dental");
      DialogManager.getInstance().showSimpleConfirmDialog(getContext(), title, content, view -> onDentalAlertCancelClick(view), view -> onDeltaWebsiteConfirm(this, view));

  }

  private static void dismissDentalAlert(View view) {
    DialogManager.getInstance().getCurrentDialog().dismiss();
  }
  /**
   * Fills the static card. The contact key is "Medicare_Duals" for dual members, else "MAPD" when
   * MemberInfo.isIMAPD is true, else "MedSup"; dual wins when both apply. Header and body copy
   * come from tooltips with literal defaults.
   */
  private void showStaticContent() {
    String planType;
    if (MemberInfo.getInstance().isDual()) {
      planType = "Medicare_Duals";
    } else if (MemberInfo.getInstance().isIMAPD()) {
      planType = "MAPD";
    } else {
      planType = "MedSup";
    }
    coverageHeaderText.setText(AppUtil.getToolTipOrDefault("dental_benefit_header","My dental coverage"));
    coverageDetailText.setText(AppUtil.getToolTipOrDefault("dental_benefit_content","Dental coverage is provided by Delta Dental. Get details about your routine dental benefits, search for dentists and view dental claims on the Delta Dental website."));
    visitWebsiteText.setText(AppUtil.getToolTipOrDefault("dental_benefit_visit_tab","Visit the dental website"));
    questionsText.setText(AppUtil.getToolTipOrDefault("questions","Questions?"));
    callAskText.setText(AppUtil.getToolTipOrDefault("","Call to ask about your dental benefits"));
    faqPhoneText.setText(getContactPhone(planType));
    hoursOfOperationText.setText(getContactDetail(planType));
    // The view's current text, from the layout, is passed to getPhoneFromLists along with the plan
    // key and the "tty" field name.
    ttyPhoneNumberText.setText(AppUtil.getPhoneFromLists(planType,"tty",ttyPhoneNumberText.getText().toString(),null));

  }
  /**
   * A blank consumer plan name hides both the name and the effective date; otherwise both are
   * filled.
   */
  private void showPlanInfo() {
    if (AppUtil.isBlank(MemberInfo.getInstance().getConsumerPlanName())) {
      effectiveDateText.setVisibility(View.GONE);
      planNameText.setVisibility(View.GONE);
    } else {
      planNameText.setText(MemberInfo.getInstance().getConsumerPlanName());
      effectiveDateText.setText(AppUtil.getEffectiveDate(requireActivity()));
    }
  }
  /**
   * Walks cmsResponse.byPhone[planType][0].phone in the stored contact JSON and formats the
   * number. A blank store value, or any JSONException such as a missing key or an empty array,
   * returns an empty string.
   */
  private String getContactPhone(String planType) {
    String phone = "";
    try {
      String contactAemData = (String) PrefStoreProvider.getInstance().getStore()
          .get("aem_service_contact_us_phone");
      if (!AppUtil.isBlank(contactAemData)) {
        JSONObject res = new JSONObject(contactAemData);
        JSONObject response = res.getJSONObject("cmsResponse");
        JSONObject phoneObject = response.getJSONObject("byPhone");
        JSONArray phoneArray = phoneObject.getJSONArray(planType);
        phone = phoneArray.getJSONObject(0).getString("phone");
        phone = AppUtil.formatPhoneNumber(phone);
      }
    } catch (JSONException ex) {
      //ignore the error
    }
    // Only a fully successful walk reaches formatPhoneNumber, so the result is either formatted or
    // empty.
    return phone;
  }

  /**
   * Follows the same JSON path as getContactPhone but formats the whole first entry as working
   * hours. Any exception, not only a JSON one, resets the value to the data-unavailable string.
   */
  private String getContactDetail(String planType) {
    String details = getString(com.blueshieldca.prod.R.string.data_unavailable);
    try {
      String contactAemData = (String) PrefStoreProvider.getInstance().getStore()
          .get("aem_service_contact_us_phone");
      if (!AppUtil.isBlank(contactAemData)) {
        JSONObject res = new JSONObject(contactAemData);
        JSONObject response = res.getJSONObject("cmsResponse");
        JSONObject phoneObject = response.getJSONObject("byPhone");
        JSONArray phoneArray = phoneObject.getJSONArray(planType);
        details = AppUtil.formatWorkingHours(requireActivity(),phoneArray.getJSONObject(0));
      }
    } catch (Exception ex) {
      details = getString(com.blueshieldca.prod.R.string.data_unavailable);
    }
    // Every result, including the fallback, is converted from HTML to plain text before it is
    // returned.
    return AppUtil.htmlToPlainText(details);
  }
}
