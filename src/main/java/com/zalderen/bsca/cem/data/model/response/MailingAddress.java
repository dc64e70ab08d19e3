package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class MailingAddress implements Parcelable {

    public MailingAddress() {
    }

    protected MailingAddress(Parcel in) {
    }

    public static final Creator<MailingAddress> CREATOR = new Creator<MailingAddress>() {
        @Override
        public MailingAddress createFromParcel(Parcel in) {
            return new MailingAddress(in);
        }

        @Override
        public MailingAddress[] newArray(int size) {
            return new MailingAddress[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
