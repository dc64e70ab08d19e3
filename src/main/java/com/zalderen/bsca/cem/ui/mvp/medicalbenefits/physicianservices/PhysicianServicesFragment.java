/*
 * Shows the physician-services benefits screen for the current member. onCreateView sends a
 * plan-benefits request for the member's product and the category code from the arguments;
 * onSuccess then reads the cached response, takes the first category as the default, and fills the
 * spinner and benefits list, while onFailure shows the error container. onViewCreated wires the
 * helpful links, shows a loading dialog that setupSpinner or onFailure later hides, and builds
 * clickable plan-document rows from a cached document search. Each click handler runs between
 * ClickTracer enter and exit calls. selectedCategory is static, so one value is shared by every
 * instance of this fragment.
 */
package com.zalderen.bsca.cem.ui.mvp.medicalbenefits.physicianservices;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.ChoiceArrayAdapter;
import app.adapter2.PlanBenefitsAdapter;
import app.analytics.AnalyticsTracker;
import app.request.ToolbarFragment;
import app.claims.ClaimsTabsFragment;
import app.config.ApiUrls;
import app.dialog2.DialogManager;
import app.logging.LoggerProvider;
import app.elsatix.ElsaTixCallback;
import app.elsatix.ElsaTixHandler;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.elsatix.ElsaTixProduct;
import com.zalderen.bsca.cem.data.model.request.elsatix.ElsaTixProducts;
import com.zalderen.bsca.cem.data.model.response.documentsearch.DocumentAttribute;
import com.zalderen.bsca.cem.data.model.response.documentsearch.DocumentSearchResponse;
import com.zalderen.bsca.cem.data.model.response.documentsearch.DocumentSearchResult;
import com.zalderen.bsca.cem.data.model.response.elsatix.Categories;
import com.zalderen.bsca.cem.data.model.response.elsatix.ElsaTixResponse;
import com.zalderen.bsca.cem.data.model.response.elsatix.Providers;
import com.zalderen.bsca.cem.util.ActivityCallbacks;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.DocumentDownloadHandler;
import com.zalderen.bsca.cem.util.ModuleNavigator;
import com.zalderen.bsca.cem.util.ExternalLinkOpener;

import tracing.ClickTracer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/**
 * Acts as its own request callback, spinner open/close listener and click listener for the
 * plan-document rows it creates.
 */
