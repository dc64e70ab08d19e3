/*
 * Holds the member details attached to a dental claim: subscriber and employee ids, an
 * alternate-id flag string, a key, a suffix, a DentalMemberName and a relationship Code. Gson
 * fills it from JSON, and it travels between Android components in a Parcel. The five strings are
 * parcelled first and the two nested objects last, in the same order on write and on read.
 */
package com.zalderen.bsca.cem.data.model.response.dbpresposes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DentalClaimMemberInfo implements Parcelable {

    private String subscriberId;
    private String employeeId;
    /**
     * The flag is held as a String, so any text from the JSON is kept as is and no boolean parsing
     * happens.
     */
    private String useAlternateIdFlag;
    private String memberContrivedKey;
    private String memberSuffix;

    /**
     * Both annotated keys equal their field names; the annotation keeps them fixed even if the
     * Gson instance applies a field naming policy.
     */
    @SerializedName("memberName")
    private DentalMemberName memberName;

    @SerializedName("memberRelationship")
    private Code memberRelationship;

    /**
     * Code outside this package and subclasses builds instances through CREATOR. The read order
     * here must mirror writeToParcel field for field.
     */
    protected DentalClaimMemberInfo(Parcel in) {
        subscriberId = in.readString();
        employeeId = in.readString();
        useAlternateIdFlag = in.readString();
        memberContrivedKey = in.readString();
        memberSuffix = in.readString();
        // Each nested object is read with its own class loader so the stored class name resolves;
        // a null written by writeParcelable comes back null.
        memberName = in.readParcelable(DentalMemberName.class.getClassLoader());
        memberRelationship = in.readParcelable(Code.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(subscriberId);
        parcel.writeString(employeeId);
        parcel.writeString(useAlternateIdFlag);
        parcel.writeString(memberContrivedKey);
        parcel.writeString(memberSuffix);
        parcel.writeParcelable(memberName, flags);
        parcel.writeParcelable(memberRelationship, flags);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DentalClaimMemberInfo> CREATOR = new Creator<DentalClaimMemberInfo>() {
        @Override
        public DentalClaimMemberInfo createFromParcel(Parcel in) {
            return new DentalClaimMemberInfo(in);
        }

        @Override
        public DentalClaimMemberInfo[] newArray(int size) {
            return new DentalClaimMemberInfo[size];
        }
    };

    public String getEmployeeId() {
        return employeeId;
    }

    public String getMemberContrivedKey() {
        return memberContrivedKey;
    }

    public DentalMemberName getMemberName() {
        return memberName;
    }

    public Code getMemberRelationship() {
        return memberRelationship;
    }

    public String getMemberSuffix() {
        return memberSuffix;
    }

    public String getSubscriberId() {
        return subscriberId;
    }

    public String getUseAlternateIdFlag() {
        return useAlternateIdFlag;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public void setMemberContrivedKey(String memberContrivedKey) {
        this.memberContrivedKey = memberContrivedKey;
    }

    public void setMemberName(DentalMemberName memberName) {
        this.memberName = memberName;
    }

    public void setMemberRelationship(Code memberRelationship) {
        this.memberRelationship = memberRelationship;
    }

    public void setMemberSuffix(String memberSuffix) {
        this.memberSuffix = memberSuffix;
    }

    public void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }

    public void setUseAlternateIdFlag(String useAlternateIdFlag) {
        this.useAlternateIdFlag = useAlternateIdFlag;
    }

    /**
     * Strings print in quotes; the name and relationship print through their own toString, or as
     * null.
     */
    @Override
    public String toString() {
        return "DentalClaimMemberInfo{" +
                "subscriberId='" + subscriberId + '\'' +
                ", employeeId='" + employeeId + '\'' +
                ", useAlternateIdFlag='" + useAlternateIdFlag + '\'' +
                ", memberContrivedKey='" + memberContrivedKey + '\'' +
                ", memberSuffix='" + memberSuffix + '\'' +
                ", memberName=" + memberName +
                ", memberRelationship=" + memberRelationship +
                '}';
    }
}
