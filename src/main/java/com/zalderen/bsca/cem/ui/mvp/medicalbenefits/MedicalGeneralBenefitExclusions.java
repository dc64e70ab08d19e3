/*
 * Shows the general benefit exclusions for the signed-in member's product, along with network
 * benefit maximums, an evidence-of-coverage document link and customer service dial shortcuts.
 * onCreate inflates the layout and binds the toolbar and views, then requests the
 * GENERAL_EXCLUSIONS benefit detail, fills the plan document row from a cached document search
 * response, and adjusts the provider rows for HMO members. The benefit answer comes back through
 * onBenefitDetailLoaded, which decodes Base64 HTML into the details text and fills the per-network
 * and total maximums. The view fields assigned in bindViews are shared by every later step, so
 * bindViews must run before the request, the document lookup and the provider row update.
 */
package com.zalderen.bsca.cem.ui.mvp.medicalbenefits;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.common.base.BaseActivity;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.generalbenefitlist.AIPBenefitGeneralProducts;
import com.zalderen.bsca.cem.data.model.request.generalbenefitlist.AIPBenefitGeneralProductsDetail;
import com.zalderen.bsca.cem.data.model.request.generalbenefitlist.AIPBenefitGeneralRequest;
import com.zalderen.bsca.cem.data.model.request.generalbenefitlist.AIPBenefitGeneralRequestBody;
import com.zalderen.bsca.cem.data.model.response.documentsearch.DocumentSearchResponse;
import com.zalderen.bsca.cem.data.model.response.documentsearch.DocumentSearchResult;
import com.zalderen.bsca.cem.data.model.response.generalbenefitlist.AIPBenefitDetailGeneralResponse;
import com.zalderen.bsca.cem.data.model.response.generalbenefitlist.AIPBenefitGeneralMaximum;
import com.zalderen.bsca.cem.data.model.response.generalbenefitlist.AIPBenefitGeneralMaximums;
import com.zalderen.bsca.cem.data.model.response.generalbenefitlist.AIPBenefitNetworkMaximumDetail;
import com.zalderen.bsca.cem.data.model.response.generalbenefitlist.AIPBenefitNetworkMaximums;
import app.benefits2.BenefitDetailRequester;
import app.text.links.TextLinkMovementMethod;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.DocumentDownloader;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.LifecycleActivityProvider;
import com.zalderen.bsca.cem.util.DeepLinkHandler;

import shared.ui.view.binding.ViewBinder;
import app.analytics.AnalyticsTracker;
import app.logging.LoggerProvider;
import app.dialog2.DialogManager;

public class MedicalGeneralBenefitExclusions extends BaseActivity implements LoggerProvider, BenefitDetailsView, LifecycleActivityProvider {

    private Toolbar toolbar;
    private TextView callCustomerCare;

    CustomFontTextView benefitDetails;
    TextView participatingMax;
    TextView nonParticipatingMax;
    TextView totalMax;
    LinearLayout networkMaximumsLayout;

    private CustomFontTextView importantNotice;

    private CustomFontTextView planDocument;

    private LinearLayout evidenceOfCoverageLayout;

    private LinearLayout callServiceLayout;

    private RelativeLayout visQuestionsLayout;

    private CustomFontTextView questionsNumber;

    /**
     * Written by detectHmo from the member's tier type and read by updateProvidersRow; it stays
     * false until detectHmo runs.
     */
    private boolean isHmo = false;

    private TableRow preferredProvidersRow;

    private CustomFontTextView nonPreferredProviders;


    /**
     * Builds a request for a single product: the member's product id paired with the
     * "GENERAL_EXCLUSIONS" service code. The requester gets this activity as the view, and the
     * answer is handled by onBenefitDetailLoaded, which filters on the same service code.
     */
    private void loadExclusions() {
        AIPBenefitGeneralRequest request = new AIPBenefitGeneralRequest();
        AIPBenefitGeneralRequestBody body = new AIPBenefitGeneralRequestBody();
        AIPBenefitGeneralProducts products = new AIPBenefitGeneralProducts();
        AIPBenefitGeneralProductsDetail detail = new AIPBenefitGeneralProductsDetail();
        detail.setProductId(MemberInfo.getInstance().getProdId());
        detail.setServiceCode("GENERAL_EXCLUSIONS");
        AIPBenefitGeneralProductsDetail[] details = {detail};
        products.setProduct(details);
        body.setProducts(products);
        request.setRequestBody(body);
        // The progress dialog opens before the request is sent so it covers the wait; hideLoading
        // dismisses it when one exists.
        showLoading();
        new BenefitDetailRequester(this).requestBenefitDetail(request);
    }

