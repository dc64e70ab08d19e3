/*
 * Wraps the array of claim lists that Gson reads from the JSON key "token" and carries it through
 * a Parcel as a single Parcelable array; a null array reads back as null, not as an empty one.
 */
package com.zalderen.bsca.cem.data.model.response.dbpresposes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class DentalClaims implements Parcelable {
    public static final Creator<DentalClaims> CREATOR = new Creator<DentalClaims>() {
        @Override
        public DentalClaims createFromParcel(Parcel parcel) {
            return new DentalClaims(parcel);
        }

        @Override
        public DentalClaims[] newArray(int size) {
            return new DentalClaims[size];
        }
    };

    @SerializedName("token")
    private DentalClaimList[] dentalClaimLists;

    public DentalClaims(){
    }

    public DentalClaims(Parcel in){

        // The untyped Parcelable[] is copied into a DentalClaimList[] so that it fits the field's
        // declared type, which a direct cast would not do.
        Parcelable[] dental = in.readParcelableArray(DentalClaimList.class.getClassLoader());
        if(dental != null){
            this.dentalClaimLists = Arrays.copyOf(dental,dental.length, DentalClaimList[].class);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelableArray(dentalClaimLists, flags);
    }
}
