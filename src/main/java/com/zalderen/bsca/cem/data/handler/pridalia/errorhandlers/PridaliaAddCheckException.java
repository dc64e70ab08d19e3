/*
 * Turns a failed add-payment-method response into a category and a user message, with the same
 * flow as the card variant but different mappings. The constructor and setErrorCodes rebuild the
 * message table and map the current codes; with the initial -1 codes the result is category 0.
 * Here a duplicate (422 with 104) gives category 4, and 422 with 140 falls into the general
 * category 17, since this table has no not-supported entry.
 */
package com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.util.AppUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PridaliaAddCheckException extends PridaliaException {

    public PridaliaAddCheckException(){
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
                    case 107:
                        setCategory(28);
                        // Reads key 28 directly rather than through getCategory; both give the
                        // same entry because the category was just set to 28.
                        userMessage = (String) messages.get(28);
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
                        setCategory(4);
                        userMessage = (String) messages.get(getCategory());
                        break;
                    case 107:
                    case 140:
                        setCategory(17);
                        userMessage = (String) messages.get(getCategory());
                        break;
                    // Code 146 sets only the message and leaves the category from the previous
                    // mapping, which is 0 after construction.
                    case 146:
                        userMessage = AppUtil.getErrorMessageOrDefault("add_acctrouting_error", "That routing number isn't valid. Please check and try again.");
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

    private void initMessages() {
        Map m = new HashMap();
        m.put(0, AppUtil.getErrorMessageOrDefault("AddPaymentMethod_Default",AppController.getInstance().getString(R.string.add_payment_method_service_failed)));
        // Key 4 carries the duplicate text that the card variant keeps under key 3, matching the
        // 422 with 104 mapping above.
        m.put(4, AppUtil.getErrorMessageOrDefault("AddPaymentMethod_Duplicate",AppController.getInstance().getString(R.string.add_payment_method_service_duplicate_card)));
        m.put(6, AppUtil.getErrorMessageOrDefault("AddPaymentMethod_missing",AppController.getInstance().getString(R.string.add_card_error_field_missing)));
        m.put(17, AppUtil.getErrorMessageOrDefault("AddPaymentMethod_general",AppController.getInstance().getString(R.string.schedule_payments_something_went_wrong)));
        m.put(28, AppUtil.getErrorMessageOrDefault("AddPaymentMethod_error_blocked", AppController.getInstance().getResources().getString(R.string.account_error_or_blocked)));
        // Assigned before mapErrorCodes because every branch except 146 reads the table.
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
        // Codes are set before initMessages so the rebuilt mapping uses them; calling this again
        // replaces the previous category and message, except after 146, where the category stays.
        this.httpCode = httpCode;
        this.errorCode = errorCode;
        initMessages();
    }
}
