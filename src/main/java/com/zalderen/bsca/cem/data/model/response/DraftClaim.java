/*
 * Carries a claim draft: subscriber and member details, claim dates and status, addresses,
 * patients, Medicare and other-coverage data, and uploaded file metadata. Gson fills the fields
 * through the no-argument constructor. As a Parcelable, writeToParcel and the Parcel constructor
 * must agree on the order of seventeen values. getInstance returns one shared instance, created
 * lazily through a holder class, so any setter called on it is seen by every caller of
 * getInstance. Instances made by CREATOR or by new are separate from that shared one.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.claimsupload.FileMetaData;
import com.zalderen.bsca.cem.data.model.request.claimsupload.OtherCoverage;
import com.zalderen.bsca.cem.data.model.request.claimsupload.Patients;
import com.google.gson.annotations.SerializedName;

public class DraftClaim implements Parcelable {
    private String subscriberFirstName;
    private String subscriberLastName;
    private String memberIdentifier;
    private String groupNumber;
    private String emailAddress;
    private String claimRecordNumber;
    private String claimStartDate;
    private String claimLastUpdateDate;
    private String claimStatus;
    private Addresses addresses;
    /**
     * Names the same key Gson would use by default. Patients, OtherCoverage and FileMetaData come
     * from the request claimsupload package, so this response type shares them with the request
     * models.
     */
    @SerializedName("patients")
    private Patients patients;
    /**
     * Indicator and effective-date values stay raw strings; nothing in this class parses or checks
     * them, so their format is whatever the server or the caller supplied.
     */
    private String medicareCoverageInd;
    private String medicarePartAEffDate;
    private String medicarePartBEffDate;
    private String otherCoverageInd;
    private OtherCoverage otherCoverage;
    private FileMetaData fileMetaData;

    /**
     * Always builds a new object, so unparceling never returns the shared getInstance object, even
     * when that object was the one written.
     */
    public static final Creator<DraftClaim> CREATOR = new Creator<DraftClaim>() {
        @Override
        public DraftClaim createFromParcel(Parcel in) {
            return new DraftClaim(in);
        }

        @Override
        public DraftClaim[] newArray(int size) {
            return new DraftClaim[size];
        }
    };

    public DraftClaim() {
    }

    /**
     * Writes nine strings, then addresses and patients, four more strings, then other coverage and
     * file metadata. The Parcel constructor reads back in this exact order, and inserting a field
     * in only one of the two places misaligns every value after it.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(subscriberFirstName);
        parcel.writeString(subscriberLastName);
        parcel.writeString(memberIdentifier);
        parcel.writeString(groupNumber);
        parcel.writeString(emailAddress);
        parcel.writeString(claimRecordNumber);
        parcel.writeString(claimStartDate);
        parcel.writeString(claimLastUpdateDate);
        parcel.writeString(claimStatus);
        parcel.writeParcelable(addresses,flags);
        parcel.writeParcelable(patients,flags);
        parcel.writeString(medicareCoverageInd);
        parcel.writeString(medicarePartAEffDate);
        parcel.writeString(medicarePartBEffDate);
        parcel.writeString(otherCoverageInd);
        parcel.writeParcelable(otherCoverage,flags);
        parcel.writeParcelable(fileMetaData,flags);
    }


    /**
     * Protected, so code outside this package and its subclasses gets parceled copies through
     * CREATOR. A nested object written as null reads back as null.
     */
    protected DraftClaim(Parcel parcel) {
        subscriberFirstName = parcel.readString();
        subscriberLastName = parcel.readString();
        memberIdentifier = parcel.readString();
        groupNumber = parcel.readString();
        emailAddress = parcel.readString();
        claimRecordNumber = parcel.readString();
        claimStartDate = parcel.readString();
        claimLastUpdateDate = parcel.readString();
        claimStatus = parcel.readString();
        addresses =parcel.readParcelable(Addresses.class.getClassLoader());
        patients = parcel.readParcelable(Patients.class.getClassLoader());
        medicareCoverageInd = parcel.readString();
        medicarePartAEffDate = parcel.readString();
        medicarePartBEffDate = parcel.readString();
        otherCoverageInd = parcel.readString();
        otherCoverage = parcel.readParcelable(OtherCoverage.class.getClassLoader());
        fileMetaData = parcel.readParcelable(FileMetaData.class.getClassLoader());
    }


    /**
     * The JVM initializes this nested class, and so creates INSTANCE, only on the first access
     * from getInstance. Class initialization runs once even across threads, which gives a lazy
     * single instance without explicit locking.
     */
    private static class SavedDraftClaimInner{
        private static final DraftClaim INSTANCE = new DraftClaim();
    }

    /**
     * Returns the same mutable object on every call; its fields keep their values until a setter
     * overwrites them, and nothing here clears them.
     */
    public static DraftClaim getInstance(){

        return SavedDraftClaimInner.INSTANCE;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public Addresses getAddresses() {
        return addresses;
    }

    public String getClaimLastUpdateDate() {
        return claimLastUpdateDate;
    }

    public String getClaimRecordNumber() {
        return claimRecordNumber;
    }

    public String getClaimStartDate() {
        return claimStartDate;
    }

    public String getClaimStatus() {
        return claimStatus;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public FileMetaData getFileMetaData() {
        return fileMetaData;
    }

    public String getGroupNumber() {
        return groupNumber;
    }

    public String getMedicareCoverageInd() {
        return medicareCoverageInd;
    }

    public String getMedicarePartAEffDate() {
        return medicarePartAEffDate;
    }

    public String getMedicarePartBEffDate() {
        return medicarePartBEffDate;
    }

    public String getMemberIdentifier() {
        return memberIdentifier;
    }

    public OtherCoverage getOtherCoverage() {
        return otherCoverage;
    }

    public String getOtherCoverageInd() {
        return otherCoverageInd;
    }

    public Patients getPatients() {
        return patients;
    }

    public String getSubscriberFirstName() {
        return subscriberFirstName;
    }

    public String getSubscriberLastName() {
        return subscriberLastName;
    }

    public void setAddresses(Addresses addresses) {
        this.addresses = addresses;
    }

    public void setClaimLastUpdateDate(String claimLastUpdateDate) {
        this.claimLastUpdateDate = claimLastUpdateDate;
    }

    public void setClaimRecordNumber(String claimRecordNumber) {
        this.claimRecordNumber = claimRecordNumber;
    }

    public void setClaimStartDate(String claimStartDate) {
        this.claimStartDate = claimStartDate;
    }

    public void setClaimStatus(String claimStatus) {
        this.claimStatus = claimStatus;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setFileMetaData(FileMetaData fileMetaData) {
        this.fileMetaData = fileMetaData;
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    public void setMedicareCoverageInd(String medicareCoverageInd) {
        this.medicareCoverageInd = medicareCoverageInd;
    }

    public void setMedicarePartAEffDate(String medicarePartAEffDate) {
        this.medicarePartAEffDate = medicarePartAEffDate;
    }

    public void setMedicarePartBEffDate(String medicarePartBEffDate) {
        this.medicarePartBEffDate = medicarePartBEffDate;
    }

    public void setMemberIdentifier(String memberIdentifier) {
        this.memberIdentifier = memberIdentifier;
    }

    public void setOtherCoverage(OtherCoverage otherCoverage) {
        this.otherCoverage = otherCoverage;
    }

    public void setOtherCoverageInd(String otherCoverageInd) {
        this.otherCoverageInd = otherCoverageInd;
    }

    public void setPatients(Patients patients) {
        this.patients = patients;
    }

    public void setSubscriberFirstName(String subscriberFirstName) {
        this.subscriberFirstName = subscriberFirstName;
    }

    public void setSubscriberLastName(String subscriberLastName) {
        this.subscriberLastName = subscriberLastName;
    }

    /**
     * Lists all seventeen fields in declaration order; nested objects appear through their own
     * toString.
     */
    @Override
    public String toString() {
        return "DraftClaim{" +
                "subscriberFirstName='" + subscriberFirstName + '\'' +
                ", subscriberLastName='" + subscriberLastName + '\'' +
                ", memberIdentifier='" + memberIdentifier + '\'' +
                ", groupNumber='" + groupNumber + '\'' +
                ", emailAddress='" + emailAddress + '\'' +
                ", claimRecordNumber='" + claimRecordNumber + '\'' +
                ", claimStartDate='" + claimStartDate + '\'' +
                ", claimLastUpdateDate='" + claimLastUpdateDate + '\'' +
                ", claimStatus='" + claimStatus + '\'' +
                ", addresses=" + addresses +
                ", patients=" + patients +
                ", medicareCoverageInd='" + medicareCoverageInd + '\'' +
                ", medicarePartAEffDate='" + medicarePartAEffDate + '\'' +
                ", medicarePartBEffDate='" + medicarePartBEffDate + '\'' +
                ", otherCoverageInd='" + otherCoverageInd + '\'' +
                ", otherCoverage=" + otherCoverage +
                ", fileMetaData=" + fileMetaData +
                '}';
    }
}
