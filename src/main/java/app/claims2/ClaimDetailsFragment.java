/*
 * Shows one claim's details. onCreateView picks a layout by font scale, binds the views, reads the
 * claim number from the arguments, and then either asks ClaimDetailsPresenter for the claim or
 * shows the offline error. bindClaimDetails validates the response and fills in the member,
 * provider, amount, date, network and status fields. It also attaches an AipClaimsAdapter for the
 * service lines. Four collapsible help sections each pair a header, a body layout and an arrow
 * image, and each click goes through a static wrapper that brackets the handler with ClickTracer
 * enter and exit calls.
 */
package app.claims2;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AipClaimsAdapter;
import app.analytics.AnalyticsTracker;
import app.claims.ClaimDetailsPresenter;
import app.claims.ClaimsFragment;
import app.dialog2.DialogManager;
import app.logging.LoggerProvider;
import app.text.links.TextLinkMovementMethod;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.AIPClaimDetailsResponse;
import com.zalderen.bsca.cem.data.model.response.AIPClaimResponse;
import com.zalderen.bsca.cem.util.AppUtil;

import app.dates.MonthNames;
import resources.DrawableLoader;
import tracing.ClickTracer;

public class ClaimDetailsFragment extends ClaimsFragment {

    /**
     * Tag passed to the logger when an amount string fails to parse.
     */
    private final String logTag = ClaimDetailsFragment.class.getSimpleName();
    /**
     * Stays empty until onCreateView copies the "claimNumber" argument. It then feeds the toolbar
     * title and the presenter request.
     */
    private String claimNumber = "";
    /**
     * The four headers pair by position with the four body layouts and the four arrow images
     * below. setHeaderClicks wires each header to flip its own body and arrow.
     */
    private ConstraintLayout deniedExpandHeader;
    private ConstraintLayout appealClaimHeader;
    private ConstraintLayout notABillHeader;
    private ConstraintLayout contactUsHeader;
    private ConstraintLayout deniedDetailsLayout;
    private ConstraintLayout appealDetailsLayout;
    private ConstraintLayout notABillReasonLayout;
    private ConstraintLayout contactUsLayout;
    /**
     * Holds all claim content. It is hidden before the request and by showError, and made visible
     * at the start of bindClaimDetails.
     */
    private ConstraintLayout containerAll;
    private ConstraintLayout errorMessageLayout;
    private ImageView deniedExpandImg;
    private ImageView appealExpandImg;
    private ImageView notABillExpandImg;
    private ImageView contactUsExpandImg;
    /**
     * Given a background only in the denied branch of bindClaimStatus. Otherwise it keeps whatever
     * the layout sets.
     */
    private ImageView claimsStatusImg;
    private CustomFontTextView deniedReasonText;
    private CustomFontTextView memberFullNameText;
    private CustomFontTextView claimsMemberId;
    private CustomFontTextView claimsProviderName;
    private CustomFontTextView claimsReceivedDate;
    private CustomFontTextView claimsProcessedDate;
    private CustomFontTextView claimsNetworkStatus;
    private CustomFontTextView claimsStatusDesc;
    private CustomFontTextView providersBilledData;
    private CustomFontTextView amountPlanApprovedData;
    private CustomFontTextView plansShareData;
    private CustomFontTextView yourShareData;
    private CustomFontTextView errorMessageHeader;
    private CustomFontTextView errorMessage0;
    /**
     * Hidden for claims that do not match the denied condition.
     */
    private CardView questionsCard;
    /**
     * Receives a layout manager and adapter only when the claim has at least one service line.
     */
    private RecyclerView listOfClaimServices;

