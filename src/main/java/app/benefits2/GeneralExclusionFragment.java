/*
 * Shows the general exclusions screen for the current member. On view creation it binds the views
 * and sends a one-product benefit request with service code GENERAL_EXCLUSIONS through
 * BenefitDetailRequester, passing itself as the callback. onBenefitDetailReceived then renders the
 * Base64-decoded HTML exclusion text and fills in the per-network maximums and their total.
 * Separately, a cached document search response supplies the evidence-of-coverage link, which
 * starts a download through DocumentDownloadHandler. The member's tier decides whether the
 * preferred-provider row is shown, and every click listener runs through a static wrapper that
 * brackets the work with ClickTracer enter and exit calls.
 */
package app.benefits2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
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
import com.zalderen.bsca.cem.util.ActivityCallbacks;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.DeepLinkHandler;
import com.zalderen.bsca.cem.util.DocumentDownloadHandler;

import app.analytics.AnalyticsTracker;

import app.request.ToolbarFragment;

import app.dialog2.DialogManager;

import tracing.ClickTracer;

import app.text.links.TextLinkMovementMethod;

/**
 * The view fields are assigned only in bindViews and read later by loadPlanDocument,
 * updateProviderVisibility and onBenefitDetailReceived, so bindViews has to run before any of
 * them.
 */
public class GeneralExclusionFragment extends ToolbarFragment implements BenefitDetailCallback, ActivityCallbacks {

    private CustomFontTextView exclusionDetails;
    /**
     * Gets the maximum of the network named "Participating Providers", compared
     * case-insensitively.
     */
    private TextView participatingMaxText;
    /**
     * Gets the maximum of every other network name, so with several such networks the last one in
     * the array is the one shown.
     */
    private TextView nonParticipatingMaxText;
    /**
     * Shows the sum of the numeric network maximums, or the not-applicable string when none of
     * them parsed.
     */
    private TextView totalMaxText;
    private LinearLayout networkMaximumsLayout;

    private LinearLayout evidenceOfCoverageLayout;
    private CustomFontTextView planDocumentText;

    private TableRow preferredProvidersRow;
    private CustomFontTextView nonPreferredProvidersText;
    /**
     * Set by checkHmoTier and read by updateProviderVisibility; while it keeps its default of
     * false, the preferred-provider row is shown.
     */
    private boolean isHmoTier;

    private void loadGeneralExclusions() {
        AIPBenefitGeneralRequest request = new AIPBenefitGeneralRequest();
        AIPBenefitGeneralRequestBody requestBody = new AIPBenefitGeneralRequestBody();
        AIPBenefitGeneralProducts products = new AIPBenefitGeneralProducts();
        AIPBenefitGeneralProductsDetail productDetail = new AIPBenefitGeneralProductsDetail();

        // The product id comes from the MemberInfo singleton, and the service code must match the
        // code onBenefitDetailReceived looks for in the response.
        productDetail.setProductId(MemberInfo.getInstance().getProdId());
        productDetail.setServiceCode("GENERAL_EXCLUSIONS");

        // The request always carries exactly one product detail, wrapped in a one-element array
        // because the products object takes an array.
        AIPBenefitGeneralProductsDetail[] productsDetail = new AIPBenefitGeneralProductsDetail[1];
        productsDetail[0] = productDetail;

        products.setProduct(productsDetail);
        requestBody.setProducts(products);
        request.setRequestBody(requestBody);

        // The fragment is passed as the BenefitDetailCallback, so the result comes back in
        // onBenefitDetailReceived.
        BenefitDetailRequester benefitDetailRequester = new BenefitDetailRequester(this);
        benefitDetailRequester.requestBenefitDetail(request);
    }

    private void updateProviderVisibility() {
        // For HMO members the preferred-provider row is removed and the non-preferred label is
        // replaced with the HMO provider text; otherwise the row is made visible and the label
        // keeps its layout text.
        if (isHmoTier) {
            preferredProvidersRow.setVisibility(View.GONE);
            nonPreferredProvidersText.setText(getString(R.string.hmo_Provider));
        } else {
            preferredProvidersRow.setVisibility(View.VISIBLE);
        }

    }

