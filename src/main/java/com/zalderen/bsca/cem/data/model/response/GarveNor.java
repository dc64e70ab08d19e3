package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * Wrapper for the JSON garveNorInformation array. The field name differs from the key, so the
 * annotation is what binds them. There is no no-argument constructor.
 */
public class GarveNor implements Parcelable {

    @SerializedName("garveNorInformation")
    private GarveNorInformation[] garveNorInformations;


    /**
     * readParcelableArray returns a Parcelable[], which is copied into a GarveNorInformation[]
     * so the field has the correct array type. A null array written by writeToParcel leaves the
     * field null.
     */
    public GarveNor(Parcel in) {
        Parcelable[] parcelGarveNorInformations =
                in.readParcelableArray(GarveNorInformation.class.getClassLoader());
        if (parcelGarveNorInformations != null) {
            this.garveNorInformations = Arrays.copyOf(parcelGarveNorInformations,
                                                          parcelGarveNorInformations.length,
                                                          GarveNorInformation[].class);
        }
    }


    @Override
    public String toString() {
        return "GarveNor{" +
                "garveNorInformations=" + Arrays.toString(garveNorInformations) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public GarveNorInformation[] getGarveNorInformations() {
        return garveNorInformations;
    }

    public void setGarveNorInformations(GarveNorInformation[] garveNorInformations) {
        this.garveNorInformations = garveNorInformations;
    }

    /**
     * Writes the whole array. A null array is written as a null marker, and the constructor keeps
     * it null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(this.garveNorInformations, flags);
    }

    /**
     * Must stay a public static field named CREATOR for Android to unparcel this type.
     */
    public static final Creator<GarveNor> CREATOR = new Creator<GarveNor>() {
        @Override
        public GarveNor createFromParcel(Parcel source) {
            return new GarveNor(source);
        }

        @Override
        public GarveNor[] newArray(int size) {
            return new GarveNor[size];
        }
    };
}
