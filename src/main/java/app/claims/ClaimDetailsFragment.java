/*
 * Shows the details of one claim: it picks a normal or large-text layout, looks up every view
 * once, asks the presenter to load the claim, and then binds the loaded response into member,
 * provider, status, amount, payment, note and service sections. Data flows from the fragment
 * arguments in onCreateView to presenter.requestClaimDetails, and then through
 * onClaimDetailsLoaded, which stores the response, wires the click listeners and calls
 * bindClaimDetails. Only the first claim of the first plan member is read, through
 * getFirstClaimResponse. The response, claimNumber, eobLink, toolbarHeader and
 * paidByMedicareTooltip are shared between binding and click handling. bindViews must run before
 * any bind method because every bind method writes to the fields it fills.
 */
package app.claims;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.AIPClaimDetailsResponse;
import com.zalderen.bsca.cem.data.model.response.AIPClaimNotes;
import com.zalderen.bsca.cem.data.model.response.AIPClaimResponse;
import com.zalderen.bsca.cem.data.model.response.AIPClaims;
import com.zalderen.bsca.cem.data.model.response.AIPClaimsPlanMember;
import com.zalderen.bsca.cem.data.model.response.Claims;
import com.zalderen.bsca.cem.data.model.response.PlanMembers;
import com.zalderen.bsca.cem.util.ActivityCallbacks;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.DocumentDownloadHandler;
import com.zalderen.bsca.cem.util.SessionManager;
import com.zalderen.bsca.cem.util.ExternalLinkOpener;

import app.adapter.ClaimDetailsAdapter;
import app.analytics.AnalyticsTracker;
import app.analytics.props.PrefStoreProvider;
import app.config.ApiUrls;
import app.config.EnvironmentConfig;
import app.dialog2.DialogManager;
import app.logging.LoggerProvider;
import app.request.ToolbarFragment;
import tracing.ClickTracer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Screen fragment for a single claim. ToolbarFragment supplies the toolbar, title and loader
 * helpers used below, and ActivityCallbacks supplies the showLoading, hideLoading and onRefresh
 * hooks overridden near the end.
 */
public class ClaimDetailsFragment extends ToolbarFragment implements ActivityCallbacks {
    private static final String TAG6 = "x";
    private View rootView;
    private LinearLayout providerContainer;
    private LinearLayout explanationOfBenefitsLayout;
    private LinearLayout contactUsLayout;
    private RecyclerView servicesRecycler;
    private CustomFontTextView memberNameText;
    private CustomFontTextView memberIdText;
    private CustomFontTextView providerGroupText;
    private CustomFontTextView statusDescText;
    private CustomFontTextView receivedDateText;
    private CustomFontTextView processedDateText;
    private CustomFontTextView claimNoteText;
    private RelativeLayout deductibleLayout;
    private CustomFontTextView billedAmountText;
    private RelativeLayout billByProviderContainer;
    private CustomFontTextView networkSavingsText;
    private RelativeLayout networkSavingsContainer;
    private TextView allowedAmountText;
    private RelativeLayout allowedAmountContainer;
    private LinearLayout downloadLayout;
    private CustomFontTextView downloadText;
    private CustomFontTextView planPaidText;
    private RelativeLayout planPaidContainer;
    private CustomFontTextView medicarePaidText;
    private CustomFontTextView otherInsurancePaidText;
    private LinearLayout paidContainer;
    private RelativeLayout medicarePaidContainer;
    private RelativeLayout otherInsurancePaidContainer;
    private CustomFontTextView patientResponsibilityText;
    private RelativeLayout patientResponsibilityContainer;
    private RelativeLayout paymentDetailsContainer;
    private LinearLayout paymentDetailsSpinner;
    private LinearLayout linearPaymentDetailsLayout;
    private CustomFontTextView claimNumberText2;
    private CustomFontTextView paymentToOrgText;
    private LinearLayout outOfNetworkContainer;
    private LinearLayout outOfNetworkTwoContainer;
    private CustomFontTextView issuedDateText;
    private LinearLayout checkIssueDateContainer;
    private CustomFontTextView checkNumberText;
    private LinearLayout checkNumberContainer;
    private CustomFontTextView checkAmountText;
    private LinearLayout checkAmountContainer;
    private CustomFontTextView checkStatusText;
    private LinearLayout paymentStatusContainer;
    private ImageView paymentArrow;
    private LinearLayout subtotalsSpinner;
    private CustomFontTextView nonCoveredText;
    private CustomFontTextView deductibleText;
    private CustomFontTextView copayText;
    private LinearLayout nonCoveredContainer;
    private LinearLayout deductibleContainer;
    private LinearLayout copayContainer;
    private ImageView subtotalsArrow;
    private CardView claimNoteCard;
    private LinearLayout claimNoteContent;
    private LinearLayout memberInfoLayout;
    private CustomFontTextView getHelpText;
    private LinearLayout serviceCardView;
    private CardView importantDocumentsCard;
    /**
     * Created in bindViews with this fragment, so it is null until onCreateView has run. It both
     * requests the claim and formats every date shown on the screen.
     */
    private PresenterHolder presenter;
    private LinearLayout containerAll;
    private ConstraintLayout errorMessageLayout;
    private CustomFontTextView errorHeaderText;
    private CustomFontTextView errorMessageText;
    private CustomFontTextView doctorNameTextView;
    private ImageView getHelpImage;
    private ImageView billByProviderHelpImage;
    private ImageView networkSavingsHelpImage;
    private ImageView allowedHelpImage;
    private ImageView planPaidHelpImage;
    private ImageView patientResponsibilityHelpImage;
    private ImageView medicareImage;
    private ImageView finalizedImage;
    /**
     * Stays null until onClaimDetailsLoaded stores it. getFirstClaimResponse and bindMemberId
     * handle a null value. contactUs reads it directly, which works because its click listener is
     * only attached after the response is stored.
     */
    private AIPClaimDetailsResponse claimDetailsResponse;

    /**
     * Starts empty and is replaced at the end of bindClaimDetails with the configured tooltip text
     * or the string resource. showMedicareTooltip passes it as the fallback text.
     */
    private String paidByMedicareTooltip = "";
    /**
     * Taken from the "claimNum" argument in onCreateView. It feeds the toolbar title, the external
     * claim URL and the document download, and openEob may overwrite it with the response's claim
     * number.
     */
    private String claimNumber;
    /**
     * Filled at the end of bindClaimDetails from the first claim, or filled lazily by openEob if
     * it is still null when the user asks for the document.
     */
    private String eobLink;
    /**
     * Built in bindClaimNumberLabel and forwarded to the contact screen under the TOOLBAR_HEADER
     * key.
     */
    private String toolbarHeader;

    /**
     * Opens the same explanation dialog as showExplanationDialog and then resets the help text's
     * accessibility description. The string "explanation of term" is the fragment manager tag for
     * the dialog.
     */
    private void showClaimsTooltip(View v) {
        ExplanationOfTermsDialog explanationOfTerms = new ExplanationOfTermsDialog();
        explanationOfTerms.show(requireActivity().getSupportFragmentManager(), "explanation of term");
        getHelpText.setContentDescription(getString(R.string.accessibility_claims_tooltip));
    }

    private void showExplanationDialog(View v) {
        ExplanationOfTermsDialog explanationOfTerms = new ExplanationOfTermsDialog();
        explanationOfTerms.show(requireActivity().getSupportFragmentManager(), "explanation of term");
    }

    /**
     * Chooses between the in-app document and an external single-sign-on page. String.valueOf
     * turns a missing cache entry into the text "null", so an unset flag fails the comparison and
     * takes the external-link branch.
     */
    private void openEobLink(View v) {
        String eobEnabled = String.valueOf(CacheManager.getInstance().getValue("claimsEOBEnable"));
        if ("true".equalsIgnoreCase(eobEnabled)) {
            // openEob checks the same flag again, so this path ends in a DocumentDownloadHandler
            // request rather than the external page.
            openEob();
        } else {
            // The URL is built from the signed-in member number and the claimNumber field. It is
            // then opened through the single-sign-on opener, logged and reported as an
            // external-link click.
            String url = ApiUrls.buildClaimDetailsUrl(MemberInfo.getInstance().getMbrNum(), claimNumber);
            ExternalLinkOpener.getInstance().openSsoLinkWithContext(requireActivity(), getContext(), url, "");
            LoggerProvider.logger.d(TAG6, "url " + url);

            AnalyticsTracker.getInstance().trackScreenEvent("External Links", "External Link Clicks", url, "Claims: Claim Details");
        }
    }

