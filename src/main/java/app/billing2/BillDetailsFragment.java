/*
 * Shows the line-by-line breakdown of one bill and a link to its statement. onCreateView binds the
 * views and then runs initData, which reads the Billing and source-screen arguments, builds the
 * presenter and asks it to show loading. initData then looks for cached bill documents keyed by
 * subscriber id, and asks the presenter to load payment history only when none are cached. The
 * view callbacks showBillingInfo, showNoData and showMessage fill the amount rows, the statement
 * link or the error panel. The fields billing, billDocument and unpaidBalanceAmount are set by
 * these steps and later read by onClick, so clicks depend on that setup having run.
 */
package app.billing2;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.Billing;
import com.zalderen.bsca.cem.data.model.response.BillingCustomer;
import com.zalderen.bsca.cem.data.model.response.documentsearch.BillDocument;
import com.zalderen.bsca.cem.util.ActivityCallbacks;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.BenefitSummary;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.DocumentDownloadHandler;
import com.zalderen.bsca.cem.util.SessionManager;

import app.analytics.AnalyticsTracker;
import app.autopay.AutoPayHelper;
import app.dialog2.DialogManager;
import app.logging.LoggerProvider;
import app.request.ToolbarFragment;
import app.text.links.TextLinkMovementMethod;
import tracing.ClickTracer;

import java.math.BigDecimal;
import java.util.ArrayList;

// This Fragment implements the BillDetailsView interface
public class BillDetailsFragment extends ToolbarFragment implements View.OnClickListener,BillDetailsView, ActivityCallbacks {
    /**
     * Log tag used by showLoading and showMessage.
     */
    private static final String TAG = "j";
    /**
     * Value of the FROM_SCREEN argument; "BILLING_HISTORY", compared ignoring case, makes
     * showBillingInfo use the history layout, and any other value, including null, uses the
     * current-bill layout.
     */
    private String fromScreen;

    //----------------------------------------------------------------------------------------------
    //Views
    //----------------------------------------------------------------------------------------------
    private ConstraintLayout errorLayout;
    /**
     * Created in initData only when a Billing argument is present, so it stays null if the
     * argument is missing.
     */
    private BillDetailsPresenter presenter;
    private LinearLayout detailsLayout;
    /**
     * Read from the BILLING_DATA argument; showStatementLink uses its invoice id to match
     * documents, and showBillingInfo reads its current balance.
     */
    private Billing billing;
    private CustomFontTextView errorHeaderText, errorMessageText;
    private RelativeLayout unpaidLayout, premiumLayout, federalLayout,
            subsidyLayout, adjustmentsLayout,totalBalanceLayout,paymentsLayout,discountsCreditsLayout,balanceLayout,caCreditLayout,lowIncomeSubsidyLayout,lateEnrollmentPenaltyLayout;
    private View unpaidDivider, premiumDivider, federalDivider,
            subsidyDivider, adjustmentsDivider, paymentsDivider
            , caCreditDivider, lowIncomeSubsidyDivider, lateEnrollmentPenaltyDivider;

