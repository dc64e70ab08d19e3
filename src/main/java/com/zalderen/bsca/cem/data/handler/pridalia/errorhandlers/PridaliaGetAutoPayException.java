/*
 * Maps a failed autopay lookup's HTTP status and error code to a user message and a category.
 * initMessages builds an unmodifiable map of message texts keyed by category number, then calls
 * applyErrorCode, which reads httpCode and errorCode to choose an entry. Both constructors and
 * setErrorCodes go through initMessages, so the map is rebuilt and the choice reapplied on each
 * call. The codes must be stored before initMessages runs, because applyErrorCode reads them. A
 * 500 status also records an analytics event.
 */
package com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.util.AppUtil;

import app.analytics.AnalyticsTracker;

import java.util.Collections;
import java.util.HashMap;

public class PridaliaGetAutoPayException extends PridaliaException {
    /**
     * Lets the Android Parcelable machinery recreate this exception. createFromParcel goes through
     * the parcel constructor, so the messages are rebuilt, and newArray returns a typed array of
     * the requested size.
     */
    public static final Parcelable.Creator<PridaliaGetAutoPayException> CREATOR = new Parcelable.Creator<PridaliaGetAutoPayException>() {

        @Override
        public PridaliaGetAutoPayException createFromParcel(Parcel parcel) {
            return new PridaliaGetAutoPayException(parcel);
        }

        @Override
        public PridaliaGetAutoPayException[] newArray(int size) {
            return new PridaliaGetAutoPayException[size];
        }
    };

    /**
     * Reads the superclass state from the parcel, then rebuilds the message map and reapplies the
     * mapping to whatever codes that state holds.
     */
    public PridaliaGetAutoPayException(Parcel parcel) {
        super(parcel);
        initMessages();
    }

    public PridaliaGetAutoPayException() {
        initMessages();
    }

    // Picks the user message and category for the current HTTP status and error code.
    private void applyErrorCode() {
        // Each status is tested in turn, and the innermost else runs only when the status is none
        // of 400, 401, 403, 404, 422 or 500. Example: httpCode 403 sets the key-23 text and
        // category 23.
        int httpCode = this.httpCode;
        if (httpCode != 400) {
            if (httpCode != 401) {
                if (httpCode != 403) {
                    if (httpCode != 404) {
                        if (httpCode != 422) {
                            if (httpCode != 500) {
                                this.userMessage = (String) this.messages.get(Integer.valueOf(0));
                                setCategory(0);
                            } else {
                                this.userMessage = (String) this.messages.get(Integer.valueOf(26));
                                setCategory(26);
                                // The 500 branch is the only one here that reports to analytics.
                                // It runs on every rebuild with status 500, so repeated
                                // setErrorCodes calls with 500 record repeated events.
                                AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance(), "Form Error", "Make a Payment", "AutoPay: 500 Response: 108 - SystemError: We're sorry, a system error has occurred. Please try again later.");
                            }
                        } else {
                            this.userMessage = (String) this.messages.get(Integer.valueOf(0));
                            setCategory(25);
                        }
                    } else if (this.errorCode == 131) {
                        setCategory(27);
                    } else {
                        this.userMessage = (String) this.messages.get(Integer.valueOf(24));
                        setCategory(24);
                    }
                } else {
                    this.userMessage = (String) this.messages.get(Integer.valueOf(23));
                    setCategory(23);
                }
            } else {
                this.userMessage = (String) this.messages.get(Integer.valueOf(22));
                setCategory(22);
            }
        } else {
            this.userMessage = (String) this.messages.get(Integer.valueOf(21));
            setCategory(21);
        }
    }

    private void initMessages() {
        HashMap messageMap = new HashMap();
        // Only key 21 goes through AppUtil.getErrorMessageOrDefault; the other entries are fixed
        // strings.
        messageMap.put(Integer.valueOf(21), AppUtil.getErrorMessageOrDefault("", "We're sorry, we are unable to get the autopay information, please try again later."));
        messageMap.put(Integer.valueOf(22), "We're sorry, we are unable to get the autopay information, please try again later.");
        messageMap.put(Integer.valueOf(23), "We're sorry, we are unable to get the autopay information, please try again later.");
        messageMap.put(Integer.valueOf(24), "We're sorry, we are unable to get the autopay information, please try again later.");
        messageMap.put(Integer.valueOf(26), "We're sorry, a system error has occurred, we are unable to get the autopay information, please try again later or call customer care ");
        messageMap.put(Integer.valueOf(0), "We're sorry, we are unable to get the autopay information, please try again later.");
        // Wrapping the map as unmodifiable keeps the entries that applyErrorCode reads from being
        // changed through messages. Keys 25 and 27 have no entry, and no branch looks them up.
        this.messages = Collections.unmodifiableMap(messageMap);
        applyErrorCode();
    }

    /**
     * Both codes are stored before initMessages so that applyErrorCode sees them. errorCode
     * matters only for a 404, where 131 selects category 27.
     */
    public void setErrorCodes(int httpCode, int errorCode) {
        this.httpCode = httpCode;
        this.errorCode = errorCode;
        initMessages();
    }
}
