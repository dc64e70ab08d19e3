/*
 * Feeds a RecyclerView with one mixed list: draft claims first, then submitted claims, then, when
 * footerCount is non-zero, a single footer row with a load-more button and call links. Positions
 * below draftCount index the drafts list, later positions index the claims list after subtracting
 * the draft count, and the last position is the footer. getItemCount computes itemCount, which
 * getItemViewType and onBindViewHolder then read to find the footer, so the count must be taken
 * before those calls. Binding a claim runs header, provider, amount, status and network steps on
 * one holder in a fixed order. Clicks go to the ClaimsView and ClaimsFilterPresenter passed in, or
 * to the phone dialer.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.claims.ClaimDetailsFragment;
import app.claims.ClaimsFilterPresenter;
import app.claims.ClaimsView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.claimsupload.Service;
import com.zalderen.bsca.cem.data.model.response.Claims;
import com.zalderen.bsca.cem.data.model.response.DraftClaim;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import app.analytics.AnalyticsTracker;
import app.font.FontRepository;
import app.dates.MonthNames;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Both lists are raw: claims holds Claims and drafts holds DraftClaim objects, and each read casts
 * its element, so a list holding any other type fails with a ClassCastException when that row is
 * bound or clicked.
 */
public class MedicalClaimsWithDraftsAdapter extends RecyclerView.Adapter {

    private final List claims;
    private final List drafts;
    /**
     * Only compared against zero: a non-zero value adds footerCount plus one rows after the
     * drafts, while zero leaves only the draft rows.
     */
    private final int footerCount;
    /**
     * Rewritten on every getItemCount call and read by isFooterPosition and onBindViewHolder; it
     * stays 0 until the first count is taken.
     */
    private int itemCount;
    private final Context context;
    private final ClaimsView claimsActionListener;
    /**
     * Total number of claims available, compared with claims.size() in bindFooter to decide
     * whether the load-more button shows.
     */
    private final int totalClaims;
    private final ClaimsFilterPresenter draftsListener;
    /**
     * Fixed when the adapter is built, so drafts added to or removed from the list later do not
     * move the row boundaries; onClaimItemClicked instead reads drafts.size() at click time.
     */
    private final int draftCount;

    /**
     * Calls drafts.size() at once, so drafts must be non-null here; the other arguments are only
     * stored.
     */
    public MedicalClaimsWithDraftsAdapter(Context context, List claims, int footerCount,
                                 ClaimsView claimsActionListener, int totalClaims,
                                 List drafts, ClaimsFilterPresenter draftsListener) {
        this.claims = claims;
        this.context = context;
        this.claimsActionListener = claimsActionListener;
        this.totalClaims = totalClaims;
        this.footerCount = footerCount;
        this.drafts = drafts;
        this.draftCount = drafts.size();
        this.draftsListener = draftsListener;
    }

    /**
     * Holds the views of one submitted-claim row; each bind rewrites their text, colors and
     * visibility for the claim at hand.
     */
    public static class ClaimViewHolder extends RecyclerView.ViewHolder {
        private final CustomFontTextView paidByMedicareValue;
        private final LinearLayout relevantInfoLayout;
        private final CustomFontTextView paidByOtherValue;
        private final CustomFontTextView forMoreDetails;
        private final CustomFontTextView detailsText;
        private final CustomFontTextView relevantInfoText;
        private final CustomFontTextView galnoVik;
        private final CustomFontTextView headerStatus;
        private final RelativeLayout amountLayout;
        private final CustomFontTextView footerStatus;
        private final CustomFontTextView outOfNetworkText;
        private final CustomFontTextView paidByMedicareLabel;
        private final CustomFontTextView paidByOtherLabel;
        private final ImageView outOfNetworkIcon;
        private final ImageView statusIcon;
        private final CustomFontTextView relevantUnknownHeader;
        private final LinearLayout downloadEobButton;
        private final ConstraintLayout cellFooter;
        private final View leftSideBar;
        private final CustomFontTextView dateDay;
        private final CustomFontTextView dateMonth;
        private final CustomFontTextView dateYear;
        private final CustomFontTextView userName;
        private final RelativeLayout detailsLayout;
        private final ImageView expandCollapseIcon;
        private final RelativeLayout statusUnknownLayout;
        private final CustomFontTextView amountBilledValue;
        private final CustomFontTextView networkSavingsLabel;
        private final CustomFontTextView networkSavingsValue;
        private final CustomFontTextView blueShieldPaidValue;
        private final CustomFontTextView doctorsName;
        private final CustomFontTextView doctorsSpecialty;
        private final CustomFontTextView patientResponsibilityValue;
        private final LinearLayout textAndProviderLayout;
        private final LinearLayout blueShieldPaidParent;
        private final CustomFontButton detailsButton;
        private final CustomFontTextView headerPatientResponsibilityValue;
        private final LinearLayout doctorInfoLayout;
        private final View horizontalLine;

