/*
 * Holds one name/value pair of custom payment data as two strings and makes it Parcelable, so it
 * can travel as an element of the typed array inside PaymentDetails. writeToParcel and the Parcel
 * constructor handle the same two strings in the same order, name first and value second.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentCustomList implements Parcelable {
    private String customDataName;
    private String customDataValue;

    public PaymentCustomList(String customDataName, String customDataValue) {
        this.customDataName = customDataName;
        this.customDataValue = customDataValue;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(customDataName);
        dest.writeString(customDataValue);
    }

    /**
     * Reads in the exact order writeToParcel writes. Swapping the two reads would silently
     * exchange name and value after a round trip.
     */
    public PaymentCustomList(Parcel in) {
        this.customDataName = in.readString();
        this.customDataValue = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * PaymentDetails passes this to createTypedArray to rebuild each element of its custom list.
     * newArray supplies the PaymentCustomList[] that holds them.
     */
    public static final Creator<PaymentCustomList> CREATOR = new Creator<PaymentCustomList>() {
        @Override
        public PaymentCustomList createFromParcel(Parcel in) {
            return new PaymentCustomList(in);
        }

        @Override
        public PaymentCustomList[] newArray(int size) {
            return new PaymentCustomList[size];
        }
    };

    public String getCustomDataName() {
        return customDataName;
    }

    public String getCustomDataValue() {
        return customDataValue;
    }

    public void setCustomDataName(String customDataName) {
        this.customDataName = customDataName;
    }

    public void setCustomDataValue(String customDataValue) {
        this.customDataValue = customDataValue;
    }

    @Override
    public String toString() {
        // Produces text such as {customDataName='fee', customDataValue='2'}; a null field prints
        // as null.
        return "{" +
                "customDataName='" + customDataName + '\'' +
                ", customDataValue='" + customDataValue + '\'' +
                '}';
    }
}
