/*
 * Holds the specialty groups of a listing reply, taken from the specialtyGroups JSON key by Gson
 * and passed across components as a Parcelable whose only content is that array. Each
 * SpecialtyGroups element writes and reads its own fields, so this class only frames the array.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * <p>
 * This bean models responseBody of {@link SpecialtyListingResponse} bean.
 * </p>
 */
public class SpecialtyListingResponseBody implements Parcelable {


    public static final Creator<SpecialtyListingResponseBody> CREATOR = new Creator<SpecialtyListingResponseBody>() {
        @Override
        public SpecialtyListingResponseBody createFromParcel(Parcel in) {
            return new SpecialtyListingResponseBody(in);
        }

        @Override
        public SpecialtyListingResponseBody[] newArray(int size) {
            return new SpecialtyListingResponseBody[size];
        }
    };
    /**
     * Holds array of specialty group.
     */
    @SerializedName("specialtyGroups")
    private SpecialtyGroups[] specialtyGroups = null;

    /**
     * Initializes SpecialtyListingResponseBody object from parcel.
     *
     * @param in parcel data.
     */
    public SpecialtyListingResponseBody(Parcel in) {
        // readParcelableArray yields a Parcelable[], which cannot be cast directly to
        // SpecialtyGroups[]. Arrays.copyOf with the target class builds a correctly typed array of
        // the same length, so 3 groups in gives a SpecialtyGroups[3]. A null array written by
        // writeParcelableArray reads back as null and leaves the field null, while an empty array
        // stays empty.
        Object[] groups = in.readParcelableArray(SpecialtyGroups.class.getClassLoader());
        if (groups != null) {
            specialtyGroups = Arrays.copyOf(groups, groups.length, SpecialtyGroups[].class);
        }
    }

    @Override
    public String toString() {
        return "SpecialtyListingResponseBody{" +
                "specialtyGroups=" + Arrays.toString(specialtyGroups) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gets specialtyGroups.
     *
     * @return specialtyGroups
     */
    public SpecialtyGroups[] getSpecialtyGroups() {
        return specialtyGroups;
    }

    /**
     * Sets specialtyGroups.
     *
     * @param specialtyGroups the specialtyGroups to set
     */
    public void setSpecialtyGroups(SpecialtyGroups[] specialtyGroups) {
        this.specialtyGroups = specialtyGroups;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(specialtyGroups, flags);
    }
}
