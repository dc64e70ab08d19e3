/*
 * Picks a funding-token error message straight from the status and service-code pair, without a
 * message table, and always sets category 0, so callers can tell cases apart only by the text. The
 * constructor maps the initial -1 codes, giving the default message; setErrorCodes stores new
 * codes and maps again. Example: setErrorCodes(400, 146) gives the invalid-routing-number text.
 */
package com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.util.AppUtil;

import app.analytics.AnalyticsTracker;

public class PridaliaFundingTokenException extends PridaliaException {

    public PridaliaFundingTokenException(){
        mapErrorCodes();
    }

    private void mapErrorCodes() {
        // Specific pairs are tested first; a pair matching none of them, including 422 or 400 with
        // other service codes, gets the default text.
        if(httpCode == 422 && errorCode == 140){
            userMessage = AppUtil.getErrorMessageOrDefault("FundingToken_NotSupported",
                    "The payment method used is not supported, please use a different payment method and try again.");
        }else if(httpCode == 400 && errorCode == 107){
            userMessage = AppUtil.getErrorMessageOrDefault("FundingToken_Blocked",
                    AppController.getInstance().getResources().getString(R.string.account_error_or_blocked));
        }else if(httpCode == 422 && errorCode == 148){
            userMessage = AppUtil.getErrorMessageOrDefault("fundingtoken_bacctduplicate_error",
                    "You've already added that payment method.");
        }else if(httpCode == 400 && errorCode == 146){
            userMessage = AppUtil.getErrorMessageOrDefault("fundingtoken_bacctrouting_error",
                    "That routing number isn't valid. Please check and try again.");
        }else if(httpCode == 500){
            userMessage = AppUtil.getErrorMessageOrDefault("fundingToken_service_error",
                    "We're sorry, a system error has occurred. Please try again later.");
            AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance(),"Form Error", "Make a Payment","FundingAccounts: 500 Response: 108 - SystemError: Internal system timeout or error" );
        }else{
            userMessage = AppUtil.getErrorMessageOrDefault("FundingToken_Default",
                    "We're sorry, something went wrong, please try again later or call customer care");
        }
        setCategory(0);
    }

    /**
     * Sets the HTTP and application error codes respectively, and maps them accordingly.
     *
     * @param httpCode  HTTP error code.
     * @param errorCode Application error code.
     */
    public void setErrorCodes(int httpCode, int errorCode) {
        // Stored before mapErrorCodes so it maps the new pair.
        this.httpCode = httpCode;
        this.errorCode = errorCode;
        mapErrorCodes();
    }
}
