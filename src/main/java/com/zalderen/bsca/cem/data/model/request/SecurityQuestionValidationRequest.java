/*
 * Holds one question identifier and the answer given for it, and carries that pair across Android
 * parcels; SecurityQuestionsValidationRequest wraps an array of these. Both fields start null and
 * stay null until set or read. The parcel order, identifier then answer, must be the same in
 * writeToParcel and the parcel constructor.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class SecurityQuestionValidationRequest implements Parcelable {

    public static final Creator<SecurityQuestionValidationRequest> CREATOR = new Creator<SecurityQuestionValidationRequest>() {
        @Override
        public SecurityQuestionValidationRequest createFromParcel(Parcel in) {
            return new SecurityQuestionValidationRequest(in);
        }

        @Override
        public SecurityQuestionValidationRequest[] newArray(int size) {
            return new SecurityQuestionValidationRequest[size];
        }
    };

    private String questionId = null;
    private String answer = null;

    public SecurityQuestionValidationRequest() {
    }

    /**
     * Reads the two strings in the order writeToParcel wrote them; a null written by writeString
     * comes back as null.
     */
    public SecurityQuestionValidationRequest(Parcel in) {
        questionId = in.readString();
        answer = in.readString();
    }

    public String getAnswer() {
        return answer;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    @Override
    public String toString() {
        return "SecurityQuestionValidationRequest{" +
                "questionId='" + questionId + '\'' +
                ", answer='" + answer + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(questionId);
        dest.writeString(answer);
    }
}
