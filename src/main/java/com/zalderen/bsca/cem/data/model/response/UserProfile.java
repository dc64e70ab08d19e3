/*
 * Holds a user's profile and member details: a failed-login counter as an int and eleven strings.
 * The strings cover name parts, member number, user name and id, email address and format, a
 * password-reset flag and a birth date. An instance can be rebuilt from a Parcel through CREATOR,
 * built with the seventeen-argument constructor, or changed field by field with the setters.
 * writeToParcel and the Parcel constructor share one fixed layout: the int first, then the strings
 * in declaration order. Both must change together when a field is added. toString prints every
 * field, including the email address and birth date.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class UserProfile implements Parcelable {

    /**
     * Kept as a primitive, so it defaults to 0 and can never be null, unlike the string fields.
     */
    private int failLoginCount;
    private String suffix;
    /**
     * Stored as a string rather than a boolean; nothing in this class interprets its value.
     */
    private String isPasswordReset;
    private String mbrNum;
    private String userName;
    private String mbrLastName;
    private String emailAddress;
    private String emailFormat;
    private String mbrMdlInitlName;
    private String userID;
    private String mbrFirstName;
    private String birthDate;
    public static final Creator<UserProfile> CREATOR = new Creator<UserProfile>() {
        @Override
        public UserProfile createFromParcel(Parcel in) {
            return new UserProfile(in);
        }

        @Override
        public UserProfile[] newArray(int size) {
            return new UserProfile[size];
        }
    };

    public UserProfile(Parcel in) {
        // The int is read first because writeToParcel writes it first. The remaining readString
        // calls must follow the write order exactly, or every later string shifts by one field;
        // for example, suffix would receive the password-reset value.
        failLoginCount = in.readInt();
        suffix = in.readString();
        isPasswordReset = in.readString();
        mbrNum = in.readString();
        userName = in.readString();
        mbrLastName = in.readString();
        emailAddress = in.readString();
        emailFormat = in.readString();
        mbrMdlInitlName = in.readString();
        userID = in.readString();
        mbrFirstName = in.readString();
        birthDate = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence defines the Parcel layout that the Parcel constructor reads back.
        dest.writeInt(failLoginCount);
        dest.writeString(suffix);
        dest.writeString(isPasswordReset);
        dest.writeString(mbrNum);
        dest.writeString(userName);
        dest.writeString(mbrLastName);
        dest.writeString(emailAddress);
        dest.writeString(emailFormat);
        dest.writeString(mbrMdlInitlName);
        dest.writeString(userID);
        dest.writeString(mbrFirstName);
        dest.writeString(birthDate);
    }

    /**
     * Callers pass seventeen positional arguments, and most are Strings, so swapping two compiles
     * without error. Argument names differ from field names in two places: memberId is stored as
     * mbrNum and surname as mbrLastName.
     */
    public UserProfile(int failLoginCount,
                       String forgotPwdChlngQstionText,
                       String forgotPwdChlngAnswerText,
                       String suffix,
                       String givenName,
                       String primaryGivenName,
                       String isPasswordReset,
                       String memberId,
                       String userName,
                       String surname,
                       String emailAddress,
                       String emailIELType,
                       String emailFormat,
                       String mbrMdlInitlName,
                       String userID,
                       String mbrFirstName,
                       String birthDate

    ) {
        this.failLoginCount = failLoginCount;
        this.suffix = suffix;
        this.isPasswordReset = isPasswordReset;
        this.mbrNum = memberId;
        this.userName = userName;
        this.mbrLastName = surname;
        this.emailAddress = emailAddress;
        this.emailFormat = emailFormat;
        this.mbrMdlInitlName = mbrMdlInitlName;
        this.userID = userID;
        this.mbrFirstName = mbrFirstName;
        this.birthDate = birthDate;
    }

    public int getFailLoginCount() {
        return failLoginCount;
    }

    public void setFailLoginCount(int failLoginCount) {
        this.failLoginCount = failLoginCount;
    }


    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getIsPasswordReset() {
        return isPasswordReset;
    }

    public void setIsPasswordReset(String isPasswordReset) {
        this.isPasswordReset = isPasswordReset;
    }

    public String getMbrNum() {
        return mbrNum;
    }

    /**
     * The parameter is named memberId but it writes mbrNum, the same field getMbrNum returns.
     */
    public void setMbrNum(String memberId) {
        this.mbrNum = memberId;
    }

    /**
     * @return the userName
     */
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * @return the surname
     */
    public String getMbrLastName() {
        return mbrLastName;
    }

    /**
     * The parameter named surname is stored as mbrLastName.
     */
    public void setMbrLastName(String surname) {
        this.mbrLastName = surname;
    }

    /**
     * @return the emailAddress
     */
    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }


    public String getEmailFormat() {
        return emailFormat;
    }

    public void setEmailFormat(String emailFormat) {
        this.emailFormat = emailFormat;
    }

    /**
     * @return the mbrMdlInitlName
     */
    public String getMbrMdlInitlName() {
        return mbrMdlInitlName;
    }

    public void setMbrMdlInitlName(String mbrMdlInitlName) {
        this.mbrMdlInitlName = mbrMdlInitlName;
    }

    /**
     * @return the userID
     */
    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * @return the mbrFirstName
     */
    public String getMbrFirstName() {
        return mbrFirstName;
    }

    public void setMbrFirstName(String mbrFirstName) {
        this.mbrFirstName = mbrFirstName;
    }

    /**
     * @return the birthDate
     */
    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }


    @Override
    public String toString() {
        // Prints all twelve fields in declaration order with the strings single-quoted; a null
        // string appears inside the quotes, for example suffix='null'.
        return "{" + "failLoginCount=" + failLoginCount + ", " +
                "suffix='" + suffix + "', " +
                "isPasswordReset='" + isPasswordReset + "', " +
                "mbrNum='" + mbrNum + "', " +
                "userName='" + userName + "', " +
                "mbrLastName='" + mbrLastName + "', " +
                "emailAddress='" + emailAddress + "', " +
                "emailFormat='" + emailFormat + "', " +
                "mbrMdlInitlName='" + mbrMdlInitlName + "', " +
                "userID='" + userID + "', " +
                "mbrFirstName='" + mbrFirstName + "', " +
                "birthDate='" + birthDate + "'}";
    }
}
