/*
 * Request body for fetching all draft claims of a member. It holds only a member identifier, sent
 * under the JSON key "memberIdentifier" and parcelled as a single string.
 * FetchAllDraftClaimsRequest carries it as its body.
 */
package com.zalderen.bsca.cem.data.model.request.claimsupload;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FetchAllDraftClaimRequestBody implements Parcelable {
    /**
     * The explicit name pins the JSON key, so renaming the field does not change the wire format.
     */
    @SerializedName("memberIdentifier")
    private String memberIdentifier;

    /**
     * Reads the single string written by writeToParcel. It is public here, unlike the protected
     * Parcel constructors of the request wrappers.
     */
    public FetchAllDraftClaimRequestBody(Parcel in) {
        memberIdentifier = in.readString();
    }


    public static final Creator<FetchAllDraftClaimRequestBody> CREATOR = new Creator<FetchAllDraftClaimRequestBody>() {
        @Override
        public FetchAllDraftClaimRequestBody createFromParcel(Parcel in) {
            return new FetchAllDraftClaimRequestBody(in);
        }

        @Override
        public FetchAllDraftClaimRequestBody[] newArray(int size) {
            return new FetchAllDraftClaimRequestBody[size];
        }
    };

    /**
     * Gson and callers use this empty constructor and then fill the field through
     * setMemberIdentifier.
     */
    public FetchAllDraftClaimRequestBody() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public String getMemberIdentifier() {
        return memberIdentifier;
    }

    public void setMemberIdentifier(String memberIdentifier) {
        this.memberIdentifier = memberIdentifier;
    }

    @Override
    public String toString() {
        return "FetchAllDraftClaimRequestBody{" +
                "memberIdentifier='" + memberIdentifier + '\'' +
                '}';
    }

    /**
     * Only one value is written, so no ordering issue arises unless fields are added. Any new
     * field must then be read at the matching position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(memberIdentifier);
    }
}
