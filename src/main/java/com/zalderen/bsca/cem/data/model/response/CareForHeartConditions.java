/*
 * Holds two strings that Gson reads from the CholesterolUnderControl and HighCholesterolScreening
 * keys, on top of the BaseResponse type. It is Parcelable, and writeToParcel and the Parcel
 * constructor share the order cholesterolUnderControl, then highCholesterolScreening.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CareForHeartConditions extends BaseResponse implements Parcelable {
    public static final Creator<CareForHeartConditions> CREATOR = new Creator<CareForHeartConditions>() {
        @Override
        public CareForHeartConditions createFromParcel(Parcel in) {
            return new CareForHeartConditions(in);
        }

        @Override
        public CareForHeartConditions[] newArray(int size) {
            return new CareForHeartConditions[size];
        }
    };
    /**
     * Keys are case-sensitive and begin with a capital letter, unlike the field names; Gson leaves
     * a field null when its key is absent.
     */
    @SerializedName("CholesterolUnderControl")
    private String cholesterolUnderControl;
    @SerializedName("HighCholesterolScreening")
    private String highCholesterolScreening;

    public CareForHeartConditions() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only these two strings go into the parcel, and no superclass method is called, so state
        // held through BaseResponse is not carried across.
        dest.writeString(cholesterolUnderControl);
        dest.writeString(highCholesterolScreening);
    }

    /**
     * Must read in the same order as writeToParcel; reversing these two lines would swap the two
     * values after a round trip.
     */
    public CareForHeartConditions(Parcel in) {
        cholesterolUnderControl = in.readString();
        highCholesterolScreening = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCholesterolUnderControl() {
        return cholesterolUnderControl;
    }

    public String getHighCholesterolScreening() {
        return highCholesterolScreening;
    }

    public void setCholesterolUnderControl(String cholesterolUnderControl) {
        this.cholesterolUnderControl = cholesterolUnderControl;
    }

    public void setHighCholesterolScreening(String highCholesterolScreening) {
        this.highCholesterolScreening = highCholesterolScreening;
    }

    @Override
    public String toString() {
        return "{" +
                "cholesterolUnderControl='" + cholesterolUnderControl + '\'' +
                ", highCholesterolScreening='" + highCholesterolScreening + '\'' +
                '}';
    }
}
