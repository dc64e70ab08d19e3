/*
 * Groups one member's identifying details with the array of that member's claims (MESClaims), as
 * read from JSON by Gson and passed between Android components as a Parcelable. writeToParcel
 * writes five strings and then the claims array. The Parcel constructor reads them in the same
 * order and rebuilds a typed claims array from the generic one the Parcel returns.
 */
package com.zalderen.bsca.cem.data.model.response.mesvision;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class VisionClaimsMember implements Parcelable {
    private String memberId;
    private String memberName;
    private String subscriberName;
    private String groupName;
    private String policyNumber;
    /**
     * The JSON key claims maps to this field; writeParcelableArray accepts it only because
     * MESClaims is itself Parcelable.
     */
    @SerializedName("claims")
    private MESClaims[] visionClaims;

    public VisionClaimsMember() {

    }

    public VisionClaimsMember(Parcel in) {
        memberId = in.readString();
        memberName = in.readString();
        subscriberName = in.readString();
        groupName = in.readString();
        policyNumber = in.readString();

        // readParcelableArray yields a Parcelable[], which cannot be cast to MESClaims[], so
        // Arrays.copyOf builds a new array of the right type; a null array written by
        // writeParcelableArray reads back as null and leaves visionClaims null.
        Parcelable[] parcelableClaims = in.readParcelableArray(MESClaims.class.getClassLoader());
        if (parcelableClaims != null) {
            visionClaims = Arrays.copyOf(parcelableClaims, parcelableClaims.length, MESClaims[].class);
        }
    }

    public static final Creator<VisionClaimsMember> CREATOR = new Creator<VisionClaimsMember>() {
        @Override
        public VisionClaimsMember createFromParcel(Parcel in) {
            return new VisionClaimsMember(in);
        }

        @Override
        public VisionClaimsMember[] newArray(int size) {
            return new VisionClaimsMember[size];
        }
    };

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

    /**
     * Returns the stored array itself, so changes made by the caller alter this object.
     */
    public MESClaims[] getVisionClaims() {
        return visionClaims;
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

    public void setVisionClaims(MESClaims[] visionClaims) {
        this.visionClaims = visionClaims;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Arrays.toString prints each claim through its own toString and prints null when the array is
     * null.
     */
    @Override
    public String toString() {
        return "VisionClaimsMember{" +
                "memberId='" + memberId + '\'' +
                ", memberName='" + memberName + '\'' +
                ", subscriberName='" + subscriberName + '\'' +
                ", groupName='" + groupName + '\'' +
                ", policyNumber='" + policyNumber + '\'' +
                ", visionClaims=" + Arrays.toString(visionClaims) +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(memberId);
        dest.writeString(memberName);
        dest.writeString(subscriberName);
        dest.writeString(groupName);
        dest.writeString(policyNumber);

        // The array goes last, after the five strings, matching the read order in the Parcel
        // constructor.
        dest.writeParcelableArray(visionClaims, flags);
    }
}
