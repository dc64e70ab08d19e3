/*
 * Carries a single member identifier as the request body. Gson serializes it under
 * "memberIdentifier", and a Parcel copies it as one string.
 */
package com.zalderen.bsca.cem.data.model.request.claimsupload;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class FetchSubmittedClaimRequestBody implements Parcelable {
    @SerializedName("memberIdentifier")
    private String memberIdentifier;

    public static final Creator<FetchSubmittedClaimRequestBody> CREATOR = new Creator<FetchSubmittedClaimRequestBody>() {
        @Override
        public FetchSubmittedClaimRequestBody createFromParcel(Parcel in) {
            return new FetchSubmittedClaimRequestBody(in);
        }

        @Override
        public FetchSubmittedClaimRequestBody[] newArray(int size) {
            return new FetchSubmittedClaimRequestBody[size];
        }
    };

    public FetchSubmittedClaimRequestBody() {
    }

    public String getMemberIdentifier() {
        return memberIdentifier;
    }

    public void setMemberIdentifier(String memberIdentifier) {
        this.memberIdentifier = memberIdentifier;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the only value in the parcel, so the Parcel constructor reads exactly one string
        // back. An identifier that was never set round-trips as null.
        dest.writeString(this.memberIdentifier);
    }

    protected FetchSubmittedClaimRequestBody(Parcel in) {
        // This must stay in step with writeToParcel: a field added there must be read here at the
        // same position.
        this.memberIdentifier = in.readString();
    }

    @NonNull
    @Override
    public String toString() {
        return "FetchAllSubmittedClaimRequestBody{" +
                "memberIdentifier='" + memberIdentifier + '\'' +
                '}';
    }
}
