/*
 * Carries a header and a SendActivationRequestBody, which Gson maps to the JSON keys
 * "requestHeader" and "requestBody", and lets the pair move between Android components as a
 * Parcelable. writeToParcel puts the header before the body, and the Parcel constructor reads them
 * back in that order. The no-argument constructor leaves both fields null until the setters fill
 * them.
 */
package com.zalderen.bsca.cem.data.model.request.userverification;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

public class SendActivationRequest implements Parcelable {

    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    @SerializedName("requestBody")
    private SendActivationRequestBody requestBody;


    /**
     * Each read passes the class loader of its expected type so the nested CREATOR can be found.
     * The two reads must stay in writeToParcel's order, and a field that was null when written
     * reads back as null.
     */
    public SendActivationRequest(Parcel in) {
        this.requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        this.requestBody = in.readParcelable(SendActivationRequestBody.class.getClassLoader());
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.requestHeader, flags);
        dest.writeParcelable(this.requestBody, flags);
    }

    public SendActivationRequest() {

    }

    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparcelling, and
     * createFromParcel hands the work to the Parcel constructor.
     */
    public static final Creator<SendActivationRequest> CREATOR = new Creator<SendActivationRequest>() {

        @Override
        public SendActivationRequest createFromParcel(Parcel source) {
            return new SendActivationRequest(source);
        }

        @Override
        public SendActivationRequest[] newArray(int size) {
            return new SendActivationRequest[size];
        }
    };

    public SendActivationRequestBody getRequestBody() {
        return requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(SendActivationRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {
        return "SendActivationRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }
}