    /**
     * Any state other than VISIBLE, including INVISIBLE, counts as collapsed. So the first click
     * on a section that starts GONE expands it and shows the up arrow.
     */
    private void toggleSection(View section, ImageView arrowImg) {
        if (section.getVisibility() == View.VISIBLE) {
            section.setVisibility(View.GONE);
            arrowImg.setImageResource(R.drawable.icon_blk_arrowdown);
        } else {
            section.setVisibility(View.VISIBLE);
            arrowImg.setImageResource(R.drawable.icon_blk_arrowup);
        }
    }
    /**
     * Hides the content before the request so stale or empty fields are not shown.
     * bindClaimDetails makes it visible again.
     */
    private void loadClaimDetails(ClaimDetailsPresenter presenter) {
        containerAll.setVisibility(View.GONE);
        presenter.requestDetailsById(claimNumber);
    }
    /**
     * Turns an amount string into display text. Empty input gives the "unavailable" string.
     * Non-negative values keep the original string after a dollar sign, so "12.50" shows as
     * "$12.50".
     */
    private String formatAmount(String amount) {
        String formatted;

        if (AppUtil.isEmpty(amount)) {
            formatted = getString(R.string.unavailable);
        } else {
            double amt = 0;
            try {
                amt = Double.parseDouble(amount);
            } catch (Exception e) {
                LoggerProvider.logger.e(logTag, e);
            }

            // Negative values are rebuilt from the parsed double, so the sign goes before the
            // dollar sign. For example "-3" gives amt -3.0 and the text "-$3.0", because Java's
            // double-to-string adds ".0".
            if (amt < 0)
                formatted = "-$" + (-amt);
            else
                formatted = "$" + amount;
        }

        return formatted;
    }

    /**
     * Expects the date as digits in year, month, day order. Characters 0 to 3 are the year, 4 to 5
     * the month, and the rest the day.
     */
    private void setDateText(String dateStr, CustomFontTextView dateText) {
        try {
            int day = Integer.parseInt(dateStr.substring(6));
            // The month is made zero-based to index the MonthNames arrays, so "03" becomes index
            // 2.
            int month = Integer.parseInt(dateStr.substring(4,6)) - 1;
            int year = Integer.parseInt(dateStr.substring(0,4));

            // The visible text uses displayNames and the accessibility description uses
            // spokenNames, with the same day and year.
            dateText.setText(MonthNames.displayNames[month] + " " + day + ", " + year);
            dateText.setContentDescription(MonthNames.spokenNames[month] + " " + day + ", " + year);
        } catch (Exception e) {
            // Any failure blanks the visible text, such as a null or short string, non-digits, or
            // a month outside the arrays. The content description is left unchanged.
            dateText.setText("");
        }
    }

    /**
     * Must run before setHeaderClicks and before any bind method, because those use the fields
     * assigned here.
     */
    private void bindViews(View view) {
        deniedExpandHeader = view.findViewById(R.id.denied_expand_header);
        appealClaimHeader = view.findViewById(R.id.appeal_a_claim_header);
        notABillHeader = view.findViewById(R.id.not_a_bill_header);
        contactUsHeader = view.findViewById(R.id.contactus_expand_header);
        deniedDetailsLayout = view.findViewById(R.id.denied_details_layout);
        appealDetailsLayout = view.findViewById(R.id.appeal_a_claim_details_layout);
        notABillReasonLayout = view.findViewById(R.id.not_a_bill_reason_layout);
        contactUsLayout = view.findViewById(R.id.contactus_layout);
        deniedExpandImg = view.findViewById(R.id.denied_reason_expand_img);
        appealExpandImg = view.findViewById(R.id.appeal_a_claim_expand_img);
        notABillExpandImg = view.findViewById(R.id.not_a_bill_expand_img);
        contactUsExpandImg = view.findViewById(R.id.contantus_reason_expand_img);
        deniedReasonText = view.findViewById(R.id.txt_denied_reason_content);
        // Kept local because these two texts are set once here and never touched again.
        CustomFontTextView appealReasonText = view.findViewById(R.id.txt_appeal_reason_content);
        TextView notABillReasonText = view.findViewById(R.id.txt_not_a_bill_reason_content);
        containerAll = view.findViewById(R.id.container_all);
        errorMessageLayout = view.findViewById(R.id.error_message_1);
        memberFullNameText = view.findViewById(R.id.txt_member_full_name);
        claimsMemberId = view.findViewById(R.id.txt_claims_member_id);
        claimsProviderName = view.findViewById(R.id.txt_claims_provider_name);
        claimsReceivedDate = view.findViewById(R.id.claims_received_date);
        claimsProcessedDate = view.findViewById(R.id.claims_processed_date);
        claimsNetworkStatus = view.findViewById(R.id.claims_network_status);
        claimsStatusDesc = view.findViewById(R.id.claims_status_desc);
        providersBilledData = view.findViewById(R.id.claims_providers_billed_data);
        amountPlanApprovedData = view.findViewById(R.id.claims_amount_plan_approved_data);
        plansShareData = view.findViewById(R.id.claims_plans_share_value);
        yourShareData = view.findViewById(R.id.claims_your_share_data);
        claimsStatusImg = view.findViewById(R.id.claims_status_img);
        errorMessageHeader = view.findViewById(R.id.txt_error_message_header);
        errorMessage0 = view.findViewById(R.id.txt_error_message_0);
        questionsCard = view.findViewById(R.id.claims_details_questions_card1);
        listOfClaimServices = view.findViewById(R.id.list_of_claims_services);

        // Lets links inside the appeal text be handled by TextLinkMovementMethod, which is set up
        // with the activity's fragment manager, a lowercase "yes" flag and an empty string.
        appealReasonText.setMovementMethod(new TextLinkMovementMethod()
                .initWithYesFlag(requireActivity()
                                .getSupportFragmentManager(),
                        "YES".toLowerCase(),
                        ""));
        // Makes the view accept touches so the movement method can react to link taps.
        appealReasonText.setClickable(true);

        // Each help text comes from AppUtil.getContent, given a key resource and a content
        // resource, and is rendered as HTML through AppUtil.fromHtml.
        String remThisBill = AppUtil.getContent(getString(R.string.mapd_rememberthisisnotabill_key), getString(R.string.remember_this_is_not_abill_content));
        appealReasonText.setText(AppUtil.fromHtml(AppUtil.getContent(getString(R.string.mapd_apply_claim_key), getString(R.string.appeal_a_claim_content))));
        notABillReasonText.setText(AppUtil.fromHtml(remThisBill));
        bindContactUs(view);
    }

