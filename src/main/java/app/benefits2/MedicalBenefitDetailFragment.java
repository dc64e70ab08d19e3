/*
 * Shows the details of one medical benefit service for the current member. onCreateView reads the
 * category, subcategory and service codes and descriptions from the arguments and binds the views
 * in initViews. It then builds a request for one product with one service and passes it to a
 * BenefitDetailPresenter that is given this fragment. populateBenefitDetails walks a response down
 * to one subcategory and service, then fills the maximums, provider copay list, formatted HTML
 * text, prior authorization and first-dollar rows before revealing the details layout. The
 * evidence-of-coverage link comes from a cached document search response, and the Gardafen card
 * sets a flag that makes the next onResume open a survey once.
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
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.benefitdetails.AIPBenefitDetailProduct;
import com.zalderen.bsca.cem.data.model.request.benefitdetails.AIPBenefitDetailProducts;
import com.zalderen.bsca.cem.data.model.request.benefitdetails.AIPBenefitDetailRequest;
import com.zalderen.bsca.cem.data.model.request.benefitdetails.AIPBenefitDetailRequestBody;
import com.zalderen.bsca.cem.data.model.request.benefitdetails.AIPBenefitDetailService;
import com.zalderen.bsca.cem.data.model.request.benefitdetails.AIPBenefitDetailServices;
import com.zalderen.bsca.cem.data.model.response.benefitdetail.AIPBenefitCopayDetails;
import com.zalderen.bsca.cem.data.model.response.benefitdetail.AIPBenefitDetailCategories;
import com.zalderen.bsca.cem.data.model.response.benefitdetail.AIPBenefitDetailCategory;
import com.zalderen.bsca.cem.data.model.response.benefitdetail.AIPBenefitDetailProviders;
import com.zalderen.bsca.cem.data.model.response.benefitdetail.AIPBenefitDetailResponse;
import com.zalderen.bsca.cem.data.model.response.benefitdetail.AIPBenefitDetailSubcategories;
import com.zalderen.bsca.cem.data.model.response.benefitdetail.AIPBenefitDetailSubcategory;
import com.zalderen.bsca.cem.data.model.response.benefitdetail.AIPBenefitProductResponse;
import com.zalderen.bsca.cem.data.model.response.benefitdetail.AIPBenefitProvider;
import com.zalderen.bsca.cem.data.model.response.benefitdetail.AIPBenefitServiceDetail;
import com.zalderen.bsca.cem.data.model.response.benefitdetail.AIPBenefitsInfoDetail;
import com.zalderen.bsca.cem.data.model.response.benefitdetail.AIPProductBenefitsDetail;
import com.zalderen.bsca.cem.data.model.response.documentsearch.DocumentSearchResponse;
import com.zalderen.bsca.cem.data.model.response.documentsearch.DocumentSearchResult;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.ActivityCallbacks;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.DocumentDownloadHandler;
import com.zalderen.bsca.cem.util.ModuleNavigator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.adapter.BenefitProviderAdapter;
import app.analytics.AnalyticsTracker;
import app.dialog2.DialogManager;
import app.logging.LoggerProvider;
import app.request.ToolbarFragment;
import app.text.links.TextLinkMovementMethod;

/**
 * Shows one medical benefit service: copay rows per provider, formatted detail text, maximums,
 * prior authorization, the evidence-of-coverage link and a Gardafen entry. The category,
 * subcategory and service codes and descriptions come from the fragment arguments.
 */
public class MedicalBenefitDetailFragment extends ToolbarFragment implements ActivityCallbacks {

