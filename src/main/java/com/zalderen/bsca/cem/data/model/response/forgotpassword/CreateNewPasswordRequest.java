/*
 * Carries one new-password string as a Parcelable bean. The Parcel constructor and writeToParcel
 * share a single string slot, and toString keeps the value out of its text.
 */
package com.zalderen.bsca.cem.data.model.response.forgotpassword;

import android.os.Parcel;
import android.os.Parcelable;

public class CreateNewPasswordRequest implements Parcelable {

    public static final Creator<CreateNewPasswordRequest> CREATOR = new Creator<CreateNewPasswordRequest>() {
        @Override
        public CreateNewPasswordRequest createFromParcel(Parcel in) {
            return new CreateNewPasswordRequest(in);
        }

        @Override
        public CreateNewPasswordRequest[] newArray(int size) {
            return new CreateNewPasswordRequest[size];
        }
    };
    private String newPassword;

    public CreateNewPasswordRequest() {
    }

    // Parcelling part
    public CreateNewPasswordRequest(Parcel in) {
        // Reads the single string slot that writeToParcel writes, so both methods must change
        // together if fields are added.
        this.newPassword = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
    //End parcelling part

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.newPassword);
    }

    @Override
    public String toString() {
        // The field is never read here, so the result is always {newPassword='***'}, whether the
        // password is set, empty or null.
        return "{" +
                "newPassword='***'" +
                '}';
    }
}
