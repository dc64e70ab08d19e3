/*
 * Holds one PreAuthByMemberResponse, taken by Gson from the JSON key "getPreAuthByMemberResponse",
 * and carries it across Parcels. Both directions of parcelling deal with only that nested object,
 * which in turn parcels its Authorizations array.
 */
package com.zalderen.bsca.cem.data.model.response.pridevan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class PreauthResponsePrideVan  implements LoggerProvider , Parcelable {

    /**
     * Gson reads this field from the annotated key, which the getter and setter names repeat.
     */
    @SerializedName("getPreAuthByMemberResponse")
    private PreAuthByMemberResponse getPreAuthByMemberResponse;

    public static final Creator<PreauthResponsePrideVan> CREATOR = new Creator<PreauthResponsePrideVan>() {
        @Override
        public PreauthResponsePrideVan createFromParcel(Parcel in) {
            return new PreauthResponsePrideVan(in);
        }

        @Override
        public PreauthResponsePrideVan[] newArray(int size) {
            return new PreauthResponsePrideVan[size];
        }
    };

    public PreauthResponsePrideVan(Parcel in) {
        // readParcelable uses the class name stored by writeParcelable and the loader given here
        // to locate the CREATOR; when null was written, this reads back null.
        getPreAuthByMemberResponse = in.readParcelable(PreauthResponseInpatient.class.getClassLoader());
    }
    @Override
    public int describeContents() {
        return 0;
    }

    public PreAuthByMemberResponse getGetPreAuthByMemberResponse() {
        return getPreAuthByMemberResponse;
    }

    public void setGetPreAuthByMemberResponse(PreAuthByMemberResponse getPreAuthByMemberResponse) {
        this.getPreAuthByMemberResponse = getPreAuthByMemberResponse;
    }

    @Override
    public String toString() {
        return "PreauthResponsePrideVan{" +
                "getPreAuthByMemberResponse=" + getPreAuthByMemberResponse +
                '}';
    }

    /**
     * Lets an instance be created empty and set up through setGetPreAuthByMemberResponse.
     */
    public PreauthResponsePrideVan() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Forwards the caller's flags to the nested response.
        dest.writeParcelable(getPreAuthByMemberResponse,flags);
    }
}
