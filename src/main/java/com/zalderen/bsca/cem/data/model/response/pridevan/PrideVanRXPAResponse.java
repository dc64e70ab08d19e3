/*
 * Holds the prescription prior-auth records that Gson reads from the "rxPa" JSON array, and
 * carries them across Parcel boundaries. getAuthorizations maps each RxPa into an Authorizations
 * entry tagged "Rx". writeToParcel writes the array as one parcelable array. The Parcel
 * constructor reads it back as a generic Parcelable[] and copies it into a typed RxPa[].
 */
package com.zalderen.bsca.cem.data.model.response.pridevan;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.util.AppUtil;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import app.logging.LoggerProvider;

public class PrideVanRXPAResponse implements LoggerProvider, Parcelable {

    /**
     * May be null when the JSON has no "rxPa" key or when an unparcelled array was null;
     * getAuthorizations handles that case.
     */
    @SerializedName(value = "rxPa")
    private RxPa[] rxPas;

    public PrideVanRXPAResponse() {

    }

    public static final Creator<PrideVanRXPAResponse> CREATOR = new Creator<PrideVanRXPAResponse>() {
        public PrideVanRXPAResponse createFromParcel(Parcel source) {
            return new PrideVanRXPAResponse(source);
        }

        public PrideVanRXPAResponse[] newArray(int size) {
            return new PrideVanRXPAResponse[size];
        }
    };

    /**
     * Never returns null: a null or empty rxPas gives a zero-length array. Otherwise the result
     * has one entry per record in the same index order, so three records give a length-3 array.
     */
    public Authorizations[] getAuthorizations() {

        Authorizations[] array;

        if (rxPas != null && rxPas.length != 0) {
            array = new Authorizations[rxPas.length];
        } else {
            return new Authorizations[0];
        }

        for (int i = 0; i < rxPas.length; i++) {
            RxPa rxPa = rxPas[i];
            Authorizations authorizations = new Authorizations();
            authorizations.setDateRequested(rxPa.getDateRequested());
            authorizations.setPatient(rxPa.getPatient());
            authorizations.setProvider(rxPa.getProvider());
            // RxPa has no decision status, so every mapped entry gets null here.
            authorizations.setDecisonStatus(null);
            authorizations.setCaseStatus(rxPa.getCaseStatus());
            authorizations.setAuthDetails(rxPa.getAuthDetails());
            // A blank service becomes null rather than an array. Any other value is wrapped in a
            // one-element array, so "X" gives {"X"}.
            if (AppUtil.isBlank(rxPa.getService())) {
                authorizations.setService(null);
            } else {
                authorizations.setService(new String[]{rxPa.getService()});
            }
            authorizations.setType("Rx");
            array[i] = authorizations;
        }
        return array;
    }

    @Override
    public String toString() {
        return "PrideVanRXPAResponse{" +
                "rxPas=" + Arrays.toString(rxPas) +
                '}';
    }

    public PrideVanRXPAResponse(Parcel in) {
        // The RxPa class loader lets Parcel find the CREATOR of each element.
        Parcelable[] parcelables = in.readParcelableArray(RxPa.class.getClassLoader());
        if(parcelables != null) {
            // readParcelableArray returns Parcelable[], which cannot be cast to RxPa[].
            // Arrays.copyOf with RxPa[].class builds an array of the right runtime type. A null
            // read leaves rxPas null.
            rxPas = Arrays.copyOf(parcelables, parcelables.length, RxPa[].class);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public RxPa[] getRxPas() {
        return rxPas;
    }

    public void setRxPas(RxPa[] rxPas) {
        this.rxPas = rxPas;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags pass through to each element; the Parcel constructor must read this same
        // single array.
        dest.writeParcelableArray(rxPas, flags);
    }
}
