/*
 * Shows the member's current bill: it reads the cached billing response for the subscriber, takes
 * the bill flagged as current, asks a PaymentPresenter for that bill's payments, and renders the
 * amount, due date, autopay row and coverage banners. onCreateView either starts a billing fetch
 * and waits for the CURRENT_BILLING_RESP_READY local broadcast, or renders from cache at once when
 * ServiceState.billingState is nonzero. onPaymentInfoReceived turns a payment-details response
 * into the BenefitSummary held in billingInfo. When no billing account is loaded, pay and autopay
 * clicks first load one through PridaliaBillingHandler, and its LoadCallback results continue into
 * the make-payment or autopay sign-up flow selected by showMakePaymentFlow. Error flags from
 * handlePridaliaError, plus the static lastError replayed on resume, decide which dialogs appear
 * and whether the autopay row is shown.
 */
package app.billing.current;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers.PridaliaBillingException;
import com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers.PridaliaException;
import com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers.PridaliaGetAutoPayException;
import com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers.PridaliaSessionException;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.AIPResponseBillingHeader;
import com.zalderen.bsca.cem.data.model.response.Billing;
import com.zalderen.bsca.cem.data.model.response.BillingCustomer;
import com.zalderen.bsca.cem.data.model.response.BillingInfoResponseContainer;
import com.zalderen.bsca.cem.data.model.response.BillingResponse;
import com.zalderen.bsca.cem.data.model.response.BillingResponseBody;
import com.zalderen.bsca.cem.data.model.response.paymentinfo.Customer;
import com.zalderen.bsca.cem.data.model.response.paymentinfo.PaymentInfoResponse;
import com.zalderen.bsca.cem.data.model.response.paymentinfo.PaymentInfoResponseBody;
import com.zalderen.bsca.cem.data.model.response.paymentinfo.PaymentInfoResposneContainer;
import com.zalderen.bsca.cem.data.model.response.paymentinfo.Payments;
import com.zalderen.bsca.cem.ui.mvp.makeapayment.MakeAPaymentActivity;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.BenefitRecord;
import com.zalderen.bsca.cem.util.BenefitSummary;
import com.zalderen.bsca.cem.util.BillingCalculator;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.ExternalLinkOpener;
import com.zalderen.bsca.cem.util.PaymentDetail;
import com.zalderen.bsca.cem.util.ServiceState;
import com.zalderen.bsca.cem.util.SessionManager;

import app.autopay.AutoPayHelper;
import app.autopay.AutoPayObservable;
import app.autopay.AutoPayStatus;
import app.banner.BannerView;
import app.billing.BillingPaymentHandler;
import app.billing2.BillDetailsFragment;
import app.dialog2.DialogManager;
import app.pridalia.PridaliaBillingHandler;
import app.pridalia.callback.AutoPayListener;
import app.pridalia.callback.LoadCallback;
import app.analytics.AnalyticsTracker;
import app.config2.Refreshable;
import app.logging.LoggerProvider;
import app.request.ToolbarFragment;
import app.ui.billing.BillingPaymentsFragment;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * CurrentBillingFragment
 * <p>
 * Fragment that displays the current billing information.
 *
 */
public class CurrentBillingFragment extends ToolbarFragment implements LoadCallback, AutoPayListener {
  /**
   * Static, so an error set through setLastError or onLoadError is shared by every instance and
   * survives view recreation until overwritten; onResume replays it through handlePridaliaError.
   */
  private static PridaliaException lastError;
  /**
   * Host activity captured in onCreateView. The broadcast registration and unregistration, the
   * Pridalia and error dialogs and the MakeAPaymentActivity starts all use it, so it is null until
   * the view has been created.
   */
  private Context context;

  /**
   * Tag for most of the tagged log calls here; isInactiveMember logs under its own literal tags
   * instead.
   */
  private static final String TAG = "n";

  private CustomFontTextView payMyBillTitle;
  private CustomFontTextView currentBillAmountText;
  private CustomFontTextView amountDueDateText;
  private CustomFontTextView showDetailsText;
  private CustomFontButton makePaymentButton;
  private CustomFontTextView autoPaySignUpText;
  private LinearLayout autoPayLayout;
  private ImageView dueDateImage;
  private ConstraintLayout paymentLayout;
  private ConstraintLayout errorLayout;
  private CustomFontTextView currentBillBottomText;
  private CustomFontTextView easyPayEnrolledText;
  private RelativeLayout dueDateLayout;
  private CustomFontTextView paymentMessageText;
  /**
   * Summary of the bill on screen. loadCurrentBillInfo rebuilds it and appends payments, and
   * loadPreviousBillInfo swaps in the record whose service date matches the bill's due date. Until
   * a payment response is processed it stays null, and bindBillingInfo then falls to the error
   * state.
   */
  private BenefitSummary billingInfo;
  /**
   * Static, so it is shared across instances. updateAlertBanner copies it into billingInfo only
   * while billingInfo is still null.
   */
  private static BenefitSummary cachedBillingInfo;
  /**
   * Set true just before the coverage-suspended banner is built and false before the at-risk and
   * cancelled banners. showBanner reads it to turn on links in the banner body.
   */
  private boolean suspendedBanner;
  /**
   * Set by showCancelledBanner for Medicare billing plans. bindFutureBill reads it afterwards to
   * keep the future-bill row hidden.
   */
  private boolean hideFutureBill;
  private RelativeLayout unpaidAlertLayout;
  private RelativeLayout futureBillLayout;
  /**
   * Set by showCancelledBanner. Once true, updateAmountDue paints the due text in the error
   * colour, shows the warning icon and returns before writing any due text.
   */
  private boolean pastDue;
  private CustomFontTextView previousUnpaidText;
  private CustomFontTextView billMessageText;
  private CustomFontTextView futureBillDateText;
  private LinearLayout billingInfoLayout;
  private CustomFontTextView infoMessageText;
  private CustomFontTextView customerCareText;
  private LinearLayout noBillLayout;
  private CustomFontTextView errorMessageText;
  private CustomFontTextView errorHeaderText;
  private CustomFontTextView billHeaderText;
  /**
   * The bill whose isCurrentBill is true, chosen by loadCurrentBillFromCache. If a later cache
   * read finds no current bill, the earlier value is kept.
   */
  private Billing currentBilling;
  /**
   * First billing customer from the cache, stored by loadCurrentBillFromCache. isEasyPay,
   * isEasyPayEnrolled and refreshBannerState read this field, while isSsaPaid and isPaidByAids
   * reread the cache instead.
   */
  private BillingCustomer billingCustomer;
  /**
   * Replaced with a new BannerView on every showBanner call, and null until the first banner.
   * Later calls that hide it or change its button act on the most recent one.
   */
  private BannerView bannerView;
  /**
   * Starts true. requestAutoPaySignUp sets it false before loading billing info, so that
   * onLoadStarted and onLoadError continue into autopay sign-up instead of make-payment.
   */
  private boolean showMakePaymentFlow = true;
  /**
   * Inflated layout from onCreateView; showBanner hands it to each new BannerView to attach to.
   */
  private View rootView;
  /**
   * Set by handlePridaliaError. When true, startMakePayment and startAutoPaySignUp show the
   * blocked-account or system-error dialog instead of opening MakeAPaymentActivity.
   */
  private boolean hasBillingError;
  /**
   * Set by handlePridaliaError; when true, updateAutoPayView hides the whole autopay row.
   */
  private boolean autoPayUnavailable;
  /**
   * Set by handlePridaliaError, and true only for a PridaliaBillingException of category 15. It
   * picks the blocked-account dialog over the system-error dialog.
   */
  private boolean accountBlocked;
  /**
   * Read once when the instance is created. When false, payment and autopay clicks show the
   * external-link confirm dialog instead of starting MakeAPaymentActivity.
   */
  private final boolean usePridaliaPayment = AppUtil.isMakePaymentEnabled();
  /**
   * Set only by the constructor that takes a BillingPaymentsFragment. showMessageOnly calls
   * refresh on it before replacing the bill with a single message.
   */
  private Refreshable navigator;

