/*
 * Bundles a header and a body into one forgot-username request. Gson writes it to JSON under the
 * keys requestHeader and requestBody, and Android can pass it between components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the two fields in the same order.
 */
package com.zalderen.bsca.cem.data.model.request.forgotusername;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

public class ForgotUserNameRequest implements Parcelable {

    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    @SerializedName("requestBody")
    private ForgotUserNameRequestBody requestBody;

    /**
     * Android calls this to rebuild instances from a Parcel, and it forwards to the protected
     * Parcel constructor.
     */
    public static final Creator<ForgotUserNameRequest> CREATOR = new Creator<ForgotUserNameRequest>() {
        @Override
        public ForgotUserNameRequest createFromParcel(Parcel source) {
            return new ForgotUserNameRequest(source);
        }

        @Override
        public ForgotUserNameRequest[] newArray(int size) {
            return new ForgotUserNameRequest[size];
        }
    };

    /**
     * Leaves both fields null until the setters are called.
     */
    public ForgotUserNameRequest() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The header goes first and the body second. A null field is written as a null marker and
        // reads back as null.
        dest.writeParcelable(this.requestHeader, flags);
        dest.writeParcelable(this.requestBody, flags);
    }

    protected ForgotUserNameRequest(Parcel in) {
        // The reads mirror the write order, and each class loader lets the Parcel load the
        // concrete class it recorded.
        this.requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        this.requestBody = in.readParcelable(ForgotUserNameRequestBody.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public ForgotUserNameRequestBody getRequestBody() {
        return requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(ForgotUserNameRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {
        return "ForgotUserNameRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }
}
