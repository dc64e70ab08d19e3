/*
 * Holds a consumer person key and a security token. Gson writes them under the field names, since
 * neither has @SerializedName. In a Parcel they are two strings, key first and token second, and
 * the constructor reads them in that order.
 */
package com.zalderen.bsca.cem.data.model.request.userverification;

import android.os.Parcel;
import android.os.Parcelable;

public class UserVerificationRequestBody implements Parcelable {

    private String consumerPersonKey;
    private String securityToken;

    /**
     * A Parcel has no field names, so this order must match writeToParcel exactly. Swapping the
     * two lines would quietly exchange the key and the token.
     */
    protected UserVerificationRequestBody(Parcel in) {
        this.consumerPersonKey = in.readString();
        this.securityToken = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.consumerPersonKey);
        dest.writeString(this.securityToken);
    }

    public UserVerificationRequestBody() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserVerificationRequestBody> CREATOR = new Creator<UserVerificationRequestBody>() {

        @Override
        public UserVerificationRequestBody createFromParcel(Parcel source) {
            return new UserVerificationRequestBody(source);
        }

        @Override
        public UserVerificationRequestBody[] newArray(int size) {
            return new UserVerificationRequestBody[size];
        }
    };


    public String getConsumerPersonKey() {
        return consumerPersonKey;
    }


    public String getSecurityToken() {
        return securityToken;
    }

    public void setConsumerPersonKey(String consumerPersonKey) {
        this.consumerPersonKey = consumerPersonKey;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    @Override
    public String toString() {
        return "UserVerificationRequestBody{" +
                "consumerPersonKey='" + consumerPersonKey + '\'' +
                ", securityToken='" + securityToken + '\'' +
                '}';
    }
}
