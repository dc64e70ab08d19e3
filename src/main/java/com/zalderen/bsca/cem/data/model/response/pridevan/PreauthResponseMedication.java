/*
 * Wraps one PreAuthByMemberResponse taken from the JSON key "getPreAuthByMemberResponse" and moves
 * it across Parcels. The nested object is the only parcelled value, so writeToParcel and the
 * Parcel constructor each handle just that one parcelable, and its Authorizations array travels
 * inside it.
 */
package com.zalderen.bsca.cem.data.model.response.pridevan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class PreauthResponseMedication implements LoggerProvider , Parcelable {

    /**
     * Gson fills this from the key named in the annotation; the accessor names repeat that key.
     */
    @SerializedName("getPreAuthByMemberResponse")
    private PreAuthByMemberResponse getPreAuthByMemberResponse;

    public static final Parcelable.Creator<PreauthResponseMedication> CREATOR = new Parcelable.Creator<PreauthResponseMedication>() {
        @Override
        public PreauthResponseMedication createFromParcel(Parcel in) {
            return new PreauthResponseMedication(in);
        }

        @Override
        public PreauthResponseMedication[] newArray(int size) {
            return new PreauthResponseMedication[size];
        }
    };

    public PreauthResponseMedication(Parcel in) {
        // The nested response is resolved from the class name written by writeParcelable, using
        // the loader given here; a null written object reads back as null.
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
        return "PreauthResponseInpatient{" +
                "getPreAuthByMemberResponse=" + getPreAuthByMemberResponse +
                '}';
    }

    /**
     * Allows an empty instance to be created and then filled through
     * setGetPreAuthByMemberResponse.
     */
    public PreauthResponseMedication() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The caller's flags are forwarded unchanged to the nested response's own writeToParcel.
        dest.writeParcelable(getPreAuthByMemberResponse,flags);
    }
}
