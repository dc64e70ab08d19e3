/*
 * Stores one office-hours row for a service location as two strings, operatingWeek and
 * operatingHours, and lets it cross component boundaries as a Parcelable. The Parcel constructor
 * reads back exactly what writeToParcel wrote, in the same two-step order.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class HealthCareProviderServiceLocationOfficeHour implements Parcelable {
    private String operatingWeek;
    private String operatingHours;

    /**
     * Both values are strings, so reading operatingHours first would silently swap them.
     */
    public HealthCareProviderServiceLocationOfficeHour(Parcel parcel){
        operatingWeek = parcel.readString();
        operatingHours = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(operatingWeek);
        parcel.writeString(operatingHours);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the entry point Android uses to rebuild instances from a Parcel, including when
     * this class is nested in another object's parcelable array.
     */
    public static final Creator<HealthCareProviderServiceLocationOfficeHour> CREATOR = new Creator<HealthCareProviderServiceLocationOfficeHour>() {
        @Override
        public HealthCareProviderServiceLocationOfficeHour createFromParcel(Parcel in) {
            return new HealthCareProviderServiceLocationOfficeHour(in);
        }

        @Override
        public HealthCareProviderServiceLocationOfficeHour[] newArray(int size) {
            return new HealthCareProviderServiceLocationOfficeHour[size];
        }
    };

    public String getOperatingWeek() {
        return operatingWeek;
    }

    public void setOperatingWeek(String operatingWeek) {
        this.operatingWeek = operatingWeek;
    }

    public String getOperatingHours() {
        return operatingHours;
    }

    public void setOperatingHours(String operatingHours) {
        this.operatingHours = operatingHours;
    }

    @Override
    public String toString() {
        return "HealthCareProviderServiceLocationOfficeHour{" +
                "operatingWeek='" + operatingWeek + '\'' +
                ", operatingHours='" + operatingHours + '\'' +
                '}';
    }
}
