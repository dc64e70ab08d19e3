/*
 * Names a group of benefit entries and holds them as an array of VisionBenefitCategory, mapped
 * from JSON by Gson and carried as a Parcelable. VisionBenefitCategory can itself hold an array of
 * this type, so parceling walks the whole nested tree. The name is written first and then the
 * array, in the order the Parcel constructor reads them.
 */
package com.zalderen.bsca.cem.data.model.response.mesvision;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class VisionBenefitsCategories implements Parcelable {
    /**
     * Has no SerializedName, so Gson reads it from the JSON key with the same name.
     */
    private String name;

    @SerializedName("benefits")
    private VisionBenefitCategory[] benefits;



    public VisionBenefitsCategories(){

    }

    @Override
    public String toString() {
        return "VisionBenefitsCategories{" +
                "name='" + name + '\'' +
                ", benefits=" + Arrays.toString(benefits) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeParcelableArray(benefits, flags);
    }

    public VisionBenefitsCategories(Parcel in) {
        this.name = in.readString();
        // Elements come back as a plain Parcelable[], built with the class loader passed.
        Parcelable[] parcelableArray = in.readParcelableArray(VisionBenefitCategory.class.getClassLoader());

        // A null array stays null. Otherwise it is copied into a VisionBenefitCategory[] of the
        // same length, and an element of another class would throw ArrayStoreException.
        if (parcelableArray != null) {
            this.benefits = Arrays.copyOf(parcelableArray, parcelableArray.length, VisionBenefitCategory[].class);
        }
    }
    /**
     * Android looks this field up by name, and createFromParcel calls the Parcel constructor.
     */
    public static final Parcelable.Creator<VisionBenefitsCategories> CREATOR = new Parcelable.Creator<VisionBenefitsCategories>() {
        @Override
        public VisionBenefitsCategories createFromParcel(Parcel source) {
            return new VisionBenefitsCategories(source);
        }

        @Override
        public VisionBenefitsCategories[] newArray(int size) {
            return new VisionBenefitsCategories[size];
        }
    };

    public VisionBenefitCategory[] getBenefits() {
        return benefits;
    }

    public String getName() {
        return name;
    }

    public void setBenefits(VisionBenefitCategory[] benefits) {
        this.benefits = benefits;
    }

    public void setName(String name) {
        this.name = name;
    }
}
