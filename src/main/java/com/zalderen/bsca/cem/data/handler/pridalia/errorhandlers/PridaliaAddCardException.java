/*
 * Turns a failed add-payment-method response into a category and a user message. The constructor
 * and setErrorCodes both rebuild the message table and then map the current codes, so the result
 * reflects the last codes set; right after construction both codes are -1 and the default category
 * 0 applies. Each table text comes from AppUtil.getErrorMessageOrDefault with a string resource as
 * fallback. Example: setErrorCodes(422, 104) gives category 3 and the duplicate-card text.
 */
package com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.util.AppUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PridaliaAddCardException extends PridaliaException {

    public PridaliaAddCardException(){
        initMessages();
    }

    private void mapErrorCodes() {
        switch (httpCode) {
            case 400:
                switch (errorCode) {
                    case 101:
                        setCategory(6);
                        userMessage = (String) messages.get(getCategory());
                        break;
                    case 102:
                    case 103:
                    case 109:
                        setCategory(17);
                        userMessage = (String) messages.get(getCategory());
                        break;
                    // The same service code 107 maps to category 28 under status 400 but to
                    // category 17 under status 422.
                    case 107:
                        setCategory(28);
                        userMessage = (String) messages.get(getCategory());
                        break;
                    default:
                        setCategory(0);
                        userMessage = (String) messages.get(getCategory());
                }
                break;
            case 401:
                switch (errorCode) {
                    case 111:
                    case 116:
                        setCategory(17);
                        userMessage = (String) messages.get(getCategory());
                        break;
                    default:
                        setCategory(0);
                        userMessage = (String) messages.get(getCategory());
                }
                break;
            case 422:
                switch (errorCode) {
                    case 104:
                        setCategory(3);
                        userMessage = (String) messages.get(getCategory());
                        break;
                    case 107:
                        setCategory(17);
                        userMessage = (String) messages.get(getCategory());
                        break;
                    case 140:
                        setCategory(29);
                        userMessage = (String) messages.get(getCategory());
                        break;
                    // Code 146 sets only the message, from its own key, and leaves the category as
                    // it was: 0 after construction, or whatever the previous mapping set.
                    case 146:

                        userMessage = AppUtil.getErrorMessageOrDefault("add_acctrouting_error"
                                , "That routing number isn't valid. Please check and try again.");
                        break;
                    default:
                        setCategory(0);
                        userMessage = (String) messages.get(getCategory());
                }
                break;
            default:
                setCategory(0);
                userMessage = (String) messages.get(getCategory());
        }
    }

    /**
     * Rebuilt on every call, so the texts from AppUtil are looked up again each time the codes
     * change.
     */
    private void initMessages() {
        Map m = new HashMap();
        m.put(0, AppUtil.getErrorMessageOrDefault("AddPaymentMethod_Default",AppController.getInstance().getString(R.string.add_payment_method_service_failed)));
        m.put(3, AppUtil.getErrorMessageOrDefault("AddPaymentMethod_Duplicate",AppController.getInstance().getString(R.string.add_payment_method_service_duplicate_card)));
        m.put(6, AppUtil.getErrorMessageOrDefault("AddPaymentMethod_missing",AppController.getInstance().getString(R.string.add_card_error_field_missing)));
        // Category 17, the shared fallback for several 400, 401 and 422 codes, reuses the
        // scheduled-payments error text as its default.
        m.put(17, AppUtil.getErrorMessageOrDefault("AddPaymentMethod_general",AppController.getInstance().getString(R.string.schedule_payments_something_went_wrong)));
        m.put(28, AppUtil.getErrorMessageOrDefault("AddPaymentMethod_error_blocked", AppController.getInstance().getResources().getString(R.string.account_error_or_blocked)));
        m.put(29, AppUtil.getErrorMessageOrDefault("AddPaymentMethod_NotSupported",
                AppController.getInstance().getResources().getString(R.string.payment_not_supported)));
        // Must be assigned before mapErrorCodes, whose branches read it.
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
        // Both codes are stored before initMessages so the mapping sees the new pair.
        this.httpCode = httpCode;
        this.errorCode = errorCode;
        initMessages();
    }
}
