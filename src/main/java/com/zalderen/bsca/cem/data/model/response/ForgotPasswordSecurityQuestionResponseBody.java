/*
 * Middle layer of the security-question reply. It holds one ForgotPasswordSecurityQuestions object
 * read from the JSON key securityQuestions, and passes it to and from a Parcel as a nested
 * Parcelable. The Parcel constructor reads back exactly the one value that writeToParcel writes.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ForgotPasswordSecurityQuestionResponseBody implements Parcelable {
    /**
     * The JSON value under this key is an object that wraps the question array, not the array
     * itself.
     */
    @SerializedName("securityQuestions")
    private ForgotPasswordSecurityQuestions securityQuestions;


    public static final Creator<ForgotPasswordSecurityQuestionResponseBody> CREATOR = new Creator<ForgotPasswordSecurityQuestionResponseBody>() {
        @Override
        public ForgotPasswordSecurityQuestionResponseBody createFromParcel(Parcel in) {
            return new ForgotPasswordSecurityQuestionResponseBody(in);
        }

        @Override
        public ForgotPasswordSecurityQuestionResponseBody[] newArray(int size) {
            return new ForgotPasswordSecurityQuestionResponseBody[size];
        }
    };

    public ForgotPasswordSecurityQuestionResponseBody() {
        /* no implementation */
    }

    public ForgotPasswordSecurityQuestions getSecurityQuestions() {
        return securityQuestions;
    }

    public void setSecurityQuestions(ForgotPasswordSecurityQuestions securityQuestions) {
        this.securityQuestions = securityQuestions;
    }

    @Override
    public String toString() {
        return "ForgotPasswordSecurityQuestionResponseBody{" +
                "securityQuestions=" + securityQuestions +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null holder is written as a null marker. It comes back as null, so readers must check
     * before reaching the array.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(securityQuestions, flags);

    }

    /**
     * Uses the holder's class loader so that ForgotPasswordSecurityQuestions and its question type
     * can be found during the read.
     */
    public ForgotPasswordSecurityQuestionResponseBody(Parcel parcel) {
        securityQuestions = parcel.readParcelable(ForgotPasswordSecurityQuestions.class.getClassLoader());

    }
}
