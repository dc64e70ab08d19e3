/*
 * Body of the delete-draft request: seven strings identifying the claim, the member and the
 * subscriber. Gson serializes them under their field names. It is filled through setters, written
 * to a Parcel in declaration order, and read back in that same order by the protected constructor.
 * DeleteDraftClaimRequest carries it as the "requestBody" part.
 */
package com.zalderen.bsca.cem.data.model.request.claimsupload;

import android.os.Parcel;
import android.os.Parcelable;

public class DeleteDraftClaimRequestBody implements Parcelable {
    /**
     * No annotations, so the JSON keys are exactly these field names. Renaming a field changes the
     * key sent to the server.
     */
    private String claimRecordNumber;
    private String memberIdentifier;
    private String groupNumber;
    private String subscriberFirstName;
    private String subscriberLastName;
    /**
     * Start date and status are kept as opaque strings, so no date or status format is checked
     * here.
     */
    private String claimStartDate;
    private String claimStatus;

    public DeleteDraftClaimRequestBody() {
    }

    /**
     * Writes exactly seven strings in declaration order. writeString accepts null, so unset fields
     * survive the round trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(claimRecordNumber);
        dest.writeString(memberIdentifier);
        dest.writeString(groupNumber);
        dest.writeString(subscriberFirstName);
        dest.writeString(subscriberLastName);
        dest.writeString(claimStartDate);
        dest.writeString(claimStatus);
    }

    /**
     * Reads the seven strings in the same order writeToParcel wrote them. For example, the third
     * read is always groupNumber; swapping two reads would silently exchange those values, because
     * every value has the same type.
     */
    protected DeleteDraftClaimRequestBody(Parcel in) {
        claimRecordNumber = in.readString();
        memberIdentifier = in.readString();
        groupNumber = in.readString();
        subscriberFirstName = in.readString();
        subscriberLastName = in.readString();
        claimStartDate = in.readString();
        claimStatus = in.readString();
    }

    /**
     * Used both directly and by the parent request's readParcelable call to rebuild the body.
     */
    public static final Creator<DeleteDraftClaimRequestBody> CREATOR = new Creator<DeleteDraftClaimRequestBody>() {
        @Override
        public DeleteDraftClaimRequestBody createFromParcel(Parcel source) {
            return new DeleteDraftClaimRequestBody(source);
        }

        @Override
        public DeleteDraftClaimRequestBody[] newArray(int size) {
            return new DeleteDraftClaimRequestBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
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

    public String getGroupNumber() {
        return groupNumber;
    }

    public String getMemberIdentifier() {
        return memberIdentifier;
    }

    public String getSubscriberFirstName() {
        return subscriberFirstName;
    }

    public String getSubscriberLastName() {
        return subscriberLastName;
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

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    public void setMemberIdentifier(String memberIdentifier) {
        this.memberIdentifier = memberIdentifier;
    }

    public void setSubscriberFirstName(String subscriberFirstName) {
        this.subscriberFirstName = subscriberFirstName;
    }

    public void setSubscriberLastName(String subscriberLastName) {
        this.subscriberLastName = subscriberLastName;
    }

    /**
     * Each value is wrapped in single quotes, so an unset field prints as 'null'.
     */
    @Override
    public String toString() {
        return "DeleteDraftClaimRequestBody{" +
                "claimRecordNumber='" + claimRecordNumber + '\'' +
                ", memberIdentifier='" + memberIdentifier + '\'' +
                ", groupNumber='" + groupNumber + '\'' +
                ", subscriberFirstName='" + subscriberFirstName + '\'' +
                ", subscriberLastName='" + subscriberLastName + '\'' +
                ", claimStartDate='" + claimStartDate + '\'' +
                ", claimStatus='" + claimStatus + '\'' +
                '}';
    }
}
