/*
 * Carries a member's email, first name, last name and date of birth as strings. None of the fields
 * carries @SerializedName, so Gson fills them from JSON keys equal to the field names.
 * writeToParcel and the Parcel constructor write and read the four strings in one shared order,
 * and CREATOR routes unparcelling to that constructor.
 */
package com.zalderen.bsca.cem.data.model.response.updateemailandphone;

import android.os.Parcel;
import android.os.Parcelable;

public class VerificationCodeActivationResponseBody implements Parcelable {

    /**
     * Gson matches the JSON key memberEmailId exactly, so renaming any of these four fields
     * changes the key it expects.
     */
    private String memberEmailId;
    private String memberFirstName;
    private String memberLastName;
    /**
     * The date of birth stays as the raw string from JSON, and nothing here parses or checks its
     * format.
     */
    private String memberDateOfBirth;

    public static final Parcelable.Creator<VerificationCodeActivationResponseBody> CREATOR = new Parcelable.Creator<VerificationCodeActivationResponseBody>() {
        @Override
        public VerificationCodeActivationResponseBody createFromParcel(Parcel in) {
            return new VerificationCodeActivationResponseBody(in);
        }

        @Override
        public VerificationCodeActivationResponseBody[] newArray(int size) {
            return new VerificationCodeActivationResponseBody[size];
        }
    };

    /**
     * Returns 0 because only strings go into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is email, first name, last name, then date of birth. A parcel stores no
        // field names, so swapping two of these lines would swap the values read back.
        dest.writeString(memberEmailId);
        dest.writeString(memberFirstName);
        dest.writeString(memberLastName);
        dest.writeString(memberDateOfBirth);
    }

    protected VerificationCodeActivationResponseBody(Parcel in) {
        // Reads the strings in the order writeToParcel wrote them, and a null string written there
        // comes back as null.
        memberEmailId = in.readString();
        memberFirstName = in.readString();
        memberLastName = in.readString();
        memberDateOfBirth = in.readString();
    }

    public String getMemberDateOfBirth() {
        return memberDateOfBirth;
    }

    public String getMemberEmailId() {
        return memberEmailId;
    }

    public String getMemberFirstName() {
        return memberFirstName;
    }

    public String getMemberLastName() {
        return memberLastName;
    }

    public void setMemberDateOfBirth(String memberDateOfBirth) {
        this.memberDateOfBirth = memberDateOfBirth;
    }

    public void setMemberEmailId(String memberEmailId) {
        this.memberEmailId = memberEmailId;
    }

    public void setMemberFirstName(String memberFirstName) {
        this.memberFirstName = memberFirstName;
    }

    public void setMemberLastName(String memberLastName) {
        this.memberLastName = memberLastName;
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes, so a null field prints as 'null'.
        return "VerificationCodeActivationResponseBody{" +
                "memberEmailId='" + memberEmailId + '\'' +
                ", memberFirstName='" + memberFirstName + '\'' +
                ", memberLastName='" + memberLastName + '\'' +
                ", memberDateOfBirth='" + memberDateOfBirth + '\'' +
                '}';
    }
}
