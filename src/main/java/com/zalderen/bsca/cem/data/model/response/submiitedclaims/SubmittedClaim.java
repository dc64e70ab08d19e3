/*
 * Describes one submitted claim as twelve string values plus a mutable expanded flag. The strings
 * are member and group identifiers, subscriber names, record number, status, submission and
 * service dates, billed amount, patient, provider and claim type. Instances arrive in the list
 * held by FetchDorreNixResponseBody, and CREATOR rebuilds them from a Parcel. writeToParcel and
 * the Parcel constructor must both keep the same fixed order of all thirteen values.
 */
package com.zalderen.bsca.cem.data.model.response.submiitedclaims;

import android.os.Parcel;
import android.os.Parcelable;

public class SubmittedClaim implements Parcelable {
    private final String memberIdentifier;
    private final String groupNumber;
    private final String subscriberFirstName;
    private final String subscriberLastName;
    private final String claimRecordNumber;
    private final String claimStatus;
    private final String dateSubmitted;
    /**
     * The billed amount is kept as the text it arrived as, and this class does no number parsing
     * or rounding on it.
     */
    private final String totalBilledAmount;
    private final String patientName;
    private final String serviceDate;
    private final String providerName;
    private final String claimType;
    /**
     * This is the only non-final field, and setExpanded can change it after the object is built.
     * If no matching JSON key is present, it starts as false.
     */
    private boolean isExpanded;

    /**
     * Reads the values in exactly the order writeToParcel writes them. Because twelve of them are
     * strings, a read out of order would not fail but would quietly shift values into the wrong
     * fields.
     */
    protected SubmittedClaim(Parcel in) {
        memberIdentifier = in.readString();
        groupNumber = in.readString();
        subscriberFirstName = in.readString();
        subscriberLastName = in.readString();
        claimRecordNumber = in.readString();
        claimStatus = in.readString();
        dateSubmitted = in.readString();
        totalBilledAmount = in.readString();
        patientName = in.readString();
        serviceDate = in.readString();
        providerName = in.readString();
        claimType = in.readString();
        // The flag travels as one byte: writeToParcel writes 1 for true and 0 for false, and any
        // nonzero byte is read back as true.
        isExpanded = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(memberIdentifier);
        dest.writeString(groupNumber);
        dest.writeString(subscriberFirstName);
        dest.writeString(subscriberLastName);
        dest.writeString(claimRecordNumber);
        dest.writeString(claimStatus);
        dest.writeString(dateSubmitted);
        dest.writeString(totalBilledAmount);
        dest.writeString(patientName);
        dest.writeString(serviceDate);
        dest.writeString(providerName);
        dest.writeString(claimType);
        dest.writeByte((byte) (isExpanded ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SubmittedClaim> CREATOR = new Creator<SubmittedClaim>() {
        @Override
        public SubmittedClaim createFromParcel(Parcel in) {
            return new SubmittedClaim(in);
        }

        @Override
        public SubmittedClaim[] newArray(int size) {
            return new SubmittedClaim[size];
        }
    };

    public String getClaimRecordNumber() {
        return claimRecordNumber;
    }

    public String getClaimStatus() {
        return claimStatus;
    }

    public String getClaimType() {
        return claimType;
    }

    public String getDateSubmitted() {
        return dateSubmitted;
    }

    public String getGroupNumber() {
        return groupNumber;
    }

    public String getMemberIdentifier() {
        return memberIdentifier;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public String getSubscriberFirstName() {
        return subscriberFirstName;
    }

    public String getSubscriberLastName() {
        return subscriberLastName;
    }

    public String getTotalBilledAmount() {
        return totalBilledAmount;
    }


    public boolean isExpanded() {
        return isExpanded;
    }

    /**
     * Changes this instance in place, so the new value is seen through any list that holds it,
     * such as the one returned by getDorreNixList.
     */
    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    @Override
    public String toString() {
        return "SubmittedClaim{" +
                "memberIdentifier='" + memberIdentifier + '\'' +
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
                ", isExpanded=" + isExpanded +
                '}';
    }
}