public class PhysicianServicesFragment extends ToolbarFragment implements ElsaTixCallback,
        ActivityCallbacks, View.OnClickListener, CustomSpinner.SpinnerEventsListener {

    /**
     * The tag.
     */
    public static final String TAG = "a";
    /**
     * The Section name.
     */
    private final String sectionName = "Benefits";
    /**
     * The Page name.
     */
    private final String pageName = "Physician Services";
    /**
     * The Category code.
     */
    private String categoryCode = "";
    /**
     * The Selected category.
     */
    private static String selectedCategory = "";
    /**
     * The Root view.
     */
    private View rootView;
    /**
     * The Spinner.
     */
    private CustomSpinner spinner;
    /**
     * The Selected position.
     */
    private int selectedPosition = -1;
    /**
     * The Categories.
     */
    private List categories;
    /**
     * The Category labels.
     */
    private List categoryLabels;
    /**
     * The Benefits.
     */
    private List benefits;
    /**
     * The Benefits adapter.
     */
    private PlanBenefitsAdapter benefitsAdapter;
    /**
     * The Spinner adapter.
     */
    private ChoiceArrayAdapter spinnerAdapter;
    /**
     * The Recycler view.
     */
    private RecyclerView recyclerView;
    /**
     * The Content container.
     */
    private ScrollView contentContainer;
    /**
     * The Error container.
     */
    private LinearLayoutCompat errorContainer;
    /**
     * The Document results.
     */
    private ArrayList<DocumentSearchResult> documentResults;
    /**
     * The Benefits inquiry link.
     */
    private CustomFontTextView benefitsInquiryLink, /**
     * The Grievance link.
     */
    grievanceLink,
    /**
     * The Out of network link.
     */
    outOfNetworkLink,
    /**
     * The Gardafen link.
     */
    gardafenLink,
    /**
     * The Treatment cost link.
     */
    treatmentCostLink;
    /**
     * The Plan document container.
     */
    private LinearLayout planDocumentContainer;//plan document section


    /**
     * Instantiates a new Physician services fragment.
     */
    public PhysicianServicesFragment() {
        //empty constructor
    }

    @Override
    public void onRefresh() {
        // Restores the medical benefits title, which differs from the physician services title set
        // in onCreateView, then lets the base class refresh.
        showToolbar(getString(R.string.medical_benefits), true, false, false, false);
        super.onRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept in a field because row building, the adapter and analytics later
        // take their Context from it.
        rootView = inflater.inflate(R.layout.fragment_physician_services, container, false);
        showToolbar(getString(R.string.physician_services_title), true, false, false, false);
        Bundle bundle = this.getArguments();
        if (bundle != null) {

            // categoryCode must be read before loadElsaTix, which copies it into every requested
            // product; if the key is absent, Bundle.getString returns null and that null is sent.
            categoryCode = bundle.getString("BENEFIT_CATEGORY_CODE");
        }
        // The request is started here, and its result comes back through onSuccess or onFailure.
        loadElsaTix();
        return rootView;
    }

    /**
     * The onResume() method is called by the associated AppCompatActivity in response to its
     * onResume() callback method. Tracks the section screen view.
     *
     */
    @Override
    public void onResume() {
        super.onResume();
        // Sends a screen-view event on every resume, not only on first creation.
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "memberapp: Benefits: Physician Services", "memberapp", "Benefits",
                "Medical Benefits ");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentContainer = view.findViewById(R.id.ps_content_container);
        errorContainer = view.findViewById(R.id.error_container);
        spinner = view.findViewById(R.id.spinner_secondary_services_type);
        // Lets onSpinnerOpened and onSpinnerDismissed swap the spinner background.
        spinner.setSpinnerEventsListener(this);
        recyclerView = view.findViewById(R.id.ps_recycler_view);

        grievanceLink = view.findViewById(R.id.txt_pc_helpful_links_8);
        //plan document section
        planDocumentContainer = view.findViewById(R.id.plan_document_container);
        outOfNetworkLink = view.findViewById(R.id.txt_pc_helpful_links_5);
        gardafenLink = view.findViewById(R.id.txt_pc_helpful_links_7);
        treatmentCostLink = view.findViewById(R.id.txt_pc_helpful_links_6);
        benefitsInquiryLink = view.findViewById(R.id.pc_q_benefits_inquiry);
        // Kept local because only its click listener is needed after this point.
        CustomFontTextView contactUsLink = view.findViewById(R.id.ps_contact_us_link);
        contactUsLink.setOnClickListener(clickedView -> callContactUs(this, view, clickedView));

        // Listeners go on before any data arrives, so the links work even when the benefits
        // request fails.
        setLinkListeners();
        // This dialog stays up until setupSpinner or onFailure calls hideLoading.
        showLoading();

        // Rows are built only for a positive cached count; getDocCount returns 0 when there is no
        // subscriber id, no cached response, no count, or a count that does not parse.
        if (this.getDocCount() > 0) {   //function to split the calls according to doc doc count
            setDocumentData();
        }
        // Runs after the link lookups above, since it rewrites the grievance link text in place.
        highlightGrievanceText();

    }

    private static void callContactUs(PhysicianServicesFragment physicianServicesFragment, View view, View clickedView) {
        // The finally block makes exitClick run even when the call throws, so every enterClick is
        // matched.
        ClickTracer.enterClick(clickedView);
        try {
            physicianServicesFragment.callMemberServices(view, clickedView);
        } finally {
            ClickTracer.exitClick();
        }
    }

    /**
     * Grab category and benefits list for selected member
     */
    private void setCategoriesList() {
        try {
            // Reads the response that the plan-benefits request left in the cache, taking only the
            // first category detail.
            ElsaTixResponse response = (ElsaTixResponse) CacheManager.getInstance().get("MY_PLAN_DOCS_2");
            categories = response.getResponseBody().getCategoryDetails().getCategoryDetail()[0].getCategories();

            if (categories != null) {
                categoryLabels = new ArrayList<>();
                // Adding at index i keeps labels aligned with categories, so a spinner position
                // picks the same entry in both lists; for example, categories [A, B] give labels
                // ["A", "B"].
                for (int i = 0; i < categories.size(); i++)
                    categoryLabels.add(i, ((Categories)categories.get(i)).getLabel());
            }
            // The first label becomes the default selection, matching the spinner's initial
            // position 0; a missing cache entry, an empty array or a null label list throws here
            // and is only logged.
            selectedCategory = (String)categoryLabels.get(0);
            // updateBenefits needs selectedCategory set first, and the adapter built next needs
            // the benefits it finds.
            updateBenefits();
            setBenefitsRecyclerView();
        } catch (Exception e) {
            Log.e(TAG, "setCategoriesList: ", e);
        }
    }

    /**
     * Assign click listeners to corresponding helpful links
     */
    private void setLinkListeners() {
        try {
            // Each lambda captures this fragment and goes through a static helper that brackets
            // the handler with ClickTracer calls.
            outOfNetworkLink.setOnClickListener(view -> outOfNetworkClickHelper(this, view));

            grievanceLink.setOnClickListener(view -> grievanceClickHelper(this, view));

            gardafenLink.setOnClickListener(view -> gardafenClickHelper(this, view));

            treatmentCostLink.setOnClickListener(view -> treatmentCostClickHelper(this, view));

            benefitsInquiryLink.setOnClickListener(view -> benefitsInquiryClickHelper(this, view));
        } catch (Exception e) {
            LoggerProvider.LOGGER.error(TAG,e);
        }
    }

    private static void tceConfirmHelper(PhysicianServicesFragment physicianServicesFragment, View view) {
        // Wraps the confirm button of the treatment-cost dialog; exitClick runs in finally even if
        // opening the URL throws.
        ClickTracer.enterClick(view);
        try {
            physicianServicesFragment.openTceUrl(view);
        } finally {
            ClickTracer.exitClick();
        }
    }

    private static void dismissTceDialog(View clickedView) {
        // Wraps the cancel button of the treatment-cost dialog with the same enter/exit bracket.
        ClickTracer.enterClick(clickedView);
        try {
            dismissDialog(clickedView);
        } finally {
            ClickTracer.exitClick();
        }
    }

    private static void treatmentCostClickHelper(PhysicianServicesFragment physicianServicesFragment, View view) {
        // Brackets the treatment-cost link handler with ClickTracer enter and exit.
        ClickTracer.enterClick(view);
        try {
            physicianServicesFragment.onTreatmentCostClick(view);
        } finally {
            ClickTracer.exitClick();
        }
    }

    private static void gardafenClickHelper(PhysicianServicesFragment physicianServicesFragment, View view) {
        // Brackets the Gardafen link handler with ClickTracer enter and exit.
        ClickTracer.enterClick(view);
        try {
            physicianServicesFragment.onGardafenClick(view);
        } finally {
            ClickTracer.exitClick();
        }
    }

    private static void grievanceClickHelper(PhysicianServicesFragment physicianServicesFragment, View view) {
        // Brackets the grievance link handler with ClickTracer enter and exit.
        ClickTracer.enterClick(view);
        try {
            physicianServicesFragment.onGrievanceClick(view);
        } finally {
            ClickTracer.exitClick();
        }
    }

    private static void outOfNetworkClickHelper(PhysicianServicesFragment physicianServicesFragment, View view) {
        // Brackets the out-of-network link handler with ClickTracer enter and exit.
        ClickTracer.enterClick(view);
        try {
            physicianServicesFragment.onOutOfNetworkClick(view);
        } finally {
            ClickTracer.exitClick();
        }
    }

    private static void benefitsInquiryClickHelper(PhysicianServicesFragment physicianServicesFragment, View view) {
        // Brackets the benefits inquiry link handler with ClickTracer enter and exit.
        ClickTracer.enterClick(view);
        try {
            physicianServicesFragment.onBenefitsInquiryClick(view);
        } finally {
            ClickTracer.exitClick();
        }
    }

    /**
     * Function to instantiate the spinner with the category labels
     */
    private void setupSpinner() {
        try {
            // Uses categoryLabels, so setCategoriesList must have run first, as onSuccess ensures.
            spinnerAdapter = new ChoiceArrayAdapter(requireActivity(), R.layout.item_view_spinner, categoryLabels);
            spinner.setAdapter(spinnerAdapter);
            // The data is ready at this point, so the loading dialog from onViewCreated is closed
            // and the content shown.
            hideLoading();
            contentContainer.setVisibility(View.VISIBLE);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    ClickTracer.enterItemSelected(view, position);
                    try {
                        // The adapter is told the position as well, separately from the spinner's
                        // own selection state.
                        selectedPosition = position;
                        spinnerAdapter.setSelectedPosition(selectedPosition);

                        String itemSelected = (String) categoryLabels.get(position);
                        // Rebuilds the list only when the label really changes, ignoring case;
                        // when position 0 is reported first, its label equals the default
                        // selectedCategory and nothing reloads. For example, with labels ["A",
                        // "B"], picking position 1 sets "B", updateBenefits finds B, and
                        // refreshBenefitsList gives B's benefits to the adapter.
                        if (!selectedCategory.equalsIgnoreCase(itemSelected)) {
                            selectedCategory = itemSelected;
                            updateBenefits();
                            refreshBenefitsList();
                        }
                        // Tracked on every selection, including a re-selection of the current
                        // category.
                        AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance().getAppContext(), "Benefits",
                                "Physician Services", selectedCategory);
                    } finally {
                        ClickTracer.exitItemSelected();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        } catch (Exception e) {
            LoggerProvider.LOGGER.error(TAG,e);
        }
    }

    /**
     * Show loading spinner when data is loading from REST response
     */
    public void showLoading() {
        // Shows a new loading dialog only when no dialog is tracked or the tracked one is hidden,
        // so dialogs do not stack.
        if ((DialogManager.getInstance().getCurrentDialog() == null) ||
                !DialogManager.getInstance().getCurrentDialog().isShowing())
            DialogManager.getInstance().showLoadingProviders(this.getContext(), this.requireContext().getString(R.string.loading_benefits));
    }

    /**
     * Hides the loading dialog if it is showing
     */
    public void hideLoading() {
        // Closes the dialog only while the current dialog is showing; a second call does nothing.
        if (DialogManager.getInstance().getCurrentDialog().isShowing())
            DialogManager.getInstance().hideLoadingDialog();
    }

    /**
     * Picks the benefits of the selected category from the categories list.
     */
    private void updateBenefits() {
        try {
            // Linear scan where the first label matching ignoring case wins; with no match,
            // benefits keeps its previous value.
            for (Object category : categories) {
                if (((Categories) category).getLabel().equalsIgnoreCase(selectedCategory)) {
                    // Arrays.asList gives a fixed-size list backed by the category's array.
                    benefits = Arrays.asList(((Categories) category).getBenefits());
                    break;
                }
            }
        } catch (Exception e) {
            LoggerProvider.LOGGER.error(TAG,e);
        }
    }

    /**
     * Function to call in order to refresh the benefits RecyclerView
     */
    private void refreshBenefitsList() {

        // Does nothing before setBenefitsRecyclerView has built the adapter or while no benefits
        // are set.
        if ((benefitsAdapter != null) && (benefits != null)) {
            benefitsAdapter.setBenefits(benefits);
            benefitsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSuccess() {
        // Resets categories before setCategoriesList replaces them from the cache.
        categories = new ArrayList<Categories>();
        setCategoriesList();
        // Must follow setCategoriesList because the spinner adapter is built from categoryLabels.
        setupSpinner();
    }

    @Override
    public void onFailure(String exception) {
        //failure block
        LoggerProvider.LOGGER.info(TAG, "onFailure: "+ exception);
        // Clears the loading dialog from onViewCreated before revealing the error container.
        hideLoading();
        //display error container
        errorContainer.setVisibility(View.VISIBLE);

    }

    public void onRequestStarted() {
        // Closes whichever dialog is active for the activity.
        DialogManager.getInstance().dismissIfActive(getActivity());
    }

    public void onRequestFinished() {
        // Shows the loading indicator on the UI thread for the activity.
        DialogManager.getInstance().showLoadingOnUiThread(getActivity());
    }
/** plan document section **/

    /**
     * Function to load PlanDocument based on the member info
     * <p>
     * Requests the plan docs for the member's product and the category code
     */
    private void loadElsaTix() {
        // Holds one entry, the member's product id, so paramProducts below has length 1.
        List<String> productList = new ArrayList<String>();
        productList.add((MemberInfo.getInstance().getProdId()));
        final ElsaTixProducts products = new ElsaTixProducts();
        ElsaTixProduct[] paramProducts = new ElsaTixProduct[productList.size()];
        for (int i = 0; i < productList.size(); i++) {
            ElsaTixProduct elsaTixProduct = new ElsaTixProduct();
            elsaTixProduct.setProductId(productList.get(i));
            // Every product carries the same category code read in onCreateView.
            elsaTixProduct.setCategoryCode(categoryCode);
            paramProducts[i] = elsaTixProduct;
        }
        products.setProducts(paramProducts);
        // Passes this fragment as the callback that receives onSuccess or onFailure.
        ElsaTixHandler.getInstance().requestElsaTix(this, products);
    }

    @Override
    public void onClick(View view) {
        ClickTracer.enterClick(view);
        try {
            // grab document ID for view
            for (DocumentSearchResult document: documentResults) {
                // Row tags are the document ids set in addPlanDocChildViews; the first id equal
                // ignoring case opens, and a tag with no match does nothing.
                if (((String)view.getTag()).equalsIgnoreCase(document.getDocumentId())) {
                    openDocument(document.getDocumentName(), document.getDocumentTypeCode());
                    break;
                }
            }
        } finally {
            ClickTracer.exitClick();
        }
    }

    /**
     * Function to download the document
     */
    private void openDocument(String documentName, String documentTypeCode) {
        // The handler receives this fragment, and requestDocumentInfo starts fetching the named
        // document.
        DocumentDownloadHandler downloadHandler = new DocumentDownloadHandler(this, documentName, documentTypeCode);
        downloadHandler.requestDocumentInfo();
    }

    /**
     * Helper function to highlight the GRIEVANCE in the string grievanceLink text to blue
     */
    private void highlightGrievanceText() {
        int blueColor = ContextCompat.getColor(requireActivity(), R.color.color_blue);
        String entireExtString = grievanceLink.getText().toString();
        // indexOf is case-sensitive, so the layout text must contain this phrase exactly.
        String substring = "GRIEVANCE FORM.";
        int startIndex = entireExtString.indexOf(substring);
        SpannableString forgotPassword = new SpannableString(entireExtString);
        // For "Submit a GRIEVANCE FORM." startIndex is 9 and the phrase is 15 characters, so
        // characters 9 to 24 turn blue and are underlined.
        forgotPassword.setSpan(new ForegroundColorSpan(blueColor), startIndex, startIndex + substring.length(), 0);
        forgotPassword.setSpan(new UnderlineSpan(), startIndex, startIndex + substring.length(), 0);

        grievanceLink.setText(forgotPassword);
    }

    /**
     * Function to get the cached plan document count for the current member,
     * or 0 if there is none.
     */
    private int getDocCount() {
        DocumentSearchResponse response = null;
        try {
            if ((!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier()))) {
                // The cache key is the fixed prefix followed by the subscriber id, the same key
                // that setDocumentData reads.
                response = (DocumentSearchResponse) CacheManager.getInstance()
                        .getStored("plan document response".concat(MemberInfo.getInstance().getSubscriberIdentifier()));
            }

            if (response != null && response.getResponseBody() != null && response.getResponseBody().getDocumentCount() != null)
                return Integer.parseInt(response.getResponseBody().getDocumentCount());
        } catch (Exception e) {
            Log.e(TAG, "getDocCount: ",e );
        }
        return 0;
    }

    /**
     * Function to return the label name to the particular plan document menu item
     */
    private String getDocumentLabel(DocumentSearchResult document) {
        String documentLabel = "";

        // SBC and EOC types get a labelled name in the language isSpanish reports; any other type
        // or a missing code gets an empty label.
        if (document != null && !AppUtil.isNullOrEmpty(document.getDocumentTypeCode())) {
            String documentTypeCode = document.getDocumentTypeCode();
            if ("SBC".equalsIgnoreCase(documentTypeCode)) {
                documentLabel = isSpanish(document) ? "Summary of Benefits, Spanish" : "Summary of Benefits, English";
            } else if ("EOC".equalsIgnoreCase(documentTypeCode)) {
                documentLabel = isSpanish(document) ? "Evidence of Coverage (EOC), Spanish" : "Evidence of Coverage (EOC), English";
            }
        }

        return documentLabel;
    }

    private Providers[] getProviders2() {
        Providers[] providers2 = null;
        try {
            // Uses the same cache key and first category detail as setCategoriesList, but takes
            // the content providers; any exception leaves the result null.
            ElsaTixResponse response = (ElsaTixResponse) CacheManager.getInstance().get("MY_PLAN_DOCS_2");
            providers2 = response.getResponseBody().getCategoryDetails().getCategoryDetail()[0].getContent().getProviders();
        } catch (Exception e) {
            LoggerProvider.LOGGER.error(TAG,e);
        }
        return providers2;
    }

    /**
     * Function to create / add child views to {@link PhysicianServicesFragment#planDocumentContainer}
     */
    private void addPlanDocChildViews() {
        LinearLayout layout;
        ImageView icon;
        TextView label;


        try {
            int i;

            // The bound re-reads the cached count on every pass; any exception, such as fewer
            // results than the count, ends the loop and skips making the container visible.
            for (i = 0; i < getDocCount(); i++) {
                DocumentSearchResult document = documentResults.get(i);

                layout = new LinearLayout(rootView.getContext());
                icon = new ImageView(rootView.getContext());
                label = new TextView(rootView.getContext());

                // This tag is what onClick compares against document ids.
                layout.setTag(document.getDocumentId());
                icon.setImageResource(R.drawable.icon_blue_file);
                label.setText(getDocumentLabel(document));

                // child layout properties
                layout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layout.setLayoutParams(parms);

                // icon properties
                icon.setMinimumWidth((int) getResources().getDimension(R.dimen._24sdp));
                icon.setMinimumHeight(24);
                icon.setPadding(0, 16, 16, 16);

                // text properties
                label.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_darkgray));
                // TextView.setTextSize with one argument uses scaled pixels.
                label.setTextSize(16);
                label.setPadding(16,16,16,16);

                // add icon and button to custom layout - horizontal (row)
                layout.addView(icon);
                layout.addView(label);

                // Routes row clicks to this fragment's onClick.
                layout.setOnClickListener(this);

                // add new row layout to main vertical layout
                planDocumentContainer.addView(layout, i);
            }

            // The container is shown only after every row has been added without error.
            planDocumentContainer.setVisibility(View.VISIBLE);
            planDocumentContainer.requestLayout();
        }
        catch(Exception e) {
            Log.e(TAG, "addPlanDocChildViews: ", e);
        }
    }

    /**
     * Convenience function to extract documents from API response to the
     * previously instantiated {@link PhysicianServicesFragment#documentResults} for use.
     * NullPointerExceptions will cause this to exit out
     */
    private void setDocumentData() {

        try {
            final DocumentSearchResponse response;
            // Mirrors getDocCount's lookup, so the same cached response feeds both the count and
            // the rows.
            if ((!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier()))) {
                response = (DocumentSearchResponse) CacheManager.getInstance()
                        .getStored("plan document response".concat(MemberInfo.getInstance().getSubscriberIdentifier()));
            } else {
                response = null;
            }

            if (response != null) {
                // documentResults is set only here, so onClick can match rows only after this
                // runs.
                documentResults = new ArrayList<DocumentSearchResult>();
                DocumentSearchResult[] searchResults = response.getResponseBody().getDocumentSearchResult();
                documentResults.addAll(Arrays.asList(searchResults));
                addPlanDocChildViews();
            }
        } catch (Exception e) {
            Log.e(TAG, "setDocumentData: ", e);
        }

    }

    /**
     * Helper function to instantiate a {@link RecyclerView} adapter with the
     * selected category's benefits and the providers.
     */
    private void setBenefitsRecyclerView() {
        try {
            // The adapter gets the selected category's benefits and the providers from the cached
            // response.
            benefitsAdapter = new PlanBenefitsAdapter(rootView.getContext(), benefits, getProviders2());
            recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
            recyclerView.setAdapter(benefitsAdapter);
            // Shown here as well as in setupSpinner, so content appears once the list is ready.
            contentContainer.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            LoggerProvider.LOGGER.error(TAG,e);
        }
    }

    // Helper function to find the language of the incoming plan document
    private boolean isSpanish(DocumentSearchResult document) {
        try {
            // Only the first attribute named "language" counts; any value other than "E", ignoring
            // case, counts as Spanish, so "S" gives true and "e" gives false; no attribute or an
            // exception gives false.
            DocumentAttribute[] attributes = document.getDocumentAttributes().getDocumentAttribute();
            for (DocumentAttribute attribute : attributes) {
                if ("language".equalsIgnoreCase(attribute.getAttributeName())) {
                    return !"E".equalsIgnoreCase(attribute.getAttributeValue());
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "isSpanish: ", e);
        }
        return false;
    }

    /**
     * Function to open the treatment cost estimator link via SSO
     */
    private void openTceUrl(View view) {
        // Closes the confirm dialog before the loading overlay replaces it as the tracked dialog.
        DialogManager.getInstance().getCurrentDialog().dismiss();

        Dialog healthSparqLoadingDialog = DialogManager.getInstance().showLoadingOverlay(getContext());
        final String tceURL = ApiUrls.getHealthSparqBaseUrl();
        final String realmURL = ApiUrls.getHealthSparqRealmUrl();

        LoggerProvider.LOGGER.debug(TAG, "tceURL::" + tceURL);
        // The overlay is handed to the SSO request along with the realm and base URLs from
        // ApiUrls.
        ExternalLinkOpener.getInstance().requestHealthSparqSso(getActivity(), realmURL, tceURL, healthSparqLoadingDialog);
    }

    private static void dismissDialog(View v) {
        // Closes whichever dialog DialogManager tracks, which here is the treatment-cost
        // confirmation.
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

    private void onBenefitsInquiryClick(View v) {
        AppUtil.showBenefitsFragment(this, requireActivity());
        // Analytics records the click after navigation has been requested.
        AnalyticsTracker.getInstance().trackExternalLink(rootView.getContext(), sectionName, pageName,
                "Benefits Inquiry");
    }

    private void onOutOfNetworkClick(View v) {
        // Navigates inside the app instead of opening an external page.
        openOutOfNetworkClaims();
        AnalyticsTracker.getInstance().trackExternalLink(rootView.getContext(), sectionName, pageName,
                "Out of Network Claims Reimbursement Link");
    }

    private void onGrievanceClick(View v) {
        final String appealURL = ApiUrls.buildAppealsUrl("");
        // The overlay is passed to the launcher together with the appeals URL for the SSO request.
        Dialog appealLoadDialog = DialogManager.getInstance().showLoadingOverlay(getActivity());
        ExternalLinkOpener.getInstance().launchSsoUrl(getActivity(), appealURL, appealLoadDialog);
        AnalyticsTracker.getInstance().trackExternalLink(rootView.getContext(), sectionName, pageName,
                "Grievance Form Entry Point");
    }

    private void onGardafenClick(View v) {

        // This opens the "Gardafen" module by name through ModuleNavigator.
        ModuleNavigator.getInstance().openModule(rootView.getContext(), getActivity(), "Gardafen", "Navigation");
        AnalyticsTracker.getInstance().trackExternalLink(rootView.getContext(), sectionName, pageName,
                "Gardafen Entry Point");

    }

    private void onTreatmentCostClick(View v) {
        // Only the confirm button of this dialog opens the estimator, but the analytics event
        // below is sent on every link click.
        showTreatmentCostDialog();
        AnalyticsTracker.getInstance().trackExternalLink(rootView.getContext(), sectionName, pageName,
                "Treatment Cost Estimator Entry Point");
    }

    private void showTreatmentCostDialog() {
        String dialogTitle = this.getString(R.string.heq_web_link_alert_title);
        String dialogMsg = this.getString(R.string.tce_dialog_message);

        // The first listener dismisses the dialog, the second opens the estimator through
        // tceConfirmHelper.
        DialogManager.getInstance().showSimpleConfirmDialog(this.getContext(), dialogTitle, dialogMsg,
                clickedView -> dismissTceDialog(clickedView),
                clickedView -> tceConfirmHelper(this, clickedView));
    }

    @Override
    public void onSpinnerOpened(Spinner spin) {
        // Opening swaps in the opened background and the popup background; onSpinnerDismissed
        // restores the closed background.
        spinner.setBackground(ResourcesCompat.getDrawable(requireContext().getResources(), R.drawable.custom_spinner_opened, requireContext().getTheme()));
        spinner.setPopupBackgroundDrawable(ResourcesCompat.getDrawable(requireContext().getResources(), R.drawable.bg_spinner_popup, requireContext().getTheme()));
    }

    @Override
    public void onSpinnerDismissed(Spinner spin) {
        spinner.setBackground(ResourcesCompat.getDrawable(requireContext().getResources(), R.drawable.custom_spinner_closed, requireContext().getTheme()));
    }


    private void callMemberServices(View view, View clickedView) {
        // Dials the member services number and reports the same number as the analytics label.
        AppUtil.dialPhoneNumber("8005550100", this.getContext());
        AnalyticsTracker.getInstance().trackExternalLink(view.getContext(), sectionName, pageName, "8005550100");
    }

    private void openOutOfNetworkClaims() {
        Bundle bundle = new Bundle();
        // The new ClaimsTabsFragment gets REDIRECT true and the OUT_NETWORK_CLAIMS target in its
        // arguments, and is pushed with the activity's fragment manager.
        bundle.putBoolean("REDIRECT", true);
        bundle.putString("NAVIGATION_MENU_REDIRECT", "OUT_NETWORK_CLAIMS");
        AppUtil.pushFragment(new ClaimsTabsFragment(), requireActivity().getSupportFragmentManager(), bundle);
    }
}
