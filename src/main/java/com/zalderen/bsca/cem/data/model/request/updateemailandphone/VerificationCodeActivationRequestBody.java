/*
 * Holds the body of a verification-code activation request: a security token and a consumer person
 * key, both kept as strings and moved through a Parcel as two consecutive strings. CREATOR calls
 * the protected Parcel constructor, which must read the fields in the same order that
 * writeToParcel writes them.
 */
package com.zalderen.bsca.cem.data.model.request.updateemailandphone;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class VerificationCodeActivationRequestBody implements Parcelable {
    private String securityToken;
    private String consumerPersonKey;

    public static final Creator<VerificationCodeActivationRequestBody> CREATOR = new Creator<VerificationCodeActivationRequestBody>() {

        @Override
        public VerificationCodeActivationRequestBody createFromParcel(Parcel source) {
            return new VerificationCodeActivationRequestBody (source);
        }

        @Override
        public VerificationCodeActivationRequestBody[] newArray(int size) {
            return new VerificationCodeActivationRequestBody[size];
        }

    };

    public VerificationCodeActivationRequestBody(){
    }

    protected VerificationCodeActivationRequestBody(Parcel in) {
        // securityToken is read before consumerPersonKey to match writeToParcel. Because both
        // values are strings, reordering only one side would not fail; it would silently swap the
        // two values.
        this.securityToken = in.readString();
        this.consumerPersonKey = in.readString();
    }

    public String getConsumerPersonKey() {
        return consumerPersonKey;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setConsumerPersonKey(String consumerPersonKey) {
        this.consumerPersonKey = consumerPersonKey;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    @NonNull
    @Override
    public String toString() {
        return "VerificationCodeActivationRequestBody{" +
                "securityToken='" + securityToken + '\'' +
                ", consumerPersonKey='" + consumerPersonKey + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order the Parcel constructor reads them. A null field is written as a
        // null string and read back as null.
        dest.writeString(this.securityToken);
        dest.writeString(this.consumerPersonKey);
    }
};
