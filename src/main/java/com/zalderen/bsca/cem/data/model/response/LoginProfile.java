package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginProfile implements Parcelable {
    private String userName;
    private String messageUnreadCount;
    private String isPasswordReset;

    /**
     * Reads userName, messageUnreadCount and isPasswordReset in the order writeToParcel uses;
     * changing the order on one side alone would, for example, put the count into userName.
     */
    public LoginProfile(Parcel in) {
        userName = in.readString();
        messageUnreadCount = in.readString();
        isPasswordReset = in.readString();
    }

    public LoginProfile() {
    }

    public static final Creator<LoginProfile> CREATOR = new Creator<LoginProfile>() {
        @Override
        public LoginProfile createFromParcel(Parcel in) {
            return new LoginProfile(in);
        }

        @Override
        public LoginProfile[] newArray(int size) {
            return new LoginProfile[size];
        }
    };

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Returns the count as a raw string such as "3"; it is null if never set, and nothing ensures
     * that it is numeric.
     */
    public String getMessageUnreadCount() {
        return messageUnreadCount;
    }

    public void setMessageUnreadCount(String messageUnreadCount) {
        this.messageUnreadCount = messageUnreadCount;
    }

    public String getIsPasswordReset() {
        return isPasswordReset;
    }

    public void setIsPasswordReset(String isPasswordReset) {
        this.isPasswordReset = isPasswordReset;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(messageUnreadCount);
        dest.writeString(isPasswordReset);
    }

    @Override
    public String toString() {
        return "{" +
                "userName='" + userName + '\'' +
                ", messageUnreadCount='" + messageUnreadCount + '\'' +
                ", isPasswordReset='" + isPasswordReset + '\'' +
                '}';
    }
}
