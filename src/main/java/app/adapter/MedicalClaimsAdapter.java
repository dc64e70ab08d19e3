/*
 * Shows a member's medical claims as RecyclerView rows, followed by one footer row after the last
 * claim. Each non-null claim row gets the provider name, an out-of-network flag, a year header
 * when the service year changes, four formatted amounts, a status line styled by bindStatus, and
 * the service day and month. Its click handlers expand the row, open the filter or open a claim
 * details fragment. The footer shows a more button while more claims may exist, plus an info text
 * with links. Clicks go back to the MedicalClaimsFragment passed in, and the year header logic
 * reads earlier claims from the shared list on each bind.
 */
package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.PlanMemberClaim;
import com.zalderen.bsca.cem.util.AppUtil;

import app.analytics.AnalyticsTracker;
import app.claims2.ClaimDetailsFragment;
import app.claims2.MedicalClaimsFragment;
import app.dates.MonthNames;
import app.logging.LoggerProvider;
import resources.DrawableLoader;
import app.text.links.TextLinkMovementMethod;
import tracing.ClickTracer;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class MedicalClaimsAdapter extends RecyclerView.Adapter implements LoggerProvider {

    private final String logTag = MedicalClaimsAdapter.class.getSimpleName();
    private final Context context;
    /**
     * The hosting fragment supplies the fragment manager and activity for navigation and the
     * footer links, and it receives the filter and refresh requests.
     */
    private final MedicalClaimsFragment listener;
    private final List claims;
    /**
     * The total number of claims available. It is compared with the loaded count to decide whether
     * the footer's more button appears.
     */
    private final int totalClaimCount;
    /**
     * View type of the footer row. Every other position reports type 1 and gets the claim layout.
     */
    private final int footerViewType = 2;

    public MedicalClaimsAdapter(List claims, MedicalClaimsFragment listener, int totalClaimCount, Context context) {
        this.claims = claims;
        this.totalClaimCount = totalClaimCount;
        this.listener = listener;
        this.context = context;
    }

    /**
     * Returns "unavailable" for a null or blank amount. Otherwise it parses the trimmed text as a
     * BigDecimal and formats it with the default locale's grouping and at least two fraction
     * digits, so "1234.5" becomes "$1,234.50" in a US locale. If parsing fails, the exception is
     * logged and the untrimmed input gets the dollar sign, so "abc" gives "$abc".
     */
    private String formatAmount(String amount) {
        if (AppUtil.isNullOrBlank(amount)) {
            return "unavailable";
        } else
        {
            try
            {
                BigDecimal f = new BigDecimal(amount.trim());
                DecimalFormat decimalFormat = new DecimalFormat();
                decimalFormat.setMinimumFractionDigits(2);
                amount = decimalFormat.format(f);
            } catch (Exception e)
            {
                LoggerProvider.logger.i(logTag, "Exception " + e);
            }

            return "$" + amount;
        }
    }

    /**
     * Full month names, indexed 0 to 11 by the parsed month. They are used for content
     * descriptions, while MonthNames.names supplies the visible month text.
     */
    private final String[] months =
            {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October",
                    "November", "December"};

    /**
     * State set during binds. Rows are bound in scroll order, not list order, so each bind compares
     * its year with the nearest dated claim above rather than with the last bound row.
     */
    private String lastYear = "";
    /**
     * Set during each bind to whether a claim above already has a year, so the filter icon is
     * wired on the first header in the list only.
     */
    private boolean yearHeaderShown = false;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the footer type gets the footer layout; any other type is treated as a claim row.
        if (viewType == footerViewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_claims_footer, parent, false);
            return new ClaimsFooterHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_mapd_claim, parent, false);
            return new ClaimViewHolder(v);
        }
    }

    /**
     * Flips the expanded section between GONE and VISIBLE and swaps the arrow icon to match. It
     * reads the current visibility, which each bind resets to collapsed.
     */
    private static void toggleExpanded(ClaimViewHolder holder, View view) {
        if (holder.expandedContent.getVisibility() == View.GONE) {
            holder.expandIcon.setImageResource(R.drawable.icon_blk_arrowup);
            holder.expandedContent.setVisibility(View.VISIBLE);
        } else {
            holder.expandIcon.setImageResource(R.drawable.icon_blk_arrowdown);
            holder.expandedContent.setVisibility(View.GONE);
        }
    }

    /**
     * Records an analytics event, then adds a ClaimDetailsFragment carrying the claim number under
     * "claimNumber" through the host activity's support fragment manager. requireActivity throws
     * if the fragment is no longer attached.
     */
    private void openClaimDetails(PlanMemberClaim claim, View view) {
        AnalyticsTracker.getInstance().trackExternalLink(context, "Dashboard", "Claims", "Claims: Claim Details");

        Bundle claimsNumberBundle = new Bundle();
        claimsNumberBundle.putString("claimNumber", claim.getClaimNumber());
        AppUtil.addFragment(new ClaimDetailsFragment(), listener.requireActivity().getSupportFragmentManager(), claimsNumberBundle);

    }

    /**
     * Styles the status line from the status description, matched ignoring case. There are four
     * cases: the two finalized values, the two pending values, "Denied", and anything else. A null
     * description falls into the last case. The processed date text is worked out first and
     * defaults to the unavailable string.
     */
    private void bindStatus(String statusDescription, ClaimViewHolder holder, PlanMemberClaim claim) {
        int day = 0;
        int month = 0;
        String processedDate = context.getString(R.string.unavailable);
        String processedDateFull = processedDate;
        try {
            // The processed date is read as yyyyMMdd, e.g. "20230415" gives day 15 and month index
            // 3. On a parse failure the date shows as unavailable.
            day = Integer.parseInt(claim.getClaimProcessedDate().substring(6));
            // A month field of 00 gives -1, and MonthNames.names[-1] then throws inside this try
            // block.
            month = Integer.parseInt(claim.getClaimProcessedDate().substring(4, 6)) - 1;
            processedDate = MonthNames.names[month] + " " + day;
            processedDateFull = months[month] + " " + day;
        }
        catch (Exception e) {
            LoggerProvider.logger.i(logTag, "Exception " + e);
        }

        // Example: status "finalized", processed date "20230415" and claim number 123 give the
        // title-cased form of "finalized as of " plus the MonthNames entry at index 3, " 15 :
        // #123". The content description uses the full month name from months instead.
        if ("Finalized".equalsIgnoreCase(statusDescription) || "Adjustment finalized".equalsIgnoreCase(statusDescription)) {
            ViewCompat.setBackground(holder.leftBar, holder.defaultLeftBar);
            holder.statusText.setTextColor(holder.defaultStatusTextColors);
            holder.statusIcon.setBackgroundDrawable(DrawableLoader.getDrawable(context, R.drawable.icon_green_circlecheck_sm));
            holder.statusText.setText(AppUtil.toDisplayTitle(statusDescription + " as of " +
                    processedDate + " : #" + claim.getClaimNumber()));

            holder.footerLayout.setContentDescription(AppUtil.toDisplayTitle(statusDescription + " as of " + processedDateFull + " : #" + claim.getClaimNumber()));

        } else if ("Adjustment pending".equalsIgnoreCase(statusDescription) || "Pending".equalsIgnoreCase(statusDescription)
        ) {
            // The finalized branch restores the layout's left bar and text colour, which the
            // pending and denied styling below replace.
            ViewCompat.setBackground(holder.leftBar, ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.claims_item_left_bar_in_progress_content));
            holder.statusIcon.setBackgroundDrawable(DrawableLoader.getDrawable(context, R.drawable.icon_orange_circlepending_sm));

            holder.statusText.setTextColor(ContextCompat.getColor(AppController.getInstance().getApplicationContext(), R.color.colorPendingTextMedicalClaims));
            holder.statusText.setText(AppUtil.toDisplayTitle(statusDescription + " as of " +
                    processedDate + ": #" + claim.getClaimNumber()));
            holder.footerLayout.setContentDescription(AppUtil.toDisplayTitle(statusDescription + " as of " +
                    processedDate + ": #" + claim.getClaimNumber()));


        } else if ("Denied".equalsIgnoreCase(statusDescription)) {
            ViewCompat.setBackground(holder.leftBar, ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.claims_item_denied_left_bar));
            holder.statusIcon.setBackgroundDrawable(DrawableLoader.getDrawable(context, R.drawable.icon_red_denied));
            holder.statusText.setTextColor(ContextCompat.getColor(AppController.getInstance().getApplicationContext(), R.color.color_error_text));
            // The visible text always starts with "Denied", while the content description uses the
            // status as received together with the full month name.
            holder.statusText.setText(AppUtil.toDisplayTitle("Denied as of " +
                    processedDate + " : #" + claim.getClaimNumber()));

            holder.footerLayout.setContentDescription(AppUtil.toDisplayTitle(statusDescription + " as of " + processedDateFull + " : #" + claim.getClaimNumber()));


        } else {
            // Any other status, null included, gets the unknown styling and shows no date or claim
            // number.
            ViewCompat.setBackground(holder.leftBar, ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.claims_item_left_bar_unknown));
            holder.statusIcon.setBackgroundDrawable(DrawableLoader.getDrawable(context, R.drawable.icon_blk_circlequestion_sm));
            holder.statusText.setTextColor(ContextCompat.getColor(AppController.getInstance().getApplicationContext(), R.color.color_light_purple));
            // In this branch the footer content description is set to unavailable as well.
            holder.statusText.setText(context.getString(R.string.unavailable));
            holder.statusText.setContentDescription(context.getString(R.string.unavailable));
            holder.footerLayout.setContentDescription(context.getString(R.string.unavailable));
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder instanceof ClaimViewHolder) {
            // The footer position is handled by the other branch, so here position is below
            // claims.size().
            final PlanMemberClaim claim = (PlanMemberClaim) claims.get(position);
            ClaimViewHolder holder = (ClaimViewHolder) viewHolder;
            if (claim != null) {
                String providerName = claim.getProviderName();
                if (AppUtil.isNullOrBlank(providerName)){
                    holder.providerName.setText(context.getString(R.string.unavailable));
                } else {
                    holder.providerName.setText(AppUtil.toTitleCaseWords(providerName));
                }

                // A missing indicator counts as out of network. In-network rows hide the icon and
                // text.
                if (!"Yes".equalsIgnoreCase(claim.getNetworkIndicator())) {
                    holder.outOfNetworkIcon.setVisibility(View.VISIBLE);
                    holder.outOfNetworkText.setVisibility(View.VISIBLE);
                } else {
                    holder.outOfNetworkIcon.setVisibility(View.GONE);
                    holder.outOfNetworkText.setVisibility(View.GONE);
                }

                String claimDate = claim.getDateofService();
                // The header and filter icon start hidden on every bind, so a recycled row shows
                // them only when this claim needs them.
                holder.headerLayout.setVisibility(View.GONE);
                holder.filterIcon.setVisibility(View.GONE);

                // A null date, or one of four characters or fewer, gets no header. Example: dated
                // 2023, undated, dated 2022 at positions 0 to 2. Position 0 finds nothing above,
                // so it gets a header with the filter icon. Position 1 gets none. Position 2 scans
                // past 1 to 2023, finds a different year, and gets a 2022 header without the icon.
                if (claimDate != null && claimDate.length() > 4) {
                    String newYear = claimDate.substring(0, 4);
                    // The header is shown only when the year differs from the nearest claim above
                    // that has a date.
                    lastYear = "";
                    // The scan stops at the first earlier claim whose yearOf is non-empty, or
                    // after position 0.
                    for (int i = position - 1; i >= 0 && lastYear.isEmpty(); i--) {
                        lastYear = yearOf(i);
                    }
                    yearHeaderShown = !lastYear.isEmpty();
                    if (!newYear.equalsIgnoreCase(lastYear)) {
                        lastYear = newYear;
                        holder.headerLayout.setVisibility(View.VISIBLE);
                        String headerLabel = lastYear + ' ' + context.getString(R.string.individual_claims);
                        holder.yearText.setText(headerLabel);

                        if (!yearHeaderShown) {
                            holder.filterIcon.setVisibility(View.VISIBLE);
                            yearHeaderShown = true;
                            // Set only on a header with no dated claim above it. The listener
                            // stays on the holder, but the next bind hides the icon again unless
                            // the same case holds.
                            holder.filterIcon.setOnClickListener(view -> {
                                ClickTracer.onClickEnter(view);
                                try {
                                    requestMore(view);
                                } finally {
                                    ClickTracer.onClickExit();
                                }
                            });
                        }
                    }
                }

                // Each amount goes through formatAmount, so blank amounts read "unavailable" and
                // unparseable ones keep their raw text.
                holder.billedAmount.setText(formatAmount(claim.getTotalBilledAmount()));
                holder.allowedAmount.setText(formatAmount(claim.getTotalAllowedAmount()));
                holder.yourShare.setText(formatAmount(claim.getPatientResponsibilityAmount()));
                holder.planShare.setText(formatAmount(claim.getTotalPaidAmount()));
                holder.expandIcon.setImageResource(R.drawable.icon_blk_arrowdown);
                holder.expandedContent.setVisibility(View.GONE);
                // A new listener is set on each bind, so it captures this holder. Toggling starts
                // from the collapsed state set just above.
                holder.footerLayout.setOnClickListener(view -> {
                    ClickTracer.onClickEnter(view);
                    try {
                        toggleExpanded(holder, view);
                    } finally {
                        ClickTracer.onClickExit();
                    }
                });

                // bindStatus parses the processed date itself. The service date below is read the
                // same way, as yyyyMMdd.
                bindStatus(claim.getClaimStatusDescription(), holder, claim);
                try {
                    // Example: service date "20230415" shows day "15" and the month entry at index
                    // 3. On a parse or index failure the exception is only logged.
                    int day = Integer.parseInt(claim.getDateofService().substring(6));
                    int month = Integer.parseInt(claim.getDateofService().substring(4, 6)) - 1;
                    holder.dayText.setText(String.valueOf(day));
                    holder.monthText.setText(MonthNames.names[month]);
                    holder.monthText.setContentDescription(months[month]);
                } catch (Exception e) {
                    LoggerProvider.logger.i(logTag, "Exception " + e);
                }

                // Each bind sets a listener that captures this row's claim, so a recycled holder
                // opens the claim it now shows.
                holder.detailsText.setOnClickListener(v -> {
                    ClickTracer.onClickEnter(v);
                    try {
                        this.openClaimDetails(claim, v);
                    } finally {
                        ClickTracer.onClickExit();
                    }
                });

            }


        } else if (viewHolder instanceof ClaimsFooterHolder) {
            ClaimsFooterHolder footerHolder = (ClaimsFooterHolder) viewHolder;
            // The more button shows only when the loaded count is a multiple of ten and below the
            // total. For example, 20 loaded of 35 shows it, while 25 of 35 or 20 of 20 hides it.
            // An empty list with a positive total also shows it, since 0 % 10 is 0.
            if (claims.size() % 10 == 0 && totalClaimCount > claims.size()) {
                footerHolder.moreButton.setVisibility(View.VISIBLE);
            } else {
                footerHolder.moreButton.setVisibility(View.GONE);
            }

            // The more button's click reaches the fragment's refreshClaims through
            // requestPhoneCall.
            footerHolder.moreButton.setOnClickListener(view -> {
                ClickTracer.onClickEnter(view);
                try {
                    requestPhoneCall(view);
                } finally {
                    ClickTracer.onClickExit();
                }
            });

            // footer info text with clickable links
            String customerCare = AppController.getInstance().getApplicationContext().getString(R.string.medical_claims_five_days_for_claims_to_appear_mapd);
            // The movement method is built from the host's support fragment manager and activity,
            // and it is set before the HTML text is applied.
            TextLinkMovementMethod factory = new TextLinkMovementMethod();
            footerHolder.footerInfo.setMovementMethod(factory.initWithActivity(listener.requireActivity().getSupportFragmentManager(), listener.getActivity()));
            footerHolder.footerInfo.setText(AppUtil.fromHtml(customerCare));
        }
    }

    /**
     * Opens the filter in the host fragment; it is reached from the filter icon on the first year
     * header.
     */
    private void requestMore(View view) {
        listener.openFilter();
    }

    private void requestPhoneCall(View view) {
        listener.refreshClaims();
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so the count is 1 even with no claims.
        return claims.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isFooterPosition(position) ? footerViewType : 1;
    }

    private boolean isFooterPosition(int position)
    {
        // The footer sits directly after the last claim.
        return position == claims.size();
    }

    /**
     * Returns the first four characters of the service date. It returns an empty string when the
     * claim or its date is null or the date has four characters or fewer, and that empty string
     * makes the upward scan in onBindViewHolder skip the claim.
     */
    private String yearOf(int position)
    {
        PlanMemberClaim claim = (PlanMemberClaim) claims.get(position);
        String date = claim == null ? null : claim.getDateofService();
        return date != null && date.length() > 4 ? date.substring(0, 4) : "";
    }

    /**
     * Holds a claim row's views, looked up once per inflated layout so binds do not search the
     * view tree again.
     */
    public static class ClaimViewHolder extends RecyclerView.ViewHolder {
        private final CustomFontTextView providerName;
        private final CustomFontTextView statusText;
        private final ImageView outOfNetworkIcon;
        private final CustomFontTextView outOfNetworkText;
        private final RelativeLayout footerLayout;
        private final CustomFontTextView billedAmount;
        private final CustomFontTextView allowedAmount;
        private final CustomFontTextView yourShare;
        private final CustomFontTextView planShare;
        private final AppCompatImageView expandIcon;
        private final RelativeLayout expandedContent;
        private final AppCompatImageView statusIcon;
        private final View leftBar;
        private final Drawable defaultLeftBar;
        private final ColorStateList defaultStatusTextColors;
        private final RelativeLayout headerLayout;
        private final CustomFontTextView yearText;
        private final ImageView filterIcon;
        private final CustomFontTextView monthText;
        private final CustomFontTextView dayText;
        private final CustomFontTextView detailsText;

        public ClaimViewHolder(View itemView) {
            super(itemView);

            this.providerName = itemView.findViewById(R.id.textview_vision_claims_landing_cell_medical_group);
            this.statusText = itemView.findViewById(R.id.textview_vision_claims_landing_cell_footer_status);
            this.outOfNetworkIcon = itemView.findViewById(R.id.img_out_network);
            this.outOfNetworkText = itemView.findViewById(R.id.txt_out_network);
            this.billedAmount = itemView.findViewById(R.id.amount_provider_billed);
            this.allowedAmount = itemView.findViewById(R.id.amount_plan_approved);
            this.planShare = itemView.findViewById(R.id.plans_share);
            this.yourShare = itemView.findViewById(R.id.txt_your_share);
            this.footerLayout = itemView.findViewById(R.id.relativeLayout_vision_claims_cell_footer);
            this.expandIcon = itemView.findViewById(R.id.imageview_expand_collapse_button);
            this.statusIcon = itemView.findViewById(R.id.imageview_status_icon);
            this.leftBar = itemView.findViewById(R.id.vision_finalized_claims_left_side_bar);
            // Captured at construction, before any bind restyles the views, so these hold the
            // layout's own left bar and status text colours.
            this.defaultLeftBar = leftBar.getBackground();
            this.defaultStatusTextColors = statusText.getTextColors();
            this.expandedContent = itemView.findViewById(R.id.relativeLayout_expanded_content);
            this.headerLayout = itemView.findViewById(R.id.relative_vision_header_claim);
            this.yearText = itemView.findViewById(R.id.textview_vision_claims_year);
            this.filterIcon = itemView.findViewById(R.id.img_vision_claims_filter);
            this.monthText = itemView.findViewById(R.id.textview_claims_landing_cell_date_month);
            this.dayText = itemView.findViewById(R.id.textview_vision_claims_landing_cell_date_day);
            this.detailsText = itemView.findViewById(R.id.textview_vision_claims_view_details_text);

        }
    }

    /**
     * Holds the footer row's views; onBindViewHolder uses moreButton and footerInfo.
     */
    public static class ClaimsFooterHolder extends RecyclerView.ViewHolder {
        Button moreButton;
        ImageButton phoneButton;
        RelativeLayout footerLayout;
        CustomFontTextView customerCareNumber, footerInfo;

        ClaimsFooterHolder(View itemView) {
            super(itemView);

            moreButton = itemView.findViewById(R.id.imageview_medical_claims_more);
            phoneButton = itemView.findViewById(R.id.imagebutton_medical_claims_phone);
            footerLayout = itemView.findViewById(R.id.relative_claims_footer);
            customerCareNumber = itemView.findViewById(R.id.claims_customer_care_number);
            footerInfo = itemView.findViewById(R.id.textview_footer_info);

        }
    }
}
