/*
 * Packs a shared AIPRequestHeader and a FADIntegrationRequestBody into one request, which Gson
 * writes under the requestHeader and requestBody keys. As a Parcelable it writes the header and
 * then the body as nested Parcelables. The Parcel constructor reads them back in that order, so
 * the two methods must change together.
 */
package com.zalderen.bsca.cem.data.model.request.fadintegration;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

public class FADIntegrationRequest implements Parcelable {

    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    @SerializedName("requestBody")
    private FADIntegrationRequestBody requestBody;

    /**
     * Static CREATOR that Android uses to rebuild this request from a parcel through the Parcel
     * constructor.
     */
    public static final Creator<FADIntegrationRequest> CREATOR =
        new Creator<FADIntegrationRequest>() {
            @Override
            public FADIntegrationRequest createFromParcel(Parcel in) {
                return new FADIntegrationRequest(in);
            }

            @Override
            public FADIntegrationRequest[] newArray(int size) {
                return new FADIntegrationRequest[size];
            }
        };

    /**
     * Empty constructor for Gson and for callers, who fill the header and body through the
     * setters.
     */
    public FADIntegrationRequest() { }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeParcelable(requestHeader, flags);
        dest.writeParcelable(requestBody, flags);
    }

    public FADIntegrationRequest(Parcel in) {

        // Each readParcelable gets the class loader of the expected type so the nested CREATOR can
        // be found, and a null written earlier comes back as null.
        requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        requestBody = in.readParcelable(FADIntegrationRequestBody.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public FADIntegrationRequestBody getRequestBody() {
        return requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(FADIntegrationRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {
        return "FADIntegrationRequest{" +
               "requestHeader=" + requestHeader +
               ", requestBody=" + requestBody +
               '}';
    }
}
