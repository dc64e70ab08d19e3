/*
 * Shows the details of one dental claim. onCreateView reads the claim id from the fragment
 * arguments, sets the toolbar title, binds the views, starts the request and fills in the
 * questions footer. callClaimsDetails hides the content and shows a loading dialog. When offline
 * it shows the connection error at once; otherwise it hands this fragment to the repository fetch.
 * The public showClaimDetails and showError handle a response or a failure: both dismiss the
 * loading dialog, then either fill the member, provider, date, amount and payment views or swap in
 * the error panel. A private onClick routes taps on the payment row, the subtotals row and the
 * help icons by view id.
 */
package app.claims.dental;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.DentalClaimDetail;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.DentalClaimDetailsResponse;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.DentalClaimPayment;
import com.zalderen.bsca.cem.util.AppUtil;

import java.util.Calendar;
import java.util.Date;

import app.adapter.DentalClaimAdapter;
import app.claim.detail.ClaimDetailsRepository;
import app.dialog2.DialogManager;
import app.logging.LoggerProvider;
import app.request.ToolbarFragment;
import tracing.ClickTracer;
import app.dates.MonthNames;

/**
 * Implements SelectionListener so that onSelectionChanged can show a tooltip; this instance is
 * passed to DentalClaimAdapter as its second argument.
 */
public class DentalClaimDetailsFragment extends ToolbarFragment implements SelectionListener {

    private final String tag = DentalClaimDetailsFragment.class.getSimpleName();
    /**
     * Full month names indexed by Calendar.MONTH (0 to 11). They are used only in spoken content
     * descriptions, while the visible text takes MonthNames.abbreviations at the same index.
     */
    private final String[] months = {
            "January", "February", "March", "April", "May", "June",
            "July", "August", "September", "October", "November", "December"
    };

    /**
     * View references are assigned in initUiElements and stay null until onCreateView runs it, so
     * every method that touches them depends on that having happened.
     */
    private CustomFontTextView memberName, memberId, providerName, dateReceived, activity, dateProcessed,
            providerBill, blueShieldPaid, patientResponsible, paymentMadeTo, checkDate, checkNumber, checkAmount,
            questions, errorMessageHeader, errorMessageContent, outOfNetworkText, claimNo, providerName1, deductible;
    private RecyclerView servicesList;
    private LinearLayout myplanclaimsLayout, myplanDentalLayout, deductibleContainer, checkAmountContainer,
            paymentExpandLayout,subtotalsDetailsContainer,providerContainerLayout;
    private RelativeLayout paymentLayout,subtotalcontainer;
    private ConstraintLayout errorLayout;
    private CustomFontButton btnOutOfNetwork;
    private ImageView providerBillToolTip, blueShieldPaidToolTip, patientResponsibleToolTip, btnDeductibleHelp,
            subtotalsArrow;
    private ImageView outOfNetworkDrawable, paymentExpandedArrow;
    /**
     * Starts empty and is replaced by the "dentalClaimId" argument. The same value feeds the
     * fetch, the toolbar title and the claim number text.
     */
    private String dentalClaimId = "";

    /**
     * Hides the outer content before loading so no empty layout shows behind the dialog. Each
     * later path has to dismiss that dialog itself.
     */
    private void callClaimsDetails() {
        myplanclaimsLayout.setVisibility(View.GONE);
        DialogManager.getInstance().showLoadingOnUiThread(getActivity());

        // The offline branch builds the same layout state as showError, but passes true so the
        // connection message is shown instead of the generic one.
        if (AppUtil.isNetworkAvailable()) {
            ClaimDetailsRepository.getInstance().fetchDentalClaimDetails(dentalClaimId, this);
        } else {
            myplanclaimsLayout.setVisibility(View.VISIBLE);
            myplanDentalLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            DialogManager.getInstance().dismissIfActive(getActivity());
            errorLayout.setVisibility(View.VISIBLE);
            showErrorMessage(true);
        }
    }

