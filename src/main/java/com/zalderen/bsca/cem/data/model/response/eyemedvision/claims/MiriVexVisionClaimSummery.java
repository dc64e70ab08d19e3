/*
 * Holds the money and status figures of one vision claim as strings: amount owed, deductible,
 * copay, status, network savings, plan paid and billed. MiriVexVisionClaim parcels it as a nested
 * object and exposes all of these values except copay through its own interface getters. With no
 * SerializedName annotations, Gson matches JSON keys to these exact field names, so renaming a
 * field changes the key it reads.
 */
package com.zalderen.bsca.cem.data.model.response.eyemedvision.claims;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Model class for miriVexVision claim summary
 */

public class MiriVexVisionClaimSummery implements Parcelable
{

    /**
     * Values are kept as strings with no parsing here, so any numeric work is left to callers.
     */
    private String consolidatedAmountYouOwe;
    private String deductible;
    private String copay;
    private String status;
    private String networkSavings;
    private String amountPlanPaid;
    private String amountBilled;

    public MiriVexVisionClaimSummery()
    {
    }

    /**
     * Refills an existing instance, for example one from the no-argument constructor, with the
     * same seven reads in the same order as the Parcel constructor; both must mirror
     * writeToParcel.
     */
    public void readFromParcel(Parcel in)
    {
        consolidatedAmountYouOwe = in.readString();
        deductible = in.readString();
        copay = in.readString();
        status = in.readString();
        networkSavings = in.readString();
        amountPlanPaid = in.readString();
        amountBilled = in.readString();
    }

    /**
     * Writes the seven strings in declaration order. Because all are strings, a reordering would
     * not throw on read, but it would put, for instance, the copay value into deductible.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(consolidatedAmountYouOwe);
        dest.writeString(deductible);
        dest.writeString(copay);
        dest.writeString(status);
        dest.writeString(networkSavings);
        dest.writeString(amountPlanPaid);
        dest.writeString(amountBilled);
    }

    /**
     * Reached through CREATOR when a claim reads its summary with readParcelable; a field written
     * as a null string comes back null.
     */
    protected MiriVexVisionClaimSummery(Parcel in)
    {
        consolidatedAmountYouOwe = in.readString();
        deductible = in.readString();
        copay = in.readString();
        status = in.readString();
        networkSavings = in.readString();
        amountPlanPaid = in.readString();
        amountBilled = in.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getAmountBilled()
    {
        return amountBilled;
    }

    public String getAmountPlanPaid()
    {
        return amountPlanPaid;
    }

    public String getConsolidatedAmountYouOwe()
    {
        return consolidatedAmountYouOwe;
    }

    public String getCopay()
    {
        return copay;
    }

    public String getDeductible()
    {
        return deductible;
    }

    public String getNetworkSavings()
    {
        return networkSavings;
    }

    public String getStatus()
    {
        return status;
    }

    public void setAmountBilled(String amountBilled)
    {
        this.amountBilled = amountBilled;
    }

    public void setAmountPlanPaid(String amountPlanPaid)
    {
        this.amountPlanPaid = amountPlanPaid;
    }

    public void setConsolidatedAmountYouOwe(String consolidatedAmountYouOwe)
    {
        this.consolidatedAmountYouOwe = consolidatedAmountYouOwe;
    }

    public void setCopay(String copay)
    {
        this.copay = copay;
    }

    public void setDeductible(String deductible)
    {
        this.deductible = deductible;
    }

    public void setNetworkSavings(String networkSavings)
    {
        this.networkSavings = networkSavings;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    @Override
    public String toString()
    {
        return "MiriVexVisionClaimSummery{"
                + "consolidatedAmountYouOwe='" + consolidatedAmountYouOwe + '\''
                + ", deductible='" + deductible + '\''
                + ", copay='" + copay + '\''
                + ", status='" + status + '\''
                + ", networkSavings='" + networkSavings + '\''
                + ", amountPlanPaid='" + amountPlanPaid + '\''
                + ", amountBilled='" + amountBilled + '\''
                + '}';
    }

    /**
     * Android looks up this field by name, so it must stay public, static and named CREATOR for
     * MiriVexVisionClaim's readParcelable call to rebuild the summary.
     */
    public static final Creator<MiriVexVisionClaimSummery> CREATOR = new Creator<MiriVexVisionClaimSummery>()
    {
        @Override
        public MiriVexVisionClaimSummery createFromParcel(Parcel in)
        {
            return new MiriVexVisionClaimSummery(in);
        }

        @Override
        public MiriVexVisionClaimSummery[] newArray(int size)
        {
            return new MiriVexVisionClaimSummery[size];
        }
    };
}
