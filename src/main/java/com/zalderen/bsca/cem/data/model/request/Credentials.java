package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Who the AIP request header speaks for ("credentials"): the kind of credential and the signed-in
 * user's profile id, empty before sign-in. The session itself travels in the Cookie header.
 */
public class Credentials implements Parcelable {
    @SerializedName("type")
    private String type;

    @SerializedName("userId")
    private String userId;

    public Credentials() {
    }

    public Credentials(String type, String userId) {
        this.type = type;
        this.userId = userId;
    }

    protected Credentials(Parcel in) {
        type = in.readString();
        userId = in.readString();
    }

    public static final Creator<Credentials> CREATOR = new Creator<Credentials>() {
        @Override
        public Credentials createFromParcel(Parcel in) {
            return new Credentials(in);
        }

        @Override
        public Credentials[] newArray(int size) {
            return new Credentials[size];
        }
    };

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(userId);
    }

    @Override
    public String toString() {
        return "Credentials{" +
                "type='" + type + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }
}
