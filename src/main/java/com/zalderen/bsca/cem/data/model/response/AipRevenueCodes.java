/*
 * Holds a revenue code together with its description and modifier, all as strings, and makes the
 * trio parcelable. writeToParcel writes code, description and modifier in that order. The Parcel
 * constructor reads them back in the same order, so the two methods must change together. The
 * no-argument constructor plus the setters let callers fill an instance field by field.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class AipRevenueCodes implements Parcelable {

    private String revenueCode;

    private String revenueDescription;

    private String revenueCodeModifer;

    public AipRevenueCodes() {
    }

    /**
     * The read order must stay code, description, modifier to match writeToParcel. If two lines
     * were swapped, a parcel holding "0450", "Emergency" and "" would put "Emergency" into the
     * modifier field.
     */
    public AipRevenueCodes(Parcel in) {
        revenueCode = in.readString();
        revenueDescription = in.readString();
        revenueCodeModifer = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(revenueCode);
        dest.writeString(revenueDescription);
        dest.writeString(revenueCodeModifer);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR when rebuilding instances. getCREATOR returns
     * the same instance.
     */
    public static final Creator<AipRevenueCodes> CREATOR = new Creator<AipRevenueCodes>() {
        @Override
        public AipRevenueCodes createFromParcel(Parcel in) {
            return new AipRevenueCodes(in);
        }

        @Override
        public AipRevenueCodes[] newArray(int size) {
            return new AipRevenueCodes[size];
        }
    };

    public static Creator<AipRevenueCodes> getCREATOR() {
        return CREATOR;
    }

    public String getRevenueCode() {
        return revenueCode;
    }

    public String getRevenueCodeModifer() {
        return revenueCodeModifer;
    }

    public String getRevenueDescription() {
        return revenueDescription;
    }

    public void setRevenueCode(String revenueCode) {
        this.revenueCode = revenueCode;
    }

    public void setRevenueCodeModifer(String revenueCodeModifer) {
        this.revenueCodeModifer = revenueCodeModifer;
    }

    public void setRevenueDescription(String revenueDescription) {
        this.revenueDescription = revenueDescription;
    }
}
