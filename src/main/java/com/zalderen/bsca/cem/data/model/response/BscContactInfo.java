package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A contact of the member's group office, such as MEMBER_CUSTOMER_SERVICE, with its phone number.
 */
public class BscContactInfo implements Parcelable {
    @SerializedName("contactType")
    private String contactType;

    @SerializedName("phoneNumber")
    private String phoneNumber;

    public BscContactInfo() {
    }

    protected BscContactInfo(Parcel in) {
        contactType = in.readString();
        phoneNumber = in.readString();
    }

    public static final Creator<BscContactInfo> CREATOR = new Creator<BscContactInfo>() {
        @Override
        public BscContactInfo createFromParcel(Parcel in) {
            return new BscContactInfo(in);
        }

        @Override
        public BscContactInfo[] newArray(int size) {
            return new BscContactInfo[size];
        }
    };

    public String getContactType() {
        return contactType;
    }

    public void setContactType(String contactType) {
        this.contactType = contactType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contactType);
        dest.writeString(phoneNumber);
    }

    @Override
    public String toString() {
        return "BscContactInfo{" +
                "contactType=" + contactType +
                ", phoneNumber=" + phoneNumber +
                '}';
    }
}
