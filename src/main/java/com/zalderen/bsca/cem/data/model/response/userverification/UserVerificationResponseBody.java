/*
 * Holds a verified member's email and ID as strings. Gson fills both fields from JSON keys equal
 * to the field names, and callers read them only through getters because the class has no setters.
 * writeToParcel writes the email and then the ID, and the public Parcel constructor reads them
 * back in that order.
 */
package com.zalderen.bsca.cem.data.model.response.userverification;

import android.os.Parcel;
import android.os.Parcelable;

public class UserVerificationResponseBody implements Parcelable {

    /**
     * Gson sets these fields directly by reflection, which is how they get filled without setters.
     */
    private String memberEmailId;
    private String memberId;

    public static final Parcelable.Creator<UserVerificationResponseBody> CREATOR = new Parcelable.Creator<UserVerificationResponseBody>() {
        @Override
        public UserVerificationResponseBody createFromParcel(Parcel in) {
            return new UserVerificationResponseBody(in);
        }

        @Override
        public UserVerificationResponseBody[] newArray(int size) {
            return new UserVerificationResponseBody[size];
        }
    };

    /**
     * Writes the email before the ID, and the constructor must read them in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(memberEmailId);
        dest.writeString(memberId);
    }

    /**
     * Returns 0 because only strings go into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the email and then the ID, and a null string that was written comes back as null.
     */
    public UserVerificationResponseBody(Parcel in) {
        memberEmailId = in.readString();
        memberId = in.readString();
    }

    public String getMemberEmailId() {
        return memberEmailId;
    }

    public String getMemberId() {
        return memberId;
    }

    @Override
    public String toString() {
        return "UserVerificationResponseBody{" +
                "memberEmailId='" + memberEmailId + '\'' +
                "memberId='" + memberId + '\'' +
                '}';
    }
}
