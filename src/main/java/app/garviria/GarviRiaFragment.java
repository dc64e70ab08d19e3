/*
 * Builds a screen from two cached responses: an ElsaTix content response for the page text and
 * service categories, and a document search response for plan document rows. onCreateView reads
 * the benefit category code and sends the ElsaTix request, while onViewCreated binds every view,
 * shows the progress bar and adds one clickable row per cached document. onSuccess later fills the
 * category list, header text and optional sections from the cached "MY_PLAN_DOCS_2" object and
 * hides the progress bar, so it relies on the views bound in onViewCreated. Multi-paragraph text
 * is split on blank lines and cleaned of markdown symbols before each paragraph goes into a fixed
 * view. The expand/collapse button flips the expanded flag and sends a local broadcast.
 */
package app.garviria;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.claims.ClaimsTabsFragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.elsatix.ElsaTixProduct;
import com.zalderen.bsca.cem.data.model.request.elsatix.ElsaTixProducts;
import com.zalderen.bsca.cem.data.model.response.documentsearch.DocumentAttribute;
import com.zalderen.bsca.cem.data.model.response.documentsearch.DocumentSearchResponse;
import com.zalderen.bsca.cem.data.model.response.documentsearch.DocumentSearchResult;
import com.zalderen.bsca.cem.data.model.response.elsatix.CategoryDetail;
import com.zalderen.bsca.cem.data.model.response.elsatix.Content;
import com.zalderen.bsca.cem.data.model.response.elsatix.OptionalContent;
import com.zalderen.bsca.cem.data.model.response.elsatix.ElsaTixResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.ActivityCallbacks;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.DocumentDownloadHandler;
import com.zalderen.bsca.cem.util.ExternalLinkOpener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.analytics.AnalyticsTracker;
import app.config.ApiUrls;
import app.dialog2.DialogManager;
import app.logging.LoggerProvider;
import app.elsatix.ElsaTixCallback;
import app.elsatix.ElsaTixHandler;
import app.presenter.IdCardFragment;
import app.request.ToolbarFragment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import tracing.ClickTracer;

/**
 * Shows a plan's preventive care page: static text comes from the cached plan docs response once
 * requestElsaTix succeeds, and plan document links come from the cached document search response
 * when the view is created.
 */
public class GarviRiaFragment extends ToolbarFragment implements ElsaTixCallback, ActivityCallbacks, View.OnClickListener {

    /**
     * Log tag used by every log call in this class, including the LoggerProvider call in getUrl.
     */
    public static final String TAG34 = "j";
    private RecyclerView recyclerView;
    private GarviRiaAdapter adapter;
    /**
     * Raw list of categories for the adapter, taken from the first category detail of the cached
     * ElsaTix response. onSuccess resets it to an empty list before setCategories replaces it.
     */
    private List categories;
    /**
     * Sent with the product id in requestElsaTix. It starts as "", but onCreateView overwrites it
     * with null when arguments exist without the key.
     */
    private String benefitCategoryCode = "";

    /**
     * True means the next tap on the expand/collapse button expands all rows.
     * onExpandCollapseClick and resetExpandAll flip it.
     */
    private boolean expanded = true;

    /**
     * Layout inflated in onCreateView; the content setters look up their paragraph views in it.
     */
    private View rootView;

    private CustomFontTextView pageTitleView;
    private CustomFontTextView pageTitleDescriptionView;
    private CustomFontTextView whatTitleView;
    private CustomFontTextView catTitleView;
    private CustomFontTextView expandAllView;
    private CustomFontTextView claimsLink;
    private CustomFontTextView pharmacyBenefitsLink;
    private CustomFontTextView outOfNetworkClaimsLink;
    private CustomFontTextView grievanceFormLink;
    private CustomFontTextView benefitsInquiryLink;

    private LinearLayout planDocumentContainer;
    /**
     * Holds DocumentSearchResult items in response order. addPlanDocChildViews indexes it by row
     * position, and onClick searches it by document id.
     */
    private ArrayList documents;
    private ProgressBar progressBar;

