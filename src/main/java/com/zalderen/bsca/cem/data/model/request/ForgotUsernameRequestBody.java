/*
 * Carries a member's first name, last name and email address for a username lookup, and can move
 * between Android components as a Parcelable. The Javadoc example shows these three values nested
 * under getUsernameByMemberAndEmail inside requestBody; this class itself declares only the three
 * inner fields, with no wrapper or SerializedName.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.logging.LoggerProvider;

public class ForgotUsernameRequestBody implements LoggerProvider, Parcelable {

    /**
     * Example JSON requestBody
     * {
     * 	"requestBody": {
     * 		"getUsernameByMemberAndEmail": {
     * 			"memberFirstName": "...",
     * 			"memberLastName": "...",
     * 			"memberEmailAddress": "..."
     *        }
     * }
     */

    private String memberFirstName;
    private String memberLastName;
    private String memberEmailAddress;

    /**
     * Reads first name, last name and email in that order, the order writeToParcel writes them.
     */
    public ForgotUsernameRequestBody(Parcel in) {
        this.memberFirstName = in.readString();
        this.memberLastName = in.readString();
        this.memberEmailAddress = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.memberFirstName);
        out.writeString(this.memberLastName);
        out.writeString(this.memberEmailAddress);
    }

    /**
     * Arguments follow field order: first name, last name, then email.
     */
    public ForgotUsernameRequestBody(String memberFirstName, String memberLastName, String memberEmailAddress) {
        this.memberFirstName = memberFirstName;
        this.memberLastName = memberLastName;
        this.memberEmailAddress = memberEmailAddress;
    }

    /**
     * Leaves all three fields null until the setters run.
     */
    public ForgotUsernameRequestBody() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getMemberEmailAddress() {
        return memberEmailAddress;
    }

    public String getMemberFirstName() {
        return memberFirstName;
    }

    public String getMemberLastName() {
        return memberLastName;
    }

    public void setMemberEmailAddress(String memberEmailAddress) {
        this.memberEmailAddress = memberEmailAddress;
    }

    public void setMemberFirstName(String memberFirstName) {
        this.memberFirstName = memberFirstName;
    }

    public void setMemberLastName(String memberLastName) {
        this.memberLastName = memberLastName;
    }

    @Override
    public String toString() {
        // Prints the email first even though the Parcel layout starts with the first name; the
        // order here has no effect on serialization.
        return "{memberEmailAddress=" + memberEmailAddress + "memberFirstName=" + memberFirstName
                + ", memberLastName='" + memberLastName + '\'' + '}';
    }

    /**
     * Lets the platform rebuild a body, or allocate an array of them, from a Parcel.
     */
    public static final Parcelable.Creator<ForgotUsernameRequestBody> CREATOR = new Parcelable.Creator<ForgotUsernameRequestBody>() {
        public ForgotUsernameRequestBody createFromParcel(Parcel in) {
            return new ForgotUsernameRequestBody(in);
        }

        public ForgotUsernameRequestBody[] newArray(int size) {
            return new ForgotUsernameRequestBody[size];
        }
    };
}
