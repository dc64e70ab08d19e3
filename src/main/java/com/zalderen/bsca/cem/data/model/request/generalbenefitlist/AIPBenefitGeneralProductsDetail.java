/*
 * Holds one pair of product id and service code, which is the element type of the product array in
 * AIPBenefitGeneralProducts. Gson uses the field names as JSON keys because no @SerializedName is
 * given. Both values are parcelled as strings in a fixed order.
 */
package com.zalderen.bsca.cem.data.model.request.generalbenefitlist;

import android.os.Parcel;
import android.os.Parcelable;

public class AIPBenefitGeneralProductsDetail implements Parcelable {

    private String productId;
    private String serviceCode;

    /**
     * A Parcel finds this through reflection when it rebuilds the class, for example for each
     * element read by AIPBenefitGeneralProducts.
     */
    public static final Creator<AIPBenefitGeneralProductsDetail> CREATOR
            = new Creator<AIPBenefitGeneralProductsDetail>() {
        @Override
        public AIPBenefitGeneralProductsDetail createFromParcel(Parcel source) {
            return new AIPBenefitGeneralProductsDetail(source);
        }

        @Override
        public AIPBenefitGeneralProductsDetail[] newArray(int size) {
            return new AIPBenefitGeneralProductsDetail[size];
        }
    };

    public AIPBenefitGeneralProductsDetail() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes productId and then serviceCode, and the Parcel constructor reads them in the same
        // order. Swapping either side would exchange the two values. A null value survives the
        // round trip as null.
        dest.writeString(this.productId);
        dest.writeString(this.serviceCode);
    }

    public AIPBenefitGeneralProductsDetail(Parcel in) {
        this.productId = in.readString();
        this.serviceCode = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public String getProductId() {
        return productId;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    @Override
    public String toString() {
        return "AIPBenefitGeneralProductsDetail{" +
                "productId='" + productId + '\'' +
                ", serviceCode='" + serviceCode + '\'' +
                '}';
    }
}