    /**
     * Log tag for the debug lines this fragment writes.
     */
    public static final String TAG = MedicalBenefitDetailFragment.class.getSimpleName();
    private View rootView;
    /**
     * Raw list whose elements are cast to AIPBenefitProvider. It stays null until a response with
     * at least one provider arrives, and is set back to null when a response has none.
     */
    private List benefitProviders;
    private BenefitProviderAdapter benefitCopayAdapter;
    /**
     * Filled from the fragment arguments. populateBenefitDetails later overwrites subcategoryDesc
     * and serviceDesc with the values from the response.
     */
    private String benefitCategoryCode, categoryDesc, subcategoryCode, subcategoryDesc, serviceCode, serviceDesc;
    private CustomFontTextView benefitDetails;
    /**
     * Holds the decoded HTML detail text, while benefitDetails holds the fallback message;
     * populateBenefitDetails shows at most one of the two.
     */
    private WebView formattedTextWebView;
    private ImageView firstDollarImageView;
    private TextView maxDeductible;
    private TextView maxBenefitPerYear ;
    private TextView maxBenefitVisitPerYear;
    private CustomFontTextView firstDollarAmount;
    private LinearLayout evidenceOfCvgAndInsuranceLayout;
    private LinearLayout priorAuthorizationLayout;
    private LinearLayout commonCopayLayout;
    private LinearLayout mainLayout;
    private LinearLayout benefitDetailsLayout;
    private ProgressBar progressBar;
    private LinearLayout specialDedLayout;
    private CustomFontTextView tvEocInsuranceText;
    private LinearLayout layoutDisclaimerInfo;
    private ImageView helpImageView;
    private CustomFontTextView serviceDescTextView;
    private CustomFontTextView subcategoryDescTextView;
    private CardView gardafenCardView;
    private CustomFontButton teleDocTab;
    /**
     * Set by both Gardafen click handlers, then read and cleared in onResume.
     */
    private boolean isReturnFromTeledoc = false;

    /**
     * Wires the help icon so that a tap opens the term explanation dialog.
     */
    private void setupHelpButton() {
        helpImageView = (ImageView) rootView.findViewById(R.id.details_get_help_imageview);
        helpImageView.setOnClickListener(v -> showTermExplanation(v) );
    }

    /**
     * This row dials the number returned by AppUtil.getBenefitsPhone at click time, while the
     * call_service row wired in initViews dials whatever text its number view shows.
     */
    private void setupCallButton() {
        RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(R.id.layout_call_service_for_benefit);
        relativeLayout.setOnClickListener(v -> dialMainNumber(v) );
    }

    /**
     * Builds the nested request: one product per product id, and each product carries exactly one
     * service made from the three codes taken from the arguments. The list holds only the member's
     * product id, so one product is sent.
     */
    private void requestBenefitDetails() {
        List<String> prodIDList = new ArrayList<String>();
        MemberInfo memberInfo = MemberInfo.getInstance();
        prodIDList.add(memberInfo.getProdId());

        AIPBenefitDetailProduct[] product;
        AIPBenefitDetailProducts products = new AIPBenefitDetailProducts();
        // The array is sized from the id list, so the product[i++] writes fill it exactly, one
        // slot per id.
        int numOfProduct = prodIDList.size();
        int i = 0;
        product = new AIPBenefitDetailProduct[numOfProduct];
        for (String prodId : prodIDList) {
            AIPBenefitDetailProduct aipBenefitDetailProduct = new AIPBenefitDetailProduct();
            aipBenefitDetailProduct.setProductId(prodId);

            AIPBenefitDetailService[] aipBenefitDetailService;
            AIPBenefitDetailServices aipBenefitDetailServices = new AIPBenefitDetailServices();
            // A single service slot is made and filled at index 0 with the category, subcategory
            // and service codes.
            int numOfService = 1;
            aipBenefitDetailService = new AIPBenefitDetailService[numOfService];
            AIPBenefitDetailService aipBenefitDetailAService = new AIPBenefitDetailService();
            aipBenefitDetailAService.setCategoryCode(benefitCategoryCode);
            aipBenefitDetailAService.setSubcategoryCode(subcategoryCode);
            aipBenefitDetailAService.setServiceCode(serviceCode);
            aipBenefitDetailService[0] = aipBenefitDetailAService;
            aipBenefitDetailServices.setService(aipBenefitDetailService);
            aipBenefitDetailProduct.setAipBenefitDetailServices(aipBenefitDetailServices);
            product[i++] = aipBenefitDetailProduct;
        }
        products.setProduct(product);

        AIPBenefitDetailRequest aipBenefitDetailRequest = new AIPBenefitDetailRequest();
        AIPBenefitDetailRequestBody requestBody = new AIPBenefitDetailRequestBody();
        requestBody.setProducts(products);
        aipBenefitDetailRequest.setRequestBody(requestBody);

        // The presenter is given this fragment and then the finished request; the response is not
        // handled here.
        BenefitDetailPresenter benefitDetailService = new BenefitDetailPresenter(this);
        LoggerProvider.LOGGER.d(TAG, "Retrieving benefit service details for  " + aipBenefitDetailRequest);
        benefitDetailService.fetchDetail(aipBenefitDetailRequest);
    }