    private CustomFontTextView unpaidLabelText, unpaidText, premiumText, federalText,
            subsidyText, adjustmentsText, balanceText, dueDateText,paymentsText,statementText,
            discountsCreditsText,caCreditText, lowIncomeSubsidyText, lateEnrollmentPenaltyText, totalChargeText;
    /**
     * The matching statement document picked by showStatementLink; in onClick it decides whether
     * the statement link downloads the document or opens the web page.
     */
    private BillDocument billDocument;
    /**
     * Stored already negated in showBillingInfo, so bindUnpaidBalances can show payments as a
     * deduction without flipping the sign again.
     */
    private BigDecimal cumulativePaidAmount;
    /**
     * Filled by showBillingInfo and shown in the balance text by bindUnpaidBalances, where zero or
     * null shows as a zero amount rather than hiding the row.
     */
    private BigDecimal currentBalance;
    /**
     * Credits from the billing customer; bindUnpaidBalances shows the credits row only when this
     * is above zero, negating it for display.
     */
    private BigDecimal discountCredits;
    /**
     * Shown as the total charge in the history layout by bindHistoryBalances.
     */
    private BigDecimal copay;
    // Shows a non-zero amount in its row, or hides the row and its divider
    private void bindAmountRow(RelativeLayout layout, CustomFontTextView textView, View divider, BigDecimal amount) {
        // The sign is read through floatValue, and a negative amount is shown as its absolute
        // value with the negative prefix. For example, -12.50 becomes 12.50 with the negative
        // prefix, and 40 gets the positive prefix. Null or zero hides both the row and the divider
        // passed in. This method never sets a row visible, so a row hidden once stays hidden for
        // this view.
        if (amount != null && amount.floatValue() != 0) {
            if (amount.floatValue() > 0) {
                textView.setText(AppUtil.prefixPositiveDollar(AppUtil.formatMoney(amount.toString())));
            } else {
                BigDecimal absAmount = amount.abs();
                textView.setText(AppUtil.prefixNegativeDollar(AppUtil.formatMoney(absAmount.toString())));
            }
        } else {
            layout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }
    /**
     * Formats the same way as bindAmountRow, but null or zero is written as a formatted zero with
     * the positive prefix instead of hiding anything, so text views that must always show a value
     * use this.
     */
    private void bindAmountText(CustomFontTextView textView, BigDecimal amount) {
        if (amount != null && amount.floatValue() != 0) {
            if (amount.floatValue() > 0) {
                textView.setText(AppUtil.prefixPositiveDollar(AppUtil.formatMoney(amount.toString())));
            } else {
                BigDecimal absAmount = amount.abs();
                textView.setText(AppUtil.prefixNegativeDollar(AppUtil.formatMoney(absAmount.toString())));
            }
        } else {
            textView.setText(AppUtil.prefixPositiveDollar(AppUtil.formatMoney(BigDecimal.ZERO.toString())));
        }
    }
    /**
     * Balance due on the history path, or the auto-pay previous balance otherwise; its sign picks
     * the unpaid label in bindUnpaidBalances and the tooltip in onClick.
     */
    private BigDecimal unpaidBalanceAmount;

    /**
     * The dialog is shown before the presenter is asked to load payment history; presenter must
     * already exist.
     */
    private void showLoadingAndLoad() {
        showLoading();
        presenter.loadPaymentHistory();
    }

    /**
     * Reads the arguments, records in the session whether this is the current bill (the value
     * "TRUE" or an empty string) and tracks the matching screen view. With no Billing argument
     * nothing else happens: no presenter is created and no data is loaded.
     */
    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.billing = (Billing) arguments.getParcelable("BILLING_DATA");
            fromScreen = arguments.getString("FROM_SCREEN");
        }
        if (billing != null) {
            if (billing.isCurrentBill()) {
                SessionManager.getInstance().put("isCurrentBill", "TRUE");
                AnalyticsTracker.getInstance().trackSectionScreenView(requireActivity(), "myhealthplan: Payment Center: Current Bill", "myhealthplan", "Payment Center", "Payment Center");
            } else {
                SessionManager.getInstance().put("isCurrentBill", "");
                AnalyticsTracker.getInstance().trackSectionScreenView(requireActivity(), "myhealthplan: Payment Center: Previous Bill", "myhealthplan", "Payment Center", "Payment Center");
            }
            // The presenter must exist before loadBillDetails and showLoadingAndLoad, since both
            // call into it.
            presenter = new BillDetailsPresenter(this, billing);
            loadBillDetails();
            ArrayList<BillDocument> billDocuments;
            // The cache key is a fixed prefix joined with the subscriber id; a blank id skips the
            // lookup and always leads to a load.
            if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
                billDocuments = (ArrayList) CacheManager.getInstance().get("bill_Documents_elastic_and_brokridge".concat(MemberInfo.getInstance().getSubscriberIdentifier()));
            } else {
                billDocuments = null;
            }
            // Use cached bill documents when present, otherwise load them
            if (billDocuments != null && !billDocuments.isEmpty()) {
                showStatementLink(billDocuments);
            } else {
                showLoadingAndLoad();
            }
        }
    }

    /**
     * Used by both the history and current-bill paths whenever the discounts and credits row
     * should not show.
     */
    private void hideCreditRows() {
        paymentsDivider.setVisibility(View.GONE);
        discountsCreditsLayout.setVisibility(View.GONE);
    }
    /**
     * Fills the date-range title with the billing and statement dates, and falls back to the plain
     * billing-details title when the formatted result is blank.
     */
    private void setBillTitle(BenefitSummary benefitSummary){
        String dateRangeValue = getString(R.string.details_title, AppUtil.formatMediumDate(benefitSummary.getBillingDate()), AppUtil.formatMediumDate(benefitSummary.getStatementDate()));
        if(AppUtil.isBlank(dateRangeValue)){
            showToolbar(getString(R.string.billing_details), true, false, false,false);
        }else{
            showToolbar(dateRangeValue, true, false, false,false);
        }
    }
    /**
     * Must run before initData, because the presenter callbacks write into these fields. The info
     * icons are kept as locals, since they only need this fragment as their click listener.
     */
    private void bindViews(View rootView) {
        errorLayout = rootView.findViewById(R.id.layout_error);
        errorHeaderText = rootView.findViewById(R.id.txt_error_msg_header);
        errorMessageText = rootView.findViewById(R.id.txt_error_msg);
        detailsLayout = rootView.findViewById(R.id.layout_details);
        unpaidLayout = rootView.findViewById(R.id.layout_unpaid);
        ImageView unpaidInfoImage = rootView.findViewById(R.id.image_view_unpaid);
        ImageView premiumInfoImage = rootView.findViewById(R.id.image_view_premium_info);
        ImageView adjustmentInfoImage = rootView.findViewById(R.id.image_view_adjustment_info);
        unpaidText = rootView.findViewById(R.id.text_view_unpaid);
        unpaidLabelText = rootView.findViewById(R.id.text_view_unpaid_label);
        unpaidDivider = rootView.findViewById(R.id.view_unpaid);
        premiumLayout = rootView.findViewById(R.id.layout_premium);
        premiumText = rootView.findViewById(R.id.text_view_premium);
        premiumDivider = rootView.findViewById(R.id.view_premium);
        federalLayout = rootView.findViewById(R.id.layout_federal);
        ImageView federalInfoImage = rootView.findViewById(R.id.image_view_federal);
        federalText = rootView.findViewById(R.id.text_view_federal);
        federalDivider = rootView.findViewById(R.id.view_federal);
        subsidyLayout = rootView.findViewById(R.id.layout_subsidy);
        ImageView subsidyInfoImage = rootView.findViewById(R.id.image_view_subsidy);
        subsidyText = rootView.findViewById(R.id.text_view_subsidy);
        subsidyDivider = rootView.findViewById(R.id.view_subsidy);
        adjustmentsLayout = rootView.findViewById(R.id.layout_adjustments);
        adjustmentsText = rootView.findViewById(R.id.text_view_adjustments);
        adjustmentsDivider = rootView.findViewById(R.id.view_adjustments);
        balanceText = rootView.findViewById(R.id.text_view_balance);
        dueDateText = rootView.findViewById(R.id.text_view_due_date);
        statementText = rootView.findViewById(R.id.text_view_statement);
        // Hidden until showStatementLink finds a document with a name for this invoice.
        statementText.setVisibility(View.GONE);
        unpaidInfoImage.setOnClickListener(this);
        premiumInfoImage.setOnClickListener(this);
        adjustmentInfoImage.setOnClickListener(this);
        federalInfoImage.setOnClickListener(this);
        subsidyInfoImage.setOnClickListener(this);
        statementText.setOnClickListener(this);

        paymentsLayout = rootView.findViewById(R.id.layout_payments);
        paymentsText = rootView.findViewById(R.id.text_view_payments);
        totalBalanceLayout = rootView.findViewById(R.id.layout_total_balance);
        balanceLayout = rootView.findViewById(R.id.layout_balance);
        totalChargeText = rootView.findViewById(R.id.txt_total_charge_amount);
        paymentsDivider = rootView.findViewById(R.id.view_payments);
        discountsCreditsLayout = rootView.findViewById(R.id.layout_discounts_credits);
        discountsCreditsText = rootView.findViewById(R.id.text_view_discounts_credits);
        ImageView discountsCreditsInfo = rootView.findViewById(R.id.image_view_discounts_credits_info);
        discountsCreditsInfo.setOnClickListener(this);
        ImageView paymentsInfo = rootView.findViewById(R.id.image_view_payments_info);
        paymentsInfo.setOnClickListener(this);
        caCreditLayout = rootView.findViewById(R.id.layout_ca_credit);
        ImageView caCreditInfo = rootView.findViewById(R.id.image_view_ca_credit);
        caCreditInfo.setOnClickListener(this);
        caCreditText = rootView.findViewById(R.id.text_view_ca_credit);
        caCreditDivider = rootView.findViewById(R.id.view_ca_credit);
        lowIncomeSubsidyLayout = rootView.findViewById(R.id.layout_low_income_subsidy);
        lowIncomeSubsidyText = rootView.findViewById(R.id.text_view_low_income_subsidy);
        lowIncomeSubsidyDivider = rootView.findViewById(R.id.view_low_income_subsidy);
        lateEnrollmentPenaltyLayout = rootView.findViewById(R.id.layout_late_enrollment_penalty);
        lateEnrollmentPenaltyText = rootView.findViewById(R.id.text_view_late_enrollment_penalty);
        lateEnrollmentPenaltyDivider = rootView.findViewById(R.id.view_late_enrollment_penalty);

    }


    /**
     * A null summary leaves the screen as it is. The previous balance comes from the auto-pay
     * helper string, with null or blank treated as "0". Paid amount, balance and credits are
     * stored in fields for the path-specific binders that run below.
     */
    @Override
    public void showBillingInfo(BenefitSummary benefitSummary) {

        if (benefitSummary != null) {
            BillingCustomer billingCustomer = AppUtil.getBillingCustomer();
            BigDecimal totalBalance = benefitSummary.getBalanceDue();
            BigDecimal previousBalance = new BigDecimal(AppUtil.isNullOrBlank(AutoPayHelper.getPreviousBalance()) ? "0" : AutoPayHelper.getPreviousBalance());
            BigDecimal governmentSubsidy = benefitSummary.getDiscount();
            BigDecimal aptc = benefitSummary.getOutOfPocket();
            BigDecimal netMemberChargeAmount = benefitSummary.getPremium();
            BigDecimal netBalance = benefitSummary.getTotalCharges();
            BigDecimal statePremiumSubsidy = benefitSummary.getBalance();
            BigDecimal deductible = benefitSummary.getDeductible();
            BigDecimal coinsurance = benefitSummary.getCoinsurance();
            // Negated so payments read as a deduction: a paid amount of 150.00 becomes -150.00 and
            // is shown as 150.00 with the negative prefix.
            cumulativePaidAmount = AppUtil.parseBigDecimal(billingCustomer.getCumulativePaidAmount()).negate();
            currentBalance = new BigDecimal(billing.getCurrentBalance());
            copay = benefitSummary.getCopay();
            discountCredits = AppUtil.parseBigDecimal(billingCustomer.getDiscountCredits());
            // This changes the caller's summary object before it is passed to getPaymentDueText
            // and setBillTitle.
            benefitSummary.setTotalPaid(currentBalance);
            dueDateText.setText(AppUtil.getPaymentDueText(benefitSummary));
            setBillTitle(benefitSummary);
            detailsLayout.setVisibility(View.VISIBLE);

            // The history path shows the balance due and hides the payment rows; the current-bill
            // path shows the previous balance, payments, current balance and credits.
            if ("BILLING_HISTORY".equalsIgnoreCase(this.fromScreen)) {
                this.unpaidBalanceAmount = totalBalance;
                bindHistoryBalances();
            } else {
                this.unpaidBalanceAmount = previousBalance;
                bindUnpaidBalances();
            }
            // Null stays null so bindAmountRow hides those rows. A value of 300 becomes -300 and
            // shows with the negative prefix; coinsurance keeps its own sign.
            BigDecimal negAptc = aptc != null ? aptc.negate(): aptc;
            BigDecimal negNetMemberCharge = netMemberChargeAmount != null ? netMemberChargeAmount.negate() : netMemberChargeAmount;
            BigDecimal negNetBalance = netBalance != null ? netBalance.negate() : netBalance;
            BigDecimal negDeductible = deductible != null ? deductible.negate() : deductible;
            BigDecimal negCoinsurance = coinsurance; //note: positive

            //bind the common amounts
            bindAmountRow(unpaidLayout, unpaidText, unpaidDivider, this.unpaidBalanceAmount);
            // Each call names one divider, and a zero or null amount hides that divider together
            // with the row. Here each row passes a divider from the row listed before it.
            bindAmountRow(premiumLayout, premiumText, unpaidDivider, governmentSubsidy);
            bindAmountRow(lowIncomeSubsidyLayout, lowIncomeSubsidyText, premiumDivider, negDeductible);
            bindAmountRow(lateEnrollmentPenaltyLayout, lateEnrollmentPenaltyText, lowIncomeSubsidyDivider, negCoinsurance);
            bindAmountRow(federalLayout, federalText, lateEnrollmentPenaltyDivider, negAptc);
            bindAmountRow(subsidyLayout, subsidyText, federalDivider, negNetMemberCharge);
            bindAmountRow(caCreditLayout, caCreditText, subsidyDivider, negNetBalance);
            bindAmountRow(adjustmentsLayout, adjustmentsText, caCreditDivider, statePremiumSubsidy);
        }
    }

    /**
     * Runs only after showBillingInfo has set unpaidBalanceAmount, cumulativePaidAmount,
     * currentBalance and discountCredits. A zero unpaid balance leaves the label from the layout
     * unchanged.
     */
    private void bindUnpaidBalances() {
        if (unpaidBalanceAmount.floatValue() > 0) {
            unpaidLabelText.setText(R.string.details_unpaid_label_previousbalance);
        } else if (unpaidBalanceAmount.floatValue() < 0) {
            unpaidLabelText.setText(R.string.details_unpaid_label_overpayment);
        }
        //bind the amounts
        BigDecimal cumulativePaidAmountNegated = cumulativePaidAmount;
        bindAmountRow(paymentsLayout, paymentsText, adjustmentsDivider, cumulativePaidAmountNegated);
        // The current balance always shows, as a zero amount when it is zero or null, while the
        // history-only total line is hidden.
        bindAmountText(balanceText, currentBalance);
        totalBalanceLayout.setVisibility(View.GONE);
        // Credits of 25 appear as -25, a deduction; zero or negative credits hide the row and the
        // payments divider instead.
        if (discountCredits.floatValue() > 0) {
            bindAmountRow(discountsCreditsLayout, discountsCreditsText, paymentsDivider, discountCredits.negate());
        } else {
            hideCreditRows();
        }
    }

    /**
     * The history layout shows the copay as the total charge (zero shows as a zero amount) and
     * hides the balance, payments and credit rows along with the adjustments divider.
     */
    private void bindHistoryBalances() {
        unpaidLabelText.setText(R.string.unpaid_prev_balance);
        bindAmountText(totalChargeText, copay);
        balanceLayout.setVisibility(View.GONE);
        paymentsLayout.setVisibility(View.GONE);
        adjustmentsDivider.setVisibility(View.GONE);
        hideCreditRows();
    }


    /**
     * Tracks the back-arrow event and puts the general billing title back on the toolbar.
     */
    @Override
    public void onRefresh() {
        AnalyticsTracker.getInstance().trackScreenEvent("Payment Center", "Bill Details", "Back Arrow", "myhealthplan: Payment Center");
        showToolbar(getString(R.string.nav_billing), true, false, false,false);
    }

    /**
     * Skips showing a second loading dialog when one is already on screen, so repeated calls don't
     * stack dialogs.
     */
    @Override
    public void showLoading() {
        DialogManager dialogManager = DialogManager.getInstance();
        Dialog currentDialog = dialogManager.getCurrentDialog();
        if (currentDialog != null && currentDialog.isShowing()) {
            LoggerProvider.LOGGER.d(TAG,"dialog is not null");
        } else {
            dialogManager.showLoadingOnUiThread(requireActivity());
        }
    }

    /**
     * The details layout is not made visible here, and the statement link appears only when cached
     * documents exist for the subscriber.
     */
    @Override
    public void showNoData() {
        hideLoading();
        //Show the statement link if the bill documents are cached
        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            ArrayList<BillDocument> billDocuments = (ArrayList) CacheManager.getInstance().get("bill_Documents_elastic_and_brokridge".concat(MemberInfo.getInstance().getSubscriberIdentifier()));
            if (billDocuments != null && billDocuments.size() > 0) {
                showStatementLink(billDocuments);
            }
        }
    }
    /**
     * Every record is checked, so when several match the invoice id (ignoring case) the last one
     * with a document name wins. billDocument is not cleared first, so an earlier match stays when
     * none is found now.
     */
    private void showStatementLink(ArrayList<BillDocument> billDocuments) {
        if (billDocuments != null) {
            for (BillDocument record :  billDocuments) {
                if (record != null) {
                    if (billing != null && billing.getBillingInvoiceId().equalsIgnoreCase(record.getInvoiceId())) {
                        if (!AppUtil.isNullOrBlank(record.getDocumentName())) {
                            billDocument = record;
                        }
                    }
                }
            }
        }

        // Elastic documents always get the view-statement text. Other documents get the
        // PDF-unavailable message when billing PDF is enabled, and the view-statement text
        // otherwise.
        if (billDocument != null && !AppUtil.isNullOrBlank(billDocument.getDocumentName())) {
            statementText.setVisibility(View.VISIBLE);
            if (billDocument.isFromElastic()) {
                statementText.setText(R.string.view_statement);
            } else if (AppUtil.isBillingPdfEnabled()) {
                showPdfError();
            } else {
                statementText.setText(R.string.view_statement);
            }
        } else {
            statementText.setVisibility(View.GONE);
        }

    }

    /**
     * The message string goes only to the log; the user sees one of two fixed text pairs, chosen
     * by whether the network is available, in place of the details.
     */
    @Override
    public void showMessage(String message) {
        hideLoading();
        LoggerProvider.LOGGER.i(TAG,"Billing Details::"+message);
        errorLayout.setVisibility(View.VISIBLE);
        detailsLayout.setVisibility(View.GONE);
        if (AppUtil.isNetworkAvailable()) {
            errorHeaderText.setText(R.string.something_went_wrong);
            errorMessageText.setText(R.string.something_went_wrong_content);
        } else {
            errorHeaderText.setText(R.string.internet_connection_error);
            errorMessageText.setText(R.string.internet_connection_error_content);
        }
    }

    /**
     * ClickTracer.exit sits in finally so it runs even when a handler throws. Each info icon opens
     * a dialog whose body is looked up by the key shown, with the string resource as the default.
     */
    @Override
    public void onClick(View view) {
        ClickTracer.enter(view);
        try {
            int id = view.getId();

            if (id == R.id.image_view_unpaid) {
                // A positive balance opens the unpaid tooltip, and zero or negative opens the
                // overpayment tooltip. This reads unpaidBalanceAmount, which only showBillingInfo
                // sets.
                if (this.unpaidBalanceAmount.floatValue() > 0) {
                    DialogManager.getInstance().showInfoDialog(getActivity(), getString(R.string.tooltip_unpaid_title), AppUtil.getErrorMessageOrDefault("UnpaidBalance", getString(R.string.tooltip_unpaid_body)), BillDetailsFragment::onUnpaidTooltipClicked, true);
                } else {
                    DialogManager.getInstance().showInfoDialog(getActivity(), getString(R.string.tooltip_overpayment_title), AppUtil.getErrorMessageOrDefault("UnpaidBalance", getString(R.string.tooltip_overpayment_body)), BillDetailsFragment::onOverpaymentTooltipClicked, true);
                }
            } else if (id == R.id.image_view_premium_info) {
                DialogManager.getInstance().showInfoDialog(getActivity(), getString(R.string.tooltip_premium_title), AppUtil.getErrorMessageOrDefault("PremiumBalance", getString(R.string.tooltip_premium_body)), BillDetailsFragment::onPremiumTooltipClicked, true);
            } else if (id == R.id.image_view_adjustment_info) {
                DialogManager.getInstance().showInfoDialog(getActivity(), getString(R.string.tooltip_adjustment_title), AppUtil.getErrorMessageOrDefault("AdjustmentBalance", getString(R.string.tooltip_adjustment_body)), BillDetailsFragment::onAdjustmentTooltipClicked, true);
            } else if (id == R.id.image_view_federal) {
                DialogManager.getInstance().showInfoDialog(getActivity(), getString(R.string.tooltip_aptc_title), AppUtil.getErrorMessageOrDefault("FederalPremiumTax", getString(R.string.tooltip_aptc_body)), BillDetailsFragment::onFederalTooltipClicked, true);
            } else if (id == R.id.image_view_subsidy) {
                DialogManager.getInstance().showInfoDialog(getActivity(), getString(R.string.tooltip_subsidy_title), AppUtil.getErrorMessageOrDefault("CaliforiaPremiumSubsidy", getString(R.string.tooltip_subsidy_body)), BillDetailsFragment::onSubsidyTooltipClicked, true);
            } else if (id == R.id.image_view_ca_credit) {
                DialogManager.getInstance().showInfoDialog(getActivity(), getString(R.string.tooltip_credit_title), AppUtil.getErrorMessageOrDefault("StateSubsidy", getString(R.string.tooltip_credit_body)), BillDetailsFragment::onCreditTooltipClicked, true);
            } else if (id == R.id.text_view_statement) {
                // With a matched document the link goes through openStatementPdf; without one it
                // opens the web page in a tab and gives the statement text a link movement method.
                if(billDocument != null){
                    AnalyticsTracker.getInstance().trackScreenEvent("Payment Center", "Bill Detail", "View Statement", "myhealthplan: Payment Center");
                    openStatementPdf();
                }else{
                    trackStatementView();
                    AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "myhealthplan: Payment Center: PDF", "myhealthplan", "Payment Center", "Payment Center");
                    String pageUrl = getString(R.string.blueshield_web_page);
                    // The scheme is added here, so the string resource holds only host and path.
                    AppUtil.openUrlInTab(getActivity(),"http://" + pageUrl);
                    TextLinkMovementMethod mLinkMovementMethod = new TextLinkMovementMethod();
                    statementText.setMovementMethod(mLinkMovementMethod.initWithFragmentManager(requireActivity().getSupportFragmentManager()));
                }
            } else if (id == R.id.image_view_discounts_credits_info) {
                DialogManager.getInstance().showInfoDialog(getActivity(), getString(R.string.tooltip_discounts_credits_title), AppUtil.getErrorMessageOrDefault("Discounts_Credits", getString(R.string.tooltip_discounts_credits_body)), BillDetailsFragment::onDiscountsTooltipClicked, true);
            } else if (id == R.id.image_view_payments_info) {
                DialogManager.getInstance().showInfoDialog(getActivity(), getString(R.string.tooltip_payments_title), AppUtil.getErrorMessageOrDefault("Payments", getString(R.string.tooltip_payments_body)), BillDetailsFragment::onPaymentsTooltipClicked, true);
            }
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * Views are bound before initData runs, because initData can reach the presenter and the
     * callbacks that write to them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_bill_details, container, false);
        super.onCreate(savedInstanceState);
        bindViews(view);
        initData();
        return view;
    }

    /**
     * Calls handleBackArrow with an empty string before the superclass teardown.
     */
    @Override
    public void onDestroy() {
        handleBackArrow("");
        super.onDestroy();
    }

    /**
     * Only delegates to the presenter, so it needs the presenter created in initData.
     */
    private void loadBillDetails() {
        presenter.showLoading();
    }

    //----------------------------------------------------------------------------------------------
    //Button event method's
    //----------------------------------------------------------------------------------------------

    // Tooltip click handlers, wrapped in click tracing
    private static void onUnpaidTooltipClicked(View view) {
        // Static, with a View parameter, so it can be passed as a method reference to
        // showInfoDialog. Each of these handlers follows the same enter, dismiss, exit pattern as
        // onClick.
        ClickTracer.enter(view);
        try {
            dismissUnpaidTooltip(view);
        } finally {
            ClickTracer.exit();
        }
    }

    private static void onOverpaymentTooltipClicked(View view) {
        ClickTracer.enter(view);
        try {
            dismissOverpaymentTooltip(view);
        } finally {
            ClickTracer.exit();
        }
    }

    private static void onPremiumTooltipClicked(View view) {
        ClickTracer.enter(view);
        try {
            dismissPremiumTooltip(view);
        } finally {
            ClickTracer.exit();
        }
    }

    private static void onAdjustmentTooltipClicked(View view) {
        ClickTracer.enter(view);
        try {
            dismissAdjustmentTooltip(view);
        } finally {
            ClickTracer.exit();
        }
    }

    private static void onFederalTooltipClicked(View view) {
        ClickTracer.enter(view);
        try {
            dismissFederalTooltip(view);
        } finally {
            ClickTracer.exit();
        }
    }

    private static void onSubsidyTooltipClicked(View view) {
        ClickTracer.enter(view);
        try {
            dismissSubsidyTooltip(view);
        } finally {
            ClickTracer.exit();
        }
    }

    private static void onCreditTooltipClicked(View view) {
        ClickTracer.enter(view);
        try {
            dismissCreditTooltip(view);
        } finally {
            ClickTracer.exit();
        }
    }

    private static void onDiscountsTooltipClicked(View view) {
        ClickTracer.enter(view);
        try {
            dismissDiscountsTooltip(view);
        } finally {
            ClickTracer.exit();
        }
    }

    private static void onPaymentsTooltipClicked(View view) {
        ClickTracer.enter(view);
        try {
            dismissPaymentsTooltip(view);
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * Each dismiss handler ignores the view and closes whatever dialog DialogManager holds as
     * current, so it relies on the tooltip still being that dialog.
     */
    private static void dismissUnpaidTooltip(View view) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }
    private static void dismissOverpaymentTooltip(View view) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

    private static void dismissPremiumTooltip(View view) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

    private static void dismissAdjustmentTooltip(View view) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

    private static void dismissFederalTooltip(View view) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

    private static void dismissSubsidyTooltip(View view) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

    private static void dismissCreditTooltip(View view) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

    private static void dismissDiscountsTooltip(View view) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }
    private static void dismissPaymentsTooltip(View view) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

    /**
     * Elastic documents are requested by owner, using the member number and the document flag.
     * Otherwise the web page opens when billing PDF is enabled, and document info is requested
     * when it isn't.
     */
    private void openStatementPdf(){

        if(billDocument != null){
            String docName = billDocument.getDocumentName();
            String docType = billDocument.getDocumentTypeCode();
            // Built with this fragment and the document's name and type before the branch, though
            // the PDF-enabled branch never uses it.
            DocumentDownloadHandler downloadHandler = new DocumentDownloadHandler(this, docName, docType);
            if(billDocument.isFromElastic()){
                downloadHandler.setDocumentFlag(true);
                downloadHandler.requestDocumentByOwner(MemberInfo.getInstance().getMbrNum(), docName, docType);
            }else if(AppUtil.isBillingPdfEnabled()){
                trackStatementView();
                AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "myhealthplan: Payment Center: PDF", "myhealthplan", "Payment Center", "Payment Center");
                String pageUrl = getString(R.string.blueshield_web_page);
                AppUtil.openUrlInTab(getActivity(),"http://" + pageUrl);
                TextLinkMovementMethod mLinkMovementMethod = new TextLinkMovementMethod();
                statementText.setMovementMethod(mLinkMovementMethod.initWithFragmentManager(requireActivity().getSupportFragmentManager()));
            } else{
                downloadHandler.requestDocumentInfo();
            }

        }
        // Runs whether or not a document was set, and after the PDF-enabled branch's own
        // screen-view call, so that branch records the PDF screen twice.
        AnalyticsTracker.getInstance().trackSectionScreenView(requireActivity(), "myhealthplan: Payment Center: PDF", "myhealthplan", "Payment Center", "Payment Center");
    }

    /**
     * Records the PDF error event, then replaces the statement text with the not-available
     * message, styled as a link.
     */
    private void showPdfError() {
        AnalyticsTracker.getInstance().trackScreenEvent("Form Error", "Billing", "PDF Error", "myhealthplan: Payment Center");
        String message = getString(R.string.pdf_not_available_message);
        int colorBlue = ContextCompat.getColor(requireActivity(), R.color.colorTextBlue);
        SpannableString string = new SpannableString(message);

        // Underline and color the link part of the message
        string.setSpan(new UnderlineSpan(), 11, string.length() - 29, 0);
        // Both spans cover the same range, from index 11 to 29 characters before the end, so the
        // message resource must be at least 40 characters long or setSpan throws.
        string.setSpan(new ForegroundColorSpan(colorBlue), 11, string.length() - 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        statementText.setText(string);

    }

    /**
     * Shared by the statement click in onClick and the PDF-enabled branch of openStatementPdf.
     */
    private void trackStatementView() {
        AnalyticsTracker.getInstance().trackScreenEvent("Payment Center", "Bill Details", "View Statement", "myhealthplan: Payment Center: PDF");
    }

    /**
     * Public hook that routes to hideLoading.
     */
    public void onLoadingFinished() {
        hideLoading();
    }

    /**
     * Public hook that routes to showLoading, so it gets the same check for a dialog already on
     * screen.
     */
    public void onLoadingStarted() {
        showLoading();
    }

    /**
     * Dismisses the loading dialog only if DialogManager reports one is active for this activity.
     */
    @Override
    public void hideLoading() {
        DialogManager.getInstance().dismissIfActive(requireActivity());
    }

}
