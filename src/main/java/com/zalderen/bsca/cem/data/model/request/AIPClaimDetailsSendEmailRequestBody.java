package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Class that represents an AIP Send Email request body.
 */
public class AIPClaimDetailsSendEmailRequestBody implements Parcelable {

    /**
     * The email input sent to AIP.
     */
    @SerializedName("emailInput")
    private AIPEmailInput emailInput;

    /**
     * Default constructor.
     */
    public AIPClaimDetailsSendEmailRequestBody() {
    }

    /**
     * Constructor that takes a Parcel and gives you an object populated with its values.
     * @param parcel Parcelable Parcel object to read values from
     */
    public AIPClaimDetailsSendEmailRequestBody(final Parcel parcel) {
        // Uses the AIPEmailInput class loader so the nested object's CREATOR can be found when
        // unparcelling.
        emailInput = parcel.readParcelable(AIPEmailInput.class.getClassLoader());
    }

    public static final Creator<AIPClaimDetailsSendEmailRequestBody> CREATOR = new Creator<AIPClaimDetailsSendEmailRequestBody>() {
        @Override
        public AIPClaimDetailsSendEmailRequestBody createFromParcel(Parcel parcel) {
            return new AIPClaimDetailsSendEmailRequestBody(parcel);
        }

        @Override
        public AIPClaimDetailsSendEmailRequestBody[] newArray(int size) {
            return new AIPClaimDetailsSendEmailRequestBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public AIPEmailInput getEmailInput() {
        return emailInput;
    }

    public void setEmailInput(AIPEmailInput emailInput) {
        this.emailInput = emailInput;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nested write; a null emailInput is preserved as null through the round trip.
        dest.writeParcelable(emailInput, flags);
    }

    @Override
    public String toString() {
        return "AIPClaimDetailsSendEmailRequestBody{" +
                "emailInput=" + emailInput +
                '}';
    }
}
