/*
 * Holds one board certification record for a healthcare provider as five strings and carries it
 * between Android components in a Parcel. writeToParcel writes the fields in a fixed order, and
 * the Parcel constructor, reached through CREATOR, reads them back in that same order, so the two
 * must always change together. The getters and setters pass values through unchanged, and nothing
 * here parses the expiration date or the status code.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class HealthcareProviderBoardCertification implements Parcelable {

    private String boardCertificationExpirationDate;
    private String specialtyDescription;
    private String boardStatusCode;
    private String boardStatusDescription;
    private String boardTypeDescription;

    /**
     * Reads the five strings in exactly the order writeToParcel writes them. A Parcel carries no
     * field names, so swapping two reads would silently put, for example, the status code into the
     * specialty field.
     */
    public HealthcareProviderBoardCertification(Parcel source) {
        boardCertificationExpirationDate = source.readString();
        specialtyDescription = source.readString();
        boardStatusCode = source.readString();
        boardStatusDescription = source.readString();
        boardTypeDescription = source.readString();
    }

    /**
     * Android finds this field by name to rebuild instances, so it must stay public, static and
     * named CREATOR. newArray only allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<HealthcareProviderBoardCertification> CREATOR =
            new Parcelable.Creator<HealthcareProviderBoardCertification>(){

                @Override
                public HealthcareProviderBoardCertification createFromParcel(Parcel source) {
                    return new HealthcareProviderBoardCertification(source);
                }

                @Override
                public HealthcareProviderBoardCertification[] newArray(int size) {
                    return new HealthcareProviderBoardCertification[size];
                }
            };


    /**
     * Zero declares that the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null field is written as a null string and read back as null, so an unset field survives a
     * round trip.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(boardCertificationExpirationDate);
        parcel.writeString(specialtyDescription);
        parcel.writeString(boardStatusCode);
        parcel.writeString(boardStatusDescription);
        parcel.writeString(boardTypeDescription);
    }

    public String getBoardCertificationExpirationDate() {
        return boardCertificationExpirationDate;
    }

    public String getBoardStatusCode() {
        return boardStatusCode;
    }

    public String getBoardStatusDescription() {
        return boardStatusDescription;
    }

    public String getBoardTypeDescription() {
        return boardTypeDescription;
    }

    public String getSpecialtyDescription() {
        return specialtyDescription;
    }

    public void setBoardCertificationExpirationDate(String boardCertificationExpirationDate) {
        this.boardCertificationExpirationDate = boardCertificationExpirationDate;
    }

    public void setBoardStatusCode(String boardStatusCode) {
        this.boardStatusCode = boardStatusCode;
    }

    public void setBoardStatusDescription(String boardStatusDescription) {
        this.boardStatusDescription = boardStatusDescription;
    }

    public void setBoardTypeDescription(String boardTypeDescription) {
        this.boardTypeDescription = boardTypeDescription;
    }

    public void setSpecialtyDescription(String specialtyDescription) {
        this.specialtyDescription = specialtyDescription;
    }

    /**
     * Prints the raw fields, so a missing value appears as null.
     */
    @Override
    public String toString() {
        return "HealthcareProviderBoardCertification{"+"boardCertificationExpirationDate='"+boardCertificationExpirationDate+'\''+", specialtyDescription='"+specialtyDescription+'\''+", boardStatusCode='"+boardStatusCode+'\''+", boardStatusDescription='"+boardStatusDescription+'\''+", boardTypeDescription='"+boardTypeDescription+'\''+'}';
    }
}