    private void bindViews(View view) {
        final TextView callCustomerCare = view.findViewById(R.id.txt_call_customercare);
        callCustomerCare.setText(AppUtil.getBenefitsPhone());

        final TextView callPlanQuestions = view.findViewById(R.id.my_plan_questions_number);
        callPlanQuestions.setText(AppUtil.getBenefitsPhone());

        exclusionDetails = view.findViewById(R.id.txt_general_exclusion_benefit_details);
        participatingMaxText = view.findViewById(R.id.txt_participating_providers_max_benefits);
        nonParticipatingMaxText = view.findViewById(R.id.txt_nonparticipating_providers_max_benefits);
        totalMaxText = view.findViewById(R.id.txt_total_max_benefits);

        networkMaximumsLayout = view.findViewById(R.id.layout_network_maximums);

        final CustomFontTextView importantNoticesDetails = view.findViewById(R.id.txt_important_notice_details);

        // The parsed HTML is cast to Spannable so AppUtil can swap its URL spans for ones without
        // underline, and LinkMovementMethod makes those links respond to taps.
        importantNoticesDetails.setText(AppUtil.replaceUrlSpansNoUnderline((Spannable) HtmlCompat.fromHtml(AppUtil.buildImportantNoticesHtml(),
                HtmlCompat.FROM_HTML_MODE_LEGACY)));
        importantNoticesDetails.setMovementMethod(LinkMovementMethod.getInstance());

        evidenceOfCoverageLayout = view.findViewById(R.id.layout_evidence_of_coverage);

        planDocumentText = view.findViewById(R.id.txt_plan_document);
        preferredProvidersRow = view.findViewById(R.id.tablerow_preferred_providers);
        nonPreferredProvidersText = view.findViewById(R.id.txt_non_preferred_providers);

        LinearLayout callCareLayout = view.findViewById(R.id.layout_call_service);
        RelativeLayout callPlanLayout = view.findViewById(R.id.my_plan_vis_questions);

        // Both call layouts use the static wrappers, so each tap is traced before the dial intent
        // is started.
        callCareLayout.setOnClickListener(clickedView -> onCallServiceClick(this, clickedView));

        callPlanLayout.setOnClickListener(clickedView -> onPlanQuestionsClick(this, clickedView));
    }

