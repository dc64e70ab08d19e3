/*
 * Wraps a request as a body and a header, forming the top of the nested APIReadyRequestBody tree.
 * Gson maps it to JSON, and it is passed between Android components as a Parcel. Parceling writes
 * the body first and then the header, each as a nested Parcelable, and the protected constructor
 * reads them back in that order through CREATOR.
 */
package com.zalderen.bsca.cem.data.model.request.selvifen.apireadyrequest;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

public class APIReadyRequest implements Parcelable {

    @SerializedName("requestBody")
    private APIReadyRequestBody requestBody;

    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    /*
     <constructors>
     */
    protected APIReadyRequest(Parcel in) {
        // Each readParcelable needs the matching class loader to find that type's CREATOR. Reading
        // the header before the body would misread the stream.
        requestBody = in.readParcelable(APIReadyRequestBody.class.getClassLoader());
        requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
    }

    public APIReadyRequest() {

    }

    public static final Creator<APIReadyRequest> CREATOR = new Creator<APIReadyRequest>() {
        @Override
        public APIReadyRequest createFromParcel(Parcel in) {
            return new APIReadyRequest(in);
        }

        @Override
        public APIReadyRequest[] newArray(int size) {
            return new APIReadyRequest[size];
        }
    };

    /*
     <methods>
     */
    public APIReadyRequestBody getRequestBody() {
        return requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(APIReadyRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {
        return "{" +
                "requestBody=" + requestBody +
                ", requestHeader=" + requestHeader +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each nested object writes its own fields in turn; either one may be null and is then
        // restored as null.
        parcel.writeParcelable(requestBody, flags);
        parcel.writeParcelable(requestHeader, flags);
    }
}
