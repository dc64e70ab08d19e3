/*
 * Builds a filter screen for dental claims. Cached claims fill the status and provider dropdowns,
 * and from/to date pickers are limited to the last two years. Choices are held in fields until
 * applyFilters copies them into the static ClaimFilterDefaults and finishes the host activity with
 * RESULT_OK. ClaimFilterDefaults is read on entry and written on apply: searchQuery carries the
 * from date, sortOrder the to date, and pageIndex the amount-owed index. onCreateView fixes the
 * order: bind views and load options, then wire listeners, the phone footer and the access button.
 * Member choice is handled by MemberSelectionFragment through the overridden getters.
 */
package app.claims.dental;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.DentalClaim;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.DentalClaimList;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.DentalClaimsResponse;
import com.zalderen.bsca.cem.ui.widget.DropdownSpinner;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.ExternalLinkOpener;
import app.analytics.AnalyticsTracker;
import app.claims.MemberSelectionFragment;
import app.logging.LoggerProvider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class DentalClaimsFilterFragment extends MemberSelectionFragment {
    private final String logTag = DentalClaimsFilterFragment.class.getSimpleName();
    private DropdownSpinner familyMemberDropdown,
            claimStatusDropdown,
            providerDropdown,
            amountOwedDropdown;
    private RelativeLayout dateFromContainer,
            dateToContainer,
            dentalClaimFooter;
    private CustomFontTextView dateFromText,
            dateToText,
            phoneFooterText,
            familyDelegationText;
    private LinearLayout showClaimsContainer, noAccessLayout;
    private CustomFontButton requestAccessButton;
    /**
     * Raw lists of display strings; index 0 is always the catch-all entry, and list positions
     * match the dropdown items so a listener position indexes straight into them.
     */
    private ArrayList statusOptions, providerOptions;
    private DatePickerDialog fromDatePicker, toDatePicker;
    /**
     * Index into this array is what gets stored as the amount choice; its length of 3 is why a
     * restored pageIndex must be below 3.
     */
    String[] amountOptions = new String[]{"All", "More than $0", "$0"};
    /**
     * Pending selections live only in these fields until applyFilters writes them out, so leaving
     * the screen another way discards them.
     */
    private String selectedProvider = "All Providers";
    private String selectedStatus = "All";
    /**
     * An empty date value means no date was picked in this session, and applyFilters then keeps
     * the stored date as it is.
     */
    private String dateFromValue = "";
    private String dateToValue = "";
    private int selectedAmountIndex = 0;


    /**
     * Must run before setupListeners and the other setup steps, since they all dereference these
     * fields.
     */
    private void bindViews(View view) {
        familyMemberDropdown = view.findViewById(R.id.family_member_dropdown);
        claimStatusDropdown = view.findViewById(R.id.filter_claim_status_dropdown);
        providerDropdown = view.findViewById(R.id.claim_filter_provider_name_dropdown);
        amountOwedDropdown = view.findViewById(R.id.claim_filter_amount_owe_dropdown);
        dateFromContainer = view.findViewById(R.id.filter_date_range_from_container_layout);
        dateToContainer = view.findViewById(R.id.filter_date_range_to_container_layout);
        dateFromText = view.findViewById(R.id.txt_filter_date_range_from_view);
        dateToText = view.findViewById(R.id.txt_filter_date_range_to_view);
        showClaimsContainer = view.findViewById(R.id.claims_filter_show_claims_for_container);
        amountOwedDropdown = view.findViewById(R.id.claim_filter_amount_owe_dropdown);
        familyDelegationText = view.findViewById(R.id.text_family_delegation);
        dentalClaimFooter = view.findViewById(R.id.txt_dental_claim_footer);
        phoneFooterText = view.findViewById(R.id.txt_dental_phoneno_claim_footer);

        // Bind details message views
        noAccessLayout = view.findViewById(R.id.no_access_layout);
        requestAccessButton = view.findViewById(R.id.txt_request_access_tab);

        // Called last because it fills the dropdowns bound just above.
        loadFilterOptions();
    }

    /**
     * Restores saved dates or writes defaults, then attaches click and selection handlers; the
     * Calendar objects built here also set the picker bounds used on later taps.
     */
    private void setupListeners() {
        // Earliest selectable date: two years back from today
        final Calendar systemCal = Calendar.getInstance();
        // Same month and day, year minus 2; this moment is the earliest date either picker allows.
        systemCal.set(Calendar.YEAR, systemCal.get(Calendar.YEAR) - 2);

        // Captured once, so the to-picker's upper bound and default stay at the moment the screen
        // was built.
        final Calendar mCurrentDate = Calendar.getInstance();

        // searchQuery holds the from date; if it is blank or fails to parse, no from picker is
        // built here and showFromDatePicker makes one on first tap.
        if (!AppUtil.isNullOrBlank(ClaimFilterDefaults.searchQuery)) {
            Date dateFrom = AppUtil.parseIsoDateLoose(ClaimFilterDefaults.searchQuery);
            if (dateFrom != null) {
                Calendar fromCal = Calendar.getInstance();
                fromCal.setTime(dateFrom);

                // Stored in the field so showFromDatePicker reuses this dialog, opened at the
                // saved date, instead of building a default one.
                fromDatePicker = new DatePickerDialog(getActivity(), (view, year, month, day) -> onInitialFromDateSet(view, year, month, day), fromCal.get(Calendar.YEAR), fromCal.get(Calendar.MONTH), fromCal.get(Calendar.DAY_OF_MONTH));
                fromDatePicker.getDatePicker().setMinDate(systemCal.getTimeInMillis());
                fromDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());

                setFormattedDate(dateFromText, fromCal.get(Calendar.YEAR), fromCal.get(Calendar.MONTH), fromCal.get(Calendar.DAY_OF_MONTH));
            }
        } else {
            // Month is zero-based in Calendar, hence the +1; month index 2 and day 5 give the
            // suffix -3-5 with no zero padding. Both the static and the field get this default.
            ClaimFilterDefaults.searchQuery = dateFromValue = systemCal.get(Calendar.YEAR) + "-" + (systemCal.get(Calendar.MONTH) + 1) + "-" + systemCal.get(Calendar.DAY_OF_MONTH);
            setFormattedDate(dateFromText, systemCal.get(Calendar.YEAR), systemCal.get(Calendar.MONTH), systemCal.get(Calendar.DATE));
        }

        // sortOrder holds the to date and follows the same restore-or-default path as the from
        // date.
        if (!AppUtil.isNullOrBlank(ClaimFilterDefaults.sortOrder)) {
            Date dateTo = AppUtil.parseIsoDateLoose(ClaimFilterDefaults.sortOrder);
            if (dateTo != null) {
                Calendar toCal = Calendar.getInstance();
                toCal.setTime(dateTo);

                toDatePicker = new DatePickerDialog(getActivity(), (view, year, month, day) -> onInitialToDateSet(view, year, month, day), toCal.get(Calendar.YEAR), toCal.get(Calendar.MONTH), toCal.get(Calendar.DAY_OF_MONTH));
                toDatePicker.getDatePicker().setMinDate(systemCal.getTimeInMillis());
                // Upper bound is the setup-time moment, not the clock at tap time as for the from
                // picker.
                toDatePicker.getDatePicker().setMaxDate(mCurrentDate.getTimeInMillis());
                setFormattedDate(dateToText, toCal.get(Calendar.YEAR), toCal.get(Calendar.MONTH), toCal.get(Calendar.DAY_OF_MONTH));
            }

        } else {
            ClaimFilterDefaults.sortOrder = dateToValue = mCurrentDate.get(Calendar.YEAR) + "-" + (mCurrentDate.get(Calendar.MONTH) + 1) + "-" + mCurrentDate.get(Calendar.DAY_OF_MONTH);
            setFormattedDate(dateToText, mCurrentDate.get(Calendar.YEAR), mCurrentDate.get(Calendar.MONTH), mCurrentDate.get(Calendar.DAY_OF_MONTH));
        }

        // The lambdas capture these same Calendar instances, so pickers built on click share the
        // bounds computed above.
        dateFromContainer.setOnClickListener(v -> fromDateClick(this, systemCal, v));
        dateToContainer.setOnClickListener(v -> toDateClick(this, mCurrentDate, systemCal, v));

        familyMemberDropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView parent, View view, int position, long id) {
                trackEvent("Dental Claims: Filter: Show Claims for");
                // selectMember belongs to the base class and does the member switch.
                selectMember(position);
            }

            @Override
            public void onNothingSelected(AdapterView parent) {
            }
        });
        claimStatusDropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView parent, View view, int position, long id) {
                try {
                    // Any out-of-range position is logged and the previous status is kept.
                    selectedStatus = (String) statusOptions.get(position);
                } catch (IndexOutOfBoundsException e) {
                    LoggerProvider.logger.e(logTag, e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView parent) {

            }
        });
        providerDropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView parent, View view, int position, long id) {
                trackEvent("Dental Claims: Filter: Provider Name");
                try {
                    selectedProvider = (String) providerOptions.get(position);
                } catch (IndexOutOfBoundsException e) {
                    LoggerProvider.logger.e(logTag, e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView parent) {
            }
        });
        amountOwedDropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView parent, View view, int position, long id) {
                trackEvent("Dental Claims: Filter: Amount You Owe");
                try {
                    // The position is stored as is and later used as an index into amountOptions.
                    selectedAmountIndex = position;
                } catch (IndexOutOfBoundsException e) {
                    LoggerProvider.logger.e(logTag, e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView parent) {
            }
        });

        familyDelegationText.setOnClickListener(v -> familyDelegationClick(this, v));
    }

    /**
     * Callback for the picker restored from a saved date; setting dateFromValue here is what makes
     * applyFilters overwrite searchQuery.
     */
    private void onInitialFromDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        dateFromValue = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        setFormattedDate(dateFromText, year, monthOfYear, dayOfMonth);

    }

    /**
     * Same effect as onToDateSet, only the two steps are swapped.
     */
    private void onInitialToDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        setFormattedDate(dateToText, year, monthOfYear, dayOfMonth);
        dateToValue = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
    }

    private void onFromDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        dateFromValue = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        setFormattedDate(dateFromText, year, monthOfYear, dayOfMonth);

    }

    /**
     * Builds the picker on first tap, opening at the two-years-back date, when none was restored;
     * later taps reuse it, so the dialog keeps the last pick.
     */
    private void showFromDatePicker(Calendar systemCal, View v) {
        trackEvent("Dental Claims: Filter:Date Range From");
        if (fromDatePicker == null) {
            fromDatePicker = new DatePickerDialog(getActivity(), (view, year, month, day) -> onFromDateSet(view, year, month, day), systemCal.get(Calendar.YEAR), systemCal.get(Calendar.MONTH), systemCal.get(Calendar.DATE));
            fromDatePicker.getDatePicker().setMinDate(systemCal.getTimeInMillis());
            fromDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
        }

        fromDatePicker.show();
    }

    private void onToDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        dateToValue = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        setFormattedDate(dateToText, year, monthOfYear, dayOfMonth);
    }

    /**
     * Lazily builds the to picker opening at the setup-time date, bounded by the two-years-back
     * date and that same moment.
     */
    private void showToDatePicker(Calendar mCurrentDate, Calendar systemCal, View v) {
        trackEvent("Dental Claims: Filter: Date Range To");
        if (toDatePicker == null) {
            toDatePicker = new DatePickerDialog(getActivity(), (view, year, month, day) -> onToDateSet(view, year, month, day), mCurrentDate.get(Calendar.YEAR), mCurrentDate.get(Calendar.MONTH), mCurrentDate.get(Calendar.DAY_OF_MONTH));
            toDatePicker.getDatePicker().setMinDate(systemCal.getTimeInMillis());
            toDatePicker.getDatePicker().setMaxDate(mCurrentDate.getTimeInMillis());
        }
        toDatePicker.show();
    }

    private void dialPhone(String dialPhoneno, View v) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        Intent callPlan = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dialPhoneno));
        startActivity(callPlan);
    }

    /**
     * Records the analytics event first, then opens the family access link with a label for the
     * link.
     */
    private void manageFamilyMembers(View v) {
        // track manage family event
        AnalyticsTracker.getInstance().trackScreenEvent("Claims",
                "Recent Claims: Usage Filter: Manage Your Family",
                "Recent Claims: Usage Filter: Manage Your Family CTA",
                "myhealthplan: Claims: Dental Claims"
        );
        ExternalLinkOpener.getInstance().openSsoLinkWithContext(getActivity(), getContext(), "familyAccess", "Claims Filter: Don\u2019t see a family member?");
    }

    /**
     * Rebuilds both option lists from the cached claims response and restores the saved status,
     * provider and amount choices onto the dropdowns.
     */
    private void loadFilterOptions() {
        statusOptions = new ArrayList();
        providerOptions = new ArrayList();
        providerOptions.add(0, "All Providers");
        statusOptions.add(0, "All");

        List<DentalClaim> dentalClaims = new ArrayList<>();
        DentalClaimsResponse dentalClaimsResponse = (DentalClaimsResponse) CacheManager.getInstance().get("dbp_claim_response");
        // Any null or empty level of the cached response leaves the claim list empty.
        if (dentalClaimsResponse != null && dentalClaimsResponse.getResponseBody() != null &&
                dentalClaimsResponse.getResponseBody().getDentalClaimLists() != null && dentalClaimsResponse.getResponseBody().getDentalClaimLists().length > 0) {

            if (dentalClaims.size() < 1) {
                for (DentalClaimList dentalClaimList : dentalClaimsResponse.getResponseBody().getDentalClaimLists()) {
                    // Null claim groups and empty claim arrays are skipped.
                    if (dentalClaimList != null && dentalClaimList.getDentalClaims() != null && dentalClaimList.getDentalClaims().length > 0) {
                        Collections.addAll(dentalClaims, dentalClaimList.getDentalClaims());
                    }
                }

            }
        }
        for (DentalClaim dentalClaim : dentalClaims) {
            // Statuses are deduplicated by description, and blank descriptions are skipped.
            if (!AppUtil.isNullOrBlank(dentalClaim.getClaimStatusCode().getCodeDesc()) && !statusOptions.contains(dentalClaim.getClaimStatusCode().getCodeDesc())) {
                statusOptions.add(dentalClaim.getClaimStatusCode().getCodeDesc());
            }

            // The provider label is the title-cased "first last"; dedupe uses that same label, so
            // names differing only in case merge. Providers with a blank first name are left out.
            if (!AppUtil.isNullOrBlank(dentalClaim.getProvider().getProviderName().getFirstName()) && !providerOptions.contains(AppUtil.toTitleCaseWords(dentalClaim.getProvider().getProviderName().getFirstName() + " " + dentalClaim.getProvider().getProviderName().getLastName()))) {
                providerOptions.add(AppUtil.toTitleCaseWords(dentalClaim.getProvider().getProviderName().getFirstName() + " " + dentalClaim.getProvider().getProviderName().getLastName()));
            }

            // This setup sits inside the claim loop, so it repeats per claim using the lists built
            // so far; with no claims the dropdowns get no items here.
            String[] statusArray = (String[]) statusOptions.toArray(new String[0]);
            claimStatusDropdown.setItems(statusArray);
            // Shows at most 4 rows: 6 statuses show 4, while 3 show all 3.
            if (statusArray.length > 4) {
                claimStatusDropdown.setVisibleItemNo(4);
            } else {
                claimStatusDropdown.setVisibleItemNo(statusArray.length);
            }
            // A saved status missing from the list gives -1, and the dropdown keeps its default
            // position.
            int position = statusOptions.indexOf(ClaimFilterDefaults.statusFilter);
            if (position != -1) {
                claimStatusDropdown.setSelectedPosition(position);
            }
            claimStatusDropdown.setPopupWidth(AppUtil.dpToPx(224));
            claimStatusDropdown.setText(ClaimFilterDefaults.statusFilter);
            selectedStatus = ClaimFilterDefaults.statusFilter;

            String[] providerArray = (String[]) providerOptions.toArray(new String[0]);
            providerDropdown.setItems(providerArray);
            int providerPosition = providerOptions.indexOf(ClaimFilterDefaults.providerFilter);
            // Reset to the first entry so an unknown saved provider falls back to it.
            providerDropdown.setSelectedPosition(0);
            if (providerPosition != -1) {
                providerDropdown.setSelectedPosition(providerPosition);
            }
            if (providerArray.length > 4) {
                providerDropdown.setVisibleItemNo(4);
            } else {
                providerDropdown.setVisibleItemNo(providerArray.length);
            }

            providerDropdown.setPopupWidth(AppUtil.dpToPx(224));
            providerDropdown.setText(ClaimFilterDefaults.providerFilter);
            selectedProvider = ClaimFilterDefaults.providerFilter;

            amountOwedDropdown.setItems(amountOptions);
            amountOwedDropdown.setSelectedPosition(0);
            amountOwedDropdown.setVisibleItemNo(amountOptions.length);
            amountOwedDropdown.setPopupWidth(AppUtil.dpToPx(224));
            // pageIndex is taken as the amount index; only 0 to 2 match an option, and other
            // values show "All".
            selectedAmountIndex = ClaimFilterDefaults.pageIndex;
            if (ClaimFilterDefaults.pageIndex != -1 && ClaimFilterDefaults.pageIndex < 3) {
                amountOwedDropdown.setSelectedPosition(ClaimFilterDefaults.pageIndex);
                amountOwedDropdown.setText(amountOptions[ClaimFilterDefaults.pageIndex]);
            } else {
                amountOwedDropdown.setText("All");
            }
        }
        // Runs whether or not any claims were found, so the member dropdown is always loaded.
        loadMembers();
    }

    private void setupPhoneFooter() {
        // The phone number comes from a looked-up value under this key, with the same key string
        // passed as the fallback argument.
        final String dialPhoneno = AppUtil.getToolTipOrDefault("DBP_Phoneno", "DBP_Phoneno");
        phoneFooterText.setText(getString(R.string.dental_claims_call_to_access_claim_history_filter, dialPhoneno));
        dentalClaimFooter.setOnClickListener(v -> dialPhoneClick(this, dialPhoneno, v));
    }


    /**
     * Commits every pending choice to ClaimFilterDefaults and returns the chosen member to the
     * caller. It needs an attached activity.
     */
    public void applyFilters() {
        ClaimFilterDefaults.statusFilter = selectedStatus;
        ClaimFilterDefaults.pageIndex = selectedAmountIndex;
        ClaimFilterDefaults.providerFilter = selectedProvider;
        // Blank dates are skipped so a restored date that was never re-picked stays as stored.
        if (!AppUtil.isNullOrBlank(dateToValue)) {
            ClaimFilterDefaults.sortOrder = dateToValue;
        }
        if (!AppUtil.isNullOrBlank(dateFromValue)) {
            ClaimFilterDefaults.searchQuery = dateFromValue;
        }

        // The base class supplies the member's first name and full name under these keys; both are
        // stored and also sent back as extras.
        HashMap<String, String> memberParams = getSelectedMemberParams();
        ClaimFilterDefaults.memberFilter = memberParams.get("member_firstname");
        ClaimFilterDefaults.patientFilter = memberParams.get("member_fullname");

        Intent intent = new Intent();
        intent.putExtra("member_firstname", ClaimFilterDefaults.memberFilter);
        intent.putExtra("member_fullname", ClaimFilterDefaults.patientFilter);
        // The caller receives RESULT_OK with the member extras, and the activity closes at once.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dental_claims_filter, container, false);

        // Order matters: views and options first, then listeners that read the restored dates and
        // dropdowns.
        bindViews(view);
        setupListeners();
        setupPhoneFooter();
        setupAccessButton();

        return view;
    }

    /**
     * Static forwarders used by the click lambdas; each just calls the matching instance method on
     * the passed fragment.
     */
    private static void dialPhoneClick(DentalClaimsFilterFragment frag, String dialPhoneno, View v) {
        frag.dialPhone(dialPhoneno, v);
    }

    private static void familyAccessClick(DentalClaimsFilterFragment frag, View v) {
        frag.manageFamilyMembers(v);
    }

    private static void fromDateClick(DentalClaimsFilterFragment frag, Calendar systemCal, View v) {
        frag.showFromDatePicker(systemCal, v);
    }

    private static void toDateClick(DentalClaimsFilterFragment frag, Calendar mCurrentDate, Calendar systemCal, View v) {
        frag.showToDatePicker(mCurrentDate, systemCal, v);
    }

    private static void familyDelegationClick(DentalClaimsFilterFragment frag, View v) {
        frag.openFamilyAccessHelp(v);
    }

    /**
     * Opens the same family access link as manageFamilyMembers, but with an empty label and no
     * analytics event.
     */
    private void openFamilyAccessHelp(View v) {
        ExternalLinkOpener.getInstance().openSsoLinkWithContext(getActivity(), getContext(), "familyAccess", "");
    }

    /**
     * Every filter event shares the same category, screen and page names; only the action text
     * varies.
     */
    private void trackEvent(String event) {
        AnalyticsTracker.getInstance().trackScreenEvent("Claims",
                "Dental Claims: Filter",
                event,
                "myhealthplan: Claims: Dental Claims"
        );
    }

    private void setupAccessButton() {
        // The request-access button leads to manageFamilyMembers through the static forwarder.
        requestAccessButton.setOnClickListener(v -> familyAccessClick(this, v));
    }

    /**
     * The overridden getters hand the base class the views it shows, hides and reads for member
     * selection.
     */
    @Override
    protected CustomFontButton getViewDetailsButton() {
        return requestAccessButton;
    }

    @Override
    protected DropdownSpinner getMemberSpinner() {
        return familyMemberDropdown;
    }

    @Override
    protected LinearLayout getDetailsLayout() {
        return noAccessLayout;
    }

    @Override
    protected String getSelectedMemberIdentifier() {
        // Returns the full name saved by the last applyFilters, so the base class can reselect
        // that member when the screen opens again.
        return ClaimFilterDefaults.patientFilter;
    }

    @Override
    protected LinearLayout getSpinnerLayout() {
        return showClaimsContainer;
    }
}
