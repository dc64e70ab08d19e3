/*
 * Holds a span of days and its hours of operation as two strings and carries them across Android
 * component boundaries through Parcelable.
 */
package com.zalderen.bsca.cem.data.model.mapping;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Contains the complete details of office hours.
 * This comprises of the days of the week and the corresponding hours of operation.
 */
public class OfficeHour implements Parcelable {

    private String operatingWeek;
    private String operatingHours;

    public OfficeHour(String operatingWeek, String operatingHours) {
        this.operatingWeek = operatingWeek;
        this.operatingHours = operatingHours;
    }

    /**
     * Reads week first and then hours, the order writeToParcel writes them; changing only one side
     * would swap the two values.
     */
    public OfficeHour(Parcel in) {
        operatingWeek = in.readString();
        operatingHours = in.readString();
    }

    public String getOperatingHours() {
        return operatingHours;
    }

    public String getOperatingWeek() {
        return operatingWeek;
    }

    /**
     * Required by the Parcelable contract; Android finds this field by name to rebuild single
     * instances and arrays.
     */
    public static final Creator<OfficeHour> CREATOR = new Creator<OfficeHour>() {
        @Override
        public OfficeHour createFromParcel(Parcel in) {
            return new OfficeHour(in);
        }

        @Override
        public OfficeHour[] newArray(int size) {
            return new OfficeHour[size];
        }
    };

    @Override
    public int describeContents() {
        // Nothing written here involves file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(operatingWeek);
        dest.writeString(operatingHours);
    }
}
