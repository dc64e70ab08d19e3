/*
 * Carries a username with the current and new passwords for a password change and moves them
 * across Android Parcels. writeToParcel and the protected constructor used by CREATOR handle the
 * three strings in the order username, existingPassword, newPassword.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class ChangePasswordRequest implements Parcelable {
    /**
     * All three are plain strings; the class does no validation, so null or empty values pass
     * through unchanged.
     */
    private String username, existingPassword, newPassword;

    /**
     * Reads by position; since all three fields are strings, swapping two reads would compile and
     * run but put each value in the wrong field.
     */
    protected ChangePasswordRequest(Parcel in) {
        username = in.readString();
        existingPassword = in.readString();
        newPassword = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The password values are written to the Parcel as given, unlike in toString.
        dest.writeString(username);
        dest.writeString(existingPassword);
        dest.writeString(newPassword);
    }

    public static final Creator<ChangePasswordRequest> CREATOR = new Creator<ChangePasswordRequest>() {
        @Override
        public ChangePasswordRequest createFromParcel(Parcel in) {
            return new ChangePasswordRequest(in);
        }

        @Override
        public ChangePasswordRequest[] newArray(int size) {
            return new ChangePasswordRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves all fields null until the setters fill them.
     */
    public ChangePasswordRequest() {
    }

    public String getExistingPassword() {
        return existingPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getUsername() {
        return username;
    }

    public void setExistingPassword(String existingPassword) {
        this.existingPassword = existingPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // The output masks both password values.
        return "ChangePasswordRequest{" +
                "username='" + username + '\'' +
                ", existingPassword='***'" +
                ", newPassword='***'" +
                '}';
    }

}
