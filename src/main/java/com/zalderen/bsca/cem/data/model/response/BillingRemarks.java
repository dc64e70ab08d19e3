/*
 * Wraps one BillingMessages under the JSON key "message" and parcels it as a single nested
 * Parcelable.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BillingRemarks implements Parcelable {


    @SerializedName("message")
    private BillingMessages message;

    public BillingRemarks() {
    }

    public static final Creator<BillingRemarks> CREATOR = new Creator<BillingRemarks>() {
        @Override
        public BillingRemarks createFromParcel(Parcel in) {
            return new BillingRemarks(in);
        }

        @Override
        public BillingRemarks[] newArray(int size) {
            return new BillingRemarks[size];
        }
    };

    /**
     * Reads with the BillingMessages class loader. When writeToParcel was given a null message,
     * the field reads back as null.
     */
    public BillingRemarks(Parcel in) {
        message = in.readParcelable(BillingMessages.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public BillingMessages getMessage() {
        return message;
    }

    public void setMessage(BillingMessages message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "BillingRemarks{" +
                "message=" + message +
                '}';
    }

    /**
     * The flags pass through to the nested message's own writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(message, flags);
    }

}
