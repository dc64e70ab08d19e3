/*
 * Holds one submitted claim's details as thirteen strings, so it can travel inside a save request
 * and between Android components. Callers fill it one value at a time through the setters.
 * writeToParcel flattens it to a Parcel, and the Parcel constructor rebuilds it through CREATOR;
 * these two must handle the fields in the same order. No field is parsed or checked here, so dates
 * and amounts stay exactly as the text the caller supplied.
 */
package com.zalderen.bsca.cem.data.model.request.claimsupload;

import android.os.Parcel;
import android.os.Parcelable;

public class SaveClaim  implements Parcelable {

    // member ID
    private String memberIdentifier;
    private String patientMemberIdentifier;
    private String groupNumber;
    private String subscriberFirstName;
    private String subscriberLastName;
    private String claimRecordNumber;
    private String claimStatus;
    private String dateSubmitted;
    /**
     * Kept as text, so a value such as "125.50" is never rounded or added up by this class.
     */
    private String totalBilledAmount;
    private String patientName;
    private String serviceDate;
    private String providerName;
    private String claimType;

    /**
     * Leaves every field null until its setter runs. A null field is still parceled, because
     * Parcel.writeString accepts null and readString returns null for it.
     */
    public SaveClaim() {

    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel is positional and stores no field names, so this order must match the reads in
        // the Parcel constructor one for one. Swapping two lines on one side only would, for
        // example, load the group number into patientMemberIdentifier.
        dest.writeString(this.memberIdentifier);
        dest.writeString(this.patientMemberIdentifier);
        dest.writeString(this.groupNumber);
        dest.writeString(this.subscriberFirstName);
        dest.writeString(this.subscriberLastName);
        dest.writeString(this.claimRecordNumber);
        dest.writeString(this.claimStatus);
        dest.writeString(this.dateSubmitted);
        dest.writeString(this.totalBilledAmount);
        dest.writeString(this.patientName);
        dest.writeString(this.serviceDate);
        dest.writeString(this.providerName);
        dest.writeString(this.claimType);
    }

    protected SaveClaim(Parcel in) {
        // Reads back the same thirteen strings in the exact order writeToParcel wrote them.
        this.memberIdentifier = in.readString();
        this.patientMemberIdentifier = in.readString();
        this.groupNumber = in.readString();
        this.subscriberFirstName = in.readString();
        this.subscriberLastName = in.readString();
        this.claimRecordNumber = in.readString();
        this.claimStatus = in.readString();
        this.dateSubmitted = in.readString();
        this.totalBilledAmount = in.readString();
        this.patientName = in.readString();
        this.serviceDate = in.readString();
        this.providerName = in.readString();
        this.claimType = in.readString();
    }

    /**
     * Used by Parcel.readParcelable when a SaveDorreNixRequestBody is rebuilt.
     */
    public static final Parcelable.Creator<SaveClaim> CREATOR = new Parcelable.Creator<SaveClaim>() {
        public SaveClaim createFromParcel(Parcel source) {
            return new SaveClaim(source);
        }

        public SaveClaim[] newArray(int size) {
            return new SaveClaim[size];
        }
    };

    public void setClaimRecordNumber(String claimRecordNumber) {
        this.claimRecordNumber = claimRecordNumber;
    }

    public void setClaimStatus(String claimStatus) {
        this.claimStatus = claimStatus;
    }

    public void setClaimType(String claimType) {
        this.claimType = claimType;
    }

    public void setDateSubmitted(String dateSubmitted) {
        this.dateSubmitted = dateSubmitted;
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    public void setMemberIdentifier(String memberIdentifier) {
        this.memberIdentifier = memberIdentifier;
    }

    public void setPatientMemberIdentifier(String patientMemberIdentifier) {
        this.patientMemberIdentifier = patientMemberIdentifier;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    public void setSubscriberFirstName(String subscriberFirstName) {
        this.subscriberFirstName = subscriberFirstName;
    }

    public void setSubscriberLastName(String subscriberLastName) {
        this.subscriberLastName = subscriberLastName;
    }

    public void setTotalBilledAmount(String totalBilledAmount) {
        this.totalBilledAmount = totalBilledAmount;
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes, so a null field prints as 'null' and an empty one as
        // ''.
        return "SaveClaim{" +
                "memberIdentifier='" + memberIdentifier + '\'' +
                ", patientMemberIdentifier='" + patientMemberIdentifier + '\'' +
                ", groupNumber='" + groupNumber + '\'' +
                ", subscriberFirstName='" + subscriberFirstName + '\'' +
                ", subscriberLastName='" + subscriberLastName + '\'' +
                ", claimRecordNumber='" + claimRecordNumber + '\'' +
                ", claimStatus='" + claimStatus + '\'' +
                ", dateSubmitted='" + dateSubmitted + '\'' +
                ", totalBilledAmount='" + totalBilledAmount + '\'' +
                ", patientName='" + patientName + '\'' +
                ", serviceDate='" + serviceDate + '\'' +
                ", providerName='" + providerName + '\'' +
                ", claimType='" + claimType + '\'' +
                '}';
    }
}
