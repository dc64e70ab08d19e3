package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

public class PridaliaServiceAddress implements Parcelable {

    public PridaliaServiceAddress() {
    }

    protected PridaliaServiceAddress(Parcel in) {
    }

    public static final Creator<PridaliaServiceAddress> CREATOR = new Creator<PridaliaServiceAddress>() {
        @Override
        public PridaliaServiceAddress createFromParcel(Parcel in) {
            return new PridaliaServiceAddress(in);
        }

        @Override
        public PridaliaServiceAddress[] newArray(int size) {
            return new PridaliaServiceAddress[size];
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
