/*
 * Ties one product id to that product's copays; Gson maps the JSON key copays onto
 * aipBenefitCopays. For Parcel transport, writeToParcel writes productId and then the nested
 * AIPBenefitCopays, and the Parcel constructor reads them back in that order. The product's whole
 * copay array travels with it.
 */
package com.zalderen.bsca.cem.data.model.response.benefitcopay;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AIPBenefitProductCopay implements Parcelable {

    private String productId;

    @SerializedName("copays")
    private AIPBenefitCopays aipBenefitCopays;

    public AIPBenefitProductCopay() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productId);
        dest.writeParcelable(aipBenefitCopays, flags);
    }

    /**
     * Reads productId first because writeToParcel wrote it first; reading the nested object first
     * would misalign every later read.
     */
    public AIPBenefitProductCopay(Parcel in) {
        productId = in.readString();
        aipBenefitCopays = in.readParcelable(AIPBenefitCopays.class.getClassLoader());
    }

    public static final Creator<AIPBenefitProductCopay> CREATOR = new Creator<AIPBenefitProductCopay>() {

        @Override
        public AIPBenefitProductCopay createFromParcel(Parcel in) {return new AIPBenefitProductCopay(in);}

        @Override
        public AIPBenefitProductCopay[] newArray(int size) {return new AIPBenefitProductCopay[size];}
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public AIPBenefitCopays getAipBenefitCopays() {
        return aipBenefitCopays;
    }

    public String getProductId() {
        return productId;
    }

    public void setAipBenefitCopays(AIPBenefitCopays aipBenefitCopays) {
        this.aipBenefitCopays = aipBenefitCopays;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public String toString() {
        return "AIPBenefitProductCopay{" +
                "productId='" + productId + '\'' +
                ", aipBenefitCopays=" + aipBenefitCopays +
                '}';
    }
}
