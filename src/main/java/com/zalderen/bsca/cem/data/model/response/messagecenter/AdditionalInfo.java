/*
 * Holds one custom-attribute name/value pair, the element type of Message's additionalInfo array,
 * and parcels it as two strings in a fixed order.
 */
package com.zalderen.bsca.cem.data.model.response.messagecenter;

import android.os.Parcel;
import android.os.Parcelable;

import app.logging.LoggerProvider;

public class AdditionalInfo implements LoggerProvider, Parcelable {
    private String custAttributeName,custAttributeValue;

    public AdditionalInfo() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.custAttributeName);
        dest.writeString(this.custAttributeValue);
    }

    /**
     * Reads the name and then the value, matching writeToParcel; either one comes back null if it
     * was null when written.
     */
    public AdditionalInfo(Parcel in) {
        this.custAttributeName = in.readString();
        this.custAttributeValue = in.readString();
    }

    /**
     * When Message's Parcel constructor reads its additionalInfo array, each element is rebuilt
     * through this CREATOR.
     */
    public static final Creator<AdditionalInfo> CREATOR = new Creator<AdditionalInfo>() {
        @Override
        public AdditionalInfo createFromParcel(Parcel source) {
            return new AdditionalInfo(source);
        }

        @Override
        public AdditionalInfo[] newArray(int size) {
            return new AdditionalInfo[size];
        }
    };

    public String getCustAttributeName() {
        return custAttributeName;
    }

    public String getCustAttributeValue() {
        return custAttributeValue;
    }

    public void setCustAttributeName(String custAttributeName) {
        this.custAttributeName = custAttributeName;
    }

    public void setCustAttributeValue(String custAttributeValue) {
        this.custAttributeValue = custAttributeValue;
    }

    @Override
    public String toString() {
        return "AdditionalInfo{" +
                "custAttributeName='" + custAttributeName + '\'' +
                ", custAttributeValue='" + custAttributeValue + '\'' +
                '}';
    }
}
