/*
 * Holds the body of a verification-code request as four strings: a member id, email address text,
 * a digital profile activation flow value and a consumer person key. It is filled through setters
 * and moved through a Parcel as four consecutive strings, with writeToParcel and the protected
 * Parcel constructor, called by CREATOR, sharing one fixed field order. No annotations fix the
 * JSON keys, so serialization follows the Gson instance's handling of field names.
 */
package com.zalderen.bsca.cem.data.model.request.updateemailandphone;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class VerificationCodeRequestBody implements Parcelable {
    private String memberId;
    private String emailAddressText;
    private String digitalProfileActivationFlow;
    private String consumerPersonKey;

    public VerificationCodeRequestBody(){

    }

    protected VerificationCodeRequestBody(Parcel in) {
        // The field order here is memberId, emailAddressText, digitalProfileActivationFlow,
        // consumerPersonKey, and it must equal the order in writeToParcel. Since all four are
        // strings, a mismatch does not fail but shifts values, for example landing the email text
        // in memberId.
        this.memberId = in.readString();
        this.emailAddressText = in.readString();
        this.digitalProfileActivationFlow = in.readString();
        this.consumerPersonKey = in.readString();
    }

    public String getMemberId() {
        return memberId;
    }

    public String getEmailAddressText() {
        return emailAddressText;
    }

    public String getConsumerPersonKey() {
        return consumerPersonKey;
    }

    public String getDigitalProfileActivationFlow() {
        return digitalProfileActivationFlow;
    }

    public static final Creator<VerificationCodeRequestBody> CREATOR = new Creator<VerificationCodeRequestBody>() {
        @Override
        public VerificationCodeRequestBody createFromParcel(Parcel in) {
            return new VerificationCodeRequestBody(in);
        }

        @Override
        public VerificationCodeRequestBody[] newArray(int size) {
            return new VerificationCodeRequestBody[size];
        }
    };

    public void setConsumerPersonKey(String consumerPersonKey) {
        this.consumerPersonKey = consumerPersonKey;
    }

    public void setDigitalProfileActivationFlow(String digitalProfileActivationFlow) {
        this.digitalProfileActivationFlow = digitalProfileActivationFlow;
    }

    public void setEmailAddressText(String emailAddressText) {
        this.emailAddressText = emailAddressText;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    @NonNull
    @Override
    public String toString() {
        return "VerificationCodeRequestBody{" +
                "memberId='" + memberId + '\'' +
                ", emailAddressText='" + emailAddressText + '\'' +
                ", digitalProfileActivationFlow='" + digitalProfileActivationFlow + '\'' +
                ", consumerPersonKey='" + consumerPersonKey + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the four fields in the order the Parcel constructor reads them. Null fields are
        // written as null strings and read back as null.
        dest.writeString(this.memberId);
        dest.writeString(this.emailAddressText);
        dest.writeString(this.digitalProfileActivationFlow);
        dest.writeString(this.consumerPersonKey);
    }
};
