/*
 * Wraps one PreAuthByMemberResponse, mapped by Gson from the JSON key
 * "getPreAuthByMemberResponse", and carries it across Parcels. writeToParcel and the Parcel
 * constructor each handle just this one nested object, which brings its Authorizations array
 * along.
 */
package com.zalderen.bsca.cem.data.model.response.pridevan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class PreauthResponseInpatient  implements LoggerProvider , Parcelable {

    /**
     * The field name repeats the JSON key, which is why the accessors are named
     * getGetPreAuthByMemberResponse and setGetPreAuthByMemberResponse.
     */
    @SerializedName("getPreAuthByMemberResponse")
    private PreAuthByMemberResponse getPreAuthByMemberResponse;

    public static final Creator<PreauthResponseInpatient> CREATOR = new Creator<PreauthResponseInpatient>() {
        @Override
        public PreauthResponseInpatient createFromParcel(Parcel in) {
            return new PreauthResponseInpatient(in);
        }

        @Override
        public PreauthResponseInpatient[] newArray(int size) {
            return new PreauthResponseInpatient[size];
        }
    };

    public PreauthResponseInpatient(Parcel in) {
        // readParcelable reads the class name that writeParcelable stored and finds that class's
        // CREATOR through the given loader. A null written object reads back as null.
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
     * Empty constructor for building an instance and filling it through the setter.
     */
    public PreauthResponseInpatient() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passes the caller's flags on to the nested object.
        dest.writeParcelable(getPreAuthByMemberResponse,flags);
    }
}
