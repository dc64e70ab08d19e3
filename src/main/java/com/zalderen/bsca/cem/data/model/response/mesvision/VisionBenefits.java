/*
 * Groups a named set of vision benefits into two arrays: VisionBenefitCategory entries and
 * VisionBenefitsCategories groups. Gson builds it from JSON and it travels as a Parcelable. The
 * name is written first, then benefits, then categories, and the Parcel constructor reads them
 * back in that order.
 */
package com.zalderen.bsca.cem.data.model.response.mesvision;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class VisionBenefits implements Parcelable {

    /**
     * Has no SerializedName, so Gson matches it to the JSON key with the same name.
     */
    private String name;

    @SerializedName("benefits")
    private VisionBenefitCategory[] benefits;

    @SerializedName("categories")
    private VisionBenefitsCategories[] categories;

    public VisionBenefits() {

    }

    @Override
    public String toString() {
        return "VisionBenefits{" +
                "name='" + name + '\'' +
                ", benefits=" + Arrays.toString(benefits) +
                ", categories=" + Arrays.toString(categories) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // A null array is written as a null marker, and each element writes itself through its own
        // writeToParcel.
        dest.writeParcelableArray(benefits, flags);
        dest.writeParcelableArray(categories, flags);

    }

    public VisionBenefits(Parcel in) {
        name = in.readString();
        // Read before categories because it was written before categories.
        Parcelable[] benefitsArray = in.readParcelableArray(VisionBenefitCategory.class.getClassLoader());
        // A null array stays null. Otherwise the untyped Parcelable[] is copied into a
        // VisionBenefitCategory[] of the same length, because it cannot be cast directly.
        if (benefitsArray != null) {
            this.benefits = Arrays.copyOf(benefitsArray, benefitsArray.length, VisionBenefitCategory[].class);
        }
        // Same conversion for the categories array, so a two-element array in the stream yields a
        // two-element VisionBenefitsCategories[].
        Parcelable[] parcelableArray = in.readParcelableArray(VisionBenefitsCategories.class.getClassLoader());
        if (parcelableArray != null) {
            this.categories = Arrays.copyOf(parcelableArray, parcelableArray.length, VisionBenefitsCategories[].class);
        }
    }

    /**
     * The Android framework finds this field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<VisionBenefits> CREATOR = new Parcelable.Creator<VisionBenefits>() {
        @Override
        public VisionBenefits createFromParcel(Parcel source) {
            return new VisionBenefits(source);
        }

        @Override
        public VisionBenefits[] newArray(int size) {
            return new VisionBenefits[size];
        }
    };


    public VisionBenefitCategory[] getBenefits() {
        return benefits;
    }

    public VisionBenefitsCategories[] getCategories() {
        return categories;
    }

    public String getName() {
        return name;
    }

    public void setBenefits(VisionBenefitCategory[] benefits) {
        this.benefits = benefits;
    }

    public void setCategories(VisionBenefitsCategories[] categories) {
        this.categories = categories;
    }

    public void setName(String name) {
        this.name = name;
    }
}