    /**
     * Fills the contact section one of two ways, depending on whether MemberInfo reports a dual
     * member.
     */
    private void bindContactUs(View view) {
        CustomFontTextView notBillContactUsText = view.findViewById(R.id.txt_contactus_reason_content);
        if(MemberInfo.getInstance().isDual()) {
            RelativeLayout layoutCallServiceForBenefit = view.findViewById(R.id.layout_call_service_for_benefit);
            RelativeLayout layoutContactUsPhone = view.findViewById(R.id.contact_us_phone);
            CustomFontTextView claimDualsPhoneNumText = view.findViewById(R.id.my_plan_questions_number);
            CustomFontTextView claimDualsWorkingHoursText = view.findViewById(R.id.contact_my_plan_working_hours);
            CustomFontTextView claimDualsTTYText = view.findViewById(R.id.contact_tty_phone);

            // For dual members the generic HTML contact text is hidden. The phone row and the TTY
            // row are shown instead.
            notBillContactUsText.setVisibility(View.GONE);
            layoutCallServiceForBenefit.setVisibility(View.VISIBLE);
            layoutContactUsPhone.setVisibility(View.VISIBLE);
            // The phone number is formatted with formatPhoneNumber before display. Working hours
            // and TTY are shown as returned by getContactValue.
            claimDualsPhoneNumText.setText(AppUtil.formatPhoneNumber(AppUtil.getContactValue(requireActivity(), "Medicare_Duals", "phone")));
            claimDualsWorkingHoursText.setText(AppUtil.getContactValue(requireActivity(), "Medicare_Duals", "workingHours"));
            claimDualsTTYText.setText(AppUtil.getContactValue(requireActivity(), "Medicare_Duals", "tty"));

            // The click handlers read the number from these text views at click time, so the
            // number dialed is whatever text was set just above.
            layoutCallServiceForBenefit.setOnClickListener(v -> onPhoneClick(this, claimDualsPhoneNumText, v));
            layoutContactUsPhone.setOnClickListener(v -> onTtyClick(this, claimDualsTTYText, v));

        } else {
            // Non-dual members get only the HTML contact text. The phone rows keep the visibility
            // the layout gives them.
            notBillContactUsText.setText(AppUtil.fromHtml(AppUtil.getContent(getString(R.string.mapd_contactus_key), getString(R.string.contact_us_content))));
        }
    }

    /**
     * Replaces an empty value with the "unavailable" string and passes any other value through
     * unchanged.
     */
    private String orUnavailable(String value) {
        return AppUtil.isEmpty(value) ? getString(R.string.unavailable) : value;
    }

    private void setClaimTitle() {
        // The toolbar shows the raw claim number, while the title description uses
        // AppUtil.toAccessibleText for screen readers.
        showToolbar(getString(R.string.claim_no) + claimNumber, true, false, false, false);
        setTitleDescription(getString(R.string.claim_no) + AppUtil.toAccessibleText(claimNumber));
    }

