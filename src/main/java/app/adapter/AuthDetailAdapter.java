/*
 * Shows the line items of one authorization in a RecyclerView, using one of three row layouts.
 * getItemViewType picks the layout from the authorization alone: 2 for Rx, 1 for an Inpatient
 * request type, 0 otherwise. That same value decides which list getItemCount counts, which layout
 * onCreateViewHolder inflates and which list onBindViewHolder reads. The type does not depend on
 * position, so every row in one adapter uses the same layout and list. Binding fetches each item
 * through a bounds-checked getter, fills text views with a not-available fallback, and colors the
 * status views through applyStatus.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.pridevan.AuthDetails;
import com.zalderen.bsca.cem.data.model.response.pridevan.Authorizations;
import com.zalderen.bsca.cem.data.model.response.pridevan.ServiceInfo;
import com.zalderen.bsca.cem.data.model.response.pridevan.ServiceInfoInpatient;
import com.zalderen.bsca.cem.data.model.response.pridevan.ServiceInfoRxPa;
import com.zalderen.bsca.cem.util.AppUtil;

import pridevan.PrideVanFragment;

import java.util.Date;
import java.util.List;

public class AuthDetailAdapter extends RecyclerView.Adapter {
    /**
     * Set once in the constructor; every count, type and bind reads its details and lists again
     * when called rather than caching them.
     */
    private final Authorizations authorizations;
    /**
     * Used only to look up colors and strings while binding.
     */
    private final PrideVanFragment context;

    /**
     * Creates the adapter for the given authorization
     *
     * @param context        context
     * @param authorizations authorization to show
     */
    public AuthDetailAdapter(PrideVanFragment context, Authorizations authorizations) {
        this.authorizations = authorizations;
        this.context = context;

    }

    /**
     * applyStatus method has the status and colour code set
     *
     * @param statusText    decision value to update in textview
     * @param colorBar      backgroung colour to update in textview
     * @param statusColor   backgroung colour to update in textview
     * @param statusCodeVal status code value to pass on the method
     */
    private void applyStatus(CustomFontTextView statusText, CustomFontTextView colorBar, CustomFontTextView statusColor, String statusCodeVal) {

        // A blank status returns at once, so the three views keep whatever they already showed.
        if (AppUtil.isBlank(statusCodeVal)) {
            return;
        }
        // This is the default color for the "partially approved", "partially denied" and "denied"
        // cases, which break without changing it.
        int colorId = R.color.prior_auth_partially_denied;
        // Lower-casing is only for matching; the text shown keeps the input's casing, so
        // "APPROVED" gets the approved color but is displayed as "APPROVED".
        String statusCode = statusCodeVal.toLowerCase();
        switch (statusCode) {
            case "partially approved":
                break;
            // A partially denied status is displayed with the text "Partially approved" and keeps
            // the default color.
            case "partially denied":
                statusCodeVal = "Partially approved";
                break;
            case "approved":
            case "approved overturn":
                colorId = R.color.prior_auth_approved;
                break;
            case "processing":
                colorId = R.color.prior_auth_processing;
                break;
            case "need info from provider":
            case "not decisioned":
                colorId = R.color.prior_auth_need_info_from_provider;
                break;
            case "denied":
                break;
            // Any unmatched status gets white and is still shown as given.
            default:
                colorId = R.color.color_white;
        }
        statusText.setText(statusCodeVal);
        // The bar and the status swatch always get the same color.
        colorBar.setBackgroundColor(context.getResources().getColor(colorId));
        statusColor.setBackgroundColor(context.getResources().getColor(colorId));
    }

    /**
     * isDenied checks whether the status is Denied or Partially Denied
     *
     * @param statusCode status code value
     * @return boolean value
     */
    private boolean isDenied(String statusCode) {
        // Matching ignores case and gives false for null. "Partially Denied" counts here even
        // though applyStatus displays it as partially approved, so its decision reason is still
        // shown.
        boolean deniedFlag = ("Denied".equalsIgnoreCase(statusCode)
                || "Partially Denied".equalsIgnoreCase(statusCode));
        return deniedFlag;
    }

    //View holder for the views of a detail line item
    public static class DetailViewHolder extends RecyclerView.ViewHolder {
        protected CustomFontTextView colorBar;
        protected CustomFontTextView detailName;
        protected CustomFontTextView statusText;
        protected CustomFontTextView statusColor;
        protected CustomFontTextView decisionReason;
        protected CustomFontTextView qtyRequested;
        protected CustomFontTextView qtyApproved;
        protected CustomFontTextView decisionReasonHeader;
        protected CustomFontTextView qtyRequestedHeader;
        protected CustomFontTextView qtyApprovedHeader;
        protected CustomFontTextView expiryDate;
        protected CustomFontTextView decisionDate;
        protected CustomFontTextView decisionDateHeader;
        protected CustomFontTextView stayDates;

        /**
         * The two spacers are shown and hidden together with the decision-date row of the Rx
         * layout.
         */
        protected CustomFontTextView spacerHeader;
        protected CustomFontTextView spacer;

        /**
         * DetailViewHolder method to defining the UI components
         *
         * @param view view object
         */
        DetailViewHolder(View view) {
            super(view);
            colorBar = view.findViewById(R.id.left_color_bar);
            detailName = view.findViewById(R.id.textview_detail_name);
            statusText = view.findViewById(R.id.textview_status_text);
            statusColor = view.findViewById(R.id.textview_status_color);
            decisionReason = view.findViewById(R.id.textview_decision_reason);
            qtyRequested = view.findViewById(R.id.textview_qty_req);
            qtyApproved = view.findViewById(R.id.textview_qty_apprv);
            decisionReasonHeader = view.findViewById(R.id.textview_decision_reason_header);
            qtyRequestedHeader = view.findViewById(R.id.textview_qty_req_header);
            qtyApprovedHeader = view.findViewById(R.id.textview_qty_apprv_header);
            expiryDate = view.findViewById(R.id.textview_exp_date);
            decisionDate = view.findViewById(R.id.textview_decision_date);
            decisionDateHeader = view.findViewById(R.id.textview_decison_date_header);
            stayDates = view.findViewById(R.id.textview_stay_dates);

            spacerHeader = view.findViewById(R.id.textview_spacer_header);
            spacer = view.findViewById(R.id.textview_spacer);
        }
    }

    /**
     * this method is to check is serviceinfo is null or not
     * if it is not null return value else returning null
     *
     * @param index position
     * @return serviceInfo value
     */
    public ServiceInfo getService(int index) {

        // With no details there is nothing to index, so the result is null.
        if (authorizations.getAuthDetails() == null) {
            return null;
        }
        final List<ServiceInfo> services =
                authorizations.getAuthDetails().getServiceInfo();

        // An index at or past the end gives null instead of throwing. For example, with 3
        // services, index 3 returns null.
        if (services == null || services.size() <= index) {
            return null;
        }
        return services.get(index);
    }

    /**
     * this method is to check is ServiceInfoInpatient is null or not
     * if it is not null return value else returning null
     *
     * @param pos position
     * @return ServiceInfoInpatient value or null
     */
    public ServiceInfoInpatient getInpatientService(int pos) {

        // Follows the same null and size checks as getService, but on the inpatient list.
        if (authorizations.getAuthDetails() == null) {
            return null;
        }
        final List<ServiceInfoInpatient> services =
                authorizations.getAuthDetails().getServiceInfoInpatient();

        if (services == null || services.size() <= pos) {
            return null;
        }
        return services.get(pos);
    }

    /**
     * this method is to check is ServiceInfoRxPa is null or not
     * if it is not null return value else returning null
     *
     * @param rxPos rxPos value
     * @return ServiceInfoRxPa value or null
     */
    public ServiceInfoRxPa getRxService(int rxPos) {

        // Follows the same null and size checks as getService, but on the Rx list.
        if (authorizations.getAuthDetails() == null) {
            return null;
        }
        final List<ServiceInfoRxPa> services = authorizations.getAuthDetails().getServiceInfoRxPa();

        if (services == null || services.size() <= rxPos) {
            return null;
        }
        return services.get(rxPos);
    }

    /**
     * getItemCount getting the item count
     *
     * @return total count
     */
    @Override
    public int getItemCount() {

        // With no details there are no rows.
        final AuthDetails authDetails = authorizations.getAuthDetails();
        if (authDetails == null) {
            return 0;
        }

        //get item view type
        int type = getItemViewType(0);
        //Rx service
        if (type == 2) {
            // The type is asked for position 0, but it is the same for every position, so exactly
            // one list gives the count. For example, an Rx authorization with 4 Rx entries shows 4
            // rows even if its other lists are filled.
            return authDetails.getServiceInfoRxPa() != null ? authDetails.getServiceInfoRxPa().size() : 0;
        }
        //Service
        if (type == 0) {
            return authDetails.getServiceInfo() != null ? authDetails.getServiceInfo().size() : 0;
        }
        // Type 1 is the only value left here, so the inpatient list is counted.
        return authDetails.getServiceInfoInpatient() != null ? authDetails.getServiceInfoInpatient().size() : 0;
    }

    /**
     * onBindViewHolder method is using for binding the ViewHolder
     *
     * @param holder   viewholder
     * @param position postion
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only creates DetailViewHolder.
        AuthDetailAdapter.DetailViewHolder detailViewHolder =
                (AuthDetailAdapter.DetailViewHolder) holder;
        // Only the Rx branch assigns and uses this value.
        String statusCode = "";

        //get item view type
        int type = getItemViewType(position);

        //Service
        if (type == 0) {
            // A missing item gets placeholder texts and a hidden reason; the color views are not
            // set here.
            final ServiceInfo service = getService(position);
            if (service == null) {
                detailViewHolder.detailName.setText(R.string.not_available);
                detailViewHolder.statusText.setText(R.string.not_available);
                detailViewHolder.decisionReasonHeader.setVisibility(View.GONE);
                detailViewHolder.decisionReason.setVisibility(View.GONE);

                detailViewHolder.qtyRequested.setText(R.string.not_available);
                detailViewHolder.qtyApproved.setText(R.string.not_available);
            } else {
                // A blank service name shows not-available; otherwise the name is title-cased.
                if (AppUtil.isBlank(service.getServices())) {
                    detailViewHolder.detailName.setText(R.string.not_available);
                } else {
                    detailViewHolder.detailName.setText(AppUtil.toTitleCaseName(service.getServices()));
                }

                // Apply status to all component
                applyStatus(detailViewHolder.statusText, detailViewHolder.colorBar, detailViewHolder.statusColor, service.getDecision());

                // The reason row appears only for a denied or partially denied decision with a
                // non-blank reason. It is hidden explicitly otherwise, so a reused row does not
                // keep an earlier reason.
                if (isDenied(service.getDecision()) && !AppUtil.isBlank(service.getDecisionReason())) {
                    detailViewHolder.decisionReasonHeader.setVisibility(View.VISIBLE);
                    detailViewHolder.decisionReason.setVisibility(View.VISIBLE);
                    detailViewHolder.decisionReason.setText(service.getDecisionReason());
                } else {
                    detailViewHolder.decisionReasonHeader.setVisibility(View.GONE);
                    detailViewHolder.decisionReason.setVisibility(View.GONE);
                }

                // Quantities are shown through toString, and a null quantity shows not-available.
                if (service.getQtyRqstd() == null) {
                    detailViewHolder.qtyRequested.setText(R.string.not_available);
                } else {
                    detailViewHolder.qtyRequested.setText(service.getQtyRqstd().toString());
                }

                if (service.getQtyApprvd() == null) {
                    detailViewHolder.qtyApproved.setText(R.string.not_available);
                } else {
                    detailViewHolder.qtyApproved.setText(service.getQtyApprvd().toString());
                }
            }
        } else if (type == 2) { //Rx service

            // A missing Rx item fills the name, expiry and status with not-available and leaves
            // the date rows as they are.
            final ServiceInfoRxPa service = getRxService(position);
            if (service == null) {

                detailViewHolder.detailName.setText(R.string.not_available);
                detailViewHolder.expiryDate.setText(R.string.not_available);
                detailViewHolder.statusText.setText(R.string.not_available);

            } else {
                // A missing medication object and a blank drug name are both treated as no name.
                if ((service.getMedication() == null)
                        || AppUtil.isBlank(service.getMedication().getDrugName())) {
                    detailViewHolder.detailName.setText(R.string.not_available);
                } else {
                    detailViewHolder.detailName.setText(AppUtil.toTitleCaseName(service.getMedication().getDrugName()));
                }

                // If the decision date is blank, the decision is replaced by the localized
                // Processing string. That string gets the processing color only if it lower-cases
                // to "processing".
                statusCode = service.getDecision();
                if (AppUtil.isBlank(service.getDecisionDate())) {
                    statusCode = context.getString(R.string.Processing);
                }

                // Apply status to all component
                applyStatus(detailViewHolder.statusText, detailViewHolder.colorBar, detailViewHolder.statusColor, statusCode);

                if (service.getExpiryDate() == null) {

                    detailViewHolder.expiryDate.setText(R.string.not_available);
                } else {

                    // The expiry date must match the pattern with a numeric zone offset. It is
                    // shown in month-day-year form.
                    Date date = AppUtil.parseDate(service.getExpiryDate(), "yyyy-MM-dd'T'HH:mm:ssZ");
                    // A parse failure or a blank formatted result both show not-available.
                    if ((date == null) || AppUtil.isBlank(AppUtil.formatMonthDayYear(date))) {

                        detailViewHolder.expiryDate.setText(R.string.not_available);
                    } else {

                        detailViewHolder.expiryDate.setText(AppUtil.formatMonthDayYear(date));
                    }
                }
                // With no decision date, the date row and both spacers are hidden together.
                if (service.getDecisionDate() == null) {
                    //Hide the date row and the space below
                    detailViewHolder.decisionDate.setVisibility(View.GONE);
                    detailViewHolder.decisionDateHeader.setVisibility(View.GONE);
                    detailViewHolder.spacerHeader.setVisibility(View.GONE);
                    detailViewHolder.spacer.setVisibility(View.GONE);
                } else {
                    //Show the date row and the space below
                    detailViewHolder.decisionDate.setVisibility(View.VISIBLE);
                    detailViewHolder.decisionDateHeader.setVisibility(View.VISIBLE);
                    detailViewHolder.spacerHeader.setVisibility(View.VISIBLE);
                    detailViewHolder.spacer.setVisibility(View.VISIBLE);
                    // The row is shown first and hidden again if parsing or formatting fails, so
                    // every path sets its visibility and a reused row never keeps an earlier
                    // state.
                    Date date = AppUtil.parseDate(service.getDecisionDate(),
                            "yyyy-MM-dd'T'HH:mm:ssZ");
                    if ((date == null) || AppUtil.isBlank(AppUtil.formatMonthDayYear(date))) {

                        detailViewHolder.decisionDate.setVisibility(View.GONE);
                        detailViewHolder.decisionDateHeader.setVisibility(View.GONE);
                        detailViewHolder.spacerHeader.setVisibility(View.GONE);
                        detailViewHolder.spacer.setVisibility(View.GONE);
                    } else {
                        detailViewHolder.decisionDate.setText(AppUtil.formatMonthDayYear(date));
                    }

                }
            }
        } else if (type == 1) {
            //Inpatient

            final ServiceInfoInpatient service = getInpatientService(position);
            // A missing inpatient item gets placeholder texts and a hidden reason row.
            if (service == null) {
                detailViewHolder.detailName.setText(R.string.not_available);
                detailViewHolder.statusText.setText(R.string.not_available);

                detailViewHolder.decisionReasonHeader.setVisibility(View.GONE);
                detailViewHolder.decisionReason.setVisibility(View.GONE);

                detailViewHolder.stayDates.setText(R.string.not_available);
            } else {
                // This follows the same name, status and reason logic as the service branch.
                if (AppUtil.isBlank(service.getServices())) {
                    detailViewHolder.detailName.setText(R.string.not_available);
                } else {
                    detailViewHolder.detailName.setText(AppUtil.toTitleCaseName(service.getServices()));
                }

                // Apply status to all component
                applyStatus(detailViewHolder.statusText, detailViewHolder.colorBar, detailViewHolder.statusColor, service.getDecision());

                if (isDenied(service.getDecision()) && !AppUtil.isBlank(service.getDecisionReason())) {
                    detailViewHolder.decisionReasonHeader.setVisibility(View.VISIBLE);
                    detailViewHolder.decisionReason.setVisibility(View.VISIBLE);
                    detailViewHolder.decisionReason.setText(service.getDecisionReason());
                } else {
                    detailViewHolder.decisionReasonHeader.setVisibility(View.GONE);
                    detailViewHolder.decisionReason.setVisibility(View.GONE);
                }

                // The raw stay-dates value is reformatted as a range. Blank input, or a blank
                // result, shows not-available.
                if (AppUtil.isBlank(service.getStayDates())) {
                    detailViewHolder.stayDates.setText(R.string.not_available);
                } else {
                    String inpatientServiceDates = AppUtil.formatDateRange(service.getStayDates());
                    if (AppUtil.isBlank(inpatientServiceDates)) {
                        detailViewHolder.stayDates.setText(R.string.not_available);
                    } else {
                        detailViewHolder.stayDates.setText(inpatientServiceDates);
                    }
                }
            }
        }
    }


    /**
     * onCreateViewHolder is using for inflating the layout based on the view type
     *
     * @param parent   parent view
     * @param viewType view type
     * @return viewholder based on view type
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // It stays null only for a view type outside 0, 1 and 2, which getItemViewType never
        // returns.
        View view = null;
        //Service
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.authorization_detail_line_item_service, parent, false);

        } else if (viewType == 2) { //Rx service

            view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.authorization_detail_line_item_rxpa, parent, false);
        } else if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.authorization_detail_line_item_inpatient, parent, false);
        }
        // The same holder class is built for every layout.
        return new AuthDetailAdapter.DetailViewHolder(view);
    }

    /**
     * getItemViewType for getting the view type
     *
     * @param position postion of the view
     * @return view type
     */
    @Override
    public int getItemViewType(int position) {
        //Rx service

        if ("Rx".equalsIgnoreCase(authorizations.getType())) {
            // Rx is checked first, so an Rx authorization whose request type is Inpatient still
            // gets type 2.
            return 2;
        }

        // The null check on the details comes first, so a missing details object falls through to
        // type 0.
        if ((authorizations.getAuthDetails() != null)
                && "Inpatient".equalsIgnoreCase(authorizations.getAuthDetails().getRequestType())) {

            return 1;
        }
        //Service
        return 0;
    }
}
