/*
 * Holds a start and stop date as raw strings, with no parsing and no check that one comes before
 * the other. With no SerializedName here, Gson matches the JSON keys startDate and stopDate by
 * field name. The class crosses Android components as a Parcelable whose Parcel constructor reads
 * the two strings back in the order writeToParcel writes them.
 */
package com.zalderen.bsca.cem.data.model.response.dbpresposes;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Effective date range
 *
 */
public class EffectiveDate implements Parcelable {


    /**
     * Start date
     */
    private String startDate;

    /**
     * Stop date
     */
    private String stopDate;

    public static final Creator<EffectiveDate> CREATOR = new Creator<EffectiveDate>() {
        @Override
        public EffectiveDate createFromParcel(Parcel in) {
            return new EffectiveDate(in);
        }

        @Override
        public EffectiveDate[] newArray(int size) {
            return new EffectiveDate[size];
        }
    };

    public EffectiveDate() {
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStopDate() {
        return stopDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStopDate(String stopDate) {
        this.stopDate = stopDate;
    }

    @Override
    public String toString() {
        return "EffectiveDate{" +
                "startDate='" + startDate + '\'' +
                ", stopDate='" + stopDate + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startDate);
        dest.writeString(stopDate);
    }

    /**
     * startDate must be read first, since swapping the two reads would quietly exchange the dates.
     * A null string written by writeString comes back as null.
     */
    public EffectiveDate(Parcel in) {
        startDate = in.readString();
        stopDate = in.readString();
    }
}
