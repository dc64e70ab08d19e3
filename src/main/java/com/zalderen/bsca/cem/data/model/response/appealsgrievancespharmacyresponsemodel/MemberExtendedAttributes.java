package com.zalderen.bsca.cem.data.model.response.appealsgrievancespharmacyresponsemodel;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberExtendedAttributes implements Parcelable {

    public MemberExtendedAttributes() {
    }

    protected MemberExtendedAttributes(Parcel in) {
    }

    public static final Creator<MemberExtendedAttributes> CREATOR = new Creator<MemberExtendedAttributes>() {
        @Override
        public MemberExtendedAttributes createFromParcel(Parcel in) {
            return new MemberExtendedAttributes(in);
        }

        @Override
        public MemberExtendedAttributes[] newArray(int size) {
            return new MemberExtendedAttributes[size];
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
