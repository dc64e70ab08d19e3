/*
 * Holds an array of Service entries under the JSON key "service" and parcels the whole array in
 * one call.
 */
package com.zalderen.bsca.cem.data.model.request.claimsupload;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class Services implements Parcelable {
    @SerializedName("service")
    private Service[] Service;

    public Services() {
    }

    public Services(Parcel in) {
        // readParcelableArray yields Parcelable[], so Arrays.copyOf with Service[].class copies it
        // into a typed array; an element that is not a Service would throw ArrayStoreException.
        // When the array was written as null, the field stays null.
        Parcelable[] parcelables = in.readParcelableArray(Services.class.getClassLoader());
        if (parcelables != null) {
            Service = Arrays.copyOf(parcelables, parcelables.length, Service[].class);
        }
    }

    @Override
    public String toString() {
        return "{Services=" + Arrays.toString(Service) + "}";
    }

    @Override
    public int describeContents() {
            return 0;
        }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null array is written as a marker and read back as null by the constructor.
        dest.writeParcelableArray(this.Service, flags);

    }


    public static final Parcelable.Creator<Services> CREATOR = new Parcelable.Creator<Services>() {
        public Services createFromParcel(Parcel source) {
            return new Services(source);
        }

        public Services[] newArray(int size) {
            return new Services[size];
        }
    };


    public Service[] getService() {
        // Returns the array itself, so changes to its elements show up in this object.
        return Service;
    }

    public void setService(Service[] service) {
        Service = service;
    }
}
