package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * <p>
 * This bean models a servingAge element.
 * </p>
 */
public class ServingAge implements Parcelable {

    /**
     * Android uses this to rebuild instances from a parcel and to size arrays of them.
     */
    public static final Parcelable.Creator<ServingAge> CREATOR = new Parcelable.Creator<ServingAge>() {
        @Override
        public ServingAge createFromParcel(Parcel source) {
            return new ServingAge(source);
        }

        @Override
        public ServingAge[] newArray(int size) {
            return new ServingAge[size];
        }
    };
    /**
     * Holds age min.
     */
    @SerializedName("min")
    private String minAge = null;
    /**
     * Holds age max.
     */
    @SerializedName("max")
    private String maxAge = null;

    /**
     * Initializes ServingAge object from parcel.
     *
     * @param pList the parcel
     */
    protected ServingAge(Parcel pList) {
        // Read order must match writeToParcel: minAge first, then maxAge.
        minAge = pList.readString();
        maxAge = pList.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(minAge);
        dest.writeString(maxAge);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gets maxAge.
     *
     * @return maxAge
     */
    public String getMaxAge() {
        return maxAge;
    }

    /**
     * Gets minAge.
     *
     * @return minAge
     */
    public String getMinAge() {
        return minAge;
    }

    /**
     * Sets maxAge.
     *
     * @param maxAge the maxAge to set
     */
    public void setMaxAge(String maxAge) {
        this.maxAge = maxAge;
    }

    /**
     * Sets minAge.
     *
     * @param minAge the minAge to set
     */
    public void setMinAge(String minAge) {
        this.minAge = minAge;
    }

    @Override
    public String toString() {
        return "ServingAge{" +
                "minAge='" + minAge + '\'' +
                ", maxAge='" + maxAge + '\'' +
                '}';
    }
}
