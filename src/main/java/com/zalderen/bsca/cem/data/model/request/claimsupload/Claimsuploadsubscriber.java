/*
 * Holds the subscriber part of a claims upload request, both as a Gson-mapped JSON object and as
 * an Android Parcelable so it can travel between components. Apart from the Parcel constructor,
 * state is set only through setters; the getters and toString read it back. The Parcel constructor
 * and writeToParcel must handle the same thirteen values in the same order: five strings, two
 * nested parcelables, three strings, two more nested parcelables, then emailAddress. Nested
 * objects (addresses, patients, other coverage, file metadata) are written and read as
 * parcelables, so each of those types must itself implement Parcelable.
 */
package com.zalderen.bsca.cem.data.model.request.claimsupload;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Mutable holder with no validation: every field may be null, and the date and indicator fields
 * are plain strings that are passed through without parsing.
 */
public class Claimsuploadsubscriber implements Parcelable {
    private String subscriberId;
    private String groupNumber;
    private String subscriberFirstName;
    private String subscriberLastName;
    private String medicareCoverageInd;
    /**
     * The capitalized field names would otherwise become capitalized JSON keys. The annotation
     * keeps the wire key lowercase as "addresses", and the same applies to "patients",
     * "otherCoverage" and "fileMetaData" below.
     */
    @SerializedName("addresses")
    private com.zalderen.bsca.cem.data.model.response.Addresses Addresses;
    @SerializedName("patients")
    private Patients Patients;
    private String medicarePartAEffDate;
    private String medicarePartBEffDate;
    private String otherCoverageInd;
    @SerializedName("otherCoverage")
    private OtherCoverage OtherCoverage;
    @SerializedName("fileMetaData")
    private FileMetaData fileMetaData;

    private String emailAddress;

    public Claimsuploadsubscriber() {
    }


    /**
     * Rebuilds an instance from a Parcel written by writeToParcel. Each read consumes the next
     * value in sequence, so reordering or inserting a read here without the matching write would
     * shift every later field and corrupt them or throw.
     */
    public Claimsuploadsubscriber(Parcel in) {
        subscriberId = in.readString();
        groupNumber = in.readString();
        subscriberFirstName = in.readString();
        subscriberLastName = in.readString();
        medicareCoverageInd = in.readString();
        // readParcelable returns null when a null was written. It needs a class loader to resolve
        // the concrete class name stored in the parcel.
        Addresses = in.readParcelable(Addresses.class.getClassLoader());
        Patients = in.readParcelable(Patients.class.getClassLoader());
        medicarePartAEffDate = in.readString();
        medicarePartBEffDate = in.readString();
        otherCoverageInd = in.readString();
        OtherCoverage = in.readParcelable(OtherCoverage.class.getClassLoader());
        fileMetaData = in.readParcelable(FileMetaData.class.getClassLoader());
        emailAddress = in.readString();
    }

    /**
     * Android finds this static CREATOR by reflection when unparceling. Removing it or renaming it
     * breaks reading this type from an Intent or Bundle.
     */
    public static final Creator<Claimsuploadsubscriber> CREATOR = new Creator<Claimsuploadsubscriber>() {
        @Override
        public Claimsuploadsubscriber createFromParcel(Parcel in) {
            return new Claimsuploadsubscriber(in);
        }

        @Override
        public Claimsuploadsubscriber[] newArray(int size) {
            return new Claimsuploadsubscriber[size];
        }
    };

    /**
     * Zero means the object holds no file descriptors that need special handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public com.zalderen.bsca.cem.data.model.response.Addresses getAddresses() {
        return Addresses;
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

    public OtherCoverage getOtherCoverage() {
        return OtherCoverage;
    }

    public String getOtherCoverageInd() {
        return otherCoverageInd;
    }

    public Patients getPatients() {
        return Patients;
    }

    public String getSubscriberFirstName() {
        return subscriberFirstName;
    }

    public String getSubscriberId() {
        return subscriberId;
    }

    public String getSubscriberLastName() {
        return subscriberLastName;
    }



    public void setAddresses(com.zalderen.bsca.cem.data.model.response.Addresses addresses) {
        Addresses = addresses;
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

    public void setOtherCoverage(OtherCoverage otherCoverage) {
        OtherCoverage = otherCoverage;
    }

    public void setOtherCoverageInd(String otherCoverageInd) {
        this.otherCoverageInd = otherCoverageInd;
    }

    public void setPatients(Patients patients) {
        Patients = patients;
    }

    public void setSubscriberFirstName(String subscriberFirstName) {
        this.subscriberFirstName = subscriberFirstName;
    }

    public void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }

    public void setSubscriberLastName(String subscriberLastName) {
        this.subscriberLastName = subscriberLastName;
    }

    /**
     * Nested objects are rendered through their own toString, so the output depends on those
     * implementations.
     */
    @Override
    public String toString() {
        return "Claimsuploadsubscriber{" +
                "subscriberId='" + subscriberId + '\'' +
                ", groupNumber='" + groupNumber + '\'' +
                ", subscriberFirstName='" + subscriberFirstName + '\'' +
                ", subscriberLastName='" + subscriberLastName + '\'' +
                ", medicareCoverageInd='" + medicareCoverageInd + '\'' +
                ", medicarePartAEffDate='" + medicarePartAEffDate + '\'' +
                ", medicarePartBEffDate='" + medicarePartBEffDate + '\'' +
                ", otherCoverageInd='" + otherCoverageInd + '\'' +
                ", Addresses=" + Addresses +
                ", Patients=" + Patients +
                ", OtherCoverage=" + OtherCoverage +
                ", fileMetaData=" + fileMetaData +
                '}';
    }

    /**
     * Mirrors the Parcel constructor field for field. The flags are forwarded unchanged to each
     * nested writeParcelable so the children see the same write context.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subscriberId);
        dest.writeString(groupNumber);
        dest.writeString(subscriberFirstName);
        dest.writeString(subscriberLastName);
        dest.writeString(medicareCoverageInd);
        dest.writeParcelable(Addresses, flags);
        dest.writeParcelable(Patients, flags);
        dest.writeString(medicarePartAEffDate);
        dest.writeString(medicarePartBEffDate);
        dest.writeString(otherCoverageInd);
        dest.writeParcelable(OtherCoverage, flags);
        dest.writeParcelable(fileMetaData, flags);
        // Written last, so it is read last. New fields should be appended after it on both sides
        // together.
        dest.writeString(emailAddress);
    }
}
