/*
 * Holds the productCopays block of a copay response body and parcels it as one nested
 * AIPBenefitProductCopays object. Gson fills the field from the JSON key productCopays. The Parcel
 * constructor reads the single nested object that writeToParcel wrote, so a null value round-trips
 * as null.
 */
package com.zalderen.bsca.cem.data.model.response.benefitcopay;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AIPBenefitCopayResponseBody implements Parcelable {

    @SerializedName("productCopays")
    private AIPBenefitProductCopays productCopays;

    public AIPBenefitCopayResponseBody() {

    }

    public AIPBenefitCopayResponseBody(Parcel in) {
        productCopays = in.readParcelable(AIPBenefitProductCopays.class.getClassLoader());
    }

    public static final Creator<AIPBenefitCopayResponseBody> CREATOR = new Creator<AIPBenefitCopayResponseBody>() {

        @Override
        public AIPBenefitCopayResponseBody createFromParcel(Parcel in) {return new AIPBenefitCopayResponseBody(in);}

        @Override
        public AIPBenefitCopayResponseBody[] newArray(int size) {return new AIPBenefitCopayResponseBody[size];}
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public AIPBenefitProductCopays getProductCopays() {
        return productCopays;
    }

    public void setProductCopays(AIPBenefitProductCopays productCopays) {
        this.productCopays = productCopays;
    }

    @Override
    public String toString() {
        return "AIPBenefitCopayResponseBody{" +
                ", productCopays=" + productCopays +
                '}';
    }

    /**
     * This is the only value written; any field added later must be written here and read in the
     * Parcel constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(productCopays, flags);
    }
}
