/*
 * Holds four strings for an accumulator note (title, message, benefit category and accumulator
 * type), mapped from JSON keys by the Gson annotations. The class also implements Parcelable so
 * the object can be passed between Android components. The Parcel constructor and writeToParcel
 * are a pair that must read and write the same fields in the same order, and CREATOR is what the
 * platform calls to rebuild instances from a Parcel.
 */
package com.zalderen.bsca.cem.data.model.response.aem;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AccumNotes implements Parcelable {
    @SerializedName("title")
    private final String title;

    @SerializedName("message")
    private final String message;

    @SerializedName("benefitCategory")
    private final String benefitCategory;

    @SerializedName("accumulatorType")
    private final String accumulatorType;

    /**
     * Reads the strings in exactly the order writeToParcel writes them. Swapping a field, or
     * adding one on only one side, would shift every later value into the wrong field.
     */
    protected AccumNotes(Parcel in) {
        title = in.readString();
        message = in.readString();
        benefitCategory = in.readString();
        accumulatorType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(message);
        dest.writeString(benefitCategory);
        dest.writeString(accumulatorType);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<AccumNotes> CREATOR = new Creator<AccumNotes>() {
        @Override
        public AccumNotes createFromParcel(Parcel in) {
            return new AccumNotes(in);
        }

        @Override
        public AccumNotes[] newArray(int size) {
            return new AccumNotes[size];
        }
    };

    public String getAccumulatorType() {
        return accumulatorType;
    }

    public String getBenefitCategory() {
        return benefitCategory;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "AccumNotes{" +
                "title='" + title + '\'' +
                ", message='" + message + '\'' +
                ", benefitCategory='" + benefitCategory + '\'' +
                ", accumulatorType='" + accumulatorType + '\'' +
                '}';
    }
}
