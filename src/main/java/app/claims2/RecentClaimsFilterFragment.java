/*
 * Drives a claims filter screen with dropdowns for claim status, provider name and amount owed,
 * plus a from/to date range. onCreateView inflates the layout and calls bindViews, which finds the
 * views, fills the dropdowns from the cached claims summary (populateFilterOptions) and then seeds
 * dates and attaches listeners (setupListeners); this order matters because both steps use the
 * bound view fields. User picks only change this fragment's fields until applyFilters copies them
 * into the static FilterDefaults, which is also where the next instance reads its starting
 * choices. Reset restores the "All" options and a window from two years back to today.
 */
package app.claims2;

import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import app.analytics.AnalyticsTracker;
import app.logging.LoggerProvider;
import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.ClaimsPlanMember;
import com.zalderen.bsca.cem.data.model.response.ClaimsResponse;
import com.zalderen.bsca.cem.data.model.response.PlanMemberClaim;
import com.zalderen.bsca.cem.ui.widget.DropdownSpinner;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import tracing.ClickTracer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class RecentClaimsFilterFragment extends Fragment implements LoggerProvider {
    private final String logTag = RecentClaimsFilterFragment.class.getSimpleName();
    /**
     * Order matters: payableSpinnerSelectedIndex and FilterDefaults.selectedIndex are positions in
     * this array, so 0 means "All".
     */
    private final String[] amountOwePayableItems = {"All", "More than $0", "$0"};
    /**
     * Rebuilt by each populateFilterOptions call with "All" at index 0; the status listener maps
     * spinner positions back to labels through it.
     */
    private ArrayList<String> allStatusItems;
    private ArrayList<String> allProviderNameItems;
    private String allStatusLabel = "All";
    private String allproviderLabel = "All Providers";
    /**
     * Date strings are unpadded year-month-day built from picker values (month index 8, day 3
     * gives "...-9-3"); they stay empty until a picker, reset or the default branch of
     * setupListeners sets them.
     */
    private String filterTo = "";
    private String filterFrom = "";
    private DropdownSpinner statusSpinner;
    private DropdownSpinner providerNameSpinner;
    private CustomFontTextView customerCareNumber;
    private RelativeLayout datePickerContainer;
    private DatePickerDialog dateSelectionPickerDialog;
    private DatePickerDialog dateFromSelectionPickerDialog;
    private RelativeLayout dateFromPickerContainer;
    private RelativeLayout claimsContainer;
    private CustomFontTextView dateFromView;
    private CustomFontTextView dateToView;
    private int payableSpinnerSelectedIndex = 0;
    private String phoneNum = "(800) 555-0100";
    private DropdownSpinner payableOptionSpinner;
    private CustomFontButton reset;


    /**
     * DatePicker months are zero based, hence month + 1 in the stored string while the raw month
     * goes to the display helper, which adds one itself.
     */
    private void onDateSelectedFrom(DatePicker view, int year, int month, int day) {
        filterFrom = year + "-" + (month + 1) + "-" + day;
        setDatePickerFieldWithValue(dateFromView, year, month, day);
    }

    private void onDateSelectedTo(DatePicker view, int year, int month, int day) {
        filterTo = year + "-" + (month + 1) + "-" + day;
        setDatePickerFieldWithValue(dateToView, year, month, day);
    }



    /**
     * Callback for a from-dialog built from a stored FilterDefaults date; until it fires,
     * filterFrom stays empty and applyFilters leaves the stored value untouched.
     */
    private void onDateSelectedFromPickerInit(DatePicker view, int year, int month, int day) {
        filterFrom = year + "-" + (month + 1) + "-" + day;
        setDatePickerFieldWithValue(dateFromView, year, month, day);

    }

    private void onDateSelectedToPickerInit(DatePicker view, int year, int month, int day) {
        setDatePickerFieldWithValue(dateToView, year, month, day);
        filterTo = year + "-" + (month + 1) + "-" + day;
    }


    /**
     * The dialog is created only once and then reused, so one already built by setupListeners or
     * resetFilters keeps its own start date, callback and bounds. When built here it opens at
     * minCalendar (two years back) and limits picks to that day through now.
     */
    private void showDateFromPicker(Calendar minCalendar, View v) {

        if (dateFromSelectionPickerDialog == null) {
            dateFromSelectionPickerDialog = new DatePickerDialog(getActivity(), (view, year, month, day) -> onDateSelectedFrom(view, year, month, day), minCalendar.get(Calendar.YEAR), minCalendar.get(Calendar.MONTH), minCalendar.get(Calendar.DATE));
            dateFromSelectionPickerDialog.getDatePicker().setMinDate(minCalendar.getTimeInMillis());
            dateFromSelectionPickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        }
        dateFromSelectionPickerDialog.show();

    }

    /**
     * Same reuse rule as the from-picker; a dialog built here opens at maxCalendar, which
     * setupListeners captured at creation time, and allows dates between minCalendar and
     * maxCalendar.
     */
    private void showDateToPicker(Calendar maxCalendar, Calendar minCalendar, View v) {

        if (dateSelectionPickerDialog == null) {
            dateSelectionPickerDialog = new DatePickerDialog(getActivity(), (view, year, month, day) -> onDateSelectedTo(view, year, month, day), maxCalendar.get(Calendar.YEAR), maxCalendar.get(Calendar.MONTH), maxCalendar.get(Calendar.DATE));
            dateSelectionPickerDialog.getDatePicker().setMinDate(minCalendar.getTimeInMillis());

            dateSelectionPickerDialog.getDatePicker().setMaxDate(maxCalendar.getTimeInMillis());
        }
        dateSelectionPickerDialog.show();
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in. If no app handles it, the
     * exception is logged and the tracking event below still fires.
     */
    private void callCustomerCare(View view) {
        try {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum)));
        } catch (ActivityNotFoundException activityException) {
            logger.logException(logTag, activityException);
        }
        trackFilterEvent("Recent Claims: Filter: Call Customer Care");

    }

    /**
     * Builds both option lists fresh on each call: "All" and "All Providers" go first, then each
     * non-blank status or provider name from the first plan member's claims in first-seen order,
     * with duplicates dropped.
     */
    private void populateFilterOptions() {
        allStatusItems = new ArrayList<>();
        allProviderNameItems = new ArrayList<>();
        allStatusItems.add(0, "All");
        allProviderNameItems.add(0, "All Providers");
        ClaimsResponse claimsSummaryResponse = null;
        // The cache key is built from the subscriber identifier, so a blank identifier leaves the
        // response null and the spinner setup block below is skipped.
        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            claimsSummaryResponse = (ClaimsResponse) CacheManager.getInstance().getCachedResponse("claimssummary_response".concat(MemberInfo.getInstance().getSubscriberIdentifier()));
        }
        // All spinner setup sits inside this check; with no cached response or no plan members,
        // the dropdowns get no items, and only the phone text below is set.
        if (claimsSummaryResponse != null && claimsSummaryResponse.getResponseBody() != null && claimsSummaryResponse.getResponseBody().getPlanMembers() != null && claimsSummaryResponse.getResponseBody().getPlanMembers().getPlanMember() != null && claimsSummaryResponse.getResponseBody().getPlanMembers().getPlanMember().length > 0) {
            ClaimsPlanMember planMember = claimsSummaryResponse.getResponseBody().getPlanMembers().getPlanMember()[0];
            if (planMember != null && planMember.getClaims() != null && planMember.getClaims().getClaim() != null) {
                PlanMemberClaim[] claims = planMember.getClaims().getClaim();
                for (PlanMemberClaim claim : claims) {
                    if (claim != null) {
                        if (!AppUtil.isNullOrBlank(claim.getClaimStatusDescription()) && !allStatusItems.contains(claim.getClaimStatusDescription())) {
                            allStatusItems.add(claim.getClaimStatusDescription());
                        }
                        if (!AppUtil.isNullOrBlank(claim.getProviderName()) && !allProviderNameItems.contains(claim.getProviderName())) {
                            allProviderNameItems.add(claim.getProviderName());
                        }
                    }
                }
            }

            String[] statusItems = allStatusItems.toArray(new String[0]);
            statusSpinner.setItems(statusItems);
            // The popup shows at most four rows: six statuses give 4 visible rows, three give 3.
            if (statusItems.length > 4) {
                statusSpinner.setVisibleItemNo(4);
            } else {
                statusSpinner.setVisibleItemNo(statusItems.length);
            }
            // Restores the status applied last time; if that label no longer occurs in this claim
            // list, no position is set, yet the text below still shows the stored label.
            int allStatusSel = allStatusItems.indexOf(FilterDefaults.allLabel);
            if (allStatusSel != -1) {
                statusSpinner.setSelectedPosition(allStatusSel);
            }
            statusSpinner.setPopupWidth(AppUtil.dpToPx(224));
            statusSpinner.setText(FilterDefaults.allLabel);
            allStatusLabel = FilterDefaults.allLabel;

            String[] providerItems = allProviderNameItems.toArray(new String[0]);
            providerNameSpinner.setItems(providerItems);
            int allProviderNamesel = allProviderNameItems.indexOf(FilterDefaults.allProvidersLabel);
            // Position 0 ("All Providers") is set first so the spinner has a valid choice even
            // when the stored provider name is not found.
            providerNameSpinner.setSelectedPosition(0);
            if (allProviderNamesel != -1) {
                providerNameSpinner.setSelectedPosition(allProviderNamesel);
            }
            if (providerItems.length > 4) {
                providerNameSpinner.setVisibleItemNo(4);
            } else {
                providerNameSpinner.setVisibleItemNo(providerItems.length);
            }
            providerNameSpinner.setPopupWidth(AppUtil.dpToPx(320));
            providerNameSpinner.setText(FilterDefaults.allProvidersLabel);
            allproviderLabel = FilterDefaults.allProvidersLabel;

            payableOptionSpinner.setItems(amountOwePayableItems);
            payableOptionSpinner.setSelectedPosition(0);
            payableOptionSpinner.setVisibleItemNo(amountOwePayableItems.length);
            payableOptionSpinner.setPopupWidth(AppUtil.dpToPx(224));
            // A stored index is accepted only from 0 to 2, the positions of amountOwePayableItems;
            // any other value leaves position 0 selected and shows "All".
            int preSelectedPosition = FilterDefaults.selectedIndex;
            payableSpinnerSelectedIndex = preSelectedPosition;
            if (preSelectedPosition != -1 && preSelectedPosition < 3) {
                payableOptionSpinner.setSelectedPosition(preSelectedPosition);
                payableOptionSpinner.setText(amountOwePayableItems[preSelectedPosition]);
            } else {
                payableOptionSpinner.setText("All");
            }

        }
        // For members where isValraLio is true, the default number is replaced before it is used
        // in the text and in the dial intent.
        if (MemberInfo.getInstance().isValraLio()) {
            phoneNum = AppUtil.getClaimsPhone();
        }
        String customerCareNumText = "Call " + phoneNum + " " + getString(R.string.medical_claims_call_to_access_claim_history);
        customerCareNumber.setText(customerCareNumText);
        // The same sentence is given to the footer container as its content description, so
        // accessibility services read the number along with it.
        claimsContainer.setContentDescription(customerCareNumText);
    }

    /**
     * Callback of the from-dialog built by resetFilters; same effect as onDateSelectedFrom.
     */
    private void onResetDateSet(DatePicker view, int year, int month, int day) {
        filterFrom = year + "-" + (month + 1) + "-" + day;
        setDatePickerFieldWithValue(dateFromView, year, month, day);
    }

    private void onResetDateSetTo(DatePicker view, int year, int month, int day) {
        filterTo = year + "-" + (month + 1) + "-" + day;
        setDatePickerFieldWithValue(dateToView, year, month, day);
    }

    /**
     * Position 0 is the "All" entry in each dropdown because populateFilterOptions inserts it
     * first and amountOwePayableItems starts with it.
     */
    private void resetFilters() {
        //Reset the dropdown boxes to the first option
        providerNameSpinner.setText("All Providers");
        providerNameSpinner.setSelectedPosition(0);
        allproviderLabel = "All Providers";

        payableOptionSpinner.setText("All");
        payableOptionSpinner.setSelectedPosition(0);
        payableSpinnerSelectedIndex = 0;

        statusSpinner.setText("All");
        statusSpinner.setSelectedPosition(0);
        allStatusLabel = "All";

        // Window from today's date two years ago up to today, the same bounds setupListeners uses.
        Calendar minimumCalendar = Calendar.getInstance();
        minimumCalendar.set(Calendar.YEAR, minimumCalendar.get(Calendar.YEAR) - 2);
        Calendar maximumCalendar = Calendar.getInstance();

        //Set dates to minimum and maximum ranges for date picker
        filterFrom = minimumCalendar.get(Calendar.YEAR) + "-" + (minimumCalendar.get(Calendar.MONTH) + 1) + "-" + minimumCalendar.get(Calendar.DATE);
        // Replacing the cached dialogs makes the next tap open at the reset dates, because the
        // show methods build a dialog only when the field is null.
        dateFromSelectionPickerDialog = new DatePickerDialog(getActivity(), (datePicker, year, month, day) -> onResetDateSet(datePicker, year, month, day), minimumCalendar.get(Calendar.YEAR), minimumCalendar.get(Calendar.MONTH), minimumCalendar.get(Calendar.DATE));
        dateFromSelectionPickerDialog.getDatePicker().setMinDate(minimumCalendar.getTimeInMillis());
        dateFromSelectionPickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        setDatePickerFieldWithValue(dateFromView, minimumCalendar.get(Calendar.YEAR), minimumCalendar.get(Calendar.MONTH), minimumCalendar.get(Calendar.DATE));


        filterTo = maximumCalendar.get(Calendar.YEAR) + "-" + (maximumCalendar.get(Calendar.MONTH) + 1) + "-" + maximumCalendar.get(Calendar.DATE);
        dateSelectionPickerDialog = new DatePickerDialog(getActivity(), (datePicker, year, month, day) -> onResetDateSetTo(datePicker, year, month, day), maximumCalendar.get(Calendar.YEAR), maximumCalendar.get(Calendar.MONTH), maximumCalendar.get(Calendar.DATE));
        dateSelectionPickerDialog.getDatePicker().setMinDate(minimumCalendar.getTimeInMillis());
        dateSelectionPickerDialog.getDatePicker().setMaxDate(maximumCalendar.getTimeInMillis());
        setDatePickerFieldWithValue(dateToView, maximumCalendar.get(Calendar.YEAR), maximumCalendar.get(Calendar.MONTH), maximumCalendar.get(Calendar.DATE));

    }

    // Builds a zero-padded yyyyMMdd string and shows it formatted in the given view
    private void setDatePickerFieldWithValue(CustomFontTextView view, int year, int month, int date) {
        // Month and day are padded to two digits, so year Y, month index 8 and day 3 give "Y0903",
        // the compact yyyyMMdd form that AppUtil.parseCompactDateLong is handed before
        // AppUtil.formatMonthDayYear formats it for display.
        StringBuilder dateBuffer = new StringBuilder();
        dateBuffer.append(year);
        if (month + 1 < 10) {
            dateBuffer.append("0" + (month + 1));
        } else {
            dateBuffer.append(month + 1);
        }
        if (date < 10) {
            dateBuffer.append("0" + date);
        } else {
            dateBuffer.append(date);
        }
        view.setText(AppUtil.formatMonthDayYear(AppUtil.parseCompactDateLong(dateBuffer.toString())));
        // The dark gray color is applied on every call, including after reset or the default-date
        // branch.
        view.setTextColor(getResources().getColor(R.color.color_darkgray));
    }

    private void bindViews(View view) {
        statusSpinner = view.findViewById(R.id.filter_claims_status_dropdown);
        providerNameSpinner = view.findViewById(R.id.filter_provider_name_dropdown);
        dateFromPickerContainer = view.findViewById(R.id.filter_date_from_container_layout);
        datePickerContainer = view.findViewById(R.id.filter_date_to_container_layout);
        dateFromView = view.findViewById(R.id.txt_filter_date_from_view);
        dateToView = view.findViewById(R.id.txt_filter_date_to_view);
        payableOptionSpinner = view.findViewById(R.id.filter_amount_owe_dropdown);
        customerCareNumber = view.findViewById(R.id.claims_customer_care_number);
        claimsContainer = view.findViewById(R.id.relative_claims_footer);
        reset = view.findViewById(R.id.reset_button);
        // populateFilterOptions must run after every findViewById above, since it writes to the
        // spinners and footer views.
        populateFilterOptions();
        setupListeners();
    }

    /**
     * Seeds both date fields from the FilterDefaults strings when they parse, otherwise from a
     * window two years back to today, then wires every click and selection listener.
     */
    private void setupListeners() {
        Calendar minimumCalendar = Calendar.getInstance();
        minimumCalendar.set(Calendar.YEAR, minimumCalendar.get(Calendar.YEAR) - 2);
        Calendar maximumCalendar = Calendar.getInstance();
        //Handle scenario when the date is empty
        if (!AppUtil.isNullOrBlank(FilterDefaults.filterText)) {
            Date defaultFromDate = AppUtil.parseIsoDateLoose(FilterDefaults.filterText);
            if (defaultFromDate != null) {
                Calendar defaultFromCalendar = Calendar.getInstance();
                defaultFromCalendar.setTime(defaultFromDate);

                dateFromSelectionPickerDialog = new DatePickerDialog(getActivity(), (datePicker, year, month, day) -> onDateSelectedFromPickerInit(datePicker, year, month, day), defaultFromCalendar.get(Calendar.YEAR), defaultFromCalendar.get(Calendar.MONTH), defaultFromCalendar.get(Calendar.DATE));
                dateFromSelectionPickerDialog.getDatePicker().setMinDate(minimumCalendar.getTimeInMillis());
                dateFromSelectionPickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                setDatePickerFieldWithValue(dateFromView, defaultFromCalendar.get(Calendar.YEAR), defaultFromCalendar.get(Calendar.MONTH), defaultFromCalendar.get(Calendar.DATE));
            }
        } else {
            // With no stored from-date, the default is written straight into FilterDefaults before
            // applyFilters, so it persists even if the user leaves without applying.
            FilterDefaults.filterText = minimumCalendar.get(Calendar.YEAR) + "-" + (minimumCalendar.get(Calendar.MONTH) + 1) + "-" + minimumCalendar.get(Calendar.DATE);
            filterFrom = FilterDefaults.filterText;
            setDatePickerFieldWithValue(dateFromView, minimumCalendar.get(Calendar.YEAR), minimumCalendar.get(Calendar.MONTH), minimumCalendar.get(Calendar.DATE));
        }

        // Same handling as the from-date, using FilterDefaults.filterValue and a maximum of today.
        if (!AppUtil.isNullOrBlank(FilterDefaults.filterValue)) {
            Date defaultToDate = AppUtil.parseIsoDateLoose(FilterDefaults.filterValue);
            if (defaultToDate != null) {
                Calendar defaultToCalendar = Calendar.getInstance();
                defaultToCalendar.setTime(defaultToDate);

                dateSelectionPickerDialog = new DatePickerDialog(getActivity(), (datePicker, year, month, day) -> onDateSelectedToPickerInit(datePicker, year, month, day), defaultToCalendar.get(Calendar.YEAR), defaultToCalendar.get(Calendar.MONTH), defaultToCalendar.get(Calendar.DATE));
                dateSelectionPickerDialog.getDatePicker().setMinDate(minimumCalendar.getTimeInMillis());
                dateSelectionPickerDialog.getDatePicker().setMaxDate(maximumCalendar.getTimeInMillis());
                setDatePickerFieldWithValue(dateToView, defaultToCalendar.get(Calendar.YEAR), defaultToCalendar.get(Calendar.MONTH), defaultToCalendar.get(Calendar.DATE));
            }
        } else {
            FilterDefaults.filterValue = maximumCalendar.get(Calendar.YEAR) + "-" + (maximumCalendar.get(Calendar.MONTH) + 1) + "-" + maximumCalendar.get(Calendar.DATE);
            filterTo = FilterDefaults.filterValue;
            setDatePickerFieldWithValue(dateToView, maximumCalendar.get(Calendar.YEAR), maximumCalendar.get(Calendar.MONTH), maximumCalendar.get(Calendar.DATE));
        }

        // Both lambdas keep the calendars built at the start of this method, so the lazy dialogs
        // use bounds fixed when the view was created.
        dateFromPickerContainer.setOnClickListener((View v) -> onFromDateClick(this, minimumCalendar, v));

        datePickerContainer.setOnClickListener((View v) -> onToDateClick(this, maximumCalendar, minimumCalendar, v));


        // The position i indexes the list built by populateFilterOptions; if it is out of range
        // the error is logged and the previous label is kept. endSelection sits in finally so it
        // runs even if tracking throws.
        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ClickTracer.onItemSelected(view, i);
                try {
                    try {

                        allStatusLabel = allStatusItems.get(i);
                    } catch (IndexOutOfBoundsException e) {
                        logger.e(logTag, e);
                    }
                    trackFilterEvent("Recent Claims: Filter:Claims Status");
                } finally {
                    ClickTracer.endSelection();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });

        // Same pattern as the status listener, mapping the position through allProviderNameItems.
        providerNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ClickTracer.onItemSelected(view, i);
                try {
                    try {

                        allproviderLabel = allProviderNameItems.get(i);
                    } catch (IndexOutOfBoundsException e) {
                        logger.e(logTag, e);
                    }
                    trackFilterEvent("Recent Claims: Filter:Provider Name");
                } finally {
                    ClickTracer.endSelection();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });

        // The position itself is stored, so 0, 1 and 2 follow the order of amountOwePayableItems.
        payableOptionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ClickTracer.onItemSelected(view, i);
                try {
                    try {
                        payableSpinnerSelectedIndex = i;
                    } catch (IndexOutOfBoundsException e) {
                        logger.e(logTag, e);
                    }
                    trackFilterEvent("Recent Claims: Filter:Your share");
                } finally {
                    ClickTracer.endSelection();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });

        // The whole footer container, not just the number text, starts the dial intent.
        claimsContainer.setOnClickListener((View v) -> onCustomerCareClick(this, v));

        reset.setOnClickListener((View v) -> onResetClick(this, v));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_claim_filter_mapd, container, false);
        // The screen view is tracked before the views are bound, once for each created view.
        AnalyticsTracker.getInstance().trackSectionScreenView(this.getActivity(), "myhealthplan: Claims: Recent Claims: Filter", "myhealthplan", "Claims", "Claims: Recent Claims");
        bindViews(view);
        return view;
    }

    /**
     * Copies the current picks into the static FilterDefaults, where populateFilterOptions and
     * setupListeners of the next instance read them. Dates are copied only when non-blank, so a
     * stored date the user never changed stays as it was.
     */
    public void applyFilters() {
        FilterDefaults.allLabel = allStatusLabel;
        FilterDefaults.selectedIndex = payableSpinnerSelectedIndex;
        FilterDefaults.allProvidersLabel = allproviderLabel;
        if (!AppUtil.isNullOrBlank(filterTo)) {
            FilterDefaults.filterValue = filterTo;
        }
        if (!AppUtil.isNullOrBlank(filterFrom)) {
            FilterDefaults.filterText = filterFrom;
        }
        // Result code 200 is set before finish so the hosting activity returns it to its caller.
        getActivity().setResult(200);
        getActivity().finish();
    }

    // Click handlers are wrapped in tracing callbacks
    private static void onFromDateClick(RecentClaimsFilterFragment recentClaimsFilterFragment, Calendar minCalendar, View v) {
        ClickTracer.onClick(v);
        try {
            recentClaimsFilterFragment.showDateFromPicker(minCalendar, v);
        } finally {
            ClickTracer.endClick();
        }
    }

    /**
     * Same tracing wrapper around showDateToPicker.
     */
    private static void onToDateClick(RecentClaimsFilterFragment recentClaimsFilterFragment, Calendar maxCalendar, Calendar minCalendar, View v) {
        ClickTracer.onClick(v);
        try {
            recentClaimsFilterFragment.showDateToPicker(maxCalendar, minCalendar, v);
        } finally {
            ClickTracer.endClick();
        }
    }

    /**
     * Same tracing wrapper around callCustomerCare.
     */
    private static void onCustomerCareClick(RecentClaimsFilterFragment recentClaimsFilterFragment, View v) {
        ClickTracer.onClick(v);
        try {
            recentClaimsFilterFragment.callCustomerCare(v);
        } finally {
            ClickTracer.endClick();
        }
    }

    /**
     * Same tracing wrapper around the reset handler.
     */
    private static void onResetClick(RecentClaimsFilterFragment recentClaimsFilterFragment, View v) {
        ClickTracer.onClick(v);
        try {
            recentClaimsFilterFragment.onResetClicked(v);
        } finally {
            ClickTracer.endClick();
        }
    }

    private void onResetClicked(View v) {
        resetFilters();
    }

    /**
     * Category, section and page name are fixed for this screen; only the event label passed in
     * varies.
     */
    private void trackFilterEvent(String event) {
        AnalyticsTracker.getInstance().trackScreenEvent("Claims", "Recent Claims: Filter", event, "myhealthplan: Claims: Recent Claims: Filter");
    }
}
