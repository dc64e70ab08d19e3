/*
 * Carries one recovery-code string as a Parcelable bean. The Parcel constructor and writeToParcel
 * share one string slot, which CREATOR relies on to rebuild the object.
 */
package com.zalderen.bsca.cem.data.model.response.forgotpassword;

import android.os.Parcel;
import android.os.Parcelable;

public class RecoveryCodeRequest implements Parcelable {

    public static final Creator<RecoveryCodeRequest> CREATOR = new Creator<RecoveryCodeRequest>() {
        @Override
        public RecoveryCodeRequest createFromParcel(Parcel in) {
            return new RecoveryCodeRequest(in);
        }

        @Override
        public RecoveryCodeRequest[] newArray(int size) {
            return new RecoveryCodeRequest[size];
        }
    };
    private String recoveryCode;

    public RecoveryCodeRequest() {
    }

    // Parcelling part
    public RecoveryCodeRequest(Parcel in) {
        // Reads the only slot that writeToParcel writes; a null code round-trips as null.
        this.recoveryCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
    //End parcelling part

    public String getRecoveryCode() {
        return recoveryCode;
    }

    public void setRecoveryCode(String recoveryCode) {
        this.recoveryCode = recoveryCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.recoveryCode);
    }

    @Override
    public String toString() {
        // Prints the code in quotes, so an unset code appears as recoveryCode='null'.
        return "{" +
                "recoveryCode='" + recoveryCode + '\'' +
                '}';
    }
}
