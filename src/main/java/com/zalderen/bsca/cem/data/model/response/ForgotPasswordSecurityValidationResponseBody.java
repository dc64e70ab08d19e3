/*
 * Body of the security-validation reply. It holds a single password token string, which is written
 * to a Parcel and read back by the Parcel constructor.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ForgotPasswordSecurityValidationResponseBody implements Parcelable {
    /**
     * There is no SerializedName annotation here. Any JSON mapping therefore relies on the key
     * matching the field name passwordToken.
     */
    private String passwordToken;

    public static final Creator<ForgotPasswordSecurityValidationResponseBody> CREATOR = new Creator<ForgotPasswordSecurityValidationResponseBody>() {
        @Override
        public ForgotPasswordSecurityValidationResponseBody createFromParcel(Parcel in) {
            return new ForgotPasswordSecurityValidationResponseBody(in);
        }

        @Override
        public ForgotPasswordSecurityValidationResponseBody[] newArray(int size) {
            return new ForgotPasswordSecurityValidationResponseBody[size];
        }
    };

    public ForgotPasswordSecurityValidationResponseBody() {
        /*no implementation*/
    }

    public String getPasswordToken() {
        return passwordToken;
    }

    public void setPasswordToken(String passwordToken) {
        this.passwordToken = passwordToken;
    }

    @Override
    public String toString() {
        return "ForgotPasswordSecurityValidationResponseBody{" +
                "passwordToken='" + passwordToken + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only one value is written, so the Parcel constructor has just one string to read. Null is
     * allowed and round-trips as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(passwordToken);
    }

    public ForgotPasswordSecurityValidationResponseBody(Parcel parcel) {
        passwordToken = parcel.readString();
    }
}
