/*
 * Holds the array of Authorizations under the JSON key "authorizations" and carries it across
 * Parcels as a parcelable array. The Parcel constructor turns the untyped array it reads back into
 * an Authorizations[]. A null array stays null in both directions.
 */
package com.zalderen.bsca.cem.data.model.response.pridevan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class PreAuthByMemberResponse implements Parcelable {

    @SerializedName("authorizations")
    private Authorizations[] authorizations;

    public static final Creator<PreAuthByMemberResponse> CREATOR = new Creator<PreAuthByMemberResponse>() {
        @Override
        public PreAuthByMemberResponse createFromParcel(Parcel in) {
            return new PreAuthByMemberResponse(in);
        }

        @Override
        public PreAuthByMemberResponse[] newArray(int size) {
            return new PreAuthByMemberResponse[size];
        }
    };

    /**
     * Lets an instance be built empty and filled through setAuthorizations.
     */
    public PreAuthByMemberResponse() {
    }

    @Override
    public String toString() {
        return "PreAuthByMemberResponse{" +
                "authorizations=" + Arrays.toString(authorizations) +
                '}';
    }


    public PreAuthByMemberResponse(Parcel in) {
        // readParcelableArray returns a Parcelable[], which cannot be cast to Authorizations[].
        // copyOf with Authorizations[].class builds a typed array of the same length instead, so
        // three elements read give a three-element Authorizations[]. An element of another class
        // would make copyOf throw ArrayStoreException.
        Parcelable[] parcelableArray = in.readParcelableArray(Authorizations.class.getClassLoader());
        if (parcelableArray != null) {
            authorizations = Arrays.copyOf(parcelableArray, parcelableArray.length, Authorizations[].class);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Authorizations[] getAuthorizations() {
        return authorizations;
    }

    public void setAuthorizations(Authorizations[] authorizations) {
        this.authorizations = authorizations;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each element is written with its class name, which the constructor resolves through the
        // Authorizations loader.
        dest.writeParcelableArray(authorizations, flags);
    }
}
