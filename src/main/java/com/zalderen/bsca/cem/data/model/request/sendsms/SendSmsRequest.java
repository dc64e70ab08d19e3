/*
 * Packages a header and a SendSmsRequestBody into one request that Gson maps to the
 * "requestHeader" and "requestBody" keys and that Android can pass in a Parcel. writeToParcel
 * stores the header and then the body. The Parcel constructor takes them back in the same order
 * through DataUtils.readParcelable.
 */
package com.zalderen.bsca.cem.data.model.request.sendsms;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.utils.DataUtils;
import com.google.gson.annotations.SerializedName;

public class SendSmsRequest implements Parcelable {
    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;
    @SerializedName("requestBody")
    private SendSmsRequestBody requestBody;

    /**
     * The two reads must stay in the header-then-body order used by writeToParcel, because the
     * Parcel holds the values one after another with no labels.
     */
    public SendSmsRequest(Parcel in) {
        requestHeader = DataUtils.readParcelable(in, AIPRequestHeader.class);
        requestBody = DataUtils.readParcelable(in, SendSmsRequestBody.class);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(requestHeader, flags);
        dest.writeParcelable(requestBody, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public SendSmsRequestBody getRequestBody() {
        return requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(SendSmsRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {
        return "SendSmsRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }

    /**
     * Gives callers an empty request to fill through the setters; both fields stay null until they
     * are set.
     */
    public SendSmsRequest() {

    }

    public static final Creator<SendSmsRequest> CREATOR = new Creator<SendSmsRequest>() {
        @Override
        public SendSmsRequest createFromParcel(Parcel in) {
            return new SendSmsRequest(in);
        }

        @Override
        public SendSmsRequest[] newArray(int size) {
            return new SendSmsRequest[size];
        }
    };
}
