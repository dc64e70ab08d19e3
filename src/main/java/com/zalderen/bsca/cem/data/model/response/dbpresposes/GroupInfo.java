/*
 * Holds a group's identifiers, names, subgroup codes, indicator strings and effective date as Gson
 * parses them from JSON, and carries them between Android components as a Parcelable. Every value
 * except the effective date is kept as a raw string; indicator-like fields are not converted to
 * booleans. writeToParcel and the Parcel constructor walk the ten fields in one fixed order, and
 * CREATOR routes Android's unparceling to that constructor, so the two field lists must always
 * change together.
 */
package com.zalderen.bsca.cem.data.model.response.dbpresposes;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class GroupInfo implements Parcelable {
    /**
     * Gson matches JSON keys case-sensitively, so this field is filled only from the exact key
     * groupID.
     */
    private String groupID;
    private String groupPolicyNumber;
    private String groupName;
    /**
     * The JSON key groupEffectiveDate maps here; without the annotation Gson would look for
     * effectiveDate and leave this field null.
     */
    @SerializedName("groupEffectiveDate")
    private EffectiveDate effectiveDate;
    private String subgroupIdentifier;
    private String subgroupPolicyCode;
    private String parentGroupIdentifier;
    private String parentGroupName;
    /**
     * Kept as a string, so callers compare text rather than test a boolean, and a missing key
     * leaves it null.
     */
    private String isOffshoreRestricted;
    private String ehbIndicator;

    /**
     * The write order here is the read order in the Parcel constructor; moving one line shifts
     * every value after it.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(this.groupID);
        dest.writeString(this.groupPolicyNumber);
        dest.writeString(this.groupName);
        // The effective date is written as a nested Parcelable with its class name, and a null
        // date is written as a null marker.
        dest.writeParcelable(this.effectiveDate, flags);
        dest.writeString(this.subgroupIdentifier);
        dest.writeString(this.subgroupPolicyCode);
        dest.writeString(this.parentGroupIdentifier);
        dest.writeString(this.parentGroupName);
        dest.writeString(this.isOffshoreRestricted);
        dest.writeString(this.ehbIndicator);
    }

    /**
     * No-argument constructor for Gson and for setter-based construction; all fields start as
     * null.
     */
    public GroupInfo() {
    }

    /**
     * Reads the ten values back in the order writeToParcel wrote them.
     */
    public GroupInfo(@NonNull Parcel in) {
        this.groupID = in.readString();
        this.groupPolicyNumber = in.readString();
        this.groupName = in.readString();
        // EffectiveDate's class loader lets Android resolve the stored class name; the result is
        // null if null was written.
        this.effectiveDate = in.readParcelable(EffectiveDate.class.getClassLoader());
        this.subgroupIdentifier = in.readString();
        this.subgroupPolicyCode = in.readString();
        this.parentGroupIdentifier = in.readString();
        this.parentGroupName = in.readString();
        this.isOffshoreRestricted = in.readString();
        this.ehbIndicator = in.readString();
    }

    /**
     * Returns 0 because the object carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android reads this public static field when unparceling: createFromParcel builds from the
     * Parcel constructor, and newArray returns a typed array whose slots are all null.
     */
    public static final Creator<GroupInfo> CREATOR =
            new Creator<GroupInfo>() {
                @Override
                public GroupInfo createFromParcel(@NonNull Parcel source) {
                    return new GroupInfo(source);
                }

                @Override
                public GroupInfo[] newArray(int size) {
                    return new GroupInfo[size];
                }
            };

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getGroupPolicyNumber() {
        return groupPolicyNumber;
    }

    public void setGroupPolicyNumber(String groupPolicyNumber) {
        this.groupPolicyNumber = groupPolicyNumber;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Returns the shared EffectiveDate instance, so changes made through it are visible in this
     * object.
     */
    public EffectiveDate getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(EffectiveDate effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public String getSubgroupIdentifier() {
        return subgroupIdentifier;
    }

    public void setSubgroupIdentifier(String subgroupIdentifier) {
        this.subgroupIdentifier = subgroupIdentifier;
    }

    public String getSubgroupPolicyCode() {
        return subgroupPolicyCode;
    }

    public void setSubgroupPolicyCode(String subgroupPolicyCode) {
        this.subgroupPolicyCode = subgroupPolicyCode;
    }

    public String getParentGroupIdentifier() {
        return parentGroupIdentifier;
    }

    public void setParentGroupIdentifier(String parentGroupIdentifier) {
        this.parentGroupIdentifier = parentGroupIdentifier;
    }

    public String getParentGroupName() {
        return parentGroupName;
    }

    public void setParentGroupName(String parentGroupName) {
        this.parentGroupName = parentGroupName;
    }

    public String getIsOffshoreRestricted() {
        return isOffshoreRestricted;
    }

    public void setIsOffshoreRestricted(String isOffshoreRestricted) {
        this.isOffshoreRestricted = isOffshoreRestricted;
    }

    public String getEhbIndicator() {
        return ehbIndicator;
    }

    public void setEhbIndicator(String ehbIndicator) {
        this.ehbIndicator = ehbIndicator;
    }

    /**
     * Includes all ten fields; effectiveDate is printed through its own toString, or as null.
     */
    @NonNull
    @Override
    public String toString() {
        return "GroupInfo{" +
                "groupID='" + groupID + '\'' +
                ", groupPolicyNumber='" + groupPolicyNumber + '\'' +
                ", groupName='" + groupName + '\'' +
                ", effectiveDate=" + effectiveDate +
                ", subgroupIdentifier='" + subgroupIdentifier + '\'' +
                ", subgroupPolicyCode='" + subgroupPolicyCode + '\'' +
                ", parentGroupIdentifier='" + parentGroupIdentifier + '\'' +
                ", parentGroupName='" + parentGroupName + '\'' +
                ", isOffshoreRestricted='" + isOffshoreRestricted + '\'' +
                ", ehbIndicator='" + ehbIndicator + '\'' +
                '}';
    }
}
