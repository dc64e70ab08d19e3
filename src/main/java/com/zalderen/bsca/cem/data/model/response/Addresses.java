/*
 * Wraps the array of Address entries found under the JSON key address and passes it between
 * Android components as a Parcelable array.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class Addresses  implements Parcelable {

    @SerializedName("address")
    private Address[] address;

    public Addresses(){}

    @Override
    public String toString() {
        // The label omits the class name, so the output starts directly with '{address='.
        return "{" + "address=" + Arrays.toString(address) +
                '}';
    }

    public Addresses(Parcel in){
        // Uses Address's class loader to resolve each element's CREATOR.
        Parcelable[] parcelables = in.readParcelableArray(Address.class.getClassLoader());
        if(parcelables != null){
            // Converts the untyped Parcelable[] into Address[]; null from the parcel leaves the
            // field null and an empty array stays empty.
            address = Arrays.copyOf(parcelables, parcelables.length, Address[].class);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(address, flags);
    }

    public static final Creator<Addresses> CREATOR = new Creator<Addresses>() {
        @Override
        public Addresses createFromParcel(Parcel in) {
            return new Addresses(in);
        }

        @Override
        public Addresses[] newArray(int size) {
            return new Addresses[size];
        }
    };

    public Address[] getAddress() {
        return address;
    }

    public void setAddress(Address[] address) {
        this.address = address;
    }
}
