/*
 * Wraps the array of claim responses found under the JSON key claim and carries it through a
 * Parcel as one Parcelable array, rebuilding each element with the AIPClaimResponse class loader.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class AIPClaims implements Parcelable {

    @SerializedName("claim")
    private AIPClaimResponse[] aipClaimsResponse;

    public AIPClaims() {

    }

    @Override
    public String toString() {
        return "AIPClaims{" +
                "aipClaimsResponse=" + Arrays.toString(aipClaimsResponse) +
                '}';
    }

    public AIPClaims(Parcel parcel) {
        // readParcelableArray returns a plain Parcelable[], which cannot be cast to
        // AIPClaimResponse[], so Arrays.copyOf copies it into an array of the right type; a null
        // array written by writeToParcel stays null here.
        Parcelable[] claimsData = parcel.readParcelableArray(AIPClaimResponse.class.getClassLoader());
        if(claimsData!=null) {
            aipClaimsResponse = Arrays.copyOf(claimsData, claimsData.length, AIPClaimResponse[].class);
        }
    }

    public static final Creator<AIPClaims> CREATOR = new Creator<AIPClaims>() {
        @Override
        public AIPClaims createFromParcel(Parcel in) {
            return new AIPClaims(in);
        }

        @Override
        public AIPClaims[] newArray(int size) {
            return new AIPClaims[size];
        }
    };

    public static Creator<AIPClaims> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Get aipClaimsResponse
     *
     * @return aipClaimsResponse
     */
    public AIPClaimResponse[] getAipClaimsResponse() {
        return aipClaimsResponse;
    }

    public void setAipClaimsResponse(AIPClaimResponse[] aipClaimsResponse) {
        this.aipClaimsResponse = aipClaimsResponse;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null array is written as a null marker, which the null check in the Parcel constructor
        // matches.
        dest.writeParcelableArray(aipClaimsResponse, flags);
    }
}
