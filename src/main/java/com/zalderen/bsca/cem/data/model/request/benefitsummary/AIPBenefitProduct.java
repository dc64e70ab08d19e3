/*
 * Holds one product identifier and carries it through a Parcel as a single string; it is the
 * element type of the product array in AIPBenefitProducts. The field has no @SerializedName, so
 * Gson uses "productId" as the JSON key.
 */
package com.zalderen.bsca.cem.data.model.request.benefitsummary;

import android.os.Parcel;
import android.os.Parcelable;

public class AIPBenefitProduct implements Parcelable {

    private String productId;

    public static final Creator<AIPBenefitProduct> CREATOR = new Creator<AIPBenefitProduct>() {
        @Override
        public AIPBenefitProduct createFromParcel(Parcel in) {
            return new AIPBenefitProduct(in);
        }

        @Override
        public AIPBenefitProduct[] newArray(int size) {
            return new AIPBenefitProduct[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * A null productId is written by writeString and comes back as null from readString.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productId);
    }

    public AIPBenefitProduct() {
    }

    public AIPBenefitProduct(Parcel in) {
        this.productId = in.readString();
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String toString() {
        return "AIPBenefitProduct{" +
                "productId='" + productId + '\'' +
                '}';
    }
}
