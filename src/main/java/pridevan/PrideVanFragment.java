/*
 * Shows the signed-in member's prior authorizations as a list that grows one page at a time and
 * can be filtered by patient, provider and status. onCreateView binds the views and hands a
 * presenter this fragment to load data; the results come back through the public callbacks
 * onAuthorizationsLoaded or onAuthorizationError. A successful load merges four response sections,
 * drops excluded cases, collects the distinct filter options, sorts newest first and shows the
 * first page. The filter screen started from the toolbar returns its choices through
 * onActivityResult, which rebuilds the filtered list. That load must finish first, because it
 * creates allAuthorizations and activeFilters, which filtering and paging rely on.
 */
package pridevan;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.adapter.AuthorizationsAdapter;
import app.claims.MemberRecord;
import app.dialog2.DialogManager;
import app.logging.LoggerProvider;
import app.request.ToolbarFragment;
import tracing.ClickTracer;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.CoveragePlanMember;
import com.zalderen.bsca.cem.data.model.response.DelegationDetail;
import com.zalderen.bsca.cem.data.model.response.pridevan.Authorizations;
import com.zalderen.bsca.cem.data.model.response.pridevan.PreauthResponseInpatient;
import com.zalderen.bsca.cem.data.model.response.pridevan.PreauthResponseMedication;
import com.zalderen.bsca.cem.data.model.response.pridevan.PreauthResponsePrideVan;
import com.zalderen.bsca.cem.data.model.response.pridevan.PreauthResponseRx;
import com.zalderen.bsca.cem.data.model.response.pridevan.PrideVanResponse;
import com.zalderen.bsca.cem.data.model.response.pridevan.PrideVanResponseBody;
import com.zalderen.bsca.cem.ui.mvp.home.pridevan.PrideVanFilterActivity;
import com.zalderen.bsca.cem.util.AppUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PrideVanFragment extends ToolbarFragment {
    private CustomFontTextView noAuthorizationsText;
    private LinearLayout noAuthorizationsLayout;
    private CustomFontTextView contactUsText;
    private CustomFontTextView contactNumberText;
    private LinearLayout serviceErrorLayout;
    private LinearLayout recyclerViewWrapper;

    private RecyclerView recyclerView;
    /**
     * Every authorization kept by addAuthorizations, sorted newest first; it is the source for
     * both filtering and unfiltered paging.
     */
    List allAuthorizations;
    /**
     * The subset of allAuthorizations that matches all three active filters; updatePage reads it
     * only while filtersApplied is true.
     */
    List filteredAuthorizations;
    /**
     * The prefix of the current list now handed to the adapter; each updatePage call appends up to
     * PAGE_SIZE more items to it.
     */
    List pageAuthorizations;

    private final static String TAG = "j9.i";
    /**
     * Most items appended to pageAuthorizations by one updatePage call.
     */
    private final static int PAGE_SIZE = 10;


    /**
     * Patient choices built by loadFamilyMembers; its size also decides the last flag passed to
     * AuthorizationsAdapter.
     */
    private ArrayList familyMemberNames;
    /**
     * Distinct normalized values collected while loading, passed to the filter screen as its
     * options.
     */
    private ArrayList patientNames;
    private ArrayList providerNames;
    private ArrayList serviceNames;
    private ArrayList caseStatuses;
    /**
     * The last filter choices applied, sent back to the filter screen so it can show them; it is
     * created only in onAuthorizationsLoaded.
     */
    private HashMap activeFilters;

    /**
     * Chooses which list updatePage pages through and which empty-state layout showEmptyState
     * uses.
     */
    private boolean filtersApplied = false;
    /**
     * Index of the next item to page in; after each updatePage it equals
     * pageAuthorizations.size().
     */
    private int pageOffset = 0;

    public PrideVanFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState){
        setupToolbar();
        View prideVanFragment = inflater.inflate(R.layout.fragment_prior_auth, container, false);

        // Views must be bound before the load starts, since the callbacks write to them.
        bindViews(prideVanFragment);
        fetchAuthorizations();
        return prideVanFragment;
    }


    /**
     * With no MemberInfo instance nothing is requested and no progress dialog appears, so the
     * layout stays as inflated.
     */
    private void fetchAuthorizations(){
        MemberInfo memberInfo = MemberInfo.getInstance();
        if(memberInfo != null){
            showProgress();
            PrideVanPresenter presenter = new PrideVanPresenter(this);
            presenter.loadPriorAuths(memberInfo.getMemberIdentifier(), memberInfo.getGroupNumber());
        }
    }


    private void bindViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_view_authorizations);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        noAuthorizationsText = view.findViewById(R.id.text_view_no_authorizations);
        noAuthorizationsLayout = view.findViewById(R.id.ll_no_authorizations);

        contactUsText = view.findViewById(R.id.txt_contact_us);

        contactNumberText = view.findViewById(R.id.txt_contact_us_number);
        // Dials whatever text the view holds at tap time, as set by updateCallText.
        contactNumberText.setOnClickListener(source -> performCall(source));

        // Runs while filtersApplied is still false, so only the phone number is set here;
        // contactUsText and contactNumberText must already be bound above it.
        updateCallText();

        serviceErrorLayout = view.findViewById(R.id.ll_service_error);
        recyclerViewWrapper = view.findViewById(R.id.recycler_view_wrapper);

    }

    /**
     * Blank numbers do nothing, not even analytics; ACTION_DIAL opens the dialer with the number
     * filled in without placing the call, and any exception from startActivity, such as no app to
     * handle the intent, is logged rather than thrown.
     */
    public void callNumber(String phoneNumber){
        if(!AppUtil.isBlank(phoneNumber)){
            AnalyticsTracker.getInstance().trackNavigation(getContext(), "Contact Us", "Click To Call", phoneNumber);
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                startActivity(intent);
            }catch(Exception exception){
                LoggerProvider.LOGGER.logError(exception.getMessage());
            }
        }
    }

    /**
     * The finally block makes sure ClickTracer.onClickExit runs even when the call path throws,
     * keeping enter and exit paired.
     */
    private void performCall(View source) {
        ClickTracer.onClickEnter(source);
        try {
            callNumber(contactNumberText.getText().toString());
        } finally {
            ClickTracer.onClickExit();
        }
    }
    private void performOpenFilters(View source) {
        ClickTracer.onClickEnter(source);
        try {
            openFilters();
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * Passes the option lists and current choices to the filter screen; they are null until
     * onAuthorizationsLoaded has run. Request code 500 must match the check in onActivityResult.
     */
    public void openFilters(){
        Intent prideVanFilterIntent = new Intent(getActivity(), PrideVanFilterActivity.class);
        prideVanFilterIntent.putStringArrayListExtra("PrideVanPatients", patientNames);
        prideVanFilterIntent.putStringArrayListExtra("PrideVanProviders", providerNames);
        prideVanFilterIntent.putStringArrayListExtra("PrideVanServices", serviceNames);
        prideVanFilterIntent.putStringArrayListExtra("PrideVanStatuses", caseStatuses);
        prideVanFilterIntent.putExtra("PrideVanFilters", activeFilters);
        prideVanFilterIntent.putStringArrayListExtra("PrideVanFamilyMembers", familyMemberNames);

        startActivityForResult(prideVanFilterIntent, 500);
    }

    private void setupToolbar(){
        showToolbar(getString(R.string.nav_prior_auth), true, false, true, false);
        setActionButton(getString(R.string.prior_auth_filter), true);
        // The toolbar action opens the filter screen through the traced click wrapper.
        setActionClickListener(view -> performOpenFilters(view));
    }

    /**
     * Resets paging, records the choices in activeFilters and keeps each authorization that passes
     * all three matchers, in the existing newest-first order. A null value matches everything. For
     * example, patient "Everyone", provider null and status "Pending" keep only items whose
     * displayable status equals "Pending", ignoring case. The "PrideVanServices" entry of the map
     * is not read here.
     */
    private void applyFilters(HashMap filters){
        LoggerProvider.LOGGER.logMap(TAG, filters);
        filtersApplied = true;
        // Paging restarts from zero together with a fresh pageAuthorizations, so the offset stays
        // equal to the shown count.
        pageOffset = 0;
        filteredAuthorizations = new ArrayList();
        pageAuthorizations = new ArrayList();

        String patientFilter = (String) filters.get("PrideVanPatients");
        String providerFilter = (String) filters.get("PrideVanProviders");
        String statusFilter = (String) filters.get("PrideVanStatuses");


        // Needs activeFilters from onAuthorizationsLoaded; it is not created anywhere else.
        activeFilters.put("PrideVanPatients", patientFilter);
        activeFilters.put("PrideVanProviders", providerFilter);
        activeFilters.put("PrideVanStatuses", statusFilter);

        Iterator iterator = allAuthorizations.iterator();
        while (iterator.hasNext()){
            Authorizations authorizations = (Authorizations) iterator.next();
            if(matchesPatient(authorizations, patientFilter)
                && matchesProvider(authorizations, providerFilter)
                && matchesStatus(authorizations, statusFilter)){
                filteredAuthorizations.add(authorizations);
            }
        }

        updatePage();
    }

    /**
     * Matches when no status is chosen, when "All" is chosen, or on a case-insensitive match with
     * the raw displayable status; the option list itself holds normalized values.
     */
    private boolean matchesStatus(Authorizations authorizations, String statusFilter) {
        return statusFilter == null
                || statusFilter.equalsIgnoreCase("All")
                || statusFilter.equalsIgnoreCase(authorizations.getDisplayableCaseStatus());
    }

    /**
     * Same rule as matchesStatus, using the provider and the wildcard "All".
     */
    private boolean matchesProvider(Authorizations authorizations, String providerFilter) {
        return providerFilter == null
                || providerFilter.equalsIgnoreCase("All")
                || providerFilter.equalsIgnoreCase(authorizations.getProvider());
    }

    /**
     * The patient wildcard is "Everyone", the same entry loadFamilyMembers adds to
     * familyMemberNames, not "All".
     */
    private boolean matchesPatient(Authorizations authorizations, String patientFilter) {

        return patientFilter == null
                || patientFilter.equalsIgnoreCase("Everyone")
                || patientFilter.equalsIgnoreCase(authorizations.getPatient());
    }

    /**
     * A member is listed if flagged as the logged-in member, or if their identifier matches a
     * delegation detail and they are not restricted. dependents counts each such match, so one
     * member matching two details counts twice.
     */
    protected void loadFamilyMembers() {
        int dependents = 0;
        List<MemberRecord> memberRecords = new ArrayList<>();
        MemberInfo memberInfo = MemberInfo.getInstance();
        if(memberInfo.getFamilyMembers() != null) {
            boolean isAuthorized;
            DelegationDetail[] delegationDetails = null;
            if(memberInfo.getDelegationDetails() != null){
                delegationDetails = memberInfo.getDelegationDetails().getDelegationDetail();
            }
            CoveragePlanMember[] members = memberInfo.getFamilyMembers();
            for (CoveragePlanMember member : members) {
                isAuthorized=false;
                if(member!=null) {
                    if ("true".equalsIgnoreCase(member.getIsLoggedInMember())) {
                        isAuthorized = true;
                    }else if(delegationDetails !=null && delegationDetails.length>0) {
                        for (DelegationDetail delegationDetail : delegationDetails) {
                            if (delegationDetail != null && member.getMemberIdentifier() != null && member.getMemberIdentifier().equalsIgnoreCase(delegationDetail.getMemberIdentifier())) {
                                //member has delegation rights - do not include if member is restricted
                                if (!"true".equalsIgnoreCase(member.getIsRestricted())) {
                                    isAuthorized = true;
                                    dependents++;
                                }
                            }
                        }
                    }
                    if (isAuthorized){
                        String memberId = member.getMemberIdentifier();
                        memberRecords.add(new MemberRecord(memberId, member.getMemberFirstName(), member.getMemberLastName(), member.getMemberDateOfBirth(),
                                isAuthorized, "Subscriber/Insured".equalsIgnoreCase(member.getRelationshipToSubscriberDescription()),
                                "true".equalsIgnoreCase(member.getIsLoggedInMember())));
                    }
                }
            }
        }
        // Orders records by MemberRecord's own Comparable ordering before their names are taken.
        Collections.sort(memberRecords);

        familyMemberNames = new ArrayList<>();
        // A lone member yields an empty list. For example, the logged-in member plus one
        // unrestricted delegated dependent gives two records and dependents 1, so the list becomes
        // "Everyone" followed by both names.
        if(memberRecords.size()>1) {
            if (dependents > 0) {
                familyMemberNames.add("Everyone");
            }
            for (MemberRecord record : memberRecords) {
                familyMemberNames.add(record.getDisplayName());
            }
        }
    }



    /**
     * Appends the next page of whichever list is active and rebuilds the adapter with the shown
     * items and the full list size. For example, with 23 items the first call shows 0–9 and sets
     * the offset to 10, loadMore adds 10–19, then 20–22, and later calls add nothing.
     */
    private void updatePage(){
        List authorizations = filtersApplied ? filteredAuthorizations : allAuthorizations;
        if(authorizations == null || authorizations.isEmpty()){
            showEmptyState();
        } else{
            recyclerView.setVisibility(View.VISIBLE);
            noAuthorizationsLayout.setVisibility(View.GONE);

            for(int i = 0; i < PAGE_SIZE; i++){
                int currentIndex = pageOffset + i;
                if(currentIndex >= authorizations.size()){
                    break;
                }

                pageAuthorizations.add(authorizations.get(currentIndex));
            }

            // Taken from the list size rather than incremented, so a short last page leaves the
            // offset at the true end.
            pageOffset = pageAuthorizations.size();

            // A new adapter is made on every page; the last argument is true only when more than
            // one family member name exists.
            RecyclerView.Adapter adapter = new AuthorizationsAdapter(getActivity(), this, pageAuthorizations, authorizations.size(), (familyMemberNames != null && familyMemberNames.size() > 1));
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Public so the adapter, which is given this fragment, can ask for the next page; it logs the
     * event, then appends.
     */
    public void loadMore() {
        AnalyticsTracker.getInstance().trackScreenEvent("Authorizations", "Prior Authorizations", "Show More", "myhealthplan:Authorizations:Prior Authorizations");
        updatePage();
    }

    /**
     * Sorts newest first: an earlier date1 returns 1 and places it after date2. Equal dates fall
     * back to the first service name in ascending order. A missing or unparsable date, or a
     * missing service array, gives 0, and since Collections.sort is stable those items keep the
     * order in which the response sections were merged.
     */
    private static int compareByDateRequested(Authorizations authorizations1, Authorizations authorizations2) {

        Date date1 = AppUtil.parseDate(authorizations1.getDateRequested());
        Date date2 = AppUtil.parseDate(authorizations2.getDateRequested());

        // Compare only when both dates are present, else return 0
        if (date1 != null && date2 != null) {
            // order reverse chron
            if (date1.before(date2)) {
                return 1;
            } else if (date1.after(date2)) {
                return -1;
            } else {
                String[] services1 = authorizations1.getService();
                String[] services2 = authorizations2.getService();
                if (services1 != null && services1.length > 0 && services2 != null && services2.length > 0) {
                    return services1[0].compareTo(services2[0]);
                }
            }
        }
        return 0;
    }

    /**
     * An empty status counts as excluded too; the match is exact and case-sensitive.
     */
    private boolean isWithdrawnOrVoid(final Authorizations authorization) {
        final String caseStatus = authorization.getCaseStatus();
        if (AppUtil.isEmpty(caseStatus)) {
            return true;
        }
        switch (caseStatus) {
            case "Withdrawn":
            case "Void":
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns true, meaning excluded, whenever auth details are missing or the request type is
     * neither "Prior Authorizations" nor "Coverage Determination". For those two types it excludes
     * an empty status or any of the six listed statuses, matched case-sensitively.
     */
    private boolean isExcludedByDetails(final Authorizations authorization) {
        if (authorization.getAuthDetails() != null) {
            if ("Prior Authorizations".equalsIgnoreCase(authorization.getAuthDetails().getRequestType()) ||
                    "Coverage Determination".equalsIgnoreCase(authorization.getAuthDetails().getRequestType())) {
                final String caseStatus = authorization.getCaseStatus();
                if (AppUtil.isEmpty(caseStatus)) {
                    return true;
                }
                switch (caseStatus) {
                    case "Dismissed":
                    case "Withdrawn":
                    case "Duplicate":
                    case "Inquiry":
                    case "Modified":
                    case "Void":
                        return true;
                    default:
                        return false;
                }
            }
        }
        return true;
    }


    /**
     * Does nothing unless the fragment is attached, since getString and the views need it. Status
     * 500 shows the service error layout, and any other status shows the no-authorizations layout;
     * both hide the list wrapper.
     */
    public void onAuthorizationError(int status, String message){
        if(isAdded()) {
            hideProgress();
            LoggerProvider.LOGGER.debug(TAG, "errorMessage::" + message);
            recyclerViewWrapper.setVisibility(View.GONE);
            if (status == 500){
                serviceErrorLayout.setVisibility(View.VISIBLE);
            } else {
                noAuthorizationsLayout.setVisibility(View.VISIBLE);
            }
            showToolbar(getString(R.string.nav_prior_auth), true, false, false, false);
        }
    }

    /**
     * Resets all lists, paging and filter state first, so a repeated load never mixes with earlier
     * data. Sections are merged in this order: inpatient, medication, then the PrideVan and Rx
     * responses, each skipped when it or its inner response is null.
     */
    public void onAuthorizationsLoaded(PrideVanResponse response){
        LoggerProvider.LOGGER.debug(TAG, "PrideVan Response: " + response);


        allAuthorizations = new ArrayList();
        pageAuthorizations = new ArrayList();
        pageOffset = 0;
        filtersApplied = false;
        patientNames = new ArrayList();
        providerNames = new ArrayList();
        serviceNames = new ArrayList();
        caseStatuses = new ArrayList();
        activeFilters = new HashMap();

        if(response != null){
            PrideVanResponseBody responseBody = response.getResponseBody();
            if(responseBody != null){

                PreauthResponseInpatient inpatient = responseBody.getPreauthResponseInpatient();
                if(inpatient != null && inpatient.getGetPreAuthByMemberResponse() != null) {
                    addAuthorizations(inpatient.getGetPreAuthByMemberResponse().getAuthorizations());
                }

                PreauthResponseMedication preauthResponseMedication = responseBody.getPreauthResponseMedication();
                if(preauthResponseMedication != null && preauthResponseMedication.getGetPreAuthByMemberResponse() != null){
                    addAuthorizations(preauthResponseMedication.getGetPreAuthByMemberResponse().getAuthorizations());
                }

                PreauthResponsePrideVan preauthResponsePrideVan = responseBody.getPreauthResponsePrideVan();
                if(preauthResponsePrideVan != null && preauthResponsePrideVan.getGetPreAuthByMemberResponse() != null){
                    addAuthorizations(preauthResponsePrideVan.getGetPreAuthByMemberResponse().getAuthorizations());
                }

                PreauthResponseRx preauthResponseRx = responseBody.getPreauthResponseRx();
                if(preauthResponseRx != null && preauthResponseRx.getGetRXPAResponse() != null){
                    addAuthorizations(preauthResponseRx.getGetRXPAResponse().getAuthorizations());
                }
            }
        }


        if (!allAuthorizations.isEmpty()) {
            Collections.sort(allAuthorizations, (authorizations, authorizations2) -> compareByDateRequested((Authorizations) authorizations, (Authorizations) authorizations2));
        }
        // Provider and status options are sorted; patient and service options keep the order in
        // which they were first found.
        Collections.sort(providerNames);
        Collections.sort(caseStatuses);

        // Must run before updatePage, which reads familyMemberNames when building the adapter.
        loadFamilyMembers();
        hideProgress();
        updatePage();
    }


    /**
     * Non-Rx items are kept unless withdrawn, void or without status. Rx items also need
     * isExcludedByDetails to be false. For example, an Rx item with no auth details is dropped,
     * while one of type "Coverage Determination" with status "Approved" is kept. Each kept item
     * adds its values to the option lists.
     */
    private void addAuthorizations(final Authorizations[] authorizations) {
        if (authorizations != null && authorizations.length > 0) {
            for (final Authorizations authorization : authorizations) {
                if ((! "Rx".equals(authorization.getType()) || ! isExcludedByDetails(authorization)) && ! isWithdrawnOrVoid(authorization)) {
                    allAuthorizations.add(authorization);
                    addUniqueValue(patientNames, authorization.getPatient());
                    addUniqueValue(providerNames, authorization.getProvider());
                    addUniqueValue(caseStatuses, authorization.getDisplayableCaseStatus());
                    String[] services = authorization.getService();
                    if (services != null && services.length > 0) {
                        for (final String service : services) {
                            addUniqueValue(serviceNames, service);
                        }
                    }
                }
            }
        }
    }

    /**
     * Empty values are skipped, and duplicates are judged after normalizing with List.contains,
     * which is case-sensitive equality.
     */
    private void addUniqueValue(List list, String value) {
        if(!AppUtil.isEmpty(value)) {
            value = AppUtil.normalizeText(value);
            if (!list.contains(value)) {
                list.add(value);
            }
        }
    }

    /**
     * Only request 500 with RESULT_OK applies filters; a cancelled result leaves the list and
     * filters as they were.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(500 == requestCode){
            if(resultCode == Activity.RESULT_OK){
                HashMap filters = (HashMap) data.getSerializableExtra("PrideVanFilters");
                applyFilters(filters);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Logs the screen view each time the fragment resumes, not just on creation.
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "myhealthplan:Authorizations:Prior Authorizations", "myhealthplan", "Authorizations", "Prior Authorizations");
    }

    /**
     * With filters applied, only the RecyclerView is hidden; the wrapper stays, the message
     * changes and the call text is refreshed. Without filters the whole wrapper is hidden and the
     * toolbar is shown again with its fourth flag false.
     */
    private void showEmptyState(){
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "myhealthplan:Authorizations:Prior Authorizations: No Authorizations Available", "myhealthplan", "Authorizations", "Prior Authorizations");
        noAuthorizationsLayout.setVisibility(View.VISIBLE);

        if(filtersApplied){
            recyclerView.setVisibility(View.GONE);
            noAuthorizationsText.setText(getString(R.string.prior_auth_no_authorizations_for_filters));
            updateCallText();
        } else {
            recyclerViewWrapper.setVisibility(View.GONE);
            showToolbar(getString(R.string.nav_prior_auth), true, false, false, false);
        }
    }

    private void updateCallText() {
        // The contact message is replaced only while filters are applied; otherwise the layout's
        // own text stays.
        if(filtersApplied){
            contactUsText.setText(getString(R.string.prior_auth_call_message));
        }

        String contactNumber;
        // Dual members get a number looked up under "Medicare_Duals", with the customer service
        // number passed to that lookup; all others get the customer service number directly.
        if(MemberInfo.getInstance().isDual()){
            contactNumber = AppUtil.getPhoneNumber(AppUtil.findContactNumber("Medicare_Duals", "phone", AppUtil.getCustomerServiceNumber(), null));
        } else {
            contactNumber = AppUtil.getCustomerServiceNumber();
        }

        if (!AppUtil.isEmpty(contactNumber)) {
            // A period is appended and the span stops one character short, so only the digits are
            // underlined; for example, a 14-character number gives a 15-character string
            // underlined over positions 0 to 14. An empty number leaves the text unchanged.
            SpannableString contactNumberSpannable = new SpannableString(contactNumber + ".");
            contactNumberSpannable.setSpan(new UnderlineSpan(), 0, contactNumberSpannable.length() - 1, 0);
            contactNumberText.setText(contactNumberSpannable);
        }

    }

    /**
     * Both progress methods go through the shared DialogManager for the host activity.
     */
    public void showProgress(){
        DialogManager.getInstance().showLoadingOnUiThread(getActivity());
    }


    public void hideProgress(){
        DialogManager.getInstance().dismissIfActive(getActivity());
    }
}
