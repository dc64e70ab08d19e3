/*
 * Runs the make-a-payment form. It fills the amount, date and payment method from shared
 * AutoPayHelper state and the host MakeAPaymentActivity, checks each field, and lets the schedule
 * button work only while several flags allow it. A schedule tap sends a scheduled, immediate or
 * funding-account payment through PridaliaPaymentPresenter. The presenter callbacks then open
 * ConfirmPaymentFragment or show an error banner. Each new date reruns the range, billing-cycle
 * and banner checks. The static picker fields and the AutoPayHelper flags carry choices across the
 * flow's screens, and a local exit broadcast resets those flags.
 */
package com.zalderen.bsca.cem.ui.mvp.makeapayment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontEditText;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers.PridaliaException;
import com.zalderen.bsca.cem.data.model.response.Billing;
import com.zalderen.bsca.cem.data.model.response.BillingCustomer;
import com.zalderen.bsca.cem.data.model.response.pridalia.WalletFundingAccount;
import com.zalderen.bsca.cem.util.AppUtil;

import app.analytics.AnalyticsTracker;
import app.autopay.AutoPayHelper;
import app.autopay.AutoPayState;
import app.autopay.PridaliaWalletHelper;
import app.banner.BannerView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.pridalia.callback.StringCallback;
import app.dialog2.DialogManager;
import app.pridalia.OneTimePaymentStatusHandler;
import tracing.ClickTracer;
import app.logging.LoggerProvider;
import app.payment.presenter.BillingFragment;
import app.payment.presenter.PridaliaPaymentPresenter;
import app.payment.presenter.PridaliaPaymentView;
import app.payment.presenter.FundingPresenterHolder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public class MakePaymentFragment extends BillingFragment implements PridaliaPaymentView, StringCallback {
    private static final String TAG = "f";
    private final Handler handler = new Handler();
    /**
     * Posted by onListFailed for one exception category with a ten-second delay. onPause,
     * onStringReceived and onStringError remove it, so a retry never fires after a result has
     * arrived or the screen has paused.
     */
    private final Runnable retryRunnable = () -> lookupFundingAccount();
    private View dateBorder;
    private ConstraintLayout dateContainer;
    private ConstraintLayout amountContainer;
    private View expiredBorder;
    private View amountBorder;
    private ConstraintLayout securityCodeLayout;
    private Billing billing;
    private TextView dueDateText;
    private LinearLayout extraPaymentLayout;
    private CustomFontTextView paymentAmountText;
    private CustomFontTextView paymentDateText;
    private CustomFontTextView paymentMethodText;
    private WalletFundingAccount fundingAccount;
    private CustomFontTextView paymentMethodLabel;
    private ImageView paymentMethodImage;
    /**
     * Set together with walletAccountSet by setFundingAccount. When either is true, onViewCreated
     * shows that account instead of loading the wallet default, then clears both.
     */
    private boolean walletAccountChanged;
    private CustomFontButton scheduleButton;
    private CustomFontTextView expiredAlert;
    private PridaliaPaymentPresenter paymentPresenter;
    private String paymentDate;
    private String paymentAmount;
    private BannerView bannerView;
    private View rootView;
    /**
     * Set by showVelocityLimitBanner, true when the selected date is today or earlier. While it is
     * true, enableScheduleButton leaves the button disabled.
     */
    private boolean velocityLimitReached;
    private boolean walletAccountSet;
    /**
     * Resets the flow flags when the exit-payment action arrives, so the next entry loads the
     * default wallet account and treats autopay as eligible again. It is registered in
     * onViewCreated and unregistered in onDestroy.
     */
    private final BroadcastReceiver exitFlowReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            walletAccountSet = false;
            walletAccountChanged = false;
            AutoPayHelper.isPaymentPending = false;
            AutoPayHelper.isPaymentSuccessful = false;
            AutoPayHelper.isAutoPayEligible = true;
        }
    };
    /**
     * Written only by validateAmount. onScheduleClicked sends nothing while it is false, and the
     * button stays disabled after that tap.
     */
    private boolean amountValid = false;
    /**
     * Set when the after-hours banner appears. onListReceived passes it to the confirmation
     * screen; the other success callbacks pass false.
     */
    private boolean afterHoursShown = false;
    /**
     * Cleared by showAmountError. While it is false, enableScheduleButton has no effect.
     */
    private boolean noAmountError = true;
    /**
     * Security-code gate for enableScheduleButton. It is true when no code is needed or the code
     * has three or more characters.
     */
    private boolean formValid = false;
    /**
     * Static, so the last pick outlives this fragment instance and openDatePicker can reopen the
     * dialog on it once isFirstLoad is false.
     */
    private static int selectedYear;
    private static int selectedMonth;
    private static int selectedDay;
    /**
     * Created once with today's date and reused on later taps, so its listener keeps the activity
     * captured at the first tap.
     */
    private DatePickerDialog datePickerDialog;
    private CustomFontEditText securityCodeEditText;
    private CustomFontTextView securityCodeError;
    private View securityCodeDivider;
    private String paymentMethodName;
    private CustomFontTextView amountErrorText;
    private CustomFontTextView dateErrorText;

    public MakePaymentFragment() {
    	// Required empty public constructor
    }

    /**
     * Marks the date field red and disables scheduling when the chosen date is more than 180 days
     * from now; otherwise clears the error. The date is read back from the displayed text, so the
     * text must already hold the new date.
     */
    private void checkDateRange() {
        DateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
        try {
            // Runs before the parse, so if parsing fails the button is left enabled when the other
            // gates allow it, and only the exception is logged.
            enableScheduleButton();
            Date now = new Date();
            Date chosenDate = sdf.parse(String.valueOf(paymentDateText.getText()));
            Calendar cal = Calendar.getInstance();
            cal.setTime(now);
            // The parsed date is at midnight and the limit keeps the current clock time. A pick
            // 180 days ahead therefore passes, while 181 days ahead is after the limit.
            cal.add(Calendar.DATE, 180);
            Date endDate = cal.getTime();
            if (chosenDate != null && chosenDate.compareTo(endDate) > 0) {
                dateErrorText.setVisibility(View.VISIBLE);
                dateBorder.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.color_red));
                disableScheduleButton();
            } else {
                dateErrorText.setVisibility(View.GONE);
                dateBorder.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.divider_auto_pay));
                enableScheduleButton();
            }
        } catch (Exception ex) {
            LoggerProvider.logger.errorWithThrowable(TAG, ex);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept for banners, which attach to it, and for registerExitReceiver, which takes its
        // context; onCreateView must run before either.
        rootView = inflater.inflate(R.layout.fragment_make_a_payment, container, false);
        return rootView;
    }

    /**
     * A code of three or more characters is valid. The code is also stored in the shared
     * AutoPayHelper.previousBalanceText, so updateSecurityCodeVisibility can refill it when the screen
     * is rebuilt.
     */
    private boolean isSecurityCodeValid() {
        // Throws NullPointerException at once if the field has no text buffer, rather than failing
        // on the length check.
        Objects.requireNonNull(securityCodeEditText.getText());
        if (securityCodeEditText.getText().length() < 3) {
            return false;
        } else {
            AutoPayHelper.previousBalanceText = securityCodeEditText.getText().toString();
            return true;
        }
    }

    /**
     * Opens the amount picker with the current wallet account. It passes the displayed amount as
     * pending only when that amount differs from the bill's current balance, so an amount equal to
     * the balance is not passed as pending.
     */
    private void openAmountDialog(View view) {
        trackReviewEvent("Update Amount");
        String amount = AppUtil.stripNonNumeric(paymentAmountText.getText().toString());
        LoggerProvider.logger.infoTagged(TAG, "paymentAmount = " + amount);
        SelectPaymentAmountFragment selectPaymentAmountFragment = new SelectPaymentAmountFragment();
        Bundle data = new Bundle();
        data.putBoolean("fromPaymentScreen", true);
        selectPaymentAmountFragment.setArguments(data);
        selectPaymentAmountFragment.setWalletAccount(fundingAccount);
        // The equality check below is skipped for the zero text, so that text is never passed as
        // pending.
        if (!amount.equalsIgnoreCase("$0.00")) {
            if (!isAmountEqualToBalance(amount)) {
                selectPaymentAmountFragment.setPendingAmount(paymentAmountText.getText().toString());
            }
        }
        if(getActivity()!= null){
        	((MakeAPaymentActivity)getActivity()).replaceFragment(selectPaymentAmountFragment);
        }
    }

    /**
     * Listener body for the date picker. It saves the pick into the static fields, tells the host
     * activity and shows the formatted date. It then reruns every date-dependent check.
     */
    private void onDateSet(Activity activity, DatePicker view, int selectedYear, int selectedMonth, int selectedDay
    ) {
        MakePaymentFragment.selectedYear = selectedYear;
        MakePaymentFragment.selectedMonth = selectedMonth;
        MakePaymentFragment.selectedDay = selectedDay;
        String selectedDate = formatSelectedDate();
        if (activity instanceof MakeAPaymentActivity) {
            ((MakeAPaymentActivity) activity).setPendingAccount(selectedDate);
        }
        // Must come before the checks below, because each of them parses paymentDateText rather
        // than taking the picked values.
        paymentDateText.setText(selectedDate);
        // With autopay on, the velocity banner decides the button; otherwise the same-day cutoff
        // banner may be shown.
        if (AutoPayState.getInstance().isAutoPayEnabled()) {
            showVelocityLimitBanner();
        } else {
            showSameDayCutoffBanner();
        }
        updateExtraPaymentVisibility();
        updateScheduleFlag();
        checkDateRange();
    }

    /**
     * Shows the date picker with past days blocked. After the first load it starts on the last
     * pick held in the static fields.
     */
    private void openDatePicker(Activity activity, View view) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (datePickerDialog == null) {
            datePickerDialog = new DatePickerDialog(getActivity(),
                    (datePicker, year1, monthOfYear, dayOfMonth) -> onDateSet(activity, datePicker, year1, monthOfYear, dayOfMonth), year, month, day);
        }
        // Reapplied on every opening, so a reused dialog still blocks days that passed since it
        // was created.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        // updateScheduleFlag sets isFirstLoad false only for a future date, so a pick of today
        // reopens on today.
        if (!AutoPayHelper.isFirstLoad) {
            datePickerDialog.getDatePicker().updateDate(selectedYear, selectedMonth, selectedDay);
        }
        datePickerDialog.show();
        trackReviewEvent("Update Date");
    }

    /**
     * Sends the payment, choosing between the wallet and no-wallet paths from the autopay flags.
     */
    private void onScheduleClicked(View view) {
        // Disabled first so a second tap during the request does nothing. hideProgress re-enables
        // it when the request ends, if the gates allow.
        disableScheduleButton();
        if(amountValid) {
            // A pending autopay always takes the no-wallet path. The wallet path needs autopay
            // unregistered and eligible; every other case also goes without a wallet.
            if(AutoPayState.getInstance().isAutoPayPending()) {
                makePaymentWithNoWallet();
            } else if (!AutoPayHelper.isAutoPayRegistered && AutoPayHelper.isAutoPayEligible) {
                makePaymentWithWallet();
            } else {
                makePaymentWithNoWallet();
            }
        }
    }

    /**
     * Does nothing while autopay is pending. Registered autopay users get the new-method screen;
     * other users get the method list, seeded with the current account and with a
     * FundingPresenterHolder wrapping this fragment as its listener.
     */
    private void onPaymentMethodClicked(View view) {
        if(!AutoPayState.getInstance().isAutoPayPending()) {
            if(AutoPayHelper.isAutoPayRegistered){
                SelectNewPaymentMethodFragment addPaymentFragment = new SelectNewPaymentMethodFragment();
                Activity activity = requireActivity();
                ((MakeAPaymentActivity) activity).replaceFragment(addPaymentFragment);
            } else {
                trackReviewEvent("Update Payment Method");
                AutoPayHelper.isCardPaymentDue = false;
                SelectPaymentMethodFragment paymentMethodFragment = new SelectPaymentMethodFragment();
                paymentMethodFragment.setNewAccount(fundingAccount);
                paymentMethodFragment.setListener(new FundingPresenterHolder(this));
                AutoPayHelper.isCheckPaymentDue = false;
                ((MakeAPaymentActivity) requireActivity()).replaceFragment(paymentMethodFragment);
            }
        }
    }

    /**
     * Retry target. It asks OneTimePaymentStatusHandler for the status of the last amount and
     * account, with this fragment as the string callback. fundingAccount must be non-null here,
     * and nothing is asked when the last-four digits or the amount are missing.
     */
    private void lookupFundingAccount() {
        if(fundingAccount.getFundingAccountLastFourDigit() != null && !AppUtil.isNullOrBlank(paymentAmount)){
        	OneTimePaymentStatusHandler.getInstance().execute(this, paymentAmount, fundingAccount.getFundingAccountLastFourDigit());
        }
    }

    /**
     * Sends the payment through the presenter without a funding account. It compares the dates as
     * "yyyy-MM-dd" strings, whose lexical order matches date order. A future date schedules the
     * payment, today pays immediately, and a past date sends nothing and ends the progress.
     */
    private void makePaymentWithNoWallet() {
        try {
            LoggerProvider.logger.debugTagged(TAG, "makePaymentWithNoWallet() called");
            // Progress opens before the parse. Each exit that sends nothing, including the
            // exception path, calls hideProgress so the loading dialog does not stay up.
            showProgress();
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            DateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
            Date currentDate = new Date();
            Date selectedDate = sdf.parse(String.valueOf(paymentDateText.getText()));
            // Both dates are turned into yyyy-MM-dd strings, so comparing them ignores the time of
            // day.
            String currentDateS = formatter.format(currentDate);
            if (selectedDate != null) {
                paymentDate = formatter.format(selectedDate);
                // Stored in the field, since the success callbacks build the confirmation text as
                // "$" plus this value and lookupFundingAccount resends it.
                paymentAmount = String.valueOf(paymentAmountText.getText());
                paymentAmount = AppUtil.stripNonNumeric(paymentAmount);
                if (paymentDate != null) {
                    if (paymentDate.compareTo(currentDateS) > 0) {
                        AutoPayHelper.isPaymentFailed = true;
                        trackScheduleEvent("Schedule: Scheduled");
                        paymentPresenter.schedulePayment(paymentAmount, paymentDate);
                    } else if (paymentDate.compareTo(currentDateS) < 0) {
                        // Nothing is sent for a past date; the progress ends and the button comes
                        // back, so another date can be picked.
                        LoggerProvider.logger.infoTagged(TAG, "makePaymentWithNoWallet(): selected date is before today's date");
                        hideProgress();
                    } else if (paymentDate.compareTo(currentDateS) == 0) {
                        AutoPayHelper.isPaymentFailed = false;
                        trackScheduleEvent("Schedule: Immediate");
                        paymentPresenter.payOneTime(paymentAmount);
                    }
                }
            } else {
                // The displayed text parsed to no date, so nothing is sent and the progress ends.
                hideProgress();
                LoggerProvider.logger.infoTagged(TAG, "makePaymentWithNoWallet(): something is null");
            }
        } catch (Exception e) {
            LoggerProvider.logger.errorObjects(TAG, "makePaymentWithNoWallet()", e);
            hideProgress();
        }

    }

    /**
     * Same flow as makePaymentWithNoWallet, but it passes fundingAccount. If no account is
     * present, it hides progress and sends nothing.
     */
    private void makePaymentWithWallet() {
        try {
            LoggerProvider.logger.debugTagged(TAG, "makePaymentWithWallet() called");
            showProgress();
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            DateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
            Date currentDate = new Date();
            Date selectedDate = sdf.parse(String.valueOf(paymentDateText.getText()));
            String currentDateS = formatter.format(currentDate);
            if (selectedDate != null) {
                paymentDate = formatter.format(selectedDate);
                paymentAmount = String.valueOf(paymentAmountText.getText());
                paymentAmount = AppUtil.stripNonNumeric(paymentAmount);
                // A missing account sends nothing, through the else branch below.
                if (paymentDate != null && fundingAccount != null) {
                    if (paymentDate.compareTo(currentDateS) > 0) {
                        AutoPayHelper.isPaymentFailed = true;
                        trackScheduleEvent("Schedule: Scheduled");
                        paymentPresenter.scheduleWithFundingAccount(paymentAmount, paymentDate, fundingAccount);
                    } else if (paymentDate.compareTo(currentDateS) < 0) {
                        LoggerProvider.logger.infoTagged(TAG, "makePaymentWithWallet(): selected date is before today's date");
                        hideProgress();
                    } else if (paymentDate.compareTo(currentDateS) == 0) {
                        AutoPayHelper.isPaymentFailed = false;
                        trackScheduleEvent("Schedule: Immediate");
                        paymentPresenter.payWithFundingAccount(paymentAmount, fundingAccount);
                    }
                } else {
                    hideProgress();
                }
            }
        } catch (Exception ex) {
            LoggerProvider.logger.errorObjects(TAG, "error", ex);
            hideProgress();
        }

    }


    /**
     * Shows the account's display name and sets up the security code and expiry or velocity
     * checks. A null account leaves the method name empty and changes nothing else.
     */
    private void showFundingAccount(WalletFundingAccount walletFundingAccount) {
        // Cleared first, so an earlier "Add payment" name does not keep enableScheduleButton
        // blocked for a new account.
        paymentMethodName = "";
        if (walletFundingAccount != null) {
            paymentMethodName = PridaliaWalletHelper.getInstance().getDisplayName(walletFundingAccount);
            // The "Add payment" placeholder name blocks scheduling until a real method is chosen.
            if ("Add payment".equalsIgnoreCase(paymentMethodName)) {
                disableScheduleButton();
            }
            paymentMethodText.setText(paymentMethodName);
            // Added before updateSecurityCodeVisibility, so the refilled code set there is checked
            // by validateSecurityCode through this watcher. Each call adds another watcher.
            securityCodeEditText.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void afterTextChanged(Editable s) {
                    validateSecurityCode();
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
            updateSecurityCodeVisibility();
            // Without a bank on file, the expiry check decides the button; otherwise the velocity
            // banner does.
            if (!AutoPayHelper.isBankOnFile) {
                checkAccountExpired();
            } else {
                showVelocityLimitBanner();
            }
        }
    }

    /**
     * Shows a closable late-payment banner only when the selected date is today, today in Pacific
     * time is the bill due date, and the Pacific clock is past 20:00.
     */
    private void showSameDayCutoffBanner() {
        try {
            Date now = new Date();
            // Both values are parsed from the same pattern, so two equal calendar days give equal
            // millis whatever the clock time.
            long pendingDate = AppUtil.parseTimestampMillis(paymentDateText.getText().toString(), "MMMM dd, yyyy");
            long currentDate = AppUtil.parseTimestampMillis(AppUtil.formatMonthDayYear(now), "MMMM dd, yyyy");

            if (pendingDate == currentDate) {
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                sdf.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));

                String currentLaDate = sdf.format(new Date());
                Date cutLaDate = AppUtil.parseUsDate(currentLaDate);
                String dueDate = billing.getBillDueDate();
                Date due = AppUtil.parseUsDate(dueDate);
                SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm", Locale.US);
                sdf2.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
                String formattedTime = sdf2.format(now);
                // The time is formatted and parsed back so it sits on the same base day as the
                // parsed "20:00". Only the clock time is compared: 20:15 is after, while 20:00
                // itself is not.
                Date timeOfDay = sdf2.parse(sdf2.format(now));
                // paying today on the due date after 8 PM Pacific time
                if (cutLaDate.compareTo(due) == 0 && timeOfDay != null && formattedTime != null && (timeOfDay.after(sdf2.parse("20:00")))) {
                    bannerView = new BannerView(getContext());
                    bannerView.setBannerView(rootView);
                    if (!AppUtil.isNull(getContext())) {
                        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.alert);
                        bannerView.setBannerImageImage(drawable);
                    }
                    bannerView.setUnreadStyle();
                    bannerView.setBannerTitle("");
                    bannerView.setBannerBodyText(AppUtil.getErrorMessageOrDefault("same_day_late_payment", getString(R.string.after_hours_payment_message)));
                    bannerView.setBannerVisibility(View.VISIBLE);
                    bannerView.setCloseBtnVisibility(true);
                    bannerView.bindButtonClick();
                    // Passed later to the confirmation screen by onListReceived.
                    afterHoursShown = true;
                }
            }
        } catch (Exception e) {
            LoggerProvider.logger.reportException(TAG, e);
        }
    }

    /**
     * Disables with no conditions, while enableScheduleButton checks its gates. A disable followed
     * by an enable therefore only re-enables when every gate holds.
     */
    private void disableScheduleButton() {
        scheduleButton.setEnabled(false);
        scheduleButton.setBackground(AppUtil.getDrawableById(getContext(), R.drawable.button_disable));
    }

    /**
     * Decides whether the extra-payment notice applies, which needs active autopay. The result is
     * true when the selected date is the autopay due date or the second-to-last day of that month.
     * It is also true when the selected date is after the autopay date and is the last or
     * second-to-last day of its own month.
     */
    private boolean isDateInBillingCycle() {
        boolean result = false;
        if (AutoPayHelper.hasActiveAutoPay()) {
            String autoPayDueDate = AutoPayHelper.getAutoPayDueDate();
            Calendar calendar = Calendar.getInstance();
            DateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
            try {
                Date autoPayDate = sdf.parse(autoPayDueDate);
                Date selectDate = sdf.parse(paymentDateText.getText().toString());
                if (selectDate != null && autoPayDate != null) {
                    calendar.setTime(selectDate);
                    // For a selected day in a 31-day month, endDate falls on the 31st and
                    // endDatePrev on the 30th of that month.
                    calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                    Date endDate = calendar.getTime();
                    calendar.setTime(selectDate);
                    calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 1);
                    Date endDatePrev = calendar.getTime();
                    calendar.setTime(autoPayDate);
                    // autoPayEndDatePrev is the second-to-last day of the autopay due month, found
                    // the same way from autoPayDate.
                    calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 1);
                    Date autoPayEndDatePrev = calendar.getTime();
                    // A parse failure of either date skips these checks and leaves the result
                    // false.
                    if (selectDate.compareTo(autoPayDate) == 0 || selectDate.compareTo(autoPayEndDatePrev) == 0) {
                        result = true;
                    } else if (selectDate.compareTo(autoPayDate) > 0) {
                        if (selectDate.compareTo(endDate) == 0 || selectDate.compareTo(endDatePrev) == 0) {
                            result = true;
                        }
                    }
                }
            } catch (Exception e) {
                LoggerProvider.logger.infoTagged(TAG, "Exception " + e);
            }
        }
        return result;
    }

    /**
     * Shows the amount error and blocks scheduling.
     */
    private void showAmountError(String message) {
        hideProgress();
        // Must follow hideProgress, because hideProgress calls enableScheduleButton, which could
        // otherwise leave the button on.
        disableScheduleButton();
        noAmountError = false;
        amountErrorText.setText(message);
        amountErrorText.setVisibility(View.VISIBLE); // show the error
        amountBorder.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.color_red));
    }

    /**
     * Enables only when the security code is satisfied, the date has no velocity limit, there is
     * no amount error, and the method is not the "Add payment" placeholder. Otherwise it leaves
     * the current state unchanged.
     */
    private void enableScheduleButton() {
        if (formValid && !velocityLimitReached && noAmountError && !"Add payment".equalsIgnoreCase(paymentMethodName)) {
            scheduleButton.setBackground(AppUtil.getDrawableById(getContext(), R.drawable.button_blue));
            scheduleButton.setEnabled(true);
        }
    }

    /**
     * Keeps formValid, the error styling and the button in step with the code field.
     */
    private void validateSecurityCode() {
        if (isSecurityCodeValid()) {
            formValid = true;
            enableScheduleButton();
            hideSecurityCodeError();
        } else {
            formValid = false;
            showSecurityCodeError();
            disableScheduleButton();
        }
    }

    /**
     * Shows the extra-payment layout only when the date is in the billing cycle and no banner is
     * held. With a banner held and the date in cycle, the layout keeps its current visibility.
     */
    private void updateExtraPaymentVisibility() {
        if (isDateInBillingCycle()) {
            if (bannerView == null) {
                extraPaymentLayout.setVisibility(View.VISIBLE);
            }
        } else {
            extraPaymentLayout.setVisibility(View.GONE);
        }
    }

    private void showSecurityCodeError() {
        securityCodeError.setVisibility(View.VISIBLE);
        ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(requireActivity(), R.color.color_error_text));
        ViewCompat.setBackgroundTintList(securityCodeEditText, colorStateList);
        securityCodeDivider.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.color_error_text));
    }

    /**
     * Asks for the security code when hasBankName holds and the form is not yet valid; otherwise
     * hides the field and counts the form as valid.
     */
    private void updateSecurityCodeVisibility() {
        if (hasBankName(fundingAccount) && !formValid) {
            securityCodeLayout.setVisibility(View.VISIBLE);
            disableScheduleButton();
            // Refills a code saved earlier by isSecurityCodeValid, so returning to this screen
            // does not ask again.
            if (!AppUtil.isNullOrBlank(AutoPayHelper.previousBalanceText)) {
                securityCodeEditText.setText(AutoPayHelper.previousBalanceText);
                formValid = true;
            }
        } else {
            securityCodeLayout.setVisibility(View.GONE);
            formValid = true;
            enableScheduleButton();
        }
    }

    /**
     * An account whose status is "Expired", in any letter case, is marked in the error color and
     * blocks scheduling; any other status clears the mark.
     */
    private void checkAccountExpired() {
        if ("Expired".equalsIgnoreCase(fundingAccount.getStatus())) {
            expiredBorder.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.color_error_text));
            expiredAlert.setVisibility(View.VISIBLE);
            disableScheduleButton();
        } else {
            expiredBorder.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.divider_auto_pay));
            expiredAlert.setVisibility(View.GONE);
            enableScheduleButton();
        }
    }

    private void hideSecurityCodeError() {
        securityCodeError.setVisibility(View.GONE);
        ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(requireActivity(), R.color.color_verylightgray));
        ViewCompat.setBackgroundTintList(securityCodeEditText, colorStateList);
        securityCodeDivider.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.colorBackGround));
    }

    /**
     * Compares the selected day's midnight with the current moment. A future day removes the
     * banner and lifts the velocity limit. Today or earlier sets the limit, disables the button
     * and shows a non-closable error banner.
     */
    private void showVelocityLimitBanner() {
        Date today = new Date();
        try {
            long pendingDateMillis = AppUtil.parseTimestampMillis(paymentDateText.getText().toString(), "MMMM dd, yyyy");
            // Today's midnight is already past, so choosing today takes the limit branch.
            if(pendingDateMillis > today.getTime()) {
                if (bannerView != null) {
                    bannerView.setBannerVisibility(View.GONE);
                }
                // Cleared before updateExtraPaymentVisibility, which only shows the extra-payment
                // layout when no banner is held.
                bannerView = null;
                updateExtraPaymentVisibility();
                velocityLimitReached = false;
                enableScheduleButton();
            } else {
                velocityLimitReached = true;
                disableScheduleButton();
                bannerView = new BannerView(getContext());
                bannerView.setBannerView(rootView);
                bannerView.showErrorStyle();
                bannerView.setBannerTitle("");
                bannerView.setBannerBodyText(AppUtil.getErrorMessageOrDefault("OneTimePayment_Velocity_billing", "You've reached your payment limit for that date. Please select a different date or call us at "));
                bannerView.setCloseBtnVisibility(false);
                bannerView.setBannerVisibility(View.VISIBLE);
                bannerView.bindButtonClick();
            }
        } catch (Exception e) {
            LoggerProvider.logger.errorWithThrowable(TAG, e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the screen view every time the fragment resumes, including on return from the
        // amount or method screens.
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "myplanportal: Payment Center: Make a Payment: Setup", "Payment Center", "Make a Payment", "myplanportal");
    }

    /**
     * Sets up the form in a fixed order: receiver, billing and the saved values, presenter, views,
     * defaults, account, banners, then the amount and extra-payment checks.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs rootView from onCreateView. It runs on every view creation, while onDestroy
        // unregisters only once.
        registerExitReceiver();
        // Loaded before populateViews, which reads its due date.
        billing = getCurrentBilling();
        // Replaced by the displayed text in validateAmount at the end of this method.
        paymentAmount = AutoPayHelper.currentBalance;
        paymentDate = AutoPayHelper.getPaymentMethodText();
        paymentPresenter = new PridaliaPaymentPresenter(this);
        dueDateText = view.findViewById(R.id.dueDate);
        extraPaymentLayout = view.findViewById(R.id.extra_payment_linear_layout);
        paymentAmountText = view.findViewById(R.id.payment_amount_edit_text);
        paymentDateText = view.findViewById(R.id.payment_date_edit_text);
        paymentMethodText = view.findViewById(R.id.payment_method_edit_text);
        paymentMethodLabel = view.findViewById(R.id.payment_method_txt_view);
        paymentMethodImage = view.findViewById(R.id.payment_method_linear_image);
        expiredBorder = view.findViewById(R.id.payment_method_confirmation_border);
        expiredAlert = view.findViewById(R.id.expired_alert);
        ((MakeAPaymentActivity)requireActivity()).setupToolbar(getString(R.string.makeapayment),true, true, false, TAG);
        scheduleButton = view.findViewById(R.id.schedule_payment);
        dateContainer = view.findViewById(R.id.date_container);
        dateErrorText = view.findViewById(R.id.date_error_text);
        dateBorder = view.findViewById(R.id.date_linear_layout_border);
        amountContainer = view.findViewById(R.id.amount_container);
        securityCodeEditText = view.findViewById(R.id.securityCodeEditText);
        securityCodeError = view.findViewById(R.id.securityCodeError);
        securityCodeDivider = view.findViewById(R.id.securityCodeDivider);
        securityCodeLayout = view.findViewById(R.id.security_code_layout);
        amountErrorText = view.findViewById(R.id.error_amount);
        amountBorder = view.findViewById(R.id.amount_linear_layout_border);
        // Must follow the lookups above, since it writes into those views and attaches their
        // listeners.
        populateViews();
        setScheduleClickListener();
        // No account was handed back from another screen, so the default is loaded. This happens
        // only when autopay is eligible and no payment is pending or done; otherwise the next-due
        // text is shown instead.
        if (!walletAccountSet && !walletAccountChanged) {
            if (AutoPayHelper.isAutoPayEligible && !AutoPayHelper.isPaymentPending && !AutoPayHelper.isPaymentSuccessful) {
                paymentMethodText.setHint(AppController.getInstance().getAppContext().getString(R.string.add_payment_method));
                PridaliaWalletHelper.getInstance().loadFundingAccounts();
                WalletFundingAccount defaultWallet = PridaliaWalletHelper.getInstance().getDefaultAccount();
                fundingAccount = defaultWallet;
                showFundingAccount(fundingAccount);
            } else {
                paymentMethodText.setText(AutoPayHelper.nextDueText);
                AutoPayHelper.isPaymentPending = false;
                AutoPayHelper.isPaymentSuccessful = false;
            }
        } else {
            // An account came back from the method screen. It is shown, and the handoff flags are
            // cleared so the next view creation loads the default again.
            showFundingAccount(fundingAccount);
            walletAccountSet = false;
            walletAccountChanged = false;
            AutoPayHelper.isPaymentPending = false;
        }
        if (AutoPayState.getInstance().isAutoPayEnabled()) {
            showVelocityLimitBanner();
        } else {
            showSameDayCutoffBanner();
        }
        // Reads the amount just set by populateViews and may raise the amount error.
        validateAmount();
        updateExtraPaymentVisibility();
    }

    /**
     * True when the method is not the "Add payment" placeholder and the account's bank name is
     * null or blank. The account must be non-null.
     */
    private boolean hasBankName(WalletFundingAccount walletFundingAccount) {
        return !"Add payment".equalsIgnoreCase(this.paymentMethodName) && AppUtil.isNullOrBlank(walletFundingAccount.getBankName());
    }

    /**
     * The activity is captured now and reaches onDateSet through the picker, which forwards the
     * pending date to it.
     */
    private void setDateClickListener(Activity activity) {
        dateContainer.setOnClickListener((View view) -> {
            ClickTracer.onClickEnter(view);
            try {
                openDatePicker(activity, view);
            } finally {
                ClickTracer.onClickExit();
            }
        });
    }

    private void setAmountClickListener() {
        amountContainer.setOnClickListener((View view) -> {
            ClickTracer.onClickEnter(view);
            try {
                openAmountDialog(view);
            } finally {
                ClickTracer.onClickExit();
            }
        });
    }

    private void setScheduleClickListener() {
        scheduleButton.setOnClickListener((View view) -> {
            ClickTracer.onClickEnter(view);
            try {
                onScheduleClicked(view);
            } finally {
                ClickTracer.onClickExit();
            }
        });
    }

    /**
     * Sets amountValid from the displayed amount. Amounts above 0 up to 1.7999E06 pass, and any
     * other parsed value shows the matching error.
     */
    private void validateAmount() {
        paymentAmount = String.valueOf(paymentAmountText.getText());
        paymentAmount = AppUtil.stripNonNumeric(paymentAmount);
        LoggerProvider.logger.infoTagged(TAG, "isCorrectAmount() amount = " + paymentAmount);
        if (paymentAmount != null) {
            // Keeps only hyphens, question marks and digits before parsing.
            String digits = paymentAmount.replaceAll("[^-?\\d]", "");
            try {
                float amountF = Float.parseFloat(digits);
                if (amountF > 0 && amountF <= 1.7999E06F) {
                    amountValid = true;
                } else if (amountF <= 0) {
                    amountValid = false;
                    showAmountError(getString(R.string.invalid_pay_other_amount_less));
                } else if (amountF > 1.7999E06F) {
                    amountValid = false;
                    showAmountError(getString(R.string.invalid_pay_other_amount_greater));
                }
            } catch (NumberFormatException ne) {
				LoggerProvider.logger.infoTagged(TAG, "NumberFormatException");
            }
        } else {
            LoggerProvider.logger.infoTagged(TAG, "isCorrectAmount() amount is null");
        }
    }

    /**
     * Compares the stripped amount with the bill's current balance as floats, after removing
     * commas. Without billing it returns false.
     */
    private boolean isAmountEqualToBalance(String amount) {
        String bal;
        boolean isEqualToBal = false;
        if (billing != null) {
            bal = billing.getCurrentBalance();
            amount = (amount.replaceAll(",", ""));
            float amountF = Float.parseFloat(amount);
            float balFl = Float.parseFloat(bal);
            if (balFl == amountF) {
                isEqualToBal = true;
            }
        }
        return isEqualToBal;
    }

    /**
     * Fills the date, due date and amount, then attaches the field listeners. The activity's
     * pending amount takes priority over the saved balance.
     */
    private void populateViews() {
        FragmentActivity activity = getActivity();
        String existingPaymentDate = paymentDate;
        String existingAmount = paymentAmount;
        if (activity instanceof MakeAPaymentActivity) {
            String otherAmount = ((MakeAPaymentActivity) activity).getPendingAmount();
            if (otherAmount != null) {
                existingAmount = AppUtil.formatMoney(otherAmount);
            }
        }
        /*Setting up default values of current date and Always add year*/
        Date currentDate = new Date();
        // With no saved date, today is shown with a short month name. The full-month pattern used
        // by the parsers elsewhere also accepts short names, so those parses still succeed.
        if (existingPaymentDate == null) {
            String currentYear = AppUtil.getCurrentYearString();
            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, ", Locale.US);
            existingPaymentDate = sdf.format(currentDate).concat(currentYear);
        }
        paymentDateText.setText(existingPaymentDate);
        // Fallback that shows the payment date as the due date; it is replaced when billing is
        // present.
        String dueDateString = getString(R.string.due, " " + existingPaymentDate);
        if (billing != null) {
            String dueDate = billing.getBillDueDate();
            DateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            Date billDueDate = null;
            try {
                billDueDate = format.parse(dueDate);
            } catch (ParseException e) {
				LoggerProvider.logger.errorObjects(TAG, "error", e);
            }
            // The bill due date arrives as MM/dd/yyyy and is shown in the long month-day-year
            // form.
            dueDateString = getString(R.string.due, " " + AppUtil.formatMonthDayYear(billDueDate));
        }
        dueDateText.setText(dueDateString);
        setPaymentAmount(existingAmount);
        setAmountClickListener();
        setDateClickListener(activity);
        paymentMethodText.setOnClickListener(changeMethodListener);
        paymentMethodImage.setOnClickListener(changeMethodListener);
        paymentMethodLabel.setOnClickListener(changeMethodListener);
    }

    /**
     * With no saved amount, the first bill's balance is shown, and a negative balance gets the
     * negative-dollar prefix. No bills shows the zero text, and a null billing customer leaves the
     * field untouched.
     */
    private void setPaymentAmount(String existingAmount) {
        if (existingAmount == null) {
            BillingCustomer billingCustomer = getBillingCustomer();
            if(billingCustomer != null ) {
                Billing[] bills = billingCustomer.getBillings();
                if (bills != null && bills.length > 0) {
                    float balance = Float.parseFloat(bills[0].getCurrentBalance());
                    if (balance >= 0) {
                        paymentAmountText.setText(AppUtil.prefixDollar(AppUtil.formatMoney(String.valueOf(balance))));
                    } else {
                        paymentAmountText.setText(AppUtil.prefixNegativeDollar(AppUtil.formatMoney(String.valueOf(Math.abs(balance)))));
                    }
                } else {
                    paymentAmountText.setText(getString(R.string.zero_dollar));
                }
            }
        } else {
            paymentAmountText.setText(existingAmount);
        }
    }

    /**
     * One listener shared by the method text, image and label, so each of them opens the same
     * payment method screen.
     */
    private final View.OnClickListener changeMethodListener = (View view) -> {
        ClickTracer.onClickEnter(view);
        try {
            onPaymentMethodClicked(view);
        } finally {
            ClickTracer.onClickExit();
        }
    };

    /**
     * Called with a new amount. It also stores the amount, with a dollar sign, in the activity,
     * which populateViews reads back through getPendingAmount when the view is rebuilt.
     */
    public void setListener(String amount) {
        paymentAmount = amount;
        FragmentActivity activity = getActivity();
        if (activity instanceof MakeAPaymentActivity) {
            ((MakeAPaymentActivity) activity).setPendingAmount("$" + amount);
        }
    }

    /**
     * Hands over the account chosen on another screen. Both flags make the next onViewCreated show
     * it instead of the wallet default.
     */
    public void setFundingAccount(WalletFundingAccount fundingAccount) {
        this.fundingAccount = fundingAccount;
        walletAccountSet = true;
        walletAccountChanged = true;
    }

    public void showProgress() {
        DialogManager.getInstance().showLoadingOnUiThread(getActivity());
    }

    /**
     * Changes only the gate; the button's state is not refreshed until the next enable or disable
     * call.
     */
    public void setFormValid(boolean formValid) {
        this.formValid = formValid;
    }

    /**
     * Re-enables first, so the end of each request restores the button whenever the gates allow.
     */
    public void hideProgress() {
        enableScheduleButton();
        DialogManager.getInstance().dismissIfActive(getActivity());
    }

    @Override
    public void onStringReceived(String confirmationCode) {
        // Cancels any pending status retry before leaving for the confirmation screen.
        hideProgress();
        handler.removeCallbacks(retryRunnable);
        ConfirmPaymentFragment confirmPaymentFragment = new ConfirmPaymentFragment();
        String requestDate = String.valueOf(paymentDateText.getText());
        String paymentMethod = paymentMethodText.getText().toString();
        confirmPaymentFragment.setConfirmationData("$" + paymentAmount, requestDate, paymentMethod, confirmationCode, false);
        openFragmentWithArgs(confirmPaymentFragment, new Bundle());
    }

    @Override
    public void onStringError(PridaliaException exception) {
        hideProgress();
        handler.removeCallbacks(retryRunnable);
        if (!AppUtil.isNullOrBlank(exception.getUserMessage())) {
            bannerView = new BannerView(getContext());
            bannerView.setBannerView(rootView);
            bannerView.showErrorStyle();
            bannerView.setBannerTitle("");
            bannerView.setBannerBodyText(exception.getUserMessage());
            bannerView.setBannerButtonText("");
            bannerView.setCloseBtnVisibility(true);
            bannerView.setBannerVisibility(View.VISIBLE);
            bannerView.setBannerButtonVisibilty(false);
        }
    }

    @Override
    public void onListReceived(List list) {
        hideProgress();
        ConfirmPaymentFragment confirmPaymentFragment = new ConfirmPaymentFragment();
        String requestDate = String.valueOf(paymentDateText.getText());
        String paymentMethod = paymentMethodText.getText().toString();
        // The first list element is the payment's confirmation code, which assumes the list is
        // non-empty.
        String confirmationCode = (String) list.get(0);
        // The only success path that passes afterHoursShown on to the confirmation.
        confirmPaymentFragment.setConfirmationData("$" + paymentAmount, requestDate, paymentMethod, confirmationCode, afterHoursShown);
        openFragmentWithArgs(confirmPaymentFragment, new Bundle());
    }

    @Override
    public void onListFailed(PridaliaException exception) {
        LoggerProvider.logger.debugTagged(TAG, "tag = " + exception.getCategory());
        // For this category the progress stays up and the button stays off while the status lookup
        // is retried once after ten seconds. Any other category ends the progress and shows the
        // user message if there is one.
        if(exception.getCategory() == 31){
            disableScheduleButton();
            handler.postDelayed(retryRunnable, 10000);
        } else {
            hideProgress();
            if (!AppUtil.isNullOrBlank(exception.getUserMessage())) {
                bannerView = new BannerView(getContext());
                bannerView.setBannerView(rootView);
                bannerView.showErrorStyle();
                bannerView.setBannerTitle("");
                bannerView.setBannerBodyText(exception.getUserMessage());
                bannerView.setBannerButtonText("");
                bannerView.setCloseBtnVisibility(true);
                bannerView.setBannerVisibility(View.VISIBLE);
                bannerView.setBannerButtonVisibilty(false);
            }
        }
    }

    @Override
    public void onDetailReceived(List list) {
        hideProgress();
        ConfirmPaymentFragment confirmPaymentFragment = new ConfirmPaymentFragment();
        String requestDate = String.valueOf(paymentDateText.getText());
        String paymentMethod = paymentMethodText.getText().toString();
        // The first element is used as the reference code, so the list must be non-empty.
        String referenceCode = (String) list.get(0);

        confirmPaymentFragment.setConfirmationData("$" + paymentAmount, requestDate, paymentMethod, referenceCode, false);

        openFragmentWithArgs(confirmPaymentFragment, new Bundle());
    }

    @Override
    public void onDetailFailed(PridaliaException exception) {
        hideProgress();
        if (!AppUtil.isNullOrBlank(exception.getUserMessage())) {
            bannerView = new BannerView(getContext());
            bannerView.setBannerView(rootView);
            bannerView.showErrorStyle();
            bannerView.setBannerTitle("");
            bannerView.setBannerBodyText(exception.getUserMessage());
            bannerView.setBannerButtonText("");
            bannerView.setCloseBtnVisibility(true);
            bannerView.setBannerVisibility(View.VISIBLE);
            bannerView.setBannerButtonVisibilty(false);
        }
    }

    @Override
    public void onFundingFailed() {
        // Shows a closable generic error banner, skipped when the fragment is detached.
        hideProgress();
        if (getContext() != null) {
            bannerView = new BannerView(getContext());
            bannerView.setBannerView(rootView);
            bannerView.showErrorStyle();
            bannerView.setBannerTitle("");
            bannerView.setBannerBodyText("We're sorry, something went wrong while making a payment, can you please try again after sometime and if you get same error again then please call customer care to make payment");
            bannerView.setCloseBtnVisibility(true);
            bannerView.setBannerVisibility(View.VISIBLE);
            bannerView.bindButtonClick();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a pending retry so it cannot run against a paused screen.
        handler.removeCallbacks(retryRunnable);
        hideBanner();
    }

    /**
     * The exit receiver goes with the fragment, not its view: a later screen of the flow replaces
     * the view and its exit must still reset the flags.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(exitFlowReceiver);
    }

    private void hideBanner() {
        if (bannerView != null) {
            bannerView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a yyyyMMdd string from the static pick and converts it to the display format. The
     * picker month is zero-based, hence the plus one.
     */
    private String formatSelectedDate() {
        StringBuilder selectedDate = new StringBuilder();
        selectedDate.append(selectedYear);
        // Zero-padding keeps eight digits for a four-digit year: month index 8 is written 09, and
        // day 7 is written 07.
        if (selectedMonth + 1 < 10) {
            selectedDate.append("0");
        }
        selectedDate.append(selectedMonth + 1);
        if (selectedDay < 10) {
            selectedDate.append("0");
        }
        selectedDate.append(selectedDay);
        return AppUtil.formatMonthDayYear(AppUtil.parseCompactDateLong(selectedDate.toString()));
    }

    /**
     * Records whether the pick is in the future (isFirstLoad false) or today (true), which
     * openDatePicker uses on its next opening. A past date leaves the flag as it was.
     */
    private void updateScheduleFlag() {
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        DateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
        try {
            Date currentDate = new Date();
            Date selectedDate = sdf.parse(String.valueOf(paymentDateText.getText()));
            String currentDateS = formatter.format(currentDate);
            if (selectedDate != null) {
                paymentDate = formatter.format(selectedDate);
                if (paymentDate.compareTo(currentDateS) > 0) {
                    AutoPayHelper.isFirstLoad = false;
                } else if (paymentDate.compareTo(currentDateS) == 0) {
                    AutoPayHelper.isFirstLoad = true;
                }
            }
        } catch (Exception the_ex) {
            LoggerProvider.logger.errorObjects(TAG, "error", the_ex);
        }
    }

    /**
     * Registered on the local broadcast manager, so only broadcasts from inside this app reset the
     * flow.
     */
    private void registerExitReceiver() {
        LocalBroadcastManager.getInstance(rootView.getContext())
                .registerReceiver(exitFlowReceiver, new IntentFilter("COM.BSC.BSCA.CEM.UTIL.EXIT_PAYMENT_FLOW_BROADCAST"));
    }

    /**
     * Schedule outcomes go under the "Make a Payment" section, while trackReviewEvent logs field
     * edits under "Review Payment"; both use the same page name.
     */
    private void trackScheduleEvent(String action) {
        AnalyticsTracker.getInstance().trackScreenEvent("Payment Center", "Make a Payment", action, "myplanportal: Payment Center: Make a Payment: Setup");
    }

    private void trackReviewEvent(String action) {
        AnalyticsTracker.getInstance().trackScreenEvent("Payment Center", "Review Payment", action, "myplanportal: Payment Center: Make a Payment: Setup");
    }

}
