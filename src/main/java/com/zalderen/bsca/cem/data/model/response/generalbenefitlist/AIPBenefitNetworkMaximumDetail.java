/*
 * Holds one network's maximum-benefit figures as four strings, filled from JSON by field name and
 * carried through a Parcel. writeToParcel and the Parcel constructor move the same four strings in
 * the same order, and AIPBenefitNetworkMaximums keeps an array of these.
 */
package com.zalderen.bsca.cem.data.model.response.generalbenefitlist;

import android.os.Parcel;
import android.os.Parcelable;

public class AIPBenefitNetworkMaximumDetail implements Parcelable {

    /**
     * All four values are kept as the text received; no code here parses or checks them.
     */
    private String networkSortOrder;
    private String networkName;
    private String networkBenMax;
    private String totalBenMax;

    public final static Parcelable.Creator<AIPBenefitNetworkMaximumDetail> CREATOR = new Creator<AIPBenefitNetworkMaximumDetail>() {


        @SuppressWarnings({
                "unchecked"
        })
        public AIPBenefitNetworkMaximumDetail createFromParcel(Parcel in) {
            return new AIPBenefitNetworkMaximumDetail(in);
        }

        public AIPBenefitNetworkMaximumDetail[] newArray(int size) {
            return (new AIPBenefitNetworkMaximumDetail[size]);
        }

    };

    /**
     * Leaves all four fields null; Gson uses this constructor when it builds the object from JSON.
     */
    public AIPBenefitNetworkMaximumDetail() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(networkSortOrder);
        dest.writeString(networkName);
        dest.writeString(networkBenMax);
        dest.writeString(totalBenMax);
    }

    /**
     * Reads the four strings in the order writeToParcel writes them. A change to one side must be
     * made on the other too, or every later value shifts into the wrong field.
     */
    public AIPBenefitNetworkMaximumDetail(Parcel in) {
        this.networkSortOrder = in.readString();
        this.networkName = in.readString();
        this.networkBenMax = in.readString();
        this.totalBenMax = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getNetworkBenMax() {
        return networkBenMax;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getNetworkSortOrder() {
        return networkSortOrder;
    }

    public String getTotalBenMax() {
        return totalBenMax;
    }

    public void setNetworkBenMax(String networkBenMax) {
        this.networkBenMax = networkBenMax;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public void setNetworkSortOrder(String networkSortOrder) {
        this.networkSortOrder = networkSortOrder;
    }

    public void setTotalBenMax(String totalBenMax) {
        this.totalBenMax = totalBenMax;
    }

    /**
     * Each value prints inside quotes, and a null value prints as null inside those quotes.
     */
    @Override
    public String toString() {
        return "AIPBenefitNetworkMaximumDetail{" +
                "networkSortOrder='" + networkSortOrder + '\'' +
                ", networkName='" + networkName + '\'' +
                ", networkBenMax='" + networkBenMax + '\'' +
                ", totalBenMax='" + totalBenMax + '\'' +
                '}';
    }
}
