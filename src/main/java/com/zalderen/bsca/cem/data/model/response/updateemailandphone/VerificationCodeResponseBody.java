/*
 * Stands for the body of the verification code reply, which declares no fields. Its toString
 * therefore prints fixed text.
 */
package com.zalderen.bsca.cem.data.model.response.updateemailandphone;

import android.os.Parcel;
import android.os.Parcelable;

public class VerificationCodeResponseBody implements Parcelable {

    /**
     * Android finds this creator by the name CREATOR, and it passes each parcel to the protected
     * constructor.
     */
    public static final Parcelable.Creator<VerificationCodeResponseBody> CREATOR = new Parcelable.Creator<VerificationCodeResponseBody>() {
        @Override
        public VerificationCodeResponseBody createFromParcel(Parcel in) {
            return new VerificationCodeResponseBody(in);
        }

        @Override
        public VerificationCodeResponseBody[] newArray(int size) {
            return new VerificationCodeResponseBody[size];
        }
    };

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected VerificationCodeResponseBody(Parcel in) {

    }

    @Override
    public String toString() {
        return "VerificationCodeResponseBody{}";
    }
}
