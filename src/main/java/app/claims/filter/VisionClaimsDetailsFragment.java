/*
 * Shows the details of one vision claim on a single screen; the claim is read as a parcelable from
 * the fragment arguments. onCreateView binds every view and wires the grievance link and the
 * contact footer. It then fills the member, provider, date, status and amount fields from the
 * claim and hands the claim's detail rows to a RecyclerView adapter. populateClaim must run before
 * setupServices, because it stores the formatted visit date that the adapter receives. Money rows
 * with no value are hidden, each help icon opens a tooltip whose text can be overridden by
 * configuration, and every click passes through a static handler that brackets the action with
 * ClickTracer calls.
 */
package app.claims.filter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.mesvision.MESClaims;
import com.zalderen.bsca.cem.util.AppUtil;

import app.adapter.VisionClaimsDetailsAdapter;
import app.claims.dental.ItemClickListener;
import app.logging.LoggerProvider;
import app.request.ToolbarFragment;

import app.dates.MonthNames;

import tracing.ClickTracer;

import java.util.Calendar;
import java.util.Date;

public class VisionClaimsDetailsFragment extends ToolbarFragment implements ItemClickListener {
    /**
     * Full month names indexed by Calendar.MONTH (0 for January), used only for spoken content
     * descriptions; the visible text uses MonthNames.shortNames at the same index.
     */
    private final String[] monthNames = {"January", "February", "March", "April", "May", "June",
            "July", "August", "September", "October", "November", "December"};
    private final String logTag = VisionClaimsDetailsFragment.class.getSimpleName();
    private CustomFontTextView memberNameView;
    private CustomFontTextView memberIdView;
    private CustomFontTextView providerNameView;
    private CustomFontTextView receivedDateView;
    private CustomFontTextView processedDateView;
    private CustomFontTextView grievanceView;
    private CustomFontTextView questionsView;
    private LinearLayout processedDetailsLayout;
    private LinearLayout receivedInfoLayout;
    private RecyclerView servicesList;
    private CustomFontTextView statusView;
    private CustomFontTextView amountBilledView;
    private CustomFontTextView blueShieldPaidView;
    private CustomFontTextView patientResponsibilityView;
    private ImageView subtotalsArrowView;
    private LinearLayout subtotalsDetailsLayout;
    private RelativeLayout networkSavingsContainer;
    private LinearLayout deductibleContainer;
    private CustomFontTextView deductibleView;
    private LinearLayout copayContainer;
    private CustomFontTextView copayView;
    private ImageView finalizedImageView;
    private CustomFontButton outOfNetworkButton;
    private CustomFontTextView networkSavingsView;

    /**
     * Claim shown on this screen, set once in onCreateView from the "mesClaim" argument; it is
     * null when the fragment has no arguments, and then populateClaim leaves the fields as laid
     * out.
     */
    private MESClaims claim;
    /**
     * Short-form received date built in populateClaim and passed to the services adapter; it stays
     * null when the received date is missing or does not parse.
     */
    private String visitDateText;

