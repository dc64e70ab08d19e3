/*
 * Holds the product benefits object, which Gson binds from the JSON key "productBenefits" to a
 * field with a different name, and parcels it as a single nested Parcelable. The Parcel
 * constructor reads it back with that type's class loader, and a null value comes back as null.
 */
package com.zalderen.bsca.cem.data.model.response.benefitdetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AIPBenefitDetailResponseBody implements Parcelable {

    /**
     * Without this annotation, Gson would look for a key named productBenefitsDetail and leave the
     * field null.
     */
    @SerializedName("productBenefits")
    private AIPProductBenefitsDetail productBenefitsDetail;

    public AIPBenefitDetailResponseBody() {
    }

    public AIPBenefitDetailResponseBody(Parcel in) {
        this.productBenefitsDetail = in.readParcelable(AIPProductBenefitsDetail.class.getClassLoader());
    }

    public static final Creator<AIPBenefitDetailResponseBody> CREATOR = new Creator<AIPBenefitDetailResponseBody>() {
        @Override
        public AIPBenefitDetailResponseBody createFromParcel(Parcel in) {
            return new AIPBenefitDetailResponseBody(in);
        }

        @Override
        public AIPBenefitDetailResponseBody[] newArray(int size) {
            return new AIPBenefitDetailResponseBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public AIPProductBenefitsDetail getProductBenefitsDetail() {
        return productBenefitsDetail;
    }

    public void setProductBenefitsDetail(AIPProductBenefitsDetail productBenefitsDetail) {
        this.productBenefitsDetail = productBenefitsDetail;
    }

    @Override
    public String toString() {
        return "AIPBenefitDetailResponseBody{" +
                "productBenefitsDetail=" + productBenefitsDetail +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes the single nested object, which is the only thing the Parcel constructor reads
        // back.
        parcel.writeParcelable(productBenefitsDetail,flags);
    }
}
