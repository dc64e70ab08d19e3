package com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers;

import com.zalderen.bsca.cem.util.AppUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stores Pridalia specific values to determine the appropriate response when updating
 * a wallet item fails. Message selected based on HTTP error codes and Pridalia error codes.
 */
public class PridaliaUpdateWalletItemException extends PridaliaException {

    public PridaliaUpdateWalletItemException() {
        super();
        initErrorMessages();
    }

    /**
     * A 422 with Pridalia code 104 or 108 is treated as a duplicate and uses category 18; 500 uses
     * category 2; all other codes fall back to category 0.
     */
    private void selectErrorMessage() {
        switch (this.httpCode) {
            case 500:
                this.userMessage = (String) messages.get(2);
                super.setCategory(2);
                break;
            case 422:
                switch (this.errorCode) {
                    case 104:
                    case 108:
                        this.userMessage = (String) messages.get(18);
                        super.setCategory(18);
                        break;
                    default:
                        this.userMessage = (String) messages.get(0);
                        super.setCategory(0);
                }
                break;
            default:
                this.userMessage = (String) messages.get(0);
                super.setCategory(0);
        }
    }

    /**
     * Keys match the categories chosen in selectErrorMessage, so every lookup there finds an
     * entry; adding a category needs a matching entry here.
     */
    private void initErrorMessages() {
        Map<Integer, String> tmp = new HashMap<>();
        tmp.put(0,
                AppUtil.getErrorMessageOrDefault(
                        "Update_Wallet_Default",
                        "We're sorry, something went wrong, we are unable to add wallet, please try again later or call customer care"));
        tmp.put(18,
                AppUtil.getErrorMessageOrDefault(
                        "Update_Wallet_Duplicate",
                        "Duplicate payment method already exists"));
        tmp.put(2,
                AppUtil.getErrorMessageOrDefault(
                        "Update_Wallet_Internal",
                        "We're sorry , we are unable to update wallet . Please call customer care or try again later."));
        // The map is rebuilt and made read-only on each call, and it must be filled before
        // selectErrorMessage reads it.
        messages = Collections.unmodifiableMap(tmp);
        selectErrorMessage();
    }

    public void setErrorCodes(int httpCode, int errorCode) {
        this.httpCode = httpCode;
        this.errorCode = errorCode;
        // Rebuilds the messages as well as reselecting, so a changed configured text is picked up.
        initErrorMessages();
    }
}
