/*
 * Holds a username and a captcha answer as a mutable bean that can travel between Android
 * components inside a Parcel. CREATOR hands the Parcel to the Parcel constructor, which must read
 * the two strings in the same order that writeToParcel writes them. Otherwise the object is built
 * with the no-argument constructor and the setters.
 */
package com.zalderen.bsca.cem.data.model.response.forgotpassword;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountRecoveryUserNameRequest implements Parcelable {

    public static final Creator<AccountRecoveryUserNameRequest> CREATOR = new Creator<AccountRecoveryUserNameRequest>() {
        @Override
        public AccountRecoveryUserNameRequest createFromParcel(Parcel in) {
            return new AccountRecoveryUserNameRequest(in);
        }

        @Override
        public AccountRecoveryUserNameRequest[] newArray(int size) {
            return new AccountRecoveryUserNameRequest[size];
        }
    };
    private String username;
    private String captchaResponse;

    public AccountRecoveryUserNameRequest() {
    }

    // Parcelling part
    public AccountRecoveryUserNameRequest(Parcel in) {
        // Reads username first and then captchaResponse, matching the order of writeToParcel;
        // since both slots are strings, swapping the order would quietly exchange the two values
        // rather than fail.
        this.username = in.readString();
        this.captchaResponse = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Either field may be null, because Parcel.writeString accepts null and readString returns
        // it as null again.
        dest.writeString(this.username);
        dest.writeString(this.captchaResponse);
    }

    @Override
    public int describeContents() {
        return 0;
    }
    //End parcelling part

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCaptchaResponse() {
        return captchaResponse;
    }

    public void setCaptchaResponse(String captchaResponse) {
        this.captchaResponse = captchaResponse;

    }

    @Override
    public String toString() {
        return "{" +
                "username='" + username + '\'' +
                ", captchaResponse='" + captchaResponse + '\'' +
                '}';
    }
}
