package com.zalderen.bsca.cem.data.model.response.appealsgrievancesresponsemodel;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateUser implements Parcelable {

    public UpdateUser() {
    }

    protected UpdateUser(Parcel in) {
    }

    public static final Creator<UpdateUser> CREATOR = new Creator<UpdateUser>() {
        @Override
        public UpdateUser createFromParcel(Parcel in) {
            return new UpdateUser(in);
        }

        @Override
        public UpdateUser[] newArray(int size) {
            return new UpdateUser[size];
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
