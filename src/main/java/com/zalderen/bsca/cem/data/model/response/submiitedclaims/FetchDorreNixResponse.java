/*
 * Wraps the header and body of a reply that lists claims, read from the "responseHeader" and
 * "responseBody" JSON keys and passed between Android components as a Parcelable. Both fields are
 * final and have no setters, so Gson sets them by reflection and the Parcel constructor sets them
 * once. writeToParcel writes the header and then the body, and the constructor must read them in
 * that order.
 */
package com.zalderen.bsca.cem.data.model.response.submiitedclaims;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.google.gson.annotations.SerializedName;

public class FetchDorreNixResponse implements Parcelable {

    @SerializedName("responseHeader")
    private final AIPResponseHeader responseHeader;

    @SerializedName("responseBody")
    private final FetchDorreNixResponseBody responseBody;


    /**
     * Each read passes the class loader of the expected type so the Parcel can find the nested
     * Parcelable class, and a field written as null comes back as null.
     */
    protected FetchDorreNixResponse(Parcel in) {
        responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        responseBody = in.readParcelable(FetchDorreNixResponseBody.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(responseHeader, flags);
        dest.writeParcelable(responseBody, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FetchDorreNixResponse> CREATOR = new Creator<FetchDorreNixResponse>() {
        @Override
        public FetchDorreNixResponse createFromParcel(Parcel in) {
            return new FetchDorreNixResponse(in);
        }

        @Override
        public FetchDorreNixResponse[] newArray(int size) {
            return new FetchDorreNixResponse[size];
        }
    };

    public FetchDorreNixResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    @Override
    public String toString() {
        // The label here differs from the class name, so log searches should use
        // "FetchDorreNix{".
        return "FetchDorreNix{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