  /**
   * Registered in onCreateView for CURRENT_BILLING_RESP_READY, the action passed to
   * fetchBillingInfo, and unregistered in onDestroyView. The order matters: the bill state is
   * rendered from cache first, then the loader is closed, then the banners are refreshed against
   * the newly loaded customer.
   */
  private final BroadcastReceiver billingReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      LoggerProvider.logger.debugTagged(TAG, " Billing BroadcastReceiver onReceive");
      // A null context means the fragment is detached, so a late broadcast is ignored and no views
      // are touched.
      if (getContext() != null) {
        refreshBillingState();
        hideLoadingDialog();
        refreshBannerState();
      }
    }
  };

  /**
   * Keeps the parent so showMessageOnly can ask it to refresh; the no-argument constructor leaves
   * navigator null.
   */
  public CurrentBillingFragment (BillingPaymentsFragment navFrom) {
    this.navigator = navFrom;
  }

  public CurrentBillingFragment() {
  }

  /**
   * Lets other code store a Pridalia error. The next onResume applies it through
   * handlePridaliaError, and onPayClicked checks it for a session error.
   */
  public static void setLastError(PridaliaException pridaliaError) {
    lastError = pridaliaError;
  }

  /**
   * Each static click wrapper brackets its handler with ClickTracer enter and exit. The finally
   * block makes exit run even when the handler throws. This one closes the current dialog and is
   * the negative button of showPridaliaDialog.
   */
  private static void onDismissDialogClick(View view) {
    tracing.ClickTracer.enter(view);
    try {
      dismissDialog(view);
    } finally {
      tracing.ClickTracer.exit();
    }
  }

  private static void onBlockedDialogOk(DialogInterface dialog, int which) {
    // Empty lambda function for OK click.
  }

  private static void onSystemErrorOk(DialogInterface dialog, int which) {
    // Empty lambda function for OK click.
  }

  /**
   * Listener for the customer-care number set in showInactiveState; the number is captured when
   * the listener is created.
   */
  private static void onDialNumberClick(CurrentBillingFragment fragment, String phoneNumber, View view) {
    tracing.ClickTracer.enter(view);
    try {
      fragment.dialNumber(phoneNumber, view);
    } finally {
      tracing.ClickTracer.exit();
    }
  }

  /**
   * The view is not used; the number goes to dialPhone, which does nothing when the number is
   * blank.
   */
  private void dialNumber(String phoneNumber, View view) {
    dialPhone(phoneNumber);
  }

  private static void onErrorDialogOk(DialogInterface dialog, int which) {
    // Empty lambda function for OK click.
  }

  /**
   * Wired to the make-payment button by setClickListeners.
   */
  private static void onMakePaymentClick(CurrentBillingFragment fragment, View view) {
    tracing.ClickTracer.enter(view);
    try {
      fragment.onPayClicked(view);
    } finally {
      tracing.ClickTracer.exit();
    }
  }

  /**
   * Static because cancelling needs no fragment state. It is the negative button of
   * showPridaliaDialogFromContext.
   */
  private static void onCancelClick(View view) {
    tracing.ClickTracer.enter(view);
    try {
      onCancelPaymentClicked(view);
    } finally {
      tracing.ClickTracer.exit();
    }
  }

  /**
   * Dismisses whatever dialog DialogManager currently tracks, which here is the Pridalia confirm
   * dialog that was clicked.
   */
  private static void dismissDialog(View view) {
    DialogManager.getInstance().getCurrentDialog().dismiss();
  }

  /**
   * Set on the autopay text by showAutoPayOn, when autopay is active.
   */
  private static void onAutoPayOnClick(CurrentBillingFragment fragment, View view) {
    tracing.ClickTracer.enter(view);
    try {
      fragment.onAutoPayOnClicked(view);
    } finally {
      tracing.ClickTracer.exit();
    }
  }

  /**
   * Set on the autopay text by updateAutoPayView when autopay is off. It leads through
   * onPaymentRetryClicked to requestAutoPaySignUp.
   */
  private static void onAutoPaySignUpClick(CurrentBillingFragment fragment, View view) {
    tracing.ClickTracer.enter(view);
    try {
      fragment.onPaymentRetryClicked(view);
    } finally {
      tracing.ClickTracer.exit();
    }
  }

  /**
   * Positive button of showPridaliaDialog; it opens the external manage-autopay link.
   */
  private static void onManageAutoPayClick(CurrentBillingFragment fragment, View view) {
    tracing.ClickTracer.enter(view);
    try {
      fragment.onManageAutoPayClicked(view);
    } finally {
      tracing.ClickTracer.exit();
    }
  }

  /**
   * Wired to the show-details text by setClickListeners.
   */
  private static void onViewStatementClick(CurrentBillingFragment fragment, View view) {
    tracing.ClickTracer.enter(view);
    try {
      fragment.onViewStatementClicked(view);
    } finally {
      tracing.ClickTracer.exit();
    }
  }

  /**
   * Positive button of showPridaliaDialogFromContext; it opens the external payment-information
   * link.
   */
  private static void onContinuePaymentClick(CurrentBillingFragment fragment, View view) {
    tracing.ClickTracer.enter(view);
    try {
      fragment.onContinuePaymentClicked(view);
    } finally {
      tracing.ClickTracer.exit();
    }
  }

  /**
   * Inner class, so it works directly on the fragment's views and fields. refreshBannerState
   * creates one per call from the customer's coverage status and hasSubsidy. aptcEnabled only
   * chooses the suspend or the cancel wording for RISK.
   */
  private class CoverageBannerHelper {
    private final String coverageStatus;
    private final boolean aptcEnabled;

    public CoverageBannerHelper(String coverageStatus, boolean aptcEnabled) {
      this.coverageStatus = coverageStatus;
      this.aptcEnabled = aptcEnabled;
    }

    /**
     * Keeps the pay button for members within 185 days after termination. Otherwise it hides the
     * button and the easy-pay text, and for Easy Pay members also the due-date row.
     */
    private void updateButtonVisibility() {
      if (isWithinReinstatementWindow()) {
        makePaymentButton.setVisibility(View.VISIBLE);
      } else {
        makePaymentButton.setVisibility(View.GONE);
        easyPayEnrolledText.setVisibility(View.GONE);
        if (isEasyPay()) {
          dueDateLayout.setVisibility(View.GONE);
        }
      }
    }

    /**
     * Needs both a current bill and a termination date. If the balance cannot be parsed, no banner
     * is shown. A balance of 0 or less gives the wording for a member who owes nothing, for
     * example "0.00" or a credit of "-15.00".
     */
    private void handleEndedCoverage() {
      String terminationDateStr = MemberInfo.getInstance().getEligibilityTerminationDate();
      if (currentBilling != null && terminationDateStr != null) {
        Date coverageEndDate = AppUtil.parseCompactDateLong(terminationDateStr);
        BigDecimal totalDue = AppUtil.parseBigDecimal(currentBilling.getCurrentBalance());

        if (totalDue != null) {
          suspendedBanner = false;
          showCancelledBanner(coverageEndDate, totalDue);
        }
      }
    }

    /**
     * Skipped for members whose premium is paid by SSA or by AIDS.
     */
    private void handleRiskCoverage(boolean dlnqFlag) {
      if (currentBilling != null && !isPaymentNotRequired()) {
        Date billExpiry = AppUtil.parseUsDate(currentBilling.getBillDueDate());
        suspendedBanner = false;

        if (aptcEnabled) {
          showCoverageAtRiskSuspendBanner(billExpiry);
        } else {
          showCoverageAtRiskCancelBanner(billExpiry);
        }

        // Must follow the show call, because showBanner makes the banner button visible for
        // non-Medicare plans. Without the delinquency-notice flag, the button is hidden again
        // here.
        if (!dlnqFlag) {
          bannerView.setBannerButtonVisibilty(false);
        }
      }
    }

    /**
     * Skipped for members whose premium is paid by SSA or by AIDS, and when the paid-through date
     * cannot be parsed.
     */
    private void handleSuspendedCoverage(boolean dlnqFlag) {
      if (currentBilling != null && !isPaymentNotRequired()) {
        Date paidThrough = AppUtil.parseUsDate(currentBilling.getPaidThroughDate());
        if (paidThrough != null) {
          Calendar now = Calendar.getInstance();
          now.setTime(paidThrough);
          // The month is added before the day is set, so getActualMaximum reads the length of the
          // new month. A paid-through date on the 15th of month M gives a reinstatement date on
          // the last day of month M+1.
          now.add(Calendar.MONTH, 1);
          now.set(Calendar.DATE, now.getActualMaximum(Calendar.DATE));
          Date reinstatementDate = now.getTime();

          String balanceText = AutoPayHelper.getPreviousBalance();
          // Without a previous-balance text no banner is shown, but the delinquency check below
          // still runs.
          if (balanceText != null) {
            String dollarAmount = AppUtil.prefixDollar(balanceText);
            suspendedBanner = true;
            showCoverageSuspendedBanner(reinstatementDate, dollarAmount);
            bannerView.enableBodyLinks();
          }

          if (!dlnqFlag) {
            bannerView.setBannerButtonVisibilty(false);
          }
        }
      }
    }

    /**
     * billingCustomer must be non-null; refreshBannerState checks it before building this helper.
     */
    public void applyCoverageStatus() {
      boolean dlnqFlag = AppUtil.isYes(billingCustomer.getIsDlnqNoticeInNAS());
      // A null or blank status becomes "", because a switch on a null String throws
      // NullPointerException. Any status other than the three cases shows no banner.
      String coverage = AppUtil.isNullOrBlank(coverageStatus) ? "" : coverageStatus;

      switch (coverage) {
        case "RISK":
          handleRiskCoverage(dlnqFlag);
          break;
        case "SUSPENDED":
          handleSuspendedCoverage(dlnqFlag);
          break;
        case "ENDED":
          handleEndedCoverage();
          break;
      }
    }

    /**
     * Picks one of four messages: Medicare or not, crossed with owing nothing or owing an amount.
     * Each message is a tooltip text under its key, with the string resource as the fallback.
     */
    public String buildCancelMessage(Date date, String formattedAmt, boolean noPayment) {
      return AppUtil.isMedicareBillingPlan() ?
        noPayment ?
          AppUtil.formatMessage(AppUtil.getToolTipOrDefault("BillPaymentCoverageEndedMedicare",
            getString(R.string.medicare_coverage_cancel_without_owe_body, AppUtil.formatMediumDate(date)))) :
          AppUtil.formatMessage(AppUtil.getToolTipOrDefault("BillPaymentCoverageCancelledMedicare",
              getString(R.string.medicare_coverage_cancel_body, AppUtil.formatMediumDate(date), formattedAmt))) :
        noPayment ?
          AppUtil.formatMessage(AppUtil.getToolTipOrDefault("bill_payment_coverage_ended",
            getString(R.string.coverage_end_body, AppUtil.formatMediumDate(date)))) :
          AppUtil.formatMessage(AppUtil.getToolTipOrDefault("bill_payment_coverage_cancelled",
              getString(R.string.coverage_cancel_body, AppUtil.formatMediumDate(date), formattedAmt)));
    }

    public void showCancelledBanner(Date cancelDate, BigDecimal canceledAmount) {
      String formattedAmt = AppUtil.prefixDollar(AppUtil.formatMoney(canceledAmount.toString()));
      String title = AppUtil.formatMessage(AppUtil.getToolTipOrDefault("bill_payment_coverage_cancelled_title",
        getString(R.string.coverage_cancel_title)));

      boolean noPayment = canceledAmount.doubleValue() <= 0.0;
      String msg = buildCancelMessage(cancelDate, formattedAmt, noPayment);

      // Tooltip text may carry placeholder tokens instead of values, so the date and amount are
      // substituted after the message is chosen; the resource fallbacks already contain the
      // values.
      String processedMsg = AppUtil.replaceIfContains(msg, "$MMDDYYY$", AppUtil.formatMediumDate(cancelDate));
      processedMsg = AppUtil.replaceIfContains(processedMsg, "$money$", formattedAmt);
      showBanner(processedMsg, title, getString(R.string.coverage_cancel_body));

      String btnText = AppUtil.formatMessage(AppUtil.getToolTipOrDefault("bill_payment_see_final_bill",
        getString(R.string.coverage_cancel_button)));

      // For Medicare plans, hideFutureBill keeps the future-bill row hidden on the next
      // bindFutureBill. For other plans, the button label set by showBanner is replaced with the
      // see-final-bill text, so showBanner has to run first.
      if (AppUtil.isMedicareBillingPlan()) {
        hideFutureBill = true;
      } else {
        bannerView.setBannerButtonText(btnText);
      }

      // updateButtonVisibility may show the pay button again, so the check for SSA or AIDS payment
      // afterwards hides it for those members.
      updateButtonVisibility();
      if (isPaymentNotRequired()) {
        makePaymentButton.setVisibility(View.GONE);
      }
      showDetailsText.setVisibility(View.GONE);
      autoPayLayout.setVisibility(View.GONE);
      // Makes later updateAmountDue calls render the due text in the past-due style.
      pastDue = true;

      trackBannerView("3-Coverage Ended");
    }
  }

  /**
   * Hides the payment layout and shows the loader, then asks a PaymentPresenter for the bill's
   * payments by its billing date. onPaymentInfoReceived dismisses that loader.
   */
  private void showBillForDate(Billing currentBilling) {
    showBillLoading();
    new PaymentPresenter(this).sendDate(AppUtil.parseCompactDateLong(currentBilling.getBillingDate()));
  }

  /**
   * True when the billing customer's Medicare subcategory is "SSA" or "PAID BY AIDS", compared
   * without regard to case. Either one suppresses payment buttons, the autopay row and banners.
   */
  private boolean isPaymentNotRequired() {
    return isSsaPaid() || isPaidByAids();
  }

  private boolean isSsaPaid() {
    // Rereads the customer from the cache instead of using the field, so it works before
    // loadCurrentBillFromCache has run.
    BillingCustomer billingCustomer = getBillingCustomer();
    return billingCustomer != null && "SSA".equalsIgnoreCase(billingCustomer.getMedicareSubCategory());
  }

  private boolean isPaidByAids() {
    BillingCustomer billingCustomer = getBillingCustomer();
    return billingCustomer != null && "PAID BY AIDS".equalsIgnoreCase(billingCustomer.getMedicareSubCategory());
  }

  /**
   * The SSA message wins when checked first; a member who is neither gets no message, and the
   * screen is left as it was.
   */
  private void showNoPaymentRequiredMessage() {
    if (isSsaPaid()) {
      String msg = AppUtil.formatMessage(AppUtil.getToolTipOrDefault("NoPaymentRequiredSsa", getString(R.string.no_payment_required_msg)));
      showMessageOnly(msg);
      return;
    }
    if (isPaidByAids()) {
      String msg = AppUtil.formatMessage(AppUtil.getToolTipOrDefault("NoPaymentRequiredAdap", getString(R.string.no_payment_required_adap_msg)));
      showMessageOnly(msg);
    }
  }

  private int getScreenDpi() {
    return getDisplayMetrics().densityDpi;
  }

  /**
   * Asks the parent to refresh first, then hides every bill detail and leaves only the message
   * text visible.
   */
  private void showMessageOnly(String msg) {
    navigator.refresh();
    paymentMessageText.setVisibility(View.VISIBLE);
    paymentMessageText.setText(msg);
    payMyBillTitle.setVisibility(View.GONE);
    currentBillAmountText.setVisibility(View.GONE);
    dueDateLayout.setVisibility(View.GONE);
    showDetailsText.setVisibility(View.GONE);
    makePaymentButton.setVisibility(View.GONE);
    autoPayLayout.setVisibility(View.GONE);
    currentBillBottomText.setVisibility(View.GONE);
  }

  /**
   * requireActivity throws IllegalStateException when the fragment is not attached, so this is
   * only safe to call while it is attached.
   */
  private DisplayMetrics getDisplayMetrics() {
    DisplayMetrics dm = new DisplayMetrics();
    Activity context = requireActivity();
    context.getWindowManager().getDefaultDisplay().getMetrics(dm);
    return dm;
  }

  /**
   * Does nothing while the fragment is not added, and leaves the row untouched for SSA or
   * AIDS-paid members. With autopay available it shows the on or off text with its matching click
   * target. It then refreshes the banners so they follow the autopay state.
   */
  private void updateAutoPayView() {
    if (isAdded()) {
      if (isPaymentNotRequired()) {
        return;
      }
      if (autoPayUnavailable) {
        autoPayLayout.setVisibility(View.GONE);
      } else {
        autoPayLayout.setVisibility(View.VISIBLE);
        if (AutoPayHelper.hasActiveAutoPay()) {
          showAutoPayOn();
        } else {
          autoPaySignUpText.setText(AppUtil.fromHtml(getString(R.string.auto_pay_off)));
          autoPaySignUpText.setOnClickListener(v -> onAutoPaySignUpClick(this, v));
        }
        refreshBannerState();
      }
    }
  }

  /**
   * Any non-blank APTC or state subsidy amount counts, even "0.00", since only blankness is
   * checked. No current bill means no subsidy.
   */
  private boolean hasSubsidy() {
    if (currentBilling == null) return false;
    String aptc = currentBilling.getOnExchangeSubsidyAmount();
    String stateSubsidy = currentBilling.getStateSubsidyAmount();
    return !AppUtil.isNullOrBlank(aptc) || !AppUtil.isNullOrBlank(stateSubsidy);
  }

  /**
   * Parses the autopay due date in the full month-name format and formats it back, so it compares
   * in the same form as the last day of next month. It is stale only with active autopay and
   * unless the member has a termination date with INACTIVE coverage. A parse failure, including a
   * null due date, is logged and gives false.
   */
  private boolean isBillDateStale() {
    String autopayDueDate = AutoPayHelper.getAutoPayDueDate();
    boolean stale = false;
    try {
      DateFormat formatter = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
      Date parsed = formatter.parse(autopayDueDate);

      Calendar nextMonth = Calendar.getInstance();
      nextMonth.add(Calendar.MONTH, 1);
      nextMonth.set(Calendar.DATE, nextMonth.getActualMaximum(Calendar.DATE));
      String nextMonthStr = formatter.format(nextMonth.getTime());

      String formattedDueDate = parsed != null ? formatter.format(parsed) : autopayDueDate;

      Date termDate = AppUtil.parseCompactDateLong(MemberInfo.getInstance().getEligibilityTerminationDate());
      if (termDate == null || !"INACTIVE".equalsIgnoreCase(MemberInfo.getInstance().getCoverageStatus())) {
        // compareTo is used only as an inequality test: any due date other than the last day of
        // next month counts as stale.
        if (AutoPayHelper.hasActiveAutoPay() && formattedDueDate.compareTo(nextMonthStr) != 0) {
          stale = true;
        }
      }
    } catch (Exception e) {
      LoggerProvider.logger.errorWithThrowable(TAG, e);
    }
    return stale;
  }

  /**
   * Clears any banner and puts the due text back into its normal colour and wording.
   * refreshBannerState uses it when the autopay due date is stale.
   */
  private void resetAmountDueText() {
    if (bannerView != null) {
      bannerView.hide();
    }
    amountDueDateText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_light_purple));
    dueDateImage.setVisibility(View.GONE);
    amountDueDateText.setText(AppUtil.getPaymentDueText(billingInfo));
  }

  /**
   * The title carries the reinstatement month and day and the body carries the previous balance.
   * The tooltip placeholders $MMDD$ and $money$ are replaced after lookup.
   */
  private void showCoverageSuspendedBanner(Date expirationDate, String formattedAmt) {
    String title = AppUtil.formatMessage(AppUtil.getToolTipOrDefault("bill_payment_coverage_suspended_title",
      getString(R.string.coverage_suspend_title, AppUtil.formatShortMonthDay(expirationDate))));
    String subtitle = AppUtil.formatMessage(AppUtil.getToolTipOrDefault("bill_payment_coverage_suspended",
      getString(R.string.coverage_suspend_body, formattedAmt)));

    String processedTitle = AppUtil.replaceIfContains(title, "$MMDD$", AppUtil.formatShortMonthDay(expirationDate));
    String message = AppUtil.replaceIfContains(subtitle, "$money$", formattedAmt);

    String customBodyText = getString(R.string.coverage_suspend_body);
    showBanner(message, processedTitle, customBodyText);

    trackBannerView("2-Coverage Suspended, APTC");
  }

  /**
   * Dismisses the loading dialog if it is currently showing and valid.
   */
  private void dismissLoadingIfShowing() {
    // Skipped once the fragment is detached, because getActivity then no longer returns the host.
    if (!isAdded()) {
      return;
    }
    Dialog progressDialog = DialogManager.getInstance().getCurrentDialog();
    if (progressDialog != null && DialogManager.getInstance().getCurrentDialog().isShowing()) {
      DialogManager.getInstance().dismissIfActive(getActivity());
    }
  }

  /**
   * Shows an error dialog with the specified message and title.
   *
   * @param errorMsg The error message to display.
   * @param title    The title of the error dialog.
   */
  private void showErrorDialog(String errorMsg, final String title) {
    LoggerProvider.logger.debugTagged(TAG, "showLoginError:: errorMsg:" + errorMsg);
    DialogManager.getInstance().showDialogWithOkAndCancel(getContext(), title,
      errorMsg,
      (dialog, which) -> onErrorDialogOk(dialog, which)
    );
  }

  /**
   * Called from bindPaymentDetails when the summary is not eligible.
   */
  private void hidePaymentButtons() {
    makePaymentButton.setVisibility(View.GONE);
    autoPaySignUpText.setVisibility(View.GONE);
    currentBillBottomText.setVisibility(View.GONE);
  }

  // Checks whether a terminated member is still within 185 days after the termination date
  private boolean isWithinReinstatementWindow() {
    // Example: a termination 100 days ago gives a window ending 85 days from now, so the result is
    // true. One 200 days ago gives a window that ended 15 days ago, so the result is false.
    // Members who are not terminated give false.
    if (isTerminated()) {
      String terminationDate = MemberInfo.getInstance().getEligibilityTerminationDate();
      try {
        Date termDate = AppUtil.parseCompactDateLong(terminationDate);
        Date currentDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(termDate);
        calendar.add(Calendar.DATE, 185);
        Date reinstatementEnd = calendar.getTime();
        if (reinstatementEnd.before(currentDate)) {
          return false;
        } else {
          return termDate.before(reinstatementEnd);
        }
      } catch (Exception ex) {
        LoggerProvider.logger.errorWithThrowable(TAG, ex);
        return false;
      }
    }
    return false;
  }

  /**
   * Decides whether the screen shows the inactive state instead of the bill. The member must have
   * inactive or missing coverage status. A future-effective member counts as inactive until the
   * first bill is generated. A missing bill, or a balance that is zero or cannot be parsed, counts
   * as inactive.
   */
  private boolean isInactiveMember(Billing currentBilling) {
    LoggerProvider.logger.debugTagged("checking inactive", "Inactive member");

    if (isInactiveCoverage()) {

      if (currentBilling != null) {

        if (isAutoPayInactiveFuture()) {
          LoggerProvider.logger.debugTagged("checking inactive", "Inactive future ineffective");
          return !MemberInfo.getInstance().isFirstBillGenerated();
        }

        BigDecimal totalDue = AppUtil.parseBigDecimal(currentBilling.getCurrentBalance());
        // An inactive member with a balance due is not treated as inactive.
        if (totalDue != null && totalDue.compareTo(BigDecimal.ZERO) > 0) {
          // Inactive member has overdue balance
          LoggerProvider.logger.debugTagged("checking inactive", "Inactive due to non-payment");
          return false;
        } else {
          // Inactive member has no outstanding balance
          LoggerProvider.logger.debugTagged("checking inactive", "Inactive due to other reasons");
          return true;
        }

      } else {
        LoggerProvider.logger.debugTagged("checking for no bills ", "no bills");
        return true;
      }
    } else {
      LoggerProvider.logger.debugTagged("checking for bills fail ", "fail bills");
      return false;
    }
  }

  /**
   * The loader is hidden first because this can be reached while a fetch's loader is still
   * showing. SSA or AIDS-paid members return here and get their message from
   * showNoPaymentRequiredMessage instead.
   */
  private void showInactiveState() {
    // Hide Loading Dialog
    hideLoadingDialog();
    if (isPaymentNotRequired()) {
      return;
    }
    if (isInactiveCoverage() && !isAutoPayInactiveFuture()) {
      String infoMessage = getString(R.string.billing_terminated_inactive_members_payment_not_avaliable_title);
      String infoMessageBody = getString(R.string.billing_terminated_inactive_members_payment_not_avaliable_message);
      // The title text is used as the tooltip key, and the message body is the fallback.
      String infoMessageTip =
        AppUtil.getToolTipOrDefault(infoMessage, infoMessageBody);
      infoMessageText.setText(AppUtil.fromHtml(infoMessageTip));

      // Show Billing Info with Customer Care Phone Number

      billingInfoLayout.setVisibility(View.VISIBLE);

      // Customer Care Phone Number
      String customerCarePhoneNum = AppUtil.getCustomerServicePhone();
      // If a phone number is available
      if (!AppUtil.isNullOrBlank(customerCarePhoneNum)) {
        customerCareText.setText(customerCarePhoneNum);
        customerCareText.setOnClickListener(v -> onDialNumberClick(this, customerCarePhoneNum, v));
      }

      // Terminated members keep the info message but lose the billing info block with the phone
      // number.
      if (isTerminated()) {
        billingInfoLayout.setVisibility(View.GONE);
      }

      errorLayout.setVisibility(View.GONE);
      hideLoadingDialog();

      paymentLayout.setVisibility(View.GONE);
      noBillLayout.setVisibility(View.GONE);
    } else if (AppUtil.isFutureEffective()) {
      String futureext = AppUtil.getToolTipOrDefault("future_bill_message", getString(R.string.future_bill_message_body));
      billMessageText.setText(AppUtil.fromHtml(futureext));
      noBillLayout.setVisibility(View.VISIBLE);
      errorLayout.setVisibility(View.GONE);
      paymentLayout.setVisibility(View.GONE);
      billingInfoLayout.setVisibility(View.GONE);
      billHeaderText.setVisibility(View.GONE);
    } else {

      String futureext = AppUtil.getToolTipOrDefault(
        getString(R.string.billing_terminated_inactive_members_donot_have_payment_title),
        getString(R.string.billing_terminated_inactive_members_donot_have_payment_message));
      billMessageText.setText(AppUtil.fromHtml(futureext));

      noBillLayout.setVisibility(View.VISIBLE);
      errorLayout.setVisibility(View.GONE);
      paymentLayout.setVisibility(View.GONE);
      billingInfoLayout.setVisibility(View.GONE);
    }
  }

  /**
   * True only once today is strictly after the termination date. A missing or unparseable date
   * gives false.
   */
  private boolean isTerminated() {
    String terminationDateStr = MemberInfo.getInstance().getEligibilityTerminationDate();
    Date terminationDate = AppUtil.parseCompactDateLong(terminationDateStr);
    Date currentDate = new Date();
    return terminationDate != null && currentDate.after(terminationDate);

  }

  /**
   * The billing period is shown in the title only for summaries that are not eligible and have
   * both dates. The adjustment is stored as the total paid before the amount is shown. Example: an
   * adjustment of -25.00 is shown through prefixNegativeDollar with "25.00", and 40.00 through
   * prefixDollar. A null adjustment leaves the amount text unchanged.
   */
  private void bindBillingInfo(BenefitSummary pasedBillingInfo) {
    if (pasedBillingInfo == null) {
      // If billing info is null, display an error state.
      showErrorState(null);
      return;
    }

    // Billing period in the title
    if (!pasedBillingInfo.isEligible() && pasedBillingInfo.getBillingDate() != null && pasedBillingInfo.getStatementDate() != null) {
      String mesage = AppUtil.formatMediumDate(pasedBillingInfo.getBillingDate()) + "-" + AppUtil.formatMediumDate(pasedBillingInfo.getStatementDate());
      payMyBillTitle.setText(mesage);
    }
    BigDecimal totalPaid = pasedBillingInfo.getAdjustment();
    pasedBillingInfo.setTotalPaid(totalPaid);
    updateEasyPayVisibility();

    // Current bill amount
    if (totalPaid != null && totalPaid.floatValue() != 0) {
      if (totalPaid.floatValue() > 0) {
        currentBillAmountText.setText(AppUtil.prefixDollar(AppUtil.formatMoney(pasedBillingInfo.getAdjustment().toString())));
      } else {
        currentBillAmountText.setText(AppUtil.prefixNegativeDollar(AppUtil.formatMoney(pasedBillingInfo.getAdjustment().abs().toString())));
      }
    } else if (pasedBillingInfo.getAdjustment() != null) {
      currentBillAmountText.setText(AppUtil.prefixDollar(AppUtil.formatMoney(pasedBillingInfo.getAdjustment().toString())));
    }

    // Amount Due Date
    updateAmountDue(pasedBillingInfo);
  }

  /**
   * Switches on the autopay status byte: 3 resets the alert and due text, 2 shows the previous
   * unpaid balance when one exists, and 1 marks the bill past due. Any other value changes
   * nothing. The fallback to cachedBillingInfo comes first, because cases 3 and 1 read
   * billingInfo.
   */
  private void updateAlertBanner() {
    AutoPayStatus autoPayStatus = AutoPayStatus.getInstance();
    byte status = autoPayStatus.getStatus();
    if (billingInfo == null && cachedBillingInfo != null) {
      billingInfo = cachedBillingInfo;
    }
    switch (status) {
      case 3: {
        // Reset the alert
        unpaidAlertLayout.setVisibility(View.GONE);
        previousUnpaidText.setText("");

        amountDueDateText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_light_purple));
        dueDateImage.setVisibility(View.GONE);
        amountDueDateText.setText(AppUtil.getPaymentDueText(billingInfo));
        break;
      }
      case 2: {
        // Previous unpaid balance included
        String prevBal = AutoPayHelper.getPreviousBalance();
        if (prevBal != null) {
          String s = getString(R.string.includes_alert, AppUtil.prefixDollar(prevBal));
          unpaidAlertLayout.setVisibility(View.VISIBLE);
          previousUnpaidText.setText(s);
        }
        break;
      }
      case 1: {
        // Past due
        if (!isEasyPay() && billingInfo != null) {
          amountDueDateText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_error_text));
          amountDueDateText.setText(getString(R.string.past_due_alert, AppUtil.formatMediumDate(billingInfo.getEndDate())));
          dueDateImage.setVisibility(View.VISIBLE);
        }
        break;
      }
    }
  }

  /**
   * Acts only for Easy Pay members who are enrolled. Active autopay shows the due date, otherwise
   * the enrolled text replaces it. Other members are left as they are.
   */
  private void updateEasyPayVisibility() {
    if (isEasyPay() && isEasyPayEnrolled()) {
      if (AutoPayHelper.hasActiveAutoPay()) {
        easyPayEnrolledText.setVisibility(View.GONE);
        dueDateLayout.setVisibility(View.VISIBLE);
      } else {
        easyPayEnrolledText.setVisibility(View.VISIBLE);
        dueDateLayout.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Maps the error onto the three flags and then redraws the autopay row. A session error marks
   * billing as failed and autopay as unavailable. A billing error marks billing as failed and
   * leaves autoPayUnavailable as it was. An autopay lookup error hides autopay unless its category
   * is 27 for a member who is not terminated. Any other error clears all three flags.
   */
  private void handlePridaliaError(PridaliaException pridaliaError) {
    if (pridaliaError != null) {
      if (pridaliaError instanceof PridaliaSessionException) {
        hasBillingError = true;
        autoPayUnavailable = true;
        accountBlocked = false;
        updateAutoPayView();
      } else if (pridaliaError instanceof PridaliaBillingException) {
        hasBillingError = true;
        accountBlocked = pridaliaError.getCategory() == 15;
        updateAutoPayView();
      } else if (pridaliaError instanceof PridaliaGetAutoPayException) {
        autoPayUnavailable = true;
        hasBillingError = false;
        accountBlocked = false;
        if (pridaliaError.getCategory() == 27 && !isTerminated()) {
          autoPayUnavailable = false;
        }
        updateAutoPayView();
      } else {
        hasBillingError = false;
        autoPayUnavailable = false;
        accountBlocked = false;
        updateAutoPayView();
      }
    } else {
      // Check token service failure
      autoPayUnavailable = "false".equalsIgnoreCase(SessionManager.getInstance().getValue("PRIDALIA_TOKEN_SERVICE_FAILED"));
      hasBillingError = false;
      accountBlocked = false;
      updateAutoPayView();
    }
  }

  /**
   * The message comes from configured error text, with a built-in fallback. It uses the context
   * captured in onCreateView.
   */
  private void showBlockedAccountDialog() {
    DialogManager.getInstance().showDialogWithOkAndCancel(context, "Billing Account Blocked",
      AppUtil.getErrorMessageOrDefault("Billing_Account_blocked",
        "Your billing account is blocked due to multiple payments, please call customer service to make payments"),
      (dialog, which) -> onBlockedDialogOk(dialog, which));
  }

  private void showSystemErrorDialog() {
    DialogManager.getInstance().showDialogWithOkAndCancel(context, "System Error",
      AppUtil.getErrorMessageOrDefault("Billing_internal_error",
        AppController.getInstance().getString(R.string.pridalia_billing_internal_server_error)),
      (dialog, which) -> onSystemErrorOk(dialog, which));
  }

  /**
   * Looks up the cache under "BILLING_DATA" followed by the subscriber id. It returns the first
   * customer, or null when the id is blank or any level of the response is missing or empty.
   */
  private BillingCustomer getBillingCustomer() {
    if (AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())){
      return null;
    }
    BillingInfoResponseContainer data = (BillingInfoResponseContainer) CacheManager.getInstance().getCachedValue("BILLING_DATA".concat(MemberInfo.getInstance().getSubscriberIdentifier()));
    if (data != null) {
      LoggerProvider.logger.debugTagged(TAG, "getting billing data");
      BillingResponse response = data.getBillingResponse();
      if (response != null) {
        BillingResponseBody body = response.getResponseBody();
        if (body != null) {
          BillingCustomer[] customers = body.getBillingCustomer();
          if (customers != null && customers.length > 0) {
            return customers[0];
          }
        }
      }
    }
    return null;
  }

  // Helper: Show loading dialog if needed
  private void showLoadingDialog() {
    // Shows a loader only when no current dialog is showing, so repeated clicks do not stack
    // loaders.
    Dialog progressDialog = DialogManager.getInstance().getCurrentDialog();
    if (!(progressDialog != null && progressDialog.isShowing())) {
      DialogManager.getInstance().showLoadingOnUiThread(getActivity());
    }
  }

  /**
   * Easy Pay members without active autopay keep their due text, since updateEasyPayVisibility
   * shows the enrolled text instead. A bill that is past due keeps its text but turns red.
   * Example: a balance of "0.00", a null balance or a missing end date gives "No payment due", and
   * "120.00" with an end date gives "Due " and the date, with a "*" added for eligible summaries.
   */
  public void updateAmountDue(BenefitSummary benefitSummary) {
    if ((isEasyPay() && !AutoPayHelper.hasActiveAutoPay()) || currentBilling == null) {
      return;
    }

    BigDecimal totalDue = AppUtil.parseBigDecimal(currentBilling.getCurrentBalance());

    if (pastDue) {
      amountDueDateText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_error_text));
      dueDateImage.setVisibility(View.VISIBLE);
      return;
    }

    amountDueDateText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_light_purple));
    dueDateImage.setVisibility(View.GONE);

    String amountDue;
    if (benefitSummary.getEndDate() == null || (totalDue == null || totalDue.compareTo(BigDecimal.ZERO) <= 0)) {
      amountDue = "No payment due";
    } else {
      amountDue = "Due " + AppUtil.formatMediumDate(benefitSummary.getEndDate());
      if (benefitSummary.isEligible()) amountDue += "*";
    }

    amountDueDateText.setText(amountDue);
  }


  /**
   * Only the fixed targets are wired here; the autopay text's listener depends on the autopay
   * state and is set by updateAutoPayView and showAutoPayOn.
   */
  private void setClickListeners() {
    makePaymentButton.setOnClickListener(v -> onMakePaymentClick(this, v));
    showDetailsText.setOnClickListener(v -> onViewStatementClick(this, v));
  }

  /**
   * At-risk banner for members without a subsidy. The tooltip placeholder $MMMDD$ becomes the
   * bill's due month and day.
   */
  private void showCoverageAtRiskCancelBanner(Date billExpiryDate) {
    String title = AppUtil.formatMessage(AppUtil.getToolTipOrDefault("bill_payment_avoid_cancellation_title",
      getString(R.string.coverage_at_risk_title)));

    String message = AppUtil.formatMessage(AppUtil.getToolTipOrDefault("bill_payment_avoid_cancellation",
      getString(R.string.coverage_at_risk_cancel,
        AppUtil.formatFullMonthDay(billExpiryDate))));

    message = AppUtil.replaceIfContains(message, "$MMMDD$", AppUtil.formatFullMonthDay(billExpiryDate));
    showBanner(message, title, getString(R.string.coverage_at_risk_cancel));
    trackBannerView("1A-Coverage at risk, no APTC");
  }

  /**
   * Shows the coverage-at-risk banner for members with APTC.
   */
  private void showCoverageAtRiskSuspendBanner(Date billExpiryDate) {
    String title = AppUtil.formatMessage(AppUtil.getToolTipOrDefault("bill_payment_avoid_suspension_title",
      getString(R.string.coverage_at_risk_title)));
    String message = AppUtil.formatMessage(AppUtil.getToolTipOrDefault("bill_payment_avoid_suspension",
      getString(R.string.coverage_at_risk_suspend, AppUtil.formatFullMonthDay(billExpiryDate))));
    message = AppUtil.replaceIfContains(message, "$MMMDD$", AppUtil.formatFullMonthDay(billExpiryDate));
    showBanner(message, title, getString(R.string.coverage_at_risk_suspend));
    trackBannerView("1B-Coverage at risk, APTC");
  }

  /**
   * Builds a fresh banner on the root view each time and relabels the pay button to the
   * pay-premium text. For non-Medicare plans it also shows the more-info button, which callers may
   * then hide or relabel.
   */
  private void showBanner(String bannerMessage, String bannerTitle, String overlayMessage) {
    bannerView = new BannerView(getContext());
    bannerView.setBannerView(rootView);
    bannerView.setBannerTitle(bannerTitle);
    if (suspendedBanner) {
      bannerView.enableBodyLinks();
    }
    bannerView.setBannerBodyText(bannerMessage);
    bannerView.setBannerVisibility(View.VISIBLE);
    makePaymentButton.setText(getString(R.string.billing_pay_premium));
    bannerView.setReferenceText(overlayMessage);
    bannerView.setCloseBtnVisibility(false);
    if (!AppUtil.isMedicareBillingPlan()) {
      bannerView.bindButtonClick();
      bannerView.setBannerButtonVisibilty(true);
      String bannerLabel = AppUtil.formatMessage(AppUtil.getToolTipOrDefault("bill_payment_more_info", getString(R.string.banner_more_info_button)));
      bannerView.setBannerButtonText(bannerLabel);
    }
  }

  /**
   * Must run before any method that touches these views; onCreateView calls it before anything
   * else.
   */
  private void bindViews(View view) {
    dueDateImage = view.findViewById(R.id.due_date_image);
    autoPayLayout = view.findViewById(R.id.layout_auto_pay);
    payMyBillTitle = view.findViewById(R.id.txt_pay_my_bill_title);
    currentBillAmountText = view.findViewById(R.id.txt_current_bill_amount);
    amountDueDateText = view.findViewById(R.id.txt_amount_due_date);
    showDetailsText = view.findViewById(R.id.txt_show_details);
    makePaymentButton = view.findViewById(R.id.btn_make_payment_tab);
    autoPaySignUpText = view.findViewById(R.id.txt_autopay_sign_up);
    errorLayout = view.findViewById(R.id.layout_error);
    paymentLayout = view.findViewById(R.id.layout_payment);
    currentBillBottomText = view.findViewById(R.id.txt_current_bill_bottom_content);
    unpaidAlertLayout = view.findViewById(R.id.unpaid_alert_layout);
    previousUnpaidText = view.findViewById(R.id.txt_previous_unpaid);
    noBillLayout = view.findViewById(R.id.layout_no_bill);
    billMessageText = view.findViewById(R.id.txt_bill_msg);
    billingInfoLayout = view.findViewById(R.id.layout_billing_info);
    infoMessageText = view.findViewById(R.id.txt_info_message);
    customerCareText = view.findViewById(R.id.txt_customer_care);
    errorHeaderText = view.findViewById(R.id.txt_error_msg_header);
    errorMessageText = view.findViewById(R.id.txt_error_msg);
    futureBillLayout = view.findViewById(R.id.layout_future_bill_layout);
    futureBillDateText = view.findViewById(R.id.future_bill_date);
    billHeaderText = view.findViewById(R.id.txt_bill_header);
    easyPayEnrolledText = view.findViewById(R.id.txt_easypay_enrolled);
    dueDateLayout = view.findViewById(R.id.due_date_layout);
    paymentMessageText = view.findViewById(R.id.txt_payment_msg);
  }

  /**
   * Builds the summary for the current bill; a build failure is only logged and leaves billingInfo
   * as it was. With a successful response and a summary start date, qualifying payments are
   * appended before the summary is bound. Otherwise the error state is shown.
   */
  private void loadCurrentBillInfo(boolean success, PaymentInfoResponseBody paymentInfoBody) {
    BillingCustomer billingCustomer = getBillingCustomer();
    String exchangeIndicatorString = MemberInfo.getInstance().getExchangeIndicator();

    try {
      billingInfo = BillingCalculator.buildBillingSummary(exchangeIndicatorString, billingCustomer, currentBilling);

    } catch (Exception e) {
      LoggerProvider.logger.debug("Billing info not working from current bill page");
    }
    if (success && billingInfo != null && billingInfo.getStartDate() != null) {
      Customer customer = paymentInfoBody == null ? null : paymentInfoBody.getCustomer();
      if (customer != null) {
        Date currentDate = new Date();
        Payments[] payments = customer.getPayments();
        if (payments != null && payments.length > 0) {
          // Arrays.asList is backed by the array, so an in-place sort of that list also reorders
          // the loop below.
          BillingCalculator.sortPayments(Arrays.asList(payments));
          for (Payments payment : payments) {
            Date receivedDate = AppUtil.parseUsDate(payment.getPaymentReceivedDate());
            if (receivedDate != null) {
              String currentDateFormatted = AppUtil.formatDateMedium(currentDate.toString());
              // A payment is added only when it was received after the summary start and either
              // before now or with its date text equal to today's formatted date.
              if (receivedDate.after(billingInfo.getStartDate())
                && (receivedDate.before(currentDate) || payment.getPaymentReceivedDate().equalsIgnoreCase(currentDateFormatted))) {
                PaymentDetail paymentDetail = new PaymentDetail();
                paymentDetail.setConfirmationNumber(payment.getConfirmationNumber());
                paymentDetail.setAmount(AppUtil.parseBigDecimal(payment.getPaymentAmount()));
                paymentDetail.setReceivedDate(receivedDate);
                paymentDetail.setAccountNumber(payment.getCheckNumber());
                paymentDetail.setTypeCode(payment.getPaymentTypeCode());
                billingInfo.getItems().add(paymentDetail);
              }
            }
          }
        }
      }
      bindBillingInfo(billingInfo);
      bindPaymentDetails(billingInfo);
    } else {
      showErrorState(null);
    }
  }

  /**
   * Makes the payment layout visible and redraws the autopay row. Summaries that are not eligible
   * also lose the pay and sign-up controls.
   */
  private void bindPaymentDetails(BenefitSummary billingInfo) {
    paymentLayout.setVisibility(View.VISIBLE);
    BigDecimal totalPaid = new BigDecimal(0);
    if (billingInfo == null || billingInfo.getItems() == null || billingInfo.getItems().isEmpty()) {
      // No billing info, do nothing.
    } else {
      for (Object billingItem : billingInfo.getItems()) {
        PaymentDetail item = (PaymentDetail) billingItem;
        String paymentIdentifier = item.getTypeCode();
        if (!"F".equals(paymentIdentifier) && !"Z".equals(paymentIdentifier)) {
          if (item.getAmount() != null) {
            totalPaid = totalPaid.add(item.getAmount());
          }
        }
      }
    }
    updateAutoPayView();
    if (billingInfo != null && !billingInfo.isEligible()) {
      hidePaymentButtons();
    }
  }

  private boolean isAutoPayInactiveFuture() {
    return AppUtil.isFutureEffective();
  }

  /**
   * Builds the bill history from every payment and uses the record whose service date equals the
   * bill's due date; the last matching record wins. With no match, billingInfo stays as it was,
   * and a null value leads bindBillingInfo to the error state.
   */
  private void loadPreviousBillInfo(boolean success, PaymentInfoResponseBody paymentInfoBody) {
    if (success) {

      String exchangeIndicatorString = MemberInfo.getInstance().getExchangeIndicator();
      BillingCustomer billingCustomer = getBillingCustomer();
      List<BenefitRecord> billingRecords = null;
      Customer customer = paymentInfoBody == null ? null : paymentInfoBody.getCustomer();
      List<Payments> combinedPayments = Collections.emptyList();
      if (customer != null) {
        Payments[] payments = customer.getPayments();
        if (payments != null && payments.length > 0) {
          combinedPayments = Arrays.asList(payments);
        }
      }
      try {

        billingRecords = BillingCalculator.buildBillingRecords(exchangeIndicatorString, billingCustomer, combinedPayments);
      } catch (Exception e) {
        LoggerProvider.logger.debugTagged(TAG, "get previous bill history error message");
      }
      if (billingRecords != null && !billingRecords.isEmpty() && currentBilling.getBillDueDate() != null) {
        Date billDueDate = AppUtil.parseUsDate(currentBilling.getBillDueDate());
        for (BenefitRecord record : billingRecords) {
          if (record.getServiceDate().equals(billDueDate)) {
            billingInfo = record.getSummary();
          }
        }
      }

      bindBillingInfo(billingInfo);
      bindPaymentDetails(billingInfo);
    } else {
      showErrorState(null);
    }
  }

  /**
   * When Pridalia payment is off, it shows the external-link dialog. When the billing load
   * succeeded, it opens the autopay setup screen with card payment flagged. After a billing error,
   * it shows the blocked-account or system-error dialog.
   */
  private void startAutoPaySignUp() {
    if (!usePridaliaPayment) {
      showPridaliaDialog();
    } else if (!hasBillingError) {
      AutoPayHelper.isCardPaymentDue = true;
      AutoPayHelper.isCheckPaymentDue = false;
      MakeAPaymentActivity.start(context, "SETUP_AUTO_PAY");
      AnalyticsTracker.getInstance().trackScreenEvent("Dashboard", "Payment Center Dashboard Card", "Sign Up for AutoPay", "myhealthapp: Payment Center: Current Bill");
    } else {
      if (accountBlocked) {
        showBlockedAccountDialog();
      } else {
        showSystemErrorDialog();
      }
    }
  }

  /**
   * Clears the shared previous-balance text first, even when the external-link dialog is shown. In
   * Pridalia mode, the pay-premium click is tracked whether the payment screen opens or an error
   * dialog is shown.
   */
  private void startMakePayment() {
    AutoPayHelper.previousBalanceText = "";
    if (!usePridaliaPayment) {
      showPridaliaDialogFromContext();
    } else {
      if (!hasBillingError) {
        AutoPayHelper.isCheckPaymentDue = false;
        if (AutoPayHelper.isAutoPayRegistered) {
          AutoPayHelper.isCardPaymentDue = false;
        }
        Intent intent = new Intent(context, MakeAPaymentActivity.class);
        intent.putExtra("TARGET_SCREEN", "MAKE_PAYMENT");
        startActivity(intent);
      } else {
        if (accountBlocked) {
          showBlockedAccountDialog();
        } else {
          showSystemErrorDialog();
        }
      }
      trackPayPremiumClick();
    }
  }

  /**
   * The Pridalia confirm dialog is dismissed before the overlay is shown, so the overlay becomes
   * DialogManager's current dialog and is handed to ExternalLinkOpener.
   */
  private void onManageAutoPayClicked(View v) {
    AnalyticsTracker.getInstance().trackScreenEvent("Dashboard", "Payment Center Dashboard Card", "Manage AutoPay", "myhealthapp: Payment Center: Current Bill");
    DialogManager.getInstance().getCurrentDialog().dismiss();
    final Dialog progressDialog = DialogManager.getInstance().showLoadingOverlay(context);
    ExternalLinkOpener.getInstance().openExternalLink(getActivity(), "billAndPay", "ManageAutoPay", "Dashboard: Billing & Payments", progressDialog);
    SessionManager.getInstance().putValue("OPLAB_TRIGGER_BILLINGPAYMENTS", "TRUE");
  }

  /**
   * Offline, it shows the network error dialog. Without a loaded billing account, a stored session
   * error goes straight to startMakePayment; anything else starts a billing-info load, which
   * onLoadStarted or onLoadError continue. With an account already loaded, the payment starts at
   * once.
   */
  private void onPayClicked(View v) {
    if (AppUtil.isNetworkAvailable()) {
      if (AutoPayHelper.isBillingAccountNull()) {
        if (lastError instanceof PridaliaSessionException) {
          startMakePayment();
        } else {
          showLoadingDialog();
          PridaliaBillingHandler.getInstance().getBillingInfo(this);
        }
      } else {
        startMakePayment();
      }
    } else {
      showErrorDialog(getString(R.string.NETWORK_ERROR), getString(R.string.NETWORK_ERROR_TITLE));
    }
  }

  /**
   * Opens the bill details screen with currentBilling as a parcel and the source screen marked as
   * the current bill.
   */
  private void onViewStatementClicked(View v) {
    AnalyticsTracker.getInstance().trackScreenEvent("Payment Center", "Payment Center View Bill Details", "View Statement", "myhealthapp: Payment Center: Current Bill");
    BillDetailsFragment billDetailsFragment = new BillDetailsFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable("BILLING_DATA", currentBilling);
    bundle.putString("FROM_SCREEN", "CURRENT_BILL");
    AppUtil.pushFragment(billDetailsFragment, requireActivity().getSupportFragmentManager(), bundle);
  }

  /**
   * Static because it only dismisses the confirm dialog and records the cancel event.
   */
  private static void onCancelPaymentClicked(View view) {
    DialogManager.getInstance().getCurrentDialog().dismiss();
    AnalyticsTracker.getInstance().trackScreenEvent("Dashboard", "Payment Center Dashboard Card", "Make a Payment: Cancel", "myhealthapp: Payment Center: Current Bill");
  }

  /**
   * The confirm dialog is closed before the overlay is shown, so the overlay is what
   * ExternalLinkOpener receives.
   */
  private void onContinuePaymentClicked(View view) {
    AnalyticsTracker.getInstance().trackScreenEvent("Dashboard", "Payment Center Dashboard Card", "Make a Payment: Continue", "myhealthapp: Payment Center: Current Bill");
    DialogManager.getInstance().dismissIfActive(getActivity());
    Dialog progressDialog = DialogManager.getInstance().showLoadingOverlay(getContext());
    ExternalLinkOpener.getInstance().openExternalLink(getActivity(), "billAndPay", "PaymentInformation", "Dashboard: Billing & Payments", progressDialog);
    SessionManager.getInstance().putValue("OPLAB_TRIGGER_BILLINGPAYMENTS", "TRUE");
  }

  /**
   * In Pridalia mode it opens MakeAPaymentActivity on the autopay-on screen with card payment
   * flagged. Otherwise it shows the external-link dialog.
   */
  private void onAutoPayOnClicked(View v) {
    if (usePridaliaPayment) {
      AutoPayHelper.isCardPaymentDue = true;
      MakeAPaymentActivity.start(context, "AUTO_PAY_ON");
      return;
    }
    showPridaliaDialog();
  }

  /**
   * Offline, it shows the network error dialog. Without a loaded billing account, it marks the
   * autopay flow and starts a load that the LoadCallback methods continue. With an account loaded,
   * it closes any loader and starts sign-up directly.
   */
  private void requestAutoPaySignUp() {
    if (AppUtil.isNetworkAvailable()) {
      if (AutoPayHelper.isBillingAccountNull()) {
        showLoadingDialog();
        showMakePaymentFlow = false;
        PridaliaBillingHandler.getInstance().getBillingInfo(this);
      } else {
        dismissLoadingIfShowing();
        startAutoPaySignUp();
      }
    } else {
      showErrorDialog(getString(R.string.NETWORK_ERROR), getString(R.string.NETWORK_ERROR_TITLE));
    }
  }

  private void onPaymentRetryClicked(View v) {
    requestAutoPaySignUp();
  }

  /**
   * Logs the banner name and sends it as a banner-view analytics event for the current bill
   * screen.
   */
  private void trackBannerView(String s) {
    LoggerProvider.logger.debugTagged(TAG, "sendBannerViewEvent: Banner Views" + " " + s);
    AnalyticsTracker.getInstance().trackScreenEvent("Payment Center", "Banner Views", s, "myhealthapp: Payment Center: Current Bill");
  }

  // region HELPERS
  private boolean isEasyPay() {
    if (billingCustomer != null) {
      return "EASY PAY".equalsIgnoreCase(billingCustomer.getMedicareSubCategory());
    }
    return false;
  }

  private boolean isEasyPayEnrolled() {
    if (billingCustomer != null) {
      return "Y".equalsIgnoreCase(billingCustomer.getEasyPay());
    }
    return false;
  }

  /**
   * A missing coverage status also counts as inactive.
   */
  private boolean isInactiveCoverage() {
    String coverageStatus = MemberInfo.getInstance().getCoverageStatus();
    return coverageStatus == null || "INACTIVE".equalsIgnoreCase(coverageStatus);
  }

  /**
   * ACTION_DIAL only opens the dialer with the number filled in. Failures such as having no dialer
   * activity are logged and otherwise ignored.
   */
  private void dialPhone(String customerCarePhoneNum) {
    if (!AppUtil.isNullOrBlank(customerCarePhoneNum)) {
      try {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customerCarePhoneNum));
        startActivity(intent);
      } catch (Exception e) {
        LoggerProvider.logger.error(e.getMessage());
      }
    }
  }

  /**
   * Uses the context field. The negative button closes the dialog and the positive one opens the
   * external manage-autopay link.
   */
  private void showPridaliaDialog() {
    String title = AppUtil.getToolTipOrDefault("Pridalia_dialog_heading", getString(R.string.heq_web_link_alert_title));
    String message = AppUtil.getToolTipOrDefault("Pridalia_dialog_msg", getString(R.string.pridalia_dialog_message));
    DialogManager.getInstance().showSimpleConfirmDialog(context, title, message, v -> onDismissDialogClick(v), v -> onManageAutoPayClick(this, v));
  }

  /**
   * Uses getContext rather than the stored field. Cancel closes the dialog, and continue opens the
   * external payment-information link.
   */
  private void showPridaliaDialogFromContext() {
    String title = AppUtil.getToolTipOrDefault("Pridalia_dialog_heading", getString(R.string.heq_web_link_alert_title));
    String message = AppUtil.getToolTipOrDefault("Pridalia_dialog_msg", getString(R.string.pridalia_dialog_message));
    DialogManager.getInstance().showSimpleConfirmDialog(getContext(), title, message, v -> onCancelClick(v), v -> onContinuePaymentClick(this, v));
  }

  // Hides the payment layout and shows the loading dialog unless one is already showing
  private void showBillLoading() {
    paymentLayout.setVisibility(View.GONE);
    Dialog progressDialog = DialogManager.getInstance().getCurrentDialog();
    if (progressDialog != null && progressDialog.isShowing()) {
      LoggerProvider.logger.debugTagged(TAG, "dialog is not null");
    } else {
      DialogManager.getInstance().showLoadingOnUiThread(getActivity());
    }
  }

  /**
   * Called on every path that finishes loading, including error and inactive states.
   */
  private void hideLoadingDialog() {
    DialogManager.getInstance().dismissIfActive(getActivity());
  }

  /**
   * Shown when autopay is active; a click on it leads to onAutoPayOnClicked.
   */
  private void showAutoPayOn() {
    autoPaySignUpText.setText(AppUtil.fromHtml(getString(R.string.auto_pay_on)));
    autoPaySignUpText.setOnClickListener(v -> onAutoPayOnClick(this, v));
  }

  private boolean hasBillingResponseError() {
    // Treated as an error unless the cached billing response carries an accepted status code
    if (AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier()))
      return true;
    BillingInfoResponseContainer data = (BillingInfoResponseContainer) CacheManager.getInstance().getCachedValue("BILLING_DATA".concat(MemberInfo.getInstance().getSubscriberIdentifier()));
    boolean error;
    if (data == null) {
      error = true;
    } else {
      BillingResponse response = data.getBillingResponse();
      if (response == null) {
        error = true;
      } else {
        AIPResponseBillingHeader header = response.getResponseHeader();
        // A missing header, notification, remarks or message at any level counts as an error, the
        // same as a missing cached response.
        if ((header == null) || (header.getTransactionNotification() == null) || (header.getTransactionNotification().getRemarks() == null) || (header.getTransactionNotification().getRemarks().getMessage() == null)) {
          error = true;
        } else {
          String errorCode = header.getTransactionNotification().getRemarks().getMessage().getCode();
          // Only the message codes 200, 404 and 607 count as success; the same codes are accepted
          // for payment details in onPaymentInfoReceived.
          if ("200".equals(errorCode) || "404".equals(errorCode) || "607".equalsIgnoreCase(errorCode)) {
            error = false;
          } else {
            error = true;
          }
        }
      }
    }
    return error;
  }

  // endregion HELPERS

  // OVERRIDE
  @Override
  public void onViewCreated(View view, Bundle bundle) {
    super.onViewCreated(view, bundle);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_current_billing, container, false);
    // Stored before the broadcast registration below, which needs a context.
    context = getActivity();
    bindViews(rootView);
    setClickListeners();
    // Status 0 fetches fresh data and waits for the broadcast; any other value renders from cache
    // at once. The broadcast of a later fetch (a payment's Done) renders again.
    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).registerReceiver(billingReceiver, new IntentFilter("CURRENT_BILLING_RESP_READY"));
    if (ServiceState.billingState == 0) {
      HashMap<String, String> dateRange = BillingCalculator.getDateRangeParams();
      BillingPaymentHandler.getInstance().fetchBillingInfo(null, dateRange.get("endDate"), "CURRENT_BILLING_RESP_READY");
      showBillLoading();
    } else {
      executeCachedFlow();
    }
    // Runs in both branches. Before the fetch completes it acts only if the autopay due date is
    // stale or a customer is already stored.
    refreshBannerState();
    AutoPayObservable obs = AutoPayObservable.getInstance();
    // Registers for autopay changes, which arrive in onAutoPayUpdated; onDestroyView removes the
    // observer.
    obs.addObserver(this);
    return rootView;
  }

  /**
   * Same routing as onBillingSuccess, followed by the no-payment-required message, which overrides
   * the bill view for SSA or AIDS-paid members.
   */
  private void executeCachedFlow() {
    if (hasBillingResponseError()) {
      showErrorState(null);
    } else {
      loadCurrentBillFromCache();
      if (currentBilling != null) {
        // A current bill for an inactive member gives the inactive state instead of a payment
        // request. A bill that is not current, or one for an active member, goes on to load its
        // payments.
        if (currentBilling.isCurrentBill() && isInactiveMember(currentBilling)) {
          showInactiveState();
        } else {
          showBillForDate(currentBilling);
        }
      } else {
        showInactiveState();
      }
      showNoPaymentRequiredMessage();
    }
  }

  /**
   * Called from the broadcast receiver once a fetch has written the cache, and checks the cached
   * response before rendering.
   */
  private void refreshBillingState() {
    if (hasBillingResponseError()) {
      onBillingFailure();
    } else {
      onBillingSuccess();
    }
  }

  private void onBillingFailure() {
    showErrorState(null);
  }

  private void onBillingSuccess() {
    loadCurrentBillFromCache();
    if (currentBilling != null) {
      if (currentBilling.isCurrentBill() && isInactiveMember(currentBilling)) {
        showInactiveState();
      } else {
        showBillForDate(currentBilling);
      }
    } else {
      showInactiveState();
    }
  }

  /**
   * A stale autopay due date takes priority and clears the banner. Otherwise a non-blank coverage
   * status drives the coverage banner, and the alert update afterwards may restyle the due text.
   */
  private void refreshBannerState() {
    if (isBillDateStale()) {
      resetAmountDueText();
    } else if (billingCustomer != null && !AppUtil.isNullOrBlank(billingCustomer.getCoverageStatus())) {
      CoverageBannerHelper helper = new CoverageBannerHelper(billingCustomer.getCoverageStatus(), hasSubsidy());
      helper.applyCoverageStatus();
      updateAlertBanner();
    }
  }

  /**
   * Assumes currentBilling is set. It tracks the click under the current or the previous bill
   * depending on isCurrentBill.
   */
  private void trackPayPremiumClick() {
    if (currentBilling.isCurrentBill()) {
      AnalyticsTracker.getInstance().trackScreenEvent("Payment Center", "Current Bill", "Pay Premium", "myhealthapp: Payment Center: Current Bill");
    } else {
      AnalyticsTracker.getInstance().trackScreenEvent("Payment Center", "Previous Bill", "Pay Premium", "myhealthapp: Payment Center: Current Bill");
    }
  }

  /**
   * A missing customer leaves both fields unchanged. The future-bill row is bound before the bill
   * is chosen, and the first bill flagged as current is used. With no such bill, currentBilling
   * keeps its earlier value.
   */
  private void loadCurrentBillFromCache() {
    BillingCustomer resolvedCustomer = getBillingCustomer();
    if (resolvedCustomer != null) {
      billingCustomer = resolvedCustomer;
      bindFutureBill();
      Billing[] billings = resolvedCustomer.getBillings();
      if (billings != null) {
        for (Billing b : billings) {
          if (b.isCurrentBill()) {
            currentBilling = b;
            return;
          }
        }
        return;
      }
    }
  }

  /**
   * Shown only on screens above 239 dpi, which starts at the high-density bucket of 240. Example:
   * at 160 dpi the row is left as it was, even when a future-bill date exists.
   */
  private void bindFutureBill() {
    int dpi = getScreenDpi();
    LoggerProvider.logger.debugTagged(TAG, "dpi = " + dpi);
    if (billingCustomer != null) {
      String futureBillDate = billingCustomer.getFutureBillAvailableDate();
      if (!AppUtil.isNullOrBlank(futureBillDate) && dpi > 239) {
        String dateTxt = AppUtil.formatDateMedium(futureBillDate);
        futureBillLayout.setVisibility(hideFutureBill ? View.GONE : View.VISIBLE);
        futureBillDateText.setText(dateTxt);
      }
    }
  }

  /**
   * Undoes both registrations made in onCreateView, using the context captured there.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    LoggerProvider.logger.infoTagged(TAG, "onDestroyView()");
    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).unregisterReceiver(billingReceiver);
    AutoPayObservable obs = AutoPayObservable.getInstance();
    obs.removeObserver(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Rereads the cache and replays the stored error on every resume, so flags and the future-bill
    // row match state that may have changed while the screen was away.
    loadCurrentBillFromCache();
    handlePridaliaError(lastError);
    bindFutureBill();

    // Each flag is cleared before the new BillingPaymentsFragment is pushed, so it triggers only
    // one push. A passed billing day opens the payment-activity tab, and a card on file opens the
    // current-bill tab.
    if(AutoPayHelper.isBillingDayPassed){
      AutoPayHelper.isBillingDayPassed = false;
      BillingPaymentsFragment freshBillingPayment = new BillingPaymentsFragment();
      Bundle billTypeBundle = new Bundle();
      billTypeBundle.putString("SELECTED_TAB", "Payment activity");
      AppUtil.pushFragment(freshBillingPayment, requireActivity().getSupportFragmentManager(), billTypeBundle);
    }else {
      if(AutoPayHelper.isCardOnFile()){
        AutoPayHelper.setCardOnFile(false);
        BillingPaymentsFragment freshBillingPayment = new BillingPaymentsFragment();
        Bundle billTypeBundle = new Bundle();
        billTypeBundle.putString("SELECTED_TAB", "Current Bill");
        AppUtil.pushFragment(freshBillingPayment, requireActivity().getSupportFragmentManager(), billTypeBundle);
      }
    }

    // When the session asks for this and the pay button is visible, the flag is stored as false
    // and handleBackArrow is called with an empty string.
    if ("true".equalsIgnoreCase(SessionManager.getInstance().getValue("OpinionLabVisibility"))) {
      if (makePaymentButton.getVisibility() == View.VISIBLE) {
        AppController.getInstance().getSessionStore().putValue("OpinionLabVisibility", "false");
        handleBackArrow("");
      }
    }
  }

  /**
   * The loader is hidden first. Success requires one of the accepted header codes, and the body is
   * kept even when the codes fail, but the loaders then receive success false and show the error
   * state. Without a current bill nothing is rendered.
   */
  public void onPaymentInfoReceived(PaymentInfoResposneContainer responseContainer) {
    hideLoadingDialog();
    boolean success = false;
    PaymentInfoResponseBody paymentInfoBody = null;
    if (responseContainer != null) {
      PaymentInfoResponse paymentInfoResponse = responseContainer.getGetPaymentDetails();
      if (paymentInfoResponse != null) {
        AIPResponseBillingHeader header = paymentInfoResponse.getResponseHeader();
        paymentInfoBody = paymentInfoResponse.getResponseBody();
        if ((header != null) && (header.getTransactionNotification() != null) && (header.getTransactionNotification().getRemarks() != null) && (header.getTransactionNotification().getRemarks().getMessage() != null)) {
          String errorCode = header.getTransactionNotification().getRemarks().getMessage().getCode();
          if ("200".equals(errorCode) || "404".equals(errorCode) || "607".equalsIgnoreCase(errorCode)) {
            success = true;
          }
        }
      }
    }

    if (currentBilling != null) {
      if (currentBilling.isCurrentBill()) {
        loadCurrentBillInfo(success, paymentInfoBody);
      } else {
        loadPreviousBillInfo(success, paymentInfoBody);
      }
    }
  }

  @Override
  public void onLoadStarted() {
    // The billing account is now loaded, so the flow that started the load continues.
    dismissLoadingIfShowing();
    if (showMakePaymentFlow) {
      startMakePayment();
    } else {
      startAutoPaySignUp();
    }
  }

  /**
   * Handles failed autopay load
   *
   * @param pridaliaError error
   */
  @Override
  public void onLoadError(PridaliaException pridaliaError) {
    // The flags are updated before the flow continues, so startMakePayment and startAutoPaySignUp
    // see the billing-error state. The stored error is later used by onPayClicked and replayed in
    // onResume.
    handlePridaliaError(pridaliaError);
    dismissLoadingIfShowing();
    lastError = pridaliaError;
    if (showMakePaymentFlow) {
      startMakePayment();
    } else {
      startAutoPaySignUp();
    }
  }

  @Override
  public void onAutoPayUpdated() {
    // Skips the update when the observer fires after the fragment has been detached.
    if (getContext() != null) {
      updateAutoPayView();
      updateEasyPayVisibility();
    }
  }

  /**
   * Displays an error state.
   *
   * @param msg Message written to the log.
   */
  public void showErrorState(String msg) {
    // The message is only logged. The network state chooses between the generic error text and the
    // connection error text.
    LoggerProvider.logger.infoTagged(TAG, "Current Billing  View::" + msg);
    // Hide Loading Dialog if visible
    hideLoadingDialog();
    errorLayout.setVisibility(View.VISIBLE);
    paymentLayout.setVisibility(View.GONE);
    noBillLayout.setVisibility(View.GONE);
    billingInfoLayout.setVisibility(View.GONE);
    if (AppUtil.isNetworkAvailable()) {
      errorHeaderText.setText(R.string.something_went_wrong);
      errorMessageText.setText(R.string.something_went_wrong_content);
    } else {
      errorHeaderText.setText(R.string.internet_connection_error);
      errorMessageText.setText(R.string.internet_connection_error_content);
    }
  }
}
