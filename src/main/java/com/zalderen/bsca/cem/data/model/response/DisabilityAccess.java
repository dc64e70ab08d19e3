package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * An accessibility feature of the provider's office.
 */
public class DisabilityAccess implements Parcelable {
    @SerializedName("description")
    private String description;

    public DisabilityAccess() {
    }

    protected DisabilityAccess(Parcel in) {
        description = in.readString();
    }

    public static final Creator<DisabilityAccess> CREATOR = new Creator<DisabilityAccess>() {
        @Override
        public DisabilityAccess createFromParcel(Parcel in) {
            return new DisabilityAccess(in);
        }

        @Override
        public DisabilityAccess[] newArray(int size) {
            return new DisabilityAccess[size];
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
        return "DisabilityAccess{" +
                "description=" + description +
                '}';
    }
}
