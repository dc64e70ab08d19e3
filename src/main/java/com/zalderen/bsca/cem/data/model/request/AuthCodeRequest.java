/*
 * Holds a username and password as two strings that can cross Android parcels, with the username
 * written first. The Parcel constructor is protected, so outside the class, its subclasses and its
 * package, instances are rebuilt only through CREATOR. There is no toString override, so printing
 * an instance shows Object's default text.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthCodeRequest implements Parcelable {
    private String username;
    private String password;


    public AuthCodeRequest() {
    }

    /**
     * Reads the username before the password, matching writeToParcel; a null value comes back as
     * null.
     */
    protected AuthCodeRequest(Parcel in) {
        username = in.readString();
        password = in.readString();
    }

    public static final Creator<AuthCodeRequest> CREATOR = new Creator<AuthCodeRequest>() {
        @Override
        public AuthCodeRequest createFromParcel(Parcel in) {
            return new AuthCodeRequest(in);
        }

        @Override
        public AuthCodeRequest[] newArray(int size) {
            return new AuthCodeRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * The order of these two writes is the parcel layout that the protected constructor relies on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(username);
        dest.writeString(password);
    }
}
