/*
 * Shows the plan-maximum screen: medical deductibles, annual out-of-pocket maximums, lifetime and
 * annual limits, timely filing, network maximums, a plan-document link and call buttons.
 * onCreateView binds every view, reads the service code from the arguments, sends the benefit
 * request and fills the plan-document row from cache. The response arrives in
 * onBenefitDetailReceived, which sorts deductibles into four shared slots and then renders them.
 * The Individual/Family tabs re-render those slots on each tap, so tapping them before the
 * response shows nothing new. An HMO flag read from member info replaces provider labels and hides
 * non-provider columns.
 */
package app.benefits2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.generalbenefitlist.AIPBenefitGeneralProducts;
import com.zalderen.bsca.cem.data.model.request.generalbenefitlist.AIPBenefitGeneralProductsDetail;
import com.zalderen.bsca.cem.data.model.request.generalbenefitlist.AIPBenefitGeneralRequest;
import com.zalderen.bsca.cem.data.model.request.generalbenefitlist.AIPBenefitGeneralRequestBody;
import com.zalderen.bsca.cem.data.model.response.CoveragePlanMember;
import com.zalderen.bsca.cem.data.model.response.MemberCoverageEligibilities;
import com.zalderen.bsca.cem.data.model.response.MemberCoverageEligibility;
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
import com.zalderen.bsca.cem.util.ActivityCallbacks;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.DeepLinkHandler;
import com.zalderen.bsca.cem.util.DocumentDownloadHandler;

import app.analytics.AnalyticsTracker;
import app.dialog2.DialogManager;
import app.logging.LoggerProvider;
import app.request.ToolbarFragment;

/**
 * Acts as BenefitDetailCallback for its own benefit request, so the response and the loading
 * show/hide calls come back into this fragment.
 */
public class BenefitMaximumFragment extends ToolbarFragment implements BenefitDetailCallback, ActivityCallbacks {

    private static final String TAG = "p";
    private TextView individualDeductibleContent;
    private TextView familyDeductibleContent;
    private TextView oopIndividualContent;
    private TextView oopFamilyContent;
    /**
     * Backgrounds of the provider and non-provider deductible columns; applyHmoVisibility turns
     * one of them white on HMO plans.
     */
    private RelativeLayout providerLayout, nonProviderLayout;
    /**
     * Check icons showing whether each medical deductible applies to the out-of-pocket maximum.
     */
    private ImageView providerCheckIcon, otherCheckIcon;
    private CustomFontTextView providerTitle2,nonProviderTitle2,nonProviderTitle;
    private CustomFontTextView providerTitle,hmoProviderLabel,deductibleFooterNotes,oopFooterNotes;
    private TableRow nonProviderNetworkMaxRow;
    private TextView medicalProviderAmount;
    private TextView medicalOtherAmount;
    private TextView medicalProviderMaxAmount;
    private TextView medicalOtherMaxAmount;
    /**
     * Filled by assignDeductibles from entries whose benefit type is not Medical. This slot takes
     * the participating or HMO provider network, and otherDeductible takes every other network.
     */
    private AIPBenefitGeneralDeductible oopProviderDeductible;
    private AIPBenefitGeneralDeductible otherDeductible;
    private TextView oopProviderAmount;
    private TextView oopOtherAmount;
    private TextView oopProviderMaxAmount;
    private TextView oopOtherMaxAmount;
    /**
     * The Medical deductibles, split by network name as above. All four slots stay null until a
     * response with deductibles arrives, and each render method skips a null slot.
     */
    private AIPBenefitGeneralDeductible medicalProviderDeductible;
    private AIPBenefitGeneralDeductible medicalOtherDeductible;
    private CustomFontTextView individualDeductibleTab;
    private TextView familyDeductibleTab;
    private TextView oopIndividualTab;
    private TextView oopFamilyTab;
    private TextView lifetimeMaxValue;
    private TextView annualMaxValue;
    private TextView timelyFilingValue;
    private TextView networkMaxProvider;
    private TextView networkMaxNonProvider;
    private TextView networkMaxTotal;
    private TextView generalCoverageText;
    private LinearLayout networkMaximumsLayout;
    private LinearLayout benefitDetailsLayout;
    private ProgressBar progressBar;
    private CustomFontTextView evidenceOfCoverageText;
    private LinearLayout planDocumentLayout;
    /**
     * Taken from the SERVICE_CODE argument. getServiceCode falls back to a default when it is
     * missing or empty.
     */
    private String serviceCode;
    /**
     * Set once in onCreateView from the member's tier type code; read by applyHmoLabels and
     * applyHmoVisibility.
     */
    private boolean isHmo = false;

