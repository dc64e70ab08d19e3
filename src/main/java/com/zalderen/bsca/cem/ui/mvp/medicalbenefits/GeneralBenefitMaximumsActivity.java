/*
 * Shows a plan's benefit maximums screen: onCreate binds the views, builds a one-product benefit
 * request from the member's product id and the intent's service code, and shows a loading dialog.
 * The parsed response arrives in onBenefitDetailLoaded. It sorts deductible entries into
 * participating and non-participating slots kept in fields, then fills the deductible,
 * out-of-pocket, maximum-limit and network-maximum sections. The Individual/Family tabs re-render
 * those same stored entries, so tapping them before the response arrives changes only the tab
 * styling. HMO membership, read from the member tier code, relabels one provider column as HMO and
 * hides the other. A cached document-search response supplies the evidence-of-coverage link, and
 * several call rows open the phone dialer.
 */
package com.zalderen.bsca.cem.ui.mvp.medicalbenefits;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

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
import com.zalderen.bsca.cem.data.model.response.generalbenefitlist.AIPBenefitGeneralDeductible;
import com.zalderen.bsca.cem.data.model.response.generalbenefitlist.AIPBenefitGeneralDeductibles;
import com.zalderen.bsca.cem.data.model.response.generalbenefitlist.AIPBenefitGeneralMaxLimit;
import com.zalderen.bsca.cem.data.model.response.generalbenefitlist.AIPBenefitGeneralMaximum;
import com.zalderen.bsca.cem.data.model.response.generalbenefitlist.AIPBenefitGeneralMaximums;
import com.zalderen.bsca.cem.data.model.response.generalbenefitlist.AIPBenefitNetworkMaximumDetail;
import com.zalderen.bsca.cem.data.model.response.generalbenefitlist.AIPBenefitNetworkMaximums;
import app.benefits2.BenefitDetailRequester;
import app.text.links.TextLinkMovementMethod;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.DocumentDownloader;
import com.zalderen.bsca.cem.util.LifecycleActivityProvider;
import com.zalderen.bsca.cem.util.DeepLinkHandler;

import app.analytics.AnalyticsTracker;
import app.logging.LoggerProvider;
import app.dialog2.DialogManager;
import shared.ui.view.binding.ViewBinder;

/**************************************************************************
 * The class is to display Benefit Maximums,
 * we display deductibles, out of pocket and other maximums as
 * defined in the in the view Layout.
 */
public class GeneralBenefitMaximumsActivity extends BaseActivity implements LoggerProvider, BenefitDetailsView, LifecycleActivityProvider {
    private static final String TAG = GeneralBenefitMaximumsActivity.class.getSimpleName();
    /**
     * Read from the SERVICE_CODE extra; may stay null, in which case getServiceCodeOrDefault
     * supplies a fallback code.
     */
    private String serviceCode;
    private Toolbar toolbar;
    /**
     * Holds the MEDICAL-type deductible for participating or HMO providers; showDeductibles
     * renders it and applyHmoVisibility checks it for null.
     */
    private AIPBenefitGeneralDeductible ppDeductibleData;
    /**
     * Holds the MEDICAL-type deductible for any other network name; stays null if the response has
     * no such entry.
     */
    private AIPBenefitGeneralDeductible nppDeductibleData;
    private TextView ppDeductibleValue;
    private TextView nppDeductibleValue;
    private TextView ppDeductibleMaxValue;
    private TextView nppDeductibleMaxValue;
    private CustomFontTextView individualDeductibleTab;
    private TextView familyDeductibleTab;
    private TextView individualDeductibleTabText;
    private TextView familyDeductibleTabText;
    private ImageView ppDeductibleCheck;
    private ImageView nppDeductibleCheck;
    /**
     * Holds a non-MEDICAL entry for participating or HMO providers; despite the name,
     * showOopMaximums renders it in the out-of-pocket section.
     */
    private AIPBenefitGeneralDeductible ppDeductible;
    /**
     * Holds a non-MEDICAL entry for any other network; rendered in the out-of-pocket section.
     */
    private AIPBenefitGeneralDeductible nppDeductible;
    private TextView ppOopValue;
    private TextView nppOopValue;
    private TextView ppOopMaxValue;
    private TextView nppOopMaxValue;
    private TextView oopIndividualTab;
    private TextView oopFamilyTab;
    private TextView oopIndividualTabText;
    private TextView oopFamilyTabText;
    private TextView individualLifetimeMax;
    private TextView individualAnnualMax;
    private TextView timelyFiling;
    private TextView networkMaxPp;
    private TextView networkMaxNpp;
    private TextView networkMaxTotal;
    private LinearLayout networkMaxLayout;
    private CustomFontTextView additionalNotes;
    private LinearLayout benefitDetailsLayout;
    private ProgressBar progressBar;
    private TextView customerCareText;
    private LinearLayout callCustomerCareLayout;
    private CustomFontTextView customerCareBenefitText;
    private LinearLayout benefitCallLayout;
    private CustomFontTextView nonProviderTitle;
    private RelativeLayout nppDeductibleLayout, ppDeductibleLayout;
    private CustomFontTextView nonProviderTitle2;
    private CustomFontTextView providerTitle;
    private CustomFontTextView providerTitle2;
    private CustomFontTextView ppNetworkMaxLabel;
    private TableRow nppNetworkMaxRow;

