/*
 * Pairs one plan member, serialized under the key member, with four delegation strings: a
 * delegated member and its access end date, and an assigner member and its access end date. An
 * array of these forms the familyMembers list of UpdateEobWprRequestBody. writeToParcel writes the
 * nested member first and the four strings after it, and the parcel constructor must read them
 * back in that same order.
 */
package com.zalderen.bsca.cem.data.model.request.updatePreferences;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UpdateEobFamilyMembers implements Parcelable {
    /**
     * Gson maps this field to and from the JSON key member instead of the field name.
     */
    @SerializedName("member")
    private UpdateEobPlanMember eobPlanMember;

    private String delegatedMember;
    /**
     * Kept as a plain string; this class does no date parsing or format check.
     */
    private String delegationAccessEndDate;
    private String assignerMember;
    private String assignerAccessEndDate;

    public static final Creator<UpdateEobFamilyMembers> CREATOR = new Creator<UpdateEobFamilyMembers>() {
        @Override
        public UpdateEobFamilyMembers createFromParcel(Parcel in) {
            return new UpdateEobFamilyMembers(in);
        }

        @Override
        public UpdateEobFamilyMembers[] newArray(int size) {
            return new UpdateEobFamilyMembers[size];
        }
    };

    public String getAssignerAccessEndDate() {
        return assignerAccessEndDate;
    }

    public String getAssignerMember() {
        return assignerMember;
    }

    public String getDelegatedMember() {
        return delegatedMember;
    }

    public String getDelegationAccessEndDate() {
        return delegationAccessEndDate;
    }

    public UpdateEobPlanMember getEobPlanMember() {
        return eobPlanMember;
    }

    public void setAssignerAccessEndDate(String assignerAccessEndDate) {
        this.assignerAccessEndDate = assignerAccessEndDate;
    }

    public void setAssignerMember(String assignerMember) {
        this.assignerMember = assignerMember;
    }

    public void setDelegatedMember(String delegatedMember) {
        this.delegatedMember = delegatedMember;
    }

    public void setDelegationAccessEndDate(String delegationAccessEndDate) {
        this.delegationAccessEndDate = delegationAccessEndDate;
    }

    public void setEobPlanMember(UpdateEobPlanMember eobPlanMember) {
        this.eobPlanMember = eobPlanMember;
    }

    @Override
    public String toString() {
        return "UpdateEobFamilyMembers{" +
                "eobPlanMember=" + eobPlanMember +
                ", delegatedMember='" + delegatedMember + '\'' +
                ", delegationAccessEndDate='" + delegationAccessEndDate + '\'' +
                ", assignerMember='" + assignerMember + '\'' +
                ", assignerAccessEndDate='" + assignerAccessEndDate + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the member's class name before its data, so the reader can pick
        // the right CREATOR. A null member is written as a null marker and read back as null.
        dest.writeParcelable(eobPlanMember, flags);
        dest.writeString(delegatedMember);
        dest.writeString(delegationAccessEndDate);
        dest.writeString(assignerMember);
        dest.writeString(assignerAccessEndDate);
    }

    public UpdateEobFamilyMembers(Parcel in) {
        // Uses the member class's loader so the class name stored by writeParcelable can be
        // resolved.
        eobPlanMember = in.readParcelable(UpdateEobPlanMember.class.getClassLoader());
        delegatedMember = in.readString();
        delegationAccessEndDate = in.readString();
        assignerMember = in.readString();
        assignerAccessEndDate = in.readString();
    }

    /**
     * Leaves the member and the four strings null until they are set.
     */
    public UpdateEobFamilyMembers() {
    }
}
