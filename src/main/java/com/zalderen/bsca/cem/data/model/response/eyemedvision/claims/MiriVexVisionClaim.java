/*
 * Represents one vision claim for display through the ClaimsDetailsIF interface: dates, claim and
 * member ids, names, a nested summary of amounts and status, the provider and an array of detail
 * lines. Interface methods such as getAmountBilled and getStatus read through to the summary,
 * while getProviderName and isProviderOutOfNetwork read through to the provider, each with a
 * fallback when that nested object is missing. Gson fills the fields by their annotated keys.
 * Parcelling moves nine strings, two nested Parcelables and a typed array in one fixed order
 * shared by writeToParcel, the Parcel constructor and readFromParcel.
 */
package com.zalderen.bsca.cem.data.model.response.eyemedvision.claims;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.ClaimsDetailsIF;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * Model class for miriVexVision claims
 */

public class MiriVexVisionClaim implements Parcelable, ClaimsDetailsIF
{

    @SerializedName("receiveDate")
    private String receiveDate;
    @SerializedName("claimNumber")
    private String claimNumber;
    @SerializedName("memberId")
    private String memberId;
    @SerializedName("serviceDate")
    private String serviceDate;
    @SerializedName("memberName")
    private String memberName;
    @SerializedName("checkDate")
    private String checkDate;
    @SerializedName("groupName")
    private String groupName;
    @SerializedName("policyNumber")
    private String policyNumber;
    @SerializedName("subscriberName")
    private String subscriberName;
    @SerializedName("summary")
    private MiriVexVisionClaimSummery summary;
    @SerializedName("provider")
    private MiriVexVisionProvider provider;
    @SerializedName("details")
    private MiriVexVisionClaimsDetails[] details;

    /**
     * No-argument constructor for building a claim by hand and filling it with the setters.
     */
    public MiriVexVisionClaim()
    {
    }

    /**
     * Amounts stay as strings exactly as the summary holds them. When summary is null, this and
     * the other summary-backed getters return null, so callers must handle a missing value rather
     * than expect zero.
     */
    @Override
    public String getAmountBilled()
    {
        if (getSummary() != null)
        {
            return getSummary().getAmountBilled();
        }

        return null;
    }

    @Override
    public String getAmountPlanPaid()
    {
        if (getSummary() != null)
        {
            return getSummary().getAmountPlanPaid();
        }

        return null;
    }

    @Override
    public String getConsolidatedAmountYouOwe()
    {
        if (getSummary() != null)
        {
            return getSummary().getConsolidatedAmountYouOwe();
        }

        return null;
    }

    @Override
    public String getDeductible()
    {
        if (getSummary() != null)
        {
            return getSummary().getDeductible();
        }

        return null;
    }

    @Override
    public String getNetworkSavings()
    {
        if (getSummary() != null)
        {
            return getSummary().getNetworkSavings();
        }

        return null;
    }

    @Override
    public String getProviderName()
    {
        if (getProvider() != null)
        {
            return getProvider().getName();
        }

        return null;
    }

    @Override
    public String getStatus()
    {
        if (getSummary() != null)
        {
            return getSummary().getStatus();
        }

        return null;
    }

    /**
     * Compares the provider's inNetwork text to "Out of Network" ignoring case, so "OUT OF
     * NETWORK" gives true, while "In Network", any other text or null gives false. With no
     * provider at all, the claim counts as out of network.
     */
    @Override
    public boolean isProviderOutOfNetwork()
    {
        if (getProvider() != null)
        {
            return "Out of Network".equalsIgnoreCase(getProvider().getInNetwork());
        }

        return true;
    }

    /**
     * Fills an existing instance, for example one made by the no-argument constructor, with the
     * same reads as the Parcel constructor. Both must follow writeToParcel's order, or values
     * shift between fields.
     */
    public void readFromParcel(Parcel in)
    {
        receiveDate = in.readString();
        claimNumber = in.readString();
        memberId = in.readString();
        serviceDate = in.readString();
        memberName = in.readString();
        checkDate = in.readString();
        groupName = in.readString();
        policyNumber = in.readString();
        subscriberName = in.readString();
        summary = in.readParcelable(MiriVexVisionClaimSummery.class.getClassLoader());
        provider = in.readParcelable(MiriVexVisionProvider.class.getClassLoader());
        // createTypedArray rebuilds each detail through MiriVexVisionClaimsDetails.CREATOR; an
        // array written as null comes back null.
        details = in.createTypedArray(MiriVexVisionClaimsDetails.CREATOR);
    }