    /**
     * Must run after inflation and before callClaimsDetails or setQuestionsLayout, since both use
     * these fields straight away.
     */
    private void initUiElements(View view) {
        memberName = view.findViewById(R.id.text_member_full_name);
        memberId = view.findViewById(R.id.memberId);
        providerName = view.findViewById(R.id.text_provider_name);
        dateReceived = view.findViewById(R.id.date_of_claim_received);
        dateProcessed = view.findViewById(R.id.date_of_claim_processed);
        providerBill = view.findViewById(R.id.amount_providers_bill_value);
        blueShieldPaid = view.findViewById(R.id.claims_details_blue_shield_paid_data);
        patientResponsible = view.findViewById(R.id.claims_details_patient_responsibility_data);
        servicesList = view.findViewById(R.id.list_of_services1);
        myplanclaimsLayout = view.findViewById(R.id.containers);
        paymentExpandLayout = view.findViewById(R.id.expanded_layout_payment);
        paymentLayout = view.findViewById(R.id.payment_layout);
        paymentMadeTo = view.findViewById(R.id.txt_payment_made_to_value);
        checkDate = view.findViewById(R.id.txt_check_date_value);
        checkNumber = view.findViewById(R.id.txt_check_number_value);
        checkAmount = view.findViewById(R.id.txt_check_amount_value);
        checkAmountContainer = view.findViewById(R.id.claims_details_payment_check_amount);
        paymentExpandedArrow = view.findViewById(R.id.payment_expand_img);
        questions = view.findViewById(R.id.txt_questions_content);
        errorLayout = view.findViewById(R.id.layout_error_message_container);
        errorMessageHeader = view.findViewById(R.id.error_message_header);
        myplanDentalLayout = view.findViewById(R.id.layout_myplan_dental);
        errorMessageContent = view.findViewById(R.id.error_message_content);
        activity = view.findViewById(R.id.txt_processed);
        outOfNetworkDrawable = view.findViewById(R.id.out_of_network_img);
        outOfNetworkText = view.findViewById(R.id.txt_out_of_network);
        claimNo = view.findViewById(R.id.claims_details_payment_details_claim_num);
        btnOutOfNetwork = view.findViewById(R.id.id_cd_doctor_out_of_network);
        providerName1 = view.findViewById(R.id.id_cd_provider_name);
        providerBillToolTip = view.findViewById(R.id.claims_details_bill_by_provider_help_imageview);
        blueShieldPaidToolTip = view.findViewById(R.id.claims_details_amount_blue_shield_paid_help_imageview);
        patientResponsibleToolTip = view.findViewById(R.id.claims_details_patient_responsibility_help_imageview);
        btnDeductibleHelp = view.findViewById(R.id.applied_to_deductible_help_imageview);
        subtotalsDetailsContainer = view.findViewById(R.id.patient_responsibilty_subtotals_details_spiner);
        subtotalsArrow = view.findViewById(R.id.patient_responsibilty_subtotals_arrow);
        deductible = view.findViewById(R.id.claims_details_service_deductible_data);
        deductibleContainer = view.findViewById(R.id.claims_details_deductible_container);
        providerContainerLayout = view.findViewById(R.id.container_provider_details);
        subtotalcontainer = view.findViewById(R.id.patient_responsibilty_subtotals_container);
    }

    /**
     * Only GONE counts as collapsed. VISIBLE or INVISIBLE falls through to the collapse branch, so
     * each tap alternates the panel, the arrow and the row background together.
     */
    private void paymentExpandLayoutClick(View v) {
        if (paymentExpandLayout.getVisibility() == View.GONE) {
            paymentExpandLayout.setVisibility(View.VISIBLE);
            paymentExpandedArrow.setImageResource(R.drawable.up_arrow);
            paymentLayout.setBackgroundResource(R.color.color_list_selector);
        } else {
            paymentExpandLayout.setVisibility(View.GONE);
            paymentExpandedArrow.setImageResource(R.drawable.down_arrow);
            paymentLayout.setBackgroundResource(R.color.textWhite);
        }
    }


