/*
 * Wraps an array of DentalClaimSearchInputs. Gson sends it under the key searchInputs, and it
 * moves through a Parcel as a single Parcelable array.
 */
package com.zalderen.bsca.cem.data.model.request.dbprequests;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class DentalClaimsSummaryCompositeRequest implements Parcelable {

    @SerializedName("searchInputs")
    private DentalClaimSearchInputs[] dentalClaimSearchInputs;

    public DentalClaimsSummaryCompositeRequest(){}

    @Override
    public String toString() {
        // Arrays.toString lists each element's toString inside brackets, or prints null when the
        // field is unset.
        return "DentalClaimsSummaryCompositeRequest{" +
                "dentalClaimSearchInputs=" + Arrays.toString(dentalClaimSearchInputs) +
                '}';
    }

    /**
     * readParcelableArray returns a plain Parcelable[]. Arrays.copyOf with
     * DentalClaimSearchInputs[].class builds a correctly typed array, because casting the
     * Parcelable[] directly would throw ClassCastException. For example, a two-element array
     * yields a two-element typed copy, and a null array leaves the field null.
     */
    public DentalClaimsSummaryCompositeRequest(Parcel in) {
        Parcelable[] array = in.readParcelableArray(DentalClaimSearchInputs.class.getClassLoader());
        if(array != null)
            this.dentalClaimSearchInputs = Arrays.copyOf(array, array.length, DentalClaimSearchInputs[].class);
    }

    public static final Parcelable.Creator<DentalClaimsSummaryCompositeRequest> CREATOR = new Parcelable.Creator<DentalClaimsSummaryCompositeRequest>() {
        @Override public DentalClaimsSummaryCompositeRequest createFromParcel(Parcel source) {
            return new DentalClaimsSummaryCompositeRequest(source);
        }

        @Override public DentalClaimsSummaryCompositeRequest[] newArray(int size) {
            return new DentalClaimsSummaryCompositeRequest[size];
        }
    };

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Returns the stored array itself, so any change a caller makes to its slots also changes this
     * request.
     */
    public DentalClaimSearchInputs[] getDentalClaimSearchInputs() {
        return dentalClaimSearchInputs;
    }

    public void setDentalClaimSearchInputs(
            DentalClaimSearchInputs[] dentalClaimSearchInputs) {
        this.dentalClaimSearchInputs = dentalClaimSearchInputs;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        // A null field is written as a null array, which the Parcel constructor reads back and
        // leaves as null.
        dest.writeParcelableArray(this.dentalClaimSearchInputs, flags);
    }
}
