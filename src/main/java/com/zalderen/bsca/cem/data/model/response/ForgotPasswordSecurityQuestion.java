/*
 * One security question offered for password recovery, stored as an id and a description.
 * Parcelling writes the id and then the description, and the Parcel constructor reads them back in
 * the same order.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ForgotPasswordSecurityQuestion implements Parcelable {
    /**
     * Set to null explicitly. A question built with the no-arg constructor therefore has no id
     * until a setter or JSON parsing supplies one.
     */
    private String questionId = null;

    private String description = null;

    public static final Creator<ForgotPasswordSecurityQuestion> CREATOR = new Creator<ForgotPasswordSecurityQuestion>() {
        @Override
        public ForgotPasswordSecurityQuestion createFromParcel(Parcel in) {
            return new ForgotPasswordSecurityQuestion(in);
        }

        @Override
        public ForgotPasswordSecurityQuestion[] newArray(int size) {
            return new ForgotPasswordSecurityQuestion[size];
        }
    };

    public ForgotPasswordSecurityQuestion() {
        /* no implementation */
    }

    public String getDescription() {
        return description;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    @Override
    public String toString() {
        return "ForgotPasswordSecurityQuestion{" +
                "questionId='" + questionId + '\'' +
                ", description='" + description + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Both strings may be null, since writeString records null and readString returns it.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(questionId);
        parcel.writeString(description);

    }

    /**
     * The id must be read before the description to match writeToParcel. Reversing the order would
     * silently swap the two values.
     */
    public ForgotPasswordSecurityQuestion(Parcel parcel) {
        questionId = parcel.readString();
        description = parcel.readString();

    }
}
