/*
 * Holds the header and body of a unified search request, and the @SerializedName annotations map
 * the two fields to the JSON keys requestHeader and requestBody. Callers build an instance with
 * the no-argument constructor and the setters, and Android rebuilds one from a Parcel through
 * CREATOR, which calls the protected Parcel constructor.
 */
package com.zalderen.bsca.cem.data.model.request.unifiedsearch.searchrequest;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

/**
 * Model class containing the unified search request body and header information.
 * Only the header is written to and read from a parcel.
 */

public class UnifiedSearchRequest implements Parcelable {

    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    @SerializedName("requestBody")
    private UnifiedSearchRequestBody requestBody;

    public UnifiedSearchRequest() {
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(UnifiedSearchRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(requestHeader, flags);
    }

    protected UnifiedSearchRequest(Parcel in) {
        // Reads back the single value that writeToParcel wrote, so the two methods must change
        // together if fields are added; the header class's loader lets Android find that type's
        // CREATOR.
        requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
    }

    /**
     * Android's Parcelable contract requires this public static field named CREATOR;
     * createFromParcel hands the Parcel to the protected constructor.
     */
    public static final Creator<UnifiedSearchRequest> CREATOR = new Creator<UnifiedSearchRequest>() {
        @Override
        public UnifiedSearchRequest createFromParcel(Parcel source) {
            return new UnifiedSearchRequest(source);
        }

        @Override
        public UnifiedSearchRequest[] newArray(int size) {
            return new UnifiedSearchRequest[size];
        }
    };
}
