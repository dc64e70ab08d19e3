/*
 * Pairs an AIPRequestHeader with a TCESSORequestBody as one request, using the JSON keys
 * requestHeader and requestBody, and makes the pair Parcelable. The Parcel constructor reads the
 * header and then the body, matching the order in which writeToParcel writes them. Each nested
 * object is rebuilt by its own Creator, found through the class loader passed in.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TCESSORequest implements Parcelable {

    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;
    @SerializedName("requestBody")
    private TCESSORequestBody requestBody;

    public TCESSORequest() {

    }

    /**
     * Either field may come back null when the writer held null, since writeParcelable writes a
     * null marker for it.
     */
    public TCESSORequest(Parcel source) {
        this.requestHeader = source.readParcelable(AIPRequestHeader.class.getClassLoader());
        this.requestBody = source.readParcelable(TCESSORequestBody.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(requestHeader,flags);
        dest.writeParcelable(requestBody,flags);
    }

    public static final Creator<TCESSORequest> CREATOR = new Creator<TCESSORequest>() {
        @Override
        public TCESSORequest createFromParcel(Parcel source) {
            return new TCESSORequest(source);
        }

        @Override
        public TCESSORequest[] newArray(int size) {
            return new TCESSORequest[size];
        }
    };

    public TCESSORequestBody getRequestBody() {
        return requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(TCESSORequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {
        // Uses each nested object's own toString, so the body prints its full field list.
        return "{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }
}