    // True when no provider carries a payment type code.
    private boolean lacksCopayDetails() {
        // A null or empty list returns true, and a provider whose copay details are null is
        // skipped. For example, with two providers where only the second has a non-empty payment
        // type code, the loop returns false on the second.
        if (benefitProviders != null && !benefitProviders.isEmpty()) {
            for (Object prov : benefitProviders) {
                AIPBenefitProvider provider = (AIPBenefitProvider) prov;
                AIPBenefitCopayDetails benefitCopayDetails = provider.getAipBenefitCopayDetails();
                if (benefitCopayDetails != null && !TextUtils.isEmpty(benefitCopayDetails.getPaymentTypeCode())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Binds every view the screen uses and must run before requestBenefitDetails, setupEocLink and
     * setupGardafenCard, which all use these fields.
     */
    private void initViews () {
        // Maps a rule or control name to the view it governs. The first entry stays in the map, so
        // the second hideSuppressedViews call sees it again along with the later entries.
        HashMap<String, View> toBeHidden = new HashMap<>();

        serviceDescTextView = (CustomFontTextView) rootView.findViewById(R.id.txt_service_desc);

        subcategoryDescTextView = (CustomFontTextView) rootView.findViewById(R.id.txt_subcategory_desc);

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.medical_benefit_details_listing);

        // The adapter starts with the current benefitProviders, which is null on a fresh creation.
        // populateBenefitDetails later hands it the list through setProviders.
        benefitCopayAdapter = new BenefitProviderAdapter(getActivity(), benefitProviders);
        recyclerView.setAdapter(benefitCopayAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        benefitDetails = (CustomFontTextView) rootView.findViewById(R.id.benefit_copay_detail);
        formattedTextWebView = (WebView) rootView.findViewById(R.id.benefit_copay_detail_web);

        firstDollarAmount = (CustomFontTextView) rootView.findViewById(R.id.txt_first_dollar_benefit);
        tvEocInsuranceText = (CustomFontTextView) rootView.findViewById(R.id.txt_evidence_of_coverage);
        evidenceOfCvgAndInsuranceLayout = rootView.findViewById(R.id.layout_evidence_of_coverage_and_insurance);
        helpImageView = (ImageView) rootView.findViewById(R.id.details_get_help_imageview);
        priorAuthorizationLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout_prior_authorization);
        // The phone number is written into the view here, and the call_service click handler reads
        // the number back from that view's text.
        String contactNumber = AppUtil.getBenefitsPhone();
        CustomFontTextView contactNumberView = (CustomFontTextView) rootView.findViewById(R.id.my_plan_questions_number);
        contactNumberView.setText(contactNumber);
        firstDollarImageView = (ImageView) rootView.findViewById(R.id.img_first_dollar_benefit);

        // The first-dollar section is keyed by a string resource and checked at once by
        // hideSuppressedViews.
        toBeHidden.put(getString(R.string.data_control_name_first_dollar_amount), rootView.findViewById(R.id.layout_first_dollar_amount_section));
        AppUtil.hideSuppressedViews(toBeHidden);

        maxDeductible = (TextView) rootView.findViewById(R.id.txt_deductible_per_year);
        maxBenefitPerYear = (TextView) rootView.findViewById(R.id.txt_max_benefits_per_year);
        maxBenefitVisitPerYear = (TextView) rootView.findViewById(R.id.txt_max_benefit_visits_per_year);
        specialDedLayout = (LinearLayout) rootView.findViewById(R.id.special_ded_layout);

        gardafenCardView = rootView.findViewById(R.id.gardafen_cardview);
        teleDocTab = rootView.findViewById(R.id.btn_teledoc_tab);

        RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(R.id.call_service);
        relativeLayout.setOnClickListener(v -> dialNumber(contactNumberView, v));

        CustomFontTextView contactToBeContinued = (CustomFontTextView) rootView.findViewById(R.id.txt_important_notice);
        // The notice text is always made visible, but its enclosing row is added to the map and
        // can be hidden by the second hideSuppressedViews call.
        toBeHidden.put(getString(R.string.important_notice_visibility_rule), rootView.findViewById(R.id.linearlayout_to_display_important_notice_link));
        String notice = AppUtil.buildImportantNoticesHtml();
        contactToBeContinued.setVisibility(View.VISIBLE);
        // The HTML notice is parsed in legacy mode and cast to Spannable so its URL spans can be
        // replaced with non-underlined ones. LinkMovementMethod makes those links respond to taps.
        contactToBeContinued.setText(AppUtil.replaceUrlSpansNoUnderline((Spannable) HtmlCompat.fromHtml(notice, HtmlCompat.FROM_HTML_MODE_LEGACY)));
        contactToBeContinued.setMovementMethod(LinkMovementMethod.getInstance());

        layoutDisclaimerInfo = (LinearLayout) rootView.findViewById(R.id.layout_details);

        commonCopayLayout = (LinearLayout) rootView.findViewById(R.id.layout_common_copay);
        // These literal keys go through the same suppression check as the resource-based ones
        // above.
        toBeHidden.put("P057_S2", commonCopayLayout);
        toBeHidden.put("Term5.Def1", rootView.findViewById(R.id.tbl_row_max_copay));
        toBeHidden.put("P088_S8.T1", (LinearLayout) rootView.findViewById(R.id.disclaimers_information_for_medical_benefit));

        mainLayout = (LinearLayout) rootView.findViewById(R.id.copay_medical_benefit_details);

        AppUtil.hideSuppressedViews(toBeHidden);

        // The details layout starts hidden and stays hidden until populateBenefitDetails shows it.
        // That method and resetViews also hide the progress bar.
        benefitDetailsLayout = (LinearLayout) rootView.findViewById(R.id.layoutBenefitDetails);
        benefitDetailsLayout.setVisibility(View.GONE);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
    }

    private void showTermExplanation(View view) {
        AuthorizationDetailsDialog authorizationDetailsDialog = new AuthorizationDetailsDialog();
        authorizationDetailsDialog.show(requireActivity().getSupportFragmentManager(), "explanation of term");
    }

    /**
     * Records the click for analytics, then opens the dialer with the benefits number filled in.
     * ACTION_DIAL only fills in the number and does not place the call.
     */
    private void dialMainNumber(View view) {
        String number = AppUtil.getBenefitsPhone();
        AnalyticsTracker.getInstance().trackExternalLink(getContext(), "Contact Us", "Click To Call", number);
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null));
        startActivity(intent);
    }

    /**
     * Dials the text currently shown in the given view, so the number matches what the screen
     * displays.
     */
    private void dialNumber(CustomFontTextView number, View view) {
        String contactNumber = number.getText().toString();
        AnalyticsTracker.getInstance().trackExternalLink(getActivity(), "Contact Us", "Click To Call", contactNumber);
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", contactNumber, null));
        startActivity(intent);
    }

    /**
     * Does the same tracking and navigation as openGardafenFromButton. Both end by setting the
     * return flag.
     */
    private void openGardafenEntry(View view) {
        AnalyticsTracker.getInstance().trackExternalLink(getContext(), "My Plan and Benefits", "My Medical Coverage",
                "My Medical Coverage: Physician Services: Gardafen Entry Point");
        ModuleNavigator.getInstance().openModule(requireActivity(), requireActivity(), "Physician Services",
                "My Plan and Benefits", "My Medical Coverage", "My Medical Coverage: Physician Services");

        // Sets the flag after leaving for the Gardafen module, so the next onResume opens the
        // survey once.
        isReturnFromTeledoc = true;

    }

    /**
     * Button variant of openGardafenEntry with identical tracking, navigation and flag handling.
     */
    private void openGardafenFromButton(View view) {
        AnalyticsTracker.getInstance().trackExternalLink(getContext(), "My Plan and Benefits", "My Medical Coverage",
                "My Medical Coverage: Physician Services: Gardafen Entry Point");
        ModuleNavigator.getInstance().openModule(requireActivity(), requireActivity(), "Physician Services",
                "My Plan and Benefits", "My Medical Coverage", "My Medical Coverage: Physician Services");

        isReturnFromTeledoc = true;
    }

    /**
     * Logs an external-link event named after the document, then starts the document fetch for
     * that name and type code.
     */
    private void openExternalLink(DocumentSearchResult searchResult, View view) {
        AnalyticsTracker.getInstance().trackNavigationEvent(AppController.getInstance().getApplicationContext(),
                "externalLinks",
                "External Links",
                "External Link Clicks",
                searchResult.getDocumentName(),
                Boolean.FALSE);
        openDocument(searchResult.getDocumentName(), searchResult.getDocumentTypeCode());
    }

    /**
     * Each amount that is present gets a dollar sign in front of it, the visit count is shown as a
     * plain number, and each present value shows the shared special deductible layout. Blank
     * values leave their text view as it was. For example, a max
     * deductible of "500" shows as "$500".
     */
    private void showMaxValues(AIPBenefitServiceDetail serviceDetailResItem) {
        // A null detail changes nothing. With only a visit count of "12" present, the count view
        // shows "12", the special deductible layout becomes visible, and both amount views keep
        // their previous text.
        if (serviceDetailResItem != null) {
            if (!AppUtil.isNullOrBlank(serviceDetailResItem.getMaxDeductible())) {
                String data = getString(R.string.dollar_sign) + serviceDetailResItem.getMaxDeductible();
                maxDeductible.setText(data);
                specialDedLayout.setVisibility(View.VISIBLE);
            }
            if (!AppUtil.isNullOrBlank(serviceDetailResItem.getMaxBenefit())) {
                String data = getString(R.string.dollar_sign) + serviceDetailResItem.getMaxBenefit();
                maxBenefitPerYear.setText(data);
                specialDedLayout.setVisibility(View.VISIBLE);
            }
            if (!AppUtil.isNullOrBlank(serviceDetailResItem.getBenefitMaxCnt())) {
                // The visit count is a number of visits, so it gets no dollar sign, unlike the
                // two amounts above.
                String data = serviceDetailResItem.getBenefitMaxCnt();
                maxBenefitVisitPerYear.setText(data);
                specialDedLayout.setVisibility(View.VISIBLE);
            }

        }

    }

    @Override
    public void hideLoading() {
        // Dismisses whatever dialog DialogManager currently holds, if any; when none is showing,
        // nothing happens.
        if (DialogManager.getInstance().getCurrentDialog() != null) {
            DialogManager.getInstance().getCurrentDialog().dismiss();
        }
    }

    /**
     * The null check makes this a no-op when called before initViews has bound the layout.
     */
    public void hideCopayLayout() {
        if (commonCopayLayout != null) {
            commonCopayLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // With the "Benefits" argument set, the generic benefits title is shown. Otherwise
        // resolveToolbarHeader picks a title from the arguments, falling back to the medical
        // benefits string, and the second showToolbar flag is passed as true. The toolbar is set
        // before super.onRefresh runs.
        if (getArguments() != null && getArguments().getBoolean("Benefits")) {
            showToolbar(getString(R.string.benefits), false, false,false ,false);
        } else {
            String toolbarTitle = resolveToolbarHeader(getArguments(), getString(R.string.medical_benefits));
            showToolbar(toolbarTitle, true, false,false ,false);
        }
        super.onRefresh();

    }

    /**
     * Restores the header texts from the stored descriptions and hides the copay, disclaimer and
     * progress views. It does not change benefitDetailsLayout.
     */
    public void resetViews() {
        LoggerProvider.LOGGER.d(TAG, "");
        serviceDescTextView.setText(serviceDesc);
        subcategoryDescTextView.setText(subcategoryDesc);
        commonCopayLayout.setVisibility(View.GONE);
        layoutDisclaimerInfo.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }


    /**
     * Looks only at the first category and first subcategory of each product response. Because the
     * loop keeps overwriting subcategory, the last product that has both arrays non-empty decides
     * what is shown.
     */
    public void populateBenefitDetails(AIPBenefitDetailResponse detailResponse) {
        AIPBenefitDetailSubcategory subcategory = null;
        AIPProductBenefitsDetail productBenefitsDetails = detailResponse.getResponseBody().getProductBenefitsDetail();
        if (productBenefitsDetails != null) {
            AIPBenefitProductResponse[] benefitProductResponses = productBenefitsDetails.getAipBenefitProductResponses();
            if (benefitProductResponses != null) {
                for (AIPBenefitProductResponse productResponse : benefitProductResponses) {
                    AIPBenefitsInfoDetail benefitDetail = productResponse.getBenefitsInfoDetail();
                    if (benefitDetail != null) {
                        AIPBenefitDetailCategories categories = benefitDetail.getAipBenefitDetailCategories();
                        if (categories != null){
                            AIPBenefitDetailCategory[] categoryArray = categories.getCategory();
                            if ((categoryArray != null) && (categoryArray.length > 0)) {
                                AIPBenefitDetailSubcategories subcategories = categoryArray[0].getAipBenefitDetailSubcategories();
                                if (subcategories != null) {
                                    AIPBenefitDetailSubcategory[] subcategoryArray = subcategories.getAipBenefitDetailSubcategory();
                                    if ((subcategoryArray != null) && (subcategoryArray.length > 0)) {
                                        subcategory = subcategoryArray[0];
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // When no subcategory was found, every block below is skipped, but the details layout is
        // still revealed with the descriptions taken from the arguments.
        if (subcategory != null) {
            subcategoryDesc = subcategory.getSubcategoryDesc();
            // The response model reuses simple names that are already imported from the request
            // model, so these types are written fully qualified.
            com.zalderen.bsca.cem.data.model.response.benefitdetail.AIPBenefitDetailServices aipBenefitDetailServices = subcategory.getAipBenefitDetailServices();
            com.zalderen.bsca.cem.data.model.response.benefitdetail.AIPBenefitDetailService aipBenefitDetailService = null;
            if (aipBenefitDetailServices != null) {
                com.zalderen.bsca.cem.data.model.response.benefitdetail.AIPBenefitDetailService[] aipBenefitDetailServiceArray = aipBenefitDetailServices.getAipBenefitDetailService();

                if ((aipBenefitDetailServiceArray != null) && (aipBenefitDetailServiceArray.length > 0)) {
                    aipBenefitDetailService = aipBenefitDetailServiceArray[0];
                }
            }
            // Only the first service in the array is used; its description replaces the one from
            // the arguments.
            if (aipBenefitDetailService != null) {
                serviceDesc = aipBenefitDetailService.getServiceDesc();
            }
            if (aipBenefitDetailService != null) {
                if (aipBenefitDetailService.getServiceDetails() != null) {
                    AIPBenefitServiceDetail serviceDetail = aipBenefitDetailService.getServiceDetails().getAipBenefitServiceDetail();
                    showMaxValues(serviceDetail);

                    AIPBenefitDetailProviders benefitDetailProviders = serviceDetail.getBenefitDetailProviders();
                    // benefitProviders becomes null when the providers object or its array is
                    // missing or empty. That makes the adapter update and both hide checks below
                    // treat the list as empty. Arrays.asList wraps the array in a fixed-size list.
                    AIPBenefitProvider[] aipBenefitProvider = null;
                    if (benefitDetailProviders != null) {
                        aipBenefitProvider = benefitDetailProviders.getAipBenefitProviders();
                        if ((aipBenefitProvider != null) && (aipBenefitProvider.length > 0)) {
                            benefitProviders = Arrays.asList(aipBenefitProvider);
                        } else {
                            benefitProviders = null;
                        }
                    } else {
                        benefitProviders = null;
                    }



                    // The formatted text arrives Base64-encoded HTML.
                    String formattedText = serviceDetail.getBenefitFormattedText();
                    // A null or empty formatted text shows the no-additional-details message in
                    // the plain text view and hides the WebView.
                    if (TextUtils.isEmpty(formattedText)) {
                        benefitDetails.setVisibility(View.VISIBLE);
                        formattedTextWebView.setVisibility(View.GONE);
                        benefitDetails.setText(getString(R.string.no_additional_details));
                    } else {
                        // The decoded bytes become a String in the platform default charset. A
                        // string that is non-empty before decoding but decodes to nothing hides
                        // both views.
                        String data = new String(Base64.decode(formattedText, Base64.DEFAULT));
                        if (!data.isEmpty()) {
                            TextLinkMovementMethod textLinkMovementMethod = new TextLinkMovementMethod();
                            benefitDetails.setMovementMethod(textLinkMovementMethod.initWithFragmentManager(requireActivity().getSupportFragmentManager()));
                            benefitDetails.setVisibility(View.GONE);
                            formattedTextWebView.setVisibility(View.VISIBLE);
                            // The HTML is loaded with a null base URL, the text/html MIME type and
                            // UTF-8 encoding, then zoom and the built-in zoom controls are turned
                            // on.
                            formattedTextWebView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
                            formattedTextWebView.getSettings().setSupportZoom(true);
                            formattedTextWebView.getSettings().setBuiltInZoomControls(true);

                        } else {
                            benefitDetails.setVisibility(View.GONE);
                            formattedTextWebView.setVisibility(View.GONE);
                        }
                    }
                    // Prior authorization shows when any of the three checks matches, ignoring
                    // case. For example, a preAuthRequired of "No" with a preAuthReqString of "y"
                    // shows the row. Null fields never match, because equalsIgnoreCase returns
                    // false for null.
                    if ("yes".equalsIgnoreCase(serviceDetail.getPreAuthRequired())
                            || "Required".equalsIgnoreCase(serviceDetail.getPreAuthReqString())
                            || "Y".equalsIgnoreCase(serviceDetail.getPreAuthReqString())) {
                        priorAuthorizationLayout.setVisibility(View.VISIBLE);
                    } else {
                        priorAuthorizationLayout.setVisibility(View.GONE);
                    }

                    // Only "Y", in any case, shows the check icon and the amount. Any other value,
                    // including null, hides both.
                    if ("Y".equalsIgnoreCase(serviceDetail.getFrstDllrApplyInd())) {
                        firstDollarImageView.setImageResource(R.drawable.icon_blue_check);
                        firstDollarAmount.setVisibility(View.VISIBLE);
                    } else {
                        firstDollarImageView.setVisibility(View.GONE);
                        firstDollarAmount.setVisibility(View.GONE);
                    }

                    // The adapter is given the new list and redrawn. An empty result also
                    // collapses the common copay section through hideCopayLayout.
                    benefitCopayAdapter.setProviders(benefitProviders);
                    benefitCopayAdapter.setProviders(benefitProviders);
                    benefitCopayAdapter.notifyDataSetChanged();
                    if (benefitProviders == null || benefitProviders.isEmpty()) {
                        hideCopayLayout();
                    }

                    // The whole copay area is hidden when no provider has a payment type code,
                    // which includes the case where the list is null.
                    if (lacksCopayDetails()) {
                        mainLayout.setVisibility(View.GONE);
                    }

                }
            }
        }

        // Runs whether or not a subcategory was found, so the loading state always ends once a
        // response is processed.
        benefitDetailsLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        serviceDescTextView.setText(serviceDesc);
        subcategoryDescTextView.setText(subcategoryDesc);

        // Screen-view analytics use the final descriptions, which come from the response when
        // present and from the arguments otherwise.
        AnalyticsTracker.getInstance().trackBenefitScreenView(getActivity(), "myhealthportal: My Plan and Benefits: Benefit Details", "myhealthportal", "My Plan and Benefits",
                "My Plan and Benefits: Benefit Details",
                serviceDesc, categoryDesc, subcategoryDesc);
    }

    private void setupGardafenCard() {
        // The Gardafen card shows only for service V01 in subcategory S005 under category C003,
        // with Gardafen enabled, the member eligible for medical benefits and not on a Medicare
        // Supplement plan. Codes are compared ignoring case.
        if (AppUtil.isGardafenEnabled() && AppUtil.isMedicalBenefitsEligible() &&
                "V01".equalsIgnoreCase(serviceCode) &&
                "S005".equalsIgnoreCase(subcategoryCode) &&
                "C003".equalsIgnoreCase(benefitCategoryCode) &&
                !AppUtil.isMedSuppPlan()) {


            gardafenCardView.setVisibility(View.VISIBLE);
            gardafenCardView.setOnClickListener(v -> openGardafenEntry(v));

            // The tab gets its click handler only in this branch, so outside the eligible case it
            // has no handler set here.
            teleDocTab.setOnClickListener(v -> openGardafenFromButton(v));

        } else {
            gardafenCardView.setVisibility(View.GONE);
        }


    }

    /**
     * The cache key is the literal prefix joined directly to the subscriber identifier. For
     * example, an identifier of "ABC123" gives "plan document responseABC123". A blank identifier
     * skips the lookup, which leaves the response null and the layout hidden.
     */
    private void setupEocLink() {
        DocumentSearchResponse documentSearchResponse = null;
        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            String subscriberIdentifier = MemberInfo.getInstance().getSubscriberIdentifier();
            CacheManager cacheManager = CacheManager.getInstance();
            String key = "plan document response".concat(subscriberIdentifier);
            documentSearchResponse = (DocumentSearchResponse) cacheManager.getCachedObject(key);
        }
        // Hides the section when nothing is cached, the body is missing, or the result array
        // exists but is empty. A null array falls through to the else branch, where isAvailable
        // stays false and the section is hidden there as well.
        if ((documentSearchResponse == null) || (documentSearchResponse.getResponseBody() == null) ||
                ((documentSearchResponse.getResponseBody().getDocumentSearchResult() != null) &&
                        (documentSearchResponse.getResponseBody().getDocumentSearchResult().length <= 0))) {
            evidenceOfCvgAndInsuranceLayout.setVisibility(View.GONE);
        } else {
            DocumentSearchResult[] documentSearchResults = documentSearchResponse.getResponseBody().getDocumentSearchResult();
            boolean isAvailable = false;
            if ((documentSearchResults != null) && (documentSearchResults.length > 0)) {
                // Takes the first result with a non-blank display name and a type code of "EOC",
                // ignoring case. Its display name becomes the link text. The click handler is
                // attached only when the document name is non-blank, and break stops the search at
                // that first match.
                for (DocumentSearchResult result : documentSearchResults) {
                    if (result != null && !AppUtil.isNullOrBlank(result.getDisplayName()) &&
                            !AppUtil.isNullOrBlank(result.getDocumentTypeCode()) &&
                            "EOC".equalsIgnoreCase(result.getDocumentTypeCode())) {
                        tvEocInsuranceText.setText(result.getDisplayName());

                        if (!AppUtil.isNullOrBlank(result.getDocumentName())) {
                            evidenceOfCvgAndInsuranceLayout.setOnClickListener(v -> openExternalLink(result, v));
                        }
                        isAvailable = true;
                        break;
                    }
                }
            }
            if (!isAvailable) {
                evidenceOfCvgAndInsuranceLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hands this fragment, the document name and the type code to a DocumentDownloadHandler and
     * starts its document info request.
     */
    private void openDocument(String documentName, String documentTypeCode) {
        DocumentDownloadHandler doDownload = new DocumentDownloadHandler(this, documentName, documentTypeCode);
        doDownload.requestDocumentInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the fragment framework adds the view to the
        // container.
        rootView = inflater.inflate(R.layout.fragment_medical_benefit_details, container, false);

        Bundle arguments = getArguments();
        // Without arguments, all codes and descriptions stay null. The toolbar then gets a null
        // title, the request carries null codes, and the Gardafen card stays hidden because
        // equalsIgnoreCase(null) is false.
        if (arguments != null) {
            benefitCategoryCode = arguments.getString("BENEFIT_CATEGORY_CODE");
            categoryDesc = arguments.getString("BENEFIT_CATEGORY_DESC");

            subcategoryCode = arguments.getString("BENEFIT_SUB_CATEGORY_CODE");
            subcategoryDesc = arguments.getString("BENEFIT_SUB_CATEGORY_DESC");

            serviceCode = arguments.getString("SERVICE_CODE");
            serviceDesc = arguments.getString("SERVICE_DESC");
        } else {
            LoggerProvider.LOGGER.d(TAG, "======= No arguments were passed to the fragment ------");
        }

        showToolbar(categoryDesc, true, false, false, false);

        // Must run before setupCallButton, setupEocLink, setupHelpButton and setupGardafenCard.
        // They read view fields bound here, or rootView lookups that assume the layout is set up,
        // and would fail with NullPointerException on unbound fields.
        initViews();

        requestBenefitDetails();

        setupCallButton();

        // Reads only cached data, so the EOC section is decided at view creation and does not wait
        // for the benefit response.
        setupEocLink();
        setupHelpButton();
        setupGardafenCard();

        return rootView;
    }

    @Override
    public void onResume() {
        // super.onResume runs first, as the fragment lifecycle requires, before the survey check.
        super.onResume();
        LoggerProvider.LOGGER.d(TAG, "on Resume from BenefitDetail");
        // The flag is cleared before the survey opens, so the survey appears once per Gardafen
        // visit.
        if (isReturnFromTeledoc) {
            isReturnFromTeledoc = false;
            openSurvey("Gardafen");
        }
    }

    @Override
    public void showLoading() {
        // Shows the loading dialog through DialogManager on the UI thread of the hosting activity;
        // hideLoading dismisses it.
        DialogManager.getInstance().showLoadingOnUiThread(getActivity());
    }
}
