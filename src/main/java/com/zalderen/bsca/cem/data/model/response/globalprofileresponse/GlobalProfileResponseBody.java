/*
 * Carries the body of the global profile reply: ten text fields about the member's account, a
 * MemberDeepLink, and the plan members under the JSON key planMembers. Gson fills the text fields
 * by their exact Java names, so the mixed casing of names such as bscdateofbirth and
 * bscDigitalProfileActivationStatusCode must match the JSON keys letter for letter. writeToParcel
 * and the protected Parcel constructor move the ten strings and then the two nested objects in one
 * fixed order. GlobalProfileResponse holds an instance of this class as its body.
 */
package com.zalderen.bsca.cem.data.model.response.globalprofileresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GlobalProfileResponseBody implements Parcelable {

    private String bscuid;
    private String bscProfileuid;
    private String bscMemberEmail;
    private String bscusername;
    /**
     * Dates and the timestamp are kept as raw strings; no code here parses them or checks their
     * format.
     */
    private String bscdateofbirth;
    private String bscDigitalprofileactivationflowname;
    private String bscDigitalProfileActivationStatusCode;
    private String bscEmailVerificationTimestamp;
    private String nsaccountlock;
    private String bscregistrationdate;
    private MemberDeepLink memberDeepLink;
    /**
     * The Java name differs from the JSON key planMembers, so this annotation is what links the
     * two.
     */
    @SerializedName("planMembers")
    private ProfilePlanMembers profilePlanMembers;




    /**
     * The constructor this creator calls is protected, so unrelated classes outside the package
     * rebuild instances from a Parcel only through this creator.
     */
    public static final Creator<GlobalProfileResponseBody> CREATOR = new Creator<GlobalProfileResponseBody>() {
        @Override
        public GlobalProfileResponseBody createFromParcel(Parcel source) {
            return new GlobalProfileResponseBody(source);
        }

        @Override
        public GlobalProfileResponseBody[] newArray(int size) {
            return new GlobalProfileResponseBody[size];
        }
    };


    /**
     * The order must match writeToParcel exactly: bscuid first, bscregistrationdate tenth, then
     * memberDeepLink and profilePlanMembers. A field added on one side only shifts every later
     * value into the wrong field, and the nested reads would then meet a string where a class name
     * is expected.
     */
    protected GlobalProfileResponseBody(Parcel in) {
        this.bscuid = in.readString();
        this.bscProfileuid = in.readString();
        this.bscMemberEmail = in.readString();
        this.bscusername = in.readString();
        this.bscdateofbirth = in.readString();
        this.bscDigitalprofileactivationflowname = in.readString();
        this.bscDigitalProfileActivationStatusCode = in.readString();
        this.bscEmailVerificationTimestamp = in.readString();
        this.nsaccountlock = in.readString();
        this.bscregistrationdate = in.readString();
        // Each nested object is read with its own class's loader; a null written by
        // writeParcelable comes back as null.
        this.memberDeepLink = in.readParcelable(MemberDeepLink.class.getClassLoader());
        this.profilePlanMembers = in.readParcelable(ProfilePlanMembers.class.getClassLoader());


    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bscuid);
        dest.writeString(this.bscProfileuid);
        dest.writeString(this.bscMemberEmail);
        dest.writeString(this.bscusername);
        dest.writeString(this.bscdateofbirth);
        dest.writeString(this.bscDigitalprofileactivationflowname);
        dest.writeString(this.bscDigitalProfileActivationStatusCode);
        dest.writeString(this.bscEmailVerificationTimestamp);
        dest.writeString(this.nsaccountlock);
        dest.writeString(this.bscregistrationdate);
        // writeParcelable records the class name before the object's fields so the reader can find
        // that class's CREATOR.
        dest.writeParcelable(this.memberDeepLink, flags);
        dest.writeParcelable(this.profilePlanMembers, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBscDigitalProfileActivationStatusCode() {
        return bscDigitalProfileActivationStatusCode;
    }

    public String getBscDigitalprofileactivationflowname() {
        return bscDigitalprofileactivationflowname;
    }

    public String getBscEmailVerificationTimestamp() {
        return bscEmailVerificationTimestamp;
    }

    public String getBscMemberEmail() {
        return bscMemberEmail;
    }

    public String getBscProfileuid() {
        return bscProfileuid;
    }

    public String getBscdateofbirth() {
        return bscdateofbirth;
    }

    public String getBscregistrationdate() {
        return bscregistrationdate;
    }

    public String getBscuid() {
        return bscuid;
    }

    public String getBscusername() {
        return bscusername;
    }

    public MemberDeepLink getMemberDeepLink() {
        return memberDeepLink;
    }

    public String getNsaccountlock() {
        return nsaccountlock;
    }

    public ProfilePlanMembers getProfilePlanMembers() {
        return profilePlanMembers;
    }

    public void setBscDigitalProfileActivationStatusCode(String bscDigitalProfileActivationStatusCode) {
        this.bscDigitalProfileActivationStatusCode = bscDigitalProfileActivationStatusCode;
    }

    public void setBscDigitalprofileactivationflowname(String bscDigitalprofileactivationflowname) {
        this.bscDigitalprofileactivationflowname = bscDigitalprofileactivationflowname;
    }

    public void setBscEmailVerificationTimestamp(String bscEmailVerificationTimestamp) {
        this.bscEmailVerificationTimestamp = bscEmailVerificationTimestamp;
    }

    public void setBscMemberEmail(String bscMemberEmail) {
        this.bscMemberEmail = bscMemberEmail;
    }

    public void setBscProfileuid(String bscProfileuid) {
        this.bscProfileuid = bscProfileuid;
    }

    public void setBscdateofbirth(String bscdateofbirth) {
        this.bscdateofbirth = bscdateofbirth;
    }

    public void setBscregistrationdate(String bscregistrationdate) {
        this.bscregistrationdate = bscregistrationdate;
    }

    public void setBscuid(String bscuid) {
        this.bscuid = bscuid;
    }

    public void setBscusername(String bscusername) {
        this.bscusername = bscusername;
    }

    public void setMemberDeepLink(MemberDeepLink memberDeepLink) {
        this.memberDeepLink = memberDeepLink;
    }

    public void setNsaccountlock(String nsaccountlock) {
        this.nsaccountlock = nsaccountlock;
    }

    public void setProfilePlanMembers(ProfilePlanMembers profilePlanMembers) {
        this.profilePlanMembers = profilePlanMembers;
    }

    /**
     * Prints every field, with strings in quotes and nested objects through their own toString.
     */
    @Override
    public String toString() {
        return "GlobalProfileResponseBody{" +
                "bscuid='" + bscuid + '\'' +
                ", bscProfileuid='" + bscProfileuid + '\'' +
                ", bscMemberEmail='" + bscMemberEmail + '\'' +
                ", bscusername='" + bscusername + '\'' +
                ", bscdateofbirth='" + bscdateofbirth + '\'' +
                ", bscDigitalprofileactivationflowname='" + bscDigitalprofileactivationflowname + '\'' +
                ", bscDigitalProfileActivationStatusCode='" + bscDigitalProfileActivationStatusCode + '\'' +
                ", bscEmailVerificationTimestamp='" + bscEmailVerificationTimestamp + '\'' +
                ", nsaccountlock='" + nsaccountlock + '\'' +
                ", bscregistrationdate='" + bscregistrationdate + '\'' +
                ", memberDeepLink=" + memberDeepLink +
                ", profilePlanMembers=" + profilePlanMembers +
                '}';
    }
}
