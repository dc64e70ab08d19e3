/*
 * Wraps an array of ElsaTixProduct objects. Gson serializes the array under the JSON key product,
 * and it is parcelled as a typed array, so each element is written without its class name.
 */
package com.zalderen.bsca.cem.data.model.request.elsatix;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import app.logging.LoggerProvider;

public class ElsaTixProducts implements LoggerProvider, Parcelable {
    /**
     * May be null. In that case writeTypedArray records a null length, and the Parcel constructor
     * reads the array back as null.
     */
    @SerializedName("product")
    private ElsaTixProduct[] products;


    public ElsaTixProducts() {

    }

    @Override
    public String toString() {
        // Arrays.toString prints each element's toString, or null for a null array.
        return "ElsaTixProducts{" +
                "products=" + Arrays.toString(products) +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each element is written by its own writeToParcel, and a null element is marked so it
        // reads back as null.
        dest.writeTypedArray(this.products, 0);
    }

    public ElsaTixProducts(Parcel in) {
        // Rebuilds each element through ElsaTixProduct.CREATOR; the element type must match what
        // writeTypedArray wrote.
        this.products = in.createTypedArray(ElsaTixProduct.CREATOR);
    }

    public static final Parcelable.Creator<ElsaTixProducts> CREATOR = new Parcelable.Creator<ElsaTixProducts>() {
        @Override
        public ElsaTixProducts createFromParcel(Parcel source) {
            return new ElsaTixProducts(source);
        }

        @Override
        public ElsaTixProducts[] newArray(int size) {
            return new ElsaTixProducts[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public ElsaTixProduct[] getProducts() {
        return products;
    }

    public void setProducts(ElsaTixProduct[] products) {
        this.products = products;
    }

}
