/*
 * Carries one description string from the JSON key description and parcels it as a single string.
 * The Parcel constructor and writeToParcel each touch only that field.
 */
package com.zalderen.bsca.cem.data.model.response.aem;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ClaimDescription implements Parcelable {
    @SerializedName("description")
    private final String description;

    protected ClaimDescription(Parcel in) {
        // Any field added later must be read here in the same position as it is written in
        // writeToParcel at the end of the class.
        description = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClaimDescription> CREATOR = new Creator<ClaimDescription>() {
        @Override
        public ClaimDescription createFromParcel(Parcel source) {
            return new ClaimDescription(source);
        }

        @Override
        public ClaimDescription[] newArray(int size) {
            return new ClaimDescription[size];
        }
    };

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "ClaimDescription{" +
                "description='" + description + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
    }
}
