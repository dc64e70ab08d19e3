/*
 * Represents one vision claim from a JSON response and serves it through the ClaimsDetailsIF
 * interface. Amount, deductible, savings and status accessors pass through to the nested summary,
 * and the provider name and network flag to the nested provider. When that nested object is absent
 * they return null, or true for the network flag, instead of throwing. Plain getters and setters
 * cover the top-level strings, and writeToParcel and the Parcel constructor share one field order
 * that CREATOR relies on.
 */
package com.zalderen.bsca.cem.data.model.response.mesvision;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.ClaimsDetailsIF;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class MESClaims implements Parcelable, ClaimsDetailsIF{

    /**
     * Dates and identifiers are kept as the raw strings from the response; nothing here parses or
     * formats them.
     */
    private String receiveDate;
    private String checkDate;
    private String claimNumber;
    private String serviceDate;
    private String memberId;
    private String memberName;
    private String subscriberName;
    private String groupName;
    private String policyNumber;
    /**
     * These three annotations name the keys Gson would already derive from the field names, so
     * they only keep the JSON keys fixed if a field is renamed.
     */
    @SerializedName("provider")
    private MESProvider provider;
    @SerializedName("details")
    private VisionClaimsDetails[] details;
    @SerializedName("summary")
    private VisionClaimSummery summary;

    public MESClaims() {
    }

    @Override
    public String getAmountBilled() {
        // Goes through the summary. A claim without a summary reports null instead of throwing,
        // and the other summary-backed amounts and the status follow the same pattern.
        if (getSummary() != null) {
            return getSummary().getAmountBilled();
        }
        return null;
    }

    @Override
    public String getAmountPlanPaid() {
        if (getSummary() != null) {
            return getSummary().getAmountPlanPaid();
        }
        return null;
    }

    @Override
    public String getConsolidatedAmountYouOwe() {
        if (getSummary() != null) {
            return getSummary().getConsolidatedAmountYouOwe();
        }
        return null;
    }

    @Override
    public String getDeductible() {
        if (getSummary() != null) {
            return getSummary().getDeductible();
        }
        return null;
    }

    @Override
    public String getNetworkSavings() {
        if (getSummary() != null) {
            return getSummary().getNetworkSavings();
        }
        return null;
    }

    @Override
    public String getProviderName() {
        // The provider name comes from the nested provider, not from a top-level field.
        if (getProvider() != null) {
            return getProvider().getName();
        }
        return null;
    }

    @Override
    public String getStatus() {
        if (getSummary() != null) {
            return getSummary().getStatus();
        }
        return null;
    }

    @Override
    public boolean isProviderOutOfNetwork() {
        if (getProvider() != null) {
            // Out of network only when the provider's inNetwork flag is "N" in either case. For
            // example "n" gives true, while "Y", an empty string or null give false, and calling
            // equalsIgnoreCase on the literal cannot throw on null.
            return "N".equalsIgnoreCase(getProvider().getInNetwork());
        }
        // With no provider at all, the claim is treated as out of network.
        return true;
    }

    @Override
    public String toString() {
        // Arrays.toString prints each detail element, or null when details is null, instead of the
        // array's identity.
        return "MESClaims{"
                + "receiveDate='" + receiveDate + '\''
                + ", checkDate='" + checkDate + '\''
                + ", claimNumber='" + claimNumber + '\''
                + ", serviceDate='" + serviceDate + '\''
                + ", memberId='" + memberId + '\''
                + ", memberName='" + memberName + '\''
                + ", subscriberName='" + subscriberName + '\''
                + ", groupName='" + groupName + '\''
                + ", policyNumber='" + policyNumber + '\''
                + ", provider=" + provider
                + ", details=" + Arrays.toString(details)
                + ", summary=" + summary
                + '}';
    }
    /**
     * Parcelable methods
     */

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Write order is nine strings, then provider, the details array and summary; the Parcel
        // constructor reads in this same sequence.
        parcel.writeString(receiveDate);
        parcel.writeString(checkDate);
        parcel.writeString(claimNumber);
        parcel.writeString(serviceDate);
        parcel.writeString(memberId);
        parcel.writeString(memberName);
        parcel.writeString(subscriberName);
        parcel.writeString(groupName);
        parcel.writeString(policyNumber);
        parcel.writeParcelable(provider, flags);
        // A null details array is written as length -1 and read back as null.
        parcel.writeParcelableArray(details, flags);
        parcel.writeParcelable(summary, flags);
    }

    public MESClaims(Parcel parcel) {
        // AWARE: read order must match writeToParcel.
        receiveDate = parcel.readString();
        checkDate = parcel.readString();
        claimNumber = parcel.readString();
        serviceDate = parcel.readString();
        memberId = parcel.readString();
        memberName = parcel.readString();
        subscriberName = parcel.readString();
        groupName = parcel.readString();
        policyNumber = parcel.readString();

        // provider is read right after the nine strings, matching its position on the write side.
        provider = parcel.readParcelable(MESProvider.class.getClassLoader());

        // readParcelableArray returns a Parcelable[], so Arrays.copyOf copies it into a real
        // VisionClaimsDetails[]. An element of another type would throw ArrayStoreException, and a
        // null array leaves details null.
        Parcelable[] parcelables = parcel.readParcelableArray(VisionClaimsDetails.class.getClassLoader());
        if (parcelables != null) {
            details = Arrays.copyOf(parcelables, parcelables.length, VisionClaimsDetails[].class);
        }
        // summary is read last, matching the write side; a summary written as null leaves the
        // summary-backed accessors returning null.
        summary = parcel.readParcelable(VisionClaimSummery.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getCheckDate() {
        return checkDate;
    }

    @Override
    public String getClaimNumber() {
        return claimNumber;
    }

    /**
     * Returns the stored array itself, so changes to its elements show up in this object.
     */
    public VisionClaimsDetails[] getDetails() {
        return details;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getMemberId() {
        return memberId;
    }

    @Override
    public String getMemberName() {
        return memberName;
    }

    public String getPolicyNumber() {
        return policyNumber;
    }

    public MESProvider getProvider() {
        return provider;
    }

    @Override
    public String getReceiveDate() {
        return receiveDate;
    }

    @Override
    public String getServiceDate() {
        return serviceDate;
    }

    public String getSubscriberName() {
        return subscriberName;
    }

    public VisionClaimSummery getSummary() {
        return summary;
    }

    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    public void setClaimNumber(String claimNumber) {
        this.claimNumber = claimNumber;
    }

    public void setDetails(VisionClaimsDetails[] details) {
        this.details = details;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setPolicyNumber(String policyNumber) {
        this.policyNumber = policyNumber;
    }

    public void setProvider(MESProvider provider) {
        this.provider = provider;
    }

    public void setReceiveDate(String receiveDate) {
        this.receiveDate = receiveDate;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    public void setSubscriberName(String subscriberName) {
        this.subscriberName = subscriberName;
    }

    public void setSummary(VisionClaimSummery summary) {
        this.summary = summary;
    }

    /**
     * Parcelable Creator
     */
    public static final Parcelable.Creator<MESClaims> CREATOR = new Parcelable.Creator<MESClaims>() {
        // Android finds this static CREATOR to rebuild claims, and createFromParcel defers to the
        // Parcel constructor.
        @Override
        public MESClaims createFromParcel(Parcel source) {
            return new MESClaims(source);
        }

        @Override
        public MESClaims[] newArray(int size) {
            return new MESClaims[size];
        }
    };
}
