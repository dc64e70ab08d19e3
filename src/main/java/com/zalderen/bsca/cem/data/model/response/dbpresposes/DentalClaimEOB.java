/*
 * Holds one explanation entry for a dental claim line. It has a sequence number string, a Code and
 * a long description, filled from JSON by Gson and carried between Android components in a Parcel.
 * The Parcel constructor reads the three fields in exactly the order writeToParcel writes them.
 */
package com.zalderen.bsca.cem.data.model.response.dbpresposes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DentalClaimEOB implements Parcelable {

    private String claimLineSequenceNumber;

    /**
     * The annotation fixes the JSON key to the field's own name, so the mapping stays the same
     * even if the Gson instance uses a field naming policy.
     */
    @SerializedName("explanationCode")
    private Code explanationCode;

    private String explanationCodeLongDescription;

    protected DentalClaimEOB(Parcel in) {
        claimLineSequenceNumber = in.readString();
        // Passing Code's class loader lets the parcel resolve the class name that writeParcelable
        // stored; a null written there reads back as null.
        explanationCode = in.readParcelable(Code.class.getClassLoader());
        explanationCodeLongDescription = in.readString();
    }

    public static final Creator<DentalClaimEOB> CREATOR = new Creator<DentalClaimEOB>() {
        @Override
        public DentalClaimEOB createFromParcel(Parcel in) {
            return new DentalClaimEOB(in);
        }

        @Override
        public DentalClaimEOB[] newArray(int size) {
            return new DentalClaimEOB[size];
        }
    };

    public String getClaimLineSequenceNumber() {
        return claimLineSequenceNumber;
    }

    public Code getExplanationCode() {
        return explanationCode;
    }

    public String getExplanationCodeLongDescription() {
        return explanationCodeLongDescription;
    }

    public void setClaimLineSequenceNumber(String claimLineSequenceNumber) {
        this.claimLineSequenceNumber = claimLineSequenceNumber;
    }

    public void setExplanationCode(Code explanationCode) {
        this.explanationCode = explanationCode;
    }

    public void setExplanationCodeLongDescription(String explanationCodeLongDescription) {
        this.explanationCodeLongDescription = explanationCodeLongDescription;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(claimLineSequenceNumber);
        parcel.writeParcelable(explanationCode, flags);
        parcel.writeString(explanationCodeLongDescription);
    }
}
