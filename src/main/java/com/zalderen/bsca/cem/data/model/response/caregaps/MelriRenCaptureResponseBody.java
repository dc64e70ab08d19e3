package com.zalderen.bsca.cem.data.model.response.caregaps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The outcome of recording a member's answer to a care gap.
 */
public class MelriRenCaptureResponseBody implements Parcelable {
    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    public MelriRenCaptureResponseBody() {
    }

    protected MelriRenCaptureResponseBody(Parcel in) {
        status = in.readString();
        message = in.readString();
    }

    public static final Creator<MelriRenCaptureResponseBody> CREATOR = new Creator<MelriRenCaptureResponseBody>() {
        @Override
        public MelriRenCaptureResponseBody createFromParcel(Parcel in) {
            return new MelriRenCaptureResponseBody(in);
        }

        @Override
        public MelriRenCaptureResponseBody[] newArray(int size) {
            return new MelriRenCaptureResponseBody[size];
        }
    };

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(message);
    }

    @Override
    public String toString() {
        return "MelriRenCaptureResponseBody{" +
                "status=" + status +
                ", message=" + message +
                '}';
    }
}
