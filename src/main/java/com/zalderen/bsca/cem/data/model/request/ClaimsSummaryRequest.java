/*
 * Wraps a request header and a claims-summary body into the two-part envelope that Gson serializes
 * under the keys requestHeader and requestBody. Both parts are themselves Parcelables.
 * writeToParcel stores each one together with its class, and the Parcel constructor reads them
 * back, header first, using each type's own class loader.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ClaimsSummaryRequest implements Parcelable {

    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    @SerializedName("requestBody")
    private ClaimsSummaryRequestBody requestBody;

    public static final Creator<ClaimsSummaryRequest> CREATOR = new Creator<ClaimsSummaryRequest>() {
        @Override
        public ClaimsSummaryRequest createFromParcel(Parcel in) {
            return new ClaimsSummaryRequest(in);
        }

        @Override
        public ClaimsSummaryRequest[] newArray(int size) {
            return new ClaimsSummaryRequest[size];
        }
    };

    public ClaimsSummaryRequest() { }

    public ClaimsSummaryRequest(Parcel in) {
        // Each readParcelable call gets the class loader of the expected type so the nested class
        // can be found; a null written by writeToParcel is read back as null.
        requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        requestBody = in.readParcelable(ClaimsSummaryRequestBody.class.getClassLoader());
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

    public ClaimsSummaryRequestBody getRequestBody() {
        return requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(ClaimsSummaryRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    /**
     * Delegates to the nested objects' toString methods, so their text appears inside the braces.
     */
    @Override
    public String toString() {
        return "{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }
}
