/*
 * Wraps the single dental claim found under the JSON key "dentalClaim", and parcels it as one
 * nested Parcelable, or as a null marker when no claim is present.
 */
package com.zalderen.bsca.cem.data.model.response.dbpresposes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DentalClaimDetails implements Parcelable {
    @SerializedName("dentalClaim")
    private DentalClaimDetail dentalClaimDetail;

    @Override
    public String toString() {
        return "DentalClaimDetails{" +
                "dentalClaimDetail=" + dentalClaimDetail +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Forwards the flags and writes the claim's class name followed by its fields. This is the
        // only value written, so the constructor reads exactly one.
        dest.writeParcelable(this.dentalClaimDetail, flags);
    }

    /**
     * Protected and reached through CREATOR. It mirrors writeToParcel, so a claim that was null
     * when written comes back null.
     */
    protected DentalClaimDetails(Parcel in) {
        this.dentalClaimDetail = in.readParcelable(DentalClaimDetail.class.getClassLoader());
    }

    public static final Parcelable.Creator<DentalClaimDetails> CREATOR = new Parcelable.Creator<DentalClaimDetails>() {
        @Override
        public DentalClaimDetails createFromParcel(Parcel source) {
            return new DentalClaimDetails(source);
        }

        @Override
        public DentalClaimDetails[] newArray(int size) {
            return new DentalClaimDetails[size];
        }
    };

    public DentalClaimDetail getDentalClaimDetail() {
        return dentalClaimDetail;
    }

    public void setDentalClaimDetail(DentalClaimDetail dentalClaimDetail) {
        this.dentalClaimDetail = dentalClaimDetail;
    }
}
