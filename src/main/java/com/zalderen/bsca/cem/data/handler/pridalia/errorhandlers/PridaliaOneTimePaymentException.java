/*
 * Turns a failed one-time payment's HTTP status, error code and detail text into a user message
 * and a category, and records an analytics event in many cases. applyErrorCode runs from the
 * constructor, and again from setErrorDetails once all three values are stored. A 422 with error
 * code 104 defers to duplicateMessage, which compares the detail text against two exact strings.
 * Some branches also change shared state: code 113 enables autopay in AutoPayState, and code 143
 * sets the payment presenter's static in-progress flag.
 */
package com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers;

import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.util.AppUtil;

import app.analytics.AnalyticsTracker;

import app.autopay.AutoPayState;

import app.payment.presenter.PridaliaPaymentPresenter;

public class PridaliaOneTimePaymentException extends PridaliaException {
    public PridaliaOneTimePaymentException() {
        // Runs the mapping once with the fields' initial values. The constructor can therefore
        // choose a message, and in the catch-all branch record an analytics event, before
        // setErrorDetails supplies real codes.
        applyErrorCode();
    }

    // Maps the server's duplicate-payment detail text to a user message.
    private String duplicateMessage() {
        String message;
        // A null or blank detail returns an empty message and leaves the category unchanged, so
        // the caller's userMessage becomes empty.
        if (AppUtil.isNullOrBlank(this.detailMessage)) {
            return "";
        }
        String detailMessage = this.detailMessage;
        // A match needs the exact server text, including case and punctuation; any difference
        // falls to the last branch.
        if (detailMessage.equals("System Duplicate Payment - Payment Tracking ID is duplicate.")) {
            setCategory(5);
            message = AppUtil.getErrorMessageOrDefault("Payment_Duplicate_Data", "We're sorry, something went wrong we are getting duplicate payment error, please try again after sometime and if you get same error again then please call customer care to make payment ");
        } else if (detailMessage.equals("Duplicate Payment information received from user.")) {
            setCategory(19);
            message = AppUtil.getErrorMessageOrDefault("Payment_Duplicate_Payment", "We're sorry, you are attempting duplicate payment, please wait for at least 2 days, if you get same error again then please call customer care to make payment. ");
        } else {
            // Any other detail takes the entry stored under key 25 of messages and keeps the
            // current category.
            message = (String) this.messages.get(Integer.valueOf(25));
        }
        return message;
    }