    /**
     * Formats the provider number first and places the call only if the formatted result is not
     * blank. The click listener for this is attached even when the phone row is hidden, so this
     * blank check is the guard. The screen label is passed along with the number.
     */
    private void callProvider(AIPClaimResponse claimResponse, View v) {
        String contactNo = AppUtil.formatPhoneNumber(claimResponse.getProviderContactNumber());
        if (!AppUtil.isNullOrBlank(contactNo)) {
            AppUtil.callPhoneWithPermission(contactNo, getContext(), "Claims: Claim Details");
        }
    }

    /**
     * The value is trimmed before the emptiness test, so a whitespace-only amount such as "  "
     * hides the row. Otherwise the formatted amount is set as the text, and the label plus amount
     * becomes the container's spoken description.
     */
    private void bindAllowedAmount(AIPClaimResponse claimResponse) {
        String allowedAmount = (claimResponse != null) ? claimResponse.getTotalAllowedAmount() : null;
        if (allowedAmount == null || allowedAmount.trim().length() == 0) {
            allowedAmountContainer.setVisibility(GONE);
        } else {
            allowedAmountText.setText(AppUtil.formatMoney(allowedAmount));
            allowedAmountContainer.setContentDescription(getString(R.string.amount_allowed) + " " + AppUtil.formatMoney(allowedAmount));
        }
    }

    /**
     * Unlike the allowed amount, the value is not trimmed. Only null or zero-length input hides
     * the row, and a whitespace-only value is handed to formatMoney.
     */
    private void bindBilledAmount(AIPClaimResponse claimResponse) {
        String billedAmount = (claimResponse != null) ? claimResponse.getTotalBilledAmount() : null;
        if (billedAmount == null || billedAmount.length() == 0) {
            billByProviderContainer.setVisibility(GONE);
        } else {
            billedAmountText.setText(AppUtil.formatMoney(billedAmount));
            billByProviderContainer.setContentDescription(getString(R.string.amount_bill_by_provider) + " " + AppUtil.formatMoney(billedAmount));
        }
    }

    /**
     * Same empty rule as the allowed amount: null, or blank after trimming, hides the row.
     * Otherwise the formatted total paid is shown with a matching accessibility description.
     */
    private void bindPlanPaid(AIPClaimResponse claimResponse) {
        String totalPaidAmount = (claimResponse != null) ? claimResponse.getTotalPaidAmount() : null;
        if (totalPaidAmount == null || totalPaidAmount.trim().length() == 0) {
            planPaidContainer.setVisibility(GONE);
        } else {
            planPaidText.setText(AppUtil.formatMoney(totalPaidAmount));
            planPaidContainer.setContentDescription(getString(R.string.amount_blue_shield_paid) + " " + AppUtil.formatMoney(totalPaidAmount));
        }
    }

    /**
     * Also hides the row when the value is exactly "0". For example, "0" hides it but "0.00" does
     * not match and is shown formatted. equalsIgnoreCase behaves like equals for digits.
     */
    private void bindMedicarePaid(AIPClaimResponse claimResponse) {
        String medicarePaid = (claimResponse != null) ? claimResponse.getMedicarePaidAmount() : null;
        if (medicarePaid == null || medicarePaid.trim().length() == 0 || "0".equalsIgnoreCase(medicarePaid)) {
            medicarePaidContainer.setVisibility(GONE);
        } else {
            medicarePaidText.setText(AppUtil.formatMoney(medicarePaid));
            medicarePaidContainer.setContentDescription("Medicare Paid " + AppUtil.formatMoney(medicarePaid));
        }
    }

    /**
     * Same rule as the Medicare row: null, blank after trimming, or the exact text "0" hides the
     * other-insurance row.
     */
    private void bindOtherInsurancePaid(AIPClaimResponse claimResponse) {
        String otherInsurancePaid = (claimResponse != null) ? claimResponse.getTotalOtherCarrierPaidAmount() : null;
        if (otherInsurancePaid == null || otherInsurancePaid.trim().length() == 0 || "0".equalsIgnoreCase(otherInsurancePaid)) {
            otherInsurancePaidContainer.setVisibility(GONE);
        } else {
            otherInsurancePaidText.setText(AppUtil.formatMoney(otherInsurancePaid));
            otherInsurancePaidContainer.setContentDescription("Amount other insurance Paid " + AppUtil.formatMoney(otherInsurancePaid));
        }
    }

    /**
     * Two levels of guarding. A missing response or payment block hides the row, and so does a
     * missing or zero-length check amount inside it. The spoken description reads the formatted
     * text back from the view and passes it through formatDigitsInText.
     */
    private void bindCheckAmount(AIPClaimResponse claimResponse) {
        if (claimResponse == null || claimResponse.getPaymentInformation() == null) {
            checkAmountContainer.setVisibility(GONE);
        } else {
            String checkAmount = claimResponse.getPaymentInformation().getCheckAmount();
            if (checkAmount == null || checkAmount.length() == 0) {
                checkAmountContainer.setVisibility(GONE);
            } else {
                checkAmountText.setText(AppUtil.formatMoney(checkAmount));
                checkAmountContainer.setContentDescription(getString(R.string.check_amount) + " " + AppUtil.formatDigitsInText(checkAmountText.getText().toString()));
            }
        }
    }

    /**
     * The raw date goes through presenter.formatDate, so the presenter must already exist; it is
     * created in bindViews. The spoken description is built from the formatted date the view now
     * shows.
     */
    private void bindCheckIssueDate(AIPClaimResponse claimResponse) {
        if (claimResponse == null || claimResponse.getPaymentInformation() == null) {
            checkIssueDateContainer.setVisibility(GONE);
        } else {
            String issuedDate = claimResponse.getPaymentInformation().getCheckIssueDate();
            if (issuedDate == null || issuedDate.trim().length() == 0) {
                checkIssueDateContainer.setVisibility(GONE);
            } else {
                issuedDateText.setText(presenter.formatDate(issuedDate));
                checkIssueDateContainer.setContentDescription("Check issued on " + AppUtil.formatDigitsInText(issuedDateText.getText().toString()));
            }
        }
    }

    /**
     * The check number is shown unformatted. Its spoken form comes from formatDigitsInText applied
     * to the view text.
     */
    private void bindCheckNumber(AIPClaimResponse claimResponse) {
        if (claimResponse == null || claimResponse.getPaymentInformation() == null) {
            checkNumberContainer.setVisibility(GONE);
        } else {
            String checkNo = claimResponse.getPaymentInformation().getCheckNumber();
            if (checkNo == null || checkNo.length() == 0) {
                checkNumberContainer.setVisibility(GONE);
            } else {
                checkNumberText.setText(checkNo);
                checkNumberContainer.setContentDescription("Check number " + AppUtil.formatDigitsInText(checkNumberText.getText().toString()));
            }
        }
    }

    /**
     * The status code is shown as received. Unlike the other payment rows, no content description
     * is set here.
     */
    private void bindCheckStatus(AIPClaimResponse claimResponse) {
        if (claimResponse == null || claimResponse.getPaymentInformation() == null) {
            paymentStatusContainer.setVisibility(GONE);
        } else {
            String checkStatus = claimResponse.getPaymentInformation().getCheckStatusCode();
            if (checkStatus == null || checkStatus.length() == 0) {
                paymentStatusContainer.setVisibility(GONE);
            } else {
                checkStatusText.setText(checkStatus);
            }
        }
    }

