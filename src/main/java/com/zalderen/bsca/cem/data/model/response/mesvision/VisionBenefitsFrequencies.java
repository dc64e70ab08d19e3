/*
 * Holds one frequency entry for a member's vision benefits as four strings and carries it as a
 * Parcelable. There are no SerializedName annotations, so Gson fills each field from the JSON key
 * of the same name. The strings are written and read in a fixed order: code, name, period,
 * calendarYear.
 */
package com.zalderen.bsca.cem.data.model.response.mesvision;

import android.os.Parcel;
import android.os.Parcelable;

public class VisionBenefitsFrequencies implements Parcelable {

    /**
     * calendarYear is kept as a String, so no year parsing or range check happens here.
     */
    private  String code, name, period, calendarYear;

    public VisionBenefitsFrequencies(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString stores a null as a null marker, so null fields round-trip as null.
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(period);
        dest.writeString(calendarYear);
    }

    public VisionBenefitsFrequencies(Parcel in) {
        // Reads must follow the write order. Swapping two lines here would, for example, put the
        // period value into name.
        this.code = in.readString();
        this.name = in.readString();
        this.period = in.readString();
        this.calendarYear = in.readString();

    }

    /**
     * Android finds this field by name to rebuild objects that writeToParcel wrote.
     */
    public static final Parcelable.Creator<VisionBenefitsFrequencies> CREATOR = new Parcelable.Creator<VisionBenefitsFrequencies>() {
        @Override
        public VisionBenefitsFrequencies createFromParcel(Parcel source) {
            return new VisionBenefitsFrequencies(source);
        }

        @Override
        public VisionBenefitsFrequencies[] newArray(int size) {
            return new VisionBenefitsFrequencies[size];
        }
    };

    public String getCalendarYear() {
        return calendarYear;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getPeriod() {
        return period;
    }

    public void setCalendarYear(String calendarYear) {
        this.calendarYear = calendarYear;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    @Override
    public String toString() {
        // Each value is wrapped in quotes, so a null field shows as 'null' inside them.
        return "VisionBenefitsFrequencies{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", period='" + period + '\'' +
                ", calendarYear='" + calendarYear + '\'' +
                '}';
    }
}