    /**
     * Uses static wrappers rather than direct method references, so each click is traced by
     * ClickTracer.
     */
    private void setHeaderClicks() {
        deniedExpandHeader.setOnClickListener(v -> onDeniedHeaderClick(this, v));
        appealClaimHeader.setOnClickListener(v -> onAppealHeaderClick(this, v));
        notABillHeader.setOnClickListener(v -> onNotABillHeaderClick(this, v));
        contactUsHeader.setOnClickListener(v -> onContactUsHeaderClick(this, v));
    }

    /**
     * The denied branch needs all three fields to match, each compared case-insensitively. Any
     * mismatch, including a null field, takes the else branch.
     */
    private void bindClaimStatus(AIPClaimResponse aipClaimResponse) {
        // Finalized, denied claim: show the denied icon and reason
        if ("02".equalsIgnoreCase(aipClaimResponse.getClaimStatusCode()) &&
                "FINALIZED".equalsIgnoreCase(aipClaimResponse.getClaimStatusDescription()) &&
                "Y".equalsIgnoreCase(aipClaimResponse.getClaimDenyIndicator())) {

            claimsStatusImg.setBackground(DrawableLoader.getDrawable(requireActivity(), R.drawable.icon_red_denied));
            claimsStatusImg.setContentDescription(getString(R.string.denied_icon_vision_details_link));
            claimsStatusDesc.setTextColor(ContextCompat.getColor(AppController.getInstance().getApplicationContext(), R.color.color_error_text));
            claimsStatusDesc.setText(getString(R.string.ag_denied));

            // If the amount is missing or unparsable, it is logged and stays 0, which selects the
            // second denied text.
            double patientResponsibilityAmt = 0;
            try {
                patientResponsibilityAmt = Double.parseDouble(aipClaimResponse.getPatientResponsibilityAmount());
            } catch (Exception e) {
                LoggerProvider.logger.e(logTag, e);
            }

            // A positive patient share, such as "25.00", selects the more-than-zero content. A
            // share of 0 or less, or unparsable, selects the general denied content followed by
            // the plan name and " provider.".
            String deniedReasonTextStr = (patientResponsibilityAmt > 0) ? AppUtil.getContent(getString(R.string.mapd_deniedclaimsmorethanzero_key), getString(R.string.denied_claim_content_morethanzero)) :
                    AppUtil.getContent(getString(R.string.mapd_deniedclaims_key), getString(R.string.denied_claim_content)) + MemberInfo.getInstance().getConsumerPlanName() +" provider.";

            deniedReasonText.setText(AppUtil.fromHtml(deniedReasonTextStr));
        } else {
            // Non-denied claims show the capitalized status description and hide the questions
            // card.
            claimsStatusDesc.setText(AppUtil.capitalize(aipClaimResponse.getClaimStatusDescription()));
            questionsCard.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // Resets the toolbar to the claims list title before the parent refresh runs.
        showToolbar(getString(R.string.claims), false, false, false, false);
        super.onRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "myblueshield: Claims: Claim Details", "myblueshield", "Claims", "Claims: Claim Details");

        int layoutId = R.layout.fragment_mapd_claims_details;
        try {
            // A font scale above 1.2 selects the large-text layout. At 1.3 it switches, while at
            // exactly 1.2 the default layout stays.
            if (Settings.System.getFloat(requireActivity().getContentResolver(), Settings.System.FONT_SCALE) > 1.2) {
                layoutId = R.layout.fragment_mapd_claims_details_largetext;
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        // Inflated without attaching, because the fragment framework adds the returned view to the
        // container.
        View view = inflater.inflate(layoutId, container, false);
        // A new presenter is created for each view creation, with this fragment passed in.
        ClaimDetailsPresenter presenter = new ClaimDetailsPresenter(this);

        bindViews(view);
        setHeaderClicks();

        // With no arguments, or a blank claim number, the host activity is finished and the view
        // is still returned with nothing bound.
        if (getArguments() == null || AppUtil.isBlank(getArguments().getString("claimNumber"))) {
            if (getActivity() != null)
                getActivity().finish();
        } else {
            claimNumber = getArguments().getString("claimNumber");
            setClaimTitle();

            // The network check runs before the request, so offline users get the internet error
            // instead of a request.
            if (AppUtil.isNetworkAvailable())
                loadClaimDetails(presenter);
            else
                showError(true);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        // Calls handleBackArrow with "MAPD" before the parent destroy runs.
        handleBackArrow("MAPD");
        super.onDestroy();
    }

    /**
     * Shows the error layout and hides the claim content. The flag chooses between the connection
     * texts and the general failure texts.
     */
    public void showError(boolean isInternetIssue) {
        errorMessageLayout.setVisibility(View.VISIBLE);
        containerAll.setVisibility(View.GONE);
        if(isInternetIssue) {
            // Only the connection case dismisses any active dialog here.
            DialogManager.getInstance().dismissIfActive(getActivity());
            errorMessageHeader.setText(getString(R.string.internet_connection_error));
            errorMessage0.setText(getString(R.string.internet_connection_error_content));
        } else {
            errorMessageHeader.setText(getString(R.string.something_went_wrong));
            errorMessage0.setText(getString(R.string.something_went_wrong_content));
        }
    }

    /**
     * Shows data onScreen
     * @param aipClaimDetailsResponse Details from API CALL
     * */
    public void bindClaimDetails(AIPClaimDetailsResponse aipClaimDetailsResponse) {

        // Content is made visible before validation; a response missing any nested part shows the
        // general error instead.
        containerAll.setVisibility(View.VISIBLE);
        // Every level of the nested response is checked for null or an empty array. Only the first
        // plan member and its first claim are used later, so only those entries are checked.
        if(aipClaimDetailsResponse == null || aipClaimDetailsResponse.getResponseBody() == null || aipClaimDetailsResponse.getResponseBody().getPlanMembers() == null ||
                aipClaimDetailsResponse.getResponseBody().getPlanMembers().getClaimsPlanMember() == null
                        ||  aipClaimDetailsResponse.getResponseBody().getPlanMembers().getClaimsPlanMember().length <= 0 ||
                        aipClaimDetailsResponse.getResponseBody().getPlanMembers().getClaimsPlanMember()[0] == null ||
                        aipClaimDetailsResponse.getResponseBody().getPlanMembers().getClaimsPlanMember()[0].getAipClaims() == null ||
                        aipClaimDetailsResponse.getResponseBody().getPlanMembers().getClaimsPlanMember()[0].getAipClaims().getAipClaimsResponse() == null ||
                        aipClaimDetailsResponse.getResponseBody().getPlanMembers().getClaimsPlanMember()[0].getAipClaims().getAipClaimsResponse().length <= 0||
                        aipClaimDetailsResponse.getResponseBody().getPlanMembers().getClaimsPlanMember()[0].getAipClaims().getAipClaimsResponse()[0] == null) {
            showError(false);
        } else {
            // Any further plan members or claims in the arrays are ignored.
            AIPClaimResponse aipClaimResponse = aipClaimDetailsResponse.getResponseBody().getPlanMembers().getClaimsPlanMember()[0].getAipClaims().getAipClaimsResponse()[0];
            memberFullNameText.setText(AppUtil.capitalize(aipClaimResponse.getPatientName()));
            // The provider name is formatted first, and the result falls back to "unavailable"
            // when empty.
            claimsProviderName.setText(orUnavailable(AppUtil.formatName(aipClaimResponse.getProviderName())));

            // Show financial info
            providersBilledData.setText(formatAmount(aipClaimResponse.getTotalBilledAmount()));
            amountPlanApprovedData.setText(formatAmount(aipClaimResponse.getTotalAllowedAmount()));
            plansShareData.setText(formatAmount(aipClaimResponse.getTotalPaidAmount()));
            yourShareData.setText(formatAmount(aipClaimResponse.getPatientResponsibilityAmount()));
            // Show proc/rec dates
            setDateText(aipClaimResponse.getClaimProcessedDate(), claimsProcessedDate);
            setDateText(aipClaimResponse.getClaimReceivedDate(), claimsReceivedDate);
            // Show network status
            if (!"YES".equalsIgnoreCase(aipClaimResponse.getNetworkIndicator()))
                claimsNetworkStatus.setText(getString(R.string.out_of_network_hypen));
            // Show claim status
            bindClaimStatus(aipClaimResponse);
            // Bind services
            if (aipClaimResponse.getClaimDetail() != null && aipClaimResponse.getClaimDetail().length > 0) {
                AipClaimsAdapter aipAdapter = new AipClaimsAdapter(aipClaimResponse.getClaimDetail());
                listOfClaimServices.setLayoutManager(new LinearLayoutManager(getActivity()));
                listOfClaimServices.setAdapter(aipAdapter);
            }



            // Uses an empty prefix when the stored prefix is empty, so no missing-value text is
            // joined to the ID.
            String prefix;
            if(AppUtil.isEmpty(MemberInfo.getInstance().getItsPrefix()))
                prefix = "";
            else
                prefix = MemberInfo.getInstance().getItsPrefix();

            // Member numbers of nine or more characters are cut to their first nine. A
            // twelve-character number shows only the first nine, while a seven-character number
            // shows in full.
            if (MemberInfo.getInstance().getMbrNum().length() >= 9) {
                String memId = getString(R.string.member_id) + " " + prefix + MemberInfo.getInstance().getMbrNum().substring(0, 9);
                claimsMemberId.setText(memId);

                // The content description reads the same prefix and nine characters through
                // toAccessibleText.
                if (claimsMemberId.getText() != null)
                    claimsMemberId.setContentDescription(getString(R.string.member_id) + " " + AppUtil.toAccessibleText(prefix + MemberInfo.getInstance().getMbrNum().substring(0, 9)));
            } else {
                // Shorter numbers are shown whole, after the same label and prefix.
                String memId = getString(R.string.member_id) + " " + prefix + MemberInfo.getInstance().getMbrNum();
                claimsMemberId.setText(memId);
                // The spoken description includes the prefix, matching the visible ID.
                claimsMemberId.setContentDescription(getString(R.string.member_id) + " " + AppUtil.toAccessibleText(prefix + MemberInfo.getInstance().getMbrNum()));
            }
        }
    }

    // Click handlers wrapped in click tracing enter/exit calls
    private static void onPhoneClick(ClaimDetailsFragment f, CustomFontTextView t, View v) {
        ClickTracer.onClickEnter(v);
        try {
            // The finally block makes sure ClickTracer.onClickExit runs even if the handler
            // throws, so enter and exit calls stay paired.
            f.copyPhoneText(t,v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void onDeniedHeaderClick(ClaimDetailsFragment f, View v) {
        ClickTracer.onClickEnter(v);
        try {
            f.toggleDeniedDetails(v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void onTtyClick(ClaimDetailsFragment f, CustomFontTextView t, View v) {
        ClickTracer.onClickEnter(v);
        try {
            f.copyTtyText(t,v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void onAppealHeaderClick(ClaimDetailsFragment f, View v) {
        ClickTracer.onClickEnter(v);
        try {
            f.toggleAppealDetails(v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void onNotABillHeaderClick(ClaimDetailsFragment f, View v) {
        ClickTracer.onClickEnter(v);
        try {
            f.toggleNotABillDetails(v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void onContactUsHeaderClick(ClaimDetailsFragment f, View v) {
        ClickTracer.onClickEnter(v);
        try {
            f.toggleContactUsDetails(v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * Dials whatever text the view shows, passing a fixed analytics label. The TTY handler below
     * does the same with its own view.
     */
    private void copyPhoneText(CustomFontTextView text, View v) {
        AppUtil.callNumber(requireActivity(), text.getText().toString(), "myblueshield:My Plan and Benefits: CLAIMS");
    }

    private void copyTtyText(CustomFontTextView text, View v) {
        AppUtil.callNumber(requireActivity(), text.getText().toString(), "myblueshield:My Plan and Benefits: CLAIMS");
    }

    /**
     * The clicked view is not used. Each toggle is bound to its own section layout and arrow
     * field.
     */
    private void toggleDeniedDetails(View v) {
        toggleSection(deniedDetailsLayout, deniedExpandImg);
    }

    private void toggleAppealDetails(View v) {
        toggleSection(appealDetailsLayout, appealExpandImg);
    }

    private void toggleNotABillDetails(View v) {
        toggleSection(notABillReasonLayout, notABillExpandImg);
    }

    private void toggleContactUsDetails(View v) {
        toggleSection(contactUsLayout, contactUsExpandImg);
    }

    @Override
    public void hideWaitingDialog() {
        // Dismisses the dialog DialogManager reports as current.
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

    @Override
    public void onAttach(Context context) {
        // Only calls the parent.
        super.onAttach(context);
    }

    public void showSessionPrompt() {
        // Only dismisses any active dialog. It shows no prompt itself.
        DialogManager.getInstance().dismissIfActive(getActivity());
    }
}
