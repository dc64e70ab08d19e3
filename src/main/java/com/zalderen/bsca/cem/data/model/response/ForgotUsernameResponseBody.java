/*
 * Holds the username returned by the forgot-username call, read by Gson from the "username" key
 * and parcelled as a single string.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ForgotUsernameResponseBody implements Parcelable {
    private static final String TAG = ForgotUsernameResponseBody.class.getSimpleName();

    @SerializedName("username")
    private String username;

    public ForgotUsernameResponseBody() {
    }

    public ForgotUsernameResponseBody(Parcel in) {
        // Reads the one string that writeToParcel writes. Parcel carries null strings, so a
        // missing username stays null on the other side.
        this.username = in.readString();
    }

    public static final Creator<ForgotUsernameResponseBody> CREATOR = new Creator<ForgotUsernameResponseBody>() {
        @Override
        public ForgotUsernameResponseBody createFromParcel(Parcel in) {
            return new ForgotUsernameResponseBody(in);
        }

        @Override
        public ForgotUsernameResponseBody[] newArray(int size) {
            return new ForgotUsernameResponseBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // Prints the username without quotes, so a null shows as {username=null}.
        return "{" +
                "username=" + username +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.username);
    }
}
