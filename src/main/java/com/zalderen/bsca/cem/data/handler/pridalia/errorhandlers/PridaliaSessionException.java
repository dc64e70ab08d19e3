/*
 * Works out the user message and category of a session-related Pridalia error from its HTTP code.
 * A 422 gets a marker message and category 25. Any other code gets a configurable message and
 * category 16. Both constructors and setErrorCodes run applyErrorState, so the message and
 * category always follow the most recently set codes.
 */
package com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers;

import android.os.Parcel;
import android.os.Parcelable;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.util.AppUtil;

import app.analytics.AnalyticsTracker;

/**
 * Handles configured categories for Pridalia errors related to the session.
 */
public class PridaliaSessionException extends PridaliaException {

    public static final Parcelable.Creator<PridaliaSessionException> CREATOR = new Parcelable.Creator<PridaliaSessionException>() {
        public PridaliaSessionException createFromParcel(Parcel in) {
            return new PridaliaSessionException(in);
        }
        public PridaliaSessionException[] newArray(int size) {
            return new PridaliaSessionException[size];
        }
    };

    public PridaliaSessionException() {
        super();
        // Fills in the message and category from whatever httpCode the superclass constructor
        // left, so an instance built this way already has both before setErrorCodes is called.
        applyErrorState();
    }

    public PridaliaSessionException(Parcel in) {
        super(in);
        // Runs only after super(in), so the codes restored from the parcel are the ones that drive
        // the derived message and category.
        applyErrorState();
    }

    private void applyErrorState() {
        setUserMessage();
        setCategory();
    }

    private void setUserMessage() {
        switch(this.httpCode) {
        case 422:
            // A 422 gets this marker text instead of a message meant for the user.
            this.userMessage = "Don't display to user";
            break;
        default:
            // The key is looked up first, with the session-error string resource passed as the
            // fallback.
            this.userMessage = AppUtil.getErrorMessageOrDefault("FundingToken_Default",
                                                                AppController.getInstance().getString(R.string.pridalia_session_exception));
        }
    }

    /**
     * Category 25 marks a 422; anything else is category 16. The analytics event for a non-422
     * code is sent by setErrorCodes, once per call.
     */
    private void setCategory() {
        switch(this.httpCode) {
        case 422:
            super.setCategory(25);
            break;
        default:
            super.setCategory(16);
        }
    }

    public void setErrorCodes(int httpCode, int errorCode) {
        this.httpCode = httpCode;
        this.errorCode = errorCode;
        // Needed because the codes were just replaced; without it the message and category would
        // still reflect the previous codes.
        applyErrorState();
        // Checked after the update, so the decision uses the new code; every non-422 call sends
        // the event again, even when the same codes are set twice.
        if (this.httpCode != 422) {
            AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance(), "Form Error", "Make a Payment",
                                                             "Session: 500 Response: 108 - SystemError: Internal system timeout or error");
        }
    }
}