    /**
     * ACTION_DIAL opens the dialer with the number filled in and places no call. If no app handles
     * the intent, the exception is only logged and the tap has no visible effect.
     */
    private void clickEventForQuestionsLayout(String phoneNumber, View view) {

        try {
            Intent phone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            startActivity(phone);
        } catch (ActivityNotFoundException ex) {
            LoggerProvider.logger.e(tag,ex);
        }

    }

    /**
     * Footer text comes from the tooltip store under a fixed key, falling back to inline HTML that
     * contains a tel: link. The dial number is looked up separately from string resources.
     */
    private void setQuestionsLayout() {
        String toolTipInfo = AppUtil.getToolTipOrDefault(
                "Dental_claims_question_footer",
                "If your claim is not resolved to your satisfaction or if you have questions about this claim or anything else related to your dental plan, contact Dental Customer Service at <a href='tel:1-800-555-0101'>1-800-555-0101</a> "
        );

        questions.setText(AppUtil.fromHtml(toolTipInfo));
        // LinkMovementMethod makes the anchor produced by fromHtml respond to taps. Without it the
        // link would render as plain text.
        questions.setMovementMethod(new LinkMovementMethod());

        String dentalPhoneRaw = AppUtil.getToolTipOrDefault(
                getString(R.string.dental_phone),
                getString(R.string.dental_phone_number)
        );

        // begin and end are paired in try/finally, so end still runs if dialing throws something
        // other than ActivityNotFoundException.
        questions.setOnClickListener(v -> {
            ClickTracer.begin(v);
            try {
                clickEventForQuestionsLayout(dentalPhoneRaw, v);
            } finally {
                ClickTracer.end();
            }
        });
    }

    /**
     * Runs after showClaimDetails has already set checkAmount through formatCurrency. When an
     * amount is present, the AppUtil.formatMoney text here replaces it. When the payment is null
     * or the amount is null or empty, the whole row is hidden.
     */
    private void showCheckAmount(DentalClaimPayment payment) {
        if (payment == null ||payment.getCheckAmount() == null || payment.getCheckAmount().isEmpty()) {
            checkAmountContainer.setVisibility(View.GONE);
        } else {
            checkAmount.setText(AppUtil.formatMoney(payment.getCheckAmount()));
            // The description reads back the formatted text just set, so the screen reader hears
            // the same amount that is displayed.
            checkAmountContainer.setContentDescription(getString(R.string.check_amount) + " " + AppUtil.formatDigitsInText(checkAmount.getText().toString()));
        }
    }

    /**
     * Hides the deductible row when the detail is null or the amount is null or only whitespace;
     * for example "  " trims to length 0 and is hidden.
     */
    private void checkDeductible(DentalClaimDetail dentalClaimDetail) {

        String deductibleData =  dentalClaimDetail != null ? dentalClaimDetail.getClaimlevelDeductibleAmount() : null;
        if (deductibleData == null || deductibleData.trim().length() == 0) {
            deductibleContainer.setVisibility(View.GONE);
        } else {
            deductible.setText(AppUtil.formatMoney(deductibleData));
            deductibleContainer.setContentDescription(getString(R.string.deductible) + " " + AppUtil.formatMoney(deductibleData));
        }
    }

    /**
     * Builds "First Middle Last" and drops the middle part when it is blank. For example, Ann, an
     * empty middle name and Lee give "Ann Lee". With no provider info or name the string stays
     * empty and the provider section is hidden. Unlike the header name, this text is not
     * title-cased.
     */
    private void checkProviderName(final DentalClaimDetail dentalClaimDetail) {
        String providerfullname = "";
        if(dentalClaimDetail.getProviderInfo() != null && dentalClaimDetail.getProviderInfo().getProviderName() != null){
            providerfullname = dentalClaimDetail.getProviderInfo().getProviderName().getFirstName() + " "
                    + (AppUtil.isBlank(dentalClaimDetail.getProviderInfo().getProviderName().getProviderMiddleName()) ? "" : (dentalClaimDetail.getProviderInfo().getProviderName().getProviderMiddleName() + " "))
                    + dentalClaimDetail.getProviderInfo().getProviderName().getLastName();
        }
        // Show layout only if name exists; GONE otherwise
        if (providerfullname.trim().length() == 0) {
            providerContainerLayout.setVisibility(View.GONE);
        } else {
            providerName1.setText(providerfullname);
        }
    }

