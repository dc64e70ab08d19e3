/*
 * Pairs a RequestHeaderVersion10Services header with an ElsaTixRequestBody as the requestHeader
 * and requestBody JSON objects that Gson builds from this object. writeToParcel writes header then
 * body with writeParcelable, and the Parcel constructor reads them back in that same order. The
 * body in turn carries the ElsaTixProducts array.
 */
package com.zalderen.bsca.cem.data.model.request.elsatix;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.RequestHeaderVersion10Services;
import com.google.gson.annotations.SerializedName;

public class ElsaTixRequest implements Parcelable {

    @SerializedName("requestHeader")
    private RequestHeaderVersion10Services requestHeader;

    @SerializedName("requestBody")
    private ElsaTixRequestBody requestBody;

    public ElsaTixRequest(Parcel in) {
        // readParcelable needs a class loader that can see the concrete class named in the Parcel.
        // A null field that was written out comes back as null.
        this.requestHeader = in.readParcelable(RequestHeaderVersion10Services.class.getClassLoader());
        this.requestBody = in.readParcelable(ElsaTixRequestBody.class.getClassLoader());
    }

    public ElsaTixRequest() {

    }

    public static final Creator<ElsaTixRequest> CREATOR = new Creator<ElsaTixRequest>() {
        @Override
        public ElsaTixRequest createFromParcel(Parcel source) {
            return new ElsaTixRequest(source);
        }

        @Override
        public ElsaTixRequest[] newArray(int size) {
            return new ElsaTixRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public ElsaTixRequestBody getRequestBody() {
        return requestBody;
    }

    public RequestHeaderVersion10Services getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(ElsaTixRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(RequestHeaderVersion10Services requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Header first, body second, matching the constructor. writeParcelable stores each class
        // name so the reader can find its CREATOR.
        dest.writeParcelable(this.requestHeader, flags);
        dest.writeParcelable(this.requestBody, flags);
    }

    @Override
    public String toString() {
        return "ElsaTixRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }
}
