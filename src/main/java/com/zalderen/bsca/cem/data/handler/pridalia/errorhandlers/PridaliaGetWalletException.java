/*
 * Maps a failed wallet lookup's HTTP status to a user message and a category, using a message map
 * that initMessages rebuilds on construction and on every setErrorCodes call. applyErrorCode reads
 * only httpCode; the error code is stored but not consulted here. A 500 status also marks autopay
 * as pending in the shared AutoPayState singleton and records an analytics event.
 */
package com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers;

import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.util.AppUtil;

import app.analytics.AnalyticsTracker;

import java.util.Collections;
import java.util.HashMap;

import app.autopay.AutoPayState;

public class PridaliaGetWalletException extends PridaliaException {
    public PridaliaGetWalletException() {
        initMessages();
    }

    // Picks the user message and category for the current HTTP status.
    private void applyErrorCode() {
        // Only 404 and 500 are singled out. Any other status, such as 401, takes the key-0 default
        // text and category 0.
        int httpCode = this.httpCode;
        if (httpCode != 404) {
            if (httpCode != 500) {
                this.userMessage = (String) this.messages.get(Integer.valueOf(0));
                setCategory(0);
                return;
            }
            // The shared pending flag is set before the message is chosen, and it is set again
            // each time a 500 is applied.
            AutoPayState.getInstance().setAutoPayPending(true);
            this.userMessage = (String) this.messages.get(Integer.valueOf(26));
            setCategory(26);
            AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance(), "Form Error", "Make a Payment", "Wallet: 500 Response: 108 - SystemError: We're sorry, a system error has occurred. Please try again later.");
            return;
        }
        // A 404 gives an empty message with category 24, so this method never reads the key-24 map
        // entry.
        this.userMessage = "";
        setCategory(24);
    }

    private void initMessages() {
        HashMap messageMap = new HashMap();
        // Key 26 has its own lookup name. Keys 21 to 24 and 0 share one lookup name and one
        // default text, so they resolve to the same string.
        messageMap.put(Integer.valueOf(26), AppUtil.getErrorMessageOrDefault("GetWallet_Internal_Server", "We're sorry, a system error has occurred, we are unable to get the Wallet information. Please try again later or call customer care "));
        messageMap.put(Integer.valueOf(21), AppUtil.getErrorMessageOrDefault("GetWallet_Default", "We're sorry, something went wrong, we are unable to get the Wallet information, please try again later or call customer care "));
        messageMap.put(Integer.valueOf(22), AppUtil.getErrorMessageOrDefault("GetWallet_Default", "We're sorry, something went wrong, we are unable to get the Wallet information, please try again later or call customer care "));
        messageMap.put(Integer.valueOf(23), AppUtil.getErrorMessageOrDefault("GetWallet_Default", "We're sorry, something went wrong, we are unable to get the Wallet information, please try again later or call customer care "));
        messageMap.put(Integer.valueOf(24), AppUtil.getErrorMessageOrDefault("GetWallet_Default", "We're sorry, something went wrong, we are unable to get the Wallet information, please try again later or call customer care "));
        messageMap.put(Integer.valueOf(0), AppUtil.getErrorMessageOrDefault("GetWallet_Default", "We're sorry, something went wrong, we are unable to get the Wallet information, please try again later or call customer care "));
        this.messages = Collections.unmodifiableMap(messageMap);
        applyErrorCode();
    }

    /**
     * errorCode is stored but not read by applyErrorCode in this class.
     */
    public void setErrorCodes(int httpCode, int errorCode) {
        this.httpCode = httpCode;
        this.errorCode = errorCode;
        initMessages();
    }
}