    /**
     * true selects the connection-error strings, false the generic failure strings. Only the text
     * changes; the caller handles visibility.
     */
    private void showErrorMessage(boolean isNetworkNotAvailable) {
        if (isNetworkNotAvailable) {
            errorMessageHeader.setText(getString(R.string.internet_connection_error));
            errorMessageContent.setText(getString(R.string.internet_connection_error_content));
        } else {
            errorMessageHeader.setText(getString(R.string.something_went_wrong));
            errorMessageContent.setText(getString(R.string.something_went_wrong_content));
        }
    }

    /**
     * Failure outcome: shows the outer container but hides the dental content in favour of the
     * error panel, and dismisses the loading dialog.
     */
    public void showError() {
        myplanclaimsLayout.setVisibility(View.VISIBLE);
        myplanDentalLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        DialogManager.getInstance().dismissIfActive(getActivity());
        errorLayout.setVisibility(View.VISIBLE);
        showErrorMessage(false);
    }



    /**
     * The dialog is dismissed and the container shown before the null checks. A response missing
     * its body, claim or detail therefore leaves the layout visible but unfilled, with no error
     * panel and no listeners attached.
     */
    public void showClaimDetails(DentalClaimDetailsResponse response) {
        DialogManager.getInstance().dismissIfActive(getActivity());
        myplanclaimsLayout.setVisibility(View.VISIBLE);

        if ( response == null || response.getResponseBody() == null ||
                response.getResponseBody().getDentalClaim() == null  || response.getResponseBody().getDentalClaim().getDentalClaimDetail() == null) {
            return;
        }
        DentalClaimDetail dentalClaimDetail = response.getResponseBody()
                .getDentalClaim().getDentalClaimDetail();

        // Set only when both member info and name exist; otherwise the layout's default text
        // stays. Each part is capitalized on its own.
        if (dentalClaimDetail.getMemberInfo() != null && dentalClaimDetail.getMemberInfo().getMemberName() != null) {
            memberName.setText(AppUtil.capitalizeFirst(dentalClaimDetail.getMemberInfo().getMemberName().getFirstName())
                    + " " + AppUtil.capitalizeFirst(dentalClaimDetail.getMemberInfo().getMemberName().getLastName()));
        }

        // Only an indicator equal to "I", ignoring case, hides the out-of-network image, text and
        // button. Null or any other value leaves them as the layout defines them.
        if("I".equalsIgnoreCase(dentalClaimDetail.getClaimNetworkIndicator()) ){
            outOfNetworkDrawable.setVisibility(View.GONE);
            outOfNetworkText.setVisibility(View.GONE);
            btnOutOfNetwork.setVisibility(View.GONE);
        }

        // The member id comes from the MemberInfo singleton, not from the claim response. The
        // description passes it through spaceOutCharacters.
        String memberIdText = "Member ID: " + MemberInfo.getInstance().getSubscriberIdentifier();
        memberId.setText(memberIdText);
        if (memberId.getText() != null) {
            memberId.setContentDescription("Member ID: " + AppUtil.spaceOutCharacters(MemberInfo.getInstance().getSubscriberIdentifier()));
        }

        // Builds the same name format as checkProviderName, but title-cased for the header view.
        if (dentalClaimDetail.getProviderInfo() != null && dentalClaimDetail.getProviderInfo().getProviderName() != null) {
            String providerfullname = dentalClaimDetail.getProviderInfo().getProviderName().getFirstName() + " "
                    + (AppUtil.isBlank(dentalClaimDetail.getProviderInfo().getProviderName().getProviderMiddleName()) ? "" : (dentalClaimDetail.getProviderInfo().getProviderName().getProviderMiddleName() + " "))
                    + dentalClaimDetail.getProviderInfo().getProviderName().getLastName();

            providerfullname = AppUtil.toTitleCaseWords(providerfullname);
            providerName.setText(providerfullname);
        }



        // A blank date leaves the layout text unchanged, and an unparsable one shows
        // "Unavailable". For a date whose MONTH is 3 and day 5 in 2023, the description reads
        // "DATE OF VISIT April 5, 2023", and the visible text uses the abbreviation at index 3.
        if (!AppUtil.isNullOrBlank(dentalClaimDetail.getDateReceived())) {
            Date date = AppUtil.parseIsoDateLoose(dentalClaimDetail.getDateReceived());
            if (date == null) {
                dateReceived.setText("Unavailable");
            } else {
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);

                String dayDate = MonthNames.abbreviations[cal.get(Calendar.MONTH)] + " " + cal.get(Calendar.DAY_OF_MONTH) + ", " + cal.get(Calendar.YEAR);
                String dateOfActivity = months[cal.get(Calendar.MONTH)] + " " + cal.get(Calendar.DAY_OF_MONTH) + ", " + cal.get(Calendar.YEAR);

                dateReceived.setText(dayDate);
                dateReceived.setContentDescription("DATE OF VISIT " + dateOfActivity);
            }
        }

