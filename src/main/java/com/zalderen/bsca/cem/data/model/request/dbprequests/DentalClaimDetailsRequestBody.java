/*
 * Adds one level of nesting around a ClaimsDetailRequest. Under default Gson naming, the JSON body
 * then holds claimsDetailRequest with a claimId inside. Parcel support writes and reads that
 * single nested object.
 */
package com.zalderen.bsca.cem.data.model.request.dbprequests;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DentalClaimDetailsRequestBody implements Parcelable {

    @SerializedName("claimsDetailRequest")
    private ClaimsDetailRequest claimsDetailRequest;

    public DentalClaimDetailsRequestBody() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only one nested object is written, so the only order to keep is that this write matches
        // the single read.
        dest.writeParcelable(claimsDetailRequest, flags);
    }

    public DentalClaimDetailsRequestBody(Parcel in) {
        // This reads back null if null was written, so getClaimsDetailRequest may return null
        // after a round trip.
        this.claimsDetailRequest = in.readParcelable(ClaimsDetailRequest.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name when it unparcels this body.
     */
    public static final Creator<DentalClaimDetailsRequestBody> CREATOR = new Creator<DentalClaimDetailsRequestBody>() {

        @Override
        public DentalClaimDetailsRequestBody createFromParcel(Parcel source) {
            return new DentalClaimDetailsRequestBody(source);
        }

        @Override
        public DentalClaimDetailsRequestBody[] newArray(int size) {
            return new DentalClaimDetailsRequestBody[size];
        }
    };

    public ClaimsDetailRequest getClaimsDetailRequest() {
        return claimsDetailRequest;
    }

    public void setClaimsDetailRequest(ClaimsDetailRequest claimsDetailRequest) {
        this.claimsDetailRequest = claimsDetailRequest;
    }

    @Override
    public String toString() {
        return "DentalClaimDetailsRequestBody{" +
                "claimsDetailRequest=" + claimsDetailRequest +
                '}';
    }

}
