/*
 * Holds the products wrapper that forms the body of both benefit requests. Its Parcel form is only
 * the nested AIPBenefitProducts, written with writeParcelable and read back with readParcelable.
 */
package com.zalderen.bsca.cem.data.model.request.benefitsummary;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/** AIP Request Body holding the benefit products */
public class AIPBenefitRequestBody implements Parcelable {

    /**
     * The Gson key "products" wraps the inner "product" array, so the JSON nests as
     * {"products":{"product":[...]}}.
     */
    @SerializedName("products")
    private AIPBenefitProducts aipBenefitProducts;

    public int describeContents() {
        return 0;
    }

    public AIPBenefitRequestBody() {
    }

    /**
     * Reads the one nested object that writeToParcel wrote; a null written there comes back as
     * null.
     */
    public AIPBenefitRequestBody(Parcel in) {
        this.aipBenefitProducts = in.readParcelable(AIPBenefitProducts.class.getClassLoader());
    }

    public static final Creator<AIPBenefitRequestBody> CREATOR = new Creator<AIPBenefitRequestBody>() {
        @Override
        public AIPBenefitRequestBody createFromParcel(Parcel in) {
            return new AIPBenefitRequestBody(in);
        }

        @Override
        public AIPBenefitRequestBody[] newArray(int size) {
            return new AIPBenefitRequestBody[size];
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.aipBenefitProducts, flags);
    }

    public AIPBenefitProducts getAipBenefitProducts() {
        return aipBenefitProducts;
    }

    public void setAipBenefitProducts(AIPBenefitProducts aipBenefitProducts) {
        this.aipBenefitProducts = aipBenefitProducts;
    }

    public String toString() {
        return "AIPBenefitRequestBody{" +
                "aipBenefitProducts=" + aipBenefitProducts +
                '}';
    }
}
