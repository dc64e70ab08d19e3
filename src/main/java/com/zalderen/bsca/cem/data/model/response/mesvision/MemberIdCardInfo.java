/*
 * Holds the member and plan values for a vision member ID card, thirteen plain strings, and
 * carries them across Android Parcels. writeToParcel writes the fields in declaration order and
 * the Parcel constructor reads them back in that same order, with CREATOR as the framework's route
 * to that constructor. Getters and setters store and return references with no checks, and
 * toString lists every field.
 */
package com.zalderen.bsca.cem.data.model.response.mesvision;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberIdCardInfo implements Parcelable {

    /**
     * Allowances, frequencies and the copayment are stored as text with no numeric parsing, so
     * units and formats stay as supplied.
     */
    private String memberId;
    private String memberName;
    private String subscriberName;
    private String groupName;
    private String policyNumber;
    private String coverageType;
    private String frameAllowance;
    private String contactAllowance;
    private String examFrequency;
    private String lensFrequency;
    private String frameFrequency;
    private String contactFrequency;
    private String copayment;

    /**
     * Leaves every field null until setters fill it.
     */
    public MemberIdCardInfo() {
    }

    /*
    Parcelable methods
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        //AWARE: Order!
        parcel.writeString(memberId);
        // Every field is a string, so a mismatch between this sequence and the constructor would
        // not fail. Values would land silently in neighbouring fields; for example, swapping the
        // two allowance lines here would put the frame allowance into contactAllowance after
        // unparcelling.
        parcel.writeString(memberName);
        parcel.writeString(subscriberName);
        parcel.writeString(groupName);
        parcel.writeString(policyNumber);
        parcel.writeString(coverageType);
        parcel.writeString(frameAllowance);
        parcel.writeString(contactAllowance);
        parcel.writeString(examFrequency);
        parcel.writeString(lensFrequency);
        parcel.writeString(frameFrequency);
        parcel.writeString(contactFrequency);
        // copayment is last on both sides, so a new field appended after it on both sides leaves
        // the earlier positions unchanged.
        parcel.writeString(copayment);
    }

    /**
     * Reads the thirteen strings in write order; a field written as null comes back as null.
     */
    public MemberIdCardInfo(Parcel parcel) {
        memberId = parcel.readString();
        memberName = parcel.readString();
        subscriberName = parcel.readString();
        groupName = parcel.readString();
        policyNumber = parcel.readString();
        coverageType = parcel.readString();
        frameAllowance = parcel.readString();
        contactAllowance = parcel.readString();
        examFrequency = parcel.readString();
        lensFrequency = parcel.readString();
        frameFrequency = parcel.readString();
        contactFrequency = parcel.readString();
        copayment = parcel.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, none of them file descriptors.
        return 0;
    }

    public String getContactAllowance() {
        return contactAllowance;
    }

    public String getContactFrequency() {
        return contactFrequency;
    }

    public String getCopayment() {
        return copayment;
    }

    public String getCoverageType() {
        return coverageType;
    }

    public String getExamFrequency() {
        return examFrequency;
    }

    public String getFrameAllowance() {
        return frameAllowance;
    }

    public String getFrameFrequency() {
        return frameFrequency;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getLensFrequency() {
        return lensFrequency;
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

    public void setContactAllowance(String contactAllowance) {
        this.contactAllowance = contactAllowance;
    }

    public void setContactFrequency(String contactFrequency) {
        this.contactFrequency = contactFrequency;
    }

    public void setCopayment(String copayment) {
        this.copayment = copayment;
    }

    public void setCoverageType(String coverageType) {
        this.coverageType = coverageType;
    }

    public void setExamFrequency(String examFrequency) {
        this.examFrequency = examFrequency;
    }

    public void setFrameAllowance(String frameAllowance) {
        this.frameAllowance = frameAllowance;
    }

    public void setFrameFrequency(String frameFrequency) {
        this.frameFrequency = frameFrequency;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setLensFrequency(String lensFrequency) {
        this.lensFrequency = lensFrequency;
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

    @Override
    public String toString() {
        // Lists all thirteen values in declaration order, each in quotes, so a null prints as
        // 'null'.
        return "MemberIdCardInfo{" +
                "memberId='" + memberId + '\'' +
                ", memberName='" + memberName + '\'' +
                ", subscriberName='" + subscriberName + '\'' +
                ", groupName='" + groupName + '\'' +
                ", policyNumber='" + policyNumber + '\'' +
                ", coverageType='" + coverageType + '\'' +
                ", frameAllowance='" + frameAllowance + '\'' +
                ", contactAllowance='" + contactAllowance + '\'' +
                ", examFrequency='" + examFrequency + '\'' +
                ", lensFrequency='" + lensFrequency + '\'' +
                ", frameFrequency='" + frameFrequency + '\'' +
                ", contactFrequency='" + contactFrequency + '\'' +
                ", copayment='" + copayment + '\'' +
                '}';
    }

    /**
     * Parcelable creator.
     */
    public static final Parcelable.Creator<MemberIdCardInfo> CREATOR = new Parcelable.Creator<MemberIdCardInfo>() {
        // createFromParcel defers to the Parcel constructor, so its read order governs.
        @Override
        public MemberIdCardInfo createFromParcel(Parcel source) {
            return new MemberIdCardInfo(source);
        }

        @Override
        public MemberIdCardInfo[] newArray(int size) {
            // Only allocates a typed array of nulls for the framework to fill.
            return new MemberIdCardInfo[size];
        }
    };
}