    /**
     * Family tab of the out-of-pocket card: re-renders both OOP columns with family amounts before
     * swapping the visible content and the tab selection.
     */
    private void onOopFamilyToggle(View v) {
        // Writes family values into the same amount views that the individual tab uses; only the
        // surrounding content text changes.
        showOopAmounts(false);
        oopIndividualContent.setVisibility(View.GONE);
        oopFamilyContent.setVisibility(View.VISIBLE);
        oopIndividualTab.setSelected(false);
        oopFamilyTab.setSelected(true);
        AnalyticsTracker.getInstance().trackExternalLink(requireActivity(), "My Plan and Benefits",
                "Benefit Details: Annual Out of Pocket Maximums: Individual/Family Toggle",
                "Benefit Details: Annual Out of Pocket Maximums: Family Toggle");
        updateTabColors("Oop", "Family");
    }

    /**
     * Mirror of onOopFamilyToggle. The listener is attached even for single-member plans, where
     * the tab itself is hidden.
     */
    private void onOopIndividualToggle(View v) {
        showOopAmounts(true);
        oopIndividualContent.setVisibility(View.VISIBLE);
        oopFamilyContent.setVisibility(View.GONE);
        oopIndividualTab.setSelected(true);
        oopFamilyTab.setSelected(false);
        AnalyticsTracker.getInstance().trackExternalLink(requireActivity(), "My Plan and Benefits",
                "Benefit Details: Annual Out of Pocket Maximums: Individual/Family Toggle",
                "Benefit Details: Annual Out of Pocket Maximums: Individual Toggle");
        updateTabColors("Oop", "Individual");
    }