    /**
     * Looks up every view the other methods use and attaches click listeners, so it must run
     * before any setup or populate method touches a field.
     */
    private void bindViews(View rootView) {

        memberNameView = rootView.findViewById(R.id.text_member_full_name);
        memberIdView = rootView.findViewById(R.id.memberId);
        providerNameView =
                rootView.findViewById(R.id.id_cd_provider_name);
        receivedDateView =
                rootView.findViewById(R.id.date_of_claim_received);
        processedDateView =
                rootView.findViewById(R.id.date_of_claim_processed);
        grievanceView =
                rootView.findViewById(R.id.claims_details_grievance_process);
        receivedInfoLayout =
                rootView.findViewById(R.id.claims_details_received_info);
        processedDetailsLayout =
                rootView.findViewById(R.id.rl_claims_details_processed_details);

        questionsView = rootView.findViewById(R.id.claims_details_questions);

        servicesList = rootView.findViewById(R.id.list_of_services1);

        statusView = rootView.findViewById(R.id.txt_processed);
        finalizedImageView = rootView.findViewById(R.id.Finalized_img);

        amountBilledView = rootView.findViewById(R.id.amount_providers_bill_value);
        blueShieldPaidView =
                rootView.findViewById(R.id.claims_details_blue_shield_paid_data);
        patientResponsibilityView =
                rootView.findViewById(R.id.claims_details_patient_responsibility_data);
        networkSavingsView =
                rootView.findViewById(R.id.network_saving_value);
        subtotalsArrowView = rootView.findViewById(R.id.patient_responsibilty_subtotals_arrow);
        subtotalsDetailsLayout =
                rootView.findViewById(R.id.patient_responsibilty_subtotals_details_spiner);

        RelativeLayout subtotalsContainer =
                rootView.findViewById(R.id.patient_responsibilty_subtotals_container);
        // The clicked view is the container itself, which toggleSubtotals then recolors.
        subtotalsContainer.setOnClickListener(v -> VisionClaimsDetailsFragment.onSubtotalsClicked(this, v));

        deductibleView = rootView.findViewById(R.id.claims_details_service_deductible_data);
        copayView = rootView.findViewById(R.id.claims_details_service_copay_data);
        deductibleContainer = rootView.findViewById(R.id.claims_details_deductible_container);
        copayContainer = rootView.findViewById(R.id.claims_details_copay_container);
        networkSavingsContainer = rootView.findViewById(R.id.claims_details_network_saving_container);
        ImageView amountProviderHelp = rootView.findViewById(R.id.claims_details_bill_by_provider_help_imageview);
        ImageView amountBlueShieldHelp =
                rootView.findViewById(R.id.claims_details_amount_blue_shield_paid_help_imageview);
        ImageView patientResponsibilityHelp = rootView.findViewById(R.id.claims_details_patient_responsibility_help_imageview);
        ImageView deductibleHelp = rootView.findViewById(R.id.applied_to_deductible_help_imageview);
        ImageView copayHelp = rootView.findViewById(R.id.copay_insurance_help_imageview);
        ImageView networkSavingsHelp =
                rootView.findViewById(R.id.claims_details_network_saving_help_imageview);
        outOfNetworkButton =
                rootView.findViewById(R.id.id_cd_doctor_out_of_network);

        // Each help icon opens its own tooltip; the lambdas pass this so the static handlers can
        // reach the instance.
        amountProviderHelp.setOnClickListener(v -> onBilledHelpClicked(this, v));
        amountBlueShieldHelp.setOnClickListener(v -> onBlueShieldHelpClicked(this, v));
        patientResponsibilityHelp.setOnClickListener(v -> onResponsibilityHelpClicked(this, v));
        deductibleHelp.setOnClickListener(v -> onDeductibleHelpClicked(this, v));
        copayHelp.setOnClickListener(v -> onCopayHelpClicked(this, v));
        networkSavingsHelp.setOnClickListener(v -> onNetworkSavingsHelpClicked(this, v));
    }


    /**
     * Expands or collapses the subtotals panel. Any state other than VISIBLE, including INVISIBLE,
     * counts as collapsed, so a click then expands the panel with the up arrow and the selector
     * background; collapsing restores the down arrow and the white background.
     */
    private void toggleSubtotals(View subtotalsContainer) {
        if (subtotalsDetailsLayout.getVisibility() == View.VISIBLE) {
            subtotalsDetailsLayout.setVisibility(View.GONE);
            subtotalsArrowView.setImageResource(R.drawable.down_arrow);
            subtotalsContainer.setBackgroundColor(ContextCompat
                    .getColor(requireActivity(), R.color.color_white));
        } else {
            subtotalsArrowView.setImageResource(R.drawable.up_arrow);
            subtotalsContainer.setBackgroundColor(ContextCompat
                    .getColor(requireActivity(), R.color.color_list_selector));
            subtotalsDetailsLayout.setVisibility(View.VISIBLE);
        }
    }

