/*
 * Wraps the products container so Gson places it under "products" in the request body. A Parcel
 * carries it as one nested Parcelable, written in writeToParcel and read in the Parcel
 * constructor.
 */
package com.zalderen.bsca.cem.data.model.request.benefitdetails;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AIPBenefitDetailRequestBody implements Parcelable {

    /**
     * Maps to "products", whose own "product" key holds the array, giving products.product[] in
     * JSON.
     */
    @SerializedName("products")
    private AIPBenefitDetailProducts products;

    public static final Parcelable.Creator<AIPBenefitDetailRequestBody> CREATOR = new Parcelable.Creator<AIPBenefitDetailRequestBody>() {
        public AIPBenefitDetailRequestBody createFromParcel(Parcel pc) {
            return new AIPBenefitDetailRequestBody(pc);
        }

        public AIPBenefitDetailRequestBody[] newArray(int size) {
            return new AIPBenefitDetailRequestBody[size];
        }
    };

    public AIPBenefitDetailRequestBody() {
    }

    public AIPBenefitDetailRequestBody(Parcel in) {
        // The loader of AIPBenefitDetailProducts resolves the nested class; a value written as
        // null reads back as null.
        products = in.readParcelable(AIPBenefitDetailProducts.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AIPBenefitDetailProducts getProducts() {
        return products;
    }

    public void setProducts(AIPBenefitDetailProducts products) {
        this.products = products;
    }

    @Override
    public String toString() {
        return "AIPBenefitDetailRequestBody" + "{" +
          "products=" + products +
          "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only field written, so the Parcel constructor reads exactly one entry.
        dest.writeParcelable(products, flags);
    }
}
