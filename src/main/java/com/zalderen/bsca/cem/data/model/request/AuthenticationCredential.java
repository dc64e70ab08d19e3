/*
 * Holds an array of AIPRequestParameters under the JSON key "authenticationCredential" for Gson
 * and moves it across Android Parcels as a single parcelable array. writeToParcel writes the array
 * and the Parcel constructor, reached through CREATOR, reads it back, so the two must stay in
 * step.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class AuthenticationCredential implements Parcelable {

    @SerializedName("authenticationCredential")
    private AIPRequestParameters[] authenticationCredential;

    public AuthenticationCredential() {
    }

    @Override
    public String toString() {
        return "{" +
                "authenticationCredential=" + Arrays.toString(authenticationCredential) +
                '}';
    }

    /**
     * readParcelableArray hands back a plain Parcelable[], which cannot be cast to
     * AIPRequestParameters[].
     */
    public AuthenticationCredential(Parcel in) {
        Parcelable[] parcelableArray = in.readParcelableArray(AIPRequestParameters.class.getClassLoader());
        if (null != parcelableArray) {
            // Arrays.copyOf with the target array class builds a correctly typed array of the same
            // length, e.g. three read elements become an AIPRequestParameters[3]; when null was
            // written, the read returns null and the field stays null.
            this.authenticationCredential = Arrays.copyOf(parcelableArray, parcelableArray.length, AIPRequestParameters[].class);
        }
    }

   public static final Creator<AuthenticationCredential> CREATOR = new Creator<AuthenticationCredential>() {
        @Override
        public AuthenticationCredential createFromParcel(Parcel in) {
            return new AuthenticationCredential(in);
        }

        @Override
        public AuthenticationCredential[] newArray(int size) {
            return new AuthenticationCredential[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public AIPRequestParameters[] getAuthenticationCredential() {
        return authenticationCredential;
    }

    public void setAuthenticationCredential(AIPRequestParameters[] authenticationCredential) {
        this.authenticationCredential = authenticationCredential;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null field is written as an absent array, which the Parcel constructor turns back into
        // null.
        dest.writeParcelableArray(authenticationCredential, flags);
    }
}
