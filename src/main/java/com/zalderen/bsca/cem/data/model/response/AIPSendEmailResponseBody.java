/*
 * Carries a single status string from a send-email response and lets it pass between Android
 * components as a Parcelable, where the Parcel constructor and writeToParcel must agree on that
 * one string.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class AIPSendEmailResponseBody implements Parcelable{

    private String emailStatus;

    /**
     * Rebuilds an instance from a parcel written by writeToParcel; a null status written there
     * reads back as null.
     */
    public AIPSendEmailResponseBody(Parcel in) {
        emailStatus = in.readString();
    }

    public AIPSendEmailResponseBody() {
    }

    public static final Creator<AIPSendEmailResponseBody> CREATOR = new Creator<AIPSendEmailResponseBody>() {
        @Override
        public AIPSendEmailResponseBody createFromParcel(Parcel in) {
            return new AIPSendEmailResponseBody(in);
        }

        @Override
        public AIPSendEmailResponseBody[] newArray(int size) {
            return new AIPSendEmailResponseBody[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    public String getEmailStatus() {
        return emailStatus;
    }

    public void setEmailStatus(String emailStatus) {
        this.emailStatus = emailStatus;
    }

    @Override
    public String toString() {
        return "AIPClaimDetailsSendEmailResponseBody{" +
                "emailStatus='" + emailStatus + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(emailStatus);
    }
}
