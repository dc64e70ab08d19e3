/*
 * Holds one plan member's identity record as read from a JSON response and lets it travel between
 * Android components as a Parcelable. Gson fills the fields: the two nested objects by their
 * SerializedName keys, the strings by their field names. Callers then read and replace values
 * through plain getters and setters. writeToParcel and the Parcel constructor must visit the same
 * fourteen values in the same order (twelve strings, then the two nested Parcelables), because a
 * Parcel carries no field names. CREATOR is the hook the platform uses to rebuild the object on
 * the receiving side.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PlanMember implements Parcelable {

    /**
     * The annotation fixes the JSON key to systemIdentifiers, so the key stays the same even if
     * the Java field is renamed; the same holds for loginProfile below.
     */
    @SerializedName("systemIdentifiers")
    private SystemIdentifiers systemIdentifiers;
    @SerializedName("loginProfile")
    private LoginProfile loginProfile;
    /**
     * The string fields have no annotation, so Gson reads each one from the JSON key spelled
     * exactly like the field, and a field stays null when its key is absent from the response.
     */
    private String      memberIdentifier;
    private String      memberIdentifierSuffixNumber;
    private String      subscriberIdentifier;
    private String      memberFirstName;
    private String      memberLastName;
    private String      memberMiddleInitial;
    private String      memberBirthDate;
    private String      memberEmailAddress;
    private String      memberEmailFormat;
    private String      groupNumber;
    private String      userTypeCode;
    private String      userTypeDesc;
    // PARCEL
    public static final Creator<PlanMember> CREATOR = new Creator<PlanMember>() {
        @Override
        public PlanMember createFromParcel(Parcel in) {
            return new PlanMember(in);
        }

        @Override
        public PlanMember[] newArray(int size) {
            return new PlanMember[size];
        }
    };

    /**
     * Leaves every field null; Gson, or a caller using the setters, fills the object in from this
     * starting point.
     */
    public PlanMember() {
    }

    /**
     * Returning 0 declares that the flattened form holds no special objects such as file
     * descriptors.
     */
    @Override public int describeContents() { return 0; }
    /**
     * The order of calls here is the wire format: the twelve strings in a fixed sequence, then the
     * nested objects, which come last although they are declared first. writeString accepts null,
     * so an unset field round-trips as null. flags is passed on so the nested objects are written
     * under the same conditions.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString( memberIdentifier              );
        dest.writeString( memberIdentifierSuffixNumber  );
        dest.writeString( subscriberIdentifier          );
        dest.writeString( memberFirstName               );
        dest.writeString( memberLastName                );
        dest.writeString( memberMiddleInitial           );
        dest.writeString( memberBirthDate               );
        dest.writeString( memberEmailAddress            );
        dest.writeString( memberEmailFormat             );
        dest.writeString( groupNumber                   );
        dest.writeString( userTypeCode                  );
        dest.writeString( userTypeDesc                  );
        // writeParcelable records the nested object's class name before its data, which is why the
        // reader must supply a class loader that can find that class; a null field is written as a
        // null marker and read back as null.
        dest.writeParcelable( systemIdentifiers, flags  );
        dest.writeParcelable( loginProfile, flags       );
    }
    /**
     * Reads values strictly in the order writeToParcel wrote them. Swapping two readString calls
     * would silently put, for example, the first name into memberLastName, since both are strings
     * and nothing checks which is which.
     */
    public PlanMember(Parcel in) {
        memberIdentifier                = in.readString();
        memberIdentifierSuffixNumber    = in.readString();
        subscriberIdentifier            = in.readString();
        memberFirstName                 = in.readString();
        memberLastName                  = in.readString();
        memberMiddleInitial             = in.readString();
        memberBirthDate                 = in.readString();
        memberEmailAddress              = in.readString();
        memberEmailFormat               = in.readString();
        groupNumber                     = in.readString();
        userTypeCode                    = in.readString();
        userTypeDesc                    = in.readString();
        // Each nested read passes that class's own loader so the class name stored in the Parcel
        // can be resolved to the right type before its CREATOR is used.
        systemIdentifiers               = in.readParcelable(SystemIdentifiers.class.getClassLoader());
        loginProfile                    = in.readParcelable(LoginProfile.class.getClassLoader());
    }

    //getss & sett
    public String getGroupNumber() {
        return groupNumber;
    }

    public LoginProfile getLoginProfile() {
        return loginProfile;
    }

    public String getMemberBirthDate() {
        return memberBirthDate;
    }

    public String getMemberEmailAddress() {
        return memberEmailAddress;
    }

    public String getMemberEmailFormat() {
        return memberEmailFormat;
    }

    public String getMemberFirstName() {
        return memberFirstName;
    }

    public String getMemberIdentifier() {
        return memberIdentifier;
    }

    public String getMemberIdentifierSuffixNumber() {
        return memberIdentifierSuffixNumber;
    }

    public String getMemberLastName() {
        return memberLastName;
    }

    public String getMemberMiddleInitial() {
        return memberMiddleInitial;
    }

    public String getSubscriberIdentifier() {
        return subscriberIdentifier;
    }

    public SystemIdentifiers getSystemIdentifiers() {
        return systemIdentifiers;
    }

    public String getUserTypeCode() {
        return userTypeCode;
    }

    public String getUserTypeDesc() {
        return userTypeDesc;
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    public void setLoginProfile(LoginProfile loginProfile) {
        this.loginProfile = loginProfile;
    }

    public void setMemberBirthDate(String memberBirthDate) {
        this.memberBirthDate = memberBirthDate;
    }

    public void setMemberEmailAddress(String memberEmailAddress) {
        this.memberEmailAddress = memberEmailAddress;
    }

    public void setMemberEmailFormat(String memberEmailFormat) {
        this.memberEmailFormat = memberEmailFormat;
    }

    public void setMemberFirstName(String memberFirstName) {
        this.memberFirstName = memberFirstName;
    }

    public void setMemberIdentifier(String memberIdentifier) {
        this.memberIdentifier = memberIdentifier;
    }

    public void setMemberIdentifierSuffixNumber(String memberIdentifierSuffixNumber) {
        this.memberIdentifierSuffixNumber = memberIdentifierSuffixNumber;
    }

    public void setMemberLastName(String memberLastName) {
        this.memberLastName = memberLastName;
    }

    public void setMemberMiddleInitial(String memberMiddleInitial) {
        this.memberMiddleInitial = memberMiddleInitial;
    }

    public void setSubscriberIdentifier(String subscriberIdentifier) {
        this.subscriberIdentifier = subscriberIdentifier;
    }

    public void setSystemIdentifiers(SystemIdentifiers systemIdentifiers) {
        this.systemIdentifiers = systemIdentifiers;
    }

    public void setUserTypeCode(String userTypeCode) {
        this.userTypeCode = userTypeCode;
    }

    public void setUserTypeDesc(String userTypeDesc) {
        this.userTypeDesc = userTypeDesc;
    }

    /**
     * Prints every string field and then the nested objects through their own toString output;
     * fields that are null appear as the text null.
     */
    @Override public String toString() {
        return "PlanMember{" +
                "memberIdentifier='" + memberIdentifier + '\'' +
                ", memberIdentifierSuffixNumber='" + memberIdentifierSuffixNumber + '\'' +
                ", subscriberIdentifier='" + subscriberIdentifier + '\'' +
                ", memberFirstName='" + memberFirstName + '\'' +
                ", memberLastName='" + memberLastName + '\'' +
                ", memberMiddleInitial='" + memberMiddleInitial + '\'' +
                ", memberBirthDate='" + memberBirthDate + '\'' +
                ", memberEmailAddress='" + memberEmailAddress + '\'' +
                ", memberEmailFormat='" + memberEmailFormat + '\'' +
                ", groupNumber='" + groupNumber + '\'' +
                ", userTypeCode='" + userTypeCode + '\'' +
                ", userTypeDesc='" + userTypeDesc + '\'' +
                ", systemIdentifiers=" + systemIdentifiers +
                ", loginProfile=" + loginProfile +
                '\'' +
                '}';
    }

}
