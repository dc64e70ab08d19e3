/*
 * Holds the dental claim lists from the "dentalClaimsList" JSON key, plus a flat list of claims in
 * allDentalClaims. Gson fills that list only from a JSON key of the same name, and
 * setAllDentalClaims can set it directly. Both fields are parcelled, the array first and the list
 * second, and the Parcel constructor reads them back in that order.
 */
package com.zalderen.bsca.cem.data.model.response.dbpresposes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

/**
 * <p>
 * Holds the dental claims response body
 * </p>
 *
 */
public class DentalClaimsResponseBody implements Parcelable {

    @SerializedName("dentalClaimsList")
    private DentalClaimList[] dentalClaimLists;
    private List<DentalClaim> allDentalClaims;

    public DentalClaimsResponseBody() {
    }

    /**
     * Prints only the array; the flat claim list does not appear in this text.
     */
    @Override
    public String toString() {
        return "DentalClaimsResponseBody{" +
                "dentalClaimLists=" + Arrays.toString(dentalClaimLists) +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelableArray(dentalClaimLists, flags);
        // writeList stores each element together with its type so that readArrayList can rebuild
        // it. For that, every element must be of a type Parcel can write, such as a Parcelable.
        parcel.writeList(allDentalClaims);
    }

    public DentalClaimsResponseBody(Parcel in){
        // The untyped array is copied into a DentalClaimList[], and the field stays null when a
        // null array was written.
        Parcelable[] dentalClaimArray = in.readParcelableArray(DentalClaimList.class.getClassLoader());
        if(dentalClaimArray != null){
            this.dentalClaimLists = Arrays.copyOf(dentalClaimArray, dentalClaimArray.length, DentalClaimList[].class);
        }

        // The list comes back as a new ArrayList built from the parcel, not the instance that was
        // written; a null list reads back as null.
        allDentalClaims = in.readArrayList(DentalClaim.class.getClassLoader());
    }

    public static final Creator<DentalClaimsResponseBody> CREATOR = new Creator<DentalClaimsResponseBody>() {
        @Override
        public DentalClaimsResponseBody createFromParcel(Parcel parcel) {
            return new DentalClaimsResponseBody(parcel);
        }

        @Override
        public DentalClaimsResponseBody[] newArray(int size) {
            return new DentalClaimsResponseBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public List<DentalClaim> getAllDentalClaims() {
        return allDentalClaims;
    }

    public DentalClaimList[] getDentalClaimLists() {
        return dentalClaimLists;
    }

    public void setAllDentalClaims(List<DentalClaim> allDentalClaims) {
        this.allDentalClaims = allDentalClaims;
    }

    public void setDentalClaimLists(DentalClaimList[] dentalClaimLists) {
        this.dentalClaimLists = dentalClaimLists;
    }
}
