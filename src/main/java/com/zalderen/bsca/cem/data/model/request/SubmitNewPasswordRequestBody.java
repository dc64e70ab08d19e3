/*
 * Holds a new password and a token as a request body and lets the pair travel between Android
 * components inside a Parcel. writeToParcel writes newPassword and then token, and the Parcel
 * constructor reads them back in that same order, so a change to one must be matched in the other.
 * Android rebuilds instances and arrays through the static CREATOR field.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * SubmitNewPasswordRequestBody gives the different attributes that makes a Request Body for Submit New Password request
 * which help us in submitting new password.
 */
public class SubmitNewPasswordRequestBody implements Parcelable {

    /**
     * Both fields start null, and a null value survives the Parcel round trip as null because
     * writeString and readString both carry null.
     */
    private  String newPassword ;
    private  String token = null;

    public SubmitNewPasswordRequestBody() {

    }

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest,int flags) {
        dest.writeString(newPassword);
        dest.writeString(token);
    }

    public SubmitNewPasswordRequestBody(Parcel in) {
        this.newPassword = in.readString();
        this.token = in.readString();
    }

    public static final Creator<SubmitNewPasswordRequestBody> CREATOR = new Creator<SubmitNewPasswordRequestBody>() {
        @Override
        public SubmitNewPasswordRequestBody createFromParcel(Parcel source) {
            return new SubmitNewPasswordRequestBody(source);
        }
        @Override
        public SubmitNewPasswordRequestBody[] newArray(int size) {
            return new SubmitNewPasswordRequestBody[size];
        }
    };

    public String getNewpassword() {
        return newPassword;
    }

    public void setNewpassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "SubmitNewPasswordRequestBody{"
                +", newpassword='"+newPassword+ '\''
                +", token='"+token+'\''
                +"}";
    }
}
