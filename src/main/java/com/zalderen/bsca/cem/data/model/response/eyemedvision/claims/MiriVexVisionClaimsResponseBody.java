/*
 * Holds the claims body: the members array parsed from the JSON key members, and a separate list
 * of claims. The Parcel form is the members array followed by the claims list. Each is written
 * through its element type's own Parcelable code and read back in the same order.
 */
package com.zalderen.bsca.cem.data.model.response.eyemedvision.claims;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

public class MiriVexVisionClaimsResponseBody implements Parcelable {

    @SerializedName("members")
    private MiriVexVisionClaimsMember[] miriVexVisionClaimsMembers;

    /**
     * Has no annotation, so Gson reads it from a key named allVisionClaims. Nothing in this class
     * derives it from the members' claims.
     */
    private List<MiriVexVisionClaim> allVisionClaims;

    public MiriVexVisionClaimsResponseBody(){}

    @Override
    public String toString() {
        // Prints only the members array; allVisionClaims does not appear in this text.
        return "MiriVexVisionClaimsResponseBody{" +
                "visionClaimsMembers=" + Arrays.toString(miriVexVisionClaimsMembers) +
                '}';
    }

    // Parcelable constructor
    protected MiriVexVisionClaimsResponseBody(Parcel in){

        miriVexVisionClaimsMembers = in.createTypedArray(MiriVexVisionClaimsMember.CREATOR);
        // Must follow the members array, matching writeToParcel; a null list written by
        // writeTypedList comes back as null.
        allVisionClaims = in.createTypedArrayList(MiriVexVisionClaim.CREATOR);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeTypedArray(miriVexVisionClaimsMembers, flags);
        dest.writeTypedList(allVisionClaims);

    }

    public void readFromParcel (Parcel in) {
        miriVexVisionClaimsMembers = in.createTypedArray(MiriVexVisionClaimsMember.CREATOR);
        allVisionClaims = in.createTypedArrayList(MiriVexVisionClaim.CREATOR);
    }

    public static final Creator<MiriVexVisionClaimsResponseBody> CREATOR = new Creator<MiriVexVisionClaimsResponseBody>() {
        @Override
        public MiriVexVisionClaimsResponseBody createFromParcel(Parcel in) {
            return new MiriVexVisionClaimsResponseBody(in);
        }

        @Override
        public MiriVexVisionClaimsResponseBody[] newArray(int size) {
            return new MiriVexVisionClaimsResponseBody[size];
        }
    };

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<MiriVexVisionClaim> getAllVisionClaims() {
        return allVisionClaims;
    }

    public MiriVexVisionClaimsMember[] getVisionClaimsMembers() {
        return miriVexVisionClaimsMembers;
    }

    public void setAllVisionClaims(List<MiriVexVisionClaim> allVisionClaims) {
        this.allVisionClaims = allVisionClaims;
    }

    public void setVisionClaimsMembers(MiriVexVisionClaimsMember[] miriVexVisionClaimsMembers) {
        this.miriVexVisionClaimsMembers = miriVexVisionClaimsMembers;
    }
}
