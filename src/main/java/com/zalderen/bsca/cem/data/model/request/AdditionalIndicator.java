/*
 * Holds a typed indicator as two strings, a type and a value, that can cross Android parcels. The
 * type is written before the value and read back in that same order. Neither string is checked,
 * and a null survives the round trip as null.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class AdditionalIndicator implements Parcelable {
    private String indicatorType;
    private String indicatorValue;

    public AdditionalIndicator() {

    }

    /**
     * The read order must mirror writeToParcel; reversing it would swap the indicator's type and
     * value without any error.
     */
    public AdditionalIndicator(Parcel in) {
        indicatorType = in.readString();
        indicatorValue = in.readString();
    }

    public static final Creator<AdditionalIndicator> CREATOR = new Creator<AdditionalIndicator>() {
        @Override
        public AdditionalIndicator createFromParcel(Parcel in) {
            return new AdditionalIndicator(in);
        }

        @Override
        public AdditionalIndicator[] newArray(int size) {
            return new AdditionalIndicator[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getIndicatorType() {
        return indicatorType;
    }

    public String getIndicatorValue() {
        return indicatorValue;
    }

    public void setIndicatorType(String indicatorType) {
        this.indicatorType = indicatorType;
    }

    public void setIndicatorValue(String indicatorValue) {
        this.indicatorValue = indicatorValue;
    }

    /**
     * A null type or value prints as 'null' inside the quotes, so a missing field stays visible in
     * the output.
     */
    @Override
    public String toString() {
        return "AdditionalIndicator{" +
                "indicatorType='" + indicatorType + '\'' +
                ", indicatorValue='" + indicatorValue + '\'' +
                '}';
    }

    /**
     * Type first, then value; this order is the parcel layout that the Parcel constructor expects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(indicatorType);
        dest.writeString(indicatorValue);
    }
}