        ClaimViewHolder(View itemView) {
            super(itemView);
            leftSideBar = itemView.findViewById(R.id.medical_claims_left_side_bar);
            dateDay = itemView.findViewById(R.id.textview_medical_claims_landing_cell_date_day);
            dateMonth = itemView.findViewById(R.id.textview_medical_claims_landing_cell_date_month);
            dateYear = itemView.findViewById(R.id.textview_medical_claims_landing_cell_date_year);
            userName = itemView.findViewById(R.id.textview_medical_claims_landing_cell_user_name);
            galnoVik = itemView.findViewById(R.id.textview_medical_claims_landing_cell_medical_group);
            footerStatus = itemView.findViewById(R.id.textview_medical_claims_landing_cell_footer_status);
            headerStatus = itemView.findViewById(R.id.textview_medical_claims_landing_cell_header_status);
            outOfNetworkText = itemView.findViewById(R.id.textview_medical_claims_landing_out_of_network);
            outOfNetworkIcon = itemView.findViewById(R.id.imageview_medical_claims_landing_out_of_network);
            relevantUnknownHeader = itemView.findViewById(R.id.textview_relevant_unknown_info_header_text);
            relevantInfoText = itemView.findViewById(R.id.textview_relevant_info_text);
            relevantInfoLayout = itemView.findViewById(R.id.textview_relevant_info_text_layout);
            paidByMedicareValue = itemView.findViewById(R.id.textview_paid_by_medicare_value);
            paidByOtherValue = itemView.findViewById(R.id.textview_paid_by_other_value);
            amountLayout = itemView.findViewById(R.id.relative_layout_claims_amount);
            detailsText = itemView.findViewById(R.id.text_view_details);
            forMoreDetails = itemView.findViewById(R.id.for_more_details);
            paidByMedicareLabel = itemView.findViewById(R.id.textview_paid_by_medicare);
            paidByOtherLabel = itemView.findViewById(R.id.textview_paid_by_other);
            statusIcon = itemView.findViewById(R.id.imageview_status_icon);
            expandCollapseIcon = itemView.findViewById(R.id.imageview_expand_collapse_icon);
            detailsLayout = itemView.findViewById(R.id.relative_medical_claims_details);
            cellFooter = itemView.findViewById(R.id.relativeLayout_medical_claims_cell_footer);
            statusUnknownLayout = itemView.findViewById(R.id.relative_medical_claims_status_unknown);
            amountBilledValue = itemView.findViewById(R.id.textview_amount_billed_value);
            networkSavingsLabel = itemView.findViewById(R.id.textview_network_savings);
            networkSavingsValue = itemView.findViewById(R.id.textview_network_savings_value);
            blueShieldPaidValue = itemView.findViewById(R.id.textview_amount_blue_shield_paid_value);
            doctorsName = itemView.findViewById(R.id.doctors_name_tv);
            doctorsSpecialty = itemView.findViewById(R.id.doctors_speciality_tv);
            patientResponsibilityValue = itemView.findViewById(R.id.textview_amount_blue_shield_patient_responsibility_value);
            textAndProviderLayout = itemView.findViewById(R.id.text_and_provider_name_layout);
            blueShieldPaidParent = itemView.findViewById(R.id.layout_blueshield_paid_value_parent);
            detailsButton = itemView.findViewById(R.id.textview_medical_claims_details);
            headerPatientResponsibilityValue = itemView.findViewById(R.id.textview_header_amount_blue_shield_patient_responsibility_value);
            doctorInfoLayout = itemView.findViewById(R.id.doctor_info_layout);
            downloadEobButton = itemView.findViewById(R.id.download_eob);
            horizontalLine = itemView.findViewById(R.id.view_horizontal_line_on_pending);

            final View parent = (View) expandCollapseIcon.getParent();
            parent.post(() -> {
                // Post in the parent's message queue to make sure the parent
                // lays out its children before we call getHitRect()
                Rect touchAreaRect = new Rect();
                expandCollapseIcon.getHitRect(touchAreaRect);
                // Grows the icon's hit rectangle by 150 pixels on every side, so a 48 by 48 icon
                // at left 0, top 0 becomes a 348 by 348 target running from -150 to 198 on both
                // axes.
                touchAreaRect.top -= 150;
                touchAreaRect.left -= 150;
                touchAreaRect.bottom += 150;
                touchAreaRect.right += 150;
                // A view holds a single TouchDelegate, so this replaces any delegate already set
                // on the parent; taps in the enlarged area are forwarded to the expand icon.
                parent.setTouchDelegate(new TouchDelegate(touchAreaRect, expandCollapseIcon));
            });

        }
    }

    /**
     * Views of the footer row: the load-more button, the phone button and the whole footer area,
     * which also dials.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        private final Button moreButton;
        private final ImageButton phoneButton;
        private final RelativeLayout footerLayout;

        FooterViewHolder(View itemView) {
            super(itemView);
            moreButton = itemView.findViewById(R.id.imageview_medical_claims_more);
            phoneButton = itemView.findViewById(R.id.imagebutton_medical_claims_phone);
            footerLayout = itemView.findViewById(R.id.relative_claims_footer);
        }
    }

    /**
     * Views of a draft row; dosPlaceholder takes the place of the three date views when no usable
     * date is found.
     */
    public static class DraftViewHolder extends RecyclerView.ViewHolder {
        private final CustomFontTextView dateDay;
        private final CustomFontTextView dateMonth;
        private final CustomFontTextView dateYear;
        private final CustomFontTextView userName;
        private final CustomFontTextView galnoVik;
        private final CustomFontButton deleteButton;
        private final CustomFontButton finishButton;
        private final CustomFontTextView dosPlaceholder;
        private final CustomFontTextView treatedForText;

        DraftViewHolder(View itemView) {
            super(itemView);
            dateMonth = itemView.findViewById(R.id.textview_medical_claims_landing_cell_date_month);
            dateDay = itemView.findViewById(R.id.textview_medical_claims_landing_cell_date_day);
            dateYear = itemView.findViewById(R.id.textview_medical_claims_landing_cell_date_year);
            dosPlaceholder = itemView.findViewById(R.id.textview_medical_claims_dos_placeholder);
            galnoVik = itemView.findViewById(R.id.textview_medical_claims_landing_cell_medical_group);
            treatedForText = itemView.findViewById(R.id.textview_teated_for);
            userName = itemView.findViewById(R.id.textview_medical_claims_landing_cell_user_name);
            deleteButton = itemView.findViewById(R.id.btn_delete);
            finishButton = itemView.findViewById(R.id.btn_finish_claim);
        }
    }

    /**
     * True when the hospital stay start date is non-blank and at least 10 characters long, the
     * length of a full MM/DD/YYYY date; shorter text counts as no date.
     */
    private boolean hasValidStayDate(Service service) {
        return !AppUtil.isBlank(service.getHospitalFacilityStayFromDate())
                && service.getHospitalFacilityStayFromDate().length() >= 10;
    }

    /**
     * Looks only at the first prescription; each link of the chain is null- or length-checked
     * before the next call, and the && order stops at the first missing one, so later calls never
     * see null.
     */
    private boolean hasValidPrescriptionDate(Service service) {
        return service.getPrescriptions() != null
                && service.getPrescriptions().getPrescription() != null
                && service.getPrescriptions().getPrescription().length > 0
                && service.getPrescriptions().getPrescription()[0] != null
                && !AppUtil.isBlank(service.getPrescriptions().getPrescription()[0].getDateFilled())
                && service.getPrescriptions().getPrescription()[0].getDateFilled().length() >= 10;
    }

    /**
     * True only when the path patients, patient[0], claim details, claimDetail[0], services,
     * service[0] exists with non-empty arrays and non-null elements; bindDraftDate relies on it
     * before indexing that path.
     */
    private boolean hasFirstService(DraftClaim claim) {
        return claim.getPatients() != null
                && claim.getPatients().getPatient() != null
                && claim.getPatients().getPatient().length > 0
                && claim.getPatients().getPatient()[0] != null
                && claim.getPatients().getPatient()[0].getClaimDetails() != null
                && claim.getPatients().getPatient()[0].getClaimDetails().getClaimDetail() != null
                && claim.getPatients().getPatient()[0].getClaimDetails().getClaimDetail().length > 0
                && claim.getPatients().getPatient()[0].getClaimDetails().getClaimDetail()[0] != null
                && claim.getPatients().getPatient()[0].getClaimDetails().getClaimDetail()[0].getServices() != null
                && claim.getPatients().getPatient()[0].getClaimDetails().getClaimDetail()[0].getServices().getService() != null
                && claim.getPatients().getPatient()[0].getClaimDetails().getClaimDetail()[0].getServices().getService().length > 0
                && claim.getPatients().getPatient()[0].getClaimDetails().getClaimDetail()[0].getServices().getService()[0] != null;
    }

