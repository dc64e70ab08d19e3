/*
 * Holds one member's identity fields and that member's vision claims, as parsed by Gson and passed
 * as a Parcelable. The Parcel form is six strings followed by the claims array, which is written
 * and read element by element through MiriVexVisionClaim's own Parcelable code. The Parcel
 * constructor and readFromParcel read that layout in the same order that writeToParcel writes it.
 */
package com.zalderen.bsca.cem.data.model.response.eyemedvision.claims;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class MiriVexVisionClaimsMember implements Parcelable {

    private String memberId;

    /**
     * The JSON key bscmemberId differs from the field name in the case of one letter. Gson matches
     * names exactly, so the annotation is what makes this field fill.
     */
    @SerializedName("bscmemberId")
    private String bscMemberId;

    private String memberName;

    private String subscriberName;

    private String groupName;

    private String policyNumber;

    /**
     * Read from the JSON key claims; an absent key leaves the array null.
     */
    @SerializedName("claims")
    private MiriVexVisionClaim[] visionClaims;

    public MiriVexVisionClaimsMember(){}

    @Override
    public String toString() {
        // Arrays.toString prints null for a null array and otherwise calls each claim's toString,
        // so this output nests the claim text.
        return "MiriVexVisionClaimsMember{" +
                "memberId='" + memberId + '\'' +
                ", bscMemberId='" + bscMemberId + '\'' +
                ", memberName='" + memberName + '\'' +
                ", subscriberName='" + subscriberName + '\'' +
                ", groupName='" + groupName + '\'' +
                ", policyNumber='" + policyNumber + '\'' +
                ", visionClaims=" + Arrays.toString(visionClaims) +
                '}';
    }

    // Parcelable constructor
    protected MiriVexVisionClaimsMember(Parcel in){

        memberId = in.readString();
        bscMemberId = in.readString();
        memberName = in.readString();
        subscriberName = in.readString();
        groupName = in.readString();
        policyNumber = in.readString();
        // createTypedArray reads the length written by writeTypedArray and rebuilds each element
        // with MiriVexVisionClaim.CREATOR. A null array, written as length -1, comes back as null,
        // not as an empty array.
        visionClaims = in.createTypedArray(MiriVexVisionClaim.CREATOR);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(memberId);
        dest.writeString(bscMemberId);
        dest.writeString(memberName);
        dest.writeString(subscriberName);
        dest.writeString(groupName);
        dest.writeString(policyNumber);
        // writeTypedArray records the length first and then each element. Elements are written
        // through MiriVexVisionClaim's own writeToParcel, so that class's layout becomes part of
        // this one.
        dest.writeTypedArray(visionClaims, flags);

    }

    /**
     * Refills this instance from a Parcel with the same layout as the Parcel constructor; the
     * claims array is replaced by a new one.
     */
    public void readFromParcel (Parcel in) {
        memberId = in.readString();
        bscMemberId = in.readString();
        memberName = in.readString();
        subscriberName = in.readString();
        groupName = in.readString();
        policyNumber = in.readString();
        visionClaims = in.createTypedArray(MiriVexVisionClaim.CREATOR);
    }

    public static final Creator<MiriVexVisionClaimsMember> CREATOR = new Creator<MiriVexVisionClaimsMember>() {
        @Override
        public MiriVexVisionClaimsMember createFromParcel(Parcel in) {
            // Also used by MiriVexVisionClaimsResponseBody, whose createTypedArray rebuilds each
            // member through this creator.
            return new MiriVexVisionClaimsMember(in);
        }

        @Override
        public MiriVexVisionClaimsMember[] newArray(int size) {
            return new MiriVexVisionClaimsMember[size];
        }
    };

    public String getBscMemberId() {
        return bscMemberId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getPolicyNumber() {
        return policyNumber;
    }

    public String getSubscriberName() {
        return subscriberName;
    }

    public MiriVexVisionClaim[] getVisionClaims() {
        // Returns the stored array itself, so changes to its elements are seen by this object.
        return visionClaims;
    }

    public void setBscMemberId(String bscMemberId) {
        this.bscMemberId = bscMemberId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setPolicyNumber(String policyNumber) {
        this.policyNumber = policyNumber;
    }

    public void setSubscriberName(String subscriberName) {
        this.subscriberName = subscriberName;
    }

    public void setVisionClaims(MiriVexVisionClaim[] visionClaims) {
        this.visionClaims = visionClaims;
    }
}
