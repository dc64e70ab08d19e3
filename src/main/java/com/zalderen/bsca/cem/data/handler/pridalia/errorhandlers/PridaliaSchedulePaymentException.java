/*
 * Turns a failed scheduled payment's HTTP status, error code and detail text into a user message.
 * Unlike the one-time payment mapping, most branches leave the category unchanged. applyErrorCode
 * runs from the constructor, and again from setErrorDetails once all three values are stored.
 * scheduleMessage maps exact server detail texts to field-specific messages and serves both the
 * 422/104 case and any status not otherwise handled. Error code 143 sets the payment presenter's
 * static in-progress flag, and several branches record analytics events.
 */
package com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.util.AppUtil;

import app.analytics.AnalyticsTracker;

import app.payment.presenter.PridaliaPaymentPresenter;

public class PridaliaSchedulePaymentException extends PridaliaException {
    public PridaliaSchedulePaymentException() {
        // Runs once with the fields' initial values; the result is replaced when setErrorDetails
        // is called.
        applyErrorCode();
    }

    // Maps the server's detail text to a user message.
    private String scheduleMessage() {
        String message;
        // A null or blank detail returns an empty message, so an unhandled status with no detail
        // leaves userMessage empty.
        if (AppUtil.isNullOrBlank(this.detailMessage)) {
            return "";
        }
        // Comparisons are exact. Example: "EmailAddress:Invalid format." yields the email text,
        // while the same text with different spacing falls to the default.
        if (this.detailMessage.equals("PaymentScheduleDate:Required field is missing.")) {
            message = AppUtil.getErrorMessageOrDefault("Scheduled_Payment_Date_Issue", "Please select a date to schedule the payments and try again.");
        } else if (this.detailMessage.equals("EmailAddress:Required field is missing.") || this.detailMessage.equals("EmailAddress:Invalid format.")) {
            message = AppUtil.getErrorMessageOrDefault("Scheduled_Payment_Email_Issue", "Please check your email  address and try again later");
        } else if (this.detailMessage.equals("PaymentAmount:Required field is missing.")) {
            message = AppUtil.getErrorMessageOrDefault("Scheduled_Payment_Amount_Issue", "Please select or enter the amount for payments and try again");
        } else if (this.detailMessage.equals("PaymentAmount:Invalid format.")) {
            message = AppUtil.getErrorMessageOrDefault("Scheduled_Payment_Format_Issue", "Please check the payment amount and try again");
        } else if (this.detailMessage.equals("Duplicate Payment information received from user.")) {
            // Only this detail sets a category, 19; the other matches keep the current one.
            setCategory(19);
            message = AppUtil.getErrorMessageOrDefault("Payment_Duplicate_Payment", "We're sorry, you are attempting duplicate payment, please wait for at least 2 days, if you get same error again then please call customer care to make payment. ");
        } else if (this.detailMessage.equals("System Duplicate Payment - Payment Tracking ID is duplicate.")) {
            message = AppUtil.getErrorMessageOrDefault("Payment_Duplicate_Data", "We're sorry, something went wrong we are getting duplicate payment error, please try again after sometime and if you get same error again then please call customer care to make payment ");
        } else {
            message = AppUtil.getErrorMessageOrDefault("Payment_Default", "We're sorry, something went wrong, please check and try again later");
        }
        return message;
    }

