/*
 * Wraps a single SaveClaim under the JSON key "claim", giving the nesting requestBody then claim
 * inside SaveDorreNixRequest. Parceling is delegated to SaveClaim through writeParcelable and
 * readParcelable.
 */
package com.zalderen.bsca.cem.data.model.request.claimsupload;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * @description The request body associated with Save All Submitted Claims API request.
 */

public class SaveDorreNixRequestBody implements Parcelable {

    @SerializedName("claim")
    private SaveClaim claim;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) { dest.writeParcelable(this.claim, flags); }

    protected SaveDorreNixRequestBody(final Parcel in) {
        // The class loader resolves the class name stored by writeToParcel to SaveClaim's CREATOR.
        // A claim that was null when written comes back null.
        this.claim = in.readParcelable(SaveClaim.class.getClassLoader());
    }

    public static final Parcelable.Creator<SaveDorreNixRequestBody> CREATOR = new Parcelable.Creator<SaveDorreNixRequestBody>() {
        @Override
        public SaveDorreNixRequestBody createFromParcel(final Parcel source) { return new SaveDorreNixRequestBody(source); }

        @Override
        public SaveDorreNixRequestBody[] newArray(final int size) { return new SaveDorreNixRequestBody[size]; }
    };

    public void setClaim(final SaveClaim claim) { this.claim = claim; }

    @Override
    public String toString() {
        // The label says SaveAllDorreNixRequestBody, which differs from the class name.
        return "SaveAllDorreNixRequestBody{" +
                "claim=" + claim +
                '}';
    }

    /**
     * Leaves claim null until setClaim is called.
     */
    public SaveDorreNixRequestBody() {}
}