    /**
     * Logs the external-link event first, then opens the dialer with the benefits number filled in
     * through ACTION_DIAL, which does not place the call itself.
     */
    private void callCustomerCare(View view) {
        String strPhoneNumber = AppUtil.getBenefitsPhone();
        AnalyticsTracker.getInstance().trackExternalLink(getContext(), "Contact Us", "Click To Call", strPhoneNumber);
        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + strPhoneNumber));
        startActivity(callIntent);
    }

    private void callPlanQuestions(View view) {
        String strPhoneNumber = AppUtil.getBenefitsPhone();
        AnalyticsTracker.getInstance().trackExternalLink(getContext(), "Contact Us", "Click To Call", strPhoneNumber);
        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + strPhoneNumber));
        startActivity(callIntent);
    }

    /**
     * Logs the tap with the document's name and then starts a download keyed by that name and its
     * document type code.
     */
    private void openExternalLink(DocumentSearchResult documentSearchResult, View view) {
        AnalyticsTracker.getInstance().trackNavigationEvent(AppController.getInstance().getApplicationContext(), "externalLinks",
                "External Links", "External Link Clicks", documentSearchResult.getDocumentName(), false);

        downloadDocument(documentSearchResult.getDocumentName(), documentSearchResult.getDocumentTypeCode());
    }

    private void downloadDocument(String strDocName, String strDocType) {
        DocumentDownloadHandler documentHandler = new DocumentDownloadHandler(this, strDocName, strDocType);
        documentHandler.requestDocumentInfo();
    }

    /**
     * The cached response is looked up only when the subscriber id is not blank, using the key
     * prefix joined to that id, so a subscriber id of 123 reads the entry stored under "plan
     * document response123".
     */
    private void loadPlanDocument() {
        DocumentSearchResponse documentSearchResponse = null;
        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            documentSearchResponse = (DocumentSearchResponse) CacheManager.getInstance().get("plan document response" + MemberInfo.getInstance().getSubscriberIdentifier());
        }
        // The section is hidden when nothing is cached, when the body is missing, or when the
        // result array exists but is empty; a null result array falls through to the loop, where
        // the flag stays false and the section is hidden as well.
        if (documentSearchResponse == null || documentSearchResponse.getResponseBody() == null || (documentSearchResponse.getResponseBody().getDocumentSearchResult() != null && documentSearchResponse.getResponseBody().getDocumentSearchResult().length <= 0)) {
            evidenceOfCoverageLayout.setVisibility(View.GONE);
        } else {
            DocumentSearchResult[] documentSearchResults = documentSearchResponse.getResponseBody().getDocumentSearchResult();
            boolean isPlanDocAvailable = false;

            if (documentSearchResults != null && documentSearchResults.length > 0) {
                for (DocumentSearchResult documentSearchResult : documentSearchResults) {
                    if (documentSearchResult == null) {
                        continue;
                    }
                    // Entries with no display name or no type code can't be shown or matched, so
                    // they are skipped.
                    if (AppUtil.isNullOrBlank(documentSearchResult.getDisplayName()) || AppUtil.isNullOrBlank(documentSearchResult.getDocumentTypeCode())) {
                        continue;
                    }
                    // Only the first EOC entry, compared case-insensitively, is used; its display
                    // name labels the section, and a click listener is attached only when it also
                    // has a document name to download.
                    if ("EOC".equalsIgnoreCase(documentSearchResult.getDocumentTypeCode())) {
                        planDocumentText.setText(documentSearchResult.getDisplayName());

                        if (!AppUtil.isNullOrBlank(documentSearchResult.getDocumentName())) {
                            evidenceOfCoverageLayout.setOnClickListener(v -> onExternalLinkClick(this, documentSearchResult, v));
                        }
                        isPlanDocAvailable = true;
                        break;
                    }
                }
            }
            if (!isPlanDocAvailable) {
                evidenceOfCoverageLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void hideLoading() {
        // The dialog is dismissed only when the DialogManager still holds one, so calling this
        // when no dialog was shown does nothing.
        if (DialogManager.getInstance().getProgressDialog() != null) {
            DialogManager.getInstance().getProgressDialog().dismiss();
        }
    }

    @Override
    public void onRefresh() {
        // A true "Benefits" argument gives the benefits title; missing arguments or a false flag
        // give the medical benefits title, and after that the superclass refresh runs.
        if (getArguments() != null && getArguments().getBoolean("Benefits")) {
            showToolbar(getString(R.string.benefits), false, false, false, false);
        } else {
            showToolbar(getString(R.string.medical_benefits), true, false, false, false);
        }
        super.onRefresh();
    }

    @Override
    public void onBenefitDetailReceived(AIPBenefitDetailGeneralResponse aipBenefitDetailGeneralResponse) {
        AIPBenefitGeneralMaximum generalExclusion = null;
        if (aipBenefitDetailGeneralResponse != null && aipBenefitDetailGeneralResponse.getResponseBody() != null) {
            final AIPBenefitGeneralMaximums aipBenefitGeneralMaximums = aipBenefitDetailGeneralResponse.getResponseBody().getAipBenefitGeneralMaximums();
            if (aipBenefitGeneralMaximums != null) {
                final AIPBenefitGeneralMaximum[] aipBenefitGeneralMaximumsArray = aipBenefitGeneralMaximums.getAipBenefitGeneralMaximum();
                if (aipBenefitGeneralMaximumsArray != null && aipBenefitGeneralMaximumsArray.length > 0) {
                    for (AIPBenefitGeneralMaximum aipBenefitGeneralMaximum : aipBenefitGeneralMaximumsArray) {
                        // The loop does not stop at the first match, so when several entries carry
                        // GENERAL_EXCLUSIONS the last one wins.
                        if ("GENERAL_EXCLUSIONS".equalsIgnoreCase(aipBenefitGeneralMaximum.getServiceCode())) {
                            generalExclusion = aipBenefitGeneralMaximum;
                        }
                    }
                }
            }
        }

        if (generalExclusion != null) {
            String benefitRule = generalExclusion.getFormattedText();
            String decodeFormattedText;
            if (!TextUtils.isEmpty(benefitRule)) {
                // The formatted text arrives Base64-encoded, and the decoded bytes are turned into
                // a String with the platform default charset.
                decodeFormattedText = new String(Base64.decode(benefitRule, Base64.DEFAULT));
                benefitRule = decodeFormattedText;
            }

            // Checked again because decoding a non-empty value can still yield an empty string,
            // and only non-empty HTML is rendered.
            if (!TextUtils.isEmpty(benefitRule)) {
                exclusionDetails.setText(HtmlCompat.fromHtml(benefitRule, HtmlCompat.FROM_HTML_MODE_LEGACY));
                TextLinkMovementMethod handler = new TextLinkMovementMethod();
                // TextLinkMovementMethod is given the activity's fragment manager to handle link
                // taps, and the text is then set a second time with its URL spans replaced by
                // underline-free ones.
                exclusionDetails.setMovementMethod(handler.initWithFragmentManager(requireActivity().getSupportFragmentManager()));
                exclusionDetails.setText(AppUtil.replaceUrlSpansNoUnderline((Spannable) HtmlCompat.fromHtml(benefitRule,
                        HtmlCompat.FROM_HTML_MODE_LEGACY)));
                // The padding values are raw pixels, not density-independent units.
                exclusionDetails.setPadding(10, 15, 10, 15);
            }

            final AIPBenefitNetworkMaximums networkMaximums = generalExclusion.getAipBenefitNetworkMaximums();

            // -1 means no numeric maximum was found
            int totalMaxValue = -1;

            if (networkMaximums != null) {
                final AIPBenefitNetworkMaximumDetail[] networkMaximumDetailArray = networkMaximums.getNetworkMaximumDetail();
                if (networkMaximumDetailArray != null && networkMaximumDetailArray.length > 0) {
                    for (AIPBenefitNetworkMaximumDetail networkMaximumDetail : networkMaximumDetailArray) {
                        if ("Participating Providers".equalsIgnoreCase(networkMaximumDetail.getNetworkName())) {
                            participatingMaxText.setText(networkMaximumDetail.getNetworkBenMax());

                        } else {
                            nonParticipatingMaxText.setText(networkMaximumDetail.getNetworkBenMax());
                        }
                        // "N/A" values are still shown in their network's field but are left out
                        // of the total; a null value makes parseInt throw NumberFormatException,
                        // which the catch below absorbs.
                        if (!"N/A".equalsIgnoreCase(networkMaximumDetail.getNetworkBenMax())) {
                            try {
                                // Each maximum other than "N/A" that reads as a whole number is
                                // added to the total, so maximums of 1000 and 2000 give a total of
                                // 3000, while one "N/A" and one 1500 give 1500.
                                int networkMaxValue = Integer.parseInt(networkMaximumDetail.getNetworkBenMax());
                                // The first parsed value replaces the -1 sentinel with 0 before
                                // adding, so a single maximum of "0" gives a total of 0 rather
                                // than not applicable.
                                if (totalMaxValue == -1) {
                                    totalMaxValue = 0;
                                }
                                totalMaxValue = totalMaxValue + networkMaxValue;
                            } catch (NumberFormatException e) {
                                // A maximum that is not a plain whole number is left out of the total.
                            }
                        }
                    }
                } else {
                    // With no network details the section is hidden, but the total below is still
                    // set, to the not-applicable string because the sentinel never changed.
                    networkMaximumsLayout.setVisibility(View.GONE);
                }
            } else {
                networkMaximumsLayout.setVisibility(View.GONE);
            }
            totalMaxText.setText(totalMaxValue != -1 ? Integer.toString(totalMaxValue) : getString(R.string.not_applicable));

        } else {
            // Used when the response, its body, its maximums array or a GENERAL_EXCLUSIONS entry
            // is missing; the maximum fields are left untouched.
            exclusionDetails.setText(getString(R.string.no_benefits));
        }

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.general_benefit_index_exclusion, container, false);
        // The order matters: the views must be bound before the request and the plan-document
        // lookup use them, and checkHmoTier must set the flag before updateProviderVisibility
        // reads it.
        showToolbar(getString(R.string.general_benefit_exclusion), true, false, false, false);
        bindViews(view);
        loadGeneralExclusions();
        loadPlanDocument();

        checkHmoTier();

        updateProviderVisibility();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Screen analytics are sent only when the fragment was given arguments; the three
        // description strings may be null if those keys were not supplied.
        if (null != getArguments()) {
            AnalyticsTracker.getInstance().trackBenefitScreenView(requireActivity(), "myhealthplan: My Plan and Benefits: Benefit Details", "myhealthplan", "My Plan and Benefits", "My Plan and Benefits: Benefit Details", getArguments().getString("SERVICE_DESC"), getArguments().getString("BENEFIT_CATEGORY_DESC"), getArguments().getString("BENEFIT_SUB_CATEGORY_DESC"));
            DeepLinkHandler.getInstance().trackBranchEvent("Android Screen View Count: My Plan > General Exclusions");
        }
    }

    private void checkHmoTier() {
        final String tierTypeCd = MemberInfo.getInstance().getTierTypeCd();
        // The comparison is case-insensitive, and a null tier code gives false, so the member is
        // treated as non-HMO.
        isHmoTier = "HMO".equalsIgnoreCase(tierTypeCd);
    }


    @Override
    public void showLoading() {
        // Shows the progress dialog through the shared DialogManager, and hideLoading later
        // dismisses it the same way.
        DialogManager.getInstance().showProgressDialog(getActivity());
    }

    /**
     * The finally block makes sure ClickTracer.onClickExit runs even when starting the dial
     * activity throws, so every enter call is paired with an exit.
     */
    private static void onCallServiceClick(GeneralExclusionFragment generalExclusionFragment, View v) {
        ClickTracer.onClickEnter(v);
        try {
            generalExclusionFragment.callCustomerCare(v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * Captures the matched document search result when the listener is created in
     * loadPlanDocument, and hands it to openExternalLink between the trace enter and exit calls.
     */
    private static void onExternalLinkClick(GeneralExclusionFragment generalExclusionFragment, DocumentSearchResult documentSearchResult, View v) {
        ClickTracer.onClickEnter(v);
        try {
            generalExclusionFragment.openExternalLink(documentSearchResult, v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * Works like onCallServiceClick, but calls callPlanQuestions, which dials the same benefits
     * number.
     */
    private static void onPlanQuestionsClick(GeneralExclusionFragment generalExclusionFragment, View v) {
        ClickTracer.onClickEnter(v);
        try {
            generalExclusionFragment.callPlanQuestions(v);
        } finally {
            ClickTracer.onClickExit();
        }
    }
}