    // Picks the user message and category for the current HTTP status and error code.
    private void applyErrorCode() {
        // Statuses are checked in the order 400, 401, 403, 422, 504. Anything else, such as 500 or
        // 404, takes the general system-error text with category 2.
        int httpCode = this.httpCode;
        if (httpCode != 400) {
            if (httpCode != 401) {
                if (httpCode != 403) {
                    if (httpCode != 422) {
                        if (httpCode != 504) {
                            this.userMessage = AppUtil.getErrorMessageOrDefault("Payment_General", "We're sorry, a system error has occurred, please check after sometime and if payment is not scheduled then call customer care to schedule payment.");
                            setCategory(2);
                            // The catch-all status branch always records this event. The 400, 401
                            // and 403 branches record one only for listed error codes.
                            AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance(), "Form Error", "Make a Payment", "Payments: 500 Response: 108 - SystemError: Internal system timeout or error");
                            return;
                        }
                        // A 504 sets a fixed text with no lookup and category 31, and records no
                        // event.
                        this.userMessage = "Payment call timed out on Acme side";
                        setCategory(31);
                        return;
                    }
                    // Each 422 case returns at once. Example: error code 113 gives the
                    // billing-velocity text, category 1 and autopay enabled, while an unlisted
                    // code such as 150 gives the default text and category 25 with no event.
                    switch (this.errorCode) {
                        case 104:
                            // Here the category comes only from duplicateMessage: 5 or 19 for the
                            // two known texts, otherwise it stays as before.
                            this.userMessage = duplicateMessage();
                            AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance(), "Form Error", "Make a Payment", "Payments: 422 Response: 104 - DuplicateData: System Duplicate Payment - Payment Tracking ID is duplicate.");
                            return;
                        case 113:
                            this.userMessage = AppUtil.getErrorMessageOrDefault("OneTimePayment_Velocity_billing", "You've reached your payment limit for that date. Please select a different date or call us at ");
                            setCategory(1);
                            AutoPayState.getInstance().setAutoPayEnabled(true);
                            AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance(), "Form Error", "Make a Payment", "Payments: 422 Response: 113 - BillingAccountVelocityReached : Billing Account Velocity Reached");
                            return;
                        case 114:
                            this.userMessage = AppUtil.getErrorMessageOrDefault("OneTimePayment_Velocity_payment", "You've reached payment limit for that payment method please use different one and try again.");
                            setCategory(12);
                            AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance(), "Form Error", "Make a Payment", "Payments: 422 Response: 114 - PaymentAccountVelocityReached: Payment account velocity reached");
                            return;
                        case 137:
                            this.userMessage = AppUtil.getErrorMessageOrDefault("OneTimePayment_Blocked", "Your current payment account is blocked, Please use different payment method and try again.");
                            setCategory(15);
                            AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance(), "Form Error", "Make a Payment", "Payments: 422 Response: 137 - PaymentAccountBlocked : Payment account blocked");
                            return;
                        case 138:
                            // Codes 138, 139 and 144 share the default text and category 25 with
                            // the default case; they differ only in the analytics label.
                            this.userMessage = AppUtil.getErrorMessageOrDefault("Payment_Default", "We're sorry, something went wrong, please check and try again later");
                            setCategory(25);
                            AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance(), "Form Error", "Make a Payment", "Payments: 422 Response: 138 - FundingAccountTokenExpired: Funding Account Token is Expired");
                            return;
                        case 139:
                            this.userMessage = AppUtil.getErrorMessageOrDefault("Payment_Default", "We're sorry, something went wrong, please check and try again later");
                            setCategory(25);
                            AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance(), "Form Error", "Make a Payment", "Payments: 422 Response: 139 - TokenDetailsNotFound: Funding Account Token Response is Null");
                            return;
                        case 140:
                            this.userMessage = AppUtil.getErrorMessageOrDefault("Payment_Card_NotSupported", "The payment method used is not supported, please use a different payment method and try again");
                            setCategory(20);
                            AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance(), "Form Error", "Make a Payment", "Payments: 422 Response: 140 - CardNotSupported : Card Not Supported");
                            return;
                        case 143:
                            this.userMessage = AppUtil.getErrorMessageOrDefault("Payment_Max_Amount", "We're sorry, the maximum allowed payment is $17,999, please call customer care to make payment ");
                            // The presenter flag is static and shared, and it is set on every 143,
                            // whether the mapping runs from the constructor or from
                            // setErrorDetails.
                            PridaliaPaymentPresenter.setInProgress(true);
                            setCategory(14);
                            AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance(), "Form Error", "Make a Payment", "Schedule: 422 Response: 143 - PayAmountAboveMaximum : Payment amount is above maximum");
                            return;
                        case 144:
                            this.userMessage = AppUtil.getErrorMessageOrDefault("Payment_Default", "We're sorry, something went wrong, please check and try again later");
                            setCategory(25);
                            AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance(), "Form Error", "Make a Payment", "Payments: 422 Response: 144 - PayAmountBelowMinimum : Payment amount is below minimum");
                            return;
                        default:
                            this.userMessage = AppUtil.getErrorMessageOrDefault("Payment_Default", "We're sorry, something went wrong, please check and try again later");
                            setCategory(25);
                            return;
                    }
                } else {
                    // Every 403 gets the default text and category 23; error code 107 only adds an
                    // analytics event.
                    this.userMessage = AppUtil.getErrorMessageOrDefault("Payment_Default", "We're sorry, something went wrong, please check and try again later");
                    setCategory(23);
                    if (this.errorCode == 107) {
                        AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance(), "Form Error", "Make a Payment", "Payments: 403 Response: 107 - InvalidData: Invalid Request Data.");
                    }
                    return;
                }
            } else {
                // Every 401 outcome has the same text and category 22. Codes 111 and 116 differ
                // only in which analytics event is recorded, and other codes record none.
                int errorCode = this.errorCode;
                if (errorCode != 111) {
                    if (errorCode != 116) {
                        this.userMessage = AppUtil.getErrorMessageOrDefault("Payment_Default", "We're sorry, something went wrong, please check and try again later");
                        setCategory(22);
                        return;
                    }
                    this.userMessage = AppUtil.getErrorMessageOrDefault("Payment_Default", "We're sorry, something went wrong, please check and try again later");
                    setCategory(22);
                    AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance(), "Form Error", "Make a Payment", "Payments: 401 Response: 116 - InvalidAuthToken: Invalid authorization token.");
                    return;
                }
                this.userMessage = AppUtil.getErrorMessageOrDefault("Payment_Default", "We're sorry, something went wrong, please check and try again later");
                setCategory(22);
                AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance(), "Form Error", "Make a Payment", "Payments: 401 Response: 111 - SessionDataMissmatch: Please provide valid session token");
                return;
            }
        } else {
            // Every 400 outcome has the default text and category 21, and codes 101 to 103 each
            // add their own analytics event. These cases use break rather than return, which has
            // the same effect because nothing follows the switch.
            switch (this.errorCode) {
                case 101:
                    this.userMessage = AppUtil.getErrorMessageOrDefault("Payment_Default", "We're sorry, something went wrong, please check and try again later");
                    setCategory(21);
                    AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance(), "Form Error", "Make a Payment", "Payments: 400 Response: 101 - RequiredFieldMissing: Validation Failed");
                    break;
                case 102:
                    this.userMessage = AppUtil.getErrorMessageOrDefault("Payment_Default", "We're sorry, something went wrong, please check and try again later");
                    setCategory(21);
                    AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance(), "Form Error", "Make a Payment", "Payments: 400 Response: 102 - InvalidFormat: MessageId:Invalid format.");
                    break;
                case 103:
                    this.userMessage = AppUtil.getErrorMessageOrDefault("Payment_Default", "We're sorry, something went wrong, please check and try again later");
                    setCategory(21);
                    AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance(), "Form Error", "Make a Payment", "Payments: 400 Response: 103 - LengthValidation : APIKey:Length validation failed.");
                    break;
                default:
                    this.userMessage = AppUtil.getErrorMessageOrDefault("Payment_Default", "We're sorry, something went wrong, please check and try again later");
                    setCategory(21);
                    break;
            }
        }
    }

    /**
     * All three values must be stored before applyErrorCode, which reads httpCode and errorCode,
     * and reads detailMessage for a 422 with code 104.
     */
    public void setErrorDetails(int httpCode, int errorCode, String detailMessage) {
        this.httpCode = httpCode;
        this.errorCode = errorCode;
        this.detailMessage = detailMessage;
        applyErrorCode();
    }
}
