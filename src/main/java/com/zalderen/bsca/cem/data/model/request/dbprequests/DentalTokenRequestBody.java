/*
 * Token request body with a subscriber id and a refresh flag. Gson emits both under their
 * annotated names, with the flag as a JSON true or false.
 */
package com.zalderen.bsca.cem.data.model.request.dbprequests;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DentalTokenRequestBody implements Parcelable {
    @SerializedName("subscriberId")
    private String subscriberId;

    /**
     * A boolean field starts as false, so the flag stays false until it is set. Gson still writes
     * the primitive, so the JSON always carries shouldRefreshToken.
     */
    @SerializedName("shouldRefreshToken")
    private boolean shouldRefreshToken;

    public DentalTokenRequestBody(){}

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.subscriberId);
        // The flag is stored as one byte: true becomes 1 and false becomes 0.
        dest.writeByte(this.shouldRefreshToken ? (byte) 1 : (byte) 0);
    }

    public DentalTokenRequestBody(Parcel in) {
        this.subscriberId = in.readString();
        // Any nonzero byte reads as true, so a written 1 gives true and a written 0 gives false.
        this.shouldRefreshToken = in.readByte() != 0;
    }

    public static final Parcelable.Creator<DentalTokenRequestBody> CREATOR = new Parcelable.Creator<DentalTokenRequestBody>() {
        @Override public DentalTokenRequestBody createFromParcel(Parcel source) {
            return new DentalTokenRequestBody(source);
        }

        @Override public DentalTokenRequestBody[] newArray(int size) {
            return new DentalTokenRequestBody[size];
        }
    };

    @Override public int describeContents() {
        return 0;
    }

    public String getSubscriberId() {
        return subscriberId;
    }

    /**
     * Gson reads the field directly and ignores getters, so this is-prefixed name does not affect
     * the JSON key.
     */
    public boolean isShouldRefreshToken() {
        return shouldRefreshToken;
    }

    public void setShouldRefreshToken(boolean shouldRefreshToken) {
        this.shouldRefreshToken = shouldRefreshToken;
    }

    public void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }

    @Override
    public String toString() {
        return "DentalTokenRequestBody{" +
                "subscriberId='" + subscriberId + '\'' +
                ", shouldRefreshToken=" + shouldRefreshToken +
                '}';
    }
}