    /**
     * progressBar is bound in onViewCreated, so the progress helpers only work after that call.
     */
    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Must run after the five link fields are bound in onViewCreated; each link routes to one
     * navigation handler.
     */
    private void setClickListeners() {
        // each click is reported to the tracer before and after it is handled
        claimsLink.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                onClaimsClick(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        pharmacyBenefitsLink.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                onPharmacyClick(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        outOfNetworkClaimsLink.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                onOutOfNetworkClick(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        grievanceFormLink.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                onGuideClick(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        benefitsInquiryLink.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                onBenefitsInquiryClick(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
    }

    /**
     * Splits the text into paragraphs and puts the first three, cleaned, into the title and two
     * body views. For example, "Title\n\nOne\r\n\r\nTwo" becomes ["Title", "One", "Two"]. Extra
     * paragraphs are ignored.
     */
    private void setPageDescriptionContent(String pageDescriptionTitleAndContent) {
        ArrayList segments = new ArrayList();
        try {
            // Blank lines with either Windows or Unix line endings separate paragraphs.
            Pattern reg = Pattern.compile("\\r\\n\\r\\n|\\n\\n", Pattern.UNIX_LINES);
            String[] result = reg.split(pageDescriptionTitleAndContent);

            for (int x = 0; x < result.length; x++) {
                segments.add(x, stripUnwantedMarkdown(result[x]));
            }

            CustomFontTextView titleView = rootView.findViewById(R.id.pc_title);
            CustomFontTextView onView = rootView.findViewById(R.id.pc_1);
            CustomFontTextView twoView = rootView.findViewById(R.id.pc_2);

            // With fewer than three paragraphs, a get throws and the catch logs it, but views
            // already set keep their new text.
            titleView.setText((String) segments.get(0));
            onView.setText((String) segments.get(1));
            twoView.setText((String) segments.get(2));

        } catch (Exception e) {
            Log.e(TAG34, "setPageDescriptionTitleAndContent: ", e);
        }
    }

    /**
     * The adapter receives this fragment as well as the categories. The expand button is made
     * active only here, so adapter is never null when expandAll or collapseAll runs.
     */
    private void setupRecyclerView() {
        adapter = new GarviRiaAdapter(rootView.getContext(), categories, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        recyclerView.setAdapter(adapter);
        setupExpandAllButton();
    }

    /**
     * Hands the document name and type code to DocumentDownloadHandler, which starts the download
     * request.
     */
    private void openDocument(String documentName, String code) {
        new DocumentDownloadHandler(this, documentName, code).requestDocumentInfo();
    }

    /**
     * Cleans one paragraph in two passes and returns whatever was cleaned so far when a step
     * throws.
     */
    private String stripUnwantedMarkdown(String segment) {

        try {
            // Removes every character that is not a letter, whitespace, punctuation or digit, such
            // as +, = or $. It also removes the listed markdown and stray characters, even though
            // # * [ ] count as punctuation. Parentheses, colons and slashes survive, which getUrl
            // needs.
            Pattern reg2 = Pattern.compile("[^\\p{L}\\s\\p{P}\\d]|[â#*\\[\\]]|\\\\");
            Matcher matcher = reg2.matcher(segment);
            segment = matcher.replaceAll("");

            // Drops one leading non-letter. For example, "## **Heading**" becomes " Heading" after
            // the first pass, then "Heading" here. Only one character is removed, so "1. Item"
            // becomes ". Item".
            Pattern reg3 = Pattern.compile("[^\\p{L}]");
            Matcher matcher2 = reg3.matcher(segment.substring(0, 1));


            if (matcher2.matches()) {
                segment = segment.substring(1);
                Log.d(TAG34, "stripOutUnwantedMarkDown: 1");

            } else {
                Log.e(TAG34, "stripOutUnwantedMarkDown: 2");
            }
        } catch (Exception e) {
            Log.e(TAG34, "stripOutUnwantedMarkDown: ", e);
        }
        return segment;
    }

    /**
     * Builds one horizontal row per document, with a file icon and a title from getDocumentTitle,
     * and routes row taps to onClick.
     */
    private void addPlanDocChildViews() {
        try {
            // The loop bound is the count field of the cached response, not the array size. If the
            // count is larger, get throws and the catch logs it, but rows already added stay.
            for (int i = 0; i < getDocCount(); i++) {
                DocumentSearchResult doc = (DocumentSearchResult) documents.get(i);

                LinearLayout linearLayout = new LinearLayout(rootView.getContext());
                ImageView imageView = new ImageView(rootView.getContext());
                TextView textView = new TextView(rootView.getContext());

                // onClick matches this tag against document ids to find which document was tapped.
                linearLayout.setTag(doc.getDocumentId());
                imageView.setImageResource(R.drawable.icon_blue_file);
                textView.setText(getDocumentTitle(doc));

                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                linearLayout.setLayoutParams(linearLayoutParams);

                // Only the width comes from a dimension resource. The 24 height and the paddings
                // are raw pixels, and setTextSize(16) is in scaled pixels.
                imageView.setMinimumWidth((int) getResources().getDimension(R.dimen._24sdp));
                imageView.setMinimumHeight(24);
                imageView.setPadding(0, 16, 16, 16);

                textView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_darkgray));
                textView.setTextSize(16);
                textView.setPadding(16, 16, 16, 16);

                linearLayout.addView(imageView);
                linearLayout.addView(textView);

                linearLayout.setOnClickListener(this);
                // Inserting at index i keeps response order and places the rows before any
                // children the container already has.
                planDocumentContainer.addView(linearLayout, i);
            }
            planDocumentContainer.requestLayout();

        } catch (Exception e) {
            Log.e(TAG34, "addPlanDocChildViews: ", e);
        }
    }

    /**
     * Requests ElsaTix content for the member's single product id paired with benefitCategoryCode.
     * The result arrives through onSuccess or onFailure on this fragment.
     */
    private void requestElsaTix() {

        List prodId = new ArrayList();
        prodId.add(MemberInfo.getInstance().getProdId());
        ElsaTixProducts elsaTixProducts = new ElsaTixProducts();

        // The list always holds one id, so the array has exactly one product.
        ElsaTixProduct[] uriParams = new ElsaTixProduct[prodId.size()];
        for (int i = 0; i < uriParams.length; i++) {
            ElsaTixProduct elsaTixProduct = new ElsaTixProduct();
            elsaTixProduct.setProductId((String) prodId.get(i));
            elsaTixProduct.setCategoryCode(benefitCategoryCode);
            uriParams[i] = elsaTixProduct;
        }


        elsaTixProducts.setProducts(uriParams);
        ElsaTixHandler.getInstance().requestElsaTix(this, elsaTixProducts);
    }

    /**
     * Maps type code SBC or EOC, in any case, to a display title with a Spanish variant. A null
     * document, blank code or any other code gives "".
     */
    private String getDocumentTitle(DocumentSearchResult documentSearchResult) {
        if (documentSearchResult != null && !AppUtil.isNullOrBlank(documentSearchResult.getDocumentTypeCode())) {
            String documentTypeCode = documentSearchResult.getDocumentTypeCode();
            if ("SBC".equalsIgnoreCase(documentTypeCode)) {
                return isSpanish(documentSearchResult) ? "Summary of Benefits and Coverage Spanish" : "Summary of Benefits and Coverage";
            } else if ("EOC".equalsIgnoreCase(documentTypeCode)) {
                return isSpanish(documentSearchResult) ? "Evidence of Coverage Spanish" : "Evidence of Coverage";
            }
        }

        return "";
    }

    /**
     * Reads the document count from the document search response cached under "plan document
     * response" plus the subscriber id. A blank subscriber id, no cached entry, or a count that
     * fails to parse all give 0.
     */
    private int getDocCount() {
        DocumentSearchResponse response = null;
        try {
            if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
                response = (DocumentSearchResponse) CacheManager.getInstance().getResponse("plan document response".concat(MemberInfo.getInstance().getSubscriberIdentifier()));
            }

            if (response != null) {
                return Integer.parseInt(response.getResponseBody().getDocumentCount());
            }
        } catch (Exception e) {
            Log.e(TAG34, "getDocCount: ", e);
        }
        return 0;
    }

    private String getUrl(String content) {
        StringBuilder sb = new StringBuilder();

        try {
            // Deletes this placeholder word before matching, so it never shows up in the output
            // text.
            Pattern patternToRemove = Pattern.compile("LinkHereForDentalPlanAdministrator");
            Matcher matcher2 = patternToRemove.matcher(content);
            content = matcher2.replaceAll("");
            sb.append(content);

            // The match is an optional "word:" scheme, "//", a run of non-slash characters, then
            // everything up to the next ")". It therefore stops before a markdown link's closing
            // parenthesis.
            Pattern urlExtractor = Pattern.compile("(?:\\w+:)?\\/\\/[^\\/]+([^)]+)");
            Matcher m = urlExtractor.matcher(content);

            if (m.find()) {
                String url = m.group();
                String urlClean = url.replaceAll("[()]", "");
                // Replaces every URL match in the text with the first cleaned URL, so any later
                // URLs become copies of the first.
                Matcher matcher = urlExtractor.matcher(sb.toString());
                return matcher.replaceAll(urlClean);
            }

        } catch (Exception e) {
            LoggerProvider.logger.error(TAG34, "getUrl: ", e);
        }

        return "";
    }

    /**
     * Uses the first attribute named "language". Any value other than "E" counts as Spanish, and
     * so does a null value. No such attribute, or an exception while reading, gives false.
     */
    private boolean isSpanish(DocumentSearchResult doc) {
        try {
            String lang = "";
            for (DocumentAttribute documentAttribute : doc.getDocumentAttributes().getDocumentAttribute()) {
                if ("language".equalsIgnoreCase(documentAttribute.getAttributeName())) {
                    lang = documentAttribute.getAttributeValue();
                    return !"E".equalsIgnoreCase(lang);
                }
            }
        } catch (Exception e) {
            Log.e(TAG34, "isSpanish: ", e);
        }
        return false;
    }


    /**
     * Logs the analytics event, then opens the appeals URL built with an empty argument through
     * the SSO launcher.
     */
    private void onGuideClick(View v) {
        AnalyticsTracker.getInstance().trackScreenEvent("Benefits", "Preventive Care", "Grievance forms", "myhealthplan: Benefits: Preventive Care");
        // Arguments are evaluated first, so the loading overlay appears before launchSsoUrl runs
        // and is handed to it.
        ExternalLinkOpener.getInstance().launchSsoUrl(
                getActivity(),
                ApiUrls.buildAppealsUrl(""),
                DialogManager.getInstance().showLoadingOverlay(getActivity()));
    }

    private void onBenefitsInquiryClick(View v) {
        AppUtil.showBenefitsFragment(this, requireActivity());
        AnalyticsTracker.getInstance().trackScreenEvent("Benefits", "Preventive Care", "Benefits inquiry", "myhealthplan: Benefits: Preventive Care");
    }


    private void onPhoneClick(View v) {
        AnalyticsTracker.getInstance().trackScreenEvent("Benefits", "Preventive Care", "launch phone app", "myhealthplan: Benefits: Preventive Care");
        AppUtil.dialPhoneNumber("8005550100", getContext());
    }


    /**
     * An expand changes the label to collapse-all and clears the flag; a collapse does the
     * opposite.
     */
    private void onExpandCollapseClick(View v) {
        if (expanded) {
            expandAll();
            expanded = false;
            expandAllView.setText(getString(R.string.collapse_all));
        } else {
            collapseAll();
            expanded = true;
            expandAllView.setText(getString(R.string.expand_all));
        }
    }

    private void onClaimsClick(View view) {
        openClaims();
    }

    private void onOutOfNetworkClick(View view) {
        openOutOfNetworkClaims();
    }

    private void onPharmacyClick(View view) {
        openPharmacy();
    }

    /**
     * Pushes the claims tabs with only the REDIRECT flag; the two handlers below also set a
     * NAVIGATION_MENU_REDIRECT target.
     */
    private void openClaims() {
        AnalyticsTracker.getInstance().trackScreenEvent("Benefits", "Preventive Care", "Claims", "myhealthplan: Benefits: Preventive Care");
        Bundle bundle = new Bundle();
        bundle.putBoolean("REDIRECT", true);
        final ClaimsTabsFragment claimsTabsFragment = new ClaimsTabsFragment();
        AppUtil.pushFragment(claimsTabsFragment, requireActivity().getSupportFragmentManager(), bundle);
    }


    private void openOutOfNetworkClaims() {
        AnalyticsTracker.getInstance().trackScreenEvent("Benefits", "Preventive Care", "Out of network claims reimbursement form", "myhealthplan: Benefits: Preventive Care");
        Bundle bundle = new Bundle();
        bundle.putBoolean("REDIRECT", true);
        // Names the claims tab to open, unlike openClaims, which sends no target.
        bundle.putString("NAVIGATION_MENU_REDIRECT", "OUT_NETWORK_CLAIMS");
        final ClaimsTabsFragment claimsTabsFragment = new ClaimsTabsFragment();
        AppUtil.pushFragment(claimsTabsFragment, requireActivity().getSupportFragmentManager(), bundle);
    }


    private void openPharmacy() {
        AnalyticsTracker.getInstance().trackScreenEvent("Benefits", "Preventive Care", "Pharmacy Benefits", "myhealthplan: Benefits: Preventive Care");
        Bundle bundle = new Bundle();
        bundle.putBoolean("REDIRECT", true);
        bundle.putString("NAVIGATION_MENU_REDIRECT", "PHARMACY");
        // The pharmacy link opens IdCardFragment, not the claims tabs, with the PHARMACY target.
        final IdCardFragment idCardFragment = new IdCardFragment();
        AppUtil.pushFragment(idCardFragment, requireActivity().getSupportFragmentManager(), bundle);
    }


    /**
     * Sends the expand/collapse action through the application-wide LocalBroadcastManager. The
     * extras carry the mode as a string and as two opposite booleans.
     */
    private void collapseAll() {
        Intent intent = new Intent("EXPAND_COLLAPSE_ALL_BROADCAST");
        intent.putExtra("EXPAND_COLLAPSE_ALL_BROADCAST", "COLLAPSE");
        intent.putExtra("EXPAND", false);
        intent.putExtra("COLLAPSE", true);
        LocalBroadcastManager.getInstance(AppController.getInstance().getAppContext()).sendBroadcast(intent);

        // Rebinds every row after the broadcast so visible rows reflect the new state.
        adapter.notifyDataSetChanged();
    }

    private void expandAll() {
        Intent intent = new Intent("EXPAND_COLLAPSE_ALL_BROADCAST");
        intent.putExtra("EXPAND_COLLAPSE_ALL_BROADCAST", "EXPAND");
        intent.putExtra("EXPAND", true);
        intent.putExtra("COLLAPSE", false);
        LocalBroadcastManager.getInstance(AppController.getInstance().getAppContext()).sendBroadcast(intent);
        adapter.notifyDataSetChanged();
    }

    /**
     * Fills four views from the breast cancer text. Paragraphs 1–3 go in as plain text, and
     * paragraph 4 gets clickable links. Fewer than four paragraphs stops at the first missing get.
     */
    private void setBreastCancerContent(String breastCancerContent) {
        ArrayList segments = new ArrayList();
        try {
            Pattern reg = Pattern.compile("\\r\\n\\r\\n|\\n\\n", Pattern.UNIX_LINES);
            String[] result = reg.split(breastCancerContent);

            for (int x = 0; x < result.length; x++) {
                segments.add(x, stripUnwantedMarkdown(result[x]));
            }

            CustomFontTextView titleView = rootView.findViewById(R.id.pc_bc_title);
            CustomFontTextView onView = rootView.findViewById(R.id.pc_bc_b1);
            CustomFontTextView twoView = rootView.findViewById(R.id.pc_bc_b2);
            CustomFontTextView threeView = rootView.findViewById(R.id.pc_card_view_7);
            // Set before the text so the link spans produced below respond to taps.
            threeView.setMovementMethod(LinkMovementMethod.getInstance());

            titleView.setText((String) segments.get(0));
            onView.setText((String) segments.get(1));
            twoView.setText((String) segments.get(2));

            // Wraps URLs in the fourth paragraph as links, then converts the HTML to styled text
            // for display.
            String threeTxt = AppUtil.linkifyUrls((String) segments.get(3));
            threeView.setText(AppUtil.htmlToPlainText(threeTxt));

        } catch (Exception e) {
            Log.e(TAG34, "setDentalContent: ", e);
        }
    }

    /**
     * Takes the categories from the first category detail of the cached response and only then
     * builds the adapter. If the object is missing or the shape differs, the catch logs it and no
     * adapter is created.
     */
    private void setCategories() {
        try {
            ElsaTixResponse response = (ElsaTixResponse) CacheManager.getInstance().getObject("MY_PLAN_DOCS_2");
            categories = response.getResponseBody().getCategoryDetails().getCategoryDetail()[0].getCategories();
            setupRecyclerView();
        } catch (Exception e) {
            Log.e(TAG34, "setCategoriesList: ", e);
        }
    }

    /**
     * Fills the page header, the description paragraphs and the services section headings from the
     * first category detail's content.
     */
    private void setContent() {
        try {
            ElsaTixResponse response = (ElsaTixResponse) CacheManager.getInstance().getObject("MY_PLAN_DOCS_2");
            Content content = response.getResponseBody().getCategoryDetails().getCategoryDetail()[0].getContent();

            pageTitleView.setText(content.getPageTitle());
            pageTitleDescriptionView.setText(content.getPageTitleDescription());
            setPageDescriptionContent(content.getPageDescriptionTitleAndContent());
            whatTitleView.setText(content.getServicesSectionHeader());
            catTitleView.setText(content.getServicesSubSection());

        } catch (Exception e) {
            Log.e(TAG34, "setContent: ", e);
        }
    }

    /**
     * Fills four views from the pediatric dental text. Only the second paragraph is rewritten by
     * getUrl, so it shows the URL text or nothing.
     */
    private void setPediatricDentalContent(String content) {
        ArrayList segments = new ArrayList();
        try {
            Pattern reg = Pattern.compile("\\r\\n\\r\\n|\\n\\n", Pattern.UNIX_LINES);
            String[] result = reg.split(content);

            for (int x = 0; x < result.length; x++) {
                segments.add(x, stripUnwantedMarkdown(result[x]));
            }

            CustomFontTextView titleView = rootView.findViewById(R.id.pc_dental_benefits_title);
            CustomFontTextView onView = rootView.findViewById(R.id.pc_dental_benefits_body);
            CustomFontTextView twoView = rootView.findViewById(R.id.pc_card_view_4);
            CustomFontTextView threeView = rootView.findViewById(R.id.pc_co_payments_b1);

            titleView.setText((String) segments.get(0));
            String oneTxt = getUrl((String) segments.get(1));
            onView.setText(oneTxt);
            twoView.setText((String) segments.get(2));
            threeView.setText((String) segments.get(3));

        } catch (Exception e) {
            Log.e(TAG34, "setDentalContent: ", e);
        }
    }

    /**
     * Loads the documents from the same cached response getDocCount reads, replacing the list,
     * then builds the rows.
     */
    private void setDocumentData() {
        DocumentSearchResponse response = null;
        try {
            if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
                response = (DocumentSearchResponse) CacheManager.getInstance().getResponse("plan document response".concat(MemberInfo.getInstance().getSubscriberIdentifier()));
            }

            if (response != null) {
                documents = new ArrayList();
                DocumentSearchResult[] documentSearchResults = response.getResponseBody().getDocumentSearchResult();
                Collections.addAll(documents, documentSearchResults);
                addPlanDocChildViews();
            }
        } catch (Exception e) {
            Log.e(TAG34, "setDocumentData: ", e);
        }
    }

    /**
     * Shows the expand/collapse button and routes its taps through the click tracer.
     */
    private void setupExpandAllButton() {
        expandAllView.setVisibility(View.VISIBLE);
        expandAllView.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                onExpandCollapseClick(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
    }

    /**
     * Checks each optional section by name, ignoring case, and sends it to its setter; sections
     * with other names are skipped.
     */
    private void setOptionalContent() {
        try {
            ElsaTixResponse response = (ElsaTixResponse) CacheManager.getInstance().getObject("MY_PLAN_DOCS_2");
            CategoryDetail[] categoryDetails = response.getResponseBody().getCategoryDetails().getCategoryDetail();
            OptionalContent[] optionalContents = categoryDetails[0].getContent().getOptionalContent();

            for (OptionalContent o : optionalContents) {
                String name = o.getName();
                if ("Pediatric Dental Benefits Content".equalsIgnoreCase(name)) {
                    setPediatricDentalContent(o.getContent());
                } else if ("Breast Cancer Screening Content".equalsIgnoreCase(name)) {
                    setBreastCancerContent(o.getContent());
                }
            }

        } catch (Exception e) {
            Log.e(TAG34, "setOptionalContent: ", e);
        }
        // Outside the try, so the progress bar hides even when reading the optional content fails.
        hideProgress();
    }

    // =============================================================================================
    // Callbacks

    @Override
    public void onFailure(String error) {
        // A failed request only logs and hides the progress bar, so the ElsaTix-driven views keep
        // their layout defaults.
        Log.e(TAG34, "onFailure: " + error);
        hideProgress();
    }

    @Override
    public void onClick(View v) {
        // Handles taps on the document rows added in addPlanDocChildViews; only those rows use
        // this listener.
        ClickTracer.onClickEnter(v);
        try {
            for (Object doc : documents) {
                DocumentSearchResult document = (DocumentSearchResult) doc;
                // The tag is the document id stored on the row. The first document whose id
                // matches, ignoring case, is opened.
                if (((String) v.getTag()).equalsIgnoreCase(document.getDocumentId())) {
                    openDocument(document.getDocumentName(), document.getDocumentTypeCode());
                    break;
                }
            }
        } finally {
            ClickTracer.onClickExit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the request is sent before onViewCreated binds the views
        // that the success callback fills.
        rootView = inflater.inflate(R.layout.fragment_preventive_care, container, false);
        showToolbar(getString(R.string.preventive_care), true, false, false, false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key makes Bundle.getString return null, replacing the "" default.
            benefitCategoryCode = bundle.getString("BENEFIT_CATEGORY_CODE");
        }

        requestElsaTix();

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Restores the medical benefits toolbar title before the fragment goes away.
        showToolbar(getString(R.string.medical_benefits), true, false, false, false);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // adapter stays null when the content never loaded, so the check avoids unregistering a
        // receiver that was never made.
        if (adapter != null) {
            adapter.unregisterReceiver();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen view on every resume, not only the first display.
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "myhealthplan: Benefits: Preventive Care",
                "myhealthplan", "Benefits", "Medical Benefits ");
    }

    @Override
    public void hideLoading() {
        // Dismisses the shared loading dialog if it is showing.
        DialogManager.getInstance().dismissIfActive(getActivity());
    }

    @Override
    public void showLoading() {
        DialogManager.getInstance().showLoadingOnUiThread(getActivity());
    }

    @Override
    public void onSuccess() {
        // Runs the three setters in order; each reads the cached response on its own and catches
        // its own failures. setOptionalContent always hides the progress bar.
        categories = new ArrayList();
        setCategories();
        setContent();
        setOptionalContent();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = view.findViewById(R.id.pc_progress_bar);
        // Shown before anything loads; setOptionalContent or onFailure hides it.
        showProgress();
        recyclerView = view.findViewById(R.id.pc_recycler_view);
        pageTitleView = view.findViewById(R.id.page_title);
        pageTitleDescriptionView = view.findViewById(R.id.page_title_description);
        whatTitleView = view.findViewById(R.id.pc_what_title);
        catTitleView = view.findViewById(R.id.cat_title);
        CustomFontTextView paymentListOne = view.findViewById(R.id.pc_co_payments_l1);
        CustomFontTextView paymentListTwo = view.findViewById(R.id.pc_co_payments_l2);
        // These string resources hold HTML and are converted before display.
        paymentListOne.setText(AppUtil.htmlToPlainText(getString(R.string.pc_co_payments_l1)));
        paymentListTwo.setText(AppUtil.htmlToPlainText(getString(R.string.pc_co_payments_l2)));
        ConstraintLayout contactUsLayout = view.findViewById(R.id.contact_us_link);
        expandAllView = view.findViewById(R.id.cat_expand_all);
        CustomFontTextView elsaTixLink = view.findViewById(R.id.plan_docs_link);

        claimsLink = view.findViewById(R.id.claims_link);
        pharmacyBenefitsLink = view.findViewById(R.id.pharmacy_benefits);
        outOfNetworkClaimsLink = view.findViewById(R.id.out_of_network_claims_reimbursement);
        grievanceFormLink = view.findViewById(R.id.pc_q_grievance_form_link);
        benefitsInquiryLink = view.findViewById(R.id.pc_q_benefits_inquiry);

        planDocumentContainer = view.findViewById(R.id.plan_document_container);
        // Runs after all link fields above are assigned, since it sets listeners on each one.
        setClickListeners();
        contactUsLayout.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                onPhoneClick(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });

        // With no cached documents, the plan docs link is hidden and no rows are built.
        if (getDocCount() < 1) {
            elsaTixLink.setVisibility(View.GONE);
        } else {
            setDocumentData();
        }
    }

    /**
     * Public reset that puts the button back in its expand state, so the next tap expands all
     * rows.
     */
    public void resetExpandAll() {
        expandAllView.setText(getString(R.string.expand_all));
        expanded = true;
    }
}
