package com.zalderen.bsca.cem.data.model.request.claimsupload;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.DraftClaim;
import com.google.gson.annotations.SerializedName;

/**
 * @description The request body to a Save Draft Claims API Request.
 */

public class SaveDraftClaimRequestBody implements Parcelable {

    /**
     * The JSON key "claim" holds a DraftClaim model, not the SaveClaim used by the
     * submitted-claims body.
     */
    @SerializedName("claim")
    private DraftClaim claim;

    /**
     * @return int
     * @description describes contents in a Save Draft Claims Request Body.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @param dest  parcel to write to
     * @param flags flags for writing the claim
     * @description writes the draft claim into the parcel
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null claim is written as a null marker and read back as null.
        dest.writeParcelable(this.claim, flags);
    }

    /**
     * @description creates an empty Save Draft Claims Request Body
     */
    public SaveDraftClaimRequestBody() {
    }

    /**
     * @description reconstructs a Save Draft Claims Request Body from a parcel
     */
    protected SaveDraftClaimRequestBody(Parcel in) {
        // Must stay the only read, to match the single write in writeToParcel.
        this.claim = in.readParcelable(DraftClaim.class.getClassLoader());
    }


    public static final Parcelable.Creator<SaveDraftClaimRequestBody> CREATOR = new Parcelable.Creator<SaveDraftClaimRequestBody>() {
        @Override
        public SaveDraftClaimRequestBody createFromParcel(Parcel source) {
            return new SaveDraftClaimRequestBody(source);
        }


        public SaveDraftClaimRequestBody[] newArray(int size) {
            return new SaveDraftClaimRequestBody[size];
        }
    };

    /**
     * @return com.zalderen.bsca.cem.data.model.response.DraftClaim
     * @description returns the draft claim
     */

    public DraftClaim getClaim() {
        return claim;
    }

    /**
     * @description set the draft claim
     */
    public void setClaim(DraftClaim claim) {
        this.claim = claim;
    }

    @Override
    public String toString() {
        return "SaveClaimRequestBody{" +
                "claim=" + claim +
                '}';
    }
}