        // Unlike the received date, a blank processed date also sets both the date and the
        // activity line to "Unavailable".
        if (!AppUtil.isNullOrBlank(dentalClaimDetail.getDateProcessed())) {
            Date date = AppUtil.parseIsoDateLoose(dentalClaimDetail.getDateProcessed());

            if (date == null) {
                dateProcessed.setText("Unavailable");
                activity.setText("Unavailable");
            } else {
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);

                String dayDate = MonthNames.abbreviations[cal.get(Calendar.MONTH)] + " " + cal.get(Calendar.DAY_OF_MONTH) + ", " + cal.get(Calendar.YEAR);
                String dateOfActivity = months[cal.get(Calendar.MONTH)] + " " + cal.get(Calendar.DAY_OF_MONTH) + ", " + cal.get(Calendar.YEAR);

                dateProcessed.setText(dayDate);
                dateProcessed.setContentDescription("CLAIM PROCESSED " + dateOfActivity);
                // The activity line reads as status, a middle dot, then the date, for example
                // "Processed · Apr 5, 2023". Without a claim status only the date is shown.
                String status = dentalClaimDetail.getClaimStatus() == null ? dayDate
                        : dentalClaimDetail.getClaimStatus().getCodeDesc() + " " + "·" + " " + dayDate;
                activity.setText(status);
                // The activity line is described with the same "DATE OF VISIT" prefix as the
                // received date, built from the processed date.
                activity.setContentDescription("DATE OF VISIT " + dateOfActivity);
            }
        }else{
            dateProcessed.setText("Unavailable");
            activity.setText("Unavailable");
        }

        // formatCurrency only prefixes "$", so "120.50" becomes "$120.50". A null or blank amount
        // shows lowercase "unavailable", unlike the capitalized text used for dates.
        providerBill.setText(formatCurrency(dentalClaimDetail.getTotalCharge()));
        blueShieldPaid.setText(formatCurrency(dentalClaimDetail.getTotalAmountPayable()));
        patientResponsible.setText(formatCurrency(dentalClaimDetail.getTotalPatientResponsibility()));
        //Service LIST
        DentalClaimAdapter dentalClaimAdapter = new DentalClaimAdapter(dentalClaimDetail.getServiceLine(), this);
        servicesList.setLayoutManager(new LinearLayoutManager(getActivity()));
        servicesList.setAdapter(dentalClaimAdapter);

        if (dentalClaimDetail.getDentalClaimPayment() != null) {
            //For Payment details
            paymentMadeTo.setText(orUnavailable(dentalClaimDetail.getDentalClaimPayment().getPayeeName()));
            checkNumber.setText(orUnavailable(dentalClaimDetail.getDentalClaimPayment().getCheckNumber()));
            // When the amount is present, showCheckAmount later overwrites this text with its own
            // formatting.
            checkAmount.setText(formatCurrency(dentalClaimDetail.getDentalClaimPayment().getCheckAmount()));
            if (!AppUtil.isNullOrBlank(dentalClaimDetail.getDentalClaimPayment().getCheckIssueDate())) {
                Date date = AppUtil.parseIsoDateLoose(dentalClaimDetail.getDentalClaimPayment().getCheckIssueDate());
                if (date == null) {
                    checkDate.setText("Unavailable");
                } else {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);

                    String dayDate = MonthNames.abbreviations[cal.get(Calendar.MONTH)] + " " + cal.get(Calendar.DAY_OF_MONTH) + ", " + cal.get(Calendar.YEAR);
                    String dateOfActivity = months[cal.get(Calendar.MONTH)] + " " + cal.get(Calendar.DAY_OF_MONTH) + ", " + cal.get(Calendar.YEAR);

                    checkDate.setText(dayDate);
                    checkDate.setContentDescription("CLAIM PROCESSED " + dateOfActivity);
                }
            } else {
                checkDate.setText("Unavailable");
            }
        } else {
            paymentMadeTo.setText("Unavailable");
            checkNumber.setText("Unavailable");
            // This text is set, but showCheckAmount then hides the check amount row because the
            // payment is null.
            checkAmount.setText("Unavailable");
            checkDate.setText("Unavailable");
        }

        // Click listeners are attached only after a usable response arrives, so taps before then,
        // or after an error, do nothing.
        paymentLayout.setOnClickListener(DentalClaimDetailsFragment.this::onClick);
        checkProviderName(dentalClaimDetail);

        providerBillToolTip.setOnClickListener(DentalClaimDetailsFragment.this::onClick);
        blueShieldPaidToolTip.setOnClickListener(DentalClaimDetailsFragment.this::onClick);
        patientResponsibleToolTip.setOnClickListener(DentalClaimDetailsFragment.this::onClick);
        btnDeductibleHelp.setOnClickListener(DentalClaimDetailsFragment.this::onClick);
        // Must run after the payment block above, because it overrides that block's check amount
        // text or hides the row.
        showCheckAmount(dentalClaimDetail.getDentalClaimPayment());
        // Shows the id taken from the arguments, not a value from the response.
        claimNo.setText(dentalClaimId);
        subtotalcontainer.setOnClickListener(DentalClaimDetailsFragment.this::onClick);
        checkDeductible(dentalClaimDetail);
    }

    @Override
    public void onRefresh() {
        // Re-shows the toolbar with the claims title and all four flags false, while onCreateView
        // passes true as the first flag.
        showToolbar(getString(R.string.claims), false, false, false, false);
        super.onRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is not attached to the container here; the fragment framework attaches it.
        View view = inflater.inflate(R.layout.fragment_dental_claims_details, container,
                false);
        String toolbarTitle = getString(R.string.claim_no);
        if (getArguments() != null) {
            // A missing argument or a missing key leaves the id empty, and the title then stays as
            // the plain claim-number label.
            dentalClaimId = getArguments().getString("dentalClaimId", "");
        }

        if(!AppUtil.isBlank(dentalClaimId)){
            toolbarTitle =  getString(R.string.claim_no) + dentalClaimId ;
            // The spoken title spaces out the id characters, while the visible title appends the
            // id unchanged.
            this.setTitleDescription(getString(R.string.claim_no) + AppUtil.spaceOutCharacters(dentalClaimId) );
        }

        showToolbar(toolbarTitle, true, false, false, false);

        // Binding views before callClaimsDetails is required, because that call changes visibility
        // on these fields straight away.
        initUiElements(view);
        callClaimsDetails();
        setQuestionsLayout();
        return view;
    }



    @Override
    public void onDestroy() {
        // Called before super.onDestroy, so it runs while the fragment is still in its pre-destroy
        // state.
        handleBackArrow("Dental");
        super.onDestroy();
    }

    private String formatCurrency(String amount) {
        return AppUtil.isNullOrBlank(amount) ? "unavailable" : ("$" + amount);
    }

    private String orUnavailable(String value) {
        return AppUtil.isNullOrBlank(value) ? "unavailable" : value;
    }

    /**
     * Dispatches by view id. Any id not matched is ignored, and the tracer is still ended through
     * finally.
     */
    private void onClick(View v) {
        ClickTracer.begin(v);
        try{
            if (v.getId() == R.id.payment_layout) {
                paymentExpandLayoutClick(v);
            } else if (v.getId() == R.id.claims_details_bill_by_provider_help_imageview) {
                showProviderBillTooltip(v);
            } else if (v.getId() == R.id.claims_details_amount_blue_shield_paid_help_imageview) {
                showBlueShieldTooltip(v);
            } else if (v.getId() == R.id.claims_details_patient_responsibility_help_imageview) {
                showPatientResponsibilityTooltip(v);
            } else if (v.getId() == R.id.applied_to_deductible_help_imageview) {
                showDeductibleTooltip(v);
            } else if (v.getId() == R.id.patient_responsibilty_subtotals_container){
                toggleSubtotalsDetails(v);
            }
        } finally {
            ClickTracer.end();
        }
    }
    /**
     * Any state other than VISIBLE expands the panel. The highlight is applied to the tapped row
     * itself, not to the panel.
     */
    private void toggleSubtotalsDetails(View v){
        if(subtotalsDetailsContainer.getVisibility() != View.VISIBLE){
            subtotalsArrow.setImageResource(R.drawable.up_arrow);
            v.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.color_list_selector));
            subtotalsDetailsContainer.setVisibility(View.VISIBLE);
        }else{
            subtotalsDetailsContainer.setVisibility(View.GONE);
            subtotalsArrow.setImageResource(R.drawable.down_arrow);
            v.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.color_white));
        }
    }

    /**
     * Each help icon uses its title string both as the dialog title and as the tooltip lookup key,
     * and falls back to the bundled tooltip string when the lookup finds nothing.
     */
    private void showProviderBillTooltip(View v) {
        AppUtil.showTooltipDialog(
                requireActivity().getSupportFragmentManager(),
                getString(R.string.amount_bill_by_provider),
                AppUtil.getToolTipOrDefault(getString(R.string.amount_bill_by_provider),
                        getString(R.string.tooltip_amount_billed_by_provider))
        );
    }

    /**
     * Same pattern, keyed by the paid-amount label.
     */
    private void showBlueShieldTooltip(View v) {
        AppUtil.showTooltipDialog(
                requireActivity().getSupportFragmentManager(),
                getString(R.string.amount_blue_shield_paid),
                AppUtil.getToolTipOrDefault(getString(R.string.amount_blue_shield_paid),
                        getString(R.string.tooltip_amount_blueshield_paid))
        );
    }

    /**
     * Same pattern, keyed by the patient responsibility label.
     */
    private void showPatientResponsibilityTooltip(View v) {
        AppUtil.showTooltipDialog(
                requireActivity().getSupportFragmentManager(),
                getString(R.string.patient_responsibility),
                AppUtil.getToolTipOrDefault(getString(R.string.patient_responsibility),
                        getString(R.string.tooltip_patient_responsibility))
        );
    }

    /**
     * Same pattern, keyed by the deductible label; the icon sits in the row that checkDeductible
     * may hide.
     */
    private void showDeductibleTooltip(View v) {
        AppUtil.showTooltipDialog(
                requireActivity().getSupportFragmentManager(),
                getString(R.string.deductible),
                AppUtil.getToolTipOrDefault(getString(R.string.deductible),
                        getString(R.string.tooltip_deductible))
        );
    }

    @Override
    public void onSelectionChanged(int selectedKey,int tooltipKey) {
        AppUtil.showTooltipDialog(
                requireActivity().getSupportFragmentManager(),
                getString(selectedKey),
                AppUtil.getToolTipOrDefault(getString(selectedKey),
                        getString(tooltipKey))
        );
    }

}
