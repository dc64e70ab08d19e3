package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * An area of special expertise of the provider.
 */
public class SpecialExpertise implements Parcelable {
    @SerializedName("description")
    private String description;

    public SpecialExpertise() {
    }

    protected SpecialExpertise(Parcel in) {
        description = in.readString();
    }

    public static final Creator<SpecialExpertise> CREATOR = new Creator<SpecialExpertise>() {
        @Override
        public SpecialExpertise createFromParcel(Parcel in) {
            return new SpecialExpertise(in);
        }

        @Override
        public SpecialExpertise[] newArray(int size) {
            return new SpecialExpertise[size];
        }
    };

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
    }

    @Override
    public String toString() {
        return "SpecialExpertise{" +
                "description=" + description +
                '}';
    }
}
