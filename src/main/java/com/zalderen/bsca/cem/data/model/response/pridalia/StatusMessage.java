package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A status code of a billing reply with its description.
 */
public class StatusMessage implements Parcelable {
    @SerializedName("code")
    private String code;

    @SerializedName("description")
    private String description;

    public StatusMessage() {
    }

    protected StatusMessage(Parcel in) {
        code = in.readString();
        description = in.readString();
    }

    public static final Creator<StatusMessage> CREATOR = new Creator<StatusMessage>() {
        @Override
        public StatusMessage createFromParcel(Parcel in) {
            return new StatusMessage(in);
        }

        @Override
        public StatusMessage[] newArray(int size) {
            return new StatusMessage[size];
        }
    };

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public static Creator<StatusMessage> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(description);
    }

    @Override
    public String toString() {
        return "StatusMessage{" +
                "code=" + code +
                ", description=" + description +
                '}';
    }
}
