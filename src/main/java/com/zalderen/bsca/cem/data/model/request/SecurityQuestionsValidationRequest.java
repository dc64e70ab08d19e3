/*
 * Bundles several single question-answer requests into one array, which Gson sends under the key
 * securityQuestion, and moves that array across parcels. The array may stay null: the default
 * constructor leaves it unset, and the parcel constructor keeps it null when a null array was
 * written.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class SecurityQuestionsValidationRequest implements Parcelable {
    public static final Creator<SecurityQuestionsValidationRequest> CREATOR = new Creator<SecurityQuestionsValidationRequest>() {
        @Override
        public SecurityQuestionsValidationRequest createFromParcel(Parcel in) {
            return new SecurityQuestionsValidationRequest(in);
        }

        @Override
        public SecurityQuestionsValidationRequest[] newArray(int size) {
            return new SecurityQuestionsValidationRequest[size];
        }
    };

    @SerializedName("securityQuestion")
    private SecurityQuestionValidationRequest[] securityQuestion;

    public SecurityQuestionsValidationRequest() {
    }

    public SecurityQuestionsValidationRequest(Parcel in) {
        // The element class loader lets the platform rebuild each element through that class's own
        // CREATOR.
        final Parcelable[] parcelables = in.readParcelableArray(SecurityQuestionValidationRequest.class.getClassLoader());
        if (parcelables != null) {
            // readParcelableArray returns a Parcelable[], which cannot be cast to the subclass
            // array, so copyOf builds a new array of the right type; an element of another class
            // would throw ArrayStoreException.
            securityQuestion = Arrays.copyOf(parcelables, parcelables.length, SecurityQuestionValidationRequest[].class);
        }
    }

    public SecurityQuestionValidationRequest[] getSecurityQuestion() {
        return securityQuestion;
    }

    public void setSecurityQuestion(SecurityQuestionValidationRequest[] securityQuestion) {
        this.securityQuestion = securityQuestion;
    }

    @Override
    public String toString() {
        return "SecurityQuestionsValidationRequest{" +
                "securityQuestion=" + Arrays.toString(securityQuestion) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(securityQuestion, flags);
    }
}
