/*
 * Carries one claim identifier as a string and passes it through a Parcel with a single write and
 * a single read.
 */
package com.zalderen.bsca.cem.data.model.request.dbprequests;

import android.os.Parcel;
import android.os.Parcelable;

public class ClaimsDetailRequest implements Parcelable{

    /**
     * There is no SerializedName annotation, so default Gson naming emits this under the key
     * claimId.
     */
    private String claimId;

    public ClaimsDetailRequest() {
    }

    public ClaimsDetailRequest(Parcel in) {
        claimId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getClaimId() {
        return claimId;
    }

    public void setClaimId(String claimId) {
        this.claimId = claimId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only one string is written; a null claimId is written and read back as null.
        dest.writeString(claimId);
    }

    public static final Creator<ClaimsDetailRequest> CREATOR = new Creator<ClaimsDetailRequest>() {
        @Override
        public ClaimsDetailRequest createFromParcel(Parcel source) {
            return new ClaimsDetailRequest(source);
        }

        @Override
        public ClaimsDetailRequest[] newArray(int size) {
            return new ClaimsDetailRequest[size];
        }
    };

    @Override
    public String toString() {
        // The id is quoted, so an empty id shows as '' and a null one as 'null'.
        return "DentalClaimDetailsRequest{" +
                "claimId='" + claimId + '\'' +
                '}';
    }
}
