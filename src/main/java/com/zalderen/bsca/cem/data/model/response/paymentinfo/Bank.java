/*
 * Holds a single bank id string and parcels it as one string. Only the protected Parcel
 * constructor is declared, so code outside the package and its subclasses gets instances through
 * CREATOR.
 */
package com.zalderen.bsca.cem.data.model.response.paymentinfo;

import android.os.Parcel;
import android.os.Parcelable;

public class Bank implements Parcelable {

    protected Bank(Parcel in) {
        // The id is the only value in the parcel, which matches the single writeString call in
        // writeToParcel.
        id = in.readString();
    }

    public static final Creator<Bank> CREATOR = new Creator<Bank>() {
        @Override
        public Bank createFromParcel(Parcel in) {
            return new Bank(in);
        }

        @Override
        public Bank[] newArray(int size) {
            return new Bank[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
    }

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "Bank{" +
                "id='" + id + '\'' +
                '}';
    }
}
