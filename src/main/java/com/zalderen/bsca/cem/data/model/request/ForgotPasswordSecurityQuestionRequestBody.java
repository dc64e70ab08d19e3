/*
 * Carries the username for the forgot-password security-question lookup and moves it between
 * Android components as a Parcel; writeToParcel and the Parcel constructor handle the same single
 * string.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Forgot Password Request Body for Security Question start through USERNAME entered.
 */
public class ForgotPasswordSecurityQuestionRequestBody implements Parcelable {

    public ForgotPasswordSecurityQuestionRequestBody() {

    }

    /**
     * Starts as null; writeString and readString carry null through a Parcel unchanged, so an
     * unset username stays null after a round trip.
     */
    private String username = null;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        return "ForgotPasswordSecurityQuestionRequestBody{" +
                "username='" + username + '\'' +
                '}';
    }

    /**
     * Constructor of ForgotPasswordSecurityQuestionRequestBody.java
     * @param in: Parcel which comes as value object.
     */
    public ForgotPasswordSecurityQuestionRequestBody(Parcel in)
    {
        username = in.readString();
    }

    /**
     * Returns 0 because the parcel holds only a string and no file descriptors.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(username);
    }

    /**
     * Android looks up this public static field by name to rebuild instances; createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Creator<ForgotPasswordSecurityQuestionRequestBody> CREATOR =
            new Creator<ForgotPasswordSecurityQuestionRequestBody>()
    {
        @Override
        public ForgotPasswordSecurityQuestionRequestBody createFromParcel(Parcel source)
        {
            return new ForgotPasswordSecurityQuestionRequestBody(source);
        }

        @Override
        public ForgotPasswordSecurityQuestionRequestBody[] newArray(int size)
        {
            return new ForgotPasswordSecurityQuestionRequestBody[size];
        }
    };
}
