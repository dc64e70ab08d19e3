/*
 * Carries four text values for one network entry and passes them through Android parcels.
 * writeToParcel and the Parcel constructor both handle the fields in the order networkSortOrder,
 * networkBenMax, networkName, totalBenMax, and the two must stay matched. Every value is a String,
 * the sort order included, so nothing here parses, compares or checks it.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class BenefitNetworkMaximum implements Parcelable {

    /**
     * Android looks this public static field up by name; createFromParcel delegates to the Parcel
     * constructor.
     */
    public static final Creator<BenefitNetworkMaximum> CREATOR = new Creator<BenefitNetworkMaximum>() {
        @Override
        public BenefitNetworkMaximum createFromParcel(Parcel parcel) {
            return new BenefitNetworkMaximum(parcel);
        }

        @Override
        public BenefitNetworkMaximum[] newArray(int size) {
            return new BenefitNetworkMaximum[size];
        }
    };

    /**
     * Held as a String, unlike the Integer sort order in BenefitLimits. If two values are compared
     * as text, "10" comes before "9".
     */
    private String networkSortOrder;
    private String networkBenMax;
    private String networkName;
    private String totalBenMax;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // writeString accepts null and readString returns it, so absent values round-trip as null.
        parcel.writeString(this.networkSortOrder);
        parcel.writeString(this.networkBenMax);
        parcel.writeString(this.networkName);
        parcel.writeString(this.totalBenMax);
    }

    public BenefitNetworkMaximum(String networkSortOrder, String networkBenMax, String networkName, String totalBenMax) {
        this.networkSortOrder = networkSortOrder;
        this.networkBenMax = networkBenMax;
        this.networkName = networkName;
        this.totalBenMax = totalBenMax;
    }

    /**
     * The initial nulls are replaced by four reads in write order, so a reordering in
     * writeToParcel must be mirrored here.
     */
    public BenefitNetworkMaximum(Parcel parcel) {
        this.networkSortOrder = null;
        this.networkBenMax = null;
        this.networkName = null;
        this.totalBenMax = null;
        this.networkSortOrder = parcel.readString();
        this.networkBenMax = parcel.readString();
        this.networkName = parcel.readString();
        this.totalBenMax = parcel.readString();
    }

    public BenefitNetworkMaximum() {
        this.networkSortOrder = null;
        this.networkBenMax = null;
        this.networkName = null;
        this.totalBenMax = null;
    }

    public String getNetworkSortOrder() {
        return this.networkSortOrder;
    }

    public void setNetworkSortOrder(String networkSortOrder) {
        this.networkSortOrder = networkSortOrder;
    }

    public String getNetworkBenMax() {
        return this.networkBenMax;
    }

    public void setNetworkBenMax(String networkBenMax) {
        this.networkBenMax = networkBenMax;
    }

    public String getNetworkName() {
        return this.networkName;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public String getTotalBenMax() {
        return this.totalBenMax;
    }

    public void setTotalBenMax(String totalBenMax) {
        this.totalBenMax = totalBenMax;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Every value appears in single quotes, so a null shows as 'null'.
        return "BenefitNetworkMaximum{networkSortOrder='" + this.networkSortOrder + "', networkBenMax='" + this.networkBenMax + "', networkName='" + this.networkName + "', totalBenMax='" + this.totalBenMax + "'}";
    }
}