    /**
     * Detects if member is HMO
     */
    private void detectHmo() {
        final String tierTypeCd = MemberInfo.getInstance().getTierTypeCd();
        // equalsIgnoreCase returns false for a null tier type, so a member without one is treated
        // as not HMO, while "hmo" in any letter case matches.
        isHmo = "HMO".equalsIgnoreCase(tierTypeCd);
    }

    /**
     * Needs bindViews to have assigned both views and detectHmo to have set isHmo. For HMO members
     * the preferred providers row is hidden and the other row is relabelled with a fixed string;
     * otherwise the preferred row is made visible again.
     */
    private void updateProvidersRow() {
        if (isHmo) {
            preferredProvidersRow.setVisibility(View.GONE);
            nonPreferredProviders.setText("HMO Provider");
        } else
            preferredProvidersRow.setVisibility(View.VISIBLE);
    }

    /**
     * Tints the back arrow white, sets the title text, wires back navigation and the overflow
     * menu, and binds clicks on the call-service and questions layouts to the dial handlers.
     */
    private void setupToolbar() {
        Resources resources = this.getResources();
        Context context = this;
        Drawable backArrowDrawable = ContextCompat.getDrawable(context, R.drawable.ic_arrow_left);
        int color = ContextCompat.getColor(this, android.R.color.white);
        AppUtil.tintDrawable(backArrowDrawable, color);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(resources.getString(R.string.general_benefit_exclusion));
        toolbar.setNavigationIcon(backArrowDrawable);
        toolbar.setNavigationContentDescription(getString(R.string.accessibility_text_backbutton));
        // The listener calls navigateBack, which records a back-navigation event and then calls
        // onBackPressed, which records its own event, so a toolbar tap logs two analytics events.
        toolbar.setNavigationOnClickListener(v -> this.navigateBack(context, v));
        // The cast requires the toolbar's parent in this layout to be a LinearLayout; otherwise it
        // throws ClassCastException. The 2 dp margin is converted to pixels before it is applied.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
        params.leftMargin = AppUtil.dpToPx(2);
        toolbar.setLayoutParams(params);
        toolbar.inflateMenu(R.menu.login_more_menu);
        setTitle(resources.getString(R.string.general_benefit_exclusion));
        Drawable overflowDrawable = ContextCompat.getDrawable(this, R.drawable.inflate_menu);
        toolbar.setOverflowIcon(overflowDrawable);
        callServiceLayout = (LinearLayout) findViewById(R.id.layout_call_service);
        ViewBinder.bindClick(callServiceLayout, this::callCustomerService);
        visQuestionsLayout = (RelativeLayout) findViewById(R.id.my_plan_vis_questions);
        ViewBinder.bindClick(visQuestionsLayout, this::dialQuestionsNumber);
    }

