/*
 * Carries a username and the answered security questions for forgot-password validation,
 * serialized by Gson for the request and as a Parcel between Android components. writeToParcel
 * writes the username and then the nested questions object, and the Parcel constructor reads them
 * back in that same order; CREATOR wires that constructor into Android's unmarshalling.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Forgot Password Security Question Request Body for Question Validation. 
 */
public class ForgotPasswordSecurityValidationRequestBody implements Parcelable {

    public ForgotPasswordSecurityValidationRequestBody() {

    }

    private String username = null;
    /**
     * The annotation fixes the JSON key to securityQuestions; username has no annotation, so its
     * key follows Gson's field naming.
     */
    @SerializedName("securityQuestions")
    private SecurityQuestionsValidationRequest securityQuestions;

    /**
     * Gets the security questions.
     *
     * @return the securityQuestions
     */
    public SecurityQuestionsValidationRequest getSecurityQuestions() {
        return securityQuestions;
    }

    public String getUsername() {
        return username;
    }

    public void setSecurityQuestions(SecurityQuestionsValidationRequest securityQuestions) {
        this.securityQuestions = securityQuestions;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        return "ForgotPasswordSecurityValidationRequestBody{" +
                "username='" + username + '\'' +
                ", securityQuestions=" + securityQuestions +
                '}';
    }

    /**
     * Constructor of ForgotPasswordSecurityValidationRequestBody.java
     * @param in: Parcel which comes as value object.
     */
    public ForgotPasswordSecurityValidationRequestBody(Parcel in) {
        // Reads must follow the write order; swapping these two lines would misread the stream.
        // The questions class loader lets the nested Parcelable class be found.
        username = in.readString();
        securityQuestions = in.readParcelable(SecurityQuestionsValidationRequest.class.getClassLoader());
    }

    @Override
    public int describeContents()
    {
        // 0 flags that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null securityQuestions is written as a null marker and read back as null.
        dest.writeString(username);
        dest.writeParcelable(securityQuestions, flags);
    }

    public static final Creator<ForgotPasswordSecurityValidationRequestBody> CREATOR =
            new Creator<ForgotPasswordSecurityValidationRequestBody>()
    {
        @Override
        public ForgotPasswordSecurityValidationRequestBody createFromParcel(Parcel in) {
            return new ForgotPasswordSecurityValidationRequestBody(in);
        }

        @Override
        public ForgotPasswordSecurityValidationRequestBody[] newArray(int size) {
            return new ForgotPasswordSecurityValidationRequestBody[size];
        }
    };
}
