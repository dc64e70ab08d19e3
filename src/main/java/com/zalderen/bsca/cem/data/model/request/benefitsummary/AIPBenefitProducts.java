/*
 * Wraps the product array that Gson serializes under the JSON key "product", and moves it through
 * a Parcel as an array of Parcelables. Together, writeToParcel and the Parcel constructor keep a
 * null array null, and keep a non-null array at the same length and element order.
 */
package com.zalderen.bsca.cem.data.model.request.benefitsummary;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 *
 * AIP Request - Products
 */

public class AIPBenefitProducts implements Parcelable {

    /** AIP Benefit product array */
    @SerializedName("product")
    private AIPBenefitProduct[] products;

    public static final Creator<AIPBenefitProducts> CREATOR = new Creator<AIPBenefitProducts>() {
        @Override
        public AIPBenefitProducts createFromParcel(Parcel in) {
            return new AIPBenefitProducts(in);
        }

        @Override
        public AIPBenefitProducts[] newArray(int size) {
            return new AIPBenefitProducts[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public String toString() {
        return "AIPBenefitProducts{" +
                "aipBenefitProductRequest=" + Arrays.toString(products) +
                '}';
    }

    /**
     * writeParcelableArray records each element's class name, so the reading side needs a class
     * loader that can find AIPBenefitProduct.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(this.products, flags);
    }

    public AIPBenefitProducts() {
    }

    public AIPBenefitProducts(Parcel in) {
        // readParcelableArray returns a Parcelable[] that cannot be cast to AIPBenefitProduct[].
        // copyOf builds a new array of the right type, so two products written here read back as a
        // two-element AIPBenefitProduct[].
        Parcelable[] tempProducts = in.readParcelableArray(AIPBenefitProduct.class.getClassLoader());
        if (tempProducts != null) {
            this.products = Arrays.copyOf(tempProducts, tempProducts.length,
                    AIPBenefitProduct[].class);
        }
    }

    public AIPBenefitProduct[] getProducts() {
        return products;
    }

    public void setProducts(AIPBenefitProduct[] products) {
        this.products = products;
    }
}
