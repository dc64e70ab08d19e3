/*
 * Carries one pharmacy identifier. Gson sends it under the JSON key "npi", and Android passes it
 * between components as a Parcel. Callers build it with the no-argument constructor and the
 * setter, and CREATOR rebuilds it from a Parcel that writeToParcel wrote.
 */
package com.zalderen.bsca.cem.data.model.request.selvifen;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RxPharmacyRequest implements Parcelable {

    @SerializedName("npi")
    private String npi;

    public RxPharmacyRequest() {
    }

    /**
     * Reads back the single string that writeToParcel wrote, so a null npi comes back as null.
     */
    protected RxPharmacyRequest(Parcel in) {
        npi = in.readString();
    }

    public static final Creator<RxPharmacyRequest> CREATOR = new Creator<RxPharmacyRequest>() {
        @Override
        public RxPharmacyRequest createFromParcel(Parcel in) {
            return new RxPharmacyRequest(in);
        }

        @Override
        public RxPharmacyRequest[] newArray(int size) {
            return new RxPharmacyRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getNpi() {
        return npi;
    }

    public void setNpi(String npi) {
        this.npi = npi;
    }

    @Override
    public String toString() {
        return "pharmacy {" +
                "npi='" + npi + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(npi);
    }
}