    private void dialPhone(final String phoneText, View clickedView) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call, so
        // no call permission is needed.
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + phoneText));
        try {
            startActivity(callIntent);
        } catch (ActivityNotFoundException e) {
            LoggerProvider.logger.e(logTag, e);
        }
    }

    private void setupQuestions() {
        // Configured footer text, falling back to the built-in HTML when nothing is configured
        // under this key; fromHtml turns its anchor into a link and LinkMovementMethod makes that
        // link respond to taps.
        String text = AppUtil.getConfiguredText(
                "MESFooter",
                "Contact MES Customer Service at <a href='tel:8005550100'>(800) 555-0100</a> or email at " +
                        "vision-claims@mail.example for any question about your vision claims."
        );
        questionsView.setText(AppUtil.fromHtml(text));
        questionsView.setMovementMethod(new LinkMovementMethod());
        // Spoken description built from the rendered plain text with the letters spaced apart, so
        // speech output reads each capital letter on its own instead of as a word.
        String cd = questionsView.getText().toString()
                .replace("MES", "M E S")
                .replace("CA", " CA")
                .replace("mesvision", " M E S vision");

        questionsView.setContentDescription(cd);

        // Number dialed when the text body is tapped, taken from configuration with the phone
        // number resource as fallback.
        final String mesPhone = AppUtil.getConfiguredText(getString(R.string.mes_phone), getString(R.string.mes_phone_number));
        // The try only covers registering the listener. An ActivityNotFoundException thrown later,
        // when the dial intent starts, is caught in dialPhone.
        try {
            questionsView.setOnClickListener(v -> VisionClaimsDetailsFragment.onPhoneClicked(this, mesPhone, v));
        } catch (ActivityNotFoundException e) {
            LoggerProvider.logger.e(logTag, e);
        }

    }

    /**
     * Copies the claim into the views and does nothing when claim is null. A missing member name
     * or date shows as Unavailable rather than blank, and a missing amount shows as unavailable.
     */
    private void populateClaim() {
        if (claim != null) {
            String memberName = "Unavailable";
            if ((claim.getMemberName() != null) && (claim.getMemberName().trim().length() > 0)) {
                // Commas are removed, so a name stored as last, first shows without the comma.
                memberName = claim.getMemberName().replace(",", "");
            }
            memberNameView.setText(memberName);
            // Only the first nine characters of the member number are shown, so an 11-character
            // value such as ABC12345678 displays as ABC123456; shorter values are shown whole.
            if (MemberInfo.getInstance().getMbrNum().length() >= 9) {
                String mem = "Member ID: " + MemberInfo.getInstance().getMbrNum().substring(0, 9);
                memberIdView.setText(mem);
                if (memberIdView.getText() != null) {
                    memberIdView.setContentDescription("Member ID: " + AppUtil.toAccessibleText(MemberInfo.getInstance().getMbrNum().substring(0, 9)));
                }
            } else {
                String mem = "Member ID: " + MemberInfo.getInstance().getMbrNum();
                memberIdView.setText(mem);
                memberIdView.setContentDescription("Member ID: " + AppUtil.toAccessibleText(MemberInfo.getInstance().getMbrNum()));
            }
            if (claim.getProvider() != null) {
                providerNameView.setText(claim.getProvider().getName());
            }

            if (!AppUtil.isEmpty(claim.getReceiveDate())) {
                Date receivedDate = AppUtil.parseDate(claim.getReceiveDate());
                if (receivedDate != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(receivedDate);
                    // Calendar.MONTH is zero-based like the array indexes, so month 0 picks the
                    // first entry of both the short and the full name arrays. The same Calendar
                    // yields both the visible text and the spoken description, which uses the full
                    // month name.
                    visitDateText = MonthNames.shortNames[calendar.get(Calendar.MONTH)] + " " +
                            calendar.get(Calendar.DAY_OF_MONTH) + ", " + calendar.get(Calendar.YEAR);
                    String visitDateAccdesc = monthNames[calendar.get(Calendar.MONTH)] + " " +
                            calendar.get(Calendar.DAY_OF_MONTH) + ", " + calendar.get(Calendar.YEAR);
                    receivedDateView.setText(visitDateText);
                    receivedInfoLayout
                            .setContentDescription("DATE OF VISIT " + visitDateAccdesc);
                } else {
                    receivedDateView.setText("Unavailable");
                }
            } else {
                receivedDateView.setText("Unavailable");
            }
            // The processed date follows the same rules as the received date: a missing or
            // unparseable value shows Unavailable and leaves the layout's description unset.
            if (!AppUtil.isEmpty(claim.getCheckDate())) {
                Date processedDate = AppUtil.parseDate(claim.getCheckDate());
                if (processedDate != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(processedDate);
                    StringBuilder processedDateText = new StringBuilder()
                            .append(MonthNames.shortNames[calendar.get(Calendar.MONTH)]).append(" ")
                            .append(calendar.get(Calendar.DAY_OF_MONTH)).append(", ")
                            .append(calendar.get(Calendar.YEAR));
                    StringBuilder processedDateAccdesc = new StringBuilder()
                            .append(monthNames[calendar.get(Calendar.MONTH)]).append(" ")
                            .append(calendar.get(Calendar.DAY_OF_MONTH)).append(", ")
                            .append(calendar.get(Calendar.YEAR));

                    processedDateView.setText(processedDateText);
                    processedDetailsLayout
                            .setContentDescription("CLAIM PROCESSED " + processedDateAccdesc);
                } else {
                    processedDateView.setText("Unavailable");
                }
            } else {
                processedDateView.setText("Unavailable");
            }


            // The toolbar shows the claim number only when one is present; otherwise the title is
            // left as it was.
            if (!AppUtil.isBlank(claim.getClaimNumber())) {
                final String claimHeaderText = getString(R.string.claim_no) + claim.getClaimNumber();
                showToolbar(claimHeaderText, true, false, false, false
                );
                setTitleDescription(getString(R.string.claim_no) + AppUtil.toAccessibleText(claim.getClaimNumber()));
            }

            statusView.setText(claim.getStatus());
            // The match ignores case, and only a denied status switches to the red icon and the
            // error text color; every other status keeps the layout's defaults.
            if ("denied".equalsIgnoreCase(claim.getStatus())) {
                finalizedImageView.setImageResource(R.drawable.icon_red_denied);
                statusView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_error_text));
            }
            amountBilledView.setText(formatAmount(claim.getAmountBilled()));
            blueShieldPaidView.setText(formatAmount(claim.getAmountPlanPaid()));
            patientResponsibilityView.setText(formatAmount(claim.getConsolidatedAmountYouOwe()));
            updateDeductible();
            updateNetworkSavings();
            // The out-of-network button stays visible only for out-of-network providers.
            if (!claim.isProviderOutOfNetwork()) {
                outOfNetworkButton.setVisibility(View.GONE);
            }
            updateCopay();

        }

    }

    private void setupGrievance() {
        // The same address is attached as a URLSpan and opened by the view's click listener, so a
        // tap anywhere on the text opens it.
        final String link = "https://www.MESvision.com";
        // The span set below assumes the resource text has at least 18 characters; a shorter text
        // would give a negative start index.
        SpannableString grievanceProcess = new SpannableString(getString(R.string.appeal_vision_claim));
        // Links the last 18 characters of the text
        grievanceProcess.setSpan(new URLSpan(link), grievanceProcess.length() - 18, grievanceProcess.length(), 0);
        AppUtil.styleLinks(grievanceProcess);
        grievanceView.setText(grievanceProcess);
        grievanceView.setOnClickListener(v -> VisionClaimsDetailsFragment.onLinkClicked(this, link, v));

    }

    private void setupServices() {
        // Reads visitDateText, so this must run after populateClaim; the adapter reports row
        // clicks back through onItemClick.
        final VisionClaimsDetailsAdapter visionClaimsDetailsAdapter = new VisionClaimsDetailsAdapter(claim.getDetails(), visitDateText, this);
        // Nested scrolling is off so the list scrolls with the enclosing page instead of on its
        // own.
        servicesList.setNestedScrollingEnabled(false);
        servicesList.setLayoutManager(new LinearLayoutManager(getContext()));
        servicesList.setAdapter(visionClaimsDetailsAdapter);

    }

    private void updateCopay() {
        // Copay comes from the claim summary. A value that is null, empty or only whitespace hides
        // the whole copay row; otherwise the value is formatted and also used in the row's spoken
        // description.
        String copay = (claim != null) ? claim.getSummary().getCopay() : null;
        if ((copay != null) && (copay.trim().length() != 0)) {
            copayView.setText(AppUtil.formatMoney(copay));
            copayContainer.setContentDescription(getString(R.string.copay) + " " + AppUtil.formatMoney(copay));
        } else {
            copayContainer.setVisibility(View.GONE);
        }
    }

    private void updateDeductible() {
        // Same rules as updateCopay, applied to the claim-level deductible.
        String deductible = (claim != null) ? claim.getDeductible() : null;
        if ((deductible != null) && (deductible.trim().length() != 0)) {
            deductibleView.setText(AppUtil.formatMoney(deductible));
            deductibleContainer.setContentDescription(getString(R.string.deductible) + " " + AppUtil.formatMoney(deductible));
        } else {
            deductibleContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the savings row when the value is null or empty, and fills it through formatAmount, so
     * it gets a plain dollar prefix rather than the formatMoney output used for copay and
     * deductible.
     */
    private void updateNetworkSavings() {
        String networkSavings = (claim != null) ? claim.getNetworkSavings() : null;
        if ((networkSavings == null) || (networkSavings.length() == 0)) {
            networkSavingsContainer.setVisibility(View.GONE);
        }
        if ((claim != null) && !AppUtil.isBlank(claim.getNetworkSavings())) {
            networkSavingsView.setText(formatAmount(claim.getNetworkSavings()));
        }
    }

    @Override
    public void onRefresh() {
        // Puts the generic claims title back in the toolbar before the parent refresh logic runs.
        showToolbar(getString(R.string.claims), false, false, false, false
        );
        super.onRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_vision_claims_details, container,
                false);
        bindViews(rootView);
        if (getArguments() != null) {
            claim = (MESClaims) getArguments().getParcelable("mesClaim");
        }
        // Order matters: views are bound before any setup, and populateClaim comes before
        // setupServices so the adapter receives the visit date.
        setupGrievance();
        setupQuestions();
        populateClaim();
        setupServices();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Passes the Vision label to the parent's back-arrow handling before the fragment is torn
        // down.
        handleBackArrow("Vision");
        super.onDestroy();
    }

    /**
     * Returns unavailable for an empty amount; otherwise it returns the raw string with a dollar
     * sign in front and no rounding or grouping, so 45.5 becomes $45.5.
     */
    private String formatAmount(String amountValue) {
        String amount;
        if (AppUtil.isEmpty(amountValue)) {
            amount = "unavailable";
        } else {
            amount = "$" + amountValue;
        }
        return amount;
    }

    private void showBilledTooltip(View clickedView) {
        // Each tooltip method uses one string resource both as the tooltip title and as the
        // configuration key, with a built-in tooltip string as the fallback text; the clicked view
        // is not used.
        AppUtil.showTooltip(requireActivity().getSupportFragmentManager(),
                getString(R.string.amount_bill_by_provider), AppUtil.getConfiguredText(getString(R.string.amount_bill_by_provider),
                        getString(R.string.tooltip_amount_billed_by_provider)));
    }

    private void showBlueShieldTooltip(View clickedView) {
        AppUtil.showTooltip(requireActivity().getSupportFragmentManager(),
                getString(R.string.amount_blue_shield_paid), AppUtil.getConfiguredText(getString(R.string.amount_blue_shield_paid),
                        getString(R.string.tooltip_amount_blueshield_paid)));
    }

    private void showResponsibilityTooltip(View clickedView) {
        AppUtil.showTooltip(requireActivity().getSupportFragmentManager(),
                getString(R.string.patient_responsibility), AppUtil.getConfiguredText(getString(R.string.patient_responsibility),
                        getString(R.string.tooltip_patient_responsibility)));
    }

    private void showDeductibleTooltip(View clickedView) {
        AppUtil.showTooltip(requireActivity().getSupportFragmentManager(),
                getString(R.string.deductible), AppUtil.getConfiguredText(getString(R.string.deductible),
                        getString(R.string.tooltip_deductible)));
    }

    private void showCopayTooltip(View clickedView) {
        AppUtil.showTooltip(requireActivity().getSupportFragmentManager(),
                getString(R.string.copay), AppUtil.getConfiguredText(getString(R.string.copay),
                        getString(R.string.tooltip_copay_coinsurance)));
    }

    private void showNetworkSavingsTooltip(View clickedView) {
        AppUtil.showTooltip(requireActivity().getSupportFragmentManager(),
                getString(R.string.medical_claims_network_savings), AppUtil.getConfiguredText(getString(R.string.medical_claims_network_savings),
                        getString(R.string.tooltip_network_savings)));
    }

    /**
     * Opens the address outside the app through AppUtil, using the hosting activity.
     */
    private void openUrl(String url, View clickedView) {
        AppUtil.openInBrowser(getActivity(), url);
    }


    @Override
    public void onItemClick(View view, int backgroundColor) {
        // backgroundColor is a color resource id that ContextCompat resolves, not a packed color
        // value.
        view.setBackgroundColor(ContextCompat.getColor(requireContext(), backgroundColor));
    }

    // Click handlers below wrap each action in ClickTracer begin/end calls
    private static void onSubtotalsClicked(VisionClaimsDetailsFragment vc, View v) {
        ClickTracer.begin(v);
        // The finally block runs end even when the action throws, so each begin is paired with an
        // end.
        try {
            vc.toggleSubtotals(v);
        } finally {
            ClickTracer.end();
        }
    }

    /**
     * The phone string is the value read in setupQuestions when the listener was registered.
     */
    private static void onPhoneClicked(VisionClaimsDetailsFragment vc, String phone, View v) {
        ClickTracer.begin(v);
        try {
            vc.dialPhone(phone, v);
        } finally {
            ClickTracer.end();
        }
    }

    /**
     * action is the address captured when setupGrievance registered the listener.
     */
    private static void onLinkClicked(VisionClaimsDetailsFragment vc, String action, View v) {
        ClickTracer.begin(v);
        try {
            vc.openUrl(action, v);
        } finally {
            ClickTracer.end();
        }
    }

    /**
     * Help handlers from here on follow the same begin, action, end pattern, each opening the
     * tooltip for one amount row.
     */
    private static void onBilledHelpClicked(VisionClaimsDetailsFragment vc, View v) {
        ClickTracer.begin(v);
        try {
            vc.showBilledTooltip(v);
        } finally {
            ClickTracer.end();
        }
    }

    private static void onBlueShieldHelpClicked(VisionClaimsDetailsFragment vc, View v) {
        ClickTracer.begin(v);
        try {
            vc.showBlueShieldTooltip(v);
        } finally {
            ClickTracer.end();
        }
    }

    private static void onResponsibilityHelpClicked(VisionClaimsDetailsFragment vc, View v) {
        ClickTracer.begin(v);
        try {
            vc.showResponsibilityTooltip(v);
        } finally {
            ClickTracer.end();
        }
    }

    private static void onDeductibleHelpClicked(VisionClaimsDetailsFragment vc, View v) {
        ClickTracer.begin(v);
        try {
            vc.showDeductibleTooltip(v);
        } finally {
            ClickTracer.end();
        }
    }

    private static void onCopayHelpClicked(VisionClaimsDetailsFragment vc, View v) {
        ClickTracer.begin(v);
        try {
            vc.showCopayTooltip(v);
        } finally {
            ClickTracer.end();
        }
    }

    /**
     * Opens the network savings tooltip, whose row may be hidden when the claim has no savings
     * value.
     */
    private static void onNetworkSavingsHelpClicked(VisionClaimsDetailsFragment vc, View v) {
        ClickTracer.begin(v);
        try {
            vc.showNetworkSavingsTooltip(v);
        } finally {
            ClickTracer.end();
        }
    }
}
