/*
 * Wraps an AIPRequestHeader and an AIPClaimDetailsSendEmailRequestBody into the single object sent
 * to request a claim details email. Gson's @SerializedName maps them to the JSON keys
 * requestHeader and requestBody, while the Java field names stay different. For parceling, each
 * part is written as a nested Parcelable and read back with its own class loader, header first and
 * then body.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Class that represents an AIP Claim Details Send Email Notification request.
 */
public class AIPClaimDetailsSendEmailNotificationRequest implements Parcelable {

    /**
     * Request header.
     */
    @SerializedName("requestHeader")
    private AIPRequestHeader emailRequestHeader;

    /**
     * Request body.
     */
    @SerializedName("requestBody")
    private AIPClaimDetailsSendEmailRequestBody emailRequestBody;

    /**
     * Default constructor.
     */
    public AIPClaimDetailsSendEmailNotificationRequest() {
    }

    /**
     * Constructor that takes a Parcel and gives you an object populated with its values.
     * @param parcel Parcelable Parcel object to read values from
     */
    public AIPClaimDetailsSendEmailNotificationRequest(final Parcel parcel) {
        // Each readParcelable call gets the class loader of the nested type so Android can find
        // that class's CREATOR. The header must be read before the body because writeToParcel
        // writes it first. A null part written earlier comes back as null.
        emailRequestHeader = parcel.readParcelable(AIPRequestHeader.class.getClassLoader());
        emailRequestBody = parcel.readParcelable(AIPClaimDetailsSendEmailRequestBody.class.getClassLoader());
    }

    public static final Creator<AIPClaimDetailsSendEmailNotificationRequest> CREATOR = new Creator<AIPClaimDetailsSendEmailNotificationRequest>() {
        @Override
        public AIPClaimDetailsSendEmailNotificationRequest createFromParcel(Parcel parcel) {
            return new AIPClaimDetailsSendEmailNotificationRequest(parcel);
        }

        @Override
        public AIPClaimDetailsSendEmailNotificationRequest[] newArray(int size) {
            return new AIPClaimDetailsSendEmailNotificationRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public AIPClaimDetailsSendEmailRequestBody getEmailRequestBody() {
        return emailRequestBody;
    }

    public AIPRequestHeader getEmailRequestHeader() {
        return emailRequestHeader;
    }

    public void setEmailRequestBody(AIPClaimDetailsSendEmailRequestBody emailRequestBody) {
        this.emailRequestBody = emailRequestBody;
    }

    public void setEmailRequestHeader(AIPRequestHeader emailRequestHeader) {
        this.emailRequestHeader = emailRequestHeader;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // writeParcelable records the nested object's class name before its contents, which is
        // what lets readParcelable rebuild the right type. The flags are passed through unchanged
        // to each nested object.
        parcel.writeParcelable(emailRequestHeader, flags);
        parcel.writeParcelable(emailRequestBody, flags);
    }

    @Override
    public String toString() {
        return "AIPClaimDetailsSendEmailNotificationRequest{" +
                "emailRequestHeader=" + emailRequestHeader +
                ", emailRequestBody=" + emailRequestBody +
                '}';
    }
}
