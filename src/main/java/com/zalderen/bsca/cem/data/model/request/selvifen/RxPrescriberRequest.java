/*
 * Holds a prescriber's last name and identifier, which Gson serializes under the keys "last_name"
 * and "npi". Both values are also flattened into a Parcel so the object can travel between Android
 * components. Callers fill it through the setters, and CREATOR rebuilds it through the protected
 * Parcel constructor.
 */
package com.zalderen.bsca.cem.data.model.request.selvifen;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RxPrescriberRequest implements Parcelable {

    @SerializedName("last_name")
    private String lastName;
    @SerializedName("npi")
    private String npi;

    public RxPrescriberRequest() {
    }

    public static final Creator<RxPrescriberRequest> CREATOR = new Creator<RxPrescriberRequest>() {
        @Override
        public RxPrescriberRequest createFromParcel(Parcel in) {
            return new RxPrescriberRequest(in);
        }

        @Override
        public RxPrescriberRequest[] newArray(int size) {
            return new RxPrescriberRequest[size];
        }
    };

    /**
     * Writes lastName before npi, and the Parcel constructor below must read them in that same
     * order. Parcel entries carry no names, so a mismatch on either side would swap the two
     * values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lastName);
        dest.writeString(npi);
    }

    protected RxPrescriberRequest(Parcel in) {
        lastName = in.readString();
        npi = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getLastName() {
        return lastName;
    }

    public String getNpi() {
        return npi;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setNpi(String npi) {
        this.npi = npi;
    }

    @Override
    public String toString() {
        return "prescriber{" +
                "last_name='" + lastName  +
                "'npi='" + npi + "'}";
    }
}
