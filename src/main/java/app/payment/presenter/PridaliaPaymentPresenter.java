/*
 * Submits one-time and scheduled payments through PridaliaPaymentHandler and passes the outcome to
 * a PridaliaPaymentView. Submits made from a bare funding token store the token, date and payment
 * kind. A failure can then request a new funding token through PridaliaFundingHandler, and
 * onListLoaded resubmits the stored payment; up to two retries run before the failure reaches the
 * view. Submits made from a WalletFundingAccount set usingFundingAccount and are never retried.
 * Each submit method clears the static in-progress flag on valid input.
 */
package app.payment.presenter;

import android.util.Log;

import com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers.PridaliaException;
import com.zalderen.bsca.cem.data.model.response.pridalia.WalletFundingAccount;

import app.analytics.AnalyticsTracker;
import app.autopay.AutoPayHelper;
import app.pridalia.PridaliaFundingHandler;
import app.pridalia.PridaliaPaymentHandler;
import app.pridalia.callback.ListCallback;
import app.pridalia.callback.ListResultCallback;
import app.logging.LoggerProvider;

import java.util.List;

public class PridaliaPaymentPresenter implements LoggerProvider, ListResultCallback, ListCallback {

    /**
     * May be null; every call on the view sits behind a null check.
     */
    private final PridaliaPaymentView        view;

    /**
     * usingFundingAccount decides whether failures are retried; isScheduledPayment decides which
     * submit onListLoaded repeats.
     */
    private boolean usingFundingAccount = false, isScheduledPayment = false;

    /**
     * Set only by token-based submits and reused on retry; wallet-account submits leave them
     * untouched.
     */
    private String fundingToken = "";
    private String scheduleDate = "";

    /**
     * Static, so all presenters share it; onListError reads it to choose the failure callback.
     */
    private static boolean paymentInProgress = false;

    private int retryCount;

    public PridaliaPaymentPresenter(PridaliaPaymentView view) {
        this.view = view;
    }

    /**
     * Stores both values only when neither is null; otherwise the view gets onFundingFailed and
     * nothing is submitted. The in-progress flag is cleared in both cases.
     */
    public void schedulePayment(final String creditCardFundingToken, final String scheduledDate) {
        setInProgress(false);
        if (creditCardFundingToken != null && scheduledDate != null) {
            fundingToken = creditCardFundingToken;
            scheduleDate = scheduledDate;
            usingFundingAccount = false;
            isScheduledPayment = true;
            retryCount = 0;
            PridaliaPaymentHandler.getInstance().submitSchedulePaymentFromToken(this, creditCardFundingToken, scheduledDate);
            // The analytics frequency is recorded once the request is sent, before any result
            // arrives.
            trackPaymentEvent("Schedule: Scheduled");
        } else {
            if (view != null) {
                view.onFundingFailed();
            }
        }
    }

    /**
     * Increments before requesting, so the retryCount < 2 checks allow two retries: failures seen
     * at counts 0 and 1 retry, and the failure at count 2 reaches the view. Card details are sent
     * when present, otherwise check details.
     */
    private void retryPayment() {
        retryCount++;
        if(hasFundingToken()) {
            PridaliaFundingHandler.getInstance().requestFundingToken(this, AutoPayHelper.getCardDetails(), null);
        } else {
            PridaliaFundingHandler.getInstance().requestFundingToken(this, null, AutoPayHelper.getCheckDetail());
        }
    }

    /**
     * usingFundingAccount is set before validation, so even a rejected call turns off retries for
     * later failures.
     */
    public void scheduleWithFundingAccount(final String creditCardFundingToken, final String scheduledDate, final WalletFundingAccount paymentMethod) {
        setInProgress(false);
        usingFundingAccount = true;
        if (creditCardFundingToken != null && scheduledDate != null && paymentMethod != null) {
            PridaliaPaymentHandler.getInstance().submitSchedulePayment(this, creditCardFundingToken, scheduledDate, paymentMethod);
            Log.d("PridaliaPaymentPresenter", "paymentMethod = " + paymentMethod.getFundingAccountLastFourDigit());
            trackPaymentEvent("Schedule: Scheduled");
        } else {
            if (view != null) {
                view.onFundingFailed();
            }
        }
    }

    public void payOneTime(final String oneTimePaymentFundingToken) {
        if (oneTimePaymentFundingToken != null) {
            setInProgress(false);
            usingFundingAccount = false;
            fundingToken = oneTimePaymentFundingToken;
            isScheduledPayment = false;
            retryCount = 0;
            PridaliaPaymentHandler.getInstance().submitOneTimePaymentFromToken(this, oneTimePaymentFundingToken);
            trackPaymentEvent("Schedule: Immediate");
        } else {
            if (view != null) {
                view.onFundingFailed();
            }
        }
    }