    // Picks the user message for the current HTTP status and error code.
    private void applyErrorCode() {
        // Statuses 400, 403, 422 and 500 have their own branches. Every other status, including
        // 401 and 404, goes to scheduleMessage, so the detail text decides the message.
        int httpCode = this.httpCode;
        if (httpCode != 400) {
            if (httpCode != 403) {
                if (httpCode != 422) {
                    if (httpCode != 500) {
                        this.userMessage = scheduleMessage();
                    } else if (this.errorCode == 108) {
                        this.userMessage = AppUtil.getErrorMessageOrDefault("Payment_General", "We're sorry, a system error has occurred, please check after sometime and if payment is not scheduled then call customer care to schedule payment.");
                        AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance(), "Form Error", "Make a Payment", "Schedule: 500 Response: 108 - SystemError: We're sorry, a system error has occurred. Please try again later.");
                    } else {
                        this.userMessage = AppUtil.getErrorMessageOrDefault("Payment_General", "We're sorry, a system error has occurred, please check after sometime and if payment is not scheduled then call customer care to schedule payment.");
                    }
                } else {
                    // Error codes 104, 159, 137 and 138 are tested first, then 140 to 144 through
                    // the switch, and each branch returns after setting the message.
                    int errorCode = this.errorCode;
                    if (errorCode != 104) {
                        if (errorCode != 159) {
                            if (errorCode != 137) {
                                if (errorCode != 138) {
                                    // Codes 140 and 142 share the unsupported-card text, but only
                                    // 140 records an event. An unlisted code such as 150 gets the
                                    // default text with no event.
                                    switch (errorCode) {
                                        case 140:
                                            this.userMessage = AppUtil.getErrorMessageOrDefault("Payment_Card_NotSupported", "The payment method used is not supported, please use a different payment method and try again");
                                            AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance(), "Form Error", "Make a Payment", "Schedule: 422 Response: 140 - CardNotSupported : Card Not Supported");
                                            return;
                                        case 141:
                                            this.userMessage = AppUtil.getErrorMessageOrDefault("Scheduled_Payment_141", "We're sorry, something went wrong, please check and try again later");
                                            return;
                                        case 142:
                                            this.userMessage = AppUtil.getErrorMessageOrDefault("Payment_Card_NotSupported", "The payment method used is not supported, please use a different payment method and try again");
                                            return;
                                        case 143:
                                            // The flag is set before the message is chosen, each
                                            // time 143 is applied.
                                            PridaliaPaymentPresenter.setInProgress(true);
                                            this.userMessage = AppUtil.getErrorMessageOrDefault("Payment_Max_Amount", "We're sorry, the maximum allowed payment is $17,999, please call customer care to make payment ");
                                            AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance(), "Form Error", "Make a Payment", "Schedule: 422 Response: 143 - PayAmountAboveMaximum : Payment\u00a0amount\u00a0is\u00a0above\u00a0maximum");
                                            return;
                                        case 144:
                                            this.userMessage = AppUtil.getErrorMessageOrDefault("Scheduled_Payment_Min", "We're sorry, the minimum allowed payment is $1, please call customer care to make payment.");
                                            AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance(), "Form Error", "Make a Payment", "Schedule: 422 Response: 144 - PayAmountBelowMinimum : Payment\u00a0amount\u00a0is\u00a0below\u00a0minimum");
                                            return;
                                        default:
                                            this.userMessage = AppUtil.getErrorMessageOrDefault("Payment_Default", "We're sorry, something went wrong, please check and try again later");
                                            return;
                                    }
                                } else {
                                    // Codes 138 and 159 share one lookup name and text; only 138
                                    // records an analytics event.
                                    this.userMessage = AppUtil.getErrorMessageOrDefault("Scheduled_Payment_138_159", "We're sorry, something went wrong, we are unable to schedule payment, please try again later or call customer care");
                                    AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance(), "Form Error", "Make a Payment", "Schedule: 422 Response: 138 - FundingAccountTokenExpired: Funding\u00a0Account\u00a0Token\u00a0is\u00a0Expired.");
                                    return;
                                }
                            } else {
                                this.userMessage = AppUtil.getErrorMessageOrDefault("OneTimePayment_Blocked", "Your current payment account is blocked, Please use different payment method and try again.");
                                AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance(), "Form Error", "Make a Payment", "Payments: 422 Response: 137 - PaymentAccountBlocked : Payment account blocked");
                                return;
                            }
                        } else {
                            this.userMessage = AppUtil.getErrorMessageOrDefault("Scheduled_Payment_138_159", "We're sorry, something went wrong, we are unable to schedule payment, please try again later or call customer care");
                            return;
                        }
                    } else {
                        // For 104, the detail text rather than the code decides between the
                        // duplicate messages and the field messages.
                        this.userMessage = scheduleMessage();
                        AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance(), "Form Error", "Make a Payment", "Schedule: 422 Response: 104 - DuplicateData : Duplicate Payment information received from user");
                        return;
                    }
                }
            } else if (this.errorCode == 107) {
                this.userMessage = AppUtil.getErrorMessageOrDefault("payment_too_far", AppController.getInstance().getAppContext().getResources().getString(R.string.schedule_payment_too_far_in_advance_error));
                setCategory(30);
            }
        } else {
            // Any 400 gets the default text regardless of error code or detail, and no event is
            // recorded.
            this.userMessage = AppUtil.getErrorMessageOrDefault("Payment_Default", "We're sorry, something went wrong, please check and try again later");
        }
    }

    /**
     * All three values must be stored before applyErrorCode, which reads detailMessage through
     * scheduleMessage.
     */
    public void setErrorDetails(int httpCode, int errorCode, String detailMessage) {
        this.httpCode = httpCode;
        this.errorCode = errorCode;
        this.detailMessage = detailMessage;
        applyErrorCode();
    }
}