    /**
     * Same rule as the stay and prescription checks for the first procedure's date of service,
     * except that emptiness is tested with TextUtils.isEmpty rather than AppUtil.isBlank.
     */
    private boolean hasValidProcedureDate(Service service) {
        return service.getProcedures() != null
                && service.getProcedures().getProcedure() != null
                && service.getProcedures().getProcedure().length > 0
                && service.getProcedures().getProcedure()[0] != null
                && !TextUtils.isEmpty(service.getProcedures().getProcedure()[0].getDateOfService())
                && service.getProcedures().getProcedure()[0].getDateOfService().length() >= 10;
    }

    /**
     * Logs the click, then opens the dialer prefilled with the claims phone number; ACTION_DIAL
     * only shows the number and leaves placing the call to the user.
     */
    private void onContactUsClicked(View view) {
        AnalyticsTracker.getInstance().trackExternalLink(context,
                "Contact Us", "Click To Call", AppUtil.getClaimsPhone());
        Intent callIntent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + AppUtil.getClaimsPhone()));
        context.startActivity(callIntent);
    }

    /**
     * Same analytics event and dial intent as onContactUsClicked; this one serves the footer area
     * while the other serves the phone button.
     */
    private void onPhoneNumberClicked(View view) {
        AnalyticsTracker.getInstance().trackExternalLink(context,
                "Contact Us", "Click To Call", AppUtil.getClaimsPhone());
        Intent callIntent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + AppUtil.getClaimsPhone()));
        context.startActivity(callIntent);
    }

    /**
     * Logs the click and asks the ClaimsView to load the next page of claims.
     */
    private void onMoreClaimsClicked(View view) {
        AnalyticsTracker.getInstance().trackExternalLink(context,
                "Claims", "Recent Claims: More Results", "Recent Claims: More Results");
        this.claimsActionListener.loadNextPage();
    }

    private void onFinishDraftClicked(DraftClaim draftClaim, View view) {
        // Written before the guard below, so the cache flag is reset even when the draft has no
        // record number and nothing opens.
        CacheManager.getInstance().put("IS_CLAIM_SAVED", "false");
        if (draftsListener != null && draftClaim != null
                && draftClaim.getClaimRecordNumber() != null) {
            draftsListener.openEobLink(draftClaim.getClaimRecordNumber());
        }
    }

    /**
     * Asks the presenter for the delete dialog without passing which draft was clicked; with a
     * null presenter the button does nothing.
     */
    private void onDeleteDraftClicked(View view) {
        if (draftsListener != null) {
            draftsListener.showDeleteDialog();
        }
    }

    /**
     * Only the accordion icon logs this analytics event; the details layout, cell footer and
     * status-unknown taps toggle the same section without logging.
     */
    private void onClaimAccordionClicked(ClaimViewHolder holder, Claims claims, View view) {
        AnalyticsTracker.getInstance().trackExternalLink(context,
                "Claims", "Recent Claims: Claim Accordion", "Recent Claims: Claim Accordion");
        toggleDetails(holder, claims.getClaimStatusDesc());
    }

    /**
     * position is the adapter position captured when bindClaimListeners ran for this row.
     */
    private void onClaimItemClicked(int position, Claims item, View view) {
        // Reads the claim again from the list, offset by the draft list size at click time, while
        // the Bundle's claim parcel comes from the item captured at bind time.
        Claims claim = (Claims) this.claims.get(position - this.drafts.size());

        Bundle claimInformation = new Bundle();
        claimInformation.putString("claimNum", claim.getClaimNumber());
        claimInformation.putString("statusDesc", claim.getClaimStatusDesc());
        claimInformation.putString("networkIndicator", claim.getNetworkIndicator());
        claimInformation.putString("hmoIndicator", claim.getHmoIndicator());
        claimInformation.putString("mbrNum", MemberInfo.getInstance().getMbrNum());
        claimInformation.putString("alternateMemberIdentifier", claim.getMemberIdentifier());
        // Claims is a Parcelable, as putParcelable requires, so the whole claim travels to the
        // details screen.
        claimInformation.putParcelable("claim", item);
        claimInformation.putString("FROM_SCREEN", "Claims");

        ClaimDetailsFragment fragment = new ClaimDetailsFragment();
        // Shows the details screen in the activity that hosts the ClaimsView, handing it the
        // Bundle built above.
        AppUtil.addFragment(fragment,
                claimsActionListener.requireActivity().getSupportFragmentManager(),
                claimInformation);
    }

    /**
     * Order matters: bindProviderInfo must run before buildStatusText, whose encounter branch
     * reads the doctor views' visibility, and bindAmounts must run before it too, because
     * formatAmount can make a blank amount's view visible and buildStatusText then hides the views
     * its status does not show.
     */
    private void bindClaimItem(ClaimViewHolder holder, int position) {
        Claims claims = bindClaimHeader(position, holder);
        bindProviderInfo(holder, claims);
        // dos starts as the date bindAmounts picks and may be replaced inside the pending branch
        // of buildStatusText.
        String dos = bindAmounts(holder, claims);
        SpannableStringBuilder spannableStringBuilder = buildStatusText(claims, holder, dos);
        // Any network indicator other than YES, in any letter case, null included, counts as out
        // of network.
        updateOutOfNetwork(!"YES".equalsIgnoreCase(claims.getNetworkIndicator()), holder);
        bindClaimListeners(position, holder, claims);
        holder.footerStatus.setText(spannableStringBuilder);
    }

    /**
     * Shows load-more when the loaded count is a whole number of tens and more claims exist: 20
     * loaded of 35 shows it, 25 of 35 hides it because a partial page means nothing is left, and
     * 20 of 20 hides it.
     */
    private void bindFooter(FooterViewHolder holder) {
        if (this.claims.size() % 10 == 0 && this.totalClaims > this.claims.size()) {
            holder.moreButton.setVisibility(View.VISIBLE);
        } else {
            holder.moreButton.setVisibility(View.GONE);
        }

        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param view The view that was clicked.
             */
            @Override
            public void onClick(View view) {
                onMoreClaimsClicked(view);
            }

        });
        bindFooterListeners(holder);
    }

    /**
     * Drafts occupy the first draftCount positions, so position indexes the drafts list directly.
     */
    private void bindDraft(DraftViewHolder holder, int position) {
        DraftClaim draftClaim = (DraftClaim) this.drafts.get(position);
        bindDraftDate(holder, draftClaim);

        // The patient line is written only when the member has family members and the first
        // patient has a non-empty name, giving the for_ text, a space and that name; otherwise
        // userName is left as it was.
        if (MemberInfo.getInstance().getFamilyMembers().length > 0) {
            if (draftClaim.getPatients() != null && draftClaim.getPatients().getPatient() != null
                    && draftClaim.getPatients().getPatient().length > 0
                    && draftClaim.getPatients().getPatient()[0] != null
                    && !TextUtils.isEmpty(draftClaim.getPatients().getPatient()[0].getPatientFullName())) {
                String forText = context.getString(R.string.for_) + " " + draftClaim.getPatients().getPatient()[0].getPatientFullName();
                holder.userName.setText(forText);
            }
        }

        // resolveDraftPharmacy also sets the name's color, so the text set here and its color
        // always come from the same decision.
        String providerName = resolveDraftPharmacy(holder, draftClaim);
        holder.galnoVik.setText(providerName);
        // INVISIBLE rather than GONE keeps the treated-for line's space in the row layout.
        holder.treatedForText.setVisibility(View.INVISIBLE);

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param view The view that was clicked.
             */
            @Override
            public void onClick(View view) {
                onDeleteDraftClicked(view);
            }

        });

        // The listener captures this row's DraftClaim, so finishing opens the draft shown in this
        // row.
        holder.finishButton.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param view The view that was clicked.
             */
            @Override
            public void onClick(View view) {
                onFinishDraftClicked(draftClaim, view);
            }

        });

    }

    /**
     * Picks one of three visual states from the status description and code, styles the holder to
     * match, and returns the footer line: status text, then " : ", then dos. Branch order settles
     * ties: code 19 with description Status Unknown shows as finalized, and Status Unknown with
     * code 11 or 15 falls through to pending.
     */
    private SpannableStringBuilder buildStatusText(Claims claims, ClaimViewHolder holder, String dos) {
        String footerStatus = claims.getClaimStatusDesc();
        // Codes 19, 88 and 95 count as received and join the finalized state; codes 11 and 15
        // force the pending state.
        String[] codes_receive = {"19", "88", "95"};
        String[] p_List = {"11", "15"};
        boolean isReceive = Arrays.asList(codes_receive).contains(claims.getClaimStatusCode());
        boolean isPending = Arrays.asList(p_List).contains(claims.getClaimStatusCode());

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        // Stays empty when no branch matches, leaving the footer as " : " followed by dos, with
        // the holder's icon, colors and visibility not set by this call.
        String statusOn = "";

        // A finalized or adjustment-finalized description, or any received code, selects the green
        // finalized state.
        if ("Finalized".equalsIgnoreCase(footerStatus)
                || "Adjustment finalized".equalsIgnoreCase(footerStatus)
                || isReceive) {
            holder.statusIcon.setImageResource(R.drawable.icon_green_circlecheck_sm);
            holder.footerStatus.setTextColor(ContextCompat.getColor(context, R.color.color_dark_green));
            holder.headerStatus.setTextColor(ContextCompat.getColor(context, R.color.color_dark_green));
            holder.leftSideBar.setBackgroundResource(R.drawable.claims_item_left_bar_finish);
            holder.detailsButton.setVisibility(View.VISIBLE);
            holder.relevantInfoText.setVisibility(View.GONE);
            holder.relevantInfoLayout.setVisibility(View.GONE);
            holder.horizontalLine.setVisibility(View.GONE);
            holder.relevantUnknownHeader.setVisibility(View.GONE);
            holder.amountLayout.setVisibility(View.VISIBLE);
            // Adjustment finalized is shown as Finalized on; any other description is title-cased
            // and followed by on.
            statusOn = AppUtil.toDisplayTitle("Adjustment finalized".equalsIgnoreCase(footerStatus) ? "Finalized" : claims.getClaimStatusDesc()) + " on";
            holder.headerStatus.setText(
                    AppUtil.toDisplayTitle(claims.getClaimStatusDesc()));

            // A paid-by row shows only for a non-null amount other than the exact text 0; an
            // amount written as 0.00 still shows.
            if (null != claims.getMedicarePaidAmount() && !"0".equalsIgnoreCase(claims.getMedicarePaidAmount())) {
                holder.paidByMedicareValue.setVisibility(View.VISIBLE);
                holder.paidByMedicareLabel.setVisibility(View.VISIBLE);
            } else {
                holder.paidByMedicareValue.setVisibility(View.GONE);
                holder.paidByMedicareLabel.setVisibility(View.GONE);
            }
            if (null != claims.getTotalOtherCarrierPaidAmount() && !"0".equalsIgnoreCase(claims.getTotalOtherCarrierPaidAmount())) {
                holder.paidByOtherValue.setVisibility(View.VISIBLE);
                holder.paidByOtherLabel.setVisibility(View.VISIBLE);
            } else {
                holder.paidByOtherValue.setVisibility(View.GONE);
                holder.paidByOtherLabel.setVisibility(View.GONE);
            }

            // Encounter claims (type E) with a received code get a provider-focused layout:
            // savings and the details button are hidden, the provider name fills the details text,
            // and the header is forced to the finalized string.
            if (isReceive && "E".equalsIgnoreCase(claims.getClaimTypeCode())) {
                holder.networkSavingsValue.setVisibility(View.GONE);
                holder.networkSavingsLabel.setVisibility(View.GONE);
                holder.detailsButton.setVisibility(View.GONE);
                holder.blueShieldPaidParent.setBackgroundColor(ContextCompat.getColor(context, R.color.color_white));
                holder.textAndProviderLayout.setVisibility(View.VISIBLE);
                holder.detailsText.setVisibility(View.VISIBLE);
                holder.detailsText.setText(AppUtil.toDisplayTitle(claims.getProviderName()));
                holder.forMoreDetails.setVisibility(View.VISIBLE);

                // Reads the visibility bindProviderInfo set just before; when neither rendering
                // provider nor specialty is shown, the whole doctor block is hidden.
                if (holder.doctorsName.getVisibility() == View.GONE && holder.doctorsSpecialty.getVisibility() == View.GONE) {
                    holder.doctorInfoLayout.setVisibility(View.GONE);
                }
                // Paid by medicare
                if (null != claims.getMedicarePaidAmount() && !"0".equalsIgnoreCase(claims.getMedicarePaidAmount())) {
                    holder.paidByMedicareValue.setVisibility(View.VISIBLE);
                    holder.paidByMedicareLabel.setVisibility(View.VISIBLE);
                } else {
                    holder.paidByMedicareValue.setVisibility(View.GONE);
                    holder.paidByMedicareLabel.setVisibility(View.GONE);
                }
                // Paid by other
                if (null != claims.getTotalOtherCarrierPaidAmount() && !"0".equalsIgnoreCase(claims.getTotalOtherCarrierPaidAmount())) {
                    holder.paidByOtherValue.setVisibility(View.VISIBLE);
                    holder.paidByOtherLabel.setVisibility(View.VISIBLE);
                } else {
                    holder.paidByOtherValue.setVisibility(View.GONE);
                    holder.paidByOtherLabel.setVisibility(View.GONE);
                }
                // Overrides both the header set above and statusOn, so an encounter claim with a
                // received code always reads Finalized on, whatever its description.
                holder.headerStatus.setText(R.string.finalized);
                statusOn = "Finalized on";
            }

        } else if ("Status Unknown".equalsIgnoreCase(footerStatus) && !isPending) {
            // Status Unknown hides the amount section and the details button and shows the
            // unknown-info text and its header instead.
            holder.statusIcon.setImageResource(R.drawable.icon_blk_circlequestion_sm);
            holder.footerStatus.setTextColor(ContextCompat.getColor(context, R.color.color_light_purple));
            holder.headerStatus.setTextColor(ContextCompat.getColor(context, R.color.color_light_purple));
            holder.leftSideBar.setBackgroundResource(R.drawable.claims_item_left_bar_unknown);
            holder.detailsButton.setVisibility(View.GONE);
            holder.relevantInfoText.setText(R.string.medical_claims_relevant_info_unknown);
            holder.relevantInfoText.setVisibility(View.VISIBLE);
            holder.relevantInfoLayout.setVisibility(View.VISIBLE);
            holder.horizontalLine.setVisibility(View.VISIBLE);
            holder.relevantUnknownHeader.setVisibility(View.VISIBLE);
            holder.amountLayout.setVisibility(View.GONE);
            statusOn = AppUtil.toDisplayTitle(claims.getClaimStatusDesc()) + " on";
            holder.headerStatus.setText(AppUtil.toDisplayTitle(claims.getClaimStatusDesc()));

        } else if ("Pending".equalsIgnoreCase(footerStatus) || "Adjustment pending".equalsIgnoreCase(footerStatus)
                || isPending) {
            // Pending shows the amount section but hides both paid-by rows and the details button.
            holder.statusIcon.setImageResource(R.drawable.icon_orange_circlepending_sm);
            holder.footerStatus.setTextColor(ContextCompat.getColor(context, R.color.colorPendingTextMedicalClaims));
            holder.headerStatus.setTextColor(ContextCompat.getColor(context, R.color.colorPendingTextMedicalClaims));
            holder.leftSideBar.setBackgroundResource(R.drawable.claims_item_left_bar_pending);
            holder.detailsButton.setVisibility(View.GONE);
            holder.relevantInfoText.setText(R.string.medical_claims_relevant_info_pending);
            holder.relevantInfoText.setVisibility(View.VISIBLE);
            holder.relevantInfoLayout.setVisibility(View.VISIBLE);
            holder.horizontalLine.setVisibility(View.VISIBLE);
            holder.relevantUnknownHeader.setVisibility(View.GONE);
            holder.amountLayout.setVisibility(View.VISIBLE);
            holder.paidByMedicareLabel.setVisibility(View.GONE);
            holder.paidByMedicareValue.setVisibility(View.GONE);
            holder.paidByOtherLabel.setVisibility(View.GONE);
            holder.paidByOtherValue.setVisibility(View.GONE);
            holder.detailsText.setText(R.string.text_details_available);
            // Adjustment pending is shown as Pending on; any other description is title-cased and
            // followed by on.
            statusOn = AppUtil.toDisplayTitle(("Adjustment pending".equalsIgnoreCase(footerStatus)) ? "Pending" : claims.getClaimStatusDesc()) + " on";
            // Pending rows use the received date unless the code is 01, which uses the processed
            // date; this replaces the dos chosen in bindAmounts.
            dos = ("01".equalsIgnoreCase(claims.getClaimStatusCode())) ? claims.getClaimProcessedDateFormated() : claims.getClaimReceivedDtFormatted();
            holder.headerStatus.setText(
                    AppUtil.toDisplayTitle(claims.getClaimStatusDesc()));

            // Encounter pending claims drop the provider block and force the header to the pending
            // string.
            if (isPending && "E".equalsIgnoreCase(claims.getClaimTypeCode())) {
                holder.textAndProviderLayout.setVisibility(View.GONE);
                holder.relevantInfoText.setVisibility(View.VISIBLE);
                holder.relevantInfoLayout.setVisibility(View.VISIBLE);
                holder.horizontalLine.setVisibility(View.VISIBLE);
                holder.networkSavingsValue.setVisibility(View.GONE);
                holder.networkSavingsLabel.setVisibility(View.GONE);
                holder.paidByMedicareLabel.setVisibility(View.GONE);
                holder.paidByMedicareValue.setVisibility(View.GONE);
                holder.paidByOtherLabel.setVisibility(View.GONE);
                holder.paidByOtherValue.setVisibility(View.GONE);
                holder.headerStatus.setText(R.string.text_pending);
                statusOn = "Pending" + " on";
            }
        }
        // For statusOn Pending on, 10 characters, the text is that status, then " : ", then dos;
        // the size span below covers characters 10 to 12, the separator, and the typeface span
        // covers 0 to 12, everything but the date. dos.length() below needs dos non-null.
        spannableStringBuilder.append(statusOn);
        spannableStringBuilder.append(" : ");
        spannableStringBuilder.append(dos);

        // To assign the style to status and dos value
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.txt_size_14)), statusOn.length(), statusOn.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Typeface font = FontRepository.getInstance().getTypeface("ProximaNova-Semibold");
        spannableStringBuilder.setSpan(new TypefaceSpan(String.valueOf(font.getStyle())), 0, spannableStringBuilder.length() - dos.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableStringBuilder;
    }

    /**
     * Claims follow the drafts, so position minus draftCount is the claims list index: with 2
     * drafts, position 2 reads claims[0].
     */
    private Claims bindClaimHeader(int position, ClaimViewHolder holder) {
        Claims claims = getClaim(position - this.draftCount);
        holder.dateDay.setText(claims.getClaimReceivedDay());
        holder.dateMonth.setText(claims.getClaimReceivedMonth());
        // The month text is short; the content description gives screen readers the expanded month
        // name.
        holder.dateMonth.setContentDescription(AppUtil.expandMonthName(claims.getClaimReceivedMonth()));
        holder.dateYear.setText(claims.getClaimReceivedYear());
        // These raw amounts are overwritten with formatted text by bindAmounts, which
        // bindClaimItem calls right after this method.
        holder.amountBilledValue.setText(claims.getTotalBilledAmount());
        holder.networkSavingsValue.setText(claims.getTotalAmountSaved());
        holder.blueShieldPaidValue.setText(claims.getTotalPaidAmount());
        holder.patientResponsibilityValue.setText(claims.getPatientResponsibilityAmount());
        StringBuilder userNameText = new StringBuilder();
        // The member's own claims read you visited; any other patient gets text_for followed by
        // the title-cased patient name. The match ignores case and is skipped when the member
        // number is null.
        if (MemberInfo.getInstance().getMbrNum() != null &&
                MemberInfo.getInstance().getMbrNum().equalsIgnoreCase(claims.getMemberIdentifier())) {
            holder.userName.setText(R.string.you_visited);
        } else {
            userNameText.append(context.getString(R.string.text_for)).append(AppUtil.toDisplayTitle(claims.getPatientName()));
            holder.userName.setText(userNameText);
        }
        return claims;
    }

    /**
     * Takes the date from the first service, trying hospital stay start, then first prescription
     * fill date, then first procedure date of service, and uses the first one at least 10
     * characters long; with no such date or no first service the date views are hidden and the
     * placeholder shown.
     */
    private void bindDraftDate(DraftViewHolder holder, DraftClaim draftClaim) {
        if (hasFirstService(draftClaim)) {
            Service firstService = draftClaim.getPatients().getPatient()[0].getClaimDetails().getClaimDetail()[0].getServices().getService()[0];
            String dateText = null;
            if (hasValidStayDate(firstService)) {
                dateText = draftClaim.getPatients().getPatient()[0].getClaimDetails().getClaimDetail()[0].getServices().getService()[0].getHospitalFacilityStayFromDate();
            } else if (hasValidPrescriptionDate(firstService)) {
                dateText = draftClaim.getPatients().getPatient()[0].getClaimDetails().getClaimDetail()[0].getServices().getService()[0].getPrescriptions().getPrescription()[0].getDateFilled();
            } else if (hasValidProcedureDate(firstService)) {
                dateText = draftClaim.getPatients().getPatient()[0].getClaimDetails().getClaimDetail()[0].getServices().getService()[0].getProcedures().getProcedure()[0].getDateOfService();
            }
            if (dateText != null) {
                // matches requires the whole text to fit MM/DD/YYYY; the day is characters 3 to 4,
                // the year characters 6 to 9, and the month number minus one indexes
                // MonthNames.MONTHS, so a date starting 04/ shows MONTHS[3].
                if (dateText.matches("\\d{2}/\\d{2}/\\d{4}")) {
                    holder.dateDay.setText(dateText.substring(3, 5));
                    holder.dateMonth.setText(MonthNames.MONTHS[Integer.parseInt(dateText.substring(0, 2)) - 1]);
                    holder.dateYear.setText(dateText.substring(6, 10));
                } else {
                    // Other formats fall back to the first two-digit run for the day and the first
                    // four-digit run for the year; when the day comes before the year that gives
                    // the day, but when the year comes first its leading two digits become the
                    // day.
                    Matcher matData = Pattern.compile("\\d{2}").matcher(dateText);
                    if (matData.find()) {
                        holder.dateDay.setText(matData.group());
                    }

                    Matcher matYear = Pattern.compile("\\d{4}").matcher(dateText);
                    if (matYear.find()) {
                        holder.dateYear.setText(matYear.group());
                    }
                    // Takes the first three characters as the month, so the text must begin with a
                    // three-letter month; length is at least 10 here, so substring(0, 3) cannot
                    // fail.
                    holder.dateMonth.setText(dateText.substring(0, 3));

                }
                // Returning skips the placeholder path; on this path the date views' visibility is
                // not changed.
                return;
            }
        }
        holder.dateDay.setVisibility(View.GONE);
        holder.dateMonth.setVisibility(View.GONE);
        holder.dateYear.setVisibility(View.GONE);
        holder.dosPlaceholder.setVisibility(View.VISIBLE);
    }

    /**
     * Picks the first service's pharmacy name, else the hospital or facility name, else the
     * provider name; an empty result becomes the provider_name string in separator gray, while a
     * real name is dark gray. Both branches set the color, so a reused holder never keeps the
     * previous draft's color.
     */
    private String resolveDraftPharmacy(DraftViewHolder holder, DraftClaim draftClaim) {
        String providerName = "";

        if (draftClaim != null
                && draftClaim.getPatients() != null
                && draftClaim.getPatients().getPatient() != null
                && draftClaim.getPatients().getPatient().length > 0
                && draftClaim.getPatients().getPatient()[0] != null
                && draftClaim.getPatients().getPatient()[0].getClaimDetails() != null
                && draftClaim.getPatients().getPatient()[0].getClaimDetails().getClaimDetail() != null
                && draftClaim.getPatients().getPatient()[0].getClaimDetails().getClaimDetail().length > 0
                && draftClaim.getPatients().getPatient()[0].getClaimDetails().getClaimDetail()[0] != null
                && draftClaim.getPatients().getPatient()[0].getClaimDetails().getClaimDetail()[0].getServices() != null
                && draftClaim.getPatients().getPatient()[0].getClaimDetails().getClaimDetail()[0].getServices().getService() != null
                && draftClaim.getPatients().getPatient()[0].getClaimDetails().getClaimDetail()[0].getServices().getService().length > 0
                && draftClaim.getPatients().getPatient()[0].getClaimDetails().getClaimDetail()[0].getServices().getService()[0] != null) {
            Service firstService = draftClaim.getPatients().getPatient()[0].getClaimDetails().getClaimDetail()[0].getServices().getService()[0];
            String pharmacyName = firstService.getPharmacyName();
            String hospitalName = firstService.getHospitalFacilityName();
            String physicianName = firstService.getProviderName();
            if (!TextUtils.isEmpty(pharmacyName)) {
                providerName = pharmacyName;
            } else if (!TextUtils.isEmpty(hospitalName)) {
                providerName = hospitalName;
            } else if (!TextUtils.isEmpty(physicianName)) {
                providerName = physicianName;
            }
        }

        if (TextUtils.isEmpty(providerName)) {
            providerName = context.getString(R.string.provider_name);
            holder.galnoVik.setTextColor(ContextCompat.getColor(context, R.color.color_separator_gray));
        } else {
            holder.galnoVik.setTextColor(ContextCompat.getColor(context, R.color.color_darkgray));
        }

        return providerName;
    }

    /**
     * The rendering provider line appears only when it is non-blank and differs, ignoring case,
     * from the provider name shown above it.
     */
    private void bindProviderInfo(ClaimViewHolder holder, Claims claims) {
        holder.galnoVik.setText(AppUtil.toDisplayTitle(claims.getProviderName()));

        if (!AppUtil.isNullOrBlank(claims.getRenderingProvider())
                && !(claims.getRenderingProvider().equalsIgnoreCase(claims.getProviderName()))) {
            holder.doctorsName.setText(AppUtil.toDisplayTitle(claims.getRenderingProvider()));
            holder.doctorsName.setVisibility(View.VISIBLE);
        } else {
            holder.doctorsName.setVisibility(View.GONE);
            // setPadding takes pixels, not dp; this spaces whichever doctor line remains when the
            // other is hidden.
            holder.doctorsSpecialty.setPadding(0, 8, 0, 0);
        }

        if (!AppUtil.isNullOrBlank(claims.getProviderSpecialty())) {
            holder.doctorsSpecialty.setText(AppUtil.toDisplayTitle(claims.getProviderSpecialty()));
            holder.doctorsSpecialty.setVisibility(View.VISIBLE);
        } else {
            holder.doctorsSpecialty.setVisibility(View.GONE);
            holder.doctorsName.setPadding(0, 0, 0, 8);
        }

        // This holds exactly when both lines above were hidden, so the doctor block collapses only
        // when it would be empty.
        if (AppUtil.isNullOrBlank(claims.getProviderSpecialty())
                && (AppUtil.isNullOrBlank(claims.getRenderingProvider()) ||
                (!AppUtil.isNullOrBlank(claims.getRenderingProvider()) &&
                        (claims.getRenderingProvider().equalsIgnoreCase(claims.getProviderName()))))) {
            holder.doctorInfoLayout.setVisibility(View.GONE);
        } else {
            holder.doctorInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each listener captures this holder, claim and position, so rebinding the holder replaces
     * them with the new row's values.
     */
    private void bindClaimListeners(int position, ClaimViewHolder holder, Claims claims) {
        holder.expandCollapseIcon.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param view The view that was clicked.
             */
            @Override
            public void onClick(View view) {
                onClaimAccordionClicked(holder, claims, view);
            }

        });

        holder.detailsLayout.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param view The view that was clicked.
             */
            @Override
            public void onClick(View view) {
                onDetailsLayoutClicked(holder, claims, view);
            }

        });
        holder.cellFooter.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param view The view that was clicked.
             */
            @Override
            public void onClick(View view) {
                onCellFooterClicked(holder, claims, view);
            }

        });
        holder.statusUnknownLayout.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param view The view that was clicked.
             */
            @Override
            public void onClick(View view) {
                onStatusUnknownClicked(holder, claims, view);
            }

        });

        // The EOB button shows only for a claim with an EOB link, so a recycled holder bound to a
        // claim without one hides the previous claim's button.
        if (!(AppUtil.isNullOrBlank(claims.getEobLink()))) {
            holder.downloadEobButton.setOnClickListener(new View.OnClickListener() {
                /**
                 * Called when a view has been clicked.
                 *
                 * @param view The view that was clicked.
                 */
                @Override
                public void onClick(View view) {
                    requestEob(claims, view);
                }

            });
            holder.downloadEobButton.setVisibility(View.VISIBLE);
        } else {
            holder.downloadEobButton.setVisibility(View.GONE);
        }

        // The details button opens the full claim screen; buildStatusText hides it for unknown and
        // pending claims and for encounter claims with a received code.
        holder.detailsButton.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param view The view that was clicked.
             */
            @Override
            public void onClick(View view) {
                onClaimItemClicked(position, claims, view);
            }

        });
    }

    /**
     * Formats every amount view for the claim and returns the date shown after the status: the
     * processed date by default, or the received date for an encounter (type E) with code 88.
     */
    private String bindAmounts(ClaimViewHolder holder, Claims claims) {
        String[] codes_receive = {"88"};
        String[] codes_process = {"19", "95"};
        String dos = claims.getClaimProcessedDateFormated();
        boolean isProcess = Arrays.asList(codes_process).contains(claims.getClaimStatusCode());
        boolean isReceive = Arrays.asList(codes_receive).contains(claims.getClaimStatusCode());
        if ("E".equalsIgnoreCase(claims.getClaimTypeCode()) && isProcess) {
            dos = claims.getClaimProcessedDateFormated();
        }
        if ("E".equalsIgnoreCase(claims.getClaimTypeCode()) && isReceive) {
            dos = claims.getClaimReceivedDtFormatted();
        }
        // Only these five descriptions show dollar amounts; any other description, Pending
        // included, puts the pending_amount_state text in every amount view.
        boolean isFinalized = "Finalized".equalsIgnoreCase(claims.getClaimStatusDesc())
                || "Adjustment finalized".equalsIgnoreCase(claims.getClaimStatusDesc())
                || "Encounter processed".equalsIgnoreCase(claims.getClaimStatusDesc())
                || "Encounter pre processed".equalsIgnoreCase(claims.getClaimStatusDesc())
                || "Adjusted encounter".equalsIgnoreCase(claims.getClaimStatusDesc());

        //Networks savings value
        formatAmount(holder.networkSavingsValue, claims.getTotalAmountSaved(), isFinalized);

        //Amount paid by blue shield value
        formatAmount(holder.blueShieldPaidValue, claims.getTotalPaidAmount(), isFinalized);

        //Patient responsibility value
        formatAmount(holder.patientResponsibilityValue, claims.getPatientResponsibilityAmount(), isFinalized);

        //Total billed amount value
        formatAmount(holder.amountBilledValue, claims.getTotalBilledAmount(), isFinalized);

        //Paid by other carrier value
        formatAmount(holder.paidByOtherValue, claims.getTotalOtherCarrierPaidAmount(), isFinalized);

        //Paid by medicare value
        formatAmount(holder.paidByMedicareValue, claims.getMedicarePaidAmount(), isFinalized);

        //Header patient responsibility value
        formatAmount(holder.headerPatientResponsibilityValue, claims.getPatientResponsibilityAmount(), isFinalized);

        return dos;
    }

    /**
     * Prefixes a dollar sign only for finalized claims; otherwise value is ignored and the pending
     * text is shown.
     */
    private void setAmountText(CustomFontTextView textView, boolean isFinalized, String value) {
        if (isFinalized) {
            textView.setText("$" + value);
        } else {
            textView.setText(context.getString(R.string.pending_amount_state));
        }
    }

    /**
     * Expanded state lives only in the chosen view's visibility, not in the adapter; Status
     * Unknown claims expand the unknown-info layout, all others the details layout, and the arrow
     * flips to match.
     */
    private void toggleDetails(ClaimViewHolder holder, String footerStatus) {
        View selectedView;

        if ("Status Unknown".equalsIgnoreCase(footerStatus)) {
            selectedView = holder.statusUnknownLayout;
        } else {
            selectedView = holder.detailsLayout;
        }

        if (selectedView.getVisibility() == View.VISIBLE) {
            selectedView.setVisibility(View.GONE);
            holder.expandCollapseIcon.setImageResource(R.drawable.down_arrow);
        } else {
            selectedView.setVisibility(View.VISIBLE);
            holder.expandCollapseIcon.setImageResource(R.drawable.up_arrow);
        }
    }

    private void updateOutOfNetwork(boolean isOutOfNetwork, ClaimViewHolder holder) {
        //set Out-of-Network layout
        holder.outOfNetworkIcon.setVisibility(isOutOfNetwork ? View.VISIBLE : View.INVISIBLE);
        // INVISIBLE keeps the row layout the same whether or not the out-of-network marker shows;
        // the color and icon are reapplied on every bind.
        holder.outOfNetworkText.setVisibility(isOutOfNetwork ? View.VISIBLE : View.INVISIBLE);
        holder.outOfNetworkText.setTextColor(ContextCompat.getColor(context, R.color.color_light_purple));
        holder.outOfNetworkIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.icon_blk_circlealert));

    }

    /**
     * Both the phone button and the whole footer area dial the claims number.
     */
    private void bindFooterListeners(FooterViewHolder holder) {
        holder.phoneButton.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param view The view that was clicked.
             */
            @Override
            public void onClick(View view) {
                onContactUsClicked(view);
            }

        });

        holder.footerLayout.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param view The view that was clicked.
             */
            @Override
            public void onClick(View view) {
                onPhoneNumberClicked(view);
            }

        });
    }

    /**
     * The details layout, cell footer and status-unknown layout each toggle the same section as
     * the accordion icon, without logging analytics.
     */
    private void onDetailsLayoutClicked(
            ClaimViewHolder holder, Claims claims, View v) {
        toggleDetails(holder, claims.getClaimStatusDesc());
    }

    private void onCellFooterClicked(
            ClaimViewHolder holder, Claims claims, View v) {
        toggleDetails(holder, claims.getClaimStatusDesc());
    }

    private void onStatusUnknownClicked(
            ClaimViewHolder holder, Claims claims, View v) {
        toggleDetails(holder, claims.getClaimStatusDesc());
    }

    /**
     * Hands the claim number and its EOB link to the ClaimsView; bound only when the link is
     * non-blank.
     */
    private void requestEob(Claims claims, View v) {
        this.claimsActionListener.openClaimDocument(claims.getClaimNumber(), claims.getEobLink());
    }

    /**
     * Indexes the claims list directly, with no draft offset; a caller holding an adapter position
     * must subtract draftCount first.
     */
    public Claims getClaim(int position) {
        return (Claims) this.claims.get(position);
    }

    /**
     * Non-blank amounts are parsed as float and formatted with at least two decimals and
     * default-locale grouping, so 1234.5 becomes 1,234.50 in a US-style locale; text that fails to
     * parse, such as 1,000, is passed on unchanged.
     */
    private void formatAmount(CustomFontTextView textView, String amount, boolean isFinalized) {
        if (!AppUtil.isNullOrBlank(amount)) {
            try {
                Float amountValue = Float.parseFloat(amount);
                DecimalFormat decimalFormat = new DecimalFormat();
                decimalFormat.setMinimumFractionDigits(2);
                amount = decimalFormat.format(amountValue).toString();
                setAmountText(textView, isFinalized, amount);
            } catch (Exception e) {
                setAmountText(textView, isFinalized, amount);
            }

        } else {
            // Blank or null amounts are passed on unformatted and their view is forced visible; a
            // non-blank amount leaves visibility as it was.
            setAmountText(textView, isFinalized, amount);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Example: 2 drafts and footerCount 10 give 13 rows, drafts at 0 and 1, claim rows at 2 to 11
     * and the footer at 12; footerCount 0 gives only the 2 draft rows. The claims list size is not
     * read here.
     */
    @Override
    public int getItemCount() {

        if (footerCount != 0) {
            itemCount = draftCount + footerCount + 1;
        } else {
            itemCount = draftCount;
        }

        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // With footerCount 0 the last position is the last draft, so it gets the draft type 1
        // instead of the footer type.
        if (isFooterPosition(position)) {
            return footerCount != 0 ? 3 : 1;
        }

        // Drafts use DraftViewHolder (view type 1)
        if (position < draftCount) {
            // Type 1 is the draft layout, type 2 a claim row and type 3 the footer, matching the
            // cases in onCreateViewHolder.
            return 1; // VIEW_TYPE_ITEM_DRAFTS
        }

        return 2; // VIEW_TYPE_ITEM for claims
    }

    /**
     * Each branch also checks the position range, so a holder is only bound with an index inside
     * the list it reads.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DraftViewHolder && position < draftCount) {
            bindDraft((DraftViewHolder) holder, position);
        } else if (holder instanceof ClaimViewHolder && position < itemCount - 1 && position >= draftCount) {
            // Claim rows start at draftCount and stop before the last position, which belongs to
            // the footer.
            bindClaimItem((ClaimViewHolder) holder, position);
        } else if (holder instanceof FooterViewHolder) {
            bindFooter((FooterViewHolder) holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_claims_footer, parent, false);
            return new FooterViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_medical_claims_cell, parent, false);
            return new ClaimViewHolder(view);
        } else {
            // Any view type other than 2 or 3 gets the draft layout, which covers type 1.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.draft_medical_claims_header, parent, false);
            return new DraftViewHolder(view);
        }
    }

    /**
     * Depends on itemCount from the latest getItemCount call; while itemCount is still 0 the
     * footer position is -1, so no real position matches.
     */
    private boolean isFooterPosition(int position) {
        return position == itemCount - 1;
    }

}
