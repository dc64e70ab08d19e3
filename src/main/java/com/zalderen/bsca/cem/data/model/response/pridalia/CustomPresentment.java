/*
 * Pairs a custom data name with its value and makes the pair Parcelable. The name is written first
 * and the value second, and the Parcel constructor reads them back in that order.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomPresentment implements Parcelable {

    private String customDataName;

    private String customDataValue;

    /**
     * Builds a pair directly; nothing checks the strings, so either one may be null.
     */
    public CustomPresentment(String customDataName, String customDataValue) {
        this.customDataName = customDataName;
        this.customDataValue = customDataValue;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(customDataName);
        dest.writeString(customDataValue);
    }

    /**
     * Reads the name and then the value, mirroring writeToParcel; swapping the two reads would
     * swap the fields.
     */
    public CustomPresentment(Parcel in) {
        customDataName = in.readString();
        customDataValue = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by name to rebuild pairs from a parcel.
     */
    public static final Creator<CustomPresentment> CREATOR = new Creator<CustomPresentment>() {
        @Override
        public CustomPresentment createFromParcel(Parcel in) {
            return new CustomPresentment(in);
        }

        @Override
        public CustomPresentment[] newArray(int size) {
            return new CustomPresentment[size];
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

    /**
     * Prints without the class name, in the form {customDataName='name', customDataValue='value'}.
     */
    @Override
    public String toString() {
        return "{" +
                "customDataName='" + customDataName + '\'' +
                ", customDataValue='" + customDataValue + '\'' +
                '}';
    }
}
