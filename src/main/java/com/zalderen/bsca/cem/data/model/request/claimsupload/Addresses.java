/*
 * Wraps an array of Address entries so Gson can map it to and from a JSON "address" list and
 * Android can copy it through a Parcel. writeToParcel writes the whole array as one Parcelable
 * array, and the Parcel constructor reads it back and converts it to an Address[].
 */
package com.zalderen.bsca.cem.data.model.request.claimsupload;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class Addresses implements Parcelable
{

    public static final Creator<Addresses> CREATOR = new Creator<Addresses>()
    {

        public Addresses createFromParcel(Parcel in)
        {
            return new Addresses(in);
        }

        public Addresses[] newArray(int size)
        {
            return new Addresses[size];
        }

    };

    @SerializedName("address")
    private Address[] Address;

    public Address[] getAddress() {
        return Address;
    }

    public void setAddress(Address[] address) {
        Address = address;
    }

    public String toString()
    {
        return "{Addresses=" + Arrays.toString(Address) + '}';
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeParcelableArray(Address, flags);
    }

    public Addresses()
    {
    }

    public Addresses(Parcel in)
    {
        // The class loader lets the Parcel rebuild each element by its recorded class name, and
        // the result comes back typed only as Parcelable[].
        Parcelable[] parcelableArray = in.readParcelableArray(Addresses.class.getClassLoader());
        // A null array reads back as null, so the field then stays null instead of becoming an
        // empty array; otherwise Arrays.copyOf copies every element into a new Address[] of the
        // same length.
        if (parcelableArray != null)
            Address = Arrays.copyOf(parcelableArray, parcelableArray.length, com.zalderen.bsca.cem.data.model.request.claimsupload.Address[].class);
    }
}