    private CustomFontTextView mEvidenceOfCoverageText;
    private LinearLayout mPlanDocumentLayout;
    /**
     * Set only by checkHmoTier; it must be set before applyHmoVisibility and showHmoProviderLabels
     * read it.
     */
    private boolean hmoMember = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.general_benefit_index_maximum);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        customerCareText = findViewById(R.id.txt_call_customercare);
        // dialCustomerCare later reads the number back from this TextView, so this text is what
        // that button dials.
        customerCareText.setText(AppUtil.getCustomerCareNumber());
        customerCareBenefitText = findViewById(R.id.txt_call_customercare_benefit);
        customerCareBenefitText.setText(AppUtil.getCustomerCareNumber());

        // Must run before requestBenefitDetails, which sends serviceCode in the request.
        readIntentExtras();
        setupToolbar();
        // Views must be bound before the request starts and before loadPlanDocument, because both
        // the response handler and the document lookup write into these fields.
        bindViews();
        requestBenefitDetails();

        loadPlanDocument();
        setupCallButton();

        // show HMO for HMO member
        checkHmoTier();
        // Only relabels the network-maximum row here; the deductible and out-of-pocket columns are
        // adjusted later by applyHmoVisibility, once data has arrived.
        showHmoProviderLabels();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so each return to this screen logs another screen view with the
        // service and category descriptions taken from the launching intent.
        Intent intentFromCaller = getIntent();
        if (intentFromCaller != null) {
            AnalyticsTracker.getInstance().trackAppAnalytics(this, "myblueshield: My Plan and Benefits: Benefit Details",
                    "myblueshield", "My Plan and Benefits", "My Plan and Benefits: Benefit Details",
                    intentFromCaller.getStringExtra("SERVICE_DESC"),
                    intentFromCaller.getStringExtra("BENEFIT_CATEGORY_DESC"),
                    intentFromCaller.getStringExtra("BENEFIT_SUB_CATEGORY_DESC"));
            // Count Benefit Maximums screen view
            DeepLinkHandler.getInstance().trackBranchEvent("Android Screen View Count: My Plan > Benefit Maximums");
        }

    }

    private void onToolbarBackClicked(Context context, View v) {
        LoggerProvider.LOGGER.d(TAG, "initToolbar onBackPressed");
        // Touches the analytics cache with the activity context before leaving the screen.
        AnalyticsTracker.getInstance().getCache(context);

        onBackPressed();


    }

    /**
     * Switches both deductible columns to individual amounts and marks the Individual tab as
     * selected; if no response has filled the data fields yet, only the tab styling changes.
     */
    private void onIndividualDeductibleClicked(View v) {
        AnalyticsTracker.getInstance().trackEvent(GeneralBenefitMaximumsActivity.this, "My Plan and Benefits", "Benefit Details: Annual Medical Deductibles: Individual/Family Toggle", "Benefit Details: Annual Medical Deductibles: Individual Toggle");

        showDeductibles(true);
        individualDeductibleTabText.setVisibility(View.VISIBLE);
        familyDeductibleTabText.setVisibility(View.GONE);
        individualDeductibleTab.setSelected(true);
        familyDeductibleTab.setSelected(false);
        updateTabColors("Medical Deductible", "Individual");
    }

    /**
     * Mirror of the individual handler: re-renders the stored deductibles with family amounts and
     * moves the selection to the Family tab.
     */
    private void onFamilyDeductibleClicked(View v) {
        AnalyticsTracker.getInstance().trackEvent(GeneralBenefitMaximumsActivity.this, "My Plan and Benefits", "Benefit Details: Annual Medical Deductibles: Individual/Family Toggle", "Benefit Details: Annual Medical Deductibles: Family Toggle");

        showDeductibles(false);
        individualDeductibleTabText.setVisibility(View.GONE);
        familyDeductibleTabText.setVisibility(View.VISIBLE);
        individualDeductibleTab.setSelected(false);
        familyDeductibleTab.setSelected(true);
        updateTabColors("Medical Deductible", "Family");
    }

    /**
     * Re-renders the stored out-of-pocket entries with individual amounts; this handler logs
     * analytics after the UI update, not before it.
     */
    private void onIndividualOopClicked(View v) {
        showOopMaximums(true);
        oopIndividualTabText.setVisibility(View.VISIBLE);
        oopFamilyTabText.setVisibility(View.GONE);
        oopIndividualTab.setSelected(true);
        oopFamilyTab.setSelected(false);
        AnalyticsTracker.getInstance().trackEvent(GeneralBenefitMaximumsActivity.this, "My Plan and Benefits", "Benefit Details: Annual Out of Pocket Maximums: Individual/Family Toggle", "Benefit Details: Annual Out of Pocket Maximums: Individual Toggle");
        updateTabColors("Oop", "Individual");
    }

    /**
     * Re-renders the stored out-of-pocket entries with family amounts and selects the Family tab.
     */
    private void onFamilyOopClicked(View v) {
        showOopMaximums(false);
        oopIndividualTabText.setVisibility(View.GONE);
        oopFamilyTabText.setVisibility(View.VISIBLE);
        oopIndividualTab.setSelected(false);
        oopFamilyTab.setSelected(true);
        AnalyticsTracker.getInstance().trackEvent(GeneralBenefitMaximumsActivity.this, "My Plan and Benefits", "Benefit Details: Annual Out of Pocket Maximums: Individual/Family Toggle", "Benefit Details: Annual Out of Pocket Maximums: Family Toggle");
        updateTabColors("Oop", "Family");
    }

    private void onCallClicked(View v) {
        String customerCareNumber = AppUtil.getCustomerCareNumber();
        AnalyticsTracker.getInstance().trackEvent(this, "Contact Us", "Click To Call", customerCareNumber);

        // ACTION_DIAL opens the dialer prefilled with the number and does not place the call, so
        // no call permission is needed.
        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", customerCareNumber, null));
        startActivity(callIntent);
    }

    /**
     * Logs the tap as an external-link click, then downloads the document by its name and type
     * code.
     */
    private void onDocumentClicked(DocumentSearchResult planDocument, View v) {

        // Analytics for plan document clicks
        AnalyticsTracker.getInstance().trackEventWithFlag(getApplicationContext(), "externalLinks",
                "External Links", "External Link Clicks",
                planDocument.getDocumentName(), false);

        openDocument(planDocument.getDocumentName(), planDocument.getDocumentTypeCode());
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Only the service code is kept; a missing extras bundle leaves serviceCode null.
                serviceCode = extras.getString("SERVICE_CODE");
                extras.getString("SERVICE_DESC");
            }
        }
    }

    @SuppressWarnings("squid:S3398")
    private void updateTabColors(String header, String tab) {
        int color = AppUtil.getColor(getApplicationContext(), R.color.colorTabBackground);
        int colorgray = AppUtil.getColor(getApplicationContext(), R.color.gray_txt_color);
        if ("Family".equals(tab)) {
            if ("Oop".equals(header)) {
                oopFamilyTab.setTextColor(color);
                oopIndividualTab.setTextColor(colorgray);
            } else {
                familyDeductibleTab.setTextColor(color);
                individualDeductibleTab.setTextColor(colorgray);
            }
        } else {
            if ("Oop".equals(header)) {
                oopFamilyTab.setTextColor(colorgray);
                oopIndividualTab.setTextColor(color);
            } else {
                familyDeductibleTab.setTextColor(colorgray);
                individualDeductibleTab.setTextColor(color);

            }
        }
    }

    /**
     * Looks for the first cached document whose type code equals "EOC" (case-insensitive) and has
     * a display name, and shows it as the plan-document row. A missing cache, a null body, an
     * empty array, a null array or no EOC entry all end with the row hidden.
     */
    private void loadPlanDocument() {
        boolean eocDocumentNotFound = true;
        DocumentSearchResponse cachedDocumentSearchResult = (DocumentSearchResponse) AppController.getInstance().getDataStore().get("plan document response");
        // A null result array still enters this branch; the inner length check skips the loop, so
        // eocDocumentNotFound stays true and the row is hidden below.
        if (cachedDocumentSearchResult != null && cachedDocumentSearchResult.getResponseBody() != null &&
                (cachedDocumentSearchResult.getResponseBody().getDocumentSearchResult() == null ||
                        cachedDocumentSearchResult.getResponseBody().getDocumentSearchResult().length > 0)) {

            DocumentSearchResult[] documentSearchResults = cachedDocumentSearchResult.getResponseBody().getDocumentSearchResult();
            if (documentSearchResults != null && documentSearchResults.length > 0) {
                for (DocumentSearchResult documentSearchResult : documentSearchResults) {
                    if (documentSearchResult != null && !AppUtil.isNullOrEmpty(documentSearchResult.getDisplayName()) && !AppUtil.isNullOrEmpty(documentSearchResult.getDocumentTypeCode()) && "EOC".equalsIgnoreCase(documentSearchResult.getDocumentTypeCode())) {
                        mEvidenceOfCoverageText.setText(documentSearchResult.getDisplayName());
                        // Without a document name there is nothing to download, so the row shows
                        // the title but gets no click listener.
                        if (!AppUtil.isNullOrEmpty(documentSearchResult.getDocumentName())) {
                            ViewBinder.setClickListener(mPlanDocumentLayout, v -> onDocumentClicked(documentSearchResult, v));
                        }
                        eocDocumentNotFound = false;
                        // Only the first matching EOC entry is used.
                        break;
                    }
                }
            }

            if (eocDocumentNotFound) {
                mPlanDocumentLayout.setVisibility(View.GONE);
            }

        } else {
            mPlanDocumentLayout.setVisibility(View.GONE);
        }


    }

    private void openDocument(String documentName, String searchType) {
        // A new downloader is built for each tap with this activity as its context.
        DocumentDownloader documentDownloader = new DocumentDownloader(this, documentName, searchType);
        documentDownloader.download();
    }

    private void setupCallButton() {
        benefitCallLayout = findViewById(R.id.layout_bm_call_service);
        ViewBinder.setClickListener(benefitCallLayout, this::dialCustomerService);
    }

    /**
     * A null limits object leaves all three fields untouched. Empty values clear the text. Timely
     * filing is shown as a plain count with a suffix, not as currency: for example "12" becomes
     * "12 months".
     */
    private void showMaxLimits(AIPBenefitGeneralMaxLimit maxLimits) {
        if (maxLimits != null) {
            if (!AppUtil.isNullOrEmpty(maxLimits.getIndividualLifetimeMax())) {
                individualLifetimeMax.setText(AppUtil.formatCurrency(maxLimits.getIndividualLifetimeMax()));
            } else {
                individualLifetimeMax.setText("");
            }

            if (!AppUtil.isNullOrEmpty(maxLimits.getIndividualAnnualBenMax())) {
                individualAnnualMax.setText(AppUtil.formatCurrency(maxLimits.getIndividualAnnualBenMax()));
            } else {
                individualAnnualMax.setText("");
            }

            if (!AppUtil.isNullOrEmpty(maxLimits.getTimelyFilling())) {
                timelyFiling.setText(maxLimits.getTimelyFilling() + " months");
            } else {
                timelyFiling.setText("");
            }
        }
    }

    /**
     * Fills both deductible columns from the stored MEDICAL entries, choosing the individual or
     * family fields. An empty amount or limit shows "$0". An appliesToOop value of "Y" (any case)
     * shows a check icon; any other value shows the none icon. A column whose entry is null keeps
     * its previous text.
     */
    private void showDeductibles(boolean isIndividual) {
        if (ppDeductibleData != null) {
            String annualDeductible = isIndividual ? ppDeductibleData.getIndividualAmount() : ppDeductibleData.getFamilyAmount();
            if (!AppUtil.isNullOrEmpty(annualDeductible)) {
                ppDeductibleValue.setText(AppUtil.formatCurrency(annualDeductible));
            } else {
                ppDeductibleValue.setText("$0");
            }

            String ppMax = isIndividual ? ppDeductibleData.getIndividualProviderLimit() : ppDeductibleData.getFamilyProviderLimit();
            if (!AppUtil.isNullOrEmpty(ppMax)) {
                ppDeductibleMaxValue.setText(AppUtil.formatCurrency(ppMax));
            } else {
                ppDeductibleMaxValue.setText("$0");
            }

            if ("Y".equalsIgnoreCase(ppDeductibleData.getAppliesToOop())) {
                ppDeductibleCheck.setImageResource(R.drawable.icon_blue_check);
            } else {
                ppDeductibleCheck.setImageResource(R.drawable.icon_blue_none);
            }
        }

        if (nppDeductibleData != null) {
            String annualDeductible = isIndividual ? nppDeductibleData.getIndividualAmount() : nppDeductibleData.getFamilyAmount();
            if (!AppUtil.isNullOrEmpty(annualDeductible)) {
                nppDeductibleValue.setText(AppUtil.formatCurrency(annualDeductible));
            } else {
                nppDeductibleValue.setText("$0");
            }

            String nppMax = isIndividual ? nppDeductibleData.getIndividualProviderLimit() : nppDeductibleData.getFamilyProviderLimit();
            if (!AppUtil.isNullOrEmpty(nppMax)) {
                nppDeductibleMaxValue.setText(AppUtil.formatCurrency(nppMax));
            } else {
                nppDeductibleMaxValue.setText("$0");
            }

            if ("Y".equalsIgnoreCase(nppDeductibleData.getAppliesToOop())) {
                // The non-participating column uses the black check drawable, while the
                // participating column uses the blue one.
                nppDeductibleCheck.setImageResource(R.drawable.icon_blk_check);
            } else {
                nppDeductibleCheck.setImageResource(R.drawable.icon_blue_none);
            }
        }
    }

    /**
     * The participating value goes to its own cell; every other network name writes into the
     * single non-participating cell, so with several such entries the last one wins. A missing or
     * empty detail array hides the whole network-maximum section.
     */
    private void showNetworkMaximums(AIPBenefitNetworkMaximums networkMaximums) {
        if (networkMaximums != null && networkMaximums.getNetworkMaximumDetail() != null && networkMaximums.getNetworkMaximumDetail().length > 0) {
            Integer total = 0;
            Integer value;
            for (AIPBenefitNetworkMaximumDetail detail : networkMaximums.getNetworkMaximumDetail()) {
                String benMax = detail.getNetworkBenMax();
                if ("Participating Providers".equalsIgnoreCase(detail.getNetworkName())) {
                    if (!AppUtil.isNullOrEmpty(benMax)) {
                        networkMaxPp.setText(AppUtil.formatCurrency(benMax));
                    } else {
                        networkMaxPp.setText("N/A");
                    }
                } else {
                    if (!AppUtil.isNullOrEmpty(benMax)) {
                        networkMaxNpp.setText(AppUtil.formatCurrency(benMax));
                    } else {
                        networkMaxNpp.setText("N/A");
                    }
                }

                // Sums only the values that parse as integers. A null, empty or formatted value
                // such as "1,000" throws, is skipped, and adds nothing. Example: "2000" and "1000"
                // give a total of 3000, which is shown after currency formatting.
                try {
                    value = Integer.parseInt(benMax);
                    total += value;
                } catch (Exception ignored) {
                    /*ignore*/
                }
            }
            // When nothing parsed or the sum is zero, the total cell keeps its layout text.
            if (total > 0) {
                networkMaxTotal.setText(AppUtil.formatCurrency(total.toString()));
            }
        } else {
            networkMaxLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as showDeductibles, but it reads the non-MEDICAL entries: an empty amount shows
     * "$0", and a null entry leaves its column unchanged.
     */
    private void showOopMaximums(boolean isIndividual) {
        if (ppDeductible != null) {
            String oopm = isIndividual ? ppDeductible.getIndividualAmount() : ppDeductible.getFamilyAmount();
            if (!AppUtil.isNullOrEmpty(oopm)) {
                ppOopValue.setText(AppUtil.formatCurrency(oopm));
            } else {
                ppOopValue.setText("$0");
            }

            String oopMax = isIndividual ? ppDeductible.getIndividualProviderLimit() : ppDeductible.getFamilyProviderLimit();
            if (!AppUtil.isNullOrEmpty(oopMax)) {
                ppOopMaxValue.setText(AppUtil.formatCurrency(oopMax));
            } else {
                ppOopMaxValue.setText("$0");
            }
        }

        if (nppDeductible != null) {
            String oopm = isIndividual ? nppDeductible.getIndividualAmount() : nppDeductible.getFamilyAmount();
            if (!AppUtil.isNullOrEmpty(oopm)) {
                nppOopValue.setText(AppUtil.formatCurrency(oopm));
            } else {
                nppOopValue.setText("$0");
            }

            String oopMax = isIndividual ? nppDeductible.getIndividualProviderLimit() : nppDeductible.getFamilyProviderLimit();
            if (!AppUtil.isNullOrEmpty(oopMax)) {
                nppOopMaxValue.setText(AppUtil.formatCurrency(oopMax));
            } else {
                nppOopMaxValue.setText("$0");
            }

        }
    }


    private void requestBenefitDetails() {
        // The request always carries exactly one product: the member's product id paired with the
        // service code or its default.
        AIPBenefitGeneralProductsDetail[] details = new AIPBenefitGeneralProductsDetail[1];
        AIPBenefitGeneralProductsDetail detail = new AIPBenefitGeneralProductsDetail();
        detail.setProductId(MemberInfo.getInstance().getProdId());
        detail.setServiceCode(getServiceCodeOrDefault());
        details[0] = detail;
        AIPBenefitGeneralProducts products = new AIPBenefitGeneralProducts();
        products.setProduct(details);

        AIPBenefitGeneralRequestBody body = new AIPBenefitGeneralRequestBody();
        body.setProducts(products);

        AIPBenefitGeneralRequest request = new AIPBenefitGeneralRequest();
        request.setRequestBody(body);

        // The loading dialog opens before the request starts; the activity is passed to the
        // requester as its BenefitDetailsView, and onBenefitDetailLoaded is the view method that
        // consumes the response.
        showLoading();
        new BenefitDetailRequester(this).requestBenefitDetail(request);
    }

    private String getServiceCodeOrDefault() {
        // TextUtils.isEmpty treats both null and "" as empty, so either case falls back to the
        // fixed code.
        if (!TextUtils.isEmpty(serviceCode)) {
            return serviceCode;
        } else {
            return "BENEFIT_MAXIMUM";
        }
    }

    private void showHmoProviderLabels() {
        // For HMO members the participating network row is relabeled, and the non-participating
        // network row is hidden entirely.
        if (hmoMember) {
            ppNetworkMaxLabel.setText("HMO Provider");
            nppNetworkMaxRow.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after data is shown. If a participating MEDICAL deductible exists, HMO members see the
     * non-participating deductible and out-of-pocket cells made invisible, with a white
     * background, and the participating titles renamed. If only a non-participating one exists,
     * the roles are swapped. If neither exists, nothing changes.
     */
    private void applyHmoVisibility() {
        if (ppDeductibleData != null) {
            if (hmoMember) {
                // INVISIBLE rather than GONE keeps the hidden column's space, so the remaining
                // column keeps its position in the row.
                nonProviderTitle.setVisibility(View.INVISIBLE);
                nppDeductibleValue.setVisibility(View.INVISIBLE);
                nppDeductibleMaxValue.setVisibility(View.INVISIBLE);
                nppDeductibleCheck.setVisibility(View.INVISIBLE);
                nppDeductibleLayout.setBackgroundColor(getResources().getColor(R.color.color_white));
                nonProviderTitle2.setVisibility(View.INVISIBLE);
                nppOopValue.setVisibility(View.INVISIBLE);
                nppOopMaxValue.setVisibility(View.INVISIBLE);
                providerTitle.setText("HMO Provider");
                providerTitle2.setText("HMO Provider");
            } else {
                nonProviderTitle.setVisibility(View.VISIBLE);
            }

        } else if (nppDeductibleData != null) {
            if (hmoMember) {
                providerTitle.setVisibility(View.INVISIBLE);
                ppDeductibleValue.setVisibility(View.INVISIBLE);
                ppDeductibleMaxValue.setVisibility(View.INVISIBLE);
                ppDeductibleCheck.setVisibility(View.INVISIBLE);
                ppDeductibleLayout.setBackgroundColor(getResources().getColor(R.color.color_white));
                providerTitle2.setVisibility(View.INVISIBLE);
                ppOopValue.setVisibility(View.INVISIBLE);
                ppOopMaxValue.setVisibility(View.INVISIBLE);
                nonProviderTitle.setText("HMO Provider");
                nonProviderTitle2.setText("HMO Provider");
            } else {
                providerTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    private void checkHmoTier() {
        String tierCode = MemberInfo.getInstance().getTierTypeCd();
        // The comparison ignores case and is false for a null tier code, so members without a tier
        // code are treated as non-HMO.
        hmoMember = ("HMO".equalsIgnoreCase(tierCode)) ? true : false;
    }


    private void bindViews() {
        ppDeductibleValue = findViewById(R.id.txt_annual_medical_deductible_pp_value);
        nppDeductibleValue = findViewById(R.id.txt_annual_medical_deductible_npp_value);
        ppDeductibleMaxValue = findViewById(R.id.txt_annual_medical_deductible_pp_max_value);
        nppDeductibleMaxValue = findViewById(R.id.txt_annual_medical_deductible_npp_max_value);
        CustomFontTextView coverageTitle = findViewById(R.id.general_benfit_coverage);
        mEvidenceOfCoverageText = findViewById(R.id.my_benefit_evidence_of_coverage);

        individualDeductibleTabText = findViewById(R.id.txt_amd_individual_tab);
        familyDeductibleTabText = findViewById(R.id.txt_amd_family_tab);
        nonProviderTitle = findViewById(R.id.txt_non_provider_title);
        nppDeductibleLayout = findViewById(R.id.layout_img_annual_medical_deductible_npp);
        ppDeductibleLayout = findViewById(R.id.layout_img_annual_medical_deductible_pp);
        nonProviderTitle2 = findViewById(R.id.txt_non_provider_title2);
        providerTitle = findViewById(R.id.txt_provider_title);
        providerTitle2 = findViewById(R.id.txt_provider_title2);

        ppNetworkMaxLabel = findViewById(R.id.pp_for_networkmax);
        nppNetworkMaxRow = findViewById(R.id.npp_for_networkmax);

        individualDeductibleTab = findViewById(R.id.txt_annual_medical_deductible_individual);
        // Individual is the initial selection for both tab pairs, matching the
        // showDeductibles(true) and showOopMaximums(true) calls made when data arrives.
        ViewBinder.setClickListener(individualDeductibleTab, this::onIndividualDeductibleClicked);
        familyDeductibleTab = findViewById(R.id.txt_annual_medical_deductible_family);
        ViewBinder.setClickListener(familyDeductibleTab, this::onFamilyDeductibleClicked);
        individualDeductibleTab.setSelected(true);
        familyDeductibleTab.setSelected(false);

        ppDeductibleCheck = findViewById(R.id.img_annual_medical_deductible_pp);
        nppDeductibleCheck = findViewById(R.id.img_annual_medical_deductible_npp);

        ppOopValue = findViewById(R.id.txt_annual_oop_pp_value);
        nppOopValue = findViewById(R.id.txt_annual_oop_npp_value);
        ppOopMaxValue = findViewById(R.id.txt_annual_oop_pp_max_value);
        nppOopMaxValue = findViewById(R.id.txt_annual_oop_npp_max_value);

        oopIndividualTabText = findViewById(R.id.txt_aoop_individual_tab);
        oopFamilyTabText = findViewById(R.id.txt_aoop_family_tab);

        oopIndividualTab = findViewById(R.id.txt_annual_oop_individual);
        ViewBinder.setClickListener(oopIndividualTab, this::onIndividualOopClicked);
        oopFamilyTab = findViewById(R.id.txt_annual_oop_family);
        ViewBinder.setClickListener(oopFamilyTab, this::onFamilyOopClicked);
        oopIndividualTab.setSelected(true);
        oopFamilyTab.setSelected(false);

        individualLifetimeMax = findViewById(R.id.txt_individual_lm);

        individualAnnualMax = findViewById(R.id.txt_individual_abm);

        timelyFiling = findViewById(R.id.txt_timely_filing);

        networkMaxPp = findViewById(R.id.txt_nm_pp);

        networkMaxNpp = findViewById(R.id.txt_nm_npp);

        networkMaxTotal = findViewById(R.id.txt_nm_total);

        networkMaxLayout = findViewById(R.id.layout_network_maximums);

        LinearLayout callCustomer = findViewById(R.id.layout_bm_call_service);
        // Attaches dialing handlers to the call rows here; setupCallButton in onCreate later
        // attaches a handler to the same layout_bm_call_service row.
        setupCallButtons(callCustomer);

        additionalNotes = findViewById(R.id.tx_details_additional_notes);
        String additionalNotesHtml = AppUtil.getAdditionalNotesHtml();
        // The cast gives the mutable Spannable type, which removeUnderlines receives, so it can
        // alter the link spans before the text is set.
        Spannable additionalNotesText = (Spannable) Html.fromHtml(additionalNotesHtml);
        AppUtil.removeUnderlines(additionalNotesText);
        additionalNotes.setText(additionalNotesText);
        TextLinkMovementMethod linkMovementFactory = new TextLinkMovementMethod();
        // The movement method makes links in the notes tappable and is given the fragment manager
        // from this activity.
        additionalNotes.setMovementMethod(linkMovementFactory.initWithFragmentManager(getSupportFragmentManager()));

        callCustomerCareLayout = findViewById(R.id.layout_call_service);
        ViewBinder.setClickListener(callCustomerCareLayout, this::onCallClicked);

        benefitDetailsLayout = findViewById(R.id.layoutBenefitDetails);
        // Details stay hidden until onBenefitDetailLoaded makes them visible, so a partly filled
        // screen is never shown.
        benefitDetailsLayout.setVisibility(View.GONE);

        progressBar = findViewById(R.id.progressBar);

        mPlanDocumentLayout = findViewById(R.id.layout_plan_document);
    }

    private void setupCallButtons(LinearLayout mLayoutBmCallService) {
        LinearLayout linearLayoutDialQuestionsNumber = findViewById(R.id.layout_call_service);
        // This row dials the fixed questions number from resources, not the customer care number.
        ViewBinder.setClickListener(linearLayoutDialQuestionsNumber, this::dialBenefitNumber);

        // This row dials whatever number is currently shown in the customer care TextView.
        ViewBinder.setClickListener(mLayoutBmCallService, v -> dialCustomerCare(v));
    }

    private void setupToolbar() {

        Drawable backButton = ContextCompat.getDrawable(this, R.drawable.ic_arrow_left);
        AppUtil.tintDrawable(backButton, ContextCompat.getColor(this, android.R.color.white));

        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.general_custom_max));

        toolbar.setNavigationIcon(backButton);
        toolbar.setNavigationContentDescription(getString(R.string.accessibility_text_backbutton));
        // The lambda captures this activity as the context passed to the back handler.
        toolbar.setNavigationOnClickListener(v -> onToolbarBackClicked(this, v));
        // The cast assumes the toolbar sits inside a LinearLayout; a 2 dp left margin is converted
        // to pixels for the current density.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
        params.leftMargin = AppUtil.dpToPx (2);
        toolbar.setLayoutParams(params);

        setTitle(getResources().getString(R.string.general_custom_max));

    }


    private void dialCustomerService(View view) {

        String customerCareNumber = AppUtil.getCustomerCareNumber();
        AnalyticsTracker.getInstance().trackEvent(this, "Contact Us", "Click To Call", customerCareNumber);

        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", customerCareNumber, null));
        startActivity(callIntent);

    }

    private void dialBenefitNumber(View view) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The number comes from a string resource and is parsed as a "tel:" URI; this path sends
        // no analytics event.
        intent.setData(Uri.parse("tel:" + getResources().getString(R.string.my_plan_details_questions_number)));
        startActivity(intent);
    }


    private void dialCustomerCare(View view) {
        // Reads the displayed text rather than calling AppUtil, so the analytics label and the
        // dialed number match what the user sees.
        TextView customerCareNumber = findViewById(R.id.txt_call_customercare);
        String callnumber = customerCareNumber.getText().toString();
        AnalyticsTracker.getInstance().trackEvent(this, "Contact Us", "Click To Call", callnumber);

        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", callnumber, null));
        startActivity(callIntent);
    }


    /**
     * Only the first element of the maximums array is used. Each deductible entry is classified by
     * benefit type and then by network name; with duplicate classifications the later entry
     * overwrites the earlier one. Rendering and revealing the layout happen even when the response
     * is null or empty; in that case the null data fields make the show methods do nothing.
     */
    @Override
    public void onBenefitDetailLoaded(AIPBenefitDetailGeneralResponse benefitDetailResponse) {

        AIPBenefitGeneralMaximums benefitMaximums = null;
        AIPBenefitGeneralMaximum[] benefitMaximumArray = null;
        AIPBenefitGeneralMaximum benefitMaximum = null;

        // The assignments inside the condition walk the response one level at a time, so a null at
        // any level stops before the next getter is called.
        if (benefitDetailResponse != null && benefitDetailResponse.getResponseBody() != null && (benefitMaximums = benefitDetailResponse.getResponseBody().getAipBenefitGeneralMaximums()) != null
                && (benefitMaximumArray = benefitMaximums.getAipBenefitGeneralMaximum()) != null && benefitMaximumArray.length > 0) {
            benefitMaximum = benefitMaximumArray[0];
        }

        if (benefitMaximum != null) {
            AIPBenefitGeneralDeductibles deductibles = benefitMaximum.getBenefitGeneralDeductibles();
            if (deductibles != null) {
                AIPBenefitGeneralDeductible[] ds = deductibles.getAipBenefitGeneralDeductible();
                if (ds != null && ds.length > 0) {
                    for (AIPBenefitGeneralDeductible d : ds) {
                        if ("MEDICAL".equalsIgnoreCase(d.getBenefitType())) {
                            // "HMO Provider" is counted as participating, so HMO plans fill the
                            // same slot that applyHmoVisibility and the participating cells
                            // expect.
                            if ("Participating Providers".equalsIgnoreCase(d.getNetworkName()) || "HMO Provider".equalsIgnoreCase(d.getNetworkName())) {
                                ppDeductibleData = d;
                            } else {
                                nppDeductibleData = d;
                            }
                        } else {
                            if ("Participating Providers".equalsIgnoreCase(d.getNetworkName()) || "HMO Provider".equalsIgnoreCase(d.getNetworkName())) {
                                ppDeductible = d;
                            } else {
                                nppDeductible = d;
                            }
                        }
                    }
                }
            }

            showMaxLimits( benefitMaximum.getBenefitGeneralMaxLimit());
            showNetworkMaximums( benefitMaximum.getAipBenefitNetworkMaximums());
        }

        // The first render always uses the individual amounts, matching the tabs selected in
        // bindViews.
        showDeductibles(true);
        showOopMaximums(true);
        // Must follow the data sorting, because it picks which column to hide based on which
        // MEDICAL deductible field is non-null.
        applyHmoVisibility();

        benefitDetailsLayout.setVisibility(View.VISIBLE);
        // Hides the inline progress bar; the dialog opened by showLoading is a separate view
        // managed by DialogManager.
        progressBar.setVisibility(View.GONE);
    }


    @Override
    public void showLoading() {
        DialogManager.getInstance().show(this);
    }

    @Override
    public void hideLoading() {
        // Dismisses the current dialog only when DialogManager reports one, so calling this with
        // no dialog open does nothing.
        if (DialogManager.getInstance().getDialog() != null) {
            DialogManager.getInstance().getDialog().dismiss();
        }
    }


    @Override
    public FragmentActivity getLifecycleActivity() {
        // Supplies this activity as the lifecycle owner for callers that need an activity scope.
        return this;
    }
}
