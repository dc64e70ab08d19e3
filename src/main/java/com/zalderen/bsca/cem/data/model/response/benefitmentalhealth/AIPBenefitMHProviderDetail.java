/*
 * Pairs a productId with an mhProvider string and flattens both into a Parcel so they can be
 * passed between Android components. Neither field has @SerializedName, so Gson takes their JSON
 * keys from the field names.
 */
package com.zalderen.bsca.cem.data.model.response.benefitmentalhealth;

import android.os.Parcel;
import android.os.Parcelable;

public class AIPBenefitMHProviderDetail implements Parcelable {
    private String productId;
    private String mhProvider;

    // AIPBenefitMHProviderDetail body
    public AIPBenefitMHProviderDetail() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(productId);
        parcel.writeString(mhProvider);
    }

    public AIPBenefitMHProviderDetail(Parcel parcel) {
        productId = parcel.readString();
        mhProvider = parcel.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * ** Getters and Setters for this class **
     */

    public String getMhProvider() {
        return mhProvider;
    }

    public String getProductId() {
        return productId;
    }

    public void setMhProvider(String mhProvider) {
        this.mhProvider = mhProvider;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Android looks up this public static field to rebuild instances. newArray returns an array of
     * the given size filled with nulls.
     */
    public static final Parcelable.Creator<AIPBenefitMHProviderDetail> CREATOR = new Parcelable.Creator<AIPBenefitMHProviderDetail>() {
        @Override
        public AIPBenefitMHProviderDetail createFromParcel(Parcel parcel) {
            return new AIPBenefitMHProviderDetail(parcel);
        }

        @Override
        public AIPBenefitMHProviderDetail[] newArray(int size) {
            return new AIPBenefitMHProviderDetail[size];
        }
    };

    @Override
    public String toString() {
        return "AIPBenefitMHProviderDetail{" +
                "productId='" + productId + '\'' +
                ", mhProvider='" + mhProvider + '\'' +
                '}';
    }
}
