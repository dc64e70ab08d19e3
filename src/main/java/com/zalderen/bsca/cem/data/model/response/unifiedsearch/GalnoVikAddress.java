/*
 * Holds one address line for a typeahead organization entry and moves it through a Parcel as a
 * single string. Instances are built through CREATOR, which TypeaheadGalnoVik uses to read its
 * address array.
 */
package com.zalderen.bsca.cem.data.model.response.unifiedsearch;

import android.os.Parcel;
import android.os.Parcelable;

public class GalnoVikAddress implements Parcelable{

    private String addressLine1;

    /**
     * Reads the single string that writeToParcel writes, so the two must stay in step.
     */
    protected GalnoVikAddress(Parcel in) {
        addressLine1 = in.readString();
    }

    public static final Creator<GalnoVikAddress> CREATOR = new Creator<GalnoVikAddress>() {
        @Override
        public GalnoVikAddress createFromParcel(Parcel in) {
            return new GalnoVikAddress(in);
        }

        @Override
        public GalnoVikAddress[] newArray(int size) {
            return new GalnoVikAddress[size];
        }
    };

    public String getAddressLine1() {
        return addressLine1;
    }

    @Override
    public String toString() {
        return "GalnoVikAddress{" +
                "addressLine1='" + addressLine1 + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(addressLine1);
    }
}
