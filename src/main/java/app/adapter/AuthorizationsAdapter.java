/*
 * Renders a list of authorizations in a RecyclerView, followed by one footer row. The adapter
 * reports one more item than the backing list, and getItemViewType marks that last position as
 * type 2 so onCreateViewHolder inflates the footer; earlier positions are type 1 and get an
 * authorization cell. Binding a cell fills its summary fields, status color, detail block and a
 * nested line-item list. It then shows or hides the details from the open flag stored on each
 * Authorizations object, which toggleDetails flips. The footer reports how many results are
 * loaded, asks the fragment to load more while fewer than totalCount are present, and calls the
 * customer service number when tapped.
 */
package app.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.pridevan.AuthDetails;
import com.zalderen.bsca.cem.data.model.response.pridevan.Authorizations;
import com.zalderen.bsca.cem.data.model.response.pridevan.ProviderAddress;
import com.zalderen.bsca.cem.util.AppUtil;

import java.util.Date;
import java.util.List;

import app.analytics.AnalyticsTracker;
import tracing.ClickTracer;
import pridevan.PrideVanFragment;

public class AuthorizationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The raw list is kept without copying and cast to Authorizations on read. Its size also
     * decides where the footer sits and whether the more button appears, so the caller must notify
     * the adapter when it changes.
     */
    private final List items;
    private final PrideVanFragment navigator;
    private final Context context;
    /**
     * Total number of results the footer reports. While it exceeds items.size(), the more button
     * is shown.
     */
    private final int totalCount;
    /**
     * When false, the patient name view is hidden and the service date is re-anchored to the
     * cell's start edge during binding.
     */
    private final boolean showPatientName;

    public AuthorizationsAdapter(Context ctx, PrideVanFragment nav, List models,
        int totalCount, boolean showPatientName) {
        this.items = models;
        this.navigator = nav;
        this.context = ctx;
        this.totalCount = totalCount;
        this.showPatientName = showPatientName;
    }

    /**
     * Looks up every view of an authorization cell once, so each bind only sets text, visibility
     * and listeners on the cached references.
     */
    public static class AuthorizationViewHolder extends RecyclerView.ViewHolder {

        protected ConstraintLayout rootLayout;
        protected CustomFontTextView serviceHeaderView;
        protected CustomFontTextView patientNameView;
        protected CustomFontTextView serviceDateView;
        protected CustomFontTextView servicesView;
        protected CustomFontTextView providerNameView;
        protected CustomFontTextView statusView;
        protected LinearLayout detailsToggle;
        protected ImageView expandIcon;
        protected View detailsContainer;
        protected CustomFontTextView requestNumberView;
        protected CustomFontTextView requestTypeView;
        protected CustomFontTextView providerInfoHeaderView;
        protected CustomFontTextView providerAddressView;
        protected CustomFontTextView providerPhoneView;
        protected RecyclerView lineItemsList;
        protected CustomFontTextView staySummaryHeaderView;
        protected CustomFontTextView staySummaryView;

        AuthorizationViewHolder(View view) {
            super(view);

            rootLayout = (ConstraintLayout) view.findViewById(R.id.constraint_layout);
            patientNameView = (CustomFontTextView) view
                .findViewById(R.id.textview_patient_name);
            serviceDateView = (CustomFontTextView) view
                .findViewById(R.id.textview_service_date);
            statusView = (CustomFontTextView) view
                .findViewById(R.id.text_view_service_status);
            servicesView = (CustomFontTextView) view
                .findViewById(R.id.textview_services_list);
            providerNameView = (CustomFontTextView) view
                .findViewById(R.id.textview_provider_name);
            serviceHeaderView = (CustomFontTextView) view
                .findViewById(R.id.textview_service_header);
            detailsToggle = (LinearLayout) view.findViewById(R.id.details_toggle);
            expandIcon = (ImageView) view
                .findViewById(R.id.imageview_expand_collapse_button);
            detailsContainer = view.findViewById(R.id.auth_details);
            requestNumberView = (CustomFontTextView) view
                .findViewById(R.id.textview_request_number);
            requestTypeView = (CustomFontTextView) view
                .findViewById(R.id.textview_request_type);
            providerInfoHeaderView = (CustomFontTextView) view
                .findViewById(R.id.textview_provider_info_header);
            providerAddressView = (CustomFontTextView) view
                .findViewById(R.id.textview_provider_info_addr);
            providerPhoneView = (CustomFontTextView) view
                .findViewById(R.id.textview_provider_info_phone);
            lineItemsList = (RecyclerView)view.findViewById(R.id.details_line_items);
            staySummaryHeaderView = (CustomFontTextView) view
                .findViewById(R.id.textview_stay_dates_summary_header);
            staySummaryView = (CustomFontTextView) view
                .findViewById(R.id.textview_stay_dates_summary);
        }
    }

    /**
     * Caches the footer's views. The whole footer layout acts as the contact tap target, separate
     * from the more button.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        protected ConstraintLayout footerLayout;
        protected CustomFontTextView resultsCountView;
        protected CustomFontButton moreButton;
        protected CustomFontTextView contactView;

        FooterViewHolder(View view) {
            super(view);

            footerLayout = (ConstraintLayout) view.findViewById(R.id.cl_footer);
            resultsCountView = (CustomFontTextView) view
                .findViewById(R.id.txt_num_results);
            moreButton = (CustomFontButton) view
                .findViewById(R.id.btn_more_authorizations);
            contactView = (CustomFontTextView) view
                .findViewById(R.id.txt_contact_us_number);
        }
    }

    /**
     * Null or empty input yields the not-available string, and a single service is title-cased.
     * Several services become the generic multiple string when the details flag is on. Otherwise
     * they become a title-cased list joined as "first, second".
     */
    private String formatServices(String[] services) {
        if (services != null && services.length > 0) {
            String formattedString;

            if (services.length > 1) {
                if (AppUtil.isPrideVanDetailsEnabled()) {
                    formattedString = context.getString(R.string.multiple);
                } else {
                    StringBuilder builder = new StringBuilder();
                    // The delimiter starts empty and becomes ", " after the first entry, so the
                    // joined text never starts with a separator.
                    String delimiter = "";

                    for (String service : services) {
                        builder.append(delimiter).append(AppUtil.toTitleCaseName(service));
                        delimiter = ", ";
                    }

                    formattedString = builder.toString();
                }
            } else {
                formattedString = AppUtil.toTitleCaseName(services[0]);
            }

            return formattedString;
        } else {
            return context.getString(R.string.not_available);
        }
    }

    /**
     * The cast is unchecked, so the list is expected to hold only Authorizations. The footer
     * position (items.size()) is out of range here and must not be passed.
     */
    public Authorizations getAuthorization(int index) {
        return (Authorizations) items.get(index);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 2 is the footer row, 1 an authorization cell
        if (viewType == 2) {
            View footerView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.authorizations_footer, parent, false);
            return new FooterViewHolder(footerView);
        } else if (viewType == 1) {
            View cellView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.authorization_cell, parent, false);
            return new AuthorizationViewHolder(cellView);
        } else {
            return null;
        }
    }

    /**
     * Hands the number to the fragment's callNumber; the view parameter only matches the click
     * callback shape.
     */
    private void onContactUsClicked(String phoneNumber, View v) {
        navigator.callNumber(phoneNumber);
    }

    /**
     * Records the tap with the analytics tracker first, then asks the fragment to load more. This
     * adapter does not add the new items itself.
     */
    private void onShowMore(View v) {

        AnalyticsTracker.getInstance().trackAction(navigator.getContext(), "Authorizations", "Prior Authorizations", "Show More");

        navigator.loadMore();
    }

    /**
     * The open state lives on the Authorizations model rather than on the holder, so it survives
     * view recycling and is reapplied in onBindViewHolder.
     */
    private void toggleDetails(Authorizations auth, AuthorizationViewHolder holder, View v) {
        auth.setDetailsOpen(!auth.isDetailsOpen());
        setDetailsVisible(auth.isDetailsOpen(), holder);
    }

    /**
     * Each field falls back to its own placeholder when blank. When AuthDetails itself is null,
     * every field gets a placeholder and the stay summary is hidden.
     */
    private void bindDetails(AuthorizationViewHolder holder, Authorizations auth) {
        AuthDetails details = auth.getAuthDetails();
        if (details != null) {
            if (AppUtil.isBlank(details.getRequestNumber())) {
                holder.requestNumberView.setText(R.string.not_available);
            } else {
                holder.requestNumberView.setText(details.getRequestNumber());
            }

            // The request type is matched case-insensitively against known labels and mapped to a
            // string resource. Any other non-blank value is shown as the service label.
            if (AppUtil.isBlank(details.getRequestType())) {
                holder.requestTypeView.setText(R.string.not_available);
            } else if ("Medication".equalsIgnoreCase(details.getRequestType())) {
                holder.requestTypeView.setText(R.string.medication);
            } else if ("Inpatient".equalsIgnoreCase(details.getRequestType())) {
                holder.requestTypeView.setText(R.string.inpatient);
            } else if ("Coverage Determination".equalsIgnoreCase(details.getRequestType())) {
                holder.requestTypeView.setText(R.string.coverage_determination);
            } else if ("Prior Authorizations".equalsIgnoreCase(details.getRequestType())) {
                holder.requestTypeView.setText(R.string.prior_authorization_request);
            } else {
                holder.requestTypeView.setText(R.string.service);
            }

            // Stay dates apply only to inpatient requests. Other types hide both stay views, which
            // also undoes visibility left over from a recycled inpatient cell.
            if ("Inpatient".equalsIgnoreCase(details.getRequestType())) {
                holder.staySummaryHeaderView.setVisibility(View.VISIBLE);
                holder.staySummaryView.setVisibility(View.VISIBLE);
                String stayDates = AppUtil.formatDateRange(details.getStayDates());
                if (AppUtil.isBlank(stayDates)) {
                    holder.staySummaryView.setText(R.string.not_available);
                } else {
                    holder.staySummaryView.setText(stayDates);
                }
            } else {
                holder.staySummaryHeaderView.setVisibility(View.GONE);
                holder.staySummaryView.setVisibility(View.GONE);
            }


            // provAddrDelim holds the separator to write before the next non-blank part, so no
            // line starts with one. For example, street 1 plus city and state produce the street,
            // a newline, then "City, ST".
            String provAddrDelim = "";
            StringBuilder builder = new StringBuilder("");
            ProviderAddress address = details.getProviderAddress();
            if (address != null) {
                if (!AppUtil.isBlank(address.getStreetAddress1())) {
                    builder.append(AppUtil.toTitleCaseName(address.getStreetAddress1()));
                    provAddrDelim = "\n";
                }
                if (!AppUtil.isBlank(address.getStreetAddress2())) {
                    builder.append(provAddrDelim).append(AppUtil.toTitleCaseName(address.getStreetAddress2()));
                    provAddrDelim = "\n";
                }

                if (!AppUtil.isBlank(address.getCity()) || !AppUtil.isBlank(address.getState()) || !AppUtil.isBlank(address.getZip())) {
                    // The city/state/zip line starts on a new line only if something came before
                    // it. The separator then resets, so a state without a city gets no leading
                    // comma.
                    builder.append(provAddrDelim);
                    provAddrDelim = "";
                    if (!AppUtil.isBlank(address.getCity())) {
                        builder.append(AppUtil.toTitleCaseName(address.getCity()));
                        provAddrDelim = ", ";
                    }

                    if (!AppUtil.isBlank(address.getState())) {
                        builder.append(provAddrDelim).append(address.getState());
                    }

                    if (!AppUtil.isBlank(address.getZip())) {
                        // The zip is written after a single space whenever it is non-blank, even
                        // when it is the only part of that line.
                        builder.append(" ").append(address.getZip());
                    }
                }
            }
            // A blank builder, from a null address or all-blank parts, falls back to the
            // not-available text.
            if (!AppUtil.isBlank(builder.toString()))
                holder.providerAddressView.setText(builder.toString());
            else
                holder.providerAddressView.setText(R.string.not_available);

            if (!AppUtil.isBlank(details.getProviderPhone())) {
                holder.providerPhoneView.setText(context.getString(R.string.provider_phone, AppUtil.formatPhoneNumber(details.getProviderPhone())));
            } else {
                holder.providerPhoneView.setText(R.string.phone_not_available);
            }
        } else {
            holder.requestNumberView.setText(R.string.not_available);
            holder.requestTypeView.setText(R.string.not_available);
            holder.staySummaryHeaderView.setVisibility(View.GONE);
            holder.staySummaryView.setVisibility(View.GONE);
            holder.providerAddressView.setText(R.string.not_available);
            holder.providerPhoneView.setText(R.string.phone_not_available);
        }
    }

    /**
     * A new layout manager and AuthDetailAdapter are created on every bind, so a recycled holder's
     * nested list always reflects the authorization currently bound to it.
     */
    private void bindLineItems(AuthorizationViewHolder holder, Authorizations auth) {
        holder.lineItemsList.setLayoutManager(new LinearLayoutManager(context));

        RecyclerView.Adapter adapter = new AuthDetailAdapter(navigator, auth);
        holder.lineItemsList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Swaps the arrow icon and shows or hides both the detail container and the line-item list
     * together, so they never disagree.
     */
    private void setDetailsVisible(boolean visible, AuthorizationViewHolder holder) {
        if (visible) {
            holder.expandIcon.setImageResource(R.drawable.up_arrow);
            holder.detailsContainer.setVisibility(View.VISIBLE);
            holder.lineItemsList.setVisibility(View.VISIBLE);
        } else {
            holder.expandIcon.setImageResource(R.drawable.down_arrow);
            holder.detailsContainer.setVisibility(View.GONE);
            holder.lineItemsList.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the status text to a background color by exact, case-sensitive match. A null
     * authorization or blank status shows empty text on the white default.
     */
    private void bindStatus(CustomFontTextView statusTextView, Authorizations authorizations) {
        String displayableCaseStatus = authorizations != null && !AppUtil.isBlank(authorizations.getDisplayableCaseStatus()) ? authorizations.getDisplayableCaseStatus() : "";
        int colorId;
        switch (displayableCaseStatus) {
            case "Partially Denied":
                colorId = R.color.prior_auth_partially_denied;
                break;
            case "Denied":
                colorId = R.color.prior_auth_partially_denied;
                break;
            case "Need info from provider":
                colorId = R.color.prior_auth_need_info_from_provider;
                break;
            case "Processing":
                colorId = R.color.prior_auth_processing;
                break;
            case "Approved":
                colorId = R.color.prior_auth_approved;
                break;
            case "Partially approved":
                colorId = R.color.prior_auth_partially_denied;
                break;
            default:
                colorId = R.color.color_white;
                break;
        }

        statusTextView.setText(displayableCaseStatus);
        statusTextView.setBackgroundColor(navigator.getResources().getColor(colorId));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;

            // The more button stays visible only while more results exist than are loaded, and its
            // listener is re-set on every footer bind.
            if (totalCount > items.size()) {
                footerViewHolder.moreButton.setVisibility(View.VISIBLE);
                footerViewHolder.moreButton.setOnClickListener(v -> onShowMoreClick(this, v));
            } else {
                footerViewHolder.moreButton.setVisibility(View.GONE);
            }

            // For example, 10 loaded of 25 gives "Showing 10 of 25 results" and leaves the more
            // button visible.
            footerViewHolder.resultsCountView.setText("Showing " + items.size() + " of " + totalCount + " results");

            String contactNumber = AppUtil.getCustomerServicePhone();

            if (!AppUtil.isNullOrBlank(contactNumber)) {
                // A period is appended after the number. The underline spans from 0 to length - 1,
                // so it covers the number but not that period.
                SpannableString contactText = new SpannableString(contactNumber + ".");
                contactText.setSpan(new UnderlineSpan(), 0, contactText.length() - 1, 0);
                footerViewHolder.contactView.setText(contactText);
            }

            footerViewHolder.footerLayout.setOnClickListener(v -> onContactClick(this, contactNumber, v));
        } else {
            Authorizations auth = getAuthorization(position);
            AuthorizationViewHolder authHolder = (AuthorizationViewHolder) holder;

            // Blank names show not-available. When names are off, the view is set to GONE.
            if (showPatientName) {
                String patientName = auth.getPatient();

                if (AppUtil.isBlank(patientName)) {
                    authHolder.patientNameView.setText(R.string.not_available);
                } else {
                    patientName = AppUtil.toTitleCaseWords(patientName);
                    authHolder.patientNameView.setText(patientName);
                }
            } else {
                authHolder.patientNameView.setVisibility(View.GONE);
            }

            if (AppUtil.isBlank(auth.getDateRequested())) {
                authHolder.serviceDateView.setText(R.string.not_available);
            } else {
                // The request date is parsed as an ISO-style timestamp with a numeric zone offset,
                // then shown as month/day/year.
                Date date = AppUtil.parseDate(auth.getDateRequested(), "yyyy-MM-dd'T'HH:mm:ssZ");
                authHolder.serviceDateView.setText(AppUtil.formatMonthDayYear(date));
            }

            // With no patient name shown, the date view's start is connected to the root layout's
            // start and its end constraint is cleared. The result is applied back to the same
            // layout.
            if (!showPatientName) {
                ConstraintSet constraints = new ConstraintSet();
                constraints.clone(authHolder.rootLayout);
                constraints.connect(authHolder.serviceDateView.getId(), ConstraintSet.START, authHolder.rootLayout.getId(), ConstraintSet.START);
                constraints.clear(authHolder.serviceDateView.getId(), ConstraintSet.END);
                constraints.applyTo(authHolder.rootLayout);
            }

            String servicesText = formatServices(auth.getService());
            authHolder.servicesView.setText(servicesText);

            String providerName = auth.getProvider();

            if (AppUtil.isBlank(providerName)) {
                authHolder.providerNameView.setText(R.string.not_available);
            } else {
                providerName = AppUtil.toTitleCaseWords(providerName);
                authHolder.providerNameView.setText(providerName);
            }

            // Only the exact type "Rx" gets the medication header; every other value, including
            // null, gets the services header.
            if ("Rx".equals(auth.getType())) {
                authHolder.serviceHeaderView.setText(R.string.medication);
            } else {
                authHolder.serviceHeaderView.setText(R.string.services);
            }

            // Details and line items are bound before visibility is applied, so the block is
            // already populated whichever state it opens in.
            bindStatus(authHolder.statusView, auth);
            bindDetails(authHolder, auth);
            bindLineItems(authHolder, auth);

            // With the details flag off, the toggle is hidden and the details are forced closed
            // regardless of the model's open flag.
            if (AppUtil.isPrideVanDetailsEnabled()) {
                authHolder.detailsToggle.setVisibility(View.VISIBLE);
                setDetailsVisible(auth.isDetailsOpen(), authHolder);
                authHolder.detailsToggle.setOnClickListener(v -> onDetailsToggleClick(this, auth, authHolder, v));
            } else {
                authHolder.detailsToggle.setVisibility(View.GONE);
                setDetailsVisible(false, authHolder);
            }
        }
    }

    /**
     * Each static wrapper brackets its handler between ClickTracer.beginClick and endClick. The
     * finally block makes endClick run even if the handler throws.
     */
    private static void onShowMoreClick(AuthorizationsAdapter __this, View view) {
        ClickTracer.beginClick(view);
        try {
            __this.onShowMore(view);
        } finally {
            ClickTracer.endClick();
        }
    }
    private static void onContactClick(AuthorizationsAdapter __this, String contactNumber, View view) {
        ClickTracer.beginClick(view);
        try {
            __this.onContactUsClicked(contactNumber, view);
        } finally {
            ClickTracer.endClick();
        }
    }
    private static void onDetailsToggleClick(AuthorizationsAdapter __this, Authorizations auth, AuthorizationViewHolder authHolder, View view) {
        ClickTracer.beginClick(view);
        try {
            __this.toggleDetails(auth, authHolder, view);
        } finally {
            ClickTracer.endClick();
        }
    }
    /**
     * The extra slot is the footer, so an empty list still shows the footer alone.
     */
    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

    /**
     * For example, with 3 items, positions 0 to 2 are cells (type 1) and position 3 is the footer
     * (type 2).
     */
    @Override
    public int getItemViewType(int position) {
        return position == items.size() ? 2 : 1;
    }
}