    /**
     * Looks up the views that onBenefitDetailLoaded, showPlanDocument and updateProvidersRow write
     * to, so it must run before any of them.
     */
    private void bindViews() {
        benefitDetails = (CustomFontTextView) findViewById(R.id.txt_general_exclusion_benefit_details);
        participatingMax = (TextView) findViewById(R.id.txt_participating_providers_max_benefits);
        nonParticipatingMax = (TextView) findViewById(R.id.txt_nonparticipating_providers_max_benefits);
        totalMax = (TextView) findViewById(R.id.txt_total_max_benefits);
        networkMaximumsLayout = (LinearLayout) findViewById(R.id.layout_network_maximums);
        importantNotice = (CustomFontTextView) findViewById(R.id.txt_important_notice_details);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.liner_for_plan_doc);
        String importantNotices = AppUtil.getImportantNoticeText();
        // The notice HTML is parsed and cast to Spannable so AppUtil.formatSpannable can change
        // its spans in place before display; the movement method set below makes its links respond
        // to taps using the support fragment manager.
        Spannable spannable = (Spannable) Html.fromHtml(importantNotices);
        AppUtil.formatSpannable(spannable);
        importantNotice.setText(spannable);
        TextLinkMovementMethod linkMovementFactory = new TextLinkMovementMethod();
        importantNotice.setMovementMethod(linkMovementFactory.initWithFragmentManager(getSupportFragmentManager()));
        CustomFontTextView evidenceOfCoverage = (CustomFontTextView) findViewById(R.id.txt_evidence_of_coverage);
        evidenceOfCoverageLayout = (LinearLayout) findViewById(R.id.layout_evidence_of_coverage);
        planDocument = (CustomFontTextView) findViewById(R.id.txt_plan_document);
        preferredProvidersRow = (TableRow) findViewById(R.id.tablerow_preferred_providers);
        nonPreferredProviders = (CustomFontTextView) findViewById(R.id.txt_non_preferred_providers);
        callServiceLayout = (LinearLayout) findViewById(R.id.layout_call_service);
        // setupToolbar already bound this layout to callCustomerService; both handlers read the
        // same phone number and open the same dialer intent.
        ViewBinder.bindClick(callServiceLayout, this::dialCustomerCare);
    }

    private void navigateBack(Context context, View v) {
        AnalyticsTracker.getInstance().trackBackNavigation(context);
        onBackPressed();
    }

    /**
     * Reads the customer service number, records a contact click, and opens the dialer with the
     * number filled in through a tel: URI. ACTION_DIAL only prefills the number; the user still
     * places the call.
     */
    private void callCustomerService(View view) {
        String callServicePhone = AppUtil.getCustomerServicePhone();
        AnalyticsTracker.getInstance().trackContactClick(MedicalGeneralBenefitExclusions.this,"Contact Us","Click To Call",callServicePhone);
        Intent callServiceIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", callServicePhone, null));
        startActivity(callServiceIntent);
    }

    /**
     * Serves the questions layout and follows the same steps as callCustomerService with the same
     * number.
     */
    private void dialQuestionsNumber(final View view) {
        String callServicePhone = AppUtil.getCustomerServicePhone();
        AnalyticsTracker.getInstance().trackContactClick(MedicalGeneralBenefitExclusions.this,"Contact Us","Click To Call",callServicePhone);
        Intent callServiceIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", callServicePhone, null));
        startActivity(callServiceIntent);
    }

    /**
     * Serves the call-service layout after bindViews and follows the same steps as the other two
     * dial handlers.
     */
    private void dialCustomerCare(final View view) {
        String callServicePhone = AppUtil.getCustomerServicePhone();
        AnalyticsTracker.getInstance().trackContactClick(MedicalGeneralBenefitExclusions.this,"Contact Us","Click To Call",callServicePhone);
        Intent callServiceIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", callServicePhone, null));
        startActivity(callServiceIntent);
    }

    /**
     * Runs only when the evidence-of-coverage row is tapped. The event is logged with the
     * application context and the document name, and the document is then fetched by name and type
     * code.
     */
    private void openDocumentLink(DocumentSearchResult docSearchResult, final View view) {
        // Track the external link click before opening the document
        Context context = AppController.getInstance().getApplicationContext();
        AnalyticsTracker.getInstance().trackEvent(context, "externalLinks", "External Links", "External Link Clicks", docSearchResult.getDocumentName(), false);
        openDocument(docSearchResult.getDocumentName(), docSearchResult.getDocumentTypeCode());
    }

    private void openDocument(String documentName, String documentType) {
        DocumentDownloader pdfDownloader = new DocumentDownloader(this, documentName, documentType);
        pdfDownloader.download();
    }

    /**
     * Looks up the member's document search response that was cached under this key, without
     * making a network call, and shows the first usable EOC entry. Any path that finds no such
     * entry hides the evidence-of-coverage row.
     */
    private void showPlanDocument() {
        String mbrDocResponseKey = "plan document response";
        DocumentSearchResponse docResponse = (DocumentSearchResponse) CacheManager.getInstance().get(mbrDocResponseKey);
        boolean validDocs = false;
        // An empty result array takes the else branch. A null array gets past this check but fails
        // the inner null check, so validDocs stays false and the row is hidden further down.
        if (docResponse != null && docResponse.getResponseBody() != null && (docResponse.getResponseBody().getDocumentSearchResult() == null || docResponse.getResponseBody().getDocumentSearchResult().length > 0)) {
            DocumentSearchResult docResults[] = docResponse.getResponseBody().getDocumentSearchResult();
            if (docResults != null && docResults.length > 0) {
                for (DocumentSearchResult docSearchResult : docResults) {
                    if (docSearchResult != null
                            && !AppUtil.isNullOrEmpty(docSearchResult.getDisplayName())
                            && !AppUtil.isNullOrEmpty(docSearchResult.getDocumentTypeCode())) {
                        String documentType = docSearchResult.getDocumentTypeCode();
                        // Only entries with both a display name and a type code are considered.
                        // The first one whose type is EOC in any letter case supplies the label,
                        // and the loop stops there.
                        if ("EOC".equalsIgnoreCase(documentType)) {
                            validDocs = true;
                            planDocument.setText(docSearchResult.getDisplayName());
                            // If the EOC entry has no document name, the label is still shown but
                            // no click is bound here, since openDocument needs the name.
                            if (!AppUtil.isNullOrEmpty(docSearchResult.getDocumentName())) {
                                ViewBinder.bindClick(evidenceOfCoverageLayout, view -> openDocumentLink(docSearchResult, view));
                            }
                            break;
                        }
                    }
                }
            }
            if (!validDocs)
                evidenceOfCoverageLayout.setVisibility(View.GONE);
        } else {
            evidenceOfCoverageLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onBenefitDetailLoaded(AIPBenefitDetailGeneralResponse response) {
        AIPBenefitGeneralMaximum maximum = null;

        if (response != null && response.getResponseBody() != null) {
            AIPBenefitGeneralMaximums benefitGeneralMaximums = response.getResponseBody().getAipBenefitGeneralMaximums();
            if (benefitGeneralMaximums != null) {
                AIPBenefitGeneralMaximum[] maximums = benefitGeneralMaximums.getAipBenefitGeneralMaximum();
                if (maximums != null && maximums.length > 0) {
                    for (AIPBenefitGeneralMaximum max : maximums) {
                        // The loop does not break, so when several entries share this service code
                        // the last one is used. A null service code simply fails the match.
                        if ("GENERAL_EXCLUSIONS".equalsIgnoreCase(max.getServiceCode())) {
                            maximum = max;
                        }
                    }
                }
            }
        }

        if (maximum != null) {
            String formattedText = maximum.getFormattedText();
            if (!TextUtils.isEmpty(formattedText)) {
                // The formatted text arrives Base64 encoded. It is decoded to bytes and turned
                // into a string with the platform default charset before it is parsed as HTML.
                byte[] dataBytes = Base64.decode(formattedText, Base64.DEFAULT);
                formattedText = new String(dataBytes);
            }
            if (!TextUtils.isEmpty(formattedText)) {
                String detailsText = "<html><body>" + Html.fromHtml(formattedText) + "</body></html>";
                benefitDetails.setText(detailsText);
                benefitDetails.setMovementMethod(new TextLinkMovementMethod().initWithFragmentManager(getSupportFragmentManager()));
                // The wrapped string set above is replaced by this spannable, which
                // formatSpannable adjusts in place. The movement method already set lets links in
                // the details respond to taps.
                Spannable spannable = (Spannable) Html.fromHtml(formattedText);
                AppUtil.formatSpannable(spannable);
                benefitDetails.setText(spannable);
                benefitDetails.setPadding(10, 15, 10, 15);
            }

            // -1 marks that no numeric maximum has been found yet
            Integer maxTotal = new Integer(-1);
            AIPBenefitNetworkMaximums networkMaximums = maximum.getAipBenefitNetworkMaximums();
            if (networkMaximums != null) {
                AIPBenefitNetworkMaximumDetail[] netMaxDetails = networkMaximums.getNetworkMaximumDetail();
                if (netMaxDetails != null && netMaxDetails.length > 0) {
                    for (AIPBenefitNetworkMaximumDetail netMaxDetail : netMaxDetails) {
                        // Only a network named exactly "Participating Providers", in any letter
                        // case, fills the participating field. Every other name writes to the
                        // non-participating field, so if there are several such networks the last
                        // one shown wins.
                        if ("Participating Providers".equalsIgnoreCase(netMaxDetail.getNetworkName())) {
                            participatingMax.setText(netMaxDetail.getNetworkBenMax());
                        } else {
                            nonParticipatingMax.setText(netMaxDetail.getNetworkBenMax());
                        }
                        // Values other than "N/A" are added only when they are plain integer strings.
                        // Integer.parseInt throws NumberFormatException on input such as "$1,000"
                        // or an empty string, and null also throws; such values are left out of the total.
                        if (!"N/A".equalsIgnoreCase(netMaxDetail.getNetworkBenMax())) {
                            try {
                                maxTotal = (maxTotal == -1 ? 0 : maxTotal) + Integer.parseInt(netMaxDetail.getNetworkBenMax());
                            } catch (NumberFormatException e) {
                                // Not a plain integer, so it does not count toward the total.
                            }
                        }
                    }
                } else {
                    // The section is hidden here and in the branch below, but totalMax is still
                    // written afterward and reads "N/A".
                    networkMaximumsLayout.setVisibility(View.GONE);
                }
            } else {
                networkMaximumsLayout.setVisibility(View.GONE);
            }
            // For networks "500" and "1000", the total goes from -1 to 0 + 500 = 500 and then to
            // 1500, and "1500" is shown. If every value is "N/A" or fails to parse, the total
            // stays -1 and "N/A" is shown.
            totalMax.setText(maxTotal != -1 ? maxTotal.toString() : "N/A");
        } else {
            // Reached when the response, its body, its maximums array or a GENERAL_EXCLUSIONS
            // entry is missing.
            benefitDetails.setText("No benefit exclusions for this member");
        }

    }

    @Override
    public void showLoading() {
        // The dialog is attached to this activity through getLifecycleActivity, which returns
        // this.
        DialogManager.getInstance().showProgress(this.getLifecycleActivity());
    }

    @Override
    public void onBackPressed() {
        // The event is recorded before super.onBackPressed finishes or pops the screen, for both
        // the hardware back button and the toolbar arrow.
        AnalyticsTracker.getInstance().trackEvent(this, "globalNavigation", "Navigation", "Back Arrow", "Back Arrow", true);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The two phone labels are filled before setupToolbar, and bindViews must run before
        // loadExclusions and showPlanDocument. detectHmo must come before updateProvidersRow,
        // which reads isHmo.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.general_benefit_index_exclusion);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        callCustomerCare = (TextView) findViewById(R.id.txt_call_customercare);
        callCustomerCare.setText(AppUtil.getCustomerServicePhone());
        questionsNumber = (CustomFontTextView) findViewById(R.id.my_plan_questions_number);
        questionsNumber.setText(AppUtil.getCustomerServicePhone());
        setupToolbar();
        bindViews();
        loadExclusions();
        showPlanDocument();
        detectHmo();
        updateProvidersRow();
    }

    @Override
    public void onResume() {
        super.onResume();

        Intent intent = getIntent();
        if (intent != null) {
            // Runs on every resume, so each return to the screen logs another screen view. The
            // three extras come from the launching intent, and getStringExtra returns null for any
            // extra that was not supplied.
            AnalyticsTracker.getInstance().trackScreen(this, "mycareplan: My Plan and Benefits: Benefit Details",
                    "mycareplan", "My Plan and Benefits", "My Plan and Benefits: Benefit Details",
                    intent.getStringExtra("SERVICE_DESC"),
                    intent.getStringExtra("BENEFIT_CATEGORY_DESC"),
                    intent.getStringExtra("BENEFIT_SUB_CATEGORY_DESC"));

            DeepLinkHandler.getInstance().trackBranchEvent("Android Screen View Count: My Plan > General Exclusions");
        }
    }

    @Override
    public void hideLoading() {
        // The dialog is checked for null so that calling this when none was ever shown does
        // nothing.
        if (DialogManager.getInstance().getProgressDialog() != null) {
            DialogManager.getInstance().getProgressDialog().dismiss();
        }
    }

    @Override
    public FragmentActivity getLifecycleActivity() {
        return this;
    }
}
