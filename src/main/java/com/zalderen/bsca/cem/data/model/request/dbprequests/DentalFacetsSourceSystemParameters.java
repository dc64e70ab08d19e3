/*
 * Carries a single facetsIdentity string. With no SerializedName, Gson's default naming uses the
 * field name as the JSON key, so renaming the field changes the wire format.
 */
package com.zalderen.bsca.cem.data.model.request.dbprequests;

import android.os.Parcel;
import android.os.Parcelable;

public class DentalFacetsSourceSystemParameters implements Parcelable {


    private String facetsIdentity;

    public DentalFacetsSourceSystemParameters(){}

    /**
     * The Parcel form is just this one string, which may be null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.facetsIdentity);
    }

    public DentalFacetsSourceSystemParameters(Parcel in) {
        this.facetsIdentity = in.readString();
    }

    public static final Parcelable.Creator<DentalFacetsSourceSystemParameters> CREATOR = new Parcelable.Creator<DentalFacetsSourceSystemParameters>() {
        @Override public DentalFacetsSourceSystemParameters createFromParcel(Parcel source) {
            return new DentalFacetsSourceSystemParameters(source);
        }

        @Override public DentalFacetsSourceSystemParameters[] newArray(int size) {
            return new DentalFacetsSourceSystemParameters[size];
        }
    };

    @Override public int describeContents() {
        return 0;
    }

    public String getFacetsIdentity() {
        return facetsIdentity;
    }

    public void setFacetsIdentity(String facetsIdentity) {
        this.facetsIdentity = facetsIdentity;
    }

    /**
     * The value is quoted, so an unset identity prints as 'null'.
     */
    @Override
    public String toString() {
        return "DentalFacetsSourceSystemParameters{" +
                "facetsIdentity='" + facetsIdentity + '\'' +
                '}';
    }
}
