/*
 * Carries the draft claims from a JSON response and lets them move between Android components as a
 * Parcelable. Gson fills the array from the "claims" key. writeToParcel and the Parcel constructor
 * move that same array through a Parcel, and CREATOR is what Android calls to rebuild the object.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class FetchAllDraftClaimResponseBody implements Parcelable{

    @SerializedName("claims")
    private DraftClaim[] claims;

    protected FetchAllDraftClaimResponseBody(Parcel in) {
        // readParcelableArray hands back a plain Parcelable[], or null when a null array was
        // written. copyOf rebuilds it as a DraftClaim[] of the same length, since a direct cast of
        // a Parcelable[] would fail.
        Parcelable[] temp = in.readParcelableArray(DraftClaim.class.getClassLoader());
        if (temp != null) {
            this.claims = Arrays.copyOf(temp, temp.length, DraftClaim[].class);
        }
    }

    public static final Creator<FetchAllDraftClaimResponseBody> CREATOR = new Creator<FetchAllDraftClaimResponseBody>() {
        @Override
        public FetchAllDraftClaimResponseBody createFromParcel(Parcel in) {
            return new FetchAllDraftClaimResponseBody(in);
        }

        @Override
        public FetchAllDraftClaimResponseBody[] newArray(int size) {
            return new FetchAllDraftClaimResponseBody[size];
        }
    };

    @Override
    public String toString() {
        return "FetchAllSavedDraftClaimResponseBody{" +
                "claims=" + Arrays.toString(claims) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public DraftClaim[] getClaims() {
        return claims;
    }

    public void setClaims(DraftClaim[] claims) {
        this.claims = claims;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(this.claims, flags);
    }
}
