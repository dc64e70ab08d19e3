/*
 * Holds the body of the dental claim response. Its "dentalClaim" key maps to a DentalClaimDetails
 * wrapper, which in turn holds the claim, and each level parcels as a single nested Parcelable.
 */
package com.zalderen.bsca.cem.data.model.response.dbpresposes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DentalClaimDetailsResponseBody implements Parcelable {
    @SerializedName("dentalClaim")
    private DentalClaimDetails dentalClaim;

    @Override
    public String toString() {
        return "DentalClaimDetailsResponseBody{" +
                "dentalClaim=" + dentalClaim +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the wrapper with its class name, or a null marker when the body had no
        // dentalClaim key.
        dest.writeParcelable(this.dentalClaim, flags);
    }

    /**
     * Protected, so outside code gets instances through CREATOR or deserialization. It reads back
     * the one value that writeToParcel wrote.
     */
    protected DentalClaimDetailsResponseBody(Parcel in) {
        this.dentalClaim = in.readParcelable(DentalClaimDetails.class.getClassLoader());
    }

    public static final Parcelable.Creator<DentalClaimDetailsResponseBody> CREATOR = new Parcelable.Creator<DentalClaimDetailsResponseBody>() {
        @Override
        public DentalClaimDetailsResponseBody createFromParcel(Parcel source) {
            return new DentalClaimDetailsResponseBody(source);
        }

        @Override
        public DentalClaimDetailsResponseBody[] newArray(int size) {
            return new DentalClaimDetailsResponseBody[size];
        }
    };

    /**
     * Returns the wrapper, not the claim itself. Callers must call getDentalClaimDetail on it, and
     * check both levels for null, to reach the claim's fields.
     */
    public DentalClaimDetails getDentalClaim() {
        return dentalClaim;
    }

    public void setDentalClaim(DentalClaimDetails dentalClaim) {
        this.dentalClaim = dentalClaim;
    }
}