    @Override
    public String toString()
    {
        // Arrays.toString prints the detail elements, where plain concatenation would give only
        // the array's type and hash; a null array prints as null.
        return "MiriVexVisionClaim{"
                + "receiveDate='" + receiveDate + '\''
                + ", claimNumber='" + claimNumber + '\''
                + ", memberId='" + memberId + '\''
                + ", serviceDate='" + serviceDate + '\''
                + ", memberName='" + memberName + '\''
                + ", checkDate='" + checkDate + '\''
                + ", groupName='" + groupName + '\''
                + ", policyNumber='" + policyNumber + '\''
                + ", subscriberName='" + subscriberName + '\''
                + ", summary=" + summary
                + ", provider=" + provider
                + ", details=" + Arrays.toString(details)
                + '}';
    }

    /**
     * Writes the nine strings first, then summary and provider, then details; both readers depend
     * on exactly this sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(receiveDate);
        dest.writeString(claimNumber);
        dest.writeString(memberId);
        dest.writeString(serviceDate);
        dest.writeString(memberName);
        dest.writeString(checkDate);
        dest.writeString(groupName);
        dest.writeString(policyNumber);
        dest.writeString(subscriberName);
        dest.writeParcelable(summary, flags);
        dest.writeParcelable(provider, flags);
        // Array elements are written with the given flags and rebuilt from
        // MiriVexVisionClaimsDetails.CREATOR.
        dest.writeTypedArray(details, flags);
    }

    /**
     * Reached through CREATOR. It repeats readFromParcel's reads, so a field added to one must
     * also be added to the other and to writeToParcel.
     */
    protected MiriVexVisionClaim(Parcel in)
    {
        receiveDate = in.readString();
        claimNumber = in.readString();
        memberId = in.readString();
        serviceDate = in.readString();
        memberName = in.readString();
        checkDate = in.readString();
        groupName = in.readString();
        policyNumber = in.readString();
        subscriberName = in.readString();
        summary = in.readParcelable(MiriVexVisionClaimSummery.class.getClassLoader());
        provider = in.readParcelable(MiriVexVisionProvider.class.getClassLoader());
        details = in.createTypedArray(MiriVexVisionClaimsDetails.CREATOR);
    }

    /**
     * Android finds this static field by name to rebuild a MiriVexVisionClaim from a Parcel or to
     * size arrays of claims.
     */
    public static final Creator<MiriVexVisionClaim> CREATOR = new Creator<MiriVexVisionClaim>()
    {
        @Override
        public MiriVexVisionClaim createFromParcel(Parcel in)
        {
            return new MiriVexVisionClaim(in);
        }

        @Override
        public MiriVexVisionClaim[] newArray(int size)
        {
            return new MiriVexVisionClaim[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public String getCheckDate()
    {
        return checkDate;
    }

    @Override
    public String getClaimNumber()
    {
        return claimNumber;
    }

    /**
     * Returns the array the claim itself holds, so changes to its elements are seen by this claim.
     */
    public MiriVexVisionClaimsDetails[] getDetails()
    {
        return details;
    }

    public String getGroupName()
    {
        return groupName;
    }

    public String getMemberId()
    {
        return memberId;
    }

    @Override
    public String getMemberName()
    {
        return memberName;
    }

    public String getPolicyNumber()
    {
        return policyNumber;
    }

    public MiriVexVisionProvider getProvider()
    {
        return provider;
    }

    @Override
    public String getReceiveDate()
    {
        return receiveDate;
    }

    @Override
    public String getServiceDate()
    {
        return serviceDate;
    }

    public String getSubscriberName()
    {
        return subscriberName;
    }

    /**
     * May be null after JSON parsing or unparcelling when no summary was present, which is why the
     * interface getters check it first.
     */
    public MiriVexVisionClaimSummery getSummary()
    {
        return summary;
    }

    public void setCheckDate(String checkDate)
    {
        this.checkDate = checkDate;
    }

    public void setClaimNumber(String claimNumber)
    {
        this.claimNumber = claimNumber;
    }

    public void setDetails(MiriVexVisionClaimsDetails[] details)
    {
        this.details = details;
    }

    public void setGroupName(String groupName)
    {
        this.groupName = groupName;
    }

    public void setMemberId(String memberId)
    {
        this.memberId = memberId;
    }

    public void setMemberName(String memberName)
    {
        this.memberName = memberName;
    }

    public void setPolicyNumber(String policyNumber)
    {
        this.policyNumber = policyNumber;
    }

    public void setProvider(MiriVexVisionProvider provider)
    {
        this.provider = provider;
    }

    public void setReceiveDate(String receiveDate)
    {
        this.receiveDate = receiveDate;
    }

    public void setServiceDate(String serviceDate)
    {
        this.serviceDate = serviceDate;
    }

    public void setSubscriberName(String subscriberName)
    {
        this.subscriberName = subscriberName;
    }

    public void setSummary(MiriVexVisionClaimSummery summary)
    {
        this.summary = summary;
    }
}
