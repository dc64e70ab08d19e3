/*
 * Carries the identity details a member gives to recover a username, all as plain Strings: email,
 * first and last name, an info value, date of birth, social security number and subscriber id.
 * With no @SerializedName, Gson builds each JSON key from the field name. The seven fields are
 * parcelled one after another with no tags, so writeToParcel and the Parcel constructor depend on
 * exactly the same order.
 */
package com.zalderen.bsca.cem.data.model.request.forgotusername;

import android.os.Parcel;
import android.os.Parcelable;

public class ForgotUserNameRequestBody implements Parcelable {

    /**
     * Nothing here validates or formats a field. Each field holds whatever string its setter
     * received, including null.
     */
    private String memberEmailAddress;
    private String memberFirstName;
    private String memberLastName;
    private String memberInfo;
    /**
     * Kept as a String, so this class enforces no date format.
     */
    private String dateOfBirth;
    private String socialSecurityNumber;
    private String subscriberId;

    public static final Creator<ForgotUserNameRequestBody> CREATOR = new Creator<ForgotUserNameRequestBody>() {
        @Override
        public ForgotUserNameRequestBody createFromParcel(Parcel source) {
            return new ForgotUserNameRequestBody(source);
        }

        @Override
        public ForgotUserNameRequestBody[] newArray(int size) {
            return new ForgotUserNameRequestBody[size];
        }
    };

    public ForgotUserNameRequestBody() {

    }

    /**
     * Reads the seven strings in the order writeToParcel writes them. Swapping two lines here but
     * not there would silently put, for example, the first name into memberEmailAddress. A null
     * field reads back as null.
     */
    protected ForgotUserNameRequestBody(Parcel in) {
        this.memberEmailAddress = in.readString();
        this.memberFirstName = in.readString();
        this.memberLastName = in.readString();
        this.memberInfo = in.readString();
        this.dateOfBirth = in.readString();
        this.socialSecurityNumber = in.readString();
        this.subscriberId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the Parcel layout. A new field must be added at the same position in the
        // Parcel constructor.
        dest.writeString(this.memberEmailAddress);
        dest.writeString(this.memberFirstName);
        dest.writeString(this.memberLastName);
        dest.writeString(this.memberInfo);
        dest.writeString(this.dateOfBirth);
        dest.writeString(this.socialSecurityNumber);
        dest.writeString(this.subscriberId);
    }

    public int describeContents() {
        return 0;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getMemberEmailAddress() {
        return memberEmailAddress;
    }

    public String getMemberFirstName() {
        return memberFirstName;
    }

    public String getMemberInfo() {
        return memberInfo;
    }

    public String getMemberLastName() {
        return memberLastName;
    }

    public String getSocialSecurityNumber() {
        return socialSecurityNumber;
    }

    public String getSubscriberId() {
        return subscriberId;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setMemberEmailAddress(String memberEmailAddress) {
        this.memberEmailAddress = memberEmailAddress;
    }

    public void setMemberFirstName(String memberFirstName) {
        this.memberFirstName = memberFirstName;
    }

    public void setMemberInfo(String memberInfo) {
        this.memberInfo = memberInfo;
    }

    public void setMemberLastName(String memberLastName) {
        this.memberLastName = memberLastName;
    }

    public void setSocialSecurityNumber(String socialSecurityNumber) {
        this.socialSecurityNumber = socialSecurityNumber;
    }

    public void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }

    @Override
    public String toString() {
        // Prints every field value between single quotes, and a null field appears as null.
        return "ForgotUserNameRequestBody{" +
                "memberEmailAddress='" + memberEmailAddress + '\'' +
                ", memberFirstName='" + memberFirstName + '\'' +
                ", memberLastName='" + memberLastName + '\'' +
                ", memberInfo='" + memberInfo + '\'' +
                ", dateOfBirth='" + dateOfBirth + '\'' +
                ", socialSecurityNumber='" + socialSecurityNumber + '\'' +
                ", subscriberId='" + subscriberId + '\'' +
                '}';
    }
}
