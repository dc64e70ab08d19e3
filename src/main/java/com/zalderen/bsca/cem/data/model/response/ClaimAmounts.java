/*
 * Holds a set of total amounts and a claim count for one member identifier, all kept as text. It
 * can be flattened into an Android Parcel and rebuilt through CREATOR. writeToParcel and
 * ClaimAmounts(Parcel) must list the seven fields in the same order.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.logging.LoggerProvider;

public class ClaimAmounts implements LoggerProvider, Parcelable {

    /**
     * Even the claim count is a String. Nothing here converts or checks these values, so callers
     * must parse them themselves and handle null.
     */
    private String memberIdentifier;
    private String totalNumberOfClaims;
    private String totalBilledAmount;
    private String totalPatientResponsibilityAmount;
    private String totalSavedAmount;
    private String totalPaidAmount;
    private String totalAllowedAmount;

    /**
     * Leaves all seven fields null until setters fill them.
     */
    public ClaimAmounts() {
    }


    /**
     * The write order here is the Parcel layout. It must match the read order in
     * ClaimAmounts(Parcel) field for field, or values land in the wrong fields.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(memberIdentifier);
        dest.writeString(totalNumberOfClaims);
        dest.writeString(totalBilledAmount);
        dest.writeString(totalPatientResponsibilityAmount);
        dest.writeString(totalSavedAmount);
        dest. writeString(totalPaidAmount);
        dest.writeString(totalAllowedAmount);
    }



    /**
     * Reads in the same order as writeToParcel. Unlike Claim's Parcel constructor this one is
     * public, so any code holding a Parcel positioned at these values can call it directly.
     */
    public ClaimAmounts(Parcel in) {
        memberIdentifier = in.readString();
        totalNumberOfClaims = in.readString();
        totalBilledAmount = in.readString();
        totalPatientResponsibilityAmount = in.readString();
        totalSavedAmount = in.readString();
        totalPaidAmount = in.readString();
        totalAllowedAmount = in.readString();
    }


    public static Parcelable.Creator<ClaimAmounts> getCREATOR() {
        return CREATOR;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Android locates this field by its exact name when unparceling. createFromParcel simply calls
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<ClaimAmounts> CREATOR = new Parcelable.Creator<ClaimAmounts>() {
        @Override
        public ClaimAmounts createFromParcel(Parcel in) {
            return new ClaimAmounts(in);
        }

        @Override
        public ClaimAmounts[] newArray(int size) {
            return new ClaimAmounts[size];
        }
    };

    public String getMemberIdentifier() {
        return memberIdentifier;
    }

    public String getTotalAllowedAmount() {
        return totalAllowedAmount;
    }

    public String getTotalBilledAmount() {
        return totalBilledAmount;
    }

    public String getTotalNumberOfClaims() {
        return totalNumberOfClaims;
    }

    public String getTotalPaidAmount() {
        return totalPaidAmount;
    }

    public String getTotalPatientResponsibilityAmount() {
        return totalPatientResponsibilityAmount;
    }

    public String getTotalSavedAmount() {
        return totalSavedAmount;
    }

    public void setMemberIdentifier(String memberIdentifier) {
        this.memberIdentifier = memberIdentifier;
    }

    public void setTotalAllowedAmount(String totalAllowedAmount) {
        this.totalAllowedAmount = totalAllowedAmount;
    }

    public void setTotalBilledAmount(String totalBilledAmount) {
        this.totalBilledAmount = totalBilledAmount;
    }

    public void setTotalNumberOfClaims(String totalNumberOfClaims) {
        this.totalNumberOfClaims = totalNumberOfClaims;
    }

    public void setTotalPaidAmount(String totalPaidAmount) {
        this.totalPaidAmount = totalPaidAmount;
    }

    public void setTotalPatientResponsibilityAmount(String totalPatientResponsibilityAmount) {
        this.totalPatientResponsibilityAmount = totalPatientResponsibilityAmount;
    }

    public void setTotalSavedAmount(String totalSavedAmount) {
        this.totalSavedAmount = totalSavedAmount;
    }

    /**
     * Builds a readable dump of the values for logging. A null field prints as "null" and does not
     * throw.
     */
    @Override
    public String toString() {
        return "ClaimAmounts{" +
                "memberIdentifier='" + memberIdentifier + '\'' +
                ", totalNumberOfClaims='" + totalNumberOfClaims + '\'' +
                ", totalBilledAmount='" + totalBilledAmount + '\'' +
                ", totalPatientResponsibilityAmount='" + totalPatientResponsibilityAmount + '\'' +
                ", totalSavedAmount='" + totalSavedAmount + '\'' +
                ", totalPaidAmount='" + totalPaidAmount + '\'' +
                '}';
    }
}
