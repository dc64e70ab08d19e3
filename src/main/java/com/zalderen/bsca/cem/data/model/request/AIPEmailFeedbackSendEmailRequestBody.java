package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The type Email feedback send email request body.
 */
public class AIPEmailFeedbackSendEmailRequestBody implements Parcelable {
    /**
     * Wraps the feedback email input under the JSON key "emailInput".
     */
    @SerializedName("emailInput")
    private AIPFeedbackEmailInput emailInput;

    /**
     * Instantiates a new Email feedback send email request body from a parcel.
     * @param in the parcel to read from
     */
    public AIPEmailFeedbackSendEmailRequestBody(Parcel in) {
        // Reads the nested input with its own class loader, so its Creator can be resolved.
        this.emailInput = in.readParcelable(AIPFeedbackEmailInput.class.getClassLoader());
    }

    /**
     * Instantiates a new Email feedback send email request body.
     */
    public AIPEmailFeedbackSendEmailRequestBody() {
    }

    /**
     * Gets email input.
     *
     * @return the email input
     */
    public AIPFeedbackEmailInput getEmailInput() {
        return emailInput;
    }

    /**
     * Sets email input.
     *
     * @param emailInput the email input
     */
    public void setEmailInput(AIPFeedbackEmailInput emailInput) {
        this.emailInput = emailInput;
    }

    @Override
    public String toString() {
        return "AIPEmailFeedbackSendEmailRequestBody{" +
                "emailInput=" + emailInput +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the email input. A null input restores as null.
        dest.writeParcelable(this.emailInput, flags);
    }

    public static final Creator<AIPEmailFeedbackSendEmailRequestBody> CREATOR = new Creator<AIPEmailFeedbackSendEmailRequestBody>() {
        @Override
        public AIPEmailFeedbackSendEmailRequestBody createFromParcel(Parcel source) {
            return new AIPEmailFeedbackSendEmailRequestBody(source);
        }

        @Override
        public AIPEmailFeedbackSendEmailRequestBody[] newArray(int size) {
            return new AIPEmailFeedbackSendEmailRequestBody[size];
        }
    };
}
