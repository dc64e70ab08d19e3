/*
 * Holds one program rating for a provider, made of a program category name, a program name and a
 * rating value as text, and carries it through an Android Parcel. writeToParcel and the Parcel
 * constructor handle the three strings in the same order, and CREATOR is how Android calls that
 * constructor.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class HealthcareProviderRating implements Parcelable {

    private String programCategoryName;
    private String programName;
    private String ratingValueText;

    /**
     * Reads the category name, the program name and then the value text, in the order
     * writeToParcel uses.
     */
    public HealthcareProviderRating(Parcel source) {
        programCategoryName = source.readString();
        programName = source.readString();
        ratingValueText = source.readString();
    }

    public static final Creator<HealthcareProviderRating> CREATOR = new Creator<HealthcareProviderRating>() {
        @Override
        public HealthcareProviderRating createFromParcel(Parcel in) {
            return new HealthcareProviderRating(in);
        }

        @Override
        public HealthcareProviderRating[] newArray(int size) {
            return new HealthcareProviderRating[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(programCategoryName);
        parcel.writeString(programName);
        parcel.writeString(ratingValueText);

    }

    public String getProgramCategoryName() {
        return programCategoryName;
    }

    public String getProgramName() {
        return programName;
    }

    /**
     * Returned as stored text, with no numeric parsing.
     */
    public String getRatingValueText() {
        return ratingValueText;
    }



    public void setProgramCategoryName(String programCategoryName) {
        this.programCategoryName = programCategoryName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public void setRatingValueText(String ratingValueText) {
        this.ratingValueText = ratingValueText;
    }




    /**
     * Prints under the label PerformanceRating, followed by the three raw fields.
     */
    @Override
    public String toString() {
        return "PerformanceRating{" +
                "programCategoryName='" + programCategoryName + '\'' +
                ", programName='" + programName + '\'' +
                ", ratingValueText='" + ratingValueText +
                '\'' +
                '}';
    }
}