    public void payWithFundingAccount(final String fundingToken, final WalletFundingAccount paymentMethod){
        if(fundingToken != null && paymentMethod != null) {
            setInProgress(false);
            usingFundingAccount = true;
            Log.d("PridaliaPaymentPresenter", "paymentMethod = " + paymentMethod.getFundingAccountLastFourDigit());
            PridaliaPaymentHandler.getInstance().submitOneTimePayment(this, fundingToken, paymentMethod);
            trackPaymentEvent("Schedule: Immediate");
        }
        else{
            if (view != null) {
                view.onFundingFailed();
            }
        }
    }


    /*
    Error handler
     */
    @Override
    public void onListFailed(PridaliaException pridaliaException) {
        // Retries happen only for token-based payments and only while a view is set; with a null
        // view the failure is just logged.
        if(view != null){
            if (!usingFundingAccount) {
                if(retryCount < 2) {
                    retryPayment();
                }
                else {
                    view.onListFailed(pridaliaException);
                }
            }
            else {
                view.onListFailed(pridaliaException);
            }
        }
        Log.e("PridaliaPaymentPresenter", "One time payment failure");
    }

    /*
    Success handler
     */
    @Override
    public void onListReceived(List receiptList) {
        if (view != null) {
            // Resetting on success gives the next failure its two retries again.
            retryCount = 0;
            view.onListReceived(receiptList);
        }
        logger.debugTagged("PridaliaPaymentPresenter", "One time payment success");
    }

    /*
   Error handler
    */
    @Override
    public void onDetailFailed(PridaliaException pridaliaException) {
        if(view != null){
            if (!usingFundingAccount) {
                if(retryCount < 2){
                    retryPayment();
                }
                else {
                    view.onDetailFailed(pridaliaException);
                }
            }
            else {
                view.onDetailFailed(pridaliaException);
            }
        }
        logger.debugTagged("PridaliaPaymentPresenter", "Schedule payment failure");
    }


    /*
    Success handler
     */
    @Override
    public void onDetailReceived(List receiptList) {
        if (view != null) {
            retryCount = 0;
            view.onDetailReceived(receiptList);
        }
        logger.debugTagged("PridaliaPaymentPresenter", "Schedule payment success");
    }


    /**
     * Decides between card and check details on retry by whether AutoPayHelper has card details.
     */
    private boolean hasFundingToken(){
        return AutoPayHelper.getCardDetails() != null;
    }

    public static boolean isInProgress() {
        return paymentInProgress;
    }

    /**
     * Resubmits the payment stored by the last token-based call, scheduled or one-time according
     * to isScheduledPayment; the list passed in is not read.
     */
    @Override
    public void onListLoaded(List fundingTokens) {
        Log.e("PridaliaPaymentPresenter", "onFundingTokenGenerated()");
        if(isScheduledPayment) {
            PridaliaPaymentHandler.getInstance().submitSchedulePaymentFromToken(this, fundingToken, scheduleDate);
        }
        else {
            PridaliaPaymentHandler.getInstance().submitOneTimePaymentFromToken(this, fundingToken);
        }
    }

    /**
     * Only the frequency label varies between calls, e.g. Schedule: Scheduled or Schedule:
     * Immediate.
     */
    private void trackPaymentEvent(String frequency) {
        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
        String event = "Payment Center";
        String section = "Make a Payment";
        String optVal = frequency;
        String screenName = "myhealthplan: Payment Center: Make a Payment: Setup";
        analyticsTracker.trackScreenEvent(event, section, optVal, screenName);
    }

    public static void setInProgress(boolean paymentIsInProgress) {
        paymentInProgress = paymentIsInProgress;
    }

    @Override
    public void onListError(PridaliaException pridaliaException) {
        Log.e("PridaliaPaymentPresenter", "onFundingTokenFailure()");
        if (view != null) {
            // For token-based payments, a set in-progress flag sends the exception to
            // onDetailFailed. Otherwise, and for every wallet-account payment, the view gets
            // onFundingFailed without the exception.
            if(!usingFundingAccount) {
                if(isInProgress()) {
                    view.onDetailFailed(pridaliaException);
                }
                else {
                    view.onFundingFailed();
                }
            }
            else {
                view.onFundingFailed();
            }
        }
    }
}
