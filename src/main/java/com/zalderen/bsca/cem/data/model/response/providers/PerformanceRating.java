/*
 * Groups a category code and description with an overall Measure and an array of Measures, and
 * looks up one measure by name. As a Parcelable it writes the two strings, the overall measure and
 * then the array in a fixed order that the Parcel constructor reads back. With Gson, the array is
 * filled from the key measure.
 */
package com.zalderen.bsca.cem.data.model.response.providers;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class PerformanceRating implements Parcelable {

    private String categoryCode;
    private String categoryDescription;
    /**
     * Parcelled as a nested Parcelable, so a null written out comes back null.
     */
    private Measure overallMeasure;


    public PerformanceRating(Parcel in) {
        this.categoryCode = in.readString();
        this.categoryDescription = in.readString();
        this.overallMeasure = in.readParcelable(Measure.class.getClassLoader());
        // The framework returns a plain Parcelable[], and casting that to Measure[] fails at
        // runtime. Arrays.copyOf instead copies it into a real Measure[] of the same length, so
        // two entries give a Measure[2]. A null array comes back null and leaves measures null.
        Parcelable[] parcelableMeasureArray = in.readParcelableArray(Measure.class.getClassLoader());
        if(parcelableMeasureArray != null){
            this.measures = Arrays.copyOf(parcelableMeasureArray, parcelableMeasureArray.length, Measure[].class);
        }
    }


    /**
     * Returns the first array entry whose name equals measureName, ignoring case, so "quality"
     * matches "Quality". Returns null when measureName is null or empty, when the array is null or
     * empty, or when nothing matches. overallMeasure is never searched.
     */
    public Measure getMeasureByName(String measureName){
        Measure currentMeasure = null;
        if(!TextUtils.isEmpty(measureName)){
            if(measures != null && measures.length > 0){
                for(Measure measure : measures){
                    if(measure.getMeasureName().equalsIgnoreCase(measureName)){
                        return measure;
                    }
                }

            }
        }
        return currentMeasure;
    }

    @Override
    public String toString() {
        return "PerformanceRating{" +
                "categoryCode='" + categoryCode + '\'' +
                ", categoryDescription='" + categoryDescription + '\'' +
                ", overallMeasure='" + overallMeasure + '\'' +
                ", measures=" + Arrays.toString(measures) +
                '}';
    }

    /**
     * Gson fills this from the key measure, not measures.
     */
    @SerializedName("measure")
    private Measure[] measures;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(categoryCode);
        parcel.writeString(categoryDescription);
        parcel.writeParcelable(overallMeasure, flags);
        // Must stay after overallMeasure to match the constructor's read order.
        parcel.writeParcelableArray(measures, flags);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getCategoryDescription() {
        return categoryDescription;
    }

    public Measure[] getMeasures() {
        return measures;
    }

    public Measure getOverallMeasure() {
        return overallMeasure;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setCategoryDescription(String categoryDescription) {
        this.categoryDescription = categoryDescription;
    }

    public void setMeasures(Measure[] measures) {
        this.measures = measures;
    }

    public void setOverallMeasure(Measure overallMeasure) {
        this.overallMeasure = overallMeasure;
    }

    public static final Parcelable.Creator<PerformanceRating> CREATOR = new Parcelable.Creator<PerformanceRating>() {

        @Override
        public PerformanceRating createFromParcel(Parcel source) {
            return new PerformanceRating(source);
        }

        @Override
        public PerformanceRating[] newArray(int size) {
            return new PerformanceRating[size];
        }
    };
}
