/*
 * Maps a failed delete-payment-method response to a user message: status 500 gives category 2, any
 * other status gives category 0, and the service error code is not consulted. The constructor and
 * setErrorCodes both rebuild the two-entry table before mapping, so with the initial -1 codes the
 * default message applies.
 */
package com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers;

import com.zalderen.bsca.cem.util.AppUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PridaliaDeleteWalletItemException extends PridaliaException {

    public PridaliaDeleteWalletItemException(){
        initMessages();
    }

    private void mapErrorCodes() {
        switch (httpCode) {
            case 500:
                setCategory(2);
                userMessage = (String) messages.get(getCategory());
                break;
            default:
                setCategory(0);
                userMessage = (String) messages.get(getCategory());
        }
    }

    private void initMessages() {
        Map m = new HashMap();
        m.put(0, AppUtil.getErrorMessageOrDefault("DeleteWallet_Default","We're sorry, something went wrong, we are unable to delete payment method, please try again later or call customer care"));
        m.put(2, AppUtil.getErrorMessageOrDefault("DeleteWallet_Internal_error","We're sorry, we are unable to Delete wallet. Please call customer care or try again later."));
        // Must be assigned before mapErrorCodes, which reads it.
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
        // Stored before initMessages so the rebuilt mapping sees the new status.
        this.httpCode = httpCode;
        this.errorCode = errorCode;
        initMessages();
    }
}
