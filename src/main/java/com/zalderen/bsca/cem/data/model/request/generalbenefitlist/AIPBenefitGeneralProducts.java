/*
 * Wraps the array of product entries sent under the JSON key product and parcels it as a
 * Parcelable array. The Parcel constructor turns the untyped array that Parcel returns into the
 * typed element array.
 */
package com.zalderen.bsca.cem.data.model.request.generalbenefitlist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class AIPBenefitGeneralProducts implements Parcelable {

    @SerializedName("product")
    private AIPBenefitGeneralProductsDetail[] product;

    public static final Creator<AIPBenefitGeneralProducts> CREATOR = new Creator<AIPBenefitGeneralProducts>() {
        @Override
        public AIPBenefitGeneralProducts createFromParcel(Parcel source) {
            return new AIPBenefitGeneralProducts(source);
        }

        @Override
        public AIPBenefitGeneralProducts[] newArray(int size) {
            return new AIPBenefitGeneralProducts[size];
        }
    };

    public AIPBenefitGeneralProducts() {

    }

    @Override
    public String toString() {
        return "AIPBenefitGeneralProducts{" +
                "product=" + Arrays.toString(product) +
                '}';
    }

    /**
     * readParcelableArray returns a Parcelable[], which cannot be cast to
     * AIPBenefitGeneralProductsDetail[]. Arrays.copyOf with the target class builds a new typed
     * array, so two entries become an AIPBenefitGeneralProductsDetail[2]. A null array that was
     * written reads back as null and leaves product null, while an empty array becomes a
     * length-zero array.
     */
    public AIPBenefitGeneralProducts(Parcel in) {
        Parcelable[] parcelableArray = in.readParcelableArray(AIPBenefitGeneralProductsDetail.class.getClassLoader());
        if (parcelableArray != null) {
            this.product = Arrays.copyOf(parcelableArray, parcelableArray.length, AIPBenefitGeneralProductsDetail[].class);
        }
    }

    public int describeContents() {
        return 0;
    }

    public AIPBenefitGeneralProductsDetail[] getProduct() {
        return product;
    }

    public void setProduct(AIPBenefitGeneralProductsDetail[] product) {
        this.product = product;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(this.product, flags);
    }

}
