/*
 * Shows the detail screen for one benefit. onCreateView reads the service code and descriptions
 * from the fragment arguments, binds the views, sends a single-product benefit request, sets the
 * provider labels from the member's tier and fills the evidence-of-coverage link from a cached
 * document search. The benefit response comes back through onBenefitDetailReceived. That method
 * decodes the details text and hands the first maximum entry to showNetworkMaximums, which fills
 * the network maximum table. The member's HMO flag, read from MemberInfo, decides both the
 * provider labels and which tooltip the non-preferred help icon opens. Views are kept in fields
 * because the response callback and the click handlers fill them after onCreateView returns.
 */
package app.benefits2;

import android.content.Context;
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
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentManager;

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
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.ActivityCallbacks;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.DeepLinkHandler;
import com.zalderen.bsca.cem.util.DocumentDownloadHandler;
import com.zalderen.bsca.cem.util.MemberPlanRules;

import app.analytics.AnalyticsTracker;
import app.dialog2.DialogManager;
import app.logging.LoggerProvider;
import app.request.ToolbarFragment;
import app.text.links.TextLinkMovementMethod;
import tracing.ClickTracer;

import java.util.HashMap;
import java.util.Map;

/**
 * The fragment passes itself as the callback to BenefitDetailRequester and to
 * DocumentDownloadHandler. Its loading overrides drive the shared progress dialog.
 */
public class CustomBenefitFragment extends ToolbarFragment implements BenefitDetailCallback, ActivityCallbacks {

    private static final String TAG = "o0";
    /**
     * Hidden by onBenefitDetailReceived when the formatted details text is blank.
     */
    private LinearLayout benefitLayout;
    /**
     * Filled from the arguments in readArguments and left null when there are no arguments.
     * serviceCode is sent in the benefit request and is also compared with "CUSTOM_BENEFIT" in
     * bindViews to choose which header shows.
     */
    private String serviceCode, serviceDesc, benefitCategoryDesc, benefitSubCategoryDesc;
    private CustomFontTextView detailsText;
    /**
     * Shown only when the decoded details contain a table. Otherwise detailsText shows the
     * details.
     */
    private WebView detailsWebView;
    private TextView preferredMaxText, nonPreferredMaxText, totalMaxText;
    private LinearLayout networkMaxLayout;
    private CustomFontTextView nonPreferredProvidersLabel;
    /**
     * Set by loadHmoFlag from the member's tier code. It must be set before updateProviderLabels
     * runs, and it is read again on every click of the non-preferred help icon.
     */
    private boolean isHmo;
    private TableRow preferredProvidersRow;
    /**
     * Hidden when the cached document search yields no evidence-of-coverage entry.
     */
    private RelativeLayout evidenceLayout;
    private CustomFontTextView evidenceText;



