/*
 * Wraps a header object and a search body object into one request. Gson serializes it under the
 * keys requestHeader and requestBody, and Android can pass it as a Parcel. Both nested objects are
 * written and read as single Parcelables, header first and body second.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
public class HealthCareProviderRequest implements Parcelable {


    @Getter
    @Setter
    @SerializedName("requestBody")
    private HealthCareProviderSearchRequestBody requestBody;
    @Getter
    @Setter
    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;


    /**
     * Reads the header before the body to match writeToParcel. Reversing only one side would hand
     * the body's bytes to the header's creator.
     */
    public HealthCareProviderRequest(Parcel in) {
        requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        requestBody = in.readParcelable(HealthCareProviderSearchRequestBody.class.getClassLoader());
    }

    /**
     * Android finds this public static CREATOR field by name to rebuild the request from a Parcel.
     */
    public static final Creator<HealthCareProviderRequest> CREATOR = new Creator<HealthCareProviderRequest>() {
        @Override
        public HealthCareProviderRequest createFromParcel(Parcel in) {
            return new HealthCareProviderRequest(in);
        }

        @Override
        public HealthCareProviderRequest[] newArray(int size) {
            return new HealthCareProviderRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeParcelable(requestHeader, flags);
        dest.writeParcelable(requestBody, flags);
    }

    @Override
    public String toString() {
        // Prints without a class name; an empty instance gives "{requestHeader=null,
        // requestBody=null}", and nested objects print through their own toString.
        return "{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }

    // ---------------------------------------------------------------- accessors

    public HealthCareProviderSearchRequestBody getRequestBody() {
        // Accessors store and return the nested objects by reference, with no copying.
        return requestBody;
    }

    public void setRequestBody(HealthCareProviderSearchRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }
}
