/*
 * Carries the product list of an ElsaTix request body. Gson maps it to the JSON key products, and
 * it is parcelled as one nested ElsaTixProducts object.
 */
package com.zalderen.bsca.cem.data.model.request.elsatix;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class ElsaTixRequestBody implements LoggerProvider, Parcelable {

    @SerializedName(value = "products")
    private ElsaTixProducts elsaTixProducts;


    public ElsaTixRequestBody() {

    }

    public ElsaTixRequestBody(String abc, String status, String memberId) {

    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested object's class name is written ahead of its fields, which lets the Parcel
        // constructor rebuild it with readParcelable.
        dest.writeParcelable(this.elsaTixProducts, flags);
    }

    public ElsaTixRequestBody(Parcel in) {
        // Uses the ElsaTixProducts class loader to resolve the written class name. A null field
        // that was written reads back as null, so getElsaTixProducts may return null.
        this.elsaTixProducts = in.readParcelable(ElsaTixProducts.class.getClassLoader());
    }

    public static final Parcelable.Creator<ElsaTixRequestBody> CREATOR = new Parcelable.Creator<ElsaTixRequestBody>() {
        @Override
        public ElsaTixRequestBody createFromParcel(Parcel source) {
            return new ElsaTixRequestBody(source);
        }

        @Override
        public ElsaTixRequestBody[] newArray(int size) {
            return new ElsaTixRequestBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gets request body product details
     *
     * @return product details
     */
    public ElsaTixProducts getElsaTixProducts() {
        return elsaTixProducts;
    }

    public void setElsaTixProducts(ElsaTixProducts elsaTixProducts) {
        this.elsaTixProducts = elsaTixProducts;
    }

    @Override
    public String toString() {
        return "ElsaTixRequestBody{" +
                "elsaTixProducts=" + elsaTixProducts +
                '}';
    }
}