    /**
     * Reads the notes without a null check on claimResponse, which relies on bindClaimDetails
     * calling it only with a non-null claim. Each note with non-null text becomes a new view
     * appended to claimNoteContent. Nothing clears the container first, so each call adds another
     * set of views. If every note is null, the card's visibility is left untouched and no views
     * are added.
     */
    private void bindClaimNotes(AIPClaimResponse claimResponse) {
        AIPClaimNotes[] claimNotes = claimResponse.getClaimNotes();
        if (claimNotes == null || claimNotes.length == 0) {
            claimNoteCard.setVisibility(GONE);
        } else {
            for (AIPClaimNotes note : claimNotes) {
                if (note != null && note.getNote() != null) {
                    // The note view is built in code rather than inflated: wrap_content size, 16sp
                    // text, the regular font asset, dark gray colour and 8dp of top padding to
                    // separate consecutive notes.
                    CustomFontTextView noteItem = new CustomFontTextView(requireActivity());
                    ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    noteItem.setLayoutParams(params);
                    noteItem.setText(note.getNote());
                    noteItem.setTextSize(16);
                    // The typeface is loaded from assets again for every note in the loop.
                    Typeface typeface = Typeface.createFromAsset(requireActivity().getAssets(), "fonts/ProximaNova-Regular.ttf");
                    noteItem.setTypeface(typeface);
                    noteItem.setLineSpacing(1, (float) 1.0);
                    noteItem.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_darkgray));
                    noteItem.setPadding(0, AppUtil.dpToPx(8), 0, 0);
                    claimNoteContent.addView(noteItem);
                }
            }
        }
    }

    /**
     * Uses the claimNumber field from the arguments, not the response, so the title appears even
     * when no claim data loads; bindClaimDetails calls this before its null check. The toolbar
     * gets "claim_no + number", while the title description and payment-details description use
     * the AppUtil.spaceOutCharacters form for screen readers. toolbarHeader is kept for contactUs.
     */
    private void bindClaimNumberLabel() {
        claimNumberText2.setText(claimNumber);
        linearPaymentDetailsLayout.setContentDescription("Claim Number " + AppUtil.spaceOutCharacters(claimNumber));
        toolbarHeader = getString(R.string.claim_no) + claimNumber;
        showToolbar(toolbarHeader, true, false, false, false);
        setTitleDescription(getString(R.string.claim_no) + AppUtil.spaceOutCharacters(claimNumber));
    }

    /**
     * The local claimNumber shadows the field. This runs only when the claim has a payment block.
     * It then replaces the text bindClaimNumberLabel put in claimNumberText2 with the response's
     * value, or hides the view if that value is empty. Without a payment block the argument value
     * stays.
     */
    private void bindClaimNumber(AIPClaimResponse claimResponse) {
        if (claimResponse != null && claimResponse.getPaymentInformation() != null) {
            String claimNumber = claimResponse.getClaimNumber();
            if (claimNumber == null || claimNumber.length() == 0) {
                claimNumberText2.setVisibility(GONE);
            } else {
                claimNumberText2.setText(claimNumber);
                claimNumberText2.setContentDescription(AppUtil.spaceOutCharacters(claimNumber));
            }
        }
    }

    /**
     * A non-blank description is shown title-cased through AppUtil.toTitleCaseWords. A null or
     * blank one hides the text.
     */
    private void bindClaimStatusDescription(AIPClaimResponse claimResponse) {
        String statusDesc = (claimResponse != null) ? claimResponse.getClaimStatusDescription() : null;
        if (statusDesc == null || statusDesc.trim().length() == 0) {
            statusDescText.setVisibility(GONE);
        } else {
            statusDescText.setText(AppUtil.toTitleCaseWords(statusDesc));
        }
    }

    /**
     * A null or blank status hides the icon. Codes "00", "01" and "02" each set the drawable and
     * status text colour named in their case. Any other code falls through the switch and leaves
     * the layout's default icon and colour.
     */
    private void bindClaimStatusIcon(AIPClaimResponse claimResponse) {
        String status = (claimResponse != null) ? claimResponse.getClaimStatusCode() : null;

        if (status == null || status.trim().length() == 0) {
            finalizedImage.setVisibility(GONE);
        } else {
            switch (status) {
                case "00":
                    finalizedImage.setImageResource(R.drawable.icon_blk_circlequestion_sm);
                    statusDescText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_light_purple));
                    break;
                case "01":
                    finalizedImage.setImageResource(R.drawable.icon_orange_circlepending_sm);
                    statusDescText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorPendingTextMedicalClaims));
                    break;
                case "02":
                    finalizedImage.setImageResource(R.drawable.icon_green_circlecheck_sm);
                    statusDescText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_dark_green));
                    break;
            }
        }
    }

    /**
     * Looks up every view, creates the presenter, and hides two cards for some members. All bind
     * and listener methods depend on the fields filled here, which is why onCreateView calls this
     * right after inflating.
     */
    private void bindViews(View view) {
        memberNameText = view.findViewById(R.id.member_full_name);
        memberIdText = (CustomFontTextView) view.findViewById(R.id.member_id);
        providerContainer = (LinearLayout) view.findViewById(R.id.claims_details_provider_container);
        doctorNameTextView = (CustomFontTextView) view.findViewById(R.id.claims_details_doctor_name);
        providerGroupText = (CustomFontTextView) view.findViewById(R.id.claims_details_provider_group);
        statusDescText = (CustomFontTextView) view.findViewById(R.id.claims_details_status_desc);
        finalizedImage = (ImageView) view.findViewById(R.id.Finalized_img);
        outOfNetworkContainer = (LinearLayout) view.findViewById(R.id.claims_details_out_of_network);
        receivedDateText = (CustomFontTextView) view.findViewById(R.id.claims_details_received_date);
        processedDateText = (CustomFontTextView) view.findViewById(R.id.claims_details_processed_date);
        claimNoteText = (CustomFontTextView) view.findViewById(R.id.claims_details_deductible_info);
        deductibleLayout = (RelativeLayout) view.findViewById(R.id.claims_details_deductible);
        billedAmountText = (CustomFontTextView) view.findViewById(R.id.claims_details_bill_by_provider_data);
        billByProviderContainer = (RelativeLayout) view.findViewById(R.id.claims_details_bill_by_provider_container);
        networkSavingsText = (CustomFontTextView) view.findViewById(R.id.claims_details_in_network_data);
        networkSavingsContainer = (RelativeLayout) view.findViewById(R.id.claims_details_network_saving_container);
        allowedAmountText = (TextView) view.findViewById(R.id.claims_details_amount_allowed_data);
        allowedAmountContainer = (RelativeLayout) view.findViewById(R.id.claims_details_amount_allowed_container);
        downloadLayout = (LinearLayout) view.findViewById(R.id.download_layout);
        planPaidText = (CustomFontTextView) view.findViewById(R.id.claims_details_blue_shield_paid_data);
        planPaidContainer = (RelativeLayout) view.findViewById(R.id.claims_details_blue_shield_paid_container);
        medicarePaidText = (CustomFontTextView) view.findViewById(R.id.claims_details_medicare_paid_data);
        otherInsurancePaidText = (CustomFontTextView) view.findViewById(R.id.claims_details_other_insurance_paid_data);
        medicarePaidContainer = (RelativeLayout) view.findViewById(R.id.claims_details_medicare_paid_container);
        otherInsurancePaidContainer = (RelativeLayout) view.findViewById(R.id.claims_details_other_insurance_paid_container);
        paidContainer = (LinearLayout) view.findViewById(R.id.claims_details_paid_container);
        downloadText = (CustomFontTextView) view.findViewById(R.id.download_text);
        patientResponsibilityText = (CustomFontTextView) view.findViewById(R.id.claims_details_patient_responsibility_data);
        paymentDetailsContainer = (RelativeLayout) view.findViewById(R.id.claims_details_payment_details_container);
        paymentDetailsSpinner = (LinearLayout) view.findViewById(R.id.claims_details_payment_details_spiner);
        claimNumberText2 = (CustomFontTextView) view.findViewById(R.id.claims_details_payment_details_claim_num);
        paymentToOrgText = (CustomFontTextView) view.findViewById(R.id.claims_details_payment_to_org);
        outOfNetworkTwoContainer = (LinearLayout) view.findViewById(R.id.claims_details_out_of_network_two);
        issuedDateText = (CustomFontTextView) view.findViewById(R.id.claims_details_issued_date);
        checkIssueDateContainer = (LinearLayout) view.findViewById(R.id.claims_details_payment_check_issue_date);
        checkNumberText = (CustomFontTextView) view.findViewById(R.id.claims_details_check_num);
        checkNumberContainer = (LinearLayout) view.findViewById(R.id.claims_details_payment_check_number);
        checkAmountText = (CustomFontTextView) view.findViewById(R.id.claims_details_check_amount);
        checkAmountContainer = (LinearLayout) view.findViewById(R.id.claims_details_payment_check_amount);
        checkStatusText = (CustomFontTextView) view.findViewById(R.id.claims_details_check_status);
        paymentStatusContainer = (LinearLayout) view.findViewById(R.id.claims_details_payment_status);
        paymentArrow = (ImageView) view.findViewById(R.id.claims_details_payment_details_arrow);
        subtotalsSpinner = (LinearLayout) view.findViewById(R.id.patient_responsibilty_subtotals_details_spiner);
        nonCoveredText = (CustomFontTextView) view.findViewById(R.id.claims_details_service_non_covered_data);
        deductibleText = (CustomFontTextView) view.findViewById(R.id.claims_details_service_deductible_data);
        copayText = (CustomFontTextView) view.findViewById(R.id.claims_details_service_copay_data);
        nonCoveredContainer = (LinearLayout) view.findViewById(R.id.claims_details_non_covered_container);
        deductibleContainer = (LinearLayout) view.findViewById(R.id.claims_details_deductible_container);
        copayContainer = (LinearLayout) view.findViewById(R.id.claims_details_copay_container);
        subtotalsArrow = (ImageView) view.findViewById(R.id.patient_responsibilty_subtotals_arrow);
        claimNoteCard = (CardView) view.findViewById(R.id.claims_details_claim_note_container);
        claimNoteContent = (LinearLayout) view.findViewById(R.id.claims_details_claim_note_content);
        getHelpText = (CustomFontTextView) view.findViewById(R.id.claims_details_get_help);
        servicesRecycler = view.findViewById(R.id.claims_details_services_recycler_container);
        serviceCardView = (LinearLayout) view.findViewById(R.id.claims_details_service_card_view);
        importantDocumentsCard = (CardView) view.findViewById(R.id.claims_details_important_documents);
        explanationOfBenefitsLayout = (LinearLayout) view.findViewById(R.id.claims_details_explanation_of_benefits);
        contactUsLayout = (LinearLayout) view.findViewById(R.id.claims_details_contact_us);
        // The presenter is created here, before any argument handling, so onCreateView can use it
        // straight after bindViews returns.
        presenter = new PresenterHolder(this);
        CardView grievanceLayout = (CardView) view.findViewById(R.id.claims_details_grievance_card);
        CardView contactUsCard = (CardView) view.findViewById(R.id.contact_us_claims_card);
        getHelpImage = (ImageView) view.findViewById(R.id.claims_details_get_help_imageview);
        billByProviderHelpImage = (ImageView) view.findViewById(R.id.claims_details_bill_by_provider_help_imageview);
        networkSavingsHelpImage = (ImageView) view.findViewById(R.id.claims_details_network_savings_help_imageview);
        allowedHelpImage = (ImageView) view.findViewById(R.id.claims_details_amount_allowed_help_imageview);
        planPaidHelpImage = (ImageView) view.findViewById(R.id.claims_details_amount_blue_shield_paid_help_imageview);
        patientResponsibilityHelpImage = (ImageView) view.findViewById(R.id.claims_details_patient_responsibility_help_imageview);
        medicareImage = (ImageView) view.findViewById(R.id.claims_details_medicare_imageview);
        memberInfoLayout = view.findViewById(R.id.member_info);
        patientResponsibilityContainer = view.findViewById(R.id.claims_details_patient_responsibility_container);
        linearPaymentDetailsLayout = view.findViewById(R.id.linear_payment_details_layout);
        errorHeaderText = view.findViewById(R.id.txt_error_message_header);
        errorMessageText = view.findViewById(R.id.txt_error_message_0);
        containerAll = view.findViewById(R.id.container_all);
        errorMessageLayout = view.findViewById(R.id.error_message_1);
        // Reads the ASO_MEMBER preference. Only when it equals "YES" (any case) are the grievance
        // and contact cards passed, with their keys, to AppUtil.hideSuppressedViews. For any other
        // value both cards are left as inflated.
        String asoMember = (String) PrefStoreProvider.getInstance().getStore().get("ASO_MEMBER");
        if ("YES".equalsIgnoreCase(asoMember)) {
            HashMap<String, View> hiddenViews = new HashMap<>();
            hiddenViews.put("P070.C3", grievanceLayout);
            hiddenViews.put("P066_5.C1", contactUsCard);
            AppUtil.hideSuppressedViews(hiddenViews);
        }

    }

    /**
     * Static, so it takes the layout to search as a parameter. A blank provider name hides both
     * the provider label and its value. A network indicator of "YES" (any case) hides the
     * out-of-network button, and any other value, including null, shows it. It runs from
     * onCreateView with the parcelled claim and again from bindClaimDetails with response data,
     * and the later call wins.
     */
    private static void bindProviderDetails(String providerName, String isNetwork,
                                            View claimDetailsLayout) {
        CustomFontTextView providedBy = claimDetailsLayout.findViewById(R.id.id_cd_service_provided_by_value);
        CustomFontTextView providedByText = claimDetailsLayout.findViewById(R.id.id_cd_service_provided_by);
        CustomFontButton outofNetwork = claimDetailsLayout.findViewById(R.id.id_cd_doctor_out_of_network);
        if (!AppUtil.isBlank(providerName)) {
            providedBy.setText(AppUtil.toDisplayTitle(providerName));
            providedBy.setVisibility(VISIBLE);
            providedByText.setVisibility(VISIBLE);
        } else {
            providedBy.setVisibility(GONE);
            providedByText.setVisibility(GONE);
        }
        if ("YES".equalsIgnoreCase(isNetwork)) {
            outofNetwork.setVisibility(GONE);
        } else {
            outofNetwork.setVisibility(VISIBLE);
        }
    }

    /**
     * Walks response body → plan members → first plan member → its claims → first claim response.
     * A null or empty result at any step returns null, so callers only need a single null check.
     * Later plan members and later claims are ignored.
     */
    private AIPClaimResponse getFirstClaimResponse() {
        if (claimDetailsResponse == null || claimDetailsResponse.getResponseBody() == null) {
            return null;
        } else {
            PlanMembers planMembers = claimDetailsResponse.getResponseBody().getPlanMembers();
            if (planMembers == null) {
                return null;
            } else {
                AIPClaimsPlanMember[] aipClaimsPlanMember = planMembers.getClaimsPlanMember();
                if (aipClaimsPlanMember == null || aipClaimsPlanMember.length < 1) {
                    return null;
                } else {
                    AIPClaims aipClaims = aipClaimsPlanMember[0].getAipClaims();
                    if (aipClaims == null) {
                        return null;
                    } else {
                        AIPClaimResponse[] claimResponseArr = aipClaims.getAipClaimsResponse();
                        if (claimResponseArr == null || claimResponseArr.length < 1) {
                            return null;
                        } else {
                            return claimResponseArr[0];
                        }
                    }
                }
            }
        }
    }

    /**
     * Null, or blank after trimming, hides the copay row. Otherwise the formatted amount is shown
     * and spoken with its label.
     */
    private void bindCopay(AIPClaimResponse claimResponse) {
        String copay = claimResponse != null ? claimResponse.getCopayAmount() : null;
        if (copay == null || copay.trim().length() == 0) {
            copayContainer.setVisibility(GONE);
        } else {
            copayText.setText(AppUtil.formatMoney(copay));
            copayContainer.setContentDescription(getString(R.string.copay) + " " + AppUtil.formatMoney(copay));
        }
    }

    /**
     * Records the contact-us screen view, then opens the contact screen only if the same path
     * getFirstClaimResponse walks exists. This check also tests that the first plan member is
     * non-null. If any step fails, nothing opens and no feedback is shown.
     */
    private void contactUs() {
        AnalyticsTracker.getInstance().trackSectionScreenView(
                requireActivity(), "myhealthportal: Claims: Claim Details: Contact Us", "myhealthportal", "Claims", "Claims: Claim Details");
        if (null != claimDetailsResponse.getResponseBody() && null != claimDetailsResponse.getResponseBody().getPlanMembers() && null != claimDetailsResponse.getResponseBody().getPlanMembers().getClaimsPlanMember() && claimDetailsResponse.getResponseBody().getPlanMembers().getClaimsPlanMember().length > 0 && null != claimDetailsResponse.getResponseBody().getPlanMembers().getClaimsPlanMember()[0] && null != claimDetailsResponse.getResponseBody().getPlanMembers().getClaimsPlanMember()[0].getAipClaims() && null != claimDetailsResponse.getResponseBody().getPlanMembers().getClaimsPlanMember()[0].getAipClaims().getAipClaimsResponse() && claimDetailsResponse.getResponseBody().getPlanMembers().getClaimsPlanMember()[0].getAipClaims().getAipClaimsResponse().length > 0) {
            Bundle bundle = new Bundle();
            AIPClaimResponse claimResponse = claimDetailsResponse.getResponseBody().getPlanMembers().getClaimsPlanMember()[0].getAipClaims().getAipClaimsResponse()[0];
            bundle.putString("flag", "Claims");
            bundle.putString("USER_FIRST_LAST_NAME", claimDetailsResponse.getResponseBody().getPlanMembers().getClaimsPlanMember()[0].getAipClaims().getAipClaimsResponse()[0].getPatientName());
            // A member ID already held in the session is preferred. Only when that value is null
            // or blank does the first plan member's identifier from the response take its place.
            if (AppUtil.isNullOrBlank(SessionManager.getInstance().getValue("MemberID"))) {
                bundle.putString("MemberID", claimDetailsResponse.getResponseBody().getPlanMembers().getClaimsPlanMember()[0].getMemberIdentifier());
            } else {
                bundle.putString("MemberID", SessionManager.getInstance().getValue("MemberID"));
            }
            // The response's claim number is put under both "claimNum" and "claimNumber"; both
            // keys carry the same value.
            bundle.putString("claimNum", claimDetailsResponse.getResponseBody().getPlanMembers().getClaimsPlanMember()[0].getAipClaims().getAipClaimsResponse()[0].getClaimNumber());
            bundle.putString("claimNumber", claimResponse.getClaimNumber());
            bundle.putString("providerName", claimResponse.getProviderName());
            bundle.putString("dateOfService", claimResponse.getDateofService());
            bundle.putString("TOOLBAR_HEADER", toolbarHeader);
            ContactUsFragment contactUsFragment = new ContactUsFragment();
            // The contact fragment is added through AppUtil.addFragment with the bundle as its
            // arguments.
            AppUtil.addFragment(contactUsFragment, requireActivity().getSupportFragmentManager(), bundle);
        }
    }

    /**
     * Null, or blank after trimming, hides the deductible subtotal row. Otherwise the formatted
     * amount is shown and spoken with its label.
     */
    private void bindDeductible(AIPClaimResponse claimResponse) {
        String deductible = (claimResponse != null) ? claimResponse.getDeductibleAmount() : null;
        if (deductible == null || deductible.trim().length() == 0) {
            deductibleContainer.setVisibility(GONE);
        } else {
            deductibleText.setText(AppUtil.formatMoney(deductible));
            deductibleContainer.setContentDescription(getString(R.string.deductible) + " " + AppUtil.formatMoney(deductible));
        }
    }

    /**
     * Called from onClaimDetailsLoaded after the response is stored and before bindClaimDetails.
     * That is why download visibility here reads getFirstClaimResponse directly: the eobLink field
     * has not been filled yet at this point.
     */
    private void setupClickListeners() {
        rootView.findViewById(R.id.patient_responsibilty_subtotals_container).setOnClickListener(v -> onSubtotalsClick(this, v));
        AIPClaimResponse rootClaim = getFirstClaimResponse();
        // The download row shows only for a non-null, non-empty link. For example, an EOB link of
        // "" hides it and any non-empty value shows it.
        if (rootClaim != null && rootClaim.getEobLink() != null && rootClaim.getEobLink().length() > 0) {
            downloadLayout.setVisibility(VISIBLE);
        } else {
            downloadLayout.setVisibility(GONE);
        }

        downloadText.setOnClickListener(v -> onEobRefreshWrapClick(this, v));
        // The provider container's click is traced but does nothing, through onNoopClick.
        providerContainer.setOnClickListener(ClaimDetailsFragment::onServiceClick);

        // The accordion's open state lives in the listener's own isSpinnerShown flag, which starts
        // true, so the first tap expands. Unlike toggleSubtotals, it never reads the spinner's
        // real visibility. A second call to setupClickListeners would install a fresh listener
        // with the flag reset to true.
        paymentDetailsContainer.setOnClickListener(new View.OnClickListener() {
            boolean isSpinnerShown = true;

            @Override
            public void onClick(View v) {
                ClickTracer.enter(v);
                try {
                    AnalyticsTracker.getInstance().trackScreenEvent(
                            "Claims",
                            "Claim Details: Payment Details Accordion",
                            "Claim Details: Payment Details Accordion",
                            "Claims: Claim Details");
                    // When expanding, the row gets the selection background, the details show and
                    // the arrow points up. Collapsing reverses all three, and the flag then flips
                    // for the next tap.
                    if (isSpinnerShown) {
                        v.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.color_list_selector));
                        paymentDetailsSpinner.setVisibility(VISIBLE);
                        paymentArrow.setImageResource(R.drawable.up_arrow);
                    } else {
                        v.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.color_white));
                        paymentDetailsSpinner.setVisibility(GONE);
                        paymentArrow.setImageResource(R.drawable.down_arrow);
                    }
                    isSpinnerShown = !isSpinnerShown;
                } finally {
                    ClickTracer.exit();
                }
            }
        });

        getHelpText.setOnClickListener(v -> onGetHelpClick(this, v));
        getHelpImage.setOnClickListener(v -> onExplanationClick(this, v));
        explanationOfBenefitsLayout.setOnClickListener(v -> onEobLinkClick(this, v));
        contactUsLayout.setOnClickListener(v -> onContactUsWrapClick(this, v));
        rootView.findViewById(R.id.claims_details_learn_eob).setOnClickListener(v -> onLearnEobClick(this, v));
        rootView.findViewById(R.id.claims_details_more_info).setOnClickListener(v -> onMoreInfoClick(this, v));
        billByProviderHelpImage.setOnClickListener(v -> onBilledHelpClick(this, v));
        networkSavingsHelpImage.setOnClickListener(v -> onNetworkSavingsHelpClick(this, v));
        allowedHelpImage.setOnClickListener(v -> onAllowedHelpClick(this, v));
        planPaidHelpImage.setOnClickListener(v -> onPlanPaidHelpClick(this, v));
        patientResponsibilityHelpImage.setOnClickListener(v -> onPatientResponsibilityHelpClick(this, v));
        medicareImage.setOnClickListener(v -> onMedicareHelpClick(this, v));
    }

    /**
     * Puts only the first note's text into the deductible info line, and hides that layout when
     * the claim has no notes. The full list is rendered separately by bindClaimNotes.
     */
    private void bindFirstClaimNote(AIPClaimResponse claimResponse) {
        AIPClaimNotes[] notes = claimResponse != null ? claimResponse.getClaimNotes() : null;
        if (notes == null || notes.length == 0) {
            deductibleLayout.setVisibility(GONE);
        } else {
            claimNoteText.setText(notes[0].getNote());
        }
    }

    /**
     * The claim number label, member ID and provider-group hiding run even without claim data. The
     * per-field binders run only for a non-null claim. Their order matters: bindPayee comes after
     * bindProviderName and replaces the provider name it wrote into paymentToOrgText, and
     * bindClaimNumber comes after bindClaimNumberLabel and may replace its text. eobLink is
     * captured last.
     */
    private void bindClaimDetails() {
        AIPClaimResponse claimResolved = getFirstClaimResponse();
        bindClaimNumberLabel();
        bindMemberId();
        hideProviderGroup();
        if (claimResolved != null) {
            bindPatientName(claimResolved);
            bindProviderName(claimResolved);
            bindProviderInfo(claimResolved);
            bindReceivedDate(claimResolved);
            bindProcessedDate(claimResolved);
            bindClaimStatusDescription(claimResolved);
            bindClaimStatusIcon(claimResolved);
            bindFirstClaimNote(claimResolved);
            bindBilledAmount(claimResolved);
            bindAllowedAmount(claimResolved);
            bindNetworkSavings(claimResolved);
            bindPlanPaid(claimResolved);
            bindMedicarePaid(claimResolved);
            bindOtherInsurancePaid(claimResolved);
            hidePaidContainer(claimResolved);
            bindNonCovered(claimResolved);
            bindPatientResponsibility(claimResolved);
            bindDeductible(claimResolved);
            bindCopay(claimResolved);
            bindPayee(claimResolved);
            bindClaimNumber(claimResolved);
            bindCheckIssueDate(claimResolved);
            bindCheckNumber(claimResolved);
            bindCheckAmount(claimResolved);
            bindCheckStatus(claimResolved);
            bindClaimNotes(claimResolved);
            bindEobHelp(claimResolved);
            eobLink = claimResolved.getEobLink();
        }
        // Both out-of-network containers are hidden whatever the claim contains.
        hideUnusedContainers();
        // With at least one service detail, provider details are rebound from the response and the
        // RecyclerView gets a new vertical layout manager and an adapter over an ArrayList copy of
        // the detail array. A claim with no details, or no claim at all, hides the whole service
        // card.
        if (claimResolved != null && claimResolved.getClaimDetail() != null && claimResolved.getClaimDetail().length > 0) {
            bindProviderDetails(claimResolved.getProviderName(), claimResolved.getNetworkIndicator(), rootView);
            ClaimDetailsAdapter adapter = new ClaimDetailsAdapter(requireActivity(), new ArrayList<>(Arrays.asList(claimResolved.getClaimDetail())), claimResolved);
            LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
            servicesRecycler.setLayoutManager(layoutManager);
            servicesRecycler.setAdapter(adapter);
        } else {
            serviceCardView.setVisibility(GONE);
        }
        // Loads the configured Medicare tooltip, falling back to the string resource. It is stored
        // in the field that showMedicareTooltip reads.
        paidByMedicareTooltip = AppUtil.getToolTipOrDefault("PaidByMedicareToolTip", getString(R.string.tooltip_paid_by_medicare));

    }

    /**
     * The important-documents card is visible only when the claim has a non-blank EOB link, and
     * hidden otherwise.
     */
    private void bindEobHelp(AIPClaimResponse claimResolved) {
        if (claimResolved != null && !AppUtil.isNullOrBlank(claimResolved.getEobLink())) {
            importantDocumentsCard.setVisibility(VISIBLE);
        } else {
            importantDocumentsCard.setVisibility(GONE);
        }
    }

    /**
     * The response's member identifier only decides whether the ID row is shown. The text itself
     * comes from the MemberInfo singleton: an optional ITS prefix followed by the member number
     * cut to its first 9 characters. For example, prefix "XYZ" and member number "123456789012"
     * give "XYZ123456789". If MemberInfo has no member number, the view keeps its layout text and
     * stays visible.
     */
    private void bindMemberId() {
        PlanMembers planMembers = (claimDetailsResponse != null && claimDetailsResponse.getResponseBody() != null) ? claimDetailsResponse.getResponseBody().getPlanMembers() : null;
        AIPClaimsPlanMember[] planMemberArr = (planMembers != null) ? planMembers.getClaimsPlanMember() : null;
        String memberId = (planMemberArr != null && planMemberArr.length > 0 && planMemberArr[0] != null) ? planMemberArr[0].getMemberIdentifier() : null;
        if (memberId == null || memberId.trim().length() == 0) {
            memberIdText.setVisibility(GONE);
        } else {
            if (MemberInfo.getInstance().getMbrNum() != null) {

                String itsMbrId = "";

                if (!AppUtil.isNullOrBlank(MemberInfo.getInstance().getItsPrefix())) {
                    itsMbrId += MemberInfo.getInstance().getItsPrefix();
                }

                // Member number is shown with at most its first 9 characters
                if (MemberInfo.getInstance().getMbrNum().length() >= 9) {
                    itsMbrId += MemberInfo.getInstance().getMbrNum().substring(0, 9);
                } else {
                    itsMbrId += MemberInfo.getInstance().getMbrNum();
                }
                memberIdText.setText(itsMbrId);
                memberInfoLayout.setContentDescription(getString(R.string.mem_id_ada) + " " + AppUtil.spaceOutCharacters(memberIdText.getText().toString()));
            }
        }
    }

    /**
     * A non-blank patient name is shown through AppUtil.toDisplayTitle. A null or blank name hides
     * the name view.
     */
    private void bindPatientName(AIPClaimResponse claimResponse) {
        String patientName = (claimResponse != null) ? claimResponse.getPatientName() : null;
        if (patientName == null || patientName.trim().length() == 0) {
            memberNameText.setVisibility(GONE);
        } else {
            memberNameText.setText(AppUtil.toDisplayTitle(patientName));
        }
    }

    /**
     * Has no empty check: whatever getTotalSavedAmount returns, including null, goes to
     * formatMoney. The row's visibility is not changed here.
     */
    private void bindNetworkSavings(AIPClaimResponse claimResponse) {
        String networkSavings = (claimResponse != null) ? claimResponse.getTotalSavedAmount() : null;
        networkSavingsText.setText(AppUtil.formatMoney(networkSavings));
        networkSavingsContainer.setContentDescription(getString(R.string.network_savings) + " " + AppUtil.formatMoney(networkSavings));
    }

    /**
     * Null, or blank after trimming, hides the non-covered subtotal row. Otherwise the formatted
     * amount is shown with its spoken label.
     */
    private void bindNonCovered(AIPClaimResponse claimResponse) {
        String nonCovered = (claimResponse != null) ? claimResponse.getNonCoverageAmount() : null;
        if (nonCovered == null || nonCovered.trim().length() == 0) {
            nonCoveredContainer.setVisibility(GONE);
        } else {
            nonCoveredText.setText(AppUtil.formatMoney(nonCovered));
            nonCoveredContainer.setContentDescription(getString(R.string.non_covered) + " " + AppUtil.formatMoney(nonCovered));
        }
    }

    /**
     * Hides both out-of-network containers with no condition. It is called from bindClaimDetails
     * for every load.
     */
    private void hideUnusedContainers() {
        outOfNetworkContainer.setVisibility(GONE);
        outOfNetworkTwoContainer.setVisibility(GONE);
    }

    /**
     * Hides the paid section only when both the total paid and the Medicare amount are null or
     * zero length; these are not trimmed. The other-insurance amount is not consulted. This method
     * never makes the section visible again.
     */
    private void hidePaidContainer(AIPClaimResponse claimResponse) {
        String totalPaid = (claimResponse != null) ? claimResponse.getTotalPaidAmount() : null;
        String medicareAmount = (claimResponse != null) ? claimResponse.getMedicarePaidAmount() : null;
        if ((totalPaid == null || totalPaid.length() == 0) && (medicareAmount == null || medicareAmount.length() == 0)) {
            paidContainer.setVisibility(GONE);
        }
    }

    /**
     * An empty value hides only the amount text, not patientResponsibilityContainer. A non-empty
     * value sets the text and puts the spoken description on the container.
     */
    private void bindPatientResponsibility(AIPClaimResponse claimResponse) {
        String patientResponsibility = (claimResponse != null) ? claimResponse.getPatientResponsibilityAmount() : null;
        if (patientResponsibility == null || patientResponsibility.trim().length() == 0) {
            patientResponsibilityText.setVisibility(GONE);
        } else {
            patientResponsibilityText.setText(AppUtil.formatMoney(patientResponsibility));
            patientResponsibilityContainer.setContentDescription(getString(R.string.patient_responsibility) + " " + AppUtil.formatMoney(patientResponsibility));
        }
    }

    /**
     * Falls back to the literal "N/A" when the payment block or payee name is missing or empty.
     * Because this runs after bindProviderName, the payee or "N/A" is what finally shows in
     * paymentToOrgText.
     */
    private void bindPayee(AIPClaimResponse claimResponse) {
        if (claimResponse == null || claimResponse.getPaymentInformation() == null || claimResponse.getPaymentInformation().getPayeeName() == null || claimResponse.getPaymentInformation().getPayeeName().length() <= 0) {
            paymentToOrgText.setText("N/A");
        } else {
            paymentToOrgText.setText(claimResponse.getPaymentInformation().getPayeeName());
        }
    }

    /**
     * A non-blank processed date is formatted by the presenter and spoken with the processed
     * label. A null or blank one hides the view.
     */
    private void bindProcessedDate(AIPClaimResponse claimResponse) {
        String processedDate = (claimResponse != null) ? claimResponse.getClaimProcessedDate() : null;
        if (processedDate == null || processedDate.trim().length() == 0) {
            processedDateText.setVisibility(GONE);
        } else {
            processedDateText.setText(presenter.formatDate(processedDate));
            processedDateText.setContentDescription(getString(R.string.status_processed) + " " + AppUtil.formatDigitsInText(processedDateText.getText().toString()));
        }
    }

    /**
     * Dereferences response directly, so it relies on bindClaimDetails passing a non-null claim.
     * Specialty, phone and name each show or hide their views by whether the value is empty. Only
     * the phone is trimmed before the emptiness test.
     */
    private void bindProviderInfo(AIPClaimResponse response) {
        CustomFontTextView phoneNumberTextView = (CustomFontTextView) rootView.findViewById(R.id.id_cd_provider_contact_value);
        CustomFontTextView phoneNumberLabel = (CustomFontTextView) rootView.findViewById(R.id.id_cd_provider_contact);
        CustomFontTextView pcpProvider = (CustomFontTextView) rootView.findViewById(R.id.id_cd_provider_name);
        CustomFontTextView providerSpecialty = (CustomFontTextView) rootView.findViewById(R.id.id_cd_service_provider_specialty_value);
        CustomFontTextView providerSpecialtyLabel = (CustomFontTextView) rootView.findViewById(R.id.id_cd_service_provider_specialty);
        String providerSpeciality = response.getProviderSpecialty();
        if (providerSpeciality != null && !providerSpeciality.isEmpty()) {
            providerSpecialty.setVisibility(VISIBLE);
            providerSpecialtyLabel.setVisibility(VISIBLE);
            providerSpecialty.setText(response.getProviderSpecialty());
        } else {
            providerSpecialty.setVisibility(GONE);
            providerSpecialtyLabel.setVisibility(GONE);
        }
        String providerPhoneNumber = response.getProviderContactNumber();
        if (providerPhoneNumber != null && !providerPhoneNumber.trim().isEmpty()) {
            phoneNumberTextView.setVisibility(VISIBLE);
            phoneNumberLabel.setVisibility(VISIBLE);
        } else {
            phoneNumberTextView.setVisibility(GONE);
            phoneNumberLabel.setVisibility(GONE);
        }
        String providerName = response.getProviderName();
        if (providerName != null && !providerName.isEmpty()) {
            pcpProvider.setVisibility(VISIBLE);
        } else {
            pcpProvider.setVisibility(GONE);
        }
        // Text and the call listener are set after the visibility decisions and regardless of
        // them, so hidden views still receive values. callProvider repeats the blank check before
        // dialing.
        phoneNumberTextView.setText(AppUtil.formatPhoneNumber(response.getProviderContactNumber()));
        phoneNumberTextView.setOnClickListener(v -> onProviderContactClick(this, response, v));
        pcpProvider.setText(response.getProviderName());
        providerSpecialty.setText(response.getProviderSpecialty());
    }

    /**
     * Writes the title-cased provider name to both the doctor name and the payment "to" text. The
     * latter is overwritten later by bindPayee. An empty name hides only the doctor name view.
     */
    private void bindProviderName(AIPClaimResponse claimResponse) {
        String providerName = (claimResponse != null) ? claimResponse.getProviderName() : null;
        if (providerName == null || providerName.length() == 0) {
            doctorNameTextView.setVisibility(GONE);
        } else {
            paymentToOrgText.setText(AppUtil.toDisplayTitle(providerName));
            doctorNameTextView.setText(AppUtil.toDisplayTitle(providerName));
        }
    }

    /**
     * A non-blank received date is formatted by the presenter and spoken with the received label.
     * A null or blank one hides the view.
     */
    private void bindReceivedDate(AIPClaimResponse claimResponse) {
        String receivedDate = (claimResponse != null) ? claimResponse.getClaimReceivedDate() : null;
        if (receivedDate == null || receivedDate.trim().length() == 0) {
            receivedDateText.setVisibility(GONE);
        } else {
            receivedDateText.setText(presenter.formatDate(receivedDate));
            receivedDateText.setContentDescription(getString(R.string.status_received) + " " + AppUtil.formatDigitsInText(receivedDateText.getText().toString()));
        }
    }

    /**
     * If eobLink is still null and a claim exists, both eobLink and claimNumber are taken from the
     * first claim. With the cached flag equal to "true", DocumentDownloadHandler fetches the
     * document using the "EOB_METADATA" key and the claim number. Otherwise the external
     * single-sign-on page opens exactly as in openEobLink.
     */
    private void openEob() {
        AIPClaimResponse getFirstClaimResult = getFirstClaimResponse();
        if (eobLink == null && getFirstClaimResult != null) {
            eobLink = getFirstClaimResult.getEobLink();
            claimNumber = getFirstClaimResult.getClaimNumber();
        }
        String eobEnabled = String.valueOf(CacheManager.getInstance().getValue("claimsEOBEnable"));
        if ("true".equalsIgnoreCase(eobEnabled)) {
            DocumentDownloadHandler handler = new DocumentDownloadHandler(this, eobLink, "EOB_METADATA");
            handler.setEobNumber(claimNumber);
            handler.requestDocumentDownload();
        } else {
            String url = ApiUrls.buildClaimDetailsUrl(MemberInfo.getInstance().getMbrNum(), claimNumber);
            ExternalLinkOpener.getInstance().openSsoLinkWithContext(requireActivity(), getContext(), url, "");
            LoggerProvider.logger.d(TAG6, "url " + url);
            AnalyticsTracker.getInstance().trackScreenEvent("External Links", "External Link Clicks", url, "Claims: Claim Details");
        }
    }

    /**
     * Decides by the spinner's real visibility, so any state other than VISIBLE, whether GONE or
     * INVISIBLE, opens it with the up arrow and selection background. Closing restores the down
     * arrow and white background.
     */
    private void toggleSubtotals(View v) {
        if (subtotalsSpinner.getVisibility() != VISIBLE) {
            subtotalsArrow.setImageResource(R.drawable.up_arrow);
            v.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.color_list_selector));
            subtotalsSpinner.setVisibility(VISIBLE);
        } else {
            subtotalsSpinner.setVisibility(GONE);
            subtotalsArrow.setImageResource(R.drawable.down_arrow);
            v.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.color_white));
        }
    }

    //API Failure handler
    public void showError() {
        // Swaps the claim content for the error layout and fills it with the generic "something
        // went wrong" header and message strings. It is public so callers outside this class can
        // reach it.
        errorMessageLayout.setVisibility(VISIBLE);
        containerAll.setVisibility(GONE);
        errorHeaderText.setText(getString(R.string.something_went_wrong));
        errorMessageText.setText(getString(R.string.something_went_wrong_content));
    }

    /**
     * Only when the fragment was opened with FROM_SCREEN equal to "Claims" does it reset the
     * toolbar to the claims title, passing the OTHER_CLAIMS session flag ("Y" means true) and the
     * triple-dot more icon. The parent refresh runs in every case.
     */
    @Override
    public void onRefresh() {
        if (getArguments() != null && "Claims".equalsIgnoreCase(getArguments().getString("FROM_SCREEN"))) {
            boolean otherClaim = "Y".equalsIgnoreCase(
                    AppController.getInstance().getSessionStore().getValue("OTHER_CLAIMS"));
            showToolbar(getString(R.string.claims), false, otherClaim, false, false);
            setMoreIcon(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_new_dashboard_triple_dot));
        }
        super.onRefresh();
    }

    /**
     * Inflates the layout, binds the views, and starts the load when arguments are present.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        int layoutId = R.layout.fragment_claims_details;
        try {
            // The system font scale picks the layout: for example, 1.3 selects the large-text
            // variant, while 1.2 keeps the default because the test is strictly greater. If the
            // setting is missing, the exception is caught and the default layout is used.
            float fontSize = Settings.System.getFloat(requireActivity().getContentResolver(), Settings.System.FONT_SCALE);
            if (fontSize > 1.2) {
                layoutId = R.layout.fragment_claims_details_largetext;
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        rootView = inflater.inflate(layoutId, container, false);
        // Must precede the argument handling below, because it creates the presenter and fills the
        // fields those steps use.
        bindViews(rootView);
        // Without arguments no request is made, and the inflated layout is returned as is.
        if (getArguments() == null) {
            return rootView;
        } else {
            String memberNumber = getArguments().getString("mbrNum");
            claimNumber = getArguments().getString("claimNum");
            // A claim parcelled by the previous screen lets the provider name and network badge
            // show before the details arrive. bindClaimDetails later rebinds them from the
            // response.
            Claims claims = getArguments().getParcelable("claim");
            if (claims != null) {
                bindProviderDetails(claims.getProviderName(), claims.getNetworkIndicator(), rootView);
            }
            // The content stays hidden while loading. onClaimDetailsLoaded makes it visible again,
            // and showError keeps it hidden.
            if (AppUtil.isNetworkAvailable()) {
                containerAll.setVisibility(GONE);
                presenter.requestClaimDetails(memberNumber, claimNumber, getArguments().getString("statusDesc"), getArguments().getString("alternateMemberIdentifier"));
            } else {
                // When offline, a dialog is shown and no request is sent. Its listener,
                // onRetryDialogClick, has an empty body.
                DialogManager.getInstance().showDialogWithOkAndCancel(getContext(), getString(R.string.internet_connection_error), getString(R.string.internet_connection_error_content), ClaimDetailsFragment::onRetryDialogClick
                );
            }
            return rootView;
        }
    }

    /**
     * Both dialog buttons route here, and the empty body means no retry request is issued.
     */
    private static void onRetryDialogClick(DialogInterface dialogInterface, int i) {
    }

    @Override
    public void onDestroy() {
        // Resets the back arrow with an empty argument before the parent's onDestroy runs.
        handleBackArrow("");
        super.onDestroy();
    }

    /**
     * The order matters. The container is shown, then the response is stored, because both
     * setupClickListeners and bindClaimDetails read it. Listeners are wired before binding, and
     * the loader is dismissed last. Everything here touches views, so it has to run on the UI
     * thread.
     */
    public void onClaimDetailsLoaded(AIPClaimDetailsResponse claimDetailsResponse) {
        containerAll.setVisibility(VISIBLE);
        this.claimDetailsResponse = claimDetailsResponse;
        setupClickListeners();
        bindClaimDetails();
        hideLoader();
    }

    /**
     * The same string resource serves as the dialog title and as the lookup key in
     * AppUtil.getToolTipOrDefault. The dedicated tooltip resource is used when the lookup finds
     * nothing.
     */
    private void showBilledTooltip(View v) {
        AppUtil.showTooltipDialog(requireActivity().getSupportFragmentManager(),
                getString(R.string.amount_bill_by_provider),
                AppUtil.getToolTipOrDefault(
                        getString(R.string.amount_bill_by_provider),
                        getString(R.string.tooltip_amount_billed_by_provider)
                )
        );
    }

    /**
     * Same title-and-key pattern as the billed tooltip, using the network savings label with its
     * own fallback text.
     */
    private void showNetworkSavingsTooltip(View v) {
        AppUtil.showTooltipDialog(requireActivity().getSupportFragmentManager(),

                getString(R.string.network_savings),

                AppUtil.getToolTipOrDefault(getString(R.string.network_savings),
                        getString(R.string.tooltip_network_savings)));

    }

    /**
     * Same pattern for the allowed amount: the label is the title and the key, and the
     * allowed-amount tooltip resource is the fallback.
     */
    private void showAllowedTooltip(View v) {

        AppUtil.showTooltipDialog(requireActivity().getSupportFragmentManager(),

                getString(R.string.amount_allowed),

                AppUtil.getToolTipOrDefault(getString(R.string.amount_allowed),

                        getString(R.string.tooltip_amount_allowed)));

    }

    /**
     * Same pattern for the plan-paid row, with its own label and fallback resource.
     */
    private void showPlanPaidTooltip(View v) {

        AppUtil.showTooltipDialog(requireActivity().getSupportFragmentManager(),

                getString(R.string.amount_blue_shield_paid),

                AppUtil.getToolTipOrDefault(getString(R.string.amount_blue_shield_paid),

                        getString(R.string.tooltip_amount_blueshield_paid)));

    }

    /**
     * Same pattern for patient responsibility, with its own label and fallback resource.
     */
    private void showPatientResponsibilityTooltip(View v) {

        AppUtil.showTooltipDialog(requireActivity().getSupportFragmentManager(),

                getString(R.string.patient_responsibility),

                AppUtil.getToolTipOrDefault(getString(R.string.patient_responsibility),

                        getString(R.string.tooltip_patient_responsibility)));

    }

    /**
     * Unlike the other tooltips, the fallback comes from the paidByMedicareTooltip field, which
     * bindClaimDetails fills, rather than directly from a resource.
     */
    private void showMedicareTooltip(View v) {

        AppUtil.showTooltipDialog(requireActivity().getSupportFragmentManager(),
                getString(R.string.paid_by_medicare_ins),

                AppUtil.getToolTipOrDefault(
                        getString(R.string.paid_by_medicare_ins), paidByMedicareTooltip)
        );

    }

    @Override
    public void hideLoading() {
        // hideLoading and hideLoader both dismiss through the dialog manager; hideLoading is the
        // ActivityCallbacks hook and hideLoader is called from onClaimDetailsLoaded.
        DialogManager.getInstance().dismissIfActive(requireActivity());
    }

    public void showLoader() {
        // Both showLoader and showLoading ask the dialog manager to show the loader on the UI
        // thread, so either is usable from any thread.
        DialogManager.getInstance().showLoadingOnUiThread(requireActivity());
    }

    @Override
    public void showLoading() {
        DialogManager.getInstance().showLoadingOnUiThread(requireActivity());
    }

    public void hideLoader() {
        DialogManager.getInstance().dismissIfActive(requireActivity());
    }

    /**
     * The download row goes straight to openEob, which itself handles both the enabled and
     * disabled flag cases.
     */
    private void onEobRefreshClick(View v) {
        openEob();
    }

    /**
     * Keeps a click target without an action. It is used only by onServiceClick.
     */
    private static void onNoopClick(View v) {
        // do nothing
    }

    /**
     * Reached through onContactUsWrapClick, so the tracer brackets contactUs.
     */
    private void onContactUsClick(View v) {
        this.contactUs();
    }

    /**
     * Opens the help page on reading an EOB in a tab, using a path appended to the configured base
     * URL.
     */
    private void openEobHelp(View v) {
        AppUtil.openUrlInTab(
                requireActivity(),
                EnvironmentConfig.getInstance().getAemBaseUrl() + "en/home/help-and-support/how-to-read-eob");
    }

    /**
     * Opens the member website welcome path under the same configured base URL.
     */
    private void openMemberWebsite(View v) {
        AppUtil.openUrlInTab(
                requireActivity(),
                EnvironmentConfig.getInstance().getAemBaseUrl() + "memberwebapp/welcome");
    }

    /**
     * The provider group text is hidden on every bind, whatever the claim contains.
     */
    private void hideProviderGroup() {
        providerGroupText.setVisibility(GONE);
    }

    /**
     * Each static wrapper below follows the same pattern: ClickTracer.enter before the fragment
     * call, and exit in finally so the trace is closed even if the handler throws. The fragment is
     * passed in explicitly because the methods are static.
     */
    private static void onSubtotalsClick(ClaimDetailsFragment fragment, View v) {
        ClickTracer.enter(v);
        try {
            fragment.toggleSubtotals(v);
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * Also captures the claim response bound at listener time, so the call uses that claim's
     * provider number.
     */
    private static void onProviderContactClick(ClaimDetailsFragment fragment, AIPClaimResponse claimResponse, View v) {
        ClickTracer.enter(v);
        try {
            fragment.callProvider(claimResponse, v);
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * Wraps the download row's click, which leads to openEob.
     */
    private static void onEobRefreshWrapClick(ClaimDetailsFragment fragment, View v) {
        ClickTracer.enter(v);
        try {
            fragment.onEobRefreshClick(v);
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * Wraps the network savings help icon.
     */
    private static void onNetworkSavingsHelpClick(ClaimDetailsFragment fragment, View v) {
        ClickTracer.enter(v);
        try {
            fragment.showNetworkSavingsTooltip(v);
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * Wraps the allowed-amount help icon.
     */
    private static void onAllowedHelpClick(ClaimDetailsFragment fragment, View v) {
        ClickTracer.enter(v);
        try {
            fragment.showAllowedTooltip(v);
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * Wraps the plan-paid help icon.
     */
    private static void onPlanPaidHelpClick(ClaimDetailsFragment fragment, View v) {
        ClickTracer.enter(v);
        try {
            fragment.showPlanPaidTooltip(v);
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * Wraps the patient responsibility help icon.
     */
    private static void onPatientResponsibilityHelpClick(ClaimDetailsFragment fragment, View v) {
        ClickTracer.enter(v);
        try {
            fragment.showPatientResponsibilityTooltip(v);
        } finally {
            ClickTracer.exit();
        }

    }

    /**
     * Wraps the Medicare help icon, whose dialog reads paidByMedicareTooltip.
     */
    private static void onMedicareHelpClick(ClaimDetailsFragment fragment, View v) {
        ClickTracer.enter(v);
        try {
            fragment.showMedicareTooltip(v);
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * Needs no fragment argument because the wrapped action does nothing. Only the trace is
     * recorded.
     */
    private static void onServiceClick(View v) {
        ClickTracer.enter(v);
        try {
            onNoopClick(v);
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * Wraps the help text, which opens the explanation dialog and resets the text's accessibility
     * description.
     */
    private static void onGetHelpClick(ClaimDetailsFragment fragment, View v) {
        ClickTracer.enter(v);
        try {
            fragment.showClaimsTooltip(v);
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * Wraps the help image, which opens the explanation dialog without the accessibility update.
     */
    private static void onExplanationClick(ClaimDetailsFragment fragment, View v) {
        ClickTracer.enter(v);
        try {
            fragment.showExplanationDialog(v);
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * Wraps the explanation-of-benefits row, which goes through openEobLink and its flag check.
     */
    private static void onEobLinkClick(ClaimDetailsFragment fragment, View v) {
        ClickTracer.enter(v);
        try {
            fragment.openEobLink(v);
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * Wraps the contact-us row, leading to contactUs and its response checks.
     */
    private static void onContactUsWrapClick(ClaimDetailsFragment fragment, View v) {
        ClickTracer.enter(v);
        try {
            fragment.onContactUsClick(v);
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * Wraps the learn-more link for the EOB help page.
     */
    private static void onLearnEobClick(ClaimDetailsFragment fragment, View v) {
        ClickTracer.enter(v);
        try {
            fragment.openEobHelp(v);
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * Wraps the more-info link for the member website.
     */
    private static void onMoreInfoClick(ClaimDetailsFragment fragment, View v) {
        ClickTracer.enter(v);
        try {
            fragment.openMemberWebsite(v);
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * Wraps the billed-amount help icon.
     */
    private static void onBilledHelpClick(ClaimDetailsFragment fragment, View v) {
        ClickTracer.enter(v);
        try {
            fragment.showBilledTooltip(v);
        } finally {
            ClickTracer.exit();
        }
    }

}
