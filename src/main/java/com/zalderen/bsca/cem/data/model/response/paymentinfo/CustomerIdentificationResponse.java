package com.zalderen.bsca.cem.data.model.response.paymentinfo;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomerIdentificationResponse implements Parcelable {

    public CustomerIdentificationResponse() {
    }

    protected CustomerIdentificationResponse(Parcel in) {
    }

    public static final Creator<CustomerIdentificationResponse> CREATOR = new Creator<CustomerIdentificationResponse>() {
        @Override
        public CustomerIdentificationResponse createFromParcel(Parcel in) {
            return new CustomerIdentificationResponse(in);
        }

        @Override
        public CustomerIdentificationResponse[] newArray(int size) {
            return new CustomerIdentificationResponse[size];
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
