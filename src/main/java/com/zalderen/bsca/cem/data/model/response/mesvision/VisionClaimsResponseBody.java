/*
 * Holds the members of a vision claims reply, each with its claims, plus a flat list of claims
 * kept beside them. Gson fills the members array from the members key. The Parcelable methods
 * write the members array and then the list, and the Parcel constructor reads them back in that
 * order.
 */
package com.zalderen.bsca.cem.data.model.response.mesvision;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VisionClaimsResponseBody implements Parcelable {
    @SerializedName("members")
    private VisionClaimsMember[] visionClaimsMembers;

    /**
     * Unlike the members array, this field has no SerializedName, and nothing in this class builds
     * it from the members; it is set through setAllVisionClaims or restored from a Parcel.
     */
    private List<MESClaims> allVisionClaims;

    public VisionClaimsResponseBody() {

    }

    public VisionClaimsResponseBody(Parcel in) {
        // The generic Parcelable[] is copied into a typed VisionClaimsMember[]; a null array that
        // was written stays null.
        Parcelable[] parcelableClaimsMember = in.readParcelableArray(VisionClaimsMember.class.getClassLoader());
        if (parcelableClaimsMember != null) {
            visionClaimsMembers = Arrays.copyOf(parcelableClaimsMember, parcelableClaimsMember.length, VisionClaimsMember[].class);
        }
        // The list is created before readList because readList appends into an existing list, so
        // after this constructor the field is non-null.
        allVisionClaims = new ArrayList<>();
        in.readList(allVisionClaims, MESClaims.class.getClassLoader());
    }

    public static final Creator<VisionClaimsResponseBody> CREATOR = new Creator<VisionClaimsResponseBody>() {
        @Override
        public VisionClaimsResponseBody createFromParcel(Parcel in) {
            return new VisionClaimsResponseBody(in);
        }

        @Override
        public VisionClaimsResponseBody[] newArray(int size) {
            return new VisionClaimsResponseBody[size];
        }
    };

    public List<MESClaims> getAllVisionClaims() {
        return allVisionClaims;
    }

    public VisionClaimsMember[] getVisionClaimsMembers() {
        return visionClaimsMembers;
    }

    public void setAllVisionClaims(List<MESClaims> allVisionClaims) {
        this.allVisionClaims = allVisionClaims;
    }

    public void setVisionClaimsMembers(VisionClaimsMember[] visionClaimsMembers) {
        this.visionClaimsMembers = visionClaimsMembers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "VisionClaimsResponseBody{" +
                "visionClaimsMembers=" + Arrays.toString(visionClaimsMembers) +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(visionClaimsMembers, flags);
        dest.writeList(allVisionClaims);
    }
}
