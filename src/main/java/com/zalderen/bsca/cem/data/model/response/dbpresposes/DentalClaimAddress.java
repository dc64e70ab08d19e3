package com.zalderen.bsca.cem.data.model.response.dbpresposes;

import android.os.Parcel;
import android.os.Parcelable;

public class DentalClaimAddress implements Parcelable {

    public DentalClaimAddress() {
    }

    protected DentalClaimAddress(Parcel in) {
    }

    public static final Creator<DentalClaimAddress> CREATOR = new Creator<DentalClaimAddress>() {
        @Override
        public DentalClaimAddress createFromParcel(Parcel in) {
            return new DentalClaimAddress(in);
        }

        @Override
        public DentalClaimAddress[] newArray(int size) {
            return new DentalClaimAddress[size];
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
