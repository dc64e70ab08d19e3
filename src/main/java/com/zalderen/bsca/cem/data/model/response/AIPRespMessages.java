package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of remarks.messages in the AIP response header; the Parcel read order must match the
 * write order code, message, description.
 */
public class AIPRespMessages implements Parcelable {
    @SerializedName("code")
    private String code;
    @SerializedName("message")
    private String message;
    @SerializedName("description")
    private String description;

    public static final Creator<AIPRespMessages> CREATOR = new Creator<AIPRespMessages>() {
        @Override
        public AIPRespMessages createFromParcel(Parcel in) {
            return new AIPRespMessages(in);
        }

        @Override
        public AIPRespMessages[] newArray(int size) {
            return new AIPRespMessages[size];
        }
    };

    public AIPRespMessages() {
    }

    protected AIPRespMessages(Parcel in) {
        code = in.readString();
        message = in.readString();
        description = in.readString();
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(message);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "AIPRespMessages{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
