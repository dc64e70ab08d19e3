/*
 * Holds the top-level delete-message payload as a header plus a body, which Gson maps to the JSON
 * keys requestHeader and requestBody. The body nests down to a plan member and its array of
 * message ids. The same pair is also flattened into an Android Parcel and rebuilt from it, header
 * first and body second.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AIPDeleteMessageCenterRequest implements Parcelable {

    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;
    @SerializedName("requestBody")
    private AIPDeleteMessageRequestBody requestBody;

    public AIPDeleteMessageCenterRequest() {
    }

    public AIPDeleteMessageRequestBody getRequestBody() {
        return requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(AIPDeleteMessageRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {
        return "AIPDeleteMessageCenterRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The header must go before the body because the Parcel constructor reads them back in
        // exactly this order, so changing one side alone swaps the two objects.
        dest.writeParcelable(this.requestHeader, flags);
        dest.writeParcelable(this.requestBody, flags);
    }

    public AIPDeleteMessageCenterRequest(Parcel in) {
        // Each nested object is read with its own class's loader, and a null field written above
        // comes back as null.
        this.requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        this.requestBody = in.readParcelable(AIPDeleteMessageRequestBody.class.getClassLoader());
    }

    public static final Parcelable.Creator<AIPDeleteMessageCenterRequest> CREATOR = new Parcelable.Creator<AIPDeleteMessageCenterRequest>() {
        @Override
        public AIPDeleteMessageCenterRequest createFromParcel(Parcel source) {
            return new AIPDeleteMessageCenterRequest(source);
        }

        @Override
        public AIPDeleteMessageCenterRequest[] newArray(int size) {
            return new AIPDeleteMessageCenterRequest[size];
        }
    };
}
