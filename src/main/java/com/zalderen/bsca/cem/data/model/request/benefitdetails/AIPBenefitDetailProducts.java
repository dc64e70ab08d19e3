/*
 * Holds the array of products that Gson emits under "product" and that is stored in a Parcel as a
 * Parcelable array. Reading it back needs a copy into a typed array, because the Parcel returns a
 * plain Parcelable array.
 */
package com.zalderen.bsca.cem.data.model.request.benefitdetails;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class AIPBenefitDetailProducts implements Parcelable {

    /**
     * Null by default; an empty array and a null array are both written, and only null stays null
     * when read back.
     */
    @SerializedName("product")
    private AIPBenefitDetailProduct[] product;

    public static final Parcelable.Creator<AIPBenefitDetailProducts> CREATOR = new Parcelable.Creator<AIPBenefitDetailProducts>() {
        public AIPBenefitDetailProducts createFromParcel(Parcel pc) {
            return new AIPBenefitDetailProducts(pc);
        }

        public AIPBenefitDetailProducts[] newArray(int size) {
            return new AIPBenefitDetailProducts[size];
        }
    };

    public AIPBenefitDetailProducts() {
    }

    @Override
    public String toString() {
        return "AIPBenefitDetailProducts" + "{" +
          "product=" + Arrays.toString(product) +
          "}";
    }

    public AIPBenefitDetailProducts(Parcel in) {
        // readParcelableArray returns Parcelable[], which cannot be cast to
        // AIPBenefitDetailProduct[], hence the copy below.
        final Parcelable[] parcelables = in.readParcelableArray(AIPBenefitDetailProduct.class.getClassLoader());
        if (parcelables != null) {
            final int length = parcelables.length;
            // Builds a typed array of the same length; for example, two products read as
            // Parcelable[2] become AIPBenefitDetailProduct[2] holding the same objects.
            product = Arrays.copyOf(parcelables, length, AIPBenefitDetailProduct[].class);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AIPBenefitDetailProduct[] getProduct() {
        return product;
    }

    public void setProduct(AIPBenefitDetailProduct[] product) {
        this.product = product;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(product, flags);
    }
}
