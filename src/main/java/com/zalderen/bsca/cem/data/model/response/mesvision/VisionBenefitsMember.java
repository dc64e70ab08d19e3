/*
 * Holds one member's vision benefit data: identity and policy strings, a deductibles string, an
 * array of frequency entries and an array of benefit groups. Gson maps it from JSON and it is
 * carried as a Parcelable. The frequencies come from the JSON key frequencies and the groups from
 * the key benefits, and each group holds nested categories. writeToParcel writes the six strings,
 * then the frequencies, then the benefit groups, and the Parcel constructor reads them back in
 * that same order.
 */
package com.zalderen.bsca.cem.data.model.response.mesvision;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class VisionBenefitsMember implements Parcelable {

    /**
     * These have no SerializedName, so Gson matches them by field name.
     */
    private String memberId, memberName, subscriberName, groupName, policyNumber;

    /**
     * Kept as a single String as received, and nothing here parses it.
     */
    private String deductibles;

    /**
     * The JSON key frequencies maps to a field with a different name, and the annotation keeps
     * that mapping if the field is renamed.
     */
    @SerializedName("frequencies")
    private VisionBenefitsFrequencies[] visionBenefitsFrequencies;

    /**
     * The JSON key benefits maps here, and each VisionBenefits holds its own benefits and
     * categories arrays.
     */
    @SerializedName("benefits")
    private VisionBenefits[] visionBenefits;

    public VisionBenefitsMember(){

    }

    @Override
    public String toString() {
        // Both arrays print through Arrays.toString, so nested benefit groups appear in full, or
        // as null when absent.
        return "VisionBenefitsMember{" +
                "memberId='" + memberId + '\'' +
                ", memberName='" + memberName + '\'' +
                ", subscriberName='" + subscriberName + '\'' +
                ", groupName='" + groupName + '\'' +
                ", policyNumber='" + policyNumber + '\'' +
                ", deductibles='" + deductibles + '\'' +
                ", visionBenefitsFrequencies=" + Arrays.toString(visionBenefitsFrequencies) +
                ", visionBenefits=" + Arrays.toString(visionBenefits) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here, memberId through deductibles, must match the reads in the Parcel
        // constructor.
        dest.writeString(memberId);
        dest.writeString(memberName);
        dest.writeString(subscriberName);
        dest.writeString(groupName);
        dest.writeString(policyNumber);
        dest.writeString(deductibles);
        // Frequencies are written before the benefit groups. Both arrays are written element by
        // element, and a null array is written as a null marker.
        dest.writeParcelableArray(this.visionBenefitsFrequencies, flags);
        dest.writeParcelableArray(this.visionBenefits, flags);
    }

    public VisionBenefitsMember(Parcel in) {
        // The six strings are read back in write order.
        this.memberId = in.readString();
        this.memberName = in.readString();
        this.subscriberName = in.readString();
        this.groupName = in.readString();
        this.policyNumber = in.readString();
        this.deductibles = in.readString();
        // readParcelableArray returns an untyped Parcelable[] and uses the class loader passed to
        // resolve the element classes named in the stream.
        Parcelable[] parcelableArray = in.readParcelableArray(MESClaims.class.getClassLoader());
        // A null array leaves the field null. Otherwise Arrays.copyOf makes a
        // VisionBenefitsFrequencies[] of the same length, because the untyped array cannot be
        // cast.
        if (parcelableArray != null) {
            this.visionBenefitsFrequencies = Arrays.copyOf(parcelableArray, parcelableArray.length, VisionBenefitsFrequencies[].class);
        }
        // Read second because the benefit groups were written after the frequencies.
        Parcelable[] benefitsArray = in.readParcelableArray(VisionBenefits.class.getClassLoader());
        // Same null check and typed copy, so three groups in the stream give a three-element
        // VisionBenefits[].
        if (benefitsArray != null) {
            this.visionBenefits = Arrays.copyOf(benefitsArray, benefitsArray.length, VisionBenefits[].class);
        }
    }

    /**
     * Android finds this field by name to rebuild members from a Parcel.
     */
    public static final Parcelable.Creator<VisionBenefitsMember> CREATOR = new Parcelable.Creator<VisionBenefitsMember>() {
        @Override
        public VisionBenefitsMember createFromParcel(Parcel source) {
            return new VisionBenefitsMember(source);
        }

        @Override
        public VisionBenefitsMember[] newArray(int size) {
            return new VisionBenefitsMember[size];
        }
    };

    public String getDeductibles() {
        return deductibles;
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

    /**
     * Returns the stored array itself, not a copy.
     */
    public VisionBenefits[] getVisionBenefits() {
        return visionBenefits;
    }

    public VisionBenefitsFrequencies[] getVisionBenefitsFrequencies() {
        return visionBenefitsFrequencies;
    }

    public void setDeductibles(String deductibles) {
        this.deductibles = deductibles;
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

    public void setVisionBenefits(VisionBenefits[] visionBenefits) {
        this.visionBenefits = visionBenefits;
    }

    public void setVisionBenefitsFrequencies(VisionBenefitsFrequencies[] visionBenefitsFrequencies) {
        this.visionBenefitsFrequencies = visionBenefitsFrequencies;
    }
}
