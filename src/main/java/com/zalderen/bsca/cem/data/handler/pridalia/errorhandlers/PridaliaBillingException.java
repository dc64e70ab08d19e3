/*
 * Maps a failed billing-account response to a category and a user message and, for some codes,
 * updates autopay state and records an analytics event. As in the other handlers, the constructor
 * and setErrorCodes rebuild the table and run the mapping, so those side effects repeat on every
 * setErrorCodes call with a matching pair. Categories 1 and 12 carry fixed marker strings rather
 * than display text. An instance rebuilt from a Parcel maps again, but the parcel holds no codes,
 * so it gets category 0.
 */
package com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers;

import android.os.Parcel;
import android.os.Parcelable;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.util.AppUtil;

import app.analytics.AnalyticsTracker;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.autopay.AutoPayState;

public class PridaliaBillingException extends PridaliaException {

    public PridaliaBillingException() {
        initMessages();
    }

    private void mapErrorCodes() {
        switch (httpCode) {
            case 422:
                switch (errorCode) {
                    // Code 113 turns autopay on in AutoPayState, takes the BILLING_VELOCITY marker
                    // from key 1 and logs a form-error event.
                    case 113:
                        AutoPayState.getInstance().setAutoPayEnabled(true);
                        userMessage = (String) messages.get(1);
                        setCategory(1);
                        AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance(),"Form Error"
                                , "Make a Payment","BillingAccount: 422 Response: 113 Billing account velocity reached: Billing account velocity reached" );
                        break;
                    // Code 114 also turns autopay on but takes the PAYMENT_METHOD_VELOCITY marker
                    // under category 12, with no analytics event.
                    case 114:
                        AutoPayState.getInstance().setAutoPayEnabled(true);
                        userMessage = (String) messages.get(12);
                        setCategory(12);
                        break;
                    case 115:
                        setCategory(15);
                        userMessage = (String) messages.get(getCategory());
                        AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance()
                                ,"Form Error", "Make a Payment"
                                ,"BillingAccount: 422 Response: 115 BillingAccountBlocked: Billing account blocked");
                        break;
                    default:
                        setCategory(0);
                        userMessage = (String) messages.get(getCategory());
                }
                break;
            // Any 500 maps to category 2 and logs a system-error event, whatever the service error
            // code is.
            case 500:
                setCategory(2);
                userMessage = (String) messages.get(getCategory());
                AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance()
                        ,"Form Error", "Make a Payment"
                        ,"BillingAccount: 500 Response: 108 - SystemError: We're sorry, a system error has occurred. Please try again later.");
                break;
            default:
                setCategory(0);
                userMessage = (String) messages.get(getCategory());
                break;
        }
    }

    private void initMessages() {
        Map m = new HashMap();
        m.put(0, AppUtil.getErrorMessageOrDefault("Billing_Default",AppController.getInstance().getString(R.string.pridalia_billing_default_error)));
        m.put(2, AppUtil.getErrorMessageOrDefault("Billing_internal_error",AppController.getInstance().getString(R.string.pridalia_billing_internal_server_error)));
        m.put(1, "BILLING_VELOCITY");
        // The blocked-account fallback is an inline string, not a string resource.
        m.put(15, AppUtil.getErrorMessageOrDefault("Billing_Account_blocked","Your billing account is blocked due to multiple payments, please call customer service to make payments "));
        m.put(12, "PAYMENT_METHOD_VELOCITY");
        messages = Collections.<Integer, String> unmodifiableMap(m);
        mapErrorCodes();
    }

    /**
     * Sets the HTTP and application error codes respectively, and maps them accordingly.
     *
     * @param httpCode  HTTP error code.
     * @param errorCode Application error code.
     */
    public void setErrorCodes(int httpCode, int errorCode) {
        // Set before initMessages so the mapping and its side effects act on the new pair.
        this.httpCode = httpCode;
        this.errorCode = errorCode;
        initMessages();
    }

    /**************** Parcelable Overrides Start *******************/

    public static final Parcelable.Creator<PridaliaBillingException> CREATOR = new Parcelable.Creator<PridaliaBillingException>() {
        public PridaliaBillingException createFromParcel(Parcel in) {
            return new PridaliaBillingException(in);
        }

        public PridaliaBillingException[] newArray(int size) {
            return new PridaliaBillingException[size];
        }
    };

    public PridaliaBillingException(Parcel in) {
        // The parent constructor restores only the nested exceptions, so httpCode and errorCode
        // are still -1 when initMessages maps them.
        super(in);
        initMessages();
    }

}
