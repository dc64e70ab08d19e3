/*
 * Body of the general benefit request, carrying one AIPBenefitGeneralProducts under the JSON key
 * products. The JSON therefore nests as products, then product, then the array of entries.
 * Parcelling hands the whole nested structure to AIPBenefitGeneralProducts.
 */
package com.zalderen.bsca.cem.data.model.request.generalbenefitlist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AIPBenefitGeneralRequestBody implements Parcelable {

    @SerializedName("products")
    private AIPBenefitGeneralProducts products;

    public static final Creator<AIPBenefitGeneralRequestBody> CREATOR = new Creator<AIPBenefitGeneralRequestBody>() {
        @Override
        public AIPBenefitGeneralRequestBody createFromParcel(Parcel source) {
            return new AIPBenefitGeneralRequestBody(source);
        }

        @Override
        public AIPBenefitGeneralRequestBody[] newArray(int size) {
            return new AIPBenefitGeneralRequestBody[size];
        }
    };

    public AIPBenefitGeneralRequestBody() {

    }

    public AIPBenefitGeneralRequestBody(Parcel in) {
        // Reads the single nested object that writeToParcel wrote. A null products value reads
        // back as null.
        this.products = in.readParcelable(AIPBenefitGeneralProducts.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public AIPBenefitGeneralProducts getProducts() {
        return products;
    }

    public void setProducts(AIPBenefitGeneralProducts products) {
        this.products = products;
    }

    @Override
    public String toString() {
        return "AIPBenefitGeneralRequestBody{" +
                "products=" + products +
                '}';
    }

    /**
     * With one field there is no order to keep. A new field must be added to both this method and
     * the Parcel constructor at the same position.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.products, flags);
    }
}
