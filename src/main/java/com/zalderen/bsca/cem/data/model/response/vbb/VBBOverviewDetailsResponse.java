/*
 * Wraps a service response as an AIPResponseHeader and a VBBOverviewDetailsResponseBody, bound by
 * Gson to the "responseHeader" and "responseBody" JSON keys. Parcelling writes the header first
 * and the body second. The Parcel constructor reads them back in that order, using each type's
 * class loader. Either part may be null and round-trips as null. getCREATOR exposes the same
 * CREATOR that the framework uses.
 */
package com.zalderen.bsca.cem.data.model.response.vbb;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.google.gson.annotations.SerializedName;

public class VBBOverviewDetailsResponse implements Parcelable {

    // Parcelling part
    public VBBOverviewDetailsResponse() {

    }

    /**
     * The header comes before the body in the parcel, and the constructor depends on this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.responseHeader, flags);
        dest.writeParcelable(this.responseBody, flags);
    }

    /**
     * The class loaders let readParcelable find each nested type's CREATOR from the class name
     * stored with it.
     */
    public VBBOverviewDetailsResponse(Parcel in) {
        this.responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        this.responseBody = in.readParcelable(VBBOverviewDetailsResponseBody.class.getClassLoader());
    }

    public static final Parcelable.Creator<VBBOverviewDetailsResponse> CREATOR = new Parcelable.Creator<VBBOverviewDetailsResponse>() {
        public VBBOverviewDetailsResponse createFromParcel(Parcel source) {
            return new VBBOverviewDetailsResponse(source);
        }

        public VBBOverviewDetailsResponse[] newArray(int size) {
            return new VBBOverviewDetailsResponse[size];
        }
    };

    public static Parcelable.Creator<VBBOverviewDetailsResponse> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SerializedName("responseBody")
    private VBBOverviewDetailsResponseBody responseBody;

    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;


    public VBBOverviewDetailsResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(VBBOverviewDetailsResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    /**
     * Uses the header's and body's own toString; a null part prints as "null".
     */
    @Override
    public String toString() {
        return "VBBOverviewDetailsResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