    /**
     * Fills the preferred, non-preferred and total maximum cells. An entry named "Participating
     * Providers", in any case, goes to the preferred cell; every other name goes to the
     * non-preferred cell, so when there are several such entries the last one wins. Blank values
     * show "N/A". If the network maximums object is null nothing changes; if its detail array is
     * null or empty the whole section is hidden.
     */
    private void showNetworkMaximums(AIPBenefitGeneralMaximum generalMaximum) {
        String networkName;
        String networkBenMax;
        AIPBenefitNetworkMaximums aipBenefitNetworkMaximums = generalMaximum.getAipBenefitNetworkMaximums();
        if (aipBenefitNetworkMaximums != null) {
            AIPBenefitNetworkMaximumDetail[] networkMaximumDetails = aipBenefitNetworkMaximums.getNetworkMaximumDetail();
            if (networkMaximumDetails != null && networkMaximumDetails.length > 0) 
            {
                int total = 0;
                for (AIPBenefitNetworkMaximumDetail networkMaximumDetail : networkMaximumDetails) {
                    if (networkMaximumDetail != null) {
                        networkBenMax = networkMaximumDetail.getNetworkBenMax();
                        networkName = networkMaximumDetail.getNetworkName();
                        if ("Participating Providers".equalsIgnoreCase(networkName)) {
                            if (!AppUtil.isNullOrBlank(networkBenMax)) {
                                preferredMaxText.setText(AppUtil.formatWholeDollars(networkBenMax));
                            } else {
                                preferredMaxText.setText("N/A");
                            }
                        } else {
                            if (!AppUtil.isNullOrBlank(networkBenMax)) {
                                nonPreferredMaxText.setText(AppUtil.formatWholeDollars(networkBenMax));
                            } else {
                                nonPreferredMaxText.setText("N/A");
                            }
                        }
                        // Only values that parse as an int are added to the total; blank, null or
                        // non-numeric values throw, are logged and are skipped. For example,
                        // "1500" and "500" give 2000, while "1500" and null give 1500.
                        try {
                            total = total + Integer.parseInt(networkBenMax);
                        }catch (Exception e){
                           LoggerProvider.LOGGER.i(TAG,"Exception "+ e);
                        }
                    }
                }
                // A total of zero, as when no value parsed, shows "N/A" instead of a dollar
                // amount.
                if (total > 0) {
                    totalMaxText.setText(AppUtil.formatWholeDollars(total+""));
                } else {
                    totalMaxText.setText("N/A");
                }
            } else {
                networkMaxLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds a request with one product, whose id comes from the member singleton and whose
     * service code came from the arguments, so readArguments must run first. The fragment is
     * passed as the callback, and onBenefitDetailReceived handles the result.
     */
    private void fetchGeneralBenefits() {
        AIPBenefitGeneralRequest request = new AIPBenefitGeneralRequest();
        AIPBenefitGeneralRequestBody requestBody = new AIPBenefitGeneralRequestBody();
        AIPBenefitGeneralProducts aipBenefitGeneralProducts = new AIPBenefitGeneralProducts();
        AIPBenefitGeneralProductsDetail productsDetail = new AIPBenefitGeneralProductsDetail();
        productsDetail.setProductId(MemberInfo.getInstance().getProdId());
        productsDetail.setServiceCode(serviceCode);
        AIPBenefitGeneralProductsDetail[] productsDetails = new AIPBenefitGeneralProductsDetail[1];
        productsDetails[0] = productsDetail;
        aipBenefitGeneralProducts.setProduct(productsDetails);
        requestBody.setProducts(aipBenefitGeneralProducts);
        request.setRequestBody(requestBody);
        BenefitDetailRequester benefitDetailRequester = new BenefitDetailRequester(this);
        benefitDetailRequester.requestBenefitDetail(request);
    }

    /**
     * For HMO members the preferred row is hidden. The remaining row is labelled as network
     * provider for members that MemberPlanRules marks as IMAPD or GMAPD, and as HMO provider
     * otherwise. This needs bindViews and loadHmoFlag to have run.
     */
    private void updateProviderLabels() {
        if (isHmo) {
            preferredProvidersRow.setVisibility(View.GONE);
            if (MemberPlanRules.getInstance().isImapdOrGmapd()) {
                nonPreferredProvidersLabel.setText(getString(R.string.network_provider));
            } else {
                nonPreferredProvidersLabel.setText(getString(R.string.hmo_Provider));
            }
        } else {
            preferredProvidersRow.setVisibility(View.VISIBLE);
        }
    }

    private void readArguments() {
        // Get arguments
        if (getArguments() != null) {
            benefitCategoryDesc = getArguments().getString("BENEFIT_CATEGORY_DESC");
            benefitSubCategoryDesc = getArguments().getString("BENEFIT_SUB_CATEGORY_DESC");
            serviceCode = getArguments().getString("SERVICE_CODE");
            serviceDesc = getArguments().getString("SERVICE_DESC");
        }
        // TextUtils.isEmpty covers both null and empty, so a missing description falls back to the
        // generic custom benefit title.
        showToolbar(TextUtils.isEmpty(serviceDesc) ? getString(R.string.custom_benefit) : serviceDesc, true, false, false, false);
    }

    /**
     * Looks up the views that the callbacks fill later, wires the click handlers and applies the
     * visibility rules. It reads serviceDesc, benefitSubCategoryDesc and serviceCode, so
     * readArguments must run before it.
     */
    private void bindViews(View rootView) {
        Map<String, View> tagViewMap = new HashMap<>();
        final TextView benefitCallTxt = rootView.findViewById(R.id.txt_call_customercare);
        benefitCallTxt.setText(AppUtil.getBenefitsPhone());
        detailsText = rootView.findViewById(R.id.txt_custom_benefit_details);
        preferredMaxText = rootView.findViewById(R.id.txt_cb_pp_max);
        nonPreferredMaxText = rootView.findViewById(R.id.txt_cb_npp_max);
        totalMaxText = rootView.findViewById(R.id.txt_cb_total_max);
        networkMaxLayout = rootView.findViewById(R.id.linerlayout_network_maximum);
        nonPreferredProvidersLabel = rootView.findViewById(R.id.txt_non_preferred_providers);
        detailsWebView = rootView.findViewById(R.id.web_view_custom_benefit_details);
        final ImageView preferredToolTipImg = rootView.findViewById(R.id.txt_preferred_providers_help_imageview);
        final ImageView nonPreferredToolTipImg = rootView.findViewById(R.id.txt_non_preferred_providers_help_imageview);
        CustomFontTextView serviceDescText = rootView.findViewById(R.id.txt_service_desc);
        CustomFontTextView benefitTypeCategoty = rootView.findViewById(R.id.txt_subcategory_desc);
        serviceDescText.setText(serviceDesc);
        benefitTypeCategoty.setText(benefitSubCategoryDesc);
        benefitLayout = rootView.findViewById(R.id.linerlayout_custom_benefit);
        // Each click handler runs between the tracer's enter and exit calls
        preferredToolTipImg.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                showPreferredTooltip(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });

        nonPreferredToolTipImg.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                showNonPreferredTooltip(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        LinearLayout callCustomercare = rootView.findViewById(R.id.layout_call_service);
        callCustomercare.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                callCustomerCare(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        preferredProvidersRow = rootView.findViewById(R.id.tablerow_for_preferred_providers);
        // The same map is reused, so each later hideSuppressedViews call passes the earlier tagged
        // views again along with the new one.
        tagViewMap.put("Term11.Def1", preferredProvidersRow);
        AppUtil.hideSuppressedViews(tagViewMap);
        TableRow nonPreferredProvidersRow = rootView.findViewById(R.id.tablerow_for_non_preferred_providers);
        tagViewMap.put("Term12.Def1", nonPreferredProvidersRow);
        AppUtil.hideSuppressedViews(tagViewMap);

        evidenceText = rootView.findViewById(R.id.txt_evidence_of_coverage);
        evidenceLayout = rootView.findViewById(R.id.layout_evidence_of_coverage_and_insurance);
        CustomFontTextView importantNoticeXmlText= rootView.findViewById(R.id.txt_important_notice);
        View importantNoticeLayout = rootView.findViewById(R.id.linearlayout_to_display_important_notice_link);
        tagViewMap.put(getString(R.string.important_notice_visibility_rule), importantNoticeLayout);
        AppUtil.hideSuppressedViews(tagViewMap);
        // The notice HTML is parsed into a Spannable, and its URL spans are replaced so the links
        // show without underline. LinkMovementMethod then makes those links respond to taps.
        String htmlTextImportantNotice = AppUtil.buildImportantNoticesHtml();
        importantNoticeXmlText.setVisibility(View.VISIBLE);
        importantNoticeXmlText.setText(
                AppUtil.replaceUrlSpansNoUnderline((Spannable) AppUtil.fromHtml(htmlTextImportantNotice)));
        importantNoticeXmlText.setText(AppUtil.replaceUrlSpansNoUnderline(
                (Spannable) HtmlCompat.fromHtml(htmlTextImportantNotice, HtmlCompat.FROM_HTML_MODE_LEGACY)));
        importantNoticeXmlText.setMovementMethod(LinkMovementMethod.getInstance());
        LinearLayout usersIndex = rootView.findViewById(R.id.linearLayout_usermedical_index);
        LinearLayout benefits = rootView.findViewById(R.id.linearLayout_medical_benefit_blue_header);
        // For the generic custom benefit code the blue header is hidden and the user index section
        // keeps its layout visibility. For any other code the header shows and the index is
        // hidden.
        if ("CUSTOM_BENEFIT".equalsIgnoreCase(serviceCode)) {
            benefits.setVisibility(View.GONE);
        } else {
            benefits.setVisibility(View.VISIBLE);
            usersIndex.setVisibility(View.GONE);
            serviceDescText.setText(serviceDesc);
            benefitTypeCategoty.setText(benefitSubCategoryDesc);
        }
    }

    /**
     * isHmo is read at click time. HMO members get the HMO provider tooltip and everyone else gets
     * the non-preferred provider text. Each uses built-in default text when getToolTipOrDefault
     * finds no managed text.
     */
    private void showNonPreferredTooltip(View v) {
        if (!isHmo) {
            AppUtil.showTooltipDialog(requireActivity().getSupportFragmentManager(),
                    getString(R.string.non_preferred_provider),
                    AppUtil.getToolTipOrDefault(getString(R.string.tooltip_wcm_custom_benefits_non_preferred_providers), getString(R.string.tooltip_non_preferred_non_participating)));
        } else {
            AppUtil.showTooltipDialog(requireActivity().getSupportFragmentManager(),
                    getString(R.string.hmo_provider),
                    AppUtil.getToolTipOrDefault(
                            getString(R.string.hmo_provider),
                            getString(R.string.tooltip_hmo_provider)));
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call.
     * The click is tracked before the dialer starts.
     */
    private void callCustomerCare(View v) {
        String benefitsPhone = AppUtil.getBenefitsPhone();
        String phoneNumber = "tel:" + benefitsPhone;
        AnalyticsTracker.getInstance().trackExternalLink(requireActivity(),"Contact Us","Click To Call",benefitsPhone);
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(phoneNumber));
        startActivity(intent);
    }


    /**
     * Logs the click, with the document name, through the application context. It then starts the
     * download through openDocument with the result's name and type code.
     */
    private void openExternalDocument(final DocumentSearchResult documentSearchResult, View v) {
        Context appContext = AppController.getInstance().getApplicationContext();
        AnalyticsTracker.getInstance().trackNavigationEvent(appContext, "externalLinks", "External Links", "External Link Clicks", documentSearchResult.getDocumentName(), false);
        openDocument(documentSearchResult.getDocumentName(), documentSearchResult.getDocumentTypeCode());
    }
    /**
     * The handler receives this fragment together with the document's name and type, and
     * requestDocumentInfo starts the lookup.
     */
    private void openDocument(String documentName, String documentType) {
        new DocumentDownloadHandler(this, documentName, documentType).requestDocumentInfo();
    }

    /**
     * Dismisses only when the shared manager holds a dialog, so a call with no dialog showing does
     * nothing.
     */
    @Override
    public void hideLoading() {
        if (DialogManager.getInstance().getProgressDialog() != null) {
            DialogManager.getInstance().getProgressDialog().dismiss();
        }
    }

    @Override
    public void showLoading() {
        DialogManager.getInstance().showProgressDialog(getActivity());
    }

    /**
     * Uses the benefits title when the "Benefits" argument is true. It uses the medical benefits
     * title otherwise, including when there are no arguments. The superclass refresh runs
     * afterwards.
     */
    @Override
    public void onRefresh() {
        if (getArguments() != null && getArguments().getBoolean("Benefits")) {
            showToolbar(getString(R.string.benefits), false, false, false, false);
        } else {
            showToolbar(getString(R.string.medical_benefits), true, false, false, false);
        }
        super.onRefresh();
    }

    /**
     * Only the first general maximum is used. Its formatted text is Base64-encoded HTML. Blank
     * text hides the benefit section, but the network maximums are still shown for any non-null
     * entry.
     */
    @Override
    public void onBenefitDetailReceived(AIPBenefitDetailGeneralResponse response) {
        if (response != null && response.getResponseBody() != null && response.getResponseBody().getAipBenefitGeneralMaximums() != null
                && response.getResponseBody().getAipBenefitGeneralMaximums().getAipBenefitGeneralMaximum() != null
                && response.getResponseBody().getAipBenefitGeneralMaximums().getAipBenefitGeneralMaximum().length > 0) {
            AIPBenefitGeneralMaximum generalMaximum = response.getResponseBody().getAipBenefitGeneralMaximums().getAipBenefitGeneralMaximum()[0];
            if (generalMaximum != null) {
                String detailsEncoded = generalMaximum.getFormattedText();
                if (AppUtil.isNullOrBlank(detailsEncoded)) {
                    benefitLayout.setVisibility(View.GONE);
                } else {
                    // Details arrive as Base64-encoded HTML; tables are shown in the WebView
                    byte[] detailsDecodedByteArray = Base64.decode(detailsEncoded, Base64.DEFAULT);
                    // new String uses the platform default charset. Content containing a "<table"
                    // tag goes to the WebView with no base URL, because TextView HTML rendering
                    // does not lay out tables. All other content is rendered compactly into the
                    // text view, with a link handler that needs the activity's fragment manager.
                    String details = new String(detailsDecodedByteArray);
                    if (!details.isEmpty() && details.contains("<table")) {
                        detailsWebView.setVisibility(View.VISIBLE);
                        detailsWebView.loadDataWithBaseURL(null, details, "text/html", "UTF-8", null);
                    } else {
                        detailsText.setText(HtmlCompat.fromHtml(details, HtmlCompat.FROM_HTML_MODE_COMPACT));
                        detailsText.setVisibility(View.VISIBLE);
                        TextLinkMovementMethod linkMovementMethod = new TextLinkMovementMethod();
                        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
                        detailsText.setMovementMethod(linkMovementMethod.initWithFragmentManager(fragmentManager));
                    }
                }
                showNetworkMaximums(generalMaximum);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters. Arguments must be read before binding and before the request,
        // bindViews must run before anything that touches the view fields, and loadHmoFlag must
        // run before updateProviderLabels, which reads isHmo.
        View view = inflater.inflate(R.layout.custom_benefit_index, container, false);
        readArguments();
        bindViews(view);
        fetchGeneralBenefits();
        loadHmoFlag();
        updateProviderLabels();
        loadEvidenceOfCoverage();
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Screen-view analytics are sent on every resume, but only when arguments were supplied.
        if (getArguments() != null) {
            AnalyticsTracker.getInstance().trackBenefitScreenView(requireActivity(), "myhealthplan: My Plan and Benefits: Benefit Details", "myhealthplan", "My Plan and Benefits", "My Plan and Benefits: Benefit Details", serviceDesc, benefitCategoryDesc, benefitSubCategoryDesc);
            DeepLinkHandler.getInstance().trackBranchEvent("Android Screen View Count: My Plan > Custom Benefits");
        }
    }

    private void loadHmoFlag() {
        // Case-insensitive match on the tier code, so "hmo" also counts and a null code gives
        // false.
        isHmo = "HMO".equalsIgnoreCase(MemberInfo.getInstance().getTierTypeCd());
    }


    /**
     * Always shows the preferred provider tooltip, falling back to the built-in text when no
     * managed text is found.
     */
    private void showPreferredTooltip(View v) {
        AppUtil.showTooltipDialog(requireActivity().getSupportFragmentManager(),
                getString(R.string.preferred_provider),
                AppUtil.getToolTipOrDefault(getString(R.string.tooltip_wcm_custom_benefits_preferred_providers), getString(R.string.tooltip_preferred_participating)));
    }
    /**
     * Reads a cached document search keyed by "plan document response" followed by the subscriber
     * id. A blank id skips the cache lookup, which leaves the response null and hides the section.
     */
    private void loadEvidenceOfCoverage() {
        DocumentSearchResponse response = null;
         if(!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())){
             response = (DocumentSearchResponse) CacheManager.getInstance().get("plan document response".concat(MemberInfo.getInstance().getSubscriberIdentifier()));
         }

        // Enters this branch when the body exists and its result array is either null or
        // non-empty. An empty array is hidden by the else branch, and a null array is hidden below
        // because no result can match.
        if (response != null && response.getResponseBody()!=null &&
                ((response.getResponseBody().getDocumentSearchResult() == null) ||
                        ((response.getResponseBody().getDocumentSearchResult().length > 0)))) {

            DocumentSearchResult[] documentSearchResult = response.getResponseBody().getDocumentSearchResult();
            boolean isEvidenceAvailable = false;
            if (documentSearchResult != null && documentSearchResult.length > 0) {
                for (DocumentSearchResult result : documentSearchResult) {
                    // The first non-null result with a display name and an "EOC" type code wins,
                    // and its display name becomes the link text.
                    if (result != null && !AppUtil.isNullOrBlank(result.getDisplayName()) && !AppUtil.isNullOrBlank(result.getDocumentTypeCode()) && "EOC".equalsIgnoreCase(result.getDocumentTypeCode())) {
                        isEvidenceAvailable = true;
                        evidenceText.setText(result.getDisplayName());
                        // Without a document name the text still shows, but the row gets no click
                        // handler.
                        if (!AppUtil.isNullOrBlank(result.getDocumentName())) {
                            evidenceLayout.setOnClickListener(v -> {
                                ClickTracer.onClickEnter(v);
                                try {
                                    openExternalDocument(result, v);
                                } finally {
                                    ClickTracer.onClickExit();
                                }
                            });
                        }
                        break;
                    }
                }
            }
            if (!isEvidenceAvailable) {
                evidenceLayout.setVisibility(View.GONE);
            }
        } else {
            evidenceLayout.setVisibility(View.GONE);
        }
    }
}
