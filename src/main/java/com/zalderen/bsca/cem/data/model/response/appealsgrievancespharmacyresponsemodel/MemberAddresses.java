package com.zalderen.bsca.cem.data.model.response.appealsgrievancespharmacyresponsemodel;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberAddresses implements Parcelable {

    public MemberAddresses() {
    }

    protected MemberAddresses(Parcel in) {
    }

    public static final Creator<MemberAddresses> CREATOR = new Creator<MemberAddresses>() {
        @Override
        public MemberAddresses createFromParcel(Parcel in) {
            return new MemberAddresses(in);
        }

        @Override
        public MemberAddresses[] newArray(int size) {
            return new MemberAddresses[size];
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
