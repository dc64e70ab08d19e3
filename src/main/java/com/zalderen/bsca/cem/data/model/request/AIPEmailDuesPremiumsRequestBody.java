package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The type Email dues premiums request body.
 */
public class AIPEmailDuesPremiumsRequestBody implements Parcelable {

    /**
     * Wraps the dues/premiums email input under the JSON key "emailInput".
     */
    @SerializedName("emailInput")
    private AIPDuesPremiumsEmailInput emailInput;

    /**
     * Instantiates a new Email dues premiums request body from a parcel.
     *
     * @param in the parcel to read from
     */
    public AIPEmailDuesPremiumsRequestBody(Parcel in) {
        // Reads the single nested input using that class's loader, so the nested Creator can be
        // resolved.
        this.emailInput = in.readParcelable(AIPDuesPremiumsEmailInput.class.getClassLoader());
    }

    /**
     * Instantiates a new Email dues premiums request body.
     */
    public AIPEmailDuesPremiumsRequestBody(){}

    /**
     * Gets email input.
     *
     * @return the email input
     */
    public AIPDuesPremiumsEmailInput getEmailInput() {
        return emailInput;
    }

    /**
     * Sets email input.
     *
     * @param emailInput the email input
     */
    public void setEmailInput(AIPDuesPremiumsEmailInput emailInput) {
        this.emailInput = emailInput;
    }

    @Override
    public String toString() {
        return "AIPEmailDuesPremiumsRequestBody{" +
                "emailInput=" + emailInput +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the email input. This matches the one read in the Parcel constructor.
        dest.writeParcelable(this.emailInput, flags);
    }

    public static final Creator<AIPEmailDuesPremiumsRequestBody> CREATOR = new Creator<AIPEmailDuesPremiumsRequestBody>() {
        @Override
        public AIPEmailDuesPremiumsRequestBody createFromParcel(Parcel source) {
            return new AIPEmailDuesPremiumsRequestBody(source);
        }

        @Override
        public AIPEmailDuesPremiumsRequestBody[] newArray(int size) {
            return new AIPEmailDuesPremiumsRequestBody[size];
        }
    };
}
