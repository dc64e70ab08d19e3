package com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers;

import com.zalderen.bsca.cem.util.AppUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Only one message exists, so every code pair gives category -1 and the same default text.
 */
public class PridaliaDeleteAutoPayException extends PridaliaException {
    public PridaliaDeleteAutoPayException(){initMessages();}

    private void initMessages(){
        Map m = new HashMap();
        m.put(0, AppUtil.getErrorMessageOrDefault("DeleteAutoPay_Default","We're sorry, we are unable to delete autopay, please call customer care or try again later. "));
        messages = Collections.<Integer, String> unmodifiableMap(m);
        loadMessage();
    }

    /**
     * Sets the HTTP and application error codes respectively, and maps them accordingly.
     *
     * @param httpCode HTTP error code.
     * @param errorCode Application error code.
     */
    public void setErrorCodes(int httpCode, int errorCode){
        this.httpCode = httpCode;
        this.errorCode = errorCode;
        initMessages();
    }

    /**
     * Maps the message text to be used.
     */
    private void loadMessage(){
        // Ignores both codes, so the result never depends on the error.
        userMessage = (String) messages.get(0);
    }
}
