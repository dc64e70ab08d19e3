/*
 * Holds one member entry of a forgot-username response. Gson fills its two text fields, memberInfo
 * and email, from the JSON keys of the same names. It can also travel through an Android Parcel,
 * because the Parcel constructor reads the two strings in the same order that writeToParcel writes
 * them.
 */
package com.zalderen.bsca.cem.data.model.response.forgotusername;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ForgotUserNameMemberDetail implements Parcelable {

    @SerializedName("memberInfo")
    private String memberInfo;

    @SerializedName("email")
    private String email;

    public ForgotUserNameMemberDetail(String memberInfo, String email) {
        this.memberInfo = memberInfo;
        this.email = email;
    }

    /**
     * Reads memberInfo and then email. Swapping this order or the write order would quietly
     * exchange the two values. A null written by writeString comes back as null.
     */
    protected ForgotUserNameMemberDetail(Parcel in) {
        memberInfo = in.readString();
        email = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(memberInfo);
        dest.writeString(email);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field by name. ForgotUserNameResponseBody also
     * passes it to createTypedArrayList to rebuild each list element.
     */
    public static final Creator<ForgotUserNameMemberDetail> CREATOR = new Creator<ForgotUserNameMemberDetail>() {
        @Override
        public ForgotUserNameMemberDetail createFromParcel(Parcel in) {
            return new ForgotUserNameMemberDetail(in);
        }

        @Override
        public ForgotUserNameMemberDetail[] newArray(int size) {
            return new ForgotUserNameMemberDetail[size];
        }
    };

    public String getEmail() {
        return email;
    }

    public String getMemberInfo() {
        return memberInfo;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMemberInfo(String memberInfo) {
        this.memberInfo = memberInfo;
    }

    @Override
    public String toString() {
        return "ForgotUserNameMemberDetails{" +
                "memberInfo=" + memberInfo +
                ", email=" + email +
                '}';
    }
}
