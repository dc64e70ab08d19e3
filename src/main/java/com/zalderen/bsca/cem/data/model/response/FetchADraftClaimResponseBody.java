/*
 * Holds a single DraftClaim and carries it through Android Parcel as one nested Parcelable, read
 * back by the protected constructor that CREATOR calls.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class FetchADraftClaimResponseBody implements Parcelable {


    private DraftClaim claim;

    protected FetchADraftClaimResponseBody(Parcel in) {
        claim = in.readParcelable(DraftClaim.class.getClassLoader());
    }

    public static final Creator<FetchADraftClaimResponseBody> CREATOR = new Creator<FetchADraftClaimResponseBody>() {
        @Override
        public FetchADraftClaimResponseBody createFromParcel(Parcel in) {
            return new FetchADraftClaimResponseBody(in);
        }

        @Override
        public FetchADraftClaimResponseBody[] newArray(int size) {
            return new FetchADraftClaimResponseBody[size];
        }
    };

    /**
     * The accessor names are plural but get and set the single claim field, and toString labels it
     * claims.
     */
    public DraftClaim getClaims() {
        return claim;
    }

    public void setClaims(DraftClaim claims) {
        this.claim = claims;
    }

    @Override
    public String toString() {
        return "FetchADraftClaimResponseBody{" +
                "claims=" + claim +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The only value written, so the constructor's single readParcelable is the whole parcel
        // contract.
        parcel.writeParcelable(claim, flags);
    }

}
