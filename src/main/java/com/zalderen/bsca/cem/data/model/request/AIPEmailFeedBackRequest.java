package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The type Email feedback request.
 */
public class AIPEmailFeedBackRequest implements Parcelable {

    /**
     * Request envelope for feedback email. Gson maps the fields to "requestHeader" and
     * "requestBody".
     */
    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;
    @SerializedName("requestBody")
    private AIPEmailFeedbackSendEmailRequestBody requestBody;

    /**
     * Instantiates a new Email feedback request from a parcel.
     *
     * @param in the parcel to read from
     */
    public AIPEmailFeedBackRequest(Parcel in) {
        // Reads the header, then the body, matching the order used in writeToParcel.
        this.requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        this.requestBody = in.readParcelable(AIPEmailFeedbackSendEmailRequestBody.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The header must stay first. The Parcel constructor reads it before the body.
        dest.writeParcelable(this.requestHeader, flags);
        dest.writeParcelable(this.requestBody, flags);
    }

    /**
     * Instantiates a new Email feedback request.
     */
    public AIPEmailFeedBackRequest() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gets request body.
     *
     * @return the request body
     */
    public AIPEmailFeedbackSendEmailRequestBody getRequestBody() {
        return requestBody;
    }

    /**
     * Gets request header.
     *
     * @return the request header
     */
    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    /**
     * Sets request body.
     *
     * @param requestBody the request body
     */
    public void setRequestBody(AIPEmailFeedbackSendEmailRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    /**
     * Sets request header.
     *
     * @param requestHeader the request header
     */
    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {
        return "AIPEmailFeedBackRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }

    public static final Creator<AIPEmailFeedBackRequest> CREATOR = new Creator<AIPEmailFeedBackRequest>() {
        @Override
        public AIPEmailFeedBackRequest createFromParcel(Parcel source) {
            return new AIPEmailFeedBackRequest(source);
        }

        @Override
        public AIPEmailFeedBackRequest[] newArray(int size) {
            return new AIPEmailFeedBackRequest[size];
        }
    };
}
