/*
 * Holds one DentalFacetsSourceSystemParameters, which Gson places under the key
 * dentalFacetsSourceSystemParameters inside the controlModifiers object of
 * DentalClaimSearchInputs. In its Parcel form, that single nested parcelable is the only content.
 */
package com.zalderen.bsca.cem.data.model.request.dbprequests;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DentalControlModifiers implements Parcelable {

    @SerializedName("dentalFacetsSourceSystemParameters")
    private DentalFacetsSourceSystemParameters dentalFacetsSourceSystemParameters;

    public DentalControlModifiers(){}

    /**
     * With one field the Parcel order is trivial, but any field added later must be written and
     * read at matching positions.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.dentalFacetsSourceSystemParameters, flags);
    }

    /**
     * If null was written, the field comes back null.
     */
    public DentalControlModifiers(Parcel in) {
        this.dentalFacetsSourceSystemParameters = in.readParcelable(PlanMember.class.getClassLoader());
    }

    public static final Parcelable.Creator<DentalControlModifiers> CREATOR = new Parcelable.Creator<DentalControlModifiers>() {
        @Override public DentalControlModifiers createFromParcel(Parcel source) {
            return new DentalControlModifiers(source);
        }

        @Override public DentalControlModifiers[] newArray(int size) {
            return new DentalControlModifiers[size];
        }
    };

    @Override public int describeContents() {
        return 0;
    }

    public DentalFacetsSourceSystemParameters getDentalFacetsSourceSystemParameters() {
        return dentalFacetsSourceSystemParameters;
    }

    public void setDentalFacetsSourceSystemParameters(
            DentalFacetsSourceSystemParameters dentalFacetsSourceSystemParameters) {
        this.dentalFacetsSourceSystemParameters = dentalFacetsSourceSystemParameters;
    }

    @Override
    public String toString() {
        return "DentalControlModifiers{" +
                "dentalFacetsSourceSystemParameters=" + dentalFacetsSourceSystemParameters +
                '}';
    }
}