    /**
     * Bound to layout_call_service in bindViews, replacing the listener bindCallLayouts set there
     * earlier. It logs the tap and opens the dialer with the benefits phone; ACTION_DIAL only
     * pre-fills the number and does not place the call.
     */
    private void onCallUsClick(View v) {
        String phone = AppUtil.getBenefitsPhone();
        AnalyticsTracker.getInstance().trackExternalLink(requireActivity(), "Contact Us",
                "Click To Call", phone);
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**
     * Click handler for the evidence-of-coverage row: records an analytics navigation event under
     * the document name, then starts the download flow using the document's name and type code.
     */
    private void onExternalLinkClick(DocumentSearchResult d, View v) {
        AnalyticsTracker.getInstance().trackNavigationEvent(requireActivity(), "externalLinks",
                "External Links",
                "External Link Clicks",
                d.getDocumentName(), Boolean.FALSE);
        openDocumentLink(d.getDocumentName(), d.getDocumentTypeCode());
    }

    @Override
    public void showLoading() {
        DialogManager.getInstance().showLoadingOnUiThread(getActivity());
    }

    /**
     * Chooses which pair of tabs to recolor by comparing page and deductible, case-insensitively,
     * with string resources. Any page that does not match the oop resource is treated as the
     * medical-deductible tabs, and any value that does not match the family text counts as
     * individual.
     */
    private void updateTabColors(String page, String deductible) {
        int selectedColor = ContextCompat.getColor(requireActivity(), R.color.colorTabBackground);
        int unselectedColor = ContextCompat.getColor(requireActivity(), R.color.gray_txt_color);

        // Colors only; the selected state and the content visibility are set by the toggle
        // handlers.
        if (getString(R.string.claims_family_text).equalsIgnoreCase(deductible)) {
            if (getString(R.string.oop).equalsIgnoreCase(page)) {
                oopFamilyTab.setTextColor(selectedColor);
                oopIndividualTab.setTextColor(unselectedColor);
            } else {
                familyDeductibleTab.setTextColor(selectedColor);
                individualDeductibleTab.setTextColor(unselectedColor);
            }
        } else {
            if (getString(R.string.oop).equalsIgnoreCase(page)) {
                oopFamilyTab.setTextColor(unselectedColor);
                oopIndividualTab.setTextColor(selectedColor);
            } else {
                familyDeductibleTab.setTextColor(unselectedColor);
                individualDeductibleTab.setTextColor(selectedColor);
            }
        }
    }

    /**
     * The flag selects which footer to update, not which tab is shown. true (from showOopAmounts)
     * targets the OOP footer, false (from showMedicalDeductibles) targets the deductible footer.
     * Visibility depends only on AppUtil.isSpecialGroupNumber().
     */
    private void updateFooterNotes(boolean isIndividual) {
        if (isIndividual) {
            if (AppUtil.isSpecialGroupNumber()) {
                oopFooterNotes.setVisibility(View.VISIBLE);
            } else {
                oopFooterNotes.setVisibility(View.GONE);
            }
        } else {
            if (AppUtil.isSpecialGroupNumber()) {
                deductibleFooterNotes.setVisibility(View.VISIBLE);
            } else {
                deductibleFooterNotes.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the plan-document row from a cached document search and makes no network call. The
     * cache key is "plan document response" followed by the subscriber id, and a blank id skips
     * the lookup entirely.
     */
    private void loadPlanDocument() {
        DocumentSearchResponse documentResponse = AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())
                ? null
                : (DocumentSearchResponse) CacheManager.getInstance()
                .get("plan document response".concat(MemberInfo.getInstance().getSubscriberIdentifier()));
        // Hides the row when there is no cached response or body, or when the result array exists
        // but is empty. A null array passes this check and is hidden below instead, because no
        // document is found.
        if (documentResponse == null
                || documentResponse.getResponseBody() == null
                || (documentResponse
                .getResponseBody()
                .getDocumentSearchResult() != null
                && documentResponse
                .getResponseBody()
                .getDocumentSearchResult().length <= 0)) {
            planDocumentLayout.setVisibility(View.GONE);
            return;
        }
        boolean documentFound = false;
        DocumentSearchResult[] results = documentResponse.getResponseBody().getDocumentSearchResult();
        if (results != null && results.length > 0) {
            // The first non-null result whose type code is EOC (case-insensitive) and which has a
            // display name wins; later EOC entries are ignored because of the break.
            for (DocumentSearchResult result : results) {
                if (result != null && !AppUtil.isNullOrBlank(result.getDisplayName()) && !AppUtil
                        .isNullOrBlank(result.getDocumentTypeCode()) && "EOC"
                        .equalsIgnoreCase(result.getDocumentTypeCode())) {
                    evidenceOfCoverageText.setText(result.getDisplayName());
                    // A result without a document name still shows its title, but the row gets no
                    // click listener, since the download needs the name.
                    if (!AppUtil.isNullOrBlank(result.getDocumentName())) {
                        planDocumentLayout.setOnClickListener(v -> onExternalLinkClick(result, v));
                    }
                    documentFound = true;
                    break;
                }
            }
        }
        if (!documentFound) {
            planDocumentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Creates a new DocumentDownloadHandler on each call, with this fragment as its host, and
     * starts the document info request.
     */
    private void openDocumentLink(String docName, String type) {
        new DocumentDownloadHandler(this, docName, type).requestDocumentInfo();
    }

    // Replaces the listener set on this layout in bindCallLayouts
    private void bindCallServiceButton(View v) {
        // Runs after bindViews in onCreateView, so the lambda set here is the one that stays on
        // layout_bm_call_service.
        LinearLayout callButton = v
                .findViewById(R.id.layout_bm_call_service);
        callButton.setOnClickListener(b -> callCustomerCare(b));
    }

    /**
     * Sorts each deductible into one of four slots by benefit type (Medical or anything else) and
     * network name (participating or HMO provider, or anything else). When two entries map to the
     * same slot, the later one wins. The array is iterated directly, so processDeductibles checks
     * it for null and empty first.
     */
    private void assignDeductibles(AIPBenefitGeneralDeductible[] deductibles) {
        for (AIPBenefitGeneralDeductible d : deductibles) {
            if ("Medical".equalsIgnoreCase(d.getBenefitType())) {
                if ("Participating Providers".equalsIgnoreCase(d.getNetworkName())
                        || "HMO Provider".equalsIgnoreCase(d.getNetworkName())) {
                    medicalProviderDeductible = d;
                } else {
                    medicalOtherDeductible = d;
                }
            } else {
                if ("Participating Providers".equalsIgnoreCase(d.getNetworkName())
                        || "HMO Provider".equalsIgnoreCase(d.getNetworkName())) {
                    oopProviderDeductible = d;
                } else {
                    otherDeductible = d;
                }
            }
        }
    }

    /**
     * A null limit object leaves all three views as they are, while a blank field clears its view.
     * For example, a timely filing value of 90 is shown as "90" plus a space and the months
     * string.
     */
    private void showMaxLimits(AIPBenefitGeneralMaxLimit max) {
        if (max != null) {
            if (!AppUtil.isNullOrBlank(max.getIndividualLifetimeMax())) {
                lifetimeMaxValue.setText(AppUtil.formatWholeDollars(max.getIndividualLifetimeMax()));
            } else {
                lifetimeMaxValue.setText("");
            }
            if (!AppUtil.isNullOrBlank(max.getIndividualAnnualBenMax())) {
                annualMaxValue.setText(AppUtil.formatWholeDollars(max.getIndividualAnnualBenMax()));
            } else {
                annualMaxValue.setText("");
            }
            if (!AppUtil.isNullOrBlank(max.getTimelyFilling())) {
                timelyFilingValue.setText(max.getTimelyFilling() + " " + getString(R.string.months));
            } else {
                timelyFilingValue.setText("");
            }
        }
    }

    /**
     * Shows individual or family amounts for both medical columns. The deductible and the provider
     * limit are formatted as whole dollars, and a blank value shows the zero-dollar string. A null
     * slot leaves its column untouched, so it keeps whatever the layout or an earlier render put
     * there.
     */
    private void showMedicalDeductibles(boolean isIndividual) {
        if (medicalProviderDeductible != null) {
            String amount = isIndividual
                    ? medicalProviderDeductible.getIndividualAmount()
                    : medicalProviderDeductible.getFamilyAmount();
            if (!AppUtil.isNullOrBlank(amount)) {
                medicalProviderAmount.setText(AppUtil.formatWholeDollars(amount));
            } else {
                medicalProviderAmount.setText(getString(R.string.dollar_zero));
            }

            amount = isIndividual
                    ? medicalProviderDeductible.getIndividualProviderLimit()
                    : medicalProviderDeductible.getFamilyProviderLimit();
            if (!AppUtil.isNullOrBlank(amount)) {
                medicalProviderMaxAmount.setText(AppUtil.formatWholeDollars(amount));
            } else {
                medicalProviderMaxAmount.setText(getString(R.string.dollar_zero));
            }

            // An AppliesToOop value of Y (case-insensitive) shows the check. Any other value,
            // including null, shows the none icon.
            if ("Y".equalsIgnoreCase(medicalProviderDeductible.getAppliesToOop())) {
                providerCheckIcon.setImageResource(R.drawable.icon_blue_check);
            } else {
                providerCheckIcon.setImageResource(R.drawable.icon_blue_none);
            }
        }

        if (medicalOtherDeductible != null) {
            String amount = isIndividual
                    ? medicalOtherDeductible.getIndividualAmount()
                    : medicalOtherDeductible.getFamilyAmount();
            if (!AppUtil.isNullOrBlank(amount)) {
                medicalOtherAmount.setText(AppUtil.formatWholeDollars(amount));
            } else {
                medicalOtherAmount.setText(getString(R.string.dollar_zero));
            }

            amount = isIndividual
                    ? medicalOtherDeductible.getIndividualProviderLimit()
                    : medicalOtherDeductible.getFamilyProviderLimit();
            if (!AppUtil.isNullOrBlank(amount)) {
                medicalOtherMaxAmount.setText(AppUtil.formatWholeDollars(amount));
            } else {
                medicalOtherMaxAmount.setText(getString(R.string.dollar_zero));
            }

            if ("Y".equalsIgnoreCase(medicalOtherDeductible.getAppliesToOop())) {
                // The non-provider column uses the black check image, while the provider column
                // above uses the blue one.
                otherCheckIcon.setImageResource(R.drawable.icon_blk_check);
            } else {
                otherCheckIcon.setImageResource(R.drawable.icon_blue_none);
            }
        }

        // Runs even when both slots are null, so the deductible footer is still resolved.
        updateFooterNotes(false);
    }

    /**
     * Fills the provider and non-provider network-maximum cells and adds up a total. With no
     * detail entries, the whole network-maximums section is hidden.
     */
    private void showNetworkMaximums(AIPBenefitNetworkMaximums networkMaximums) {
        if (networkMaximums != null
                && networkMaximums.getNetworkMaximumDetail() != null
                && networkMaximums.getNetworkMaximumDetail().length > 0) {
            int totalMax = 0;
            for (AIPBenefitNetworkMaximumDetail detail : networkMaximums.getNetworkMaximumDetail()) {
                String value = detail.getNetworkBenMax();
                // Only these network names (case-insensitive) fill the provider cell. Every
                // other name writes to the non-provider cell, so later
                // entries overwrite earlier ones there.
                if ("Participating Providers".equalsIgnoreCase(detail.getNetworkName())
                        || "HMO Provider".equalsIgnoreCase(detail.getNetworkName())) {
                    if (!AppUtil.isNullOrBlank(value)) {
                        networkMaxProvider.setText(AppUtil.formatWholeDollars(value));
                    } else {
                        networkMaxProvider.setText("N/A");
                    }
                } else {
                    if (!AppUtil.isNullOrBlank(value)) {
                        networkMaxNonProvider.setText(AppUtil.formatWholeDollars(value));
                    } else {
                        networkMaxNonProvider.setText("N/A");
                    }
                }
                // Blank or non-numeric values throw, the exception is logged and the value is left
                // out of the sum. For example, values "500" and "1,000" give a total of 500, and
                // values "500" and "1500" give 2000.
                try {
                    totalMax += Integer.parseInt(value);
                } catch (Exception e) {
                    LoggerProvider.logger.i(TAG, "Exception " + e);
                }
            }
            // A total of zero, including when no value parsed, leaves the total cell at its layout
            // text instead of showing $0.
            if (totalMax > 0) {
                networkMaxTotal.setText(AppUtil.formatWholeDollars("" + totalMax));
            }
        } else {
            networkMaximumsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as showMedicalDeductibles, applied to the non-Medical slots. The OOP cards have
     * no check icons, and the OOP footer is resolved at the end.
     */
    private void showOopAmounts(boolean isIndividual) {
        if (oopProviderDeductible != null) {
            String amount = isIndividual
                    ? oopProviderDeductible.getIndividualAmount()
                    : oopProviderDeductible.getFamilyAmount();
            if (!AppUtil.isNullOrBlank(amount)) {
                oopProviderAmount.setText(AppUtil.formatWholeDollars(amount));
            } else {
                oopProviderAmount.setText(getString(R.string.dollar_zero));
            }

            amount = isIndividual
                    ? oopProviderDeductible.getIndividualProviderLimit()
                    : oopProviderDeductible.getFamilyProviderLimit();
            if (!AppUtil.isNullOrBlank(amount)) {
                oopProviderMaxAmount.setText(AppUtil.formatWholeDollars(amount));
            } else {
                oopProviderMaxAmount.setText(getString(R.string.dollar_zero));
            }
        }

        if (otherDeductible != null) {
            String amount = isIndividual
                    ? otherDeductible.getIndividualAmount()
                    : otherDeductible.getFamilyAmount();
            if (!AppUtil.isNullOrBlank(amount)) {
                oopOtherAmount.setText(AppUtil.formatWholeDollars(amount));
            } else {
                oopOtherAmount.setText(getString(R.string.dollar_zero));
            }

            amount = isIndividual
                    ? otherDeductible.getIndividualProviderLimit()
                    : otherDeductible.getFamilyProviderLimit();
            if (!AppUtil.isNullOrBlank(amount)) {
                oopOtherMaxAmount.setText(AppUtil.formatWholeDollars(amount));
            } else {
                oopOtherMaxAmount.setText(getString(R.string.dollar_zero));
            }
        }

        updateFooterNotes(true);
    }

    /**
     * Builds a request with one product: the member's product id and this screen's service code.
     * The requester is given this fragment as its callback, so onBenefitDetailReceived handles the
     * result.
     */
    private void requestBenefitDetails() {
        AIPBenefitGeneralProductsDetail coveragePlan = new AIPBenefitGeneralProductsDetail();
        coveragePlan.setProductId(MemberInfo.getInstance().getProdId());
        coveragePlan.setServiceCode(getServiceCode());

        AIPBenefitGeneralProducts aipProducts = new AIPBenefitGeneralProducts();
        aipProducts.setProduct(new AIPBenefitGeneralProductsDetail[]{coveragePlan});

        AIPBenefitGeneralRequestBody requestBody = new AIPBenefitGeneralRequestBody();
        requestBody.setProducts(aipProducts);

        AIPBenefitGeneralRequest benefitRequest = new AIPBenefitGeneralRequest();
        benefitRequest.setRequestBody(requestBody);

        BenefitDetailRequester requester = new BenefitDetailRequester(this);
        requester.requestBenefitDetail(benefitRequest);
    }

    /**
     * Guards against a missing wrapper, a null array or an empty array before assignDeductibles
     * iterates the entries.
     */
    private void processDeductibles(AIPBenefitGeneralDeductibles deductibles) {
        if (deductibles != null) {
            AIPBenefitGeneralDeductible[] arr = deductibles.getAipBenefitGeneralDeductible();
            if (arr != null && arr.length > 0) {
                assignDeductibles(arr);
            }
        }
    }

    /**
     * Walks response, body, maximums and array, and returns null at the first missing level. When
     * the array has several maximums, only the first is used.
     */
    private AIPBenefitGeneralMaximum extractMaximum(AIPBenefitDetailGeneralResponse response) {
        if (response != null && response.getResponseBody() != null) {
            AIPBenefitGeneralMaximums maxes = response.getResponseBody()
                    .getAipBenefitGeneralMaximums();
            if (maxes != null) {
                AIPBenefitGeneralMaximum[] arr = maxes.getAipBenefitGeneralMaximum();
                return (arr != null && arr.length > 0) ? arr[0] : null;
            }
        }
        return null;
    }

    /**
     * An empty or null SERVICE_CODE argument both fall back to BENEFIT_MAXIMUM.
     */
    private String getServiceCode() {
        return !TextUtils.isEmpty(serviceCode) ? serviceCode : "BENEFIT_MAXIMUM";
    }

    /**
     * Runs in onCreateView, after updateHmoFlag, and changes only the network-maximum section: it
     * relabels the provider row and removes the non-provider row. Non-HMO plans keep the layout
     * defaults.
     */
    private void applyHmoLabels() {
        if (isHmo) {
            hmoProviderLabel.setText(getString(R.string.hmo_Provider));
            nonProviderNetworkMaxRow.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after processDeductibles, because which column gets hidden depends on which medical
     * slot was filled. The provider slot is checked first; with neither slot filled, nothing
     * changes. INVISIBLE keeps the hidden column's space in the layout.
     */
    private void applyHmoVisibility() {
        if (medicalProviderDeductible != null) {
            if (isHmo) {
                nonProviderTitle.setVisibility(View.INVISIBLE);
                medicalOtherAmount.setVisibility(View.INVISIBLE);
                medicalOtherMaxAmount.setVisibility(View.INVISIBLE);
                otherCheckIcon.setVisibility(View.INVISIBLE);
                nonProviderLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.color_white));
                nonProviderTitle2.setVisibility(View.INVISIBLE);
                oopOtherAmount.setVisibility(View.INVISIBLE);
                oopOtherMaxAmount.setVisibility(View.INVISIBLE);
                providerTitle.setText(getString(R.string.hmo_Provider));
                providerTitle2.setText(R.string.hmo_Provider);
            } else {
                // On non-HMO plans this branch only makes the non-provider title visible; the rest
                // of the non-provider column is left as it is.
                nonProviderTitle.setVisibility(View.VISIBLE);
            }
        } else if (medicalOtherDeductible != null) {
            if (isHmo) {
                providerTitle.setVisibility(View.INVISIBLE);
                medicalProviderAmount.setVisibility(View.INVISIBLE);
                medicalProviderMaxAmount.setVisibility(View.INVISIBLE);
                providerCheckIcon.setVisibility(View.INVISIBLE);
                providerLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.color_white));
                providerTitle2.setVisibility(View.INVISIBLE);
                oopProviderAmount.setVisibility(View.INVISIBLE);
                oopProviderMaxAmount.setVisibility(View.INVISIBLE);
                nonProviderTitle.setText(getString(R.string.hmo_Provider));
                nonProviderTitle2.setText(getString(R.string.hmo_Provider));
            } else {
                providerTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sets listeners on both call rows. The one on callLayout (layout_bm_call_service) is replaced
     * by bindCallServiceButton, and the one on layout_call_service is replaced later in bindViews.
     */
    private void bindCallLayouts(LinearLayout callLayout, View v) {
        ((LinearLayout) v.findViewById(R.id.layout_call_service)).setOnClickListener(c -> callQuestionsNumber(c));
        callLayout.setOnClickListener(c -> callCustomerCareFromView(v, c));
    }

    /**
     * Looks up every view into the fields, writes the benefits phone into both call labels and
     * sets the default tab state. It must run before requestBenefitDetails and loadPlanDocument,
     * which write into these fields.
     */
    private void bindViews(View v) {
        ((TextView) v.findViewById(R.id.txt_call_customercare)).setText(AppUtil.getBenefitsPhone());
        ((CustomFontTextView) v.findViewById(R.id.txt_call_customercare_benefit)).setText(AppUtil.getBenefitsPhone());

        generalCoverageText = v.findViewById(R.id.general_benfit_coverage);
        medicalProviderAmount = v
                .findViewById(R.id.txt_annual_medical_deductible_pp_value);
        medicalOtherAmount = v.findViewById(R.id.txt_annual_medical_deductible_npp_value);
        medicalProviderMaxAmount = v
                .findViewById(R.id.txt_annual_medical_deductible_pp_max_value);
        medicalOtherMaxAmount = v.findViewById(R.id.txt_annual_medical_deductible_npp_max_value);
        individualDeductibleContent = v.findViewById(R.id.txt_amd_individual_tab);
        familyDeductibleContent = v.findViewById(R.id.txt_amd_family_tab);
        nonProviderTitle = v.findViewById(R.id.txt_non_provider_title);
        nonProviderLayout = v.findViewById(R.id.layout_img_annual_medical_deductible_npp);
        providerLayout = v.findViewById(R.id.layout_img_annual_medical_deductible_pp);
        nonProviderTitle2 = v.findViewById(R.id.txt_non_provider_title2);
        providerTitle = v.findViewById(R.id.txt_provider_title);
        providerTitle2 = v.findViewById(R.id.txt_provider_title2);
        deductibleFooterNotes = v.findViewById(R.id.deductible_footer_notes);
        oopFooterNotes = v.findViewById(R.id.oop_footer_notes);
        hmoProviderLabel = v.findViewById(R.id.pp_for_networkmax);
        nonProviderNetworkMaxRow = v.findViewById(R.id.npp_for_networkmax);

        individualDeductibleTab = v.findViewById(R.id.txt_annual_medical_deductible_individual);
        individualDeductibleTab.setOnClickListener(d -> showIndividualDeductible(d));
        familyDeductibleTab = v.findViewById(R.id.txt_annual_medical_deductible_family);
        oopFamilyTab = v.findViewById(R.id.txt_annual_oop_family);
        providerCheckIcon = v.findViewById(R.id.img_annual_medical_deductible_pp);
        otherCheckIcon = v.findViewById(R.id.img_annual_medical_deductible_npp);
        oopProviderAmount = v.findViewById(R.id.txt_annual_oop_pp_value);
        oopOtherAmount = v.findViewById(R.id.txt_annual_oop_npp_value);
        oopProviderMaxAmount = v.findViewById(R.id.txt_annual_oop_pp_max_value);
        oopOtherMaxAmount = v.findViewById(R.id.txt_annual_oop_npp_max_value);
        oopIndividualContent = v.findViewById(R.id.txt_aoop_individual_tab);
        oopFamilyContent = v.findViewById(R.id.txt_aoop_family_tab);
        oopIndividualTab = v.findViewById(R.id.txt_annual_oop_individual);

        // The family tabs get listeners only when more than one active, unrestricted member
        // exists. Otherwise the individual and family tabs and the individual content are removed,
        // so no toggle is offered.
        if (hasMultipleActiveFamilyMembers()) {
            familyDeductibleTab.setOnClickListener(f -> showFamilyDeductible(f));
            oopFamilyTab.setOnClickListener(g -> onOopFamilyToggle(g));
        } else {
            individualDeductibleContent.setVisibility(View.GONE);
            individualDeductibleTab.setVisibility(View.GONE);
            familyDeductibleTab.setVisibility(View.GONE);
            oopIndividualContent.setVisibility(View.GONE);
            oopFamilyTab.setVisibility(View.GONE);
            oopIndividualTab.setVisibility(View.GONE);
        }
        // Both cards start on Individual, matching onBenefitDetailReceived, which first renders
        // individual amounts.
        individualDeductibleTab.setSelected(true);
        familyDeductibleTab.setSelected(false);
        oopIndividualTab.setOnClickListener(h -> onOopIndividualToggle(h));
        oopIndividualTab.setSelected(true);
        oopFamilyTab.setSelected(false);

        lifetimeMaxValue = v.findViewById(R.id.txt_individual_lm);
        annualMaxValue = v.findViewById(R.id.txt_individual_abm);
        timelyFilingValue = v.findViewById(R.id.txt_timely_filing);
        networkMaxProvider = v.findViewById(R.id.txt_nm_pp);
        networkMaxNonProvider = v.findViewById(R.id.txt_nm_npp);
        networkMaxTotal = v.findViewById(R.id.txt_nm_total);
        networkMaximumsLayout = v.findViewById(R.id.layout_network_maximums);

        LinearLayout callBtn = v.findViewById(R.id.layout_bm_call_service);
        bindCallLayouts(callBtn, v);

        CustomFontTextView note = v.findViewById(R.id.tx_details_additional_notes);
        // Renders the notices HTML into spans and strips link underlines. The cast assumes
        // HtmlCompat returns a Spannable.
        note.setText(AppUtil.replaceUrlSpansNoUnderline(
                (Spannable) HtmlCompat
                        .fromHtml(AppUtil.buildImportantNoticesHtml(), 0)));

        // Without LinkMovementMethod, the URL spans would draw but would not respond to taps.
        note.setMovementMethod(LinkMovementMethod.getInstance());

        LinearLayout callLayout = v.findViewById(R.id.layout_call_service);
        // Overrides the questions-number listener that bindCallLayouts set on this same layout, so
        // this row dials the benefits phone.
        callLayout.setOnClickListener(i -> onCallUsClick(i));

        benefitDetailsLayout = v.findViewById(R.id.layoutBenefitDetails);
        // Kept hidden, with the progress bar showing, until onBenefitDetailReceived reveals it.
        benefitDetailsLayout.setVisibility(View.GONE);
        progressBar = v.findViewById(R.id.progressBar);

        evidenceOfCoverageText = v.findViewById(R.id.my_benefit_evidence_of_coverage);
        planDocumentLayout = v.findViewById(R.id.layout_plan_document);
    }

    /**
     * True only when at least two members have active medical coverage and an IsRestricted value
     * of "false". For example, three members with one restricted count 2 and give true. A
     * single-element or null family skips the loop and gives false.
     */
    private boolean hasMultipleActiveFamilyMembers() {
        CoveragePlanMember[] family = MemberInfo.getInstance().getFamilyMembers();
        boolean more = false;
        if (family != null && family.length > 1) {
            int count = 0;
            for (CoveragePlanMember m : family) {
                if (m != null && isMemberActive(m) && isMemberUnrestricted(m)) {
                    count++;
                }
            }
            more = count > 1;
        }
        return more;
    }

    /**
     * Active means at least one eligibility entry is both recent and active today, and has product
     * category M. The first match ends the search, and any other combination leaves the status
     * empty and returns false.
     */
    private boolean isMemberActive(CoveragePlanMember member) {
        String status = "";
        MemberCoverageEligibilities eligs = member.getMemberCoverageEligibilities();
        if (eligs != null && eligs.getMemberCoverageEligibility() != null) {
            for (MemberCoverageEligibility e : eligs.getMemberCoverageEligibility()) {
                if (e != null && "true".equalsIgnoreCase(e.getIsRecentCoverage())
                        && "true".equalsIgnoreCase(e.getIsActiveToday())
                        && "M".equalsIgnoreCase(e.getProductCategoryCode())) {
                    status = "ACTIVE";
                    break;
                }
            }
        }
        return "ACTIVE".equalsIgnoreCase(status);
    }

    /**
     * Only the string "false", ignoring case, counts as unrestricted; a null or any other value
     * counts as restricted.
     */
    private boolean isMemberUnrestricted(CoveragePlanMember m) {
        return "false".equalsIgnoreCase(m.getIsRestricted());
    }


    private void callCustomerCare(View v) {
        String serviceNumber = AppUtil.getBenefitsPhone();
        AnalyticsTracker.getInstance().trackExternalLink(requireActivity(), "Contact Us",
                "Click To Call", serviceNumber);
        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + serviceNumber));
        startActivity(callIntent);
    }

    /**
     * Dials the number from the questions-number string resource and logs no analytics event.
     */
    private void callQuestionsNumber(View v) {
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri
                .parse("tel:" + getString(R.string.my_plan_details_questions_number)));
        startActivity(callIntent);
    }

    /**
     * Reads the number from the displayed customer-care label rather than from AppUtil, so it
     * dials whatever bindViews wrote there.
     */
    private void callCustomerCareFromView(View v, View btn) {
        String serviceNumber = ((TextView) v.findViewById(R.id.txt_call_customercare)).getText()
                .toString();
        AnalyticsTracker.getInstance().trackExternalLink(requireActivity(), "Contact Us",
                "Click To Call", serviceNumber);
        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + serviceNumber));
        startActivity(callIntent);
    }

    /**
     * Individual tab of the deductible card. It logs the toggle, re-renders both medical columns
     * with individual amounts, then updates content, selection and tab colors.
     */
    private void showIndividualDeductible(View v) {
        AnalyticsTracker.getInstance().trackExternalLink(requireActivity(), "My Plan and Benefits",
                "Benefit Details: Annual Medical Deductibles: Individual/Family Toggle",
                "Benefit Details: Annual Medical Deductibles: Individual Toggle");
        showMedicalDeductibles(true);
        individualDeductibleContent.setVisibility(View.VISIBLE);
        familyDeductibleContent.setVisibility(View.GONE);
        individualDeductibleTab.setSelected(true);
        familyDeductibleTab.setSelected(false);
        updateTabColors("Medical Deductible", "Individual");
    }

    /**
     * Family tab of the deductible card. It is attached only when hasMultipleActiveFamilyMembers
     * is true.
     */
    private void showFamilyDeductible(View v) {
        AnalyticsTracker.getInstance().trackExternalLink(requireActivity(), "My Plan and Benefits",
                "Benefit Details: Annual Medical Deductibles: Individual/Family Toggle",
                "Benefit Details: Annual Medical Deductibles: Family Toggle");
        showMedicalDeductibles(false);
        individualDeductibleContent.setVisibility(View.GONE);
        familyDeductibleContent.setVisibility(View.VISIBLE);
        individualDeductibleTab.setSelected(false);
        familyDeductibleTab.setSelected(true);
        updateTabColors("Medical Deductible", "Family");
    }

    /**
     * Dismisses whatever dialog DialogManager currently holds, and does nothing when none is
     * shown.
     */
    @Override
    public void hideLoading() {
        if (DialogManager.getInstance().getCurrentDialog() != null) {
            DialogManager.getInstance().getCurrentDialog().dismiss();
        }
    }

    /**
     * The toolbar title depends on the Benefits argument: the benefits title when it is true, and
     * the medical benefits title with a different first flag otherwise. The parent refresh runs
     * after the title is set.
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

    @Override
    public void onBenefitDetailReceived(AIPBenefitDetailGeneralResponse result) {
        // A missing maximum skips all data processing, but the rest of the method still runs and
        // reveals the details section with whatever the views already hold.
        AIPBenefitGeneralMaximum maximum = extractMaximum(result);
        String yearText = null;
        if (maximum != null) {
            yearText = maximum.getYearText();
            processDeductibles(maximum.getBenefitGeneralDeductibles());
            showMaxLimits(maximum.getBenefitGeneralMaxLimit());
            showNetworkMaximums(maximum.getAipBenefitNetworkMaximums());
        }
        // Always renders the individual view first, which matches the default tab selection made
        // in bindViews.
        showMedicalDeductibles(true);
        showOopAmounts(true);
        // Comes after processDeductibles so the filled slots decide which column HMO plans hide.
        applyHmoVisibility();
        benefitDetailsLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // Only the exact year text "Calendar Year" (case-insensitive) swaps in the calendar
        // description; any other value keeps the layout's text.
        if ("Calendar Year".equalsIgnoreCase(yearText)) {
            generalCoverageText.setText(getString(R.string.annual_medical_deductible_desc_calender));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.general_benefit_index_maximum, container, false);
        showToolbar(getString(R.string.general_custom_max), true, false, false, false);

        // Read before requestBenefitDetails, which uses the service code in the request.
        if (getArguments() != null) {
            serviceCode = getArguments().getString("SERVICE_CODE");
        }

        bindViews(v);

        // These calls assume bindViews already ran, since the request callback and the cache
        // lookup write into the bound views.
        requestBenefitDetails();
        loadPlanDocument();
        // Must follow bindViews so that its listener replaces the one bindCallLayouts put on the
        // same layout.
        bindCallServiceButton(v);

        // Sets the flag before applyHmoLabels reads it; applyHmoVisibility reads the same flag
        // when the response arrives.
        updateHmoFlag();
        applyHmoLabels();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Screen-view analytics and the deep-link event fire on each resume, but only when
        // arguments were supplied; the service and category descriptions come from those
        // arguments.
        if (getArguments() != null) {
            AnalyticsTracker.getInstance().trackBenefitScreenView(requireActivity(),
                    "myhealthplan: My Plan and Benefits: Benefit Details", "myhealthplan",
                    "My Plan and Benefits", "My Plan and Benefits: Benefit Details",
                    getArguments().getString("SERVICE_DESC"), getArguments().getString("BENEFIT_CATEGORY_DESC"),
                    getArguments().getString("BENEFIT_SUB_CATEGORY_DESC"));

            DeepLinkHandler.getInstance().trackBranchEvent(
                    "Android Screen View Count: My Plan > Benefit Maximums");
        }
    }

    /**
     * Compares the member's tier type code with HMO, ignoring case; a null code gives false.
     */
    private void updateHmoFlag() {
        isHmo = "HMO".equalsIgnoreCase(MemberInfo.getInstance().getTierTypeCd());
    }
}
