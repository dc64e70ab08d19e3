package com.zalderen.bsca.cem.data.model.response.appealsgrievancesresponsemodel;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberEligExtAttribute implements Parcelable {

    public MemberEligExtAttribute() {
    }

    protected MemberEligExtAttribute(Parcel in) {
    }

    public static final Creator<MemberEligExtAttribute> CREATOR = new Creator<MemberEligExtAttribute>() {
        @Override
        public MemberEligExtAttribute createFromParcel(Parcel in) {
            return new MemberEligExtAttribute(in);
        }

        @Override
        public MemberEligExtAttribute[] newArray(int size) {
            return new MemberEligExtAttribute[size];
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
