/*
 * Describes one product in a benefit detail request: a product identifier plus the set of services
 * asked about for it. Gson writes productId under its field name and the services under
 * "services". In a Parcel the string goes first and the nested services object second, and the
 * Parcel constructor reads them back in that same order.
 */
package com.zalderen.bsca.cem.data.model.request.benefitdetails;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AIPBenefitDetailProduct implements Parcelable {

    private String productId;

    /**
     * Its JSON key is "services" even though the Java field name differs, so renaming the field
     * does not change the JSON.
     */
    @SerializedName("services")
    private AIPBenefitDetailServices aipBenefitDetailServices;

    public static final Parcelable.Creator<AIPBenefitDetailProduct> CREATOR = new Parcelable.Creator<AIPBenefitDetailProduct>() {
        public AIPBenefitDetailProduct createFromParcel(Parcel pc) {
            return new AIPBenefitDetailProduct(pc);
        }

        public AIPBenefitDetailProduct[] newArray(int size) {
            return new AIPBenefitDetailProduct[size];
        }
    };

    public AIPBenefitDetailProduct() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and readString returns that null, so an unset productId
        // survives a round trip.
        dest.writeString(productId);
        dest.writeParcelable(aipBenefitDetailServices, flags);
    }

    public AIPBenefitDetailProduct(Parcel in) {
        // Reads in the same order as writeToParcel: the string first, then the services object.
        productId = in.readString();
        aipBenefitDetailServices = in.readParcelable(AIPBenefitDetailServices.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AIPBenefitDetailServices getAipBenefitDetailServices() {
        return aipBenefitDetailServices;
    }

    public String getProductId() {
        return productId;
    }

    public void setAipBenefitDetailServices(AIPBenefitDetailServices aipBenefitDetailServices) {
        this.aipBenefitDetailServices = aipBenefitDetailServices;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public String toString() {
        return "AIPBenefitDetailProduct" + "{" +
          "productId='" + productId + '\'' + ", aipBenefitDetailServices=" + aipBenefitDetailServices +
          "}";
    }
}
