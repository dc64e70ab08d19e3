package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class TCEAddress implements Parcelable {

    public TCEAddress() {
    }

    protected TCEAddress(Parcel in) {
    }

    public static final Creator<TCEAddress> CREATOR = new Creator<TCEAddress>() {
        @Override
        public TCEAddress createFromParcel(Parcel in) {
            return new TCEAddress(in);
        }

        @Override
        public TCEAddress[] newArray(int size) {
            return new TCEAddress[size];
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
