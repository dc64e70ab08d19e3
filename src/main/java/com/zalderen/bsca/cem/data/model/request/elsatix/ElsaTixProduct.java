/*
 * Holds one product entry, a product id and a category code. Gson maps the two fields to the JSON
 * keys productId and categoryCode, and Android can pass the object between components in a Parcel.
 * The Parcel constructor and writeToParcel must agree on field order, and ElsaTixProducts carries
 * an array of these.
 */
package com.zalderen.bsca.cem.data.model.request.elsatix;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class ElsaTixProduct implements LoggerProvider, Parcelable {

    @SerializedName("productId")
    private String productId;

    @SerializedName("categoryCode")
    private String categoryCode;


    public ElsaTixProduct() {

    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is productId then categoryCode. The Parcel constructor reads in the same order, so
        // swapping either side would swap the two values.
        dest.writeString(this.productId);
        dest.writeString(this.categoryCode);
    }

    public ElsaTixProduct(Parcel in) {
        this.productId = in.readString();
        this.categoryCode = in.readString();
    }

    /**
     * Parcel.createTypedArray in ElsaTixProducts uses this to rebuild each element.
     */
    public static final Parcelable.Creator<ElsaTixProduct> CREATOR = new Parcelable.Creator<ElsaTixProduct>() {
        @Override
        public ElsaTixProduct createFromParcel(Parcel source) {
            return new ElsaTixProduct(source);
        }

        @Override
        public ElsaTixProduct[] newArray(int size) {
            return new ElsaTixProduct[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getProductId() {
        return productId;

    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public String toString() {
        return "ElsaTixProduct{" +
                "productId='" + productId + '\'' +
                ", categoryCode='" + categoryCode + '\'' +
                '}';
    }
}
