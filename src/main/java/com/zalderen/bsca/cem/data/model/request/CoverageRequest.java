/*
 * Pairs a request header with a CoverageRequestBody as the two top-level JSON members, named
 * requestHeader and requestBody for Gson. Both parts are themselves Parcelable, so writeToParcel
 * nests them and the Parcel constructor rebuilds them in the same order, letting the whole request
 * pass between Android components.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CoverageRequest implements Parcelable {

    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;
    @SerializedName("requestBody")
    private CoverageRequestBody requestBody;

    /**
     * Re-create CoverageRequest from Parcel.
     * @param in - the Parcel
     */
    public CoverageRequest(Parcel in) {
        // Each nested read gets the class loader of its declared type so the platform can find
        // that type's CREATOR; the header must come first to match writeToParcel.
        this.requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        this.requestBody = in.readParcelable(CoverageRequestBody.class.getClassLoader());
    }

    /**
     * Flattens this object into a Parcel.
     * @param out - the output Parcel
     * @param flags - Additional flags about how the object should be written
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(this.requestHeader, flags);
        out.writeParcelable(this.requestBody, flags);
    }

    /**
     * Both parts stay null until set.
     */
    public CoverageRequest() {}

    @Override
    public int describeContents() { return 0; }

    public CoverageRequestBody getRequestBody() {
        return this.requestBody;
    }

    public AIPRequestHeader getRequestHeader() { return this.requestHeader; }

    public void setRequestBody(CoverageRequestBody requestBody) { this.requestBody = requestBody; }

    public void setRequestHeader(AIPRequestHeader requestHeader) { this.requestHeader = requestHeader; }

    /**
     * Delegates to each part's own toString, so nested fields appear inline and a null part prints
     * as null.
     */
    public String toString() {
        return "{" +
          "requestHeader=" + requestHeader +
          ", requestBody=" + requestBody + '}';
    }

    public static final Parcelable.Creator<CoverageRequest> CREATOR = new Parcelable.Creator<CoverageRequest>() {
        public CoverageRequest createFromParcel(Parcel in) { return new CoverageRequest(in); }

        public CoverageRequest[] newArray(int size) { return new CoverageRequest[size]; }
    };
}
